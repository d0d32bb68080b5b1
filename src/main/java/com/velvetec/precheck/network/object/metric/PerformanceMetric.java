package com.velvetec.precheck.network.object.metric;

import com.velvetec.precheck.network.object.BaseJson;

/**
 * The timings sent with each user-location request.
 */
public class PerformanceMetric extends BaseJson {
    public String init_instance_ts;
    public CurrentPreCheckMetric current_precheck;
    public PreviousPreCheckMetric previous_precheck;
}
