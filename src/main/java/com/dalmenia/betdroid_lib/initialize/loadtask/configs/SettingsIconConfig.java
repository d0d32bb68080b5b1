package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;

/**
 * The "enableSettingsIconIPSecureID" setting: whether the environment settings icon may be shown,
 * and the devices allowed to see it. The two lists are index-aligned: ipAddress[i] goes with
 * secureId[i]. They stay null when the config lists no devices.
 */
public class SettingsIconConfig {

    private volatile boolean displaySettingsIcon;
    private volatile ArrayList<String> ipAddress;
    private volatile ArrayList<String> secureId;

    public boolean isDisplaySettingsIcon() {
        return displaySettingsIcon;
    }

    public void setDisplaySettingsIcon(boolean displaySettingsIcon) {
        this.displaySettingsIcon = displaySettingsIcon;
    }

    public ArrayList<String> getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(ArrayList<String> ipAddress) {
        this.ipAddress = ipAddress;
    }

    public ArrayList<String> getSecureId() {
        return secureId;
    }

    public void setSecureId(ArrayList<String> secureId) {
        this.secureId = secureId;
    }
}
