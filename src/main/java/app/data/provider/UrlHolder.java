/*
 * Wraps a single mutable URL string in a public field.
 */
package app.data.provider;

public class UrlHolder {
    public String url;

    public UrlHolder(String url) {
        this.url = url;
    }
}
