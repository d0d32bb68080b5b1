package de.valvidex.core.network;

/** The session socket as its users see it. */
public interface ConnectionCallback {
}
