package com.dalmenia.betdroid_lib.network.http;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Result of an {@link HttpHelper} request: status, response headers and body.
 */
public class HttpResponse {

    private final int status;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public HttpResponse(int status, Map<String, List<String>> headers, byte[] body) {
        this.status = status;
        TreeMap<String, List<String>> byName = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey() != null) {
                    byName.put(header.getKey(), header.getValue());
                }
            }
        }
        this.headers = Collections.unmodifiableMap(byName);
        this.body = body;
    }

    /**
     * The HTTP status code.
     */
    public int getStatus() {
        return status;
    }

    /**
     * The body decoded as UTF-8; null when the response had no body.
     */
    public String getBodyAsString() {
        return body != null ? new String(body, StandardCharsets.UTF_8) : null;
    }

    /**
     * Response headers by name (names compared ignoring case), each with its list of values (so a
     * value prints as "[value]").
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
