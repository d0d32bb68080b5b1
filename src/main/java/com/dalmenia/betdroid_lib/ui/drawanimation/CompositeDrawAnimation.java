/*
 * Combines several DrawAnimation objects into one that draws, starts and reports on all of them
 * together, visiting them in array order. It counts as ended only when every child has ended, and
 * its duration is the longest child duration; setting the duration or reading or setting the start
 * offset is not supported.
 */
package com.dalmenia.betdroid_lib.ui.drawanimation;

import android.graphics.Canvas;

public class CompositeDrawAnimation implements DrawAnimation {
    private final DrawAnimation[] animationsList;

    public CompositeDrawAnimation(DrawAnimation[] animationsList) {
        this.animationsList = animationsList;
    }

    @Override
    public void applyToCanvas(Canvas canvas, int width, int height) {
        // Children draw in array order, so later entries paint over earlier ones.
        for (int i = 0; i < animationsList.length; i ++) {
            animationsList[i].applyToCanvas(canvas, width, height);
        }
    }

    @Override
    public boolean isEnded() {
        boolean ended = true;
        for (int i = 0; i < animationsList.length; i ++) {
            // The &= still evaluates every child's isEnded(), and an empty array yields true.
            ended &= animationsList[i].isEnded();
        }
        return ended;
    }

    @Override
    public void start() {
        for (int i = 0; i < animationsList.length; i ++) {
            animationsList[i].start();
        }
    }

    @Override
    public void setDuration(long durationMilliseconds) {
        throw new IllegalAccessError("Impossible to set duration for composite animation!");
    }

    @Override
    public long getDuration() {
        // The longest child wins: children of 300 and 500 ms give 500, and an empty array gives 0.
        long duration = 0;
        for (int i = 0; i < animationsList.length; i ++) {
            duration = Math.max(duration, animationsList[i].getDuration());
        }
        return duration;
    }

    @Override
    public void setStartOffset(long startOffsetMilliseconds) {
        throw new IllegalAccessError("Not implemented!");
    }

    @Override
    public long getStartOffset() {
        throw new IllegalAccessError("Not implemented!");
    }

}
