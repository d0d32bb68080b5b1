package de.valvidex.core.util;

/** Hears the bank-transfer wizard's end: finished, aborted or without network. */
public interface WizardEventHandler {
    void onFinish();

    void onAbort();

    void onNetworkError();

    boolean shouldLogError();
}
