package com.dalmenia.betdroid_lib.nativeNetwork.location.beacon;

import com.dalmenia.betdroid_lib.nativeNetwork.response.PlayerLoginBaseResponse;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.common_lib.Logger2;
import com.velvetec.client.VelveTecClient;
import com.velvetec.client.VelveTecClientException;
import com.velvetec.client.VelveTecClientStopUpdatingListener;

/**
 * The Android beacon service: hands the licence to the VelveTec client, whose continuous updating
 * ranges the beacons, and keeps the monitoring state.
 */
public class BeaconServiceDroid extends BeaconServiceBase implements VelveTecClientStopUpdatingListener {

    private static final BeaconServiceDroid sInstance = new BeaconServiceDroid();

    private volatile boolean monitoring;

    public static BeaconServiceDroid getInstance() {
        return sInstance;
    }

    private BeaconServiceDroid() {
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    @Override
    protected void startMonitoring(String license, PlayerLoginBaseResponse player) {
        try {
            VelveTecClient client = VelveTecClient.getInstance(BetdroidApplication.instance());
            client.setStopUpdatingListener(this);
            client.setDeviceConfigEventListener(disabled -> false);
            client.setLicense(license);
            client.setUserId(player.getUserName());
            client.startUpdating();
            monitoring = true;
            Logger2.debug("BeaconServiceDroid", "Beacon monitoring started for " + player.getUserName());
        } catch (VelveTecClientException e) {
            Logger2.error("BeaconServiceDroid", "Beacon monitoring not started: " + e.getMessage());
        }
    }

    @Override
    public void onStopUpdating(com.velvetec.client.Error error, String message) {
        monitoring = false;
        Logger2.error("BeaconServiceDroid", "Beacon monitoring stopped: " + error.getCode() + " " + message);
    }
}
