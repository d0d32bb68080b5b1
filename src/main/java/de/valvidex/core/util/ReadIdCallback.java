package de.valvidex.core.util;

/** The end of a chip or MRZ read. */
public interface ReadIdCallback {
    void onSuccess();

    void onError();
}
