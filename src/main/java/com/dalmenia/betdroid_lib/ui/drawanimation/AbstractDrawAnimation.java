package com.dalmenia.betdroid_lib.ui.drawanimation;

import android.graphics.Canvas;
import android.view.animation.AnimationUtils;

/**
 * Base of the draw animations: keeps the timing (start time, start offset, duration) and the
 * padding of the area the animation paints, and hands each frame's progress (0..1) to
 * applyToCanvasInternal. Nothing is drawn before start or during the start offset.
 */
public abstract class AbstractDrawAnimation implements DrawAnimation {

    /** Duration in milliseconds until setDuration is called. */
    public static final long DEFAULT_DURATION = 300;

    private long duration = DEFAULT_DURATION;
    private long startOffset;
    /** Animation clock time of start(), or -1 before start. */
    private long startTime = -1;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * Draws the frame for the given progress, 0 at the first frame and 1 at the end.
     */
    protected abstract void applyToCanvasInternal(Canvas canvas, int w, int h, float progress);

    @Override
    public void applyToCanvas(Canvas canvas, int width, int height) {
        if (startTime < 0) {
            return;
        }
        long elapsed = now() - startTime - startOffset;
        if (elapsed < 0) {
            return;
        }
        float progress = duration > 0 ? Math.min(1f, (float) elapsed / duration) : 1f;
        // Clips and other canvas state set by a frame do not outlive it.
        int saveCount = canvas.save();
        try {
            applyToCanvasInternal(canvas, width, height, progress);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public boolean isEnded() {
        return startTime >= 0 && now() - startTime >= startOffset + duration;
    }

    @Override
    public void start() {
        startTime = now();
    }

    @Override
    public void setDuration(long durationMilliseconds) {
        if (durationMilliseconds < 0) {
            throw new IllegalArgumentException("Animation duration cannot be negative");
        }
        duration = durationMilliseconds;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setStartOffset(long startOffsetMilliseconds) {
        startOffset = startOffsetMilliseconds;
    }

    @Override
    public long getStartOffset() {
        return startOffset;
    }

    /**
     * Insets, in pixels, of the area the animation paints within the view.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    /** The clock view animations run on, so frames match the view's redraws. */
    private static long now() {
        return AnimationUtils.currentAnimationTimeMillis();
    }
}
