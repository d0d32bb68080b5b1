package com.dalmenia.betdroid_lib;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInitInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigLoadInitTask;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.location.LocationHelper;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.UiHelper;

import java.util.concurrent.TimeUnit;

/**
 * Start-up of a multi-state app (a brand that is not stand-alone). onCreateApplication starts the
 * first config load and the location fetch side by side. Each one, when done, sends the local
 * broadcast "start_intialization" with the extra "extra": "dynacon_init_completed" after the
 * config load, "location_fetch_done" (with "stateName") after the location fetch (sent by
 * LocationHelper). BetdroidApplication waits for both before it picks the state and loads that
 * state's config through InitializeManager.
 */
public class SingleInitializeManager {

    private static final String ACTION_START_INITIALIZATION = "start_intialization";
    private static final String EXTRA = "extra";
    private static final String DYNACON_INIT_COMPLETED = "dynacon_init_completed";

    private static SingleInitializeManager instance;

    public static synchronized void setInstance(SingleInitializeManager manager) {
        instance = manager;
    }

    /**
     * The instance set by the application; a plain SingleInitializeManager when none was set.
     */
    public static synchronized SingleInitializeManager getInstance() {
        if (instance == null) {
            instance = new SingleInitializeManager();
        }
        return instance;
    }

    /**
     * Loads the first config on a background thread, retrying after the configured retry time
     * (Prefs aws retry count, in seconds) until a host answers; then hands its geolocation, unified
     * data and valid and stadium states to SingleInitConfig (and the unified data's settings to
     * Prefs; with a last state stored, that state's data becomes the final data), applies the saved
     * environment overrides outside production and sends
     * "dynacon_init_completed". On the main thread it starts the location fetch.
     */
    public void onCreateApplication(final BetdroidApplication application) {
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                DynaconConfigInitInfo info = loadInitConfig(application);
                if (info == null) {
                    return;
                }
                if (info.geoLocationData != null) {
                    SingleInitConfig.instance().setGeoLocationData(info.geoLocationData);
                }
                if (info.unifiedDataConfig != null) {
                    SingleInitConfig.instance().setUnifiedDataConfig(info.unifiedDataConfig);
                    SingleInitConfig.instance().setValidStates(info.validStates);
                    SingleInitConfig.instance().setStadiumStates(info.stadiumStates);
                    UiHelper.setSaveInitPosAPI(application, info.unifiedDataConfig);
                    Prefs.setStateSwitchUrl(application, info.unifiedDataConfig.getStateWitchUrl());
                    ActivityHelper.setPromoWebviewDebuging(application, info.unifiedDataConfig);
                    // A start with the last state stored skips the state's resolution: its data is final.
                    if (Prefs.checkForUnifiedLastStateBaseUrlAndAccessID(application)) {
                        application.storeStateData(Prefs.getLastStateCode(application));
                    }
                }
                if (!EnvironmentManager.isProductionEnvironment()) {
                    EnvironmentManager.applyEnvironmentConfigToAppConfig(info);
                }
                Intent intent = new Intent(ACTION_START_INITIALIZATION);
                intent.putExtra(EXTRA, DYNACON_INIT_COMPLETED);
                LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
            }
        }, "DynaconInitConfigLoad");
        loader.setDaemon(true);
        loader.start();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Without an activity yet, this reports a stored state at once; the fix itself is
                // fetched once the home screen has registered its activity.
                LocationHelper.getInstance(null).startLocationPool();
            }
        });
    }

    /**
     * Returns null only when the thread is interrupted while waiting to retry.
     */
    private DynaconConfigInitInfo loadInitConfig(BetdroidApplication application) {
        while (true) {
            DynaconConfigLoadInitTask task = new DynaconConfigLoadInitTask();
            task.doUpdate();
            Info info = task.getInfo();
            if (!task.hasError() && info instanceof DynaconConfigInitInfo) {
                return (DynaconConfigInitInfo) info;
            }
            Logger.e(Logger.Type.Exception, "Init config load failed, retrying");
            try {
                Thread.sleep(TimeUnit.SECONDS.toMillis(Math.max(1, Prefs.getAwsRetryCount(application))));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }
}
