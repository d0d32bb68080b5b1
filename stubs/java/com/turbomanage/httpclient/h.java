// Stand-in for the turbomanage basic-http-client library, which no package registry serves: only the
// members this app calls. This class (obfuscated name "h") collects the headers of a response.
package com.turbomanage.httpclient;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the response headers of a {@link b_2#doHttpMethod} call.
 */
public class h {

    private final Map<String, List<String>> headers = new LinkedHashMap<>();

    /**
     * Replaces the held headers with the given ones (the status line, which has a null name, is
     * skipped).
     */
    public void setHeaders(Map<String, List<String>> responseHeaders) {
        headers.clear();
        if (responseHeaders != null) {
            for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                if (entry.getKey() != null) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public Map<String, List<String>> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }
}
