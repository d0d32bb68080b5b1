/*
 * Reacts to web messages that start or stop beacon polling during selfie verification on the home
 * activity. A start message pauses geolocation and switches the GeoLocationManager into
 * selfie-verification mode. When the brand config asks for Bluetooth permission, it then either
 * requests that permission or reports Bluetooth as enabled to the web container and moves on to
 * turning Bluetooth on or checking camera permission. A stop message turns selfie verification
 * off, re-registers IP-pool handling and restarts geolocation. It then clears the activity's
 * camera-permission state and Bluetooth receiver. The geoLocationManager field is fetched again
 * from the application on each message.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import androidx.annotation.NonNull;

import app.geolocation.GeoLocationManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class KycBeaconsPoolingHandler extends AbstractWebMessageObserver {

    private static KycBeaconsPoolingHandler instance;
    private final HomeActivityWrapper mHomeActivityWrapper;
    private GeoLocationManager geoLocationManager;

    private KycBeaconsPoolingHandler(HomeActivityWrapper activity) {
        this.mHomeActivityWrapper = activity;
    }

    /**
     * Created lazily, and created again when a later call passes a different activity, so the
     * handler always acts on the current activity.
     */
    public static KycBeaconsPoolingHandler getInstance(HomeActivityWrapper activity) {
        // Passing null keeps the existing handler. If none exists yet, a handler holding a null
        // activity is created.
        if (instance == null || (activity != null && instance.mHomeActivityWrapper != activity)) {
            instance = new KycBeaconsPoolingHandler(activity);
        }
        return instance;
    }

    /**
     * Matches eventName ignoring case. A missing eventName throws inside the try and gives false,
     * so the message is ignored.
     */
    private boolean isStartBeaconPooling(@NonNull JSONObject json) {
        try {
            String eventName = json.getString("eventName");
            return eventName.equalsIgnoreCase("START_BEACON_POLLING");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isStopBeaconPooling(JSONObject json) {
        try {
            String eventName = json.getString("eventName");
            return eventName.equalsIgnoreCase("STOP_BEACON_POLLING");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isValidCCB(String ccb) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        if (isStartBeaconPooling(json)) {
            // Geolocation is stopped before selfie mode is set. A null manager skips both steps,
            // but the Bluetooth checks below still run.
            geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
            if (geoLocationManager != null) {
                geoLocationManager.stopGeolocation();
                geoLocationManager.setSelfieVerification(true);
            }
            FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
            // Without a selfie-verification section in the features config, nothing
            // Bluetooth-related happens, so a start message at most pauses geolocation.
            if (featuresConfig != null && featuresConfig.getSelfieVerificationProcess() != null) {
                final boolean isBluetoothPermission = featuresConfig.getSelfieVerificationProcess().isEnableBluetoothPermission();
                if (isBluetoothPermission) {
                    // A missing permission leads only to a request. The web container gets
                    // BLUETOOTH_ENABLED only when the permission is already held, and the
                    // adapter's on/off state is then checked.
                    if (!Utility.checkBluetoothPermissions(mHomeActivityWrapper)) {
                        Utility.checkAndRequestBluetoothPermission(mHomeActivityWrapper, true);
                    } else {
                        ActivityHelper.sendBluetoothStatus(mHomeActivityWrapper.webContainer, "BLUETOOTH_ENABLED");
                        checkBLENotificationCheck(Utility.isBluetoothEnabled(), mHomeActivityWrapper);
                    }
                }
            }
        } else if (isStopBeaconPooling(json)) {
            geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
            // The geolocation reset needs both a selfie-verification config and a manager. The
            // camera-state reset and receiver unregistering below run for every stop message.
            if(AppConfig.instance().getFeaturesConfig() != null && AppConfig.instance().getFeaturesConfig().getSelfieVerificationProcess() != null) {
                geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
                if (geoLocationManager != null) {
                    geoLocationManager.stopGeolocation();
                    geoLocationManager.setSelfieVerification(false);
                    InterceptorLoginHandler.getInstance(mHomeActivityWrapper).registerIpPoolReceivers(false);
                    geoLocationManager.restartGeolocation(false);
                }
            }
            mHomeActivityWrapper.setCameraPermFlowStarted(false);
            mHomeActivityWrapper.setCameraDialogBuilder(null);
            mHomeActivityWrapper.setCameraPermDialog(null);
            // Uses the manager fetched at the top of this branch, so the receiver is unregistered
            // even when the config check above failed.
            if (geoLocationManager != null) {
                geoLocationManager.unregisterBluetoothReceiver(mHomeActivityWrapper);
            }
        }
    }

    /**
     * Called only from the start branch with the field itself, so the parameter and
     * this.mHomeActivityWrapper name the same activity. With Bluetooth on, the flow goes to the
     * camera-permission check. With it off, the user is asked to turn it on under
     * Utility.BLUETOOTH_REQUEST_CODE.
     */
    private void checkBLENotificationCheck(boolean isEnabled, HomeActivityWrapper mHomeActivityWrapper) {
        if (isEnabled) {
            Utility.checkKycBeaconsCameraPermission(this.mHomeActivityWrapper);
        } else {
            Utility.enableBluetooth(mHomeActivityWrapper, Utility.BLUETOOTH_REQUEST_CODE);
        }
    }

}
