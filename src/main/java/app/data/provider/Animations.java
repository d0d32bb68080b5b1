package app.data.provider;

import java.util.HashMap;

/** The service's animations of the flow: a Lottie JSON by name. */
public class Animations extends HashMap<String, Object> {
}
