package de.valvidex.core.util;

/** Hears the ticks and the end of a count-down timer. */
public interface TimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
