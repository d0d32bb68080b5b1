// Stand-in for the turbomanage basic-http-client library, which no package registry serves: only the
// members this app calls. This class is its request handler (obfuscated name "n").
package com.turbomanage.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Request handler of {@link b_2}: opens and prepares the connection, writes the request body,
 * reads the response body and decides what happens on errors. Subclasses override the steps they
 * need.
 */
public class n {

    /**
     * Opens a connection to the given absolute URL.
     */
    public HttpURLConnection openConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Sets the HTTP method and the usual flags before headers and body are added.
     */
    public void prepareConnection(HttpURLConnection urlConnection, String httpMethod) throws IOException {
        urlConnection.setRequestMethod(httpMethod);
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setInstanceFollowRedirects(true);
    }

    /**
     * Writes the request body.
     */
    public void writeStream(OutputStream out, byte[] content) throws IOException {
        out.write(content);
        out.flush();
    }

    /**
     * Reads the whole response body (already un-gzipped by the client when the server sent it
     * gzipped).
     */
    public byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * Called for an error status or a failed connection. Returning true makes the client throw
     * the exception; false makes it return the error response (null when there was none).
     */
    public boolean onError(HttpRequestException e) {
        return true;
    }
}
