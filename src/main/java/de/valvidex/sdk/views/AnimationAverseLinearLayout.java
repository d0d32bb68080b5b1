package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout whose children appear and disappear without layout animations. */
public class AnimationAverseLinearLayout extends LinearLayout {
    public AnimationAverseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutTransition(null);
    }
}
