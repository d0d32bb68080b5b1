package de.valvidex.core.util;

/** When a document step began, for its timing. */
public class OcrTimer {
    public final long startedAt = System.currentTimeMillis();
}
