package de.valvidex.ai.websocket;

/** One field that OCR read from the document. */
public class OcrResult {
    public String key, value;
}
