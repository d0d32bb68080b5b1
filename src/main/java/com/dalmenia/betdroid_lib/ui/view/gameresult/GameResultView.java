/*
 * Displays a bet result and toggles its selection on click, with a drawn check or uncheck
 * animation. A click is ignored while no result is set or while a draw animation is still running;
 * otherwise the hosting HomeActivity decides through onResultClick whether the toggle happens.
 * Long clicks are passed to onResultLongClick. While a draw animation is current, a repeating
 * RedrawAnimation keeps invalidating the view, and onDraw paints each frame until the animation
 * ends or the view is hidden.
 */
package com.dalmenia.betdroid_lib.ui.view.gameresult;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.search.Result;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.compat.FrameLayout;
import com.dalmenia.betdroid_lib.ui.drawanimation.DrawAnimation;

public class GameResultView extends FrameLayout {

    /**
     * Insets for the drawn animation, read from attributes. They are package-visible so a subclass
     * can change the top one.
     */
    int animationTopOffset;
    int animationLeftOffset;
    int animationRightOffset;
    int animationBottomOffset;

    @Nullable private DrawAnimation currentDrawAnimation;

    private AnimationType checkAnimationType;
    private int animationAmplitude;
    private int animationColor;
    private int animationPointX;
    private int animationPointY;

    private Result mResult;

    public GameResultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.GameResultView, 0, 0);

        try {
            readAttributes(a);
        } finally {
            a.recycle();
        }

        setSoundEffectsEnabled(false);

        // The context must be a HomeActivity; any other context fails this cast during
        // construction.
        final HomeActivity activity = (HomeActivity) context;

        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getResult() == null) {
                    return;
                }

                if (!isDrawAnimationExecutingNow()) {
                    if (activity.onResultClick(GameResultView.this, getResult())) {
                        // The animation is chosen from the state before the toggle, and the state
                        // is then flipped.
                        DrawAnimation animation = isSelected() ?
                                getUnselectAnimation() : getSelectAnimation();
                        GameResultView.this.setSelected(!isSelected());
                        startDrawAnimation(animation);
                    }
                }
            }
        });

        super.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Result result = getResult();
                if (result == null) {
                    return false;
                }

                return activity.onResultLongClick(GameResultView.this, result);
            }
        });
    }

    private Result getResult() {
        return mResult;
    }

    private DrawAnimation getSelectAnimation() {
        return GameResultAnimationBuilder.buildCheckAnimation(getContext(), animationAmplitude,
                animationTopOffset, animationBottomOffset, animationLeftOffset, animationRightOffset,
                animationColor, animationPointX, animationPointY, checkAnimationType);
    }

    private DrawAnimation getUnselectAnimation() {
        return GameResultAnimationBuilder.buildUncheckAnimation(animationColor, animationTopOffset,
                animationBottomOffset, animationLeftOffset, animationRightOffset, animationPointX,
                animationPointY);
    }

    /**
     * Clearing the animation also stops the RedrawAnimation, which ends the repaint loop.
     */
    public void clearDrawAnimation() {
        currentDrawAnimation = null;
        clearAnimation();
        invalidate();
    }

    public boolean isDrawAnimationExecutingNow() {
        return currentDrawAnimation != null && !currentDrawAnimation.isEnded();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (currentDrawAnimation != null) {
            // Cleanup happens on the next draw, once the animation has ended or the view is no
            // longer shown.
            if (currentDrawAnimation.isEnded() || !isShown()) {
                clearDrawAnimation();
            } else {
                currentDrawAnimation.applyToCanvas(canvas, getWidth(), getHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The point is recorded on ACTION_DOWN, so the later click animates from where the
            // press began.
            animationPointX = (int) event.getX();
            animationPointY = (int) event.getY();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Runs while the constructor is still executing, so a subclass override runs before that
     * subclass's field initializers.
     */
    public void readAttributes(TypedArray a) {
        // The default is the ordinal of CONVEXITY_AND_CONCAVITY, which is 0 and matches its id.
        checkAnimationType = AnimationType.withId(
                a.getInt(R.styleable.GameResultView_animationType,
                        AnimationType.CONVEXITY_AND_CONCAVITY.ordinal()));
        animationAmplitude = a
                .getDimensionPixelSize(R.styleable.GameResultView_animationAmplitude, 0);
        animationTopOffset = a
                .getDimensionPixelSize(R.styleable.GameResultView_animationTopOffset, 0);
        animationBottomOffset = a
                .getDimensionPixelSize(R.styleable.GameResultView_animationBottomOffset, 0);
        animationLeftOffset = a
                .getDimensionPixelSize(R.styleable.GameResultView_animationLeftOffset, 0);
        animationRightOffset = a
                .getDimensionPixelSize(R.styleable.GameResultView_animationRightOffset, 0);
        animationColor = a.getColor(R.styleable.GameResultView_animationColor,
                ContextCompat.getColor(getContext(), R.color.market_result_background_active));
    }

    public void setMarketResult(@Nullable Result mResult) {
        // Setting an equal result keeps a running animation; a null or different result stops it.
        if (mResult == null || !mResult.equals(this.mResult)) {
            clearDrawAnimation();
        }
        this.mResult = mResult;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        //Do nothing here. Clicks are handled by the listener set in the constructor.
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        //Do nothing here. Long clicks are handled by the listener set in the constructor.
    }

    /**
     * The RedrawAnimation lasts 100 ms and repeats indefinitely, so it keeps invalidating the view
     * until clearDrawAnimation stops it.
     */
    public void startDrawAnimation(final DrawAnimation drawAnimation) {
        currentDrawAnimation = drawAnimation;
        currentDrawAnimation.start();

        startAnimation(new RedrawAnimation(this));
    }

}
