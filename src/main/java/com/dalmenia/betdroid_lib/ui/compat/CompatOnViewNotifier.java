package com.dalmenia.betdroid_lib.ui.compat;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a view's layout passes and size changes to registered listeners. The compat layouts own
 * one each and call onLayout and onSizeChanged from their own overrides.
 */
public class CompatOnViewNotifier {

    /**
     * Receives the forwarded callbacks with the same arguments the view got.
     */
    public interface OnViewListener {
        void onLayout(boolean changed, int left, int top, int right, int bottom);

        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private final List<OnViewListener> mListeners = new ArrayList<>();

    public void addListener(@NonNull OnViewListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(@NonNull OnViewListener listener) {
        mListeners.remove(listener);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A copy, so a listener may remove itself while being notified.
        for (OnViewListener listener : new ArrayList<>(mListeners)) {
            listener.onLayout(changed, left, top, right, bottom);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (OnViewListener listener : new ArrayList<>(mListeners)) {
            listener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
