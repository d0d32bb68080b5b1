package com.dalmenia.betdroid_lib.nativeNetwork.location;

/**
 * Answer to the web's request for a position on file: whether a position is available and why.
 */
public class PositionOnFileRequiredResponse {

    private final boolean successful;
    private final PositionOnFileRequiredResult result;

    public PositionOnFileRequiredResponse(boolean successful, PositionOnFileRequiredResult result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public PositionOnFileRequiredResult getResult() {
        return result;
    }
}
