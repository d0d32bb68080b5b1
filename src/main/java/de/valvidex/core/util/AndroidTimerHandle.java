package de.valvidex.core.util;

import android.os.CountDownTimer;

/** A count-down timer of the given length and tick interval that reports to its listener. */
public class AndroidTimerHandle implements CountdownTimerBase {
    public CountDownTimer timer;

    public AndroidTimerHandle(long totalMs, long intervalMs, TimerListener listener) {
        timer = new CountDownTimer(totalMs, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }
}
