// Stand-in for the turbomanage basic-http-client library, which no package registry serves: only the
// members this app calls. This class is its parameter map (obfuscated name "m").
package com.turbomanage.httpclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters, kept in the order they were added.
 */
public class m {

    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Adds (or replaces) a parameter and returns this map, for chaining.
     */
    public m c(String name, String value) {
        params.put(name, value);
        return this;
    }

    /**
     * The parameters URL-encoded as a query string without the leading "?", for example
     * "env=prod&label=x%20y"; "" when there are none. A null value gives "name=".
     */
    public String h() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=');
            if (entry.getValue() != null) {
                sb.append(encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
