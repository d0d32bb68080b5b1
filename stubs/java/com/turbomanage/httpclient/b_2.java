// Stand-in for the turbomanage basic-http-client library, which no package registry serves: only the
// members this app calls. This class is its basic HTTP client (obfuscated name "b_2").
package com.turbomanage.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Small HTTP client on HttpURLConnection. Requests go to baseUrl + path; the request handler
 * opens and prepares the connection and reads the body. A gzip-encoded response is un-gzipped.
 */
public class b_2 {

    /** Default connect and read timeout. */
    public static final int DEFAULT_TIMEOUT_MILLIS = 20000;

    protected final String baseUrl;
    protected n requestHandler;
    private final Map<String, String> requestHeaders = new LinkedHashMap<>();
    private int connectionTimeout = DEFAULT_TIMEOUT_MILLIS;
    private int readTimeout = DEFAULT_TIMEOUT_MILLIS;

    public b_2(String baseUrl, n requestHandler) {
        this.baseUrl = baseUrl != null ? baseUrl : "";
        this.requestHandler = requestHandler != null ? requestHandler : new n();
    }

    /**
     * Adds a header sent with every request of this client.
     */
    public void addHeader(String name, String value) {
        requestHeaders.put(name, value);
    }

    public void setConnectionTimeout(int millis) {
        connectionTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    /**
     * GET baseUrl + path, with the parameters appended as query string. An error status gives
     * the error response; a failed connection gives null.
     */
    public l get(String path, m params) {
        String fullPath = path != null ? path : "";
        if (params != null) {
            String query = params.h();
            if (!query.isEmpty()) {
                fullPath += (fullPath.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        try {
            return doHttpMethod(fullPath, null, "GET", null);
        } catch (HttpRequestException e) {
            return e.a();
        }
    }

    /**
     * Runs one request. The response headers are handed to responseHeaders when it is not null.
     * An error status (400 and above) or a connection failure goes to the handler's onError: if
     * that returns true the HttpRequestException is thrown, otherwise the error response (null
     * after a connection failure) is returned.
     */
    public l doHttpMethod(String path, h responseHeaders, String method, byte[] content) throws HttpRequestException {
        String url = baseUrl + (path != null ? path : "");
        HttpURLConnection connection = null;
        l response = null;
        try {
            connection = requestHandler.openConnection(url);
            requestHandler.prepareConnection(connection, method);
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (content != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(content.length);
                OutputStream out = connection.getOutputStream();
                try {
                    requestHandler.writeStream(out, content);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = null;
            if (in != null) {
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                try {
                    body = requestHandler.readStream(in);
                } finally {
                    in.close();
                }
            }
            if (responseHeaders != null) {
                responseHeaders.setHeaders(connection.getHeaderFields());
            }
            response = new l(url, status, connection.getHeaderFields(), body);
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                HttpRequestException error = new HttpRequestException("HTTP " + status + " for " + url, response);
                if (requestHandler.onError(error)) {
                    throw error;
                }
            }
            return response;
        } catch (IOException e) {
            HttpRequestException error = new HttpRequestException(e, response);
            if (requestHandler.onError(error)) {
                throw error;
            }
            return response;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
