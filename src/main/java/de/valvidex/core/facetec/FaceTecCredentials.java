package de.valvidex.core.facetec;

/** The liveness licence data that the server sends with the resources. */
public final class FaceTecCredentials {

    public static String deviceKeyIdentifier;
    public static String productionKey;
}
