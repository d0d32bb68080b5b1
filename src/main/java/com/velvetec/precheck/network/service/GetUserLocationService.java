package com.velvetec.precheck.network.service;

import com.velvetec.precheck.network.client.BaseHttpClient;
import com.velvetec.precheck.network.client.JsonHttpClient;
import com.velvetec.precheck.network.object.GetUserLocationRequest;
import com.velvetec.precheck.network.object.GetUserLocationResponse;
import com.velvetec.precheck.util.LogHelper;

import org.json.JSONException;

import java.util.Observer;

/**
 * The user-location API: POST {service URL}/user_location.
 */
public class GetUserLocationService extends BaseService<GetUserLocationRequest, GetUserLocationResponse> {

    public GetUserLocationService(String url, int timeout, ServiceListener<GetUserLocationResponse> listener) {
        super(url, timeout, listener);
    }

    @Override
    public String getEndPoint() {
        return "/user_location";
    }

    @Override
    public BaseHttpClient<GetUserLocationRequest, GetUserLocationResponse> createHttpClient(Observer observer) {
        return new JsonHttpClient<GetUserLocationRequest, GetUserLocationResponse>(observer) {
            @Override
            public GetUserLocationResponse createResponse(String json) {
                try {
                    return new GetUserLocationResponse(json);
                } catch (JSONException e) {
                    LogHelper.e("PreCheckSDK.Service", "Unreadable response", e);
                    return null;
                }
            }
        };
    }
}
