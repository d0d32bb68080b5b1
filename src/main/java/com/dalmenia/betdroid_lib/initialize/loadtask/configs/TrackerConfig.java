package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import com.dalmenia.betdroid_lib.tracking.TrackerType;

import java.util.EnumMap;
import java.util.Map;

/**
 * The "Trackers" feature: tracking keys and endpoints, which trackers are switched on, and the
 * logging settings. The app logger settings start empty rather than null, because readers walk
 * into them without checks; the other nested settings stay null until set.
 */
public class TrackerConfig {

    private volatile boolean enableDeviceIdTrackingToGtm;
    private volatile String playMetricsFrontEndKey = "";
    private volatile String indigoFrontEndKey = "";
    /** Delay before the Indigo tracker starts. */
    private volatile int indigoInitDelay;
    /** Base URL of the app's own Other Levels endpoint. */
    private volatile String bwinOtherLevelsBaseUrl = "";
    private final Map<TrackerType, Boolean> trackers = new EnumMap<>(TrackerType.class);
    private volatile String gtmComponentLabelName = "";
    private volatile KibanaEnableEventsConfig enableKibanaEvents;
    private volatile FirebaseTrackingKeys firebaseTrackingKeys;
    private volatile DortaTixConfig dortatixConfig;
    private volatile AppLoggerConfig appLoggerConfig = new AppLoggerConfig();
    private volatile TimerForGATracker timerForGATracker;

    public boolean isEnableDeviceIdTrackingToGtm() {
        return enableDeviceIdTrackingToGtm;
    }

    public void setEnableDeviceIdTrackingToGtm(boolean enableDeviceIdTrackingToGtm) {
        this.enableDeviceIdTrackingToGtm = enableDeviceIdTrackingToGtm;
    }

    public void setPlayMetricsFrontEndKey(String playMetricsFrontEndKey) {
        this.playMetricsFrontEndKey = playMetricsFrontEndKey;
    }

    public String getIndigoFrontEndKey() {
        return indigoFrontEndKey;
    }

    public void setIndigoFrontEndKey(String indigoFrontEndKey) {
        this.indigoFrontEndKey = indigoFrontEndKey;
    }

    public void setIndigoInitDelay(int indigoInitDelay) {
        this.indigoInitDelay = indigoInitDelay;
    }

    public String getBwinOtherLevelsBaseUrl() {
        return bwinOtherLevelsBaseUrl;
    }

    public void setBwinOtherLevelsBaseUrl(String bwinOtherLevelsBaseUrl) {
        this.bwinOtherLevelsBaseUrl = bwinOtherLevelsBaseUrl;
    }

    /**
     * Switches one tracker on or off. A later call for the same tracker replaces the earlier one.
     */
    public void setTrackers(TrackerType trackerType, boolean enabled) {
        synchronized (trackers) {
            trackers.put(trackerType, enabled);
        }
    }

    public void setGtmComponentLabelName(String gtmComponentLabelName) {
        this.gtmComponentLabelName = gtmComponentLabelName;
    }

    public KibanaEnableEventsConfig getEnableKibanaEvents() {
        return enableKibanaEvents;
    }

    public void setEnableKibanaEvents(KibanaEnableEventsConfig enableKibanaEvents) {
        this.enableKibanaEvents = enableKibanaEvents;
    }

    /**
     * The Firebase tracking keys, or null when the config has none.
     */
    public FirebaseTrackingKeys getFtKeys() {
        return firebaseTrackingKeys;
    }

    public void setFirebaseTrackingKeys(FirebaseTrackingKeys firebaseTrackingKeys) {
        this.firebaseTrackingKeys = firebaseTrackingKeys;
    }

    public DortaTixConfig getDortatixConfig() {
        return dortatixConfig;
    }

    public void setDortatixConfig(DortaTixConfig dortatixConfig) {
        this.dortatixConfig = dortatixConfig;
    }

    public AppLoggerConfig getAppLoggerConfig() {
        return appLoggerConfig;
    }

    public void setAppLoggerConfig(AppLoggerConfig appLoggerConfig) {
        this.appLoggerConfig = appLoggerConfig;
    }

    public TimerForGATracker getTimerForGATracker() {
        return timerForGATracker;
    }

    public void setTimerForGATracker(TimerForGATracker timerForGATracker) {
        this.timerForGATracker = timerForGATracker;
    }
}
