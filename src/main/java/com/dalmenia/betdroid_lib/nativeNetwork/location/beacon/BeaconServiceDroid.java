package com.dalmenia.betdroid_lib.nativeNetwork.location.beacon;

import com.dalmenia.betdroid_lib.nativeNetwork.response.PlayerLoginBaseResponse;
import com.dalmenia.common_lib.Logger2;

/**
 * The Android beacon service. Ranging itself belongs to the beacon vendor's SDK, which this app
 * does not ship; this keeps the monitoring state.
 */
public class BeaconServiceDroid extends BeaconServiceBase {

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
        monitoring = true;
        Logger2.debug("BeaconServiceDroid", "Beacon monitoring started for " + player.getUserName());
    }
}
