package de.valvidex.ai.websocket;

/** The kind of identity document. */
public enum DocumentType {
    IDCARD, PAPER_IDCARD, PASSPORT, DRIVING_LICENSE, RESIDENCE_PERMIT;

    public boolean equalsIgnoreCase(String name) {
        return name().equalsIgnoreCase(name);
    }
}
