package de.valvidex.core.util;

/** Hears each signing document saved, or a failure. */
public interface DocumentCountCallback {
    void onFinished(String id);

    void onError();
}
