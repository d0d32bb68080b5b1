package de.valvidex.ai.websocket.additionalDocument;

/** A value that the user typed in for a field of an additional document. */
public class UserInputResult {
    public String key, value;

    public UserInputResult(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
