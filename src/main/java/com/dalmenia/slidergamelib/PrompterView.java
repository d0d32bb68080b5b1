package com.dalmenia.slidergamelib;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Overlay that advertises the slider game: the promotion picture of a game slides in from the
 * right edge, stays for a moment and slides out again. The view hides itself when done.
 */
public class PrompterView extends FrameLayout {

    /**
     * Receives the start and the end of a prompt.
     */
    public interface Listener {
        void onPromptStart();

        void onPromptFinish();
    }

    private static final long SLIDE_DURATION_MS = 400L;
    private static final long HOLD_DURATION_MS = 1500L;

    private final ImageView mPromotionView;
    private boolean mPrompting;

    public PrompterView(@NonNull final Context context) {
        super(context);
        mPromotionView = new ImageView(context);
        mPromotionView.setAdjustViewBounds(true);
        addView(mPromotionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Plays the prompt once. A call while a prompt runs is ignored.
     *
     * @param promotionResId drawable shown by the prompt.
     * @param listener       notified when the prompt starts and when it has finished.
     */
    public void prompt(final int promotionResId, @NonNull final Listener listener) {
        if (mPrompting) {
            return;
        }
        mPrompting = true;
        mPromotionView.setImageResource(promotionResId);
        setVisibility(VISIBLE);
        listener.onPromptStart();
        // Until the first layout the width is 0; the picture then starts off the right edge of
        // the parent instead.
        final float offScreen = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mPromotionView.setTranslationX(offScreen);
        mPromotionView.animate()
                .translationX(0f)
                .setDuration(SLIDE_DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mPromotionView.animate()
                                .translationX(offScreen)
                                .setStartDelay(HOLD_DURATION_MS)
                                .setDuration(SLIDE_DURATION_MS)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPromotionView.animate().setStartDelay(0);
                                        setVisibility(INVISIBLE);
                                        mPrompting = false;
                                        listener.onPromptFinish();
                                    }
                                });
                    }
                });
    }
}
