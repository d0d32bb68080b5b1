package de.valvidex.core.util;

/** A running count-down timer of a service. */
public interface CountdownTimerBase {
}
