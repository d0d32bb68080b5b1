/*
 * Drives a ScrollerCompat animation by reposting itself on a Handler. Each step is turned into a y
 * delta for the overridable onScroll hook, and onScrollFinish is called when the scroll ends or is
 * cut short. start resets the tracked position and queues the first step. stop only removes
 * pending steps.
 */
package com.dalmenia.betdroid_lib.ui.view.cascadeslidelayout;

import android.os.Handler;

import androidx.core.widget.ScrollerCompat;

/* package */class ScrollTask implements Runnable {

    private final Handler handler;
    private final ScrollerCompat scroller;
    // Last x or y scroll value
    private int lastPosition;
    /**
     * Set by start and cleared by stop or by a finish.
     */
    private boolean isRunning;

    public ScrollTask(ScrollerCompat scroller, Handler handler) {
        this.scroller = scroller;
        this.handler = handler;
    }

    private void dispatchScrollFinish() {
        isRunning = false;
        onScrollFinish();
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Notify subscribers about scrolling event.
     *
     * @param offset scroll delta since the previous step.
     * @param speed current scroller velocity.
     * @return true if scrolling should continue, false otherwise.
     */
    public boolean onScroll(int offset, int speed) {
        // The default keeps the animation going. Subclasses return false to abort it.
        return true;
    }

    public void onScrollFinish() {
        // Nothing by default
    }

    @Override
    public void run() {
        if (scroller.isFinished()) {
            dispatchScrollFinish();

            return;
        }

        boolean more = scroller.computeScrollOffset();
        int newPosition = scroller.getCurrY();
        // Previous minus current, so y moving from 0 to 40 gives -40. start resets lastPosition to
        // 0, so the first step is measured from 0.
        int offset = lastPosition - newPosition;
        lastPosition = newPosition;

        // Steps with no movement skip the hook and count as continuing.
        boolean continueScroll = offset == 0 || onScroll(offset, (int) scroller.getCurrVelocity());

        if (continueScroll) {
            if (more) {
                handler.post(this);
            } else {
                dispatchScrollFinish();
            }
        } else {
            // Aborting marks the scroller finished before the finish callback runs.
            scroller.abortAnimation();
            dispatchScrollFinish();
        }
    }

    public void start() {
        lastPosition = 0;
        isRunning = true;
        // Removing first leaves at most one pending run, so calling start twice does not create
        // two parallel step chains.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void stop() {
        // Does not abort the scroller and does not call onScrollFinish.
        handler.removeCallbacks(this);
        isRunning = false;
    }
}
