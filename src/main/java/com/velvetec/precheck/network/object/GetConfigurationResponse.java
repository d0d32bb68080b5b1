package com.velvetec.precheck.network.object;

import org.json.JSONException;

/**
 * The configuration: its version and the android_* parameters (PreCheckClientConfigParameter).
 */
public class GetConfigurationResponse extends BaseResponse {
    public int version;
    public ConfigurationParams params;

    public GetConfigurationResponse() {
    }

    public GetConfigurationResponse(String jsonString) throws JSONException {
        super(jsonString);
    }
}
