package com.velvetec.precheck.network.object;

import org.json.JSONObject;

/**
 * SdkInfo included in the request body
 */
@SuppressWarnings({"unused", "WeakerAccess", "NullAway"})
public class SdkInfo extends BaseJson {

    private final String version;
    private final String build_type;
    private final String build_date;
    private final int build_number;

    // Values are fixed here. toJson reads these private fields by reflection, so their names
    // become the JSON keys.
    public SdkInfo() {
        version = "2.2.0";
        build_type = "release";
        build_date = "2024-11-20T06:22:16";
        build_number = 91;
    }

    public String getBuildDate() {
        return build_date;
    }

    public int getBuildNumber() {
        return build_number;
    }

    public String getBuildType() {
        return build_type;
    }

    public String getVersion() {
        return version;
    }

    // Serialize to json object to send to the server
    @Override
    public JSONObject toJson() {
        JSONObject jsonRequest = super.toJson();
        return jsonRequest;
    }
}
