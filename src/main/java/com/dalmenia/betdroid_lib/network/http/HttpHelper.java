package com.dalmenia.betdroid_lib.network.http;

import androidx.annotation.Nullable;

import com.dalmenia.common_lib.Logger2;
import com.turbomanage.httpclient.HttpRequestException;
import com.turbomanage.httpclient.b_2;
import com.turbomanage.httpclient.h;
import com.turbomanage.httpclient.l;
import com.turbomanage.httpclient.m;
import com.turbomanage.httpclient.n;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP calls (GET and POST) on HttpURLConnection through the basic HTTP client. Error
 * statuses come back as responses (with their body); a failed connection gives null.
 */
public class HttpHelper {

    private static final String TAG = "HttpHelper";

    private static volatile HttpHelper sInstance;

    public static HttpHelper instance() {
        if (sInstance == null) {
            synchronized (HttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new HttpHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * POSTs body to url with the given content type and headers.
     *
     * @param timeoutMillis connect and read timeout; null for the default
     * @return the response, also for error statuses; null when no response came
     * @throws URISyntaxException    when url is not a valid URI
     * @throws MalformedURLException when url is not a valid URL
     */
    @Nullable
    public HttpResponse performPost(String url, String contentType, byte[] body,
                                    @Nullable Map<String, String> headers, @Nullable Integer timeoutMillis)
            throws URISyntaxException, MalformedURLException {
        checkUrl(url);
        GzipBasicRequestHandler handler = new GzipBasicRequestHandler(false);
        b_2 client = createClient(url, handler, headers, timeoutMillis);
        if (contentType != null) {
            client.addHeader("Content-Type", contentType);
        }
        return execute(client, handler, "POST", body != null ? body : new byte[0]);
    }

    /**
     * GETs url, with params appended as query string.
     *
     * @param timeoutMillis connect and read timeout; null for the default
     * @param gzip          asks the server for a gzip-encoded body
     * @return the response, also for error statuses; null when no response came
     * @throws URISyntaxException    when url is not a valid URI
     * @throws MalformedURLException when url is not a valid URL
     */
    @Nullable
    public HttpResponse performGet(String url, @Nullable m params, @Nullable Map<String, String> headers,
                                   @Nullable Integer timeoutMillis, boolean gzip)
            throws URISyntaxException, MalformedURLException {
        String fullUrl = url;
        if (params != null) {
            String query = params.h();
            if (!query.isEmpty()) {
                fullUrl += (fullUrl.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        checkUrl(fullUrl);
        GzipBasicRequestHandler handler = new GzipBasicRequestHandler(gzip);
        b_2 client = createClient(fullUrl, handler, headers, timeoutMillis);
        return execute(client, handler, "GET", null);
    }

    private static void checkUrl(String url) throws URISyntaxException, MalformedURLException {
        if (url == null) {
            throw new MalformedURLException("url is null");
        }
        new URI(url);
        new URL(url);
    }

    private static b_2 createClient(String url, n handler, @Nullable Map<String, String> headers,
                                    @Nullable Integer timeoutMillis) {
        b_2 client = new b_2(url, handler);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                client.addHeader(header.getKey(), header.getValue());
            }
        }
        if (timeoutMillis != null) {
            client.setConnectionTimeout(timeoutMillis);
            client.setReadTimeout(timeoutMillis);
        }
        return client;
    }

    @Nullable
    private static HttpResponse execute(b_2 client, GzipBasicRequestHandler handler, String method, byte[] body) {
        l response;
        try {
            response = client.doHttpMethod("", new h(), method, body);
        } catch (HttpRequestException e) {
            response = e.a();
        }
        if (response == null) {
            HttpRequestException error = handler.getHttpRequestException();
            Logger2.error(TAG, method + " failed: " + (error != null ? error.getMessage() : "no response"));
            return null;
        }
        return new HttpResponse(response.getStatus(), response.getHeaders(), response.getBody());
    }

    /**
     * Request handler that optionally asks for gzip bodies and keeps the last error instead of
     * throwing it, so that error responses are returned to the caller.
     */
    public static class GzipBasicRequestHandler extends n {

        private final boolean gzip;
        private volatile HttpRequestException httpRequestException;

        public GzipBasicRequestHandler() {
            this(true);
        }

        public GzipBasicRequestHandler(boolean gzip) {
            this.gzip = gzip;
        }

        @Override
        public void prepareConnection(HttpURLConnection urlConnection, String httpMethod) throws IOException {
            super.prepareConnection(urlConnection, httpMethod);
            if (gzip) {
                urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            }
        }

        @Override
        public boolean onError(HttpRequestException e) {
            httpRequestException = e;
            return false;
        }

        /**
         * The last error seen by this handler, or null when there was none.
         */
        @Nullable
        public HttpRequestException getHttpRequestException() {
            return httpRequestException;
        }
    }
}
