package com.velvetec.precheck.network.object.metric;

import com.velvetec.precheck.network.object.BaseJson;

/**
 * Timings of the running check.
 */
public class CurrentPreCheckMetric extends BaseJson {
    public String start_ts;
    public FullRequestConfigMetric configs = new FullRequestConfigMetric();
    public ServiceMetric precheck_service = new ServiceMetric();
    public TimeInterval geolocate = new TimeInterval();
    public TimeInterval check_cached_location = new TimeInterval();

    public static class ServiceMetric extends BaseJson {
        public String retry;
        public String start_ts;
    }

    public static class TimeInterval extends BaseJson {
        public String start_ts;
        public String end_ts;
    }
}
