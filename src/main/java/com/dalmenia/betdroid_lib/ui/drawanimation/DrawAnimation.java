package com.dalmenia.betdroid_lib.ui.drawanimation;

import android.graphics.Canvas;

/**
 * An animation that paints itself onto a view's canvas frame by frame. The view calls start once
 * and then applyToCanvas from each onDraw until isEnded returns true.
 */
public interface DrawAnimation {

    /**
     * Draws the frame for the current time into a canvas of the given size.
     */
    void applyToCanvas(Canvas canvas, int width, int height);

    /**
     * True once the start offset and the duration have passed since start.
     */
    boolean isEnded();

    /**
     * Marks the current time as the beginning of the animation.
     */
    void start();

    void setDuration(long durationMilliseconds);

    long getDuration();

    /**
     * Delay between start and the first animated frame.
     */
    void setStartOffset(long startOffsetMilliseconds);

    long getStartOffset();
}
