package com.dalmenia.betdroid_lib.ui.compat;

import android.animation.LayoutTransition;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Small view helpers kept in one place, plus the interface of the layouts in this package that
 * report their layout passes.
 */
public final class Compat {

    /**
     * A layout that forwards its layout passes and size changes to a notifier.
     */
    public interface CompatView {
        CompatOnViewNotifier getCompatNotifier();
    }

    private Compat() {
    }

    /**
     * Animates children appearing and disappearing, and the container resizing when they do.
     */
    public static void setLayoutTransition(@NonNull ViewGroup viewGroup) {
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        viewGroup.setLayoutTransition(transition);
    }

    public static void setViewBackground(@NonNull View view, @Nullable Drawable background) {
        view.setBackground(background);
    }

    /**
     * Draws the view in software, which clip paths and shape drawables with anti-aliasing need to
     * look the same on every device.
     */
    public static void setLayerType(@NonNull View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
