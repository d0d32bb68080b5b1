package de.valvidex.ai.websocket;

/** A document the user may choose in the manual classification. */
public class DocumentOption {
    public String label;
    public DocumentType documentType;
}
