package de.valvidex.core.util;

/** Makes the count-down timers of a service. */
public interface CountDownTimerFactory {
    CountdownTimerBase create(long totalMs, long intervalMs, TimerListener listener);
}
