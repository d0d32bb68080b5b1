package de.valvidex.core.data.rest;

/** Body of the cancel call: the reason of the cancellation. */
public class IDnowCancelRequest {

    public final String reason;

    public IDnowCancelRequest(String reason) {
        this.reason = reason;
    }
}
