package de.valvidex.ai.websocket;

/** A document the user may choose in the manual classification. */
public class DocumentOption implements java.io.Serializable {
    public String label;
    public DocumentType documentType;
}
