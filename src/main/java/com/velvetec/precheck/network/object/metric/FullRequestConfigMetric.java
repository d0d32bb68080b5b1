package com.velvetec.precheck.network.object.metric;

import com.velvetec.precheck.network.object.BaseJson;

import java.util.List;

/**
 * The configuration requests of the running check.
 */
public class FullRequestConfigMetric extends BaseJson {
    public List<RequestConfigTimeInterval> requests;
    public String retry;
}
