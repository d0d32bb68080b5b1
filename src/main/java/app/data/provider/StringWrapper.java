/*
 * Mutable holder for a single string value, set at construction.
 */
package app.data.provider;

public class StringWrapper {
    public String value;

    public StringWrapper(String value) {
        this.value = value;
    }
}
