// Stand-in for the turbomanage basic-http-client library, which no package registry serves: only the
// members this app calls. This interface is its request logger (obfuscated name "o").
package com.turbomanage.httpclient;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Logger of the requests and responses of an HTTP client.
 */
public interface o {

    void log(String message);

    boolean isLoggingEnabled();

    void logRequest(HttpURLConnection uc, Object content) throws IOException;

    void logResponse(l res);
}
