package de.valvidex.core.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** An animated image button that can be turned off (dimmed, not clickable) and on. */
public class IDnowLottieImageButton extends LottieAnimationView {

    public IDnowLottieImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        setEnabled(true);
        setAlpha(1f);
    }

    public void disable() {
        setEnabled(false);
        setAlpha(0.4f);
    }
}
