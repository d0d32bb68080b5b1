/*
 * Wraps the b_2 request methods. doHttpMethod lets HttpRequestException propagate but returns null
 * for any other exception, so callers must allow a null result. get folds the query string from
 * its params into the path and then calls the superclass with no params. getHttpResponseError
 * reads the value held by a HttpHelper.GzipBasicRequestHandler, and returns null for any other
 * handler or on any exception.
 */
package com.dalmenia.betdroid_lib.network.http;

import com.turbomanage.httpclient.HttpRequestException;
import com.turbomanage.httpclient.b_2;
import com.turbomanage.httpclient.h;
import com.turbomanage.httpclient.l;
import com.turbomanage.httpclient.m;
import com.turbomanage.httpclient.n;

public class BwinHttpClient extends b_2 {

    public BwinHttpClient(String url, n requestHandler) {
        super(url, requestHandler);
    }

    @Override
    public l doHttpMethod(String urlPath, h responseHeaders, String method, byte[] content) throws HttpRequestException {
        try {
            return super.doHttpMethod(urlPath, responseHeaders, method, content);
        } catch (HttpRequestException ex) {
            throw ex;
        } catch (Exception ex2) {
            return null;
        }
    }

    @Override
    public l get(String path, m params) {

        if (params != null) {
            String qs = params.h();
            if (qs != null && !qs.isEmpty()) {
                // Uses '&' when the path already has a query and '?' otherwise: '/odds?x=1' with
                // 'y=2' becomes '/odds?x=1&y=2', while '/odds' becomes '/odds?y=2'.
                path += (path.indexOf('?') >= 0) ? '&' : '?';
                path += qs;
            }
        }
        return super.get(path, null);

    }

    public l getHttpResponseError() {
        l errorHttpResponse = null;
        if (requestHandler instanceof HttpHelper.GzipBasicRequestHandler) {
            try {
                HttpHelper.GzipBasicRequestHandler handler = (HttpHelper.GzipBasicRequestHandler) requestHandler;
                errorHttpResponse = handler.getHttpRequestException().a();
            } catch (Exception ex) {
            }
        }

        return errorHttpResponse;
    }

}
