package com.velvetec.precheck.network.object.metric;

import com.velvetec.precheck.network.object.BaseJson;

import org.json.JSONException;

/**
 * Timings of the last successful check, kept for the next one.
 */
public class PreviousPreCheckMetric extends BaseJson {
    public String req_id;
    public String end_ts;
    public String service_end_ts;
    public String service_round_trip_ms;
    public String round_trip_ms;

    public PreviousPreCheckMetric() {
    }

    public PreviousPreCheckMetric(String jsonString) throws JSONException {
        super(jsonString);
    }
}
