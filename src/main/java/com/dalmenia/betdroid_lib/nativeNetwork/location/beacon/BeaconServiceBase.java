package com.dalmenia.betdroid_lib.nativeNetwork.location.beacon;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.nativeNetwork.response.PlayerLoginBaseResponse;
import com.dalmenia.common_lib.Logger2;

/**
 * Beacon location of a logged-in player: needs the licence first, then starts monitoring for the
 * player who logged in.
 */
public abstract class BeaconServiceBase {

    private static final String TAG = "BeaconService";

    private volatile String licenseString;
    private volatile PlayerLoginBaseResponse player;

    public void setLicenseString(@Nullable String licenseString) {
        this.licenseString = licenseString;
    }

    @Nullable
    public String getLicenseString() {
        return licenseString;
    }

    /**
     * Starts monitoring for the player. Without a licence or a player nothing starts.
     */
    public void playerLogin(@Nullable PlayerLoginBaseResponse playerLogin) {
        if (TextUtils.isEmpty(licenseString) || playerLogin == null) {
            Logger2.error(TAG, "Beacon monitoring not started: licence or player missing");
            return;
        }
        player = playerLogin;
        startMonitoring(licenseString, playerLogin);
    }

    /**
     * The player monitoring runs for; null before playerLogin.
     */
    @Nullable
    public PlayerLoginBaseResponse getPlayer() {
        return player;
    }

    protected abstract void startMonitoring(String license, PlayerLoginBaseResponse player);
}
