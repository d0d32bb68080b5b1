package de.valvidex.core.data.rest;

/** Body of the resources call: the session key and the language. */
public class IDnowResourcesRequest {

    public final String token;
    public final String language;

    public IDnowResourcesRequest(String token, String language) {
        this.token = token;
        this.language = language;
    }
}
