/*
 * Holds app-wide settings: on/off switches, update URLs, version codes, a minimum API level, host
 * lists, theme colors, contact emails and nested screenshot, settings-icon and theme-color config
 * objects. Most members only store and return a value. Two members compute their answer.
 * apiSupported compares the device's Android SDK level with the stored minimum.
 * isPlayStoreUpgradeReq either asks AppConfig's Play Market config or uses its own field,
 * depending on how the app was installed. All fields except unifiedValidStates are volatile, and
 * collections are stored and returned by reference, so a caller that changes a returned list or
 * set changes the shared config.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import android.os.Build;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class GeneralConfig {

    /**
     * enableApp starts true, so the app counts as enabled until a setter turns it off. The other
     * switches start false.
     */
    private volatile boolean enableApp = true;
    private volatile URL updateUrl;
    private volatile boolean enableShowLaterButton;
    private volatile boolean enableVanillaCheck = false;
    /**
     * This is the only field here that is not volatile, so a list set on one thread is not
     * guaranteed to be visible on another without other synchronization.
     */
    private ArrayList<String> unifiedValidStates;
    private volatile Map<String, String> themeColors;
    private volatile boolean enableGeoCheckForReview;
    private volatile String customerServiceEmail;
    private volatile boolean enableInAppNotifications;
    private volatile boolean enableLocationPopUpBlocker;
    private volatile URL newUpdateUrl;
    private volatile String operationsTeamEmail;
    /**
     * This is the minimum Android API level that apiSupported checks against. It starts at 0,
     * which every device level meets.
     */
    private volatile int lastSupportedApiLevel;
    private volatile ScreenshotCapture screenshotcapture;
    private volatile boolean enableScreenCapture = false;
    private volatile boolean isGeoPoolReq;
    /**
     * This value is read only when the app is not reported as a Play Market install. See
     * isPlayStoreUpgradeReq.
     */
    private volatile boolean isPlayStoreUpgradeReq = false;
    private volatile SettingsIconConfig mSettingsIconConfig;
    private volatile boolean enableMaintenance;
    private volatile Set<String> deepLinkUrlHosts;
    private volatile boolean enableDeepLinkWithState;
    private volatile ThemeColorsConfig themeColorsConfig;
    private volatile boolean enableDeepLinkDomains = false;
    private volatile int latestVersionCode;
    private volatile int lastSupportedVersionCode;
    private volatile ArrayList<String> knownHosts;
    private volatile String copyright;

    /**
     * Returns true when the device's SDK_INT is at least the stored minimum. For example, a
     * minimum of 21 gives true on a device at 23 and false on a device at 19.
     */
    public boolean apiSupported() {
        return (android.os.Build.VERSION.SDK_INT >= lastSupportedApiLevel);
    }

    public String getCopyright() {
        return copyright;
    }

    public String getCustomerServiceEmail() {
        return customerServiceEmail;
    }

    public Set<String> getDeepLinkUrlHosts() {
        return deepLinkUrlHosts;
    }

    /**
     * Returns the stored list itself rather than a copy. The same holds for the set from
     * getDeepLinkUrlHosts and the map from getThemeColors.
     */
    public ArrayList<String> getKnownHosts() {
        return knownHosts;
    }

    public int getLastSupportedApiLevel() {
        return lastSupportedApiLevel;
    }

    public int getLastSupportedVersionCode() {
        return lastSupportedVersionCode;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public URL getNewUpdateUrl() {
        return newUpdateUrl;
    }


    public String getOperationsTeamEmail() {
        return operationsTeamEmail;
    }


    public ScreenshotCapture getScreenshotcapture() {
        return screenshotcapture;
    }

    public SettingsIconConfig getSettingsIconConfig() {
        return mSettingsIconConfig;
    }


    public Map<String, String> getThemeColors() {
        return themeColors;
    }

    public ThemeColorsConfig getThemeColorsConfig() {
        return themeColorsConfig;
    }

    public ArrayList<String> getUnifiedValidStates() {
        return unifiedValidStates;
    }

    public URL getUpdateUrl() {
        return updateUrl;
    }

    public boolean isEnableApp() {
        return enableApp;
    }

    public boolean isEnableDeepLinkDomains() {
        return enableDeepLinkDomains;
    }

    public boolean isEnableDeepLinkWithState() {
        return enableDeepLinkWithState;
    }

    public boolean isEnableGeoCheckForReview() {
        return enableGeoCheckForReview;
    }

    public boolean isEnableInAppNotifications() {
        return enableInAppNotifications;
    }

    public boolean isEnableLocationPopUpBlocker() {
        return enableLocationPopUpBlocker;
    }

    public boolean isEnableMaintenance() {
        return enableMaintenance;
    }

    public boolean isEnableScreenCapture() {
        return enableScreenCapture;
    }

    public boolean isEnableShowLaterButton() {
        return enableShowLaterButton;
    }

    public boolean isEnableVanillaCheck() {
        return enableVanillaCheck;
    }

    public boolean isGeoPoolReq() {
        return isGeoPoolReq;
    }

    /**
     * When InitializeManager reports a Play Market install, the answer comes from AppConfig's Play
     * Market config and this object's own field is ignored. Otherwise the field set through
     * setPlayStoreUpgradeReq is returned.
     */
    public boolean isPlayStoreUpgradeReq() {
        try {
            if (InitializeManager.isAppFromPlayMarket(BetdroidApplication.instance())) {
                return AppConfig.instance().getPlayMarketConfig().isPlayStoreUpgradeReq();
            } else {
                return isPlayStoreUpgradeReq;
            }
        } catch (final Exception ignore) {
        }
        // Any exception from the install check or the AppConfig lookup is swallowed and lands
        // here, so a failed lookup reports that an upgrade is required.
        return true;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setCustomerServiceEmail(String customerServiceEmail) {
        this.customerServiceEmail = customerServiceEmail;
    }

    public void setDeepLinkUrlHosts(Set<String> deepLinkUrlHosts) {
        this.deepLinkUrlHosts = deepLinkUrlHosts;
    }

    public void setEnableApp(boolean enableApp) {
        this.enableApp = enableApp;
    }

    public void setEnableDeepLinkDomains(boolean enableDeepLinkDomains) {
        this.enableDeepLinkDomains = enableDeepLinkDomains;
    }

    public void setEnableDeepLinkWithState(boolean enableDeepLinkWithState) {
        this.enableDeepLinkWithState = enableDeepLinkWithState;
    }

    public void setEnableGeoCheckForReview(boolean enableGeoCheckForReview) {
        this.enableGeoCheckForReview = enableGeoCheckForReview;
    }

    public void setEnableInAppNotifications(boolean enableInAppNotifications) {
        this.enableInAppNotifications = enableInAppNotifications;
    }

    public void setEnableLocationPopUpBlocker(boolean enableLocationPopUpBlocker) {
        this.enableLocationPopUpBlocker = enableLocationPopUpBlocker;
    }

    public void setEnableMaintenance(boolean enableMaintenance) {
        this.enableMaintenance = enableMaintenance;
    }

    public void setEnableScreenCapture(boolean enableScreenCapture) {
        this.enableScreenCapture = enableScreenCapture;
    }

    public void setEnableShowLaterButton(boolean enableShowLaterButton) {
        this.enableShowLaterButton = enableShowLaterButton;
    }

    public void setEnableVanillaCheck(boolean enableVanillaCheck) {
        this.enableVanillaCheck = enableVanillaCheck;
    }

    public void setGeoPoolReq(boolean geoPoolReq) {
        isGeoPoolReq = geoPoolReq;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getKnownHosts.
     */
    public void setKnownHosts(ArrayList<String> knownHosts) {
        this.knownHosts = knownHosts;
    }

    public void setLastSupportedApiLevel(int lastSupportedApiLevel) {
        this.lastSupportedApiLevel = lastSupportedApiLevel;
    }

    public void setLastSupportedVersionCode(int lastSupportedVersionCode) {
        this.lastSupportedVersionCode = lastSupportedVersionCode;
    }

    public void setLatestVersionCode(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public void setNewUpdateUrl(URL newUpdateUrl) {
        this.newUpdateUrl = newUpdateUrl;
    }

    public void setOperationsTeamEmail(String operationsTeamEmail) {
        this.operationsTeamEmail = operationsTeamEmail;
    }

    public void setPlayStoreUpgradeReq(boolean playStoreUpgradeReq) {
        isPlayStoreUpgradeReq = playStoreUpgradeReq;
    }

    public void setScreenshotcapture(ScreenshotCapture screenshotcapture) {
        this.screenshotcapture = screenshotcapture;
    }

    public void setSettingsIconConfig(SettingsIconConfig settingsIconConfig) {
        this.mSettingsIconConfig = settingsIconConfig;
    }

    public void setThemeColors(Map<String, String> themeColors) {
        this.themeColors = themeColors;
    }

    public void setThemeColorsConfig(ThemeColorsConfig themeColorsConfig) {
        this.themeColorsConfig = themeColorsConfig;
    }

    public void setUnifiedValidStates(ArrayList<String> unifiedValidStates) {
        this.unifiedValidStates = unifiedValidStates;
    }

    public void setUpdateUrl(URL updateUrl) {
        this.updateUrl = updateUrl;
    }
}
