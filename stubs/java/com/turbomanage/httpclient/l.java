// Stand-in for the turbomanage basic-http-client library, which no package registry serves: only the
// members this app calls. This class is its HTTP response (obfuscated name "l").
package com.turbomanage.httpclient;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Response of a {@link b_2} request: URL, status, headers and body.
 */
public class l {

    private final String url;
    private final int status;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public l(String url, int status, Map<String, List<String>> headers, byte[] body) {
        this.url = url;
        this.status = status;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * The raw body; null when the response had none.
     */
    public byte[] getBody() {
        return body;
    }

    /**
     * The body decoded as UTF-8; null when the response had none.
     */
    public String getBodyAsString() {
        return body != null ? new String(body, StandardCharsets.UTF_8) : null;
    }
}
