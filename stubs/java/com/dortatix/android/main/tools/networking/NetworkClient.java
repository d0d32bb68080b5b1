// Stand-in for the Dortatix tracking SDK, which no package registry serves: only the members this app calls.
package com.dortatix.android.main.tools.networking;

import com.dortatix.android.main.tools.opti_logger.OptiLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * The SDK's HTTP client: a request is built, then sent on its own thread; a 2xx answer calls the
 * success callback with the body, anything else the error callback.
 */
public final class NetworkClient {

    public Request post(String url, String json) {
        return new Request(url, json);
    }

    public static final class Request {
        private final String url;
        private final String body;
        private Consumer<String> success = s -> { };
        private Consumer<Exception> error = e -> { };
        private String tag = "";

        Request(String url, String body) {
            this.url = url;
            this.body = body;
        }

        public Request onSuccess(Consumer<String> callback) {
            success = callback;
            return this;
        }

        public Request onError(Consumer<Exception> callback) {
            error = callback;
            return this;
        }

        public Request withTag(String format, Object... args) {
            tag = String.format(format, args);
            return this;
        }

        public void send() {
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        throw new java.io.IOException("HTTP " + status);
                    }
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        in.transferTo(answer);
                    }
                    OptiLogger.log("%s: posted to %s", tag, url);
                    success.accept(answer.toString("UTF-8"));
                } catch (Exception e) {
                    error.accept(e);
                }
            }).start();
        }
    }
}
