package com.dalmenia.betdroid_lib.util;

/**
 * Counts down to a time in the future, with onTick every interval and onFinish at the end, on the
 * thread that starts it.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
