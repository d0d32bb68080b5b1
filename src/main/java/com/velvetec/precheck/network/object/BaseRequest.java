package com.velvetec.precheck.network.object;

import org.json.JSONException;

/**
 * A request body: its public fields are the JSON keys.
 */
public class BaseRequest extends BaseJson {
    public BaseRequest() {
    }

    public BaseRequest(String jsonString) throws JSONException {
        super(jsonString);
    }
}
