/*
 * Wraps a single mutable text string in a public field.
 */
package app.data.provider;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
