/*
 * Stores biometric login timing as readable strings for Gson. Setters take raw longs and format
 * them, so getters and toString return text rather than numbers. Timestamps go through
 * formatTimestamp and durations through formatDuration. configValue is given in seconds and
 * remainingTime in milliseconds. biometricCredClear defaults to false.
 */
package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class KibanaBiometricLoginInfo {

    @SerializedName("manualLoginTime")
    @Expose
    private String manualLoginTime;

    @SerializedName("currentTime")
    @Expose
    private String currentTime;

    @SerializedName("configValue")
    @Expose
    private String configValue;

    @SerializedName("remainingTime")
    @Expose
    private String remainingTime;

    @SerializedName("biometricCredClear")
    @Expose
    private boolean biometricCredClear;

    /**
     * Splits milliseconds into whole days, hours and minutes and drops the seconds. For example,
     * 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, which prints as "1d : 1h : 1m".
     * Negative input gives negative parts.
     */
    private String formatDuration(long millis) {
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        return String.format("%dd : %dh : %dm", days, hours, minutes);
    }

    private String formatTimestamp(long timestamp) {
        // Creates a new SimpleDateFormat on each call, since that class is not thread-safe. It
        // uses the default time zone, so the same epoch milliseconds print differently on devices
        // in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getManualLoginTime() {
        return manualLoginTime;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public boolean isBiometricCredClear() {
        return biometricCredClear;
    }

    public void setBiometricCredClear(boolean biometricCredClear) {
        this.biometricCredClear = biometricCredClear;
    }

    public void setConfigValue(long configValue) {
        // Takes seconds and converts them to milliseconds, so 3600 becomes "0d : 1h : 0m". The
        // input must stay at or below Long.MAX_VALUE / 1000, or the multiplication overflows.
        this.configValue = formatDuration(configValue * 1000);
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = formatTimestamp(currentTime);
    }

    public void setManualLoginTime(long manualLoginTime) {
        this.manualLoginTime = formatTimestamp(manualLoginTime);
    }

    public void setRemainingTime(long remainingTime) {
        // Unlike setConfigValue, this setter expects milliseconds, not seconds.
        this.remainingTime = formatDuration(remainingTime);
    }

    @Override
    public String toString() {
        return "KibanaBiometricLoginInfo{" +
                "manualLoginTime='" + manualLoginTime + '\'' +
                ", currentTime='" + currentTime + '\'' +
                ", configValue='" + configValue + '\'' +
                ", remainingTime='" + remainingTime + '\'' +
                ", biometricCredClear=" + biometricCredClear +
                '}';
    }
}
