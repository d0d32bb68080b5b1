package de.valvidex.core.data;

/** State of the client side of a session. */
public class ClientState {
}
