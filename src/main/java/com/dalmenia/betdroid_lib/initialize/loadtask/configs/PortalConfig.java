/*
 * Holds the portal's web configuration: base web URLs, many relative page paths, page lists,
 * tracking settings and feature flags. Each value is filled in by a setter and read back by a
 * matching getter. Most fields are volatile, so a value set on one thread is seen by readers on
 * another, but no lock groups several fields into one update. Only a few getters compute rather
 * than return. getAppVersionParam builds a version suffix from the installed version code, and
 * getmWebUrl picks the start URL from app-store or standalone brand settings and appends that
 * suffix. setmWebUrl routes its argument by the same standalone check.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.common_lib.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class PortalConfig {

    /**
     * Page lists are stored and returned as the caller's own list references, not copies, so a
     * caller that changes a list it got or passed in changes what every reader sees. They stay
     * null until their setter runs.
     */
    private volatile List<String> mSensitivePages;
    private volatile List<String> mSliderGameSensitivePages;
    private volatile List<String> mNotificationSensitivePages;
    /**
     * Stored as a single string, returned unchanged; nothing in this class parses it.
     */
    private volatile String mTrackingPlaceholders;
    /**
     * Gate for getAppVersionParam: while false, that getter returns an empty string whatever
     * appVersionParam holds. It defaults to false.
     */
    private boolean appendAppVersion;
    /**
     * Template that must contain the literal {version} to be used. Without it, getAppVersionParam
     * returns an empty string even when appending is enabled.
     */
    private String appVersionParam;
    private String geoBlockUrl;

    /**
     * Two start URLs are kept apart: mWebUrl serves non-standalone brands and mNewWebUrl serves
     * standalone brands. setmWebUrl writes one or the other, and getmWebUrl reads the matching
     * one.
     */
    private volatile String mWebUrl;
    private volatile String mNewWebUrl;
    private volatile boolean enableTrackingUrlLoading;
    private volatile boolean isEnable;
    /**
     * Starts as true, unlike the other flags, which start false; only setM2Migrated changes it.
     */
    private volatile boolean isM2Migrated = true;


    public List<String> getNotificationSensitivePages() {
        return mNotificationSensitivePages;
    }

    public List<String> getmSensitivePages() {
        return mSensitivePages;
    }

    public List<String> getSliderGameSensitivePages() {
        return mSliderGameSensitivePages;
    }

    public String getmTrackingPlaceholders() {
        return mTrackingPlaceholders;
    }

    public boolean isAppendAppVersion() {
        return appendAppVersion;
    }

    /**
     * Returns the suffix that the web URL getters append to a base URL.
     */
    public String getAppVersionParam() {
        // All three conditions must hold. A null template, a template without the placeholder, or
        // appending switched off each yield an empty string rather than the raw template.
        if(this.isAppendAppVersion() && appVersionParam != null && appVersionParam.contains("{version}")){
            // Every occurrence of {version} is replaced with the installed version code. For
            // example, a template of &v={version} with version code 412 gives &v=412.
            return appVersionParam.replace("{version}",
                    String.valueOf(ActivityHelper.versionCode(BetdroidApplication.instance())));
        }
        return "";
    }

    public String getGeoBlockUrl() {
        return geoBlockUrl;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public String getPostLoginPath() {
        return postLoginPath;
    }

    public String getPromotionDetailPath() {
        return promotionDetailPath;
    }

    public String getPromotionsPath() {
        return promotionsPath;
    }

    public String getRegistrationPath() {
        return registrationPath;
    }

    public String getRegistrationBonusPath() {
        return registrationBonusPath;
    }

    public String getContactPath() {
        return contactPath;
    }

    public String getMyBonusesPath() {
        return myBonusesPath;
    }

    public String getTransactionHistoryPath() {
        return transactionHistoryPath;
    }

    public String getKycPath() {
        return kycPath;
    }

    public String getSelfExclusionPath() {
        return selfExclusionPath;
    }

    public String getAccountVerificationPath() {
        return accountVerificationPath;
    }

    public String getWorkflowPath() {
        return workflowPath;
    }


    private volatile String portalUrl;
    private volatile String postLoginPath;
    private volatile String promotionDetailPath;
    private volatile String promotionsPath;
    private volatile String helpImprintPath;
    private volatile String helpProtectorPath;
    private volatile String helpGtacPath;
    private volatile String registrationPath;
    private volatile String registrationBonusPath;
    private volatile String contactPath;
    private volatile String myBonusesPath;
    private volatile String myFreeSpinsPath;
    private volatile String myBonusHistoryPath;
    private String authadaConfigPath;
    private String authadaCertHash;
    private volatile String transactionHistoryPath;
    private volatile String kycPath;
    private String authadaKYCPath;
    private String idnowKYCPath;
    private String idnowAutoKycPath;
    private volatile String selfExclusionPath;
    private volatile String accountVerificationPath;
    private volatile String myInboxPath;
    private volatile String workflowPath;
    private volatile String accountLimitsPath;
    private volatile String forgotPasswordPath;
    private volatile String forgotUsernamePath;
    private volatile String helpGermanTaxationPath;
    private volatile String helpSliderPerfectBlackJackProPath;
    private volatile String helpSliderEuroRoulettePath;
    private volatile String helpSliderBlackjackPath;
    private volatile String helpSliderRoulettePath;
    private volatile String helpSportsBettingGeneralRemarksPath;
    private volatile String helpSportsBettingSpecialRulesPath;
    private volatile String helpEarlyPayoutPath;
    private volatile String helpEarlyPayoutTacPath;
    private volatile String helpFreeBetFaqPath;
    private volatile String helpFreeBetTacPath;
    private volatile String helpResponsibleGamingPath;
    private volatile String helpResponsible18plusPath;
    private volatile String helpResponsible21plusPath;
    private volatile String helpExtendedOfferPath;
    private volatile String casinoGamePath;
    private volatile String casinoLobbyPath;
    private volatile String depositLimitsPath;
    private volatile boolean enableLoginUserNamePrefill;
    /**
     * Stored as the caller's set reference and returned as-is; null until setGeoRestrictedUrls
     * runs.
     */
    private volatile Set<String> geoRestrictedUrls;

    /**
     * Not volatile, unlike most fields here, so it gets no cross-thread visibility guarantee.
     */
    private JSONObject winNotificationTrackObj;
    private volatile List<String> genericUrlHosts;
    private String singleAppUrlHost;
    /**
     * Not volatile and may be null; getAddressBarUrls covers the null case for readers.
     */
    private List<String> addressBarUrls;

    private volatile boolean wipeCookies;

    public boolean isEnableTrackingUrlLoading() {
        return enableTrackingUrlLoading;
    }

    public String getHelpImprintPath() {
        return helpImprintPath;
    }

    public String getHelpProtectorPath() {
        return helpProtectorPath;
    }

    public String getHelpGtacPath() {
        return helpGtacPath;
    }

    /**
     * Builds the start URL as a base URL plus getAppVersionParam, choosing the base in a fixed
     * order: first the app-store config, then the standalone field, then the non-standalone field.
     */
    public String getmWebUrl() {
        try {
            // The app-store check comes before the standalone check. An app-store install
            // therefore always reads the app-store config's URL, even when setmWebUrl stored the
            // value in mWebUrl for a non-standalone brand.
            if (InitializeManager.isAppFromPlayMarket(BetdroidApplication.instance())) {
                return AppConfig.instance().getPlayMarketConfig().getNewWebUrl()+getAppVersionParam();
            } else {
                // Must use the same standalone test as setmWebUrl. Otherwise the getter would read
                // the field that the setter did not write.
                if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                    Logger2.error("NewWebUrl",mNewWebUrl+getAppVersionParam());
                    // A null mNewWebUrl is not replaced here; string concatenation renders it as
                    // the text null followed by the suffix.
                    return mNewWebUrl+getAppVersionParam();
                } else {
                    return mWebUrl+getAppVersionParam();
                }
            }
        } catch (Exception e) {
            // Any exception in the branches collapses to an empty string, including a null
            // app-store config on an app-store install, so callers must handle an empty URL.
            return "";
        }
    }
    /**
     * Unlike getmWebUrl, this ignores brand and app-store state and always reads mNewWebUrl, with
     * the version suffix appended.
     */
    public String getmNewWebUrl() {
        return mNewWebUrl+getAppVersionParam();
    }

    public Set<String> getGeoRestrictedUrls() {
        return geoRestrictedUrls;
    }

    public String getHelpGermanTaxationPath() {
        return helpGermanTaxationPath;
    }

    public String getAccountLimitsPath() {
        return accountLimitsPath;
    }

    public String getForgotPasswordPath() {
        return forgotPasswordPath;
    }

    public String getForgotUsernamePath() {
        return forgotUsernamePath;
    }

    /**
     * Never returns null. When nothing was set, it returns a new empty list on each call, so
     * adding to that list is not kept.
     */
    public List<String> getAddressBarUrls() {
        if (addressBarUrls != null) {
            return addressBarUrls;
        }
        return new ArrayList<>();
    }

    public List<String> getGenericUrlHosts() {
        return genericUrlHosts;
    }

    public JSONObject getWinNotificationTrackObj() {
        return winNotificationTrackObj;
    }

    public String getHelpSliderPerfectBlackJackProPath() {
        return helpSliderPerfectBlackJackProPath;
    }

    public String getHelpSliderEuroRoulettePath() {
        return helpSliderEuroRoulettePath;
    }

    public String getHelpSliderBlackjackPath() {
        return helpSliderBlackjackPath;
    }

    public String getHelpSliderRoulettePath() {
        return helpSliderRoulettePath;
    }

    public String getHelpSportsBettingGeneralRemarksPath() {
        return helpSportsBettingGeneralRemarksPath;
    }

    public String getHelpSportsBettingSpecialRulesPath() {
        return helpSportsBettingSpecialRulesPath;
    }

    public String getHelpEarlyPayoutPath() {
        return helpEarlyPayoutPath;
    }

    public String getHelpEarlyPayoutTacPath() {
        return helpEarlyPayoutTacPath;
    }

    public String getHelpFreeBetFaqPath() {
        return helpFreeBetFaqPath;
    }

    public String getHelpFreeBetTacPath() {
        return helpFreeBetTacPath;
    }

    public String getHelpResponsibleGamingPath() {
        return helpResponsibleGamingPath;
    }

    public String getHelpResponsible18plusPath() {
        return helpResponsible18plusPath;
    }

    public String getHelpResponsible21plusPath() {
        return helpResponsible21plusPath;
    }

    public String getHelpExtendedOfferPath() {
        return helpExtendedOfferPath;
    }

    public String getMyInboxPath() {
        return myInboxPath;
    }

    public String getCasinoGamePath() {
        return casinoGamePath;
    }

    public String getCasinoLobbyPath() {
        return casinoLobbyPath;
    }

    public boolean isEnableLoginUserNamePrefill() {
        return enableLoginUserNamePrefill;
    }

    public String getDepositLimitsPath() {
        return depositLimitsPath;
    }

    public boolean isWipeCookies() {
        return wipeCookies;
    }

    public String getMyFreeSpinsPath() {
        return myFreeSpinsPath;
    }

    public String getIdnowKYCPath() {
        return idnowKYCPath;
    }

    public String getIdnowAutoKYCPath() {
        return idnowAutoKycPath;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isM2Migrated() {
        return isM2Migrated;
    }

    /**
     * SETTERS
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setM2Migrated(boolean m2Migrated) {
        isM2Migrated = m2Migrated;
    }

    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public void setPostLoginPath(String postLoginPath) {
        this.postLoginPath = postLoginPath;
    }

    public void setPromotionDetailPath(String promotionDetailPath) {
        this.promotionDetailPath = promotionDetailPath;
    }

    public void setPromotionsPath(String promotionsPath) {
        this.promotionsPath = promotionsPath;
    }

    public void setRegistrationPath(String registrationPath) {
        this.registrationPath = registrationPath;
    }

    public void setEnableTrackingUrlLoading(boolean enableTrackingUrlLoading) {
        this.enableTrackingUrlLoading = enableTrackingUrlLoading;
    }

    public void setAuthadaKYCPath(String authadaKYCPath) {
        this.authadaKYCPath = authadaKYCPath;
    }

    public void setIdnowKYCPath(String idnowKYCPath) {
        this.idnowKYCPath = idnowKYCPath;
    }

    public void setIdnowAutoKYCPath(String idnowAutoKycPath) {
        this.idnowAutoKycPath = idnowAutoKycPath;
    }

    /**
     * Writes the field that getSliderGameSensitivePages reads; the setter and getter use different
     * names for the same list.
     */
    public void setMiniGamesSensitivePages(List<String> mSliderGameSensitivePages) {
        this.mSliderGameSensitivePages = mSliderGameSensitivePages;
    }

    public void setHelpImprintPath(String helpImprintPath) {
        this.helpImprintPath = helpImprintPath;
    }

    public void setHelpProtectorPath(String helpProtectorPath) {
        this.helpProtectorPath = helpProtectorPath;
    }

    public void setHelpGtacPath(String helpGtacPath) {
        this.helpGtacPath = helpGtacPath;
    }

    public void setEnableLoginUserNamePrefill(boolean enableLoginUserNamePrefill) {
        this.enableLoginUserNamePrefill = enableLoginUserNamePrefill;
    }

    public void setContactPath(String contactPath) {
        this.contactPath = contactPath;
    }


    /**
     * Despite the parameter name, standalone brands store the value in mNewWebUrl and all other
     * brands store it in mWebUrl. This matches the field getmWebUrl later reads for each brand
     * type.
     */
    public void setmWebUrl(String mNewWebUrl) {
        if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            this.mNewWebUrl = mNewWebUrl;
            // For a standalone brand installed from the app store, the value is also copied into
            // the app-store config. getmWebUrl reads it from there for such installs. The null
            // check skips the copy when no app-store config exists.
            if( InitializeManager.isAppFromPlayMarket(BetdroidApplication.instance())
                    && AppConfig.instance().getPlayMarketConfig()!=null) {
                AppConfig.instance().getPlayMarketConfig().setNewWebUrl(mNewWebUrl);
            }
        } else {
            // A non-standalone brand leaves mNewWebUrl and the app-store config untouched.
            mWebUrl = mNewWebUrl;
        }
    }

    /**
     * Writes mNewWebUrl directly, with no brand or app-store routing and no copy into the
     * app-store config.
     */
    public void setmNewWebUrl(String mNewWebUrl) {
        this.mNewWebUrl = mNewWebUrl;
    }

    public void setAuthadaConfigPath(String authadaConfigPath) {
        this.authadaConfigPath = authadaConfigPath;
    }

    public void setAuthadaCertHash(String authadaCertHash) {
        this.authadaCertHash = authadaCertHash;
    }

    public void setKycPath(String kycPath) {
        this.kycPath = kycPath;
    }

    public void setmSensitivePages(List<String> mSensitivePages) {
        this.mSensitivePages = mSensitivePages;
    }

    public void setmTrackingPlaceholders(String mTrackingPlaceholders) {
        this.mTrackingPlaceholders = mTrackingPlaceholders;
    }

    public void setNotificationSensitivePages(List<String> mNotificationSensitivePages) {
        this.mNotificationSensitivePages = mNotificationSensitivePages;
    }

    public void setAppendAppVersion(boolean appendAppVersion) {
        this.appendAppVersion = appendAppVersion;
    }

    /**
     * Stored raw; the {version} substitution happens on each getAppVersionParam call, so the
     * version code is read at that time.
     */
    public void setAppVersionParam(String appVersionParam) {
        this.appVersionParam = appVersionParam;
    }

    public void setGeoBlockUrl(String geoBlockUrl) {
        this.geoBlockUrl = geoBlockUrl;
    }

    public void setTransactionHistoryPath(String transactionHistoryPath) {
        this.transactionHistoryPath = transactionHistoryPath;
    }

    public void setSelfExclusionPath(String selfExclusionPath) {
        this.selfExclusionPath = selfExclusionPath;
    }

    public void setAccountVerificationPath(String accountVerificationPath) {
        this.accountVerificationPath = accountVerificationPath;
    }

    public void setMyInboxPath(String myInboxPath) {
        this.myInboxPath = myInboxPath;
    }

    public void setRegistrationBonusPath(String registrationBonusPath) {
        this.registrationBonusPath = registrationBonusPath;
    }

    public void setMyBonusesPath(String myBonusesPath) {
        this.myBonusesPath = myBonusesPath;
    }

    public void setMyFreeSpinsPath(String myFreeSpinsPath) {
        this.myFreeSpinsPath = myFreeSpinsPath;
    }

    public void setWorkflowPath(String workflowPath) {
        this.workflowPath = workflowPath;
    }

    public void setAccountLimitsPath(String accountLimitsPath) {
        this.accountLimitsPath = accountLimitsPath;
    }

    public void setForgotPasswordPath(String forgotPasswordPath) {
        this.forgotPasswordPath = forgotPasswordPath;
    }

    public void setForgotUsernamePath(String forgotUsernamePath) {
        this.forgotUsernamePath = forgotUsernamePath;
    }

    public void setHelpGermanTaxationPath(String helpGermanTaxationPath) {
        this.helpGermanTaxationPath = helpGermanTaxationPath;
    }

    public void setHelpSliderPerfectBlackJackProPath(String helpSliderPerfectBlackJackProPath) {
        this.helpSliderPerfectBlackJackProPath = helpSliderPerfectBlackJackProPath;
    }

    public void setHelpSliderEuroRoulettePath(String helpSliderEuroRoulettePath) {
        this.helpSliderEuroRoulettePath = helpSliderEuroRoulettePath;
    }

    public void setHelpSliderBlackjackPath(String helpSliderBlackjackPath) {
        this.helpSliderBlackjackPath = helpSliderBlackjackPath;
    }

    public void setHelpSliderRoulettePath(String helpSliderRoulettePath) {
        this.helpSliderRoulettePath = helpSliderRoulettePath;
    }

    public void setHelpSportsBettingGeneralRemarksPath(String helpSportsBettingGeneralRemarksPath) {
        this.helpSportsBettingGeneralRemarksPath = helpSportsBettingGeneralRemarksPath;
    }

    public void setHelpSportsBettingSpecialRulesPath(String helpSportsBettingSpecialRulesPath) {
        this.helpSportsBettingSpecialRulesPath = helpSportsBettingSpecialRulesPath;
    }

    public void setHelpEarlyPayoutPath(String helpEarlyPayoutPath) {
        this.helpEarlyPayoutPath = helpEarlyPayoutPath;
    }

    public void setHelpEarlyPayoutTacPath(String helpEarlyPayoutTacPath) {
        this.helpEarlyPayoutTacPath = helpEarlyPayoutTacPath;
    }

    public void setHelpFreeBetFaqPath(String helpFreeBetFaqPath) {
        this.helpFreeBetFaqPath = helpFreeBetFaqPath;
    }

    public void setHelpFreeBetTacPath(String helpFreeBetTacPath) {
        this.helpFreeBetTacPath = helpFreeBetTacPath;
    }

    public void setHelpResponsibleGamingPath(String helpResponsibleGamingPath) {
        this.helpResponsibleGamingPath = helpResponsibleGamingPath;
    }

    public void setHelpResponsible18plusPath(String helpResponsible18plusPath) {
        this.helpResponsible18plusPath = helpResponsible18plusPath;
    }

    public void setHelpResponsible21plusPath(String helpResponsible21plusPath) {
        this.helpResponsible21plusPath = helpResponsible21plusPath;
    }

    public void setHelpExtendedOfferPath(String helpExtendedOfferPath) {
        this.helpExtendedOfferPath = helpExtendedOfferPath;
    }

    public void setCasinoGamePath(String casinoGamePath) {
        this.casinoGamePath = casinoGamePath;
    }

    public void setCasinoLobbyPath(String casinoLobbyPath) {
        this.casinoLobbyPath = casinoLobbyPath;
    }

    public void setDepositLimitsPath(String depositLimitsPath) {
        this.depositLimitsPath = depositLimitsPath;
    }

    public void setWipeCookies(boolean wipeCookies) {
        this.wipeCookies = wipeCookies;
    }

    /**
     * The set is kept by reference; later changes to it by the caller show up through
     * getGeoRestrictedUrls.
     */
    public void setGeoRestrictedUrls(Set<String> geoRestrictedUrls) {
        this.geoRestrictedUrls = geoRestrictedUrls;
    }

    public void setWinNotificationTrackObj(JSONObject winNotificationTrackObj) {
        this.winNotificationTrackObj = winNotificationTrackObj;
    }

    public void setGenericUrlHosts(List<String> genericUrlHosts) {
        this.genericUrlHosts = genericUrlHosts;
    }

    public void setAddressBarUrls(List<String> addressBarUrls) {
        this.addressBarUrls = addressBarUrls;
    }

    public void setSingleAppUrlHost(String singleAppUrlHost) {
        this.singleAppUrlHost = singleAppUrlHost;
    }

    public String getMyBonusHistoryPath() {
        return myBonusHistoryPath;
    }

    public void setMyBonusHistoryPath(String myBonusHistoryPath) {
        this.myBonusHistoryPath = myBonusHistoryPath;
    }
}
