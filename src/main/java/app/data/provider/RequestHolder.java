/*
 * Wraps one ClientInfo in a public, reassignable payload field; the constructor stores it without
 * checks.
 */
package app.data.provider;

public class RequestHolder {
    public ClientInfo payload;

    public RequestHolder(ClientInfo payload) {
        this.payload = payload;
    }
}
