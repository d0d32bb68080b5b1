package com.dalmenia.betdroid_lib.initialize.loadtask;

import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UnifiedDataConfig;
import com.dalmenia.betdroid_lib.pos.GeoLocationData;

import java.util.List;

/**
 * Result of the first config load of a multi-state app (DynaconConfigLoadInitTask), made before
 * the user's state is known.
 */
public class DynaconConfigInitInfo extends Info {

    /** Geolocation of the caller's IP; null when the reply has no geolocation entry. */
    public GeoLocationData geoLocationData;

    /** The unified app's section; null when the reply has none. */
    public UnifiedDataConfig unifiedDataConfig;
    public List<String> validStates;
    public List<String> stadiumStates;
}
