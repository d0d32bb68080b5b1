package de.valvidex.core.data;

import java.util.Map;

/** Lottie animations (JSON by file name) that the server sent with the resources. */
public final class AnimationStore {

    public static Map<String, String> animations;
}
