package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the unified (multi-state) app from its single-init config: how region names map to
 * state codes, the data of each state, which state a given app version is fixed to, the state-switch
 * page, whether the initial POS API data is saved, and for which versions promo web view debugging is on.
 */
public class UnifiedDataConfig {

    /** Web view debugging of promo pages, per app version. Null when the config has none. */
    public volatile EnableWebViewDebugFeatureConfig enableWebViewDebugFeatureConfig;

    /** Region name (as reported by the location fetch) to state code, for example "Nevada" to "NV". */
    private volatile Map<String, String> mapRegionCode = new HashMap<>();
    /**
     * App version code (decimal string) to the state code that version always runs in. Null when
     * the config has none, which means no version is fixed to a state.
     */
    private volatile Map<String, String> versionSpecificDefaultState;
    /** Page where the user picks the state when the current one is not valid. */
    private volatile String stateWitchUrl = "";
    private volatile boolean saveInitPosAPI;
    /** State code to that state's data (POS account URL, partner id, lobby URL, region code). */
    private volatile Map<String, MgmDataConfig> stateData = new HashMap<>();

    public Map<String, String> getMapRegionCode() {
        return mapRegionCode;
    }

    public void setMapRegionCode(Map<String, String> mapRegionCode) {
        this.mapRegionCode = mapRegionCode;
    }

    public Map<String, String> getVersionSpecificDefaultState() {
        return versionSpecificDefaultState;
    }

    public void setVersionSpecificDefaultState(Map<String, String> versionSpecificDefaultState) {
        this.versionSpecificDefaultState = versionSpecificDefaultState;
    }

    public String getStateWitchUrl() {
        return stateWitchUrl;
    }

    public void setStateWitchUrl(String stateWitchUrl) {
        this.stateWitchUrl = stateWitchUrl;
    }

    public Map<String, MgmDataConfig> getStateData() {
        return stateData;
    }

    public void setStateData(Map<String, MgmDataConfig> stateData) {
        this.stateData = stateData;
    }

    public boolean isSaveInitPosAPI() {
        return saveInitPosAPI;
    }

    public void setSaveInitPosAPI(boolean saveInitPosAPI) {
        this.saveInitPosAPI = saveInitPosAPI;
    }
}
