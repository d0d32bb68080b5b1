package de.valvidex.core.network;

/**
 * Builds the URL of a service kind from the server base URL: 1 the identification API, 2 the
 * websocket, 3 the automated-flow API.
 */
public final class NetworkCache {

    public static String buildUrl(String baseUrl, int kind) {
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        switch (kind) {
            case 2:
                return base.replaceFirst("^http", "ws") + "ws";
            case 3:
                return base + "autoident/api/v1/";
            default:
                return base + "api/v1/";
        }
    }
}
