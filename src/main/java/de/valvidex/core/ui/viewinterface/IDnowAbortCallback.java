package de.valvidex.core.ui.viewinterface;

/** A screen that aborts the identification with a reason. */
public interface IDnowAbortCallback {
    void abortIdent(String cancellationReason);
}
