/*
 * Runs a PosApiRequest as an HTTP call on a background thread and reports the outcome through the
 * request's onSuccess or onError. The base URL and access id are read from the config in AppState2
 * when the client is built, so a config must be stored first. performRequest builds the connection
 * from the request's method, path, headers and JSON body. Only a non-empty JSON response with
 * status 200 or 403 counts as success. Other responses go to onError with their status, and I/O
 * failures go there with -1.
 */
package com.pos.gvc.gvclibrary;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.pos.gvc.gvclibrary.model.AppState2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PosApiClient {

    public final Executor executor;

    public final String contentType;
    public final String baseUrl;
    public final String accessId;

    public PosApiClient() {
        this.contentType = "application/json";
        this.baseUrl = AppState2.getInstance().getConfig().getPosApiUrl();
        this.accessId = AppState2.getInstance().getConfig().getPosApiAccessId();
        // One worker thread per client; because core threads may time out, the thread ends after
        // 60 idle seconds.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        pool.setKeepAliveTime(60L, TimeUnit.SECONDS);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public void send(PosApiRequest request) {
        // Returns at once; the request and its onSuccess or onError callbacks run later on the
        // pool thread.
        executor.execute(() -> performRequest(request));
    }

    public final boolean isJsonContentType(String responseContentType) {
        // Uses contains so a header like "application/json; charset=utf-8" matches; a missing
        // content type counts as not JSON.
        return responseContentType != null
                && (responseContentType.contains(contentType) || responseContentType.equalsIgnoreCase(contentType));
    }

    public final void performRequest(PosApiRequest request) {
        byte[] responseBytes;
        try {

            boolean isSuccessLine = false;
            final String method = request.method;
            // The path is appended to the base URL as is, with no separator added between them.
            final URL url = new URL(baseUrl + request.getPath());
            final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setAllowUserInteraction(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            // set json request for REST calls
            connection.setRequestProperty("Accept", "application/json");
            // Every request sends the access id; request headers set afterwards replace it, or
            // Accept, when they use the same name.
            connection.setRequestProperty("x-bwin-accessId", accessId);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A body is written only for POST or PUT with a non-null jsonBody; Content-Length is
            // the byte length from getBytes, not the character count.
            if (method.equals("POST") || method.equals("PUT")) {
                if (request.jsonBody != null) {
                    connection.setRequestProperty("Content-Type", "application/json");
                    byte[] postData = request.jsonBody.getBytes();
                    connection.setRequestProperty("Content-Length", String.valueOf(postData.length));
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(postData);
                }
            }
            int statusCode = connection.getResponseCode();
            // A 403 with a non-empty JSON body reaches onSuccess just like a 200, and onSuccess is
            // given no status code.
            if (statusCode == 200 || statusCode == 403) {
                isSuccessLine = true;
            }
            String responseContentType = connection.getContentType();
            boolean isResponseApplicationJson = isJsonContentType(responseContentType);


            InputStream is = null;
            // A 200 reads the normal stream and 403, 400 or 500 read the error stream; any other
            // status reads no body, so onError gets null.
            if (statusCode == 200) {
                is = connection.getInputStream();
            } else if (statusCode == 403 || statusCode == 400 || statusCode == 500 || statusCode == 500) {
                is = connection.getErrorStream();
            }

            if (is != null) {
                responseBytes = Utils.readAllBytes(is);
            } else {
                responseBytes = null;
            }

            String response = null;

            if (responseBytes != null && responseBytes.length > 0) {
                response = new String(responseBytes);
            }
            // A 400 with a JSON body goes to onError with that body as the message; a 200 whose
            // content type is not JSON also goes to onError.
            if (!isSuccessLine || Utils.isEmpty(response) || !isResponseApplicationJson) {
                request.onError(statusCode, response);
            } else {
                request.onSuccess(response);
            }

        } catch (SocketTimeoutException ex) {
            // Timeouts (20 seconds each for connect and read) and other I/O failures are both
            // reported as code -1 with no message.
            ex.printStackTrace();
            request.onError(-1, null);

        } catch (IOException exp) {
            exp.printStackTrace();
            request.onError(-1, null);
        }

    }

}
