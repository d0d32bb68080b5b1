package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import com.dalmenia.betdroid_lib.brandconfig.BrandConfig;
import com.dalmenia.betdroid_lib.util.Empty;

import java.util.ArrayList;

/**
 * Settings for installs from the Play Market: where and in which countries the app is offered,
 * the version gates and update link, the upgrade and rate-the-app styling, and the lobby URL.
 * The style guides and the brand name stay null until set; URLs are "".
 */
public class PlayMarketConfig {

    private volatile boolean enabled;
    /** Countries in lower case, read as set by listMode. */
    private volatile BrandConfig.RegionsListMode listMode = BrandConfig.RegionsListMode.BLACK_LIST;
    private volatile String[] countryList = Empty.STRING_ARRAY;
    private volatile int lastSupportedVersionCode;
    private volatile int latestVersionCode;
    private volatile String updateUrl = "";
    private volatile String updateScheme = "";
    private volatile boolean playStoreUpgradeReq;
    private volatile boolean geoPoolReq;
    private volatile UpgradeDialogStyleGuideConfig upgradeDialogStyleGuideConfig;
    private volatile String brandName;
    /** Package names of the installers (stores) counted as the Play Market. */
    private volatile ArrayList<String> installerPackageNames = new ArrayList<>();
    private volatile NewRateMyAppStyleGuideConfig newRateMyAppStyleGuideConfig;
    private volatile String newWebUrl = "";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BrandConfig.RegionsListMode getListMode() {
        return listMode;
    }

    public void setListMode(BrandConfig.RegionsListMode listMode) {
        this.listMode = listMode;
    }

    public String[] getCountryList() {
        return countryList;
    }

    public void setCountryList(String[] countryList) {
        this.countryList = countryList;
    }

    public int getLastSupportedVersionCode() {
        return lastSupportedVersionCode;
    }

    public void setLastSupportedVersionCode(int lastSupportedVersionCode) {
        this.lastSupportedVersionCode = lastSupportedVersionCode;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public void setLatestVersionCode(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUpdateScheme(String updateScheme) {
        this.updateScheme = updateScheme;
    }

    public boolean isPlayStoreUpgradeReq() {
        return playStoreUpgradeReq;
    }

    public void setPlayStoreUpgradeReq(boolean playStoreUpgradeReq) {
        this.playStoreUpgradeReq = playStoreUpgradeReq;
    }

    public boolean isGeoPoolReq() {
        return geoPoolReq;
    }

    public void setGeoPoolReq(boolean geoPoolReq) {
        this.geoPoolReq = geoPoolReq;
    }

    public UpgradeDialogStyleGuideConfig getUpgradeDialogStyleGuideConfig() {
        return upgradeDialogStyleGuideConfig;
    }

    public void setUpgradeDialogStyleGuideConfig(UpgradeDialogStyleGuideConfig upgradeDialogStyleGuideConfig) {
        this.upgradeDialogStyleGuideConfig = upgradeDialogStyleGuideConfig;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public ArrayList<String> getInstallerPackageNames() {
        return installerPackageNames;
    }

    public void setInstallerPackageNames(ArrayList<String> installerPackageNames) {
        this.installerPackageNames = installerPackageNames;
    }

    public NewRateMyAppStyleGuideConfig getNewRateMyAppStyleGuideConfig() {
        return newRateMyAppStyleGuideConfig;
    }

    public void setNewRateMyAppStyleGuideConfig(NewRateMyAppStyleGuideConfig newRateMyAppStyleGuideConfig) {
        this.newRateMyAppStyleGuideConfig = newRateMyAppStyleGuideConfig;
    }

    public String getNewWebUrl() {
        return newWebUrl;
    }

    public void setNewWebUrl(String newWebUrl) {
        this.newWebUrl = newWebUrl;
    }
}
