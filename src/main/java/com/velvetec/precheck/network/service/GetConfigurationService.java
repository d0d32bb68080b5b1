package com.velvetec.precheck.network.service;

import com.velvetec.precheck.network.client.BaseHttpClient;
import com.velvetec.precheck.network.client.JsonHttpClient;
import com.velvetec.precheck.network.object.GetConfigurationRequest;
import com.velvetec.precheck.network.object.GetConfigurationResponse;
import com.velvetec.precheck.util.LogHelper;

import org.json.JSONException;

import java.util.Observer;

/**
 * The configuration API: POST {service URL}/configuration.
 */
public class GetConfigurationService extends BaseService<GetConfigurationRequest, GetConfigurationResponse> {

    public GetConfigurationService(String url, int timeout, ServiceListener<GetConfigurationResponse> listener) {
        super(url, timeout, listener);
    }

    @Override
    public String getEndPoint() {
        return "/configuration";
    }

    @Override
    public BaseHttpClient<GetConfigurationRequest, GetConfigurationResponse> createHttpClient(Observer observer) {
        return new JsonHttpClient<GetConfigurationRequest, GetConfigurationResponse>(observer) {
            @Override
            public GetConfigurationResponse createResponse(String json) {
                try {
                    return new GetConfigurationResponse(json);
                } catch (JSONException e) {
                    LogHelper.e("PreCheckSDK.Service", "Unreadable response", e);
                    return null;
                }
            }
        };
    }
}
