package com.velvetec.precheck.network.object;

import org.json.JSONException;

public class GetUserLocationResponse extends BaseResponse {
    public String txn_id;
    public String req_id;
    public String user_country_code;
    public String user_state_code;
    public String user_state_name;
    public String operating_country_code;
    public String operating_state_code;
    /**
     * Boxed types stay null when the key is absent or the value is JSON null.
     */
    public Integer ip_source;
    public Double lat;
    public Double lng;

    public GetUserLocationResponse() {
    }

    public GetUserLocationResponse(String jsonString) throws JSONException {
        super(jsonString);
    }
}
