package de.valvidex.core.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import de.valvidex.core.data.AnimationStore;

/** Loads the flow's Lottie animations: the server's JSON for the name, else the bundled one. */
public final class AnimationHelper {

    public static void setAnimation(LottieAnimationView view, String jsonName, int rawRes) {
        String json = AnimationStore.animations == null ? null : AnimationStore.animations.get(jsonName);
        if (json != null) view.setAnimationFromJson(json, jsonName);
        else view.setAnimation(rawRes);
    }

    /** The server's animation of the first name, else of the second, else the bundled one. */
    public static void setAnimation(LottieAnimationView view, String jsonName, String fallbackName, int rawRes) {
        String json = AnimationStore.animations == null ? null : AnimationStore.animations.get(jsonName);
        if (json != null) view.setAnimationFromJson(json, jsonName);
        else setAnimation(view, fallbackName, rawRes);
    }

    public static void playAnimation(LottieAnimationView view, String jsonName, int rawRes) {
        setAnimation(view, jsonName, rawRes);
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();
    }

    public static void playAnimation(LottieAnimationView view, String jsonName, String fallbackName, int rawRes) {
        setAnimation(view, jsonName, fallbackName, rawRes);
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();
    }

    public static void playAnimationOnce(LottieAnimationView view, String jsonName, int rawRes) {
        setAnimation(view, jsonName, rawRes);
        view.setRepeatCount(0);
        view.playAnimation();
    }

    /** The animation, tinted in one colour. */
    public static void setAnimation(LottieAnimationView view, String jsonName, int rawRes, int color) {
        setAnimation(view, jsonName, rawRes);
        setLayerColor(view, "**", color);
    }

    /** A check box animation: the first frame unchecked, the last checked. */
    public static void setCheckboxAnimation(LottieAnimationView view, String jsonName, int rawRes) {
        setAnimation(view, jsonName, rawRes);
        view.setProgress(0f);
    }

    public static void setLayerColor(LottieAnimationView view, String layer, int color) {
        view.addValueCallback(new KeyPath(layer, "**"), LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)));
    }
}
