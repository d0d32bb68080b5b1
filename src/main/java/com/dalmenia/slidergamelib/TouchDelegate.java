package com.dalmenia.slidergamelib;

import android.view.MotionEvent;

/**
 * A slider page that decides what the pager does with a touch event.
 */
public interface TouchDelegate {

    /** The event is not handled; it goes to the views below the slider. */
    int ACTION_IGNORE = 0;
    /** The pager scrolls with the event. */
    int ACTION_SCROLL = 1;
    /** The page consumes the event. */
    int ACTION_CONSUME = 2;
    /** The game is not accessible; the pager reports it once per gesture. */
    int ACTION_NOT_ACCESSIBLE = 3;

    /**
     * @param event the touch event the pager received.
     * @return one of the ACTION_ codes.
     */
    int dispatchTouch(MotionEvent event);
}
