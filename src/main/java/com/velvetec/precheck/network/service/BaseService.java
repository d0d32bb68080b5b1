package com.velvetec.precheck.network.service;

import com.velvetec.precheck.network.client.BaseHttpClient;
import com.velvetec.precheck.network.client.ExtraInfo;
import com.velvetec.precheck.network.object.BaseRequest;
import com.velvetec.precheck.network.object.BaseResponse;
import com.velvetec.precheck.util.LogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * This class was made for defining the request workflow,
 * which involves generating query params and headers.
 * By default, it exposes predefined conditions for fundamental attributes.
 *
 * Generic types:
 * Request: The request body object
 * Response: The response body object
 */
public abstract class BaseService<Request extends BaseRequest, Response extends BaseResponse> {

    private static final String TAG = "PreCheckSDK.BService";

    String mUrl;
    int mRequestTimeoutInMillis;
    String mAKey;
    String mSecretKey;
    ServiceListener<Response> mServiceListener;
    Request mCurrentRequest;


    /**
     * Construct a BaseService object with the specified url
     * @param url the base url for the request (without any params and headers)
     * @param timeout request timeout in milliseconds
     * @param listener {@link ServiceListener} callback
     */
    public BaseService(String url, int timeout, ServiceListener<Response> listener) {
        // getEndPoint is called from this constructor before subclass fields are initialized, so
        // it must not depend on subclass instance state.
        mUrl = url + getEndPoint();
        mRequestTimeoutInMillis = timeout;
        mServiceListener = listener;
    }

    /**
     * Create the default extra settings for a request
     * @return An instance of {@link ExtraInfo}
     */
    public ExtraInfo buildExtraInfo() {
        ExtraInfo extraInfo = new ExtraInfo();
        extraInfo.setIsUseCache(false);
        // Connection and socket timeouts both use the single timeout given to the constructor.
        extraInfo.setChunkedStreamingMode(0);
        extraInfo.setSocketTimeout(mRequestTimeoutInMillis);
        extraInfo.setConnectionTimeout(mRequestTimeoutInMillis);
        return extraInfo;
    }

    /**
     * Set default headers for all requests
     * @return a map contains headers
     */
    public Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("Accept", "application/json;charset=UTF-8");
        return headers;
    }

    /**
     * Abstract method. It should be overriden by the children classes.
     * @return A cutomized endpoint
     */
    public abstract String getEndPoint();

    /**
     * A predefined method to notify the listener by calling its callbacks
     * If any error happens, it will notify the error code instead.
     * @return A {@link Observer} instance
     */
    public Observer createObserver() {
        return new Observer () {
            @Override
            public void update(Observable observable, Object jsonResponse) {
                if (mServiceListener != null) {
                    try {
                        @SuppressWarnings("unchecked")
                        Response responseObject = (Response) jsonResponse;
                        // A null response, or one with error_code zero or below, counts as
                        // success. Only a positive code goes to onError.
                        if (responseObject == null || responseObject.error_code <= 0) {
                            mServiceListener.onSuccess(responseObject);
                        } else {
                            mServiceListener.onError(responseObject.error_code);
                        }
                    } catch (ClassCastException ex) {
                        LogHelper.e(TAG, ex.getMessage(), ex);
                        mServiceListener.onError(600);
                    }
                }
            }
        };
    }

    /**
     * Set the default query params for all requests. None for this Service.
     * @return A map contains query params
     */
    public Map<String, String> buildQueryParams() {
        // Null means no query params. Subclasses override this to add some.
        return null;
    }

    /**
     * Default http method is POST method
     * @return The http method (POST is the default)
     */
    public String getMethod() {
        return "POST";
    }

    /**
     * Execute the http request
     * @param request The request body
     */
    public void execute(Request request) {
        // Stored before sending so that it is available while the response is handled. Each call
        // builds a new client and a new observer.
        mCurrentRequest = request;
        createHttpClient(createObserver()).execute(mUrl,
                buildHeaders(), buildQueryParams(), request,
                getMethod(), buildExtraInfo());
    }

    /**
     * Should be overriden by children with a customized http client class
     * @param observer The observer
     * @return The customized http client instance
     */
    public abstract BaseHttpClient<Request, Response> createHttpClient(Observer observer);
}
