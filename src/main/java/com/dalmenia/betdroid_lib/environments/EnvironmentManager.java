/*
 * Gives process-wide access to the selected environment configuration and derives service
 * endpoints, the POS access ID and geo-IP override values from it. One lazily created
 * EnvCurrentConfig, built from the application context under a lock, backs every lookup; most
 * helpers reach it through BetdroidApplication's instance rather than a passed context. Endpoint
 * helpers combine that configuration with values kept in Prefs and AppConfig. A separate static
 * flag for DynaCon API calls has only a getter and a setter here.
 */
package com.dalmenia.betdroid_lib.environments;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.environments.config.EnvCurrentConfig;
import com.dalmenia.betdroid_lib.environments.config.EnvironmentConfigData;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInitInfo;

import java.util.ArrayList;

public class EnvironmentManager {
    private static EnvCurrentConfig mCurrentConfig;
    private static final Object mLock = new Object();

    public static EnvCurrentConfig getCurrentConfig(Context context){
        synchronized (mLock) {
            if (mCurrentConfig == null){
                // Built from the application context so the shared instance outlives any activity;
                // once it exists, later context arguments are ignored.
                mCurrentConfig = new EnvCurrentConfig(context.getApplicationContext());
            }
            return mCurrentConfig;
        }
    }
    
    /**
     * Both overloads hand the saved environment data to the shared configuration, one for each
     * DynaCon info type.
     */
    public static void applyEnvironmentConfigToAppConfig(DynaconConfigInfo dynaconConfig){
        EnvCurrentConfig currentConfig = getCurrentConfig(BetdroidApplication.instance().getApplicationContext());
        currentConfig.applySavedEnvironmentData(dynaconConfig);
    }

    public static void applyEnvironmentConfigToAppConfig(DynaconConfigInitInfo dynaconConfigInitInfo){
        EnvCurrentConfig currentConfig = getCurrentConfig(BetdroidApplication.instance().getApplicationContext());
        currentConfig.applySavedEnvironmentData(dynaconConfigInitInfo);
    }
    
    public static EnvironmentConfigData getCurrentEnvironmentConfig(Context context){
        return getCurrentConfig(context).getEnvironmentConfig();
    }

    public static String getGcmSenderId(@NonNull Context context){
        return context.getString(R.string.gcm_defaultSenderId);
    }

    public static String getOverrideGeoIpAddress(){
        EnvironmentConfigData eco = getCurrentEnvironmentConfig(BetdroidApplication.instance().getApplicationContext());
        // Returns the stored value whether or not the override is enabled; isOverrideGeoIpAddress
        // checks that.
        return eco.getValue(eco.tags.GeoIpOverride.ipAddress);
    }

    public static String getOverrideGeoIpCountryId(){
        EnvironmentConfigData eco = getCurrentEnvironmentConfig(BetdroidApplication.instance().getApplicationContext());
        return eco.getValue(eco.tags.GeoIpOverride.countryId);
    }

    public static String getPosApiUrl(Context context){
        String base_url;
        // Starts from the last config host in Prefs; production always keeps it, while other
        // environments switch to the first configured POS URL when that list is non-empty.
        base_url = Prefs.getLastAvailableConfigHost(context);
        if (!getCurrentEnvironmentConfig(context).isProduction()){
            ArrayList<String> url = AppConfig.instance().getServicesConfig().getPosApiUrl();
            if (!url.isEmpty()) {
                base_url = url.get(0);
            }
        }
        return base_url;
    }

    public static String getPosPartnerId(){
        EnvironmentConfigData eco = getCurrentEnvironmentConfig(BetdroidApplication.instance().getApplicationContext());
        return eco.getValue(eco.tags.POS.partnerId);
    }
    
    public static PosUrls getPosUrls(Context context){
        String posBaseUrl;
        String bettingBaseUrl;
        String accessId;

        // The two branches build the same URLs and differ only in the access ID: the unified
        // last-state ID from Prefs, or the environment's POS partner ID.
        if(Prefs.checkForUnifiedLastStateBaseUrlAndAccessID(context)) {
            // The result is discarded; the call only makes sure the shared configuration exists
            // before the lookups below.
            getCurrentEnvironmentConfig(context);

            posBaseUrl = getPosApiUrl(context);
            bettingBaseUrl = AppConfig.instance().getServicesConfig().getBettingApiUrl();

            accessId = Prefs.getUnifiedLastStateAccessId(context);
            return new PosUrls(posBaseUrl, bettingBaseUrl, accessId);
        }
        EnvironmentConfigData currentEnv = getCurrentEnvironmentConfig(context);

        posBaseUrl = getPosApiUrl(context);
        bettingBaseUrl = AppConfig.instance().getServicesConfig().getBettingApiUrl();

        accessId = currentEnv.getValue(currentEnv.tags.POS.partnerId);

        return new PosUrls(posBaseUrl, bettingBaseUrl, accessId);

    }

    private static boolean isDynaConApiCall;

    public static boolean isDynaConApiCall() {
        return isDynaConApiCall;
    }

    public static void setDynaConApiCall(boolean dynaConApiCall) {
        isDynaConApiCall = dynaConApiCall;
    }

    public static boolean isOverrideGeoIpAddress(){
        EnvironmentConfigData eco = getCurrentEnvironmentConfig(BetdroidApplication.instance().getApplicationContext());
        boolean result = eco.isValueEnabled(eco.tags.GeoIpOverride.ipAddress);
        if (result){
            String ip = eco.getValue(eco.tags.GeoIpOverride.ipAddress);
            result = (ip != null && !ip.trim().isEmpty()) && !"0.0.0.0".equals(ip);
        }
        return result;
    }

    public static boolean isOverrideGeoIpCountryId(){
        EnvironmentConfigData eco = getCurrentEnvironmentConfig(BetdroidApplication.instance().getApplicationContext());
        return eco.isValueEnabled(eco.tags.GeoIpOverride.countryId);
    }

    public static boolean isProductionEnvironment(){
        // Passes the application object as the context, which is equivalent because
        // getCurrentConfig uses the application context anyway.
        return getCurrentEnvironmentConfig(BetdroidApplication.instance()).isProduction();
    }

    public static boolean isWin2Env(){
        EnvironmentConfigData eco = getCurrentEnvironmentConfig(BetdroidApplication.instance().getApplicationContext());
        // Case-insensitive prefix check on non-production only: "WIN2-QA" gives true, and any
        // production environment gives false.
        return (!eco.isProduction() && eco.getName().toLowerCase().startsWith("win2"));
    }

}
