// Stand-in for the turbomanage basic-http-client library, which no package registry serves: only the
// members this app calls.
package com.turbomanage.httpclient;

/**
 * A failed request: an error status (then the response is attached) or a connection failure
 * (then the response is null or partial).
 */
public class HttpRequestException extends Exception {

    private final l httpResponse;

    public HttpRequestException(String message, l httpResponse) {
        super(message);
        this.httpResponse = httpResponse;
    }

    public HttpRequestException(Throwable cause, l httpResponse) {
        super(cause);
        this.httpResponse = httpResponse;
    }

    /**
     * The response that came with the error, or null when there was none.
     */
    public l a() {
        return httpResponse;
    }
}
