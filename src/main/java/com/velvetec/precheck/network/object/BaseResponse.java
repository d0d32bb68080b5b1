package com.velvetec.precheck.network.object;

import org.json.JSONException;

/**
 * A response body; error_code above 0 is a failure.
 */
public class BaseResponse extends BaseJson {
    public int error_code;
    public String error_message;

    public BaseResponse() {
    }

    public BaseResponse(String jsonString) throws JSONException {
        super(jsonString);
    }
}
