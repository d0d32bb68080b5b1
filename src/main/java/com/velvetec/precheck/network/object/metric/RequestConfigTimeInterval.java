package com.velvetec.precheck.network.object.metric;

import com.velvetec.precheck.network.object.BaseJson;

/**
 * One configuration request: its times and the error code before it.
 */
public class RequestConfigTimeInterval extends BaseJson {
    public String start_ts;
    public String end_ts;
    public String precheck_err_code;
}
