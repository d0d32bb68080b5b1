package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetDepositWithDrawInfo;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PlayerLoginBaseResponse;
import com.dalmenia.betdroid_lib.pos.GeoLocationData;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of what the single-init (multi-state) start-up loaded: the unified config,
 * the geolocation, the data of the resolved state, the stadium settings and the stadium player
 * login. It also answers the state questions: whether a state code is one the app runs in, and
 * whether it is a stadium state (served by the native stadium flow and its landing page).
 * <p>
 * State codes are compared ignoring case. The current state is the one stored in
 * Prefs.getLastStateCode.
 */
public class SingleInitConfig {

    /**
     * Page loaded into the web container in a stadium state. It is the lobby URL of the resolved
     * state once that state's data is set (see {@link #setFinalDataTobeLoaded}); until then it is
     * a blank page.
     */
    public static volatile String LANDING_URL = "about:blank";

    private static volatile SingleInitConfig sInstance;

    private volatile ConfigSettings configSettings;
    private volatile PlayerLoginBaseResponse playerLoginResponse;
    private volatile GetDepositWithDrawInfo depositInfo;
    private volatile GeoLocationData geoLocationData;
    private volatile UnifiedDataConfig unifiedDataConfig;
    private volatile MgmDataConfig finalDataTobeLoaded;
    private volatile List<String> validStates = new ArrayList<>();
    private volatile List<String> stadiumStates = new ArrayList<>();

    /**
     * The shared instance, created on first use.
     */
    @NonNull
    public static SingleInitConfig instance() {
        if (sInstance == null) {
            synchronized (SingleInitConfig.class) {
                if (sInstance == null) {
                    sInstance = new SingleInitConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Same as {@link #instance()}.
     */
    @NonNull
    public static SingleInitConfig getInstance() {
        return instance();
    }

    /**
     * Whether the current state (the stored last state code) is one the app runs in.
     */
    public boolean isValidState() {
        return isValidState(Prefs.getLastStateCode(BetdroidApplication.instance()));
    }

    /**
     * Whether the given state code is one the app runs in: listed as a valid state or as a stadium
     * state. Null, empty and "NA" are never valid.
     */
    public boolean isValidState(@Nullable String stateCode) {
        if (TextUtils.isEmpty(stateCode) || stateCode.equalsIgnoreCase("NA")) {
            return false;
        }
        return containsIgnoreCase(validStates, stateCode) || containsIgnoreCase(stadiumStates, stateCode);
    }

    /**
     * Whether the current state (the last state code stored for the given context) is a stadium
     * state.
     */
    public boolean checkCurrentStateIsStadium(Context context) {
        return checkCurrentStateIsStadium(Prefs.getLastStateCode(context));
    }

    /**
     * Whether the given state code is a stadium state. Null and empty codes are not.
     */
    public boolean checkCurrentStateIsStadium(@Nullable String stateCode) {
        if (TextUtils.isEmpty(stateCode)) {
            return false;
        }
        return containsIgnoreCase(stadiumStates, stateCode);
    }

    private static boolean containsIgnoreCase(@Nullable List<String> states, @NonNull String stateCode) {
        if (states == null) {
            return false;
        }
        for (String state : states) {
            if (state != null && state.trim().equalsIgnoreCase(stateCode.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * State codes the app runs in (not counting stadium states). Null clears the list.
     */
    public void setValidStates(@Nullable List<String> validStates) {
        this.validStates = validStates != null ? new ArrayList<>(validStates) : new ArrayList<String>();
    }

    /**
     * State codes served by the native stadium flow. Null clears the list.
     */
    public void setStadiumStates(@Nullable List<String> stadiumStates) {
        this.stadiumStates = stadiumStates != null ? new ArrayList<>(stadiumStates) : new ArrayList<String>();
    }

    /**
     * Settings of the stadium app; null until loaded.
     */
    public ConfigSettings getConfigSettings() {
        return configSettings;
    }

    public void setConfigSettings(ConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    /**
     * Direction of the payment screen that is open (deposit or withdrawal); null before one opened.
     */
    public GetDepositWithDrawInfo getDepositInfo() {
        return depositInfo;
    }

    public void setDepositInfo(GetDepositWithDrawInfo depositInfo) {
        this.depositInfo = depositInfo;
    }

    /**
     * The app's authentication answer of the stadium service, which carries its settings
     * ({@link #getConfigSettings()}).
     */
    public SingleInitConfig getAppAuthResponse() {
        return this;
    }

    /**
     * Login of the stadium player; null until the player logged in natively.
     */
    public PlayerLoginBaseResponse getPlayerLoginResponse() {
        return playerLoginResponse;
    }

    public void setPlayerLoginResponse(PlayerLoginBaseResponse playerLoginResponse) {
        this.playerLoginResponse = playerLoginResponse;
    }

    /**
     * Geolocation from the single-init batch; null until loaded.
     */
    public GeoLocationData getGeoLocationData() {
        return geoLocationData;
    }

    public void setGeoLocationData(GeoLocationData geoLocationData) {
        this.geoLocationData = geoLocationData;
    }

    /**
     * Unified config; null until loaded.
     */
    public UnifiedDataConfig getUnifiedDataConfig() {
        return unifiedDataConfig;
    }

    public void setUnifiedDataConfig(UnifiedDataConfig unifiedDataConfig) {
        this.unifiedDataConfig = unifiedDataConfig;
    }

    /**
     * Data of the resolved state (POS account URL, partner id, lobby URL); null until resolved.
     */
    public MgmDataConfig getFinalDataTobeLoaded() {
        return finalDataTobeLoaded;
    }

    /**
     * Also makes the state's lobby URL the stadium landing page, when it has one.
     */
    public void setFinalDataTobeLoaded(MgmDataConfig finalDataTobeLoaded) {
        this.finalDataTobeLoaded = finalDataTobeLoaded;
        if (finalDataTobeLoaded != null && !TextUtils.isEmpty(finalDataTobeLoaded.getLobbyUrl())) {
            LANDING_URL = finalDataTobeLoaded.getLobbyUrl();
        }
    }
}
