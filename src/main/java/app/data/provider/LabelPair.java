package app.data.provider;

/**
 * Represents a text label and a key.
 */
public class LabelPair {
    /**
     * The text label.
     */
    public String label;

    /**
     * The key.
     */
    public String key;

    /**
     * Returns the text label.
     *
     * @return the text label
     */
    public String getLabel() {
        // Returns null unless the field was assigned, since no constructor sets it.
        return label;
    }

    /**
     * Returns the key.
     *
     * @return the key
     */
    public String getKey() {
        return key;
    }
}
