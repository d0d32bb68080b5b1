/*
 * Mutable name and value string pair; both default to null.
 */
package app.data.provider;

public class NamedPair {
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
