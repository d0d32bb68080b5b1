package de.valvidex.core;

/**
 * Configuration of an identification: the server base URL that the REST calls go to, the
 * language, and the token of the running session.
 */
public class IDnowConfig {

    public String baseUrl;
    public String language;
    public String transactionToken;
    public String sessionToken;
    public boolean routedSession;
}
