/*
 * Sends a request object as JSON over HTTP or HTTPS on a background AsyncTask and hands a typed
 * response to observers. execute starts an HttpTask with six positional arguments, which
 * doInBackground unpacks by index, so the argument order in execute and the index constants in
 * HttpTask must agree. doInBackground builds and configures the connection through
 * getHttpUrlConnection, reads the status code, and turns either the body or an error into a
 * Response through createResponse. onPostExecute passes that result to notifyResult, which
 * notifies the observers and then removes them all.
 */
package com.velvetec.precheck.network.client;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;

import com.velvetec.precheck.network.object.BaseRequest;
import com.velvetec.precheck.network.object.BaseResponse;
import com.velvetec.precheck.util.LogHelper;
import com.velvetec.precheck.util.StringUtils;
import com.velvetec.precheck.util.Utilities;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Map;
import java.util.Observer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

/**
 * Json HTTP client
 *
 * @param <Request>     HTTPRequest
 * @param <Response>    HTTP Response
 */
public abstract class JsonHttpClient<Request extends BaseRequest, Response extends BaseResponse> extends BaseHttpClient<Request, Response> {

    public static final String TAG = "PreCheckSDK.JHC";

    /**
     * Allow http requests
     */
    public JsonHttpClient() {
    }

    /**
     * Perform http requests and notify the observer about the result
     *
     * @param observer  An observer
     */
    public JsonHttpClient(Observer observer) {
        // The observer is registered only when it is not null, so a null observer simply means
        // nobody hears the result.
        super(observer);
    }

    @Override public void execute(String url,
                                  Map<String, String> requestProperties,
                                  Map<String, String> queryParameters,
                                  Request data,
                                  String method,
                                  ExtraInfo extraInfo) {

        LogHelper.d(TAG, method + " - " + url);
        LogHelper.d(TAG, "JSON: " + data.toJson().toString());

        // The argument order here must match HTTP_URL through HTTP_EXTRA_INFO (0 to 5).
        // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queuing on the
        // default serial executor.
        new HttpTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                url,
                requestProperties,
                queryParameters,
                data,
                method,
                extraInfo
                );
    }

    /**
     * Creates the connection
     *
     * @param url   the url to make the request from
     * @param requestProperties the properties of the request
     * @param queryParameters   the request params for the request
     * @param data  the data for the http request
     * @param method    the http method specifically for the connection
     * @param extraInfo the extra information for the connection
     *
     * @return  the http url connection
     */
    @VisibleForTesting
    public HttpURLConnection getHttpUrlConnection(String url,
                                                  Map<String, String> requestProperties,
                                                  Map<String, String> queryParameters,
                                                  Request data,
                                                  String method,
                                                  ExtraInfo extraInfo) {

        // Stays null when the scheme is neither http nor https, or when a step fails before it is
        // assigned; doInBackground treats null as "Cannot establish connection".
        HttpURLConnection connection = null;

        try {
            // Parsed from the caller's URL before query parameters are appended, so the scheme and
            // the existing-query check reflect the original URL.
            Uri uri = Uri.parse(url);

            String json = null;

            if(data != null){
                // The body is serialised before the connection opens; it is written later only for
                // non-GET methods.
                json = data.toJson().toString();
            }

            if(queryParameters != null && ! queryParameters.isEmpty()) {
                Uri.Builder uriBuilder = new Uri.Builder();
                for(Map.Entry<String, String> entry : queryParameters.entrySet()) {
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }

                StringBuilder stringBuilder = new StringBuilder(url);
                if(uri.getQuery() == null) {
                    stringBuilder.append('?');
                } else {
                    stringBuilder.append('&');
                }

                stringBuilder.append(uriBuilder.build().getEncodedQuery());
                url = stringBuilder.toString();
            }

            URL urlRequest = new URL(url);

            String scheme = uri.getScheme();

            if("http".equals(scheme)) {
                // The connection is wrapped by Firebase Performance instrumentation and cast back
                // to HttpURLConnection.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlRequest.openConnection());
            } else if("https".equals(scheme)) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(urlRequest.openConnection());
                connection = httpsConnection;
                // Strict verification requires the certificate's host name to match the request
                // host.
                httpsConnection.setHostnameVerifier(new StrictHostnameVerifier());
                // Socket factory precedence: no extraInfo uses the platform default; an explicit
                // factory wins over a certificate; a certificate alone builds a custom trust
                // chain; otherwise the default is used.
                if(extraInfo == null){
                    httpsConnection.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
                }else{
                    if(extraInfo.mSSLSocketFactory != null) {
                        httpsConnection.setSSLSocketFactory(extraInfo.mSSLSocketFactory);
                    } else if(extraInfo.mCertificate != null) {

                        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                        // Loading with null initialises an empty keystore, which must happen
                        // before any entry can be added.
                        keyStore.load(null, null);
                        keyStore.setCertificateEntry("gc_alias", extraInfo.mCertificate);

                        // Create a TrustManager that trusts the CAs in our KeyStore
                        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                        // The trust manager accepts only server chains anchored at the single
                        // certificate stored above.
                        tmf.init(keyStore);

                        // Create an SSLContext that uses our TrustManager
                        SSLContext context = SSLContext.getInstance(Utilities.getClientSocketTLSProtocol());
                        context.init(null, tmf.getTrustManagers(), null);
                        httpsConnection.setSSLSocketFactory(context.getSocketFactory());

                    } else {
                        httpsConnection.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
                    }
                }
            }


            if(connection != null){

                if(extraInfo == null) {
                    connection.setUseCaches(false);
                } else {
                    connection.setUseCaches(extraInfo.mIsUseCache);
                    // Chunked streaming is enabled whenever extraInfo is given; mChunkLength is
                    // never set by ExtraInfo's setters, so it stays 0, which HttpURLConnection
                    // treats as a default chunk size.
                    connection.setChunkedStreamingMode(extraInfo.mChunkLength);

                    // TIMEOUT_NONE (-1) means the connection's own default is kept; ExtraInfo's
                    // setters only store values above -1.
                    if (extraInfo.mSocketTimeout != ExtraInfo.TIMEOUT_NONE) {
                        connection.setReadTimeout(extraInfo.mSocketTimeout);
                    }

                    if(extraInfo.mConnectionTimeout != ExtraInfo.TIMEOUT_NONE) {
                        connection.setConnectTimeout(extraInfo.mConnectionTimeout);
                    }
                }

                // Method and headers must all be set before getOutputStream connects; caller
                // properties come after the fixed headers, so they can override them.
                connection.setRequestMethod(method);
                connection.setRequestProperty("connection", "close");
                connection.setRequestProperty("Accept-Charset", "UTF-8");

                if(requestProperties != null) {
                    for(Map.Entry<String, String> entry : requestProperties.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                // Only non-GET requests with data get a body; GET requests never write one, even
                // if data is given.
                if(! "GET".equals(method)){
                    if(data != null) {
                        connection.setDoOutput(true);

                        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                        writer.write(json);
                        writer.flush();
                        writer.close();
                    }
                }
            }

        } catch (Exception ex) {
            // If a failure happens after the connection was assigned, for example while writing
            // the body, the partly set up connection is still returned.
            LogHelper.e(TAG, "Cannot open HttpUrlConnection to url: " + url, ex);
        }

        return connection;
    }

    /**
     * Determines if the status code is an error code
     *
     * @param statusCode    the status code to determine whether it is an error or not
     * @return  true if the status code is neither 200 nor 201
     */
    public boolean isStatusCodeErr(int statusCode){
        // Example: 200 and 201 give false, 204 gives true. doInBackground does not call this; it
        // accepts only 200.
        return !(statusCode == HttpURLConnection.HTTP_OK
                || statusCode == HttpURLConnection.HTTP_CREATED
        );
    }

    /**
     * The task for the HTTP request
     */
    @SuppressLint("StaticFieldLeak")
    public class HttpTask extends AsyncTask<Object, Void, Response> {

        /**
         * This TAG shadows the outer class's TAG inside the task.
         */
        private static final String TAG = "PreCheckSDK.HttpTask";

        /**
         * These indexes give the positions of execute's arguments in the params array.
         */
        private static final int HTTP_URL = 0;
        private static final int HTTP_REQUEST_PROPERTIES = 1;
        private static final int HTTP_QUERY_PARAMS = 2;
        private static final int HTTP_DATA = 3;
        private static final int HTTP_METHOD = 4;
        private static final int HTTP_EXTRA_INFO = 5;

        private HttpTask(){}

        @Override
        public Response doInBackground(Object... params) {
            // The casts are unchecked; a different argument order would fail here with a
            // ClassCastException.
            String url = (String) params[HTTP_URL];
            Map<String, String> requestProperties = (Map<String, String>) params[HTTP_REQUEST_PROPERTIES];
            Map<String, String> queryParams =  (Map<String, String>) params[HTTP_QUERY_PARAMS];
            Request data = (Request) params[HTTP_DATA];
            String method = (String) params[HTTP_METHOD];
            ExtraInfo extraInfo = (ExtraInfo) params[HTTP_EXTRA_INFO];

            BaseResponse responseObj;

            HttpURLConnection connection = getHttpUrlConnection(url, requestProperties, queryParams, data, method, extraInfo);
            if(connection != null) {

                try{
                    // getResponseCode sends the request if it was not already sent by writing the
                    // body, and blocks until the status line arrives.
                    int statusCode = connection.getResponseCode();
                    LogHelper.i(TAG, "Server response code: " + statusCode);

                    // Only 200 reads the body; 201 and other codes produce error 603 with a
                    // message such as "Server returns response code: 201".
                    if(statusCode == HttpURLConnection.HTTP_OK) {
                        String output = StringUtils.convertStreamToString(connection.getInputStream());
                        LogHelper.i(TAG, "Server response data: " + output);
                        responseObj = (BaseResponse) createResponse(output);

                    } else {
                        responseObj = createErrorResponse(603, "Server returns response code: " + statusCode);
                    }

                } catch (IOException ex) {
                    LogHelper.e(TAG, ex.getMessage(), ex);
                    // I/O failures, including timeouts, are reported as 603 with an empty message.
                    responseObj = createErrorResponse(603, "");
                } finally {
                    try {
                        // The disconnect runs on both the success and error branches, and its own
                        // exceptions are only logged.
                        connection.disconnect();
                    } catch(Exception ex) {
                        LogHelper.e(TAG, ex.getMessage(), ex);
                    }
                }

            } else {
                // A null connection still produces a Response, so observers always receive a
                // result instead of nothing.
                responseObj = createErrorResponse(603, "Cannot establish connection");
            }

            return (Response) responseObj;
        }

        @Override
        public void onPostExecute(Response response) {
            super.onPostExecute(response);

            // onPostExecute runs on the main thread; notifyResult then deletes the observers, so
            // each registered observer receives only this one result.
            notifyResult(response);
        }


        /**
         * Creates an error response
         *
         * @param error_code    the error code of the response
         * @param error_message the error message
         * @return  the error response
         */
        private Response createErrorResponse(int error_code, String error_message) {
            // The error is serialised and parsed again through createResponse, so failures arrive
            // as the same Response type as a successful reply.
            BaseResponse responseObj = new BaseResponse();
            responseObj.error_code = error_code;
            responseObj.error_message = error_message;
            return (Response)createResponse(responseObj.toJson().toString());
        }

    }
}
