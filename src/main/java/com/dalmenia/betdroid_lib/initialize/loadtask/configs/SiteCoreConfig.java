package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "SiteCore" feature: full URLs (SiteCore endpoint + path) of the content items the app
 * loads from SiteCore, and the SiteCore environment name. Each is "" until set.
 */
public class SiteCoreConfig {

    private volatile String updateAppMessage = "";
    private volatile String bottomNavigationItems = "";
    private volatile String taC = "";
    private volatile String playStorePopUpContent = "";
    private volatile String touchIdPopUp = "";
    private volatile String depositCTATutorial = "";
    private volatile String moreApps = "";
    private volatile String casinoCategories = "";
    private volatile String noPointInTennis = "";
    private volatile String usCompliancePopUpContent = "";
    private volatile String startupTutorial = "";
    private volatile String updatePopUpContent = "";
    private volatile String touchFaceIdPopUpContent = "";
    private volatile String homePageQuickLinks = "";
    private volatile String osPrimersPopupContent = "";
    private volatile String specialTournament = "";
    private volatile String ukLicense = "";
    private volatile String updatePopUpContentROW = "";
    private volatile String prePromptDialogContentPath = "";
    private volatile String androidAppStrings = "";
    private volatile String rateMyAppStringsPath = "";
    private volatile String environment = "";

    public void setUpdateAppMessage(String updateAppMessage) {
        this.updateAppMessage = updateAppMessage;
    }

    public void setBottomNavigationItems(String bottomNavigationItems) {
        this.bottomNavigationItems = bottomNavigationItems;
    }

    public void setTaC(String taC) {
        this.taC = taC;
    }

    public void setPlayStorePopUpContent(String playStorePopUpContent) {
        this.playStorePopUpContent = playStorePopUpContent;
    }

    public void setTouchIdPopUp(String touchIdPopUp) {
        this.touchIdPopUp = touchIdPopUp;
    }

    public void setDepositCTATutorial(String depositCTATutorial) {
        this.depositCTATutorial = depositCTATutorial;
    }

    public void setMoreApps(String moreApps) {
        this.moreApps = moreApps;
    }

    public void setCasinoCategories(String casinoCategories) {
        this.casinoCategories = casinoCategories;
    }

    public void setNoPointInTennis(String noPointInTennis) {
        this.noPointInTennis = noPointInTennis;
    }

    public void setUsCompliancePopUpContent(String usCompliancePopUpContent) {
        this.usCompliancePopUpContent = usCompliancePopUpContent;
    }

    public void setStartupTutorial(String startupTutorial) {
        this.startupTutorial = startupTutorial;
    }

    public void setUpdatePopUpContent(String updatePopUpContent) {
        this.updatePopUpContent = updatePopUpContent;
    }

    public void setTouchFaceIdPopUpContent(String touchFaceIdPopUpContent) {
        this.touchFaceIdPopUpContent = touchFaceIdPopUpContent;
    }

    public void setHomePageQuickLinks(String homePageQuickLinks) {
        this.homePageQuickLinks = homePageQuickLinks;
    }

    public void setOsPrimersPopupContent(String osPrimersPopupContent) {
        this.osPrimersPopupContent = osPrimersPopupContent;
    }

    public void setSpecialTournament(String specialTournament) {
        this.specialTournament = specialTournament;
    }

    public void setUKLicense(String ukLicense) {
        this.ukLicense = ukLicense;
    }

    public void setUpdatePopUpContentROW(String updatePopUpContentROW) {
        this.updatePopUpContentROW = updatePopUpContentROW;
    }

    public void setPrePromptDialogContentPath(String prePromptDialogContentPath) {
        this.prePromptDialogContentPath = prePromptDialogContentPath;
    }

    public void setAndroidAppStrings(String androidAppStrings) {
        this.androidAppStrings = androidAppStrings;
    }

    public void setRateMyAppStringsPath(String rateMyAppStringsPath) {
        this.rateMyAppStringsPath = rateMyAppStringsPath;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getDepositCTATutorial() {
        return depositCTATutorial;
    }

    public String getPlayStorePopUpContent() {
        return playStorePopUpContent;
    }

    public String getUpdatePopUpContent() {
        return updatePopUpContent;
    }

    public String getUsCompliancePopUpContent() {
        return usCompliancePopUpContent;
    }

    public String getTouchFaceIdPopUpContent() {
        return touchFaceIdPopUpContent;
    }

    public String getAndroidAppStrings() {
        return androidAppStrings;
    }

    public String getPrePromptDialogContentPath() {
        return prePromptDialogContentPath;
    }

    public String getTaC() {
        return taC;
    }
}
