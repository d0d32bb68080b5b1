package com.velvetec.precheck.network.object;

import com.velvetec.precheck.network.object.metric.PerformanceMetric;

import org.json.JSONException;

/**
 * Request body for getUserLocation API.
 */
@SuppressWarnings({"unused", "WeakerAccess", "NullAway"})
public class GetUserLocationRequest extends BaseRequest {

    // Field names are used as the JSON keys by BaseJson, so renaming a field changes the request
    // body.
    public String state_name;
    public String state_code;
    public String country_name;
    public String country_code;
    public String akey;
    public String skey;
    public String os;
    public String device_uuid;
    public LocationCoordinates coordinates;
    public SdkInfo sdk;
    public String mac_address;
    // fromJson also accepts Long or String input for this int.
    public int config_ver;
    public String is_cached_location;
    public PerformanceMetric metrics;
    public String req_id;

    public GetUserLocationRequest() {
    }

    public GetUserLocationRequest(String jsonString) throws JSONException {
        super(jsonString);
    }
}
