/*
 * Reports logging as disabled and discards every message, connection, request body and result
 * passed to it, so installing it adds no logging output.
 */
package com.dalmenia.betdroid_lib.network.http;

import com.turbomanage.httpclient.l;
import com.turbomanage.httpclient.o;

import java.io.IOException;
import java.net.HttpURLConnection;

class LiveRequestLogger implements o {
    @Override
    public void log(String message) {
    }

    @Override
    public boolean isLoggingEnabled() {
        return false;
    }

    @Override
    public void logRequest(HttpURLConnection uc, Object content) throws IOException {

    }

    @Override
    public void logResponse(l res) {

    }
}
