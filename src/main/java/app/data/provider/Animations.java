package app.data.provider;

import java.util.HashMap;

/** The service's animations of the flow: a Lottie JSON by name. */
public class Animations extends HashMap<String, Object> {
    public String getJson(String name) {
        Object animation = get(name);
        return animation == null || animation instanceof String ? (String) animation : new com.google.gson.Gson().toJson(animation);
    }
}
