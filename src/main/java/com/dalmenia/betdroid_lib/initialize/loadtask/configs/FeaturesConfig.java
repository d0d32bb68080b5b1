/*
 * Holds mutable configuration values: boolean feature switches, integer intervals and counts,
 * identifier strings, a date, a language set, a favorites list and nested configuration objects,
 * each behind its own getter and setter. Most fields are volatile, so a write on one thread is
 * seen by later reads on another. No lock ties fields together, so a reader may see a mix of newer
 * and older values. Nearly every accessor touches one field. getCnsSubLabel1,
 * getSupportedLangList, setEnableLiveAlerts, getMitidEnabledPackages and the migration-date
 * methods add logic. Fields without initializers keep Java defaults until set.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.SSLErrorConfig;
import com.dalmenia.betdroid_lib.flavours.Flavour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * No constructor is declared, so a new instance starts with every field at its declared
 * initializer or Java default. No method validates or cross-checks values: setters store whatever
 * they receive, including null for object-valued fields.
 */
public class FeaturesConfig {

    /**
     * Object-valued configs such as this one start null, and each getter returns the stored
     * reference itself, so callers must handle null until the matching setter has run.
     */
    private volatile RealTimeValidationConfig realTimeValidationConfig;
    /**
     * Stays 0 until setRateMyAppVersion runs, and is stored without any range check.
     */
    private volatile int rateMyAppVersion;
    /**
     * Starts null, and getSupportedLangList calls removeAll on it directly, so
     * setSupportedLangList must supply a set before the first read.
     */
    private volatile Set<String> supportedLangList;
    /**
     * Written through setAwsRetryIntervalCount, whose parameter is named awsRetryIt, and read back
     * unchanged; it is 0 until set.
     */
    private volatile int awsRetryIntervalCount;
    private volatile String frontEndId;
    private volatile int countTeasers;
    private volatile int sessionTimeout;
    private volatile String cnsSubLabel;
    private volatile String cnsSubLabel1;
    /**
     * idleTimeout and idleTimeoutWarnBefore are stored independently. Nothing here checks that the
     * warning value is smaller than the timeout, so code that combines them must cope with any
     * pair, including a warn value of 0 or one larger than the timeout.
     */
    private volatile int idleTimeout;
    private volatile int idleTimeoutWarnBefore;
    /**
     * Read and written through getIdnowCompanyID and setIdnowCompanyID, whose spelling differs
     * from this field's name.
     */
    private volatile String idnowComapnyID;
    /**
     * Shared by two accessor pairs, getNoThanksFastLoginDays/setNoThanksFastLoginDays and
     * getNoThanksFLDays/setNoThanksFLDays, so a write through either pair is seen by both getters.
     */
    private volatile int noThanksFLDays;
    private volatile int ipchangeupdateInterval;
    /**
     * The setter stores the caller's Date object itself and the getter returns that same object.
     * Because Date is mutable, a later change to it through any reference changes this configured
     * value too.
     */
    private volatile Date verifyMyAccountRegistrationDate;
    private volatile InActiveSession inActiveSession;
    private volatile CloudFlareAccessConfig cloudFlareAccessConfig;
    private volatile SelfieVerificationProcess selfieVerificationProcess;
    private volatile boolean enableSingleAccount;
    private volatile boolean enableMyPromotions;
    private volatile boolean enablePlayServicesDlg;
    private volatile boolean enableTeasers;
    private volatile boolean enablePushNotificationCCB;
    private volatile boolean enableShareMyBet;
    private volatile boolean enableLiveAlerts;
    private volatile boolean enableEntainIPDetection;
    private volatile boolean enableMigration;
    private volatile boolean enableMaxStake;
    private volatile boolean enableSSLHandlerProceed;
    private volatile boolean enableRTA3;
    private volatile boolean enableLexisNexisSDK;
    private volatile boolean enableOnfidoSDK;
    private volatile boolean enableMandatoryLocation;
    private volatile boolean enableUpgradePSUI;
    private volatile String brandId;
    private volatile boolean enableBeacons;
    private volatile boolean enableBiometricAlert;
    private volatile boolean enableTimeInfo;
    private volatile boolean enableFirebaseEvents;
    private volatile EnableInAppRating enableInAppRating;
    private volatile WebViewRefreshConfig webViewRefreshConfig;
    private volatile boolean enableWalletRefreshOnPause;
    /**
     * A boxed Boolean with no initializer, so it starts null, unlike the primitive flags around
     * it, which start false.
     */
    private volatile Boolean saveLastSuccessAWSURL;
    private volatile boolean sendWMIDCCB;
    /**
     * Because the field name carries the is prefix, its accessors are isBioClearFixEnabled and
     * setBioClearFixEnabled.
     */
    private volatile boolean isBioClearFixEnabled;
    private volatile boolean clearCredentialsOnManualLogout;
    private volatile OpenMapConfig openMapConfig;
    /**
     * Exposed through getLaunchLastKnownProduct and setLastKNownProduct rather than through
     * get/set names that match the field.
     */
    private volatile LastKnownProduct lastKnownProduct;
    private   volatile RemoveLoaderEvents removeLoaderEvents;
    /**
     * Like the other int settings here, this is stored exactly as given with no range check, and
     * reads as 0 until its setter runs.
     */
    private volatile   int locationPollingUpdateInterval;
    private volatile   int locationGpsPoolTime;
    private volatile   LocationFetchOverlay locationFetchOverlay;
    private volatile boolean enableSendLocationCCB;
    private volatile EnableShakeGestureUUID enableShakeGestureUUID;
    private volatile   boolean displayLoginDuration;
    private volatile   boolean enableNewKeepMeLoggedIn;
    private volatile   boolean enableNewRateMyApp;

    private volatile boolean enableAppsflyerLogs;
    private volatile CustomUserAgentConfig customUserAgentConfig;
    private volatile GPayConfig gPayConfig;
    private volatile   boolean enableProtector;
    private volatile   String defaultLanguage;
    private volatile boolean enableFastLoginBugFixCode;
    private volatile boolean iPChangeVelveTecPoll;

    /**
     * This is the only boolean flag here with a true initializer, so isEnableVenmoSDK reports true
     * even if setEnableVenmoSDK is never called. Every other primitive flag starts false.
     */
    private volatile boolean enableVenmoSDK = true;

    private volatile   String antiEvasionBaseUrl;

    private volatile   HandleWebViewExceptions handleWebViewExceptions;

    /**
     * Boxed so it can hold null as well as true or false. getEnableDomParserSec returns the
     * Boolean as is, so callers can tell an unset value (null) from an explicit false.
     */
    private volatile Boolean enableDomParserSec;

    private volatile LottieSplashUpdateConfiguration lottieSplashUpdateConfiguration;

    private volatile SSLErrorConfig sslErrorConfig;

    /**
     * Starts as a zero-valued AtomicLong, so getMigrationDate returns 0 before any setter call.
     * The two setters differ: the long overload writes into whichever AtomicLong is current, while
     * the AtomicLong overload swaps in a new holder.
     */
    private volatile AtomicLong migrationDate = new AtomicLong(0);

    private volatile boolean onlyEmailLoginAllowed;

    private FirebaseFixes firebaseFixes;

    private List<String> mitidEnabledPackages;

    private volatile DeeplinkConfig deeplinkConfig;

    private volatile OSPrimersConfig osPrimersConfig;

    private volatile PrePromptDialogConfig mPrePromptDialogConfig;

    /**
     * Writes through the current holder rather than replacing it. If setMigrationDate(AtomicLong)
     * installed a caller's object earlier, the value lands in that shared object too. For example,
     * after setMigrationDate(shared) and then setMigrationDate(1000L), shared.get() returns 1000.
     */
    public void setMigrationDate(long migrationDate) {
        this.migrationDate.set(migrationDate);
    }

    /**
     * Replaces the holder by reference, so the caller and this config share one AtomicLong. A
     * later shared.set(5) makes getMigrationDate return 5. Passing null makes both
     * getMigrationDate and setMigrationDate(long) throw NullPointerException.
     */
    public void setMigrationDate(AtomicLong migrationDate) {
        this.migrationDate = migrationDate;
    }

    /**
     * Reads the value of whichever AtomicLong is currently installed; 0 if no setter has changed
     * it.
     */
    public long getMigrationDate() {
        return migrationDate.get();
    }

    private volatile   boolean enableDOBLogin;


    /**
     * Starts at -1 rather than 0. setAutoClearCredentialsTimeout stores any long as given, with no
     * range check.
     */
    private volatile   long autoClearCredentialsTimeout = -1;
    public void setAntiEvasionBaseUrl(String antiEvasionBaseUrl) {
        this.antiEvasionBaseUrl = antiEvasionBaseUrl;
    }

    public void setiPChangeVelveTecPoll(boolean iPChangeVelveTecPoll) {
        this.iPChangeVelveTecPoll = iPChangeVelveTecPoll;
    }

    /**
     * Kept apart from ipchangeupdateInterval and enableVelvetec; setting any one of these leaves
     * the others unchanged.
     */
    public boolean isiPChangeVelveTecPoll() {
        return iPChangeVelveTecPoll;
    }

    public boolean isEnableFastLoginBugFixCode() {
        return enableFastLoginBugFixCode;
    }

    public void setEnableFastLoginBugFixCode(boolean enableFastLoginBugFixCode) {
        this.enableFastLoginBugFixCode = enableFastLoginBugFixCode;
    }

    public boolean isEnableAppsflyerLogs() {
        return enableAppsflyerLogs;
    }

    public void setEnableAppsflyerLogs(boolean enableAppsflyerLogs) {
        this.enableAppsflyerLogs = enableAppsflyerLogs;
    }

    public String getAntiEvasionBaseUrl() {
        return antiEvasionBaseUrl;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public boolean isEnableProtector() {
        return enableProtector;
    }

    public void setEnableProtector(boolean enableProtector) {
        this.enableProtector = enableProtector;
    }

    public boolean isEnableNewRateMyApp() {
        return enableNewRateMyApp;
    }

    public void setEnableNewRateMyApp(boolean enableNewRateMyApp) {
        this.enableNewRateMyApp = enableNewRateMyApp;
    }

    public boolean isEnableNewKeepMeLoggedIn() {
        return enableNewKeepMeLoggedIn;
    }

    public void setEnableNewKeepMeLoggedIn(boolean enableNewKeepMeLoggedIn) {
        this.enableNewKeepMeLoggedIn = enableNewKeepMeLoggedIn;
    }

    public boolean isDisplayLoginDuration() {
        return displayLoginDuration;
    }

    public void setDisplayLoginDuration(boolean displayLoginDuration) {
        this.displayLoginDuration = displayLoginDuration;
    }

    public void setEnableShakeGestureUUID(EnableShakeGestureUUID enableShakeGestureUUID) {
        this.enableShakeGestureUUID = enableShakeGestureUUID;
    }

    public EnableShakeGestureUUID getEnableShakeGestureUUID() {
        return enableShakeGestureUUID;
    }

    public boolean isEnableSendLocationCCB() {
        return enableSendLocationCCB;
    }

    public void setEnableSendLocationCCB(boolean enableSendLocationCCB) {
        this.enableSendLocationCCB = enableSendLocationCCB;
    }

    /**
     * The polling interval and locationGpsPoolTime are separate ints. Neither setter adjusts the
     * other, and both read 0 until set.
     */
    public int getLocationPollingUpdateInterval() {
        return locationPollingUpdateInterval;
    }

    public void setLocationPollingUpdateInterval(int locationPollingUpdateInterval) {
        this.locationPollingUpdateInterval = locationPollingUpdateInterval;
    }

    public void setLocationFetchOverlay(LocationFetchOverlay locationFetchOverlay) {
        this.locationFetchOverlay = locationFetchOverlay;
    }

    public LocationFetchOverlay getLocationFetchOverlay() {
        return locationFetchOverlay;
    }

    public int getLocationGpsPoolTime() {
        return locationGpsPoolTime;
    }

    public void setLocationGpsPoolTime(int locationGpsPoolTime) {
        this.locationGpsPoolTime = locationGpsPoolTime;
    }

    public RemoveLoaderEvents getRemoveLoaderEvents() {
        return removeLoaderEvents;
    }

    public void setRemoveLoaderEvents(RemoveLoaderEvents removeLoaderEvents) {
        this.removeLoaderEvents = removeLoaderEvents;
    }

    public boolean isEnableSingleAccount() {
        return enableSingleAccount;
    }

    public void setEnableSingleAccount(boolean enableSingleAccount) {
        this.enableSingleAccount = enableSingleAccount;
    }

    public LastKnownProduct getLaunchLastKnownProduct() {
        return lastKnownProduct;
    }

    public void setLastKNownProduct(LastKnownProduct lastKnownProduct) {
        this.lastKnownProduct = lastKnownProduct;
    }

    public OpenMapConfig getOpenMapConfig() {
        return openMapConfig;
    }

    public void setOpenMapConfig(OpenMapConfig openMapConfig) {
        this.openMapConfig = openMapConfig;
    }

    public int getNoThanksFastLoginDays() {
        return noThanksFLDays;
    }
    /**
     * An alias of getNoThanksFastLoginDays; both return the same field.
     */
    public int getNoThanksFLDays() { return noThanksFLDays; }


    public void setNoThanksFastLoginDays(int noThanksFastLoginDays) {
        this.noThanksFLDays = noThanksFastLoginDays;
    }
    /**
     * An alias of setNoThanksFastLoginDays. Whichever of the two setters runs last determines what
     * both getters return.
     */
    public void setNoThanksFLDays(int noThanksFastLoginDays) {
        this.noThanksFLDays = noThanksFastLoginDays;
    }

    public boolean isClearCredentialsOnManualLogout() {
        return clearCredentialsOnManualLogout;
    }

    public void setClearCredentialsOnManualLogout(boolean clearCredentialsOnManualLogout) {
        this.clearCredentialsOnManualLogout = clearCredentialsOnManualLogout;
    }

    public boolean isBioClearFixEnabled() {
        return isBioClearFixEnabled;
    }

    public void setBioClearFixEnabled(boolean bioClearFixEnabled) {
        isBioClearFixEnabled = bioClearFixEnabled;
    }

    public boolean isSendWMIDCCB() {
        return sendWMIDCCB;
    }

    public void setSendWMIDCCB(boolean sendWMIDCCB) {
        this.sendWMIDCCB = sendWMIDCCB;
    }

    private volatile   boolean enableLoginLoadingView;

    public boolean isEnableLoginLoadingView() {
        return enableLoginLoadingView;
    }

    public void setEnableLoginLoadingView(boolean enableLoginLoadingView) {
        this.enableLoginLoadingView = enableLoginLoadingView;
    }

    public boolean isEnableWalletRefreshOnPause() {
        return enableWalletRefreshOnPause;
    }

    public void setEnableWalletRefreshOnPause(boolean enableWalletRefreshOnPause) {
        this.enableWalletRefreshOnPause = enableWalletRefreshOnPause;
    }

    public boolean isEnableUpgradePSUI() {
        return enableUpgradePSUI;
    }

    public void setEnableUpgradePSUI(boolean enableUpgradePSUI) {
        this.enableUpgradePSUI = enableUpgradePSUI;
    }

    private volatile   boolean newEnableUpgradePSUI;


    public boolean isEnableFirebaseEvents() {
        return enableFirebaseEvents;
    }

    public void setEnableFirebaseEvents(boolean enableFirebaseEvents) {
        this.enableFirebaseEvents = enableFirebaseEvents;
    }

    public boolean isEnableTimeInfo() {
        return enableTimeInfo;
    }

    public void setEnableTimeInfo(boolean enableTimeInfo) {
        this.enableTimeInfo = enableTimeInfo;
    }

    public boolean isEnableBiometricAlert() {
        return enableBiometricAlert;
    }

    public void setEnableBiometricAlert(boolean enableBiometricAlert) {
        this.enableBiometricAlert = enableBiometricAlert;
    }


    public boolean isEnableBeacons() {
        return enableBeacons;
    }

    public void setEnableBeacons(boolean enableBeacons) {
        this.enableBeacons = enableBeacons;
    }

    private volatile BiometricData biometricData;

    private volatile boolean enableDepositCTA;

    /**
     * Despite the Alert in its name, this stores a BiometricData object, and getBiometricdata
     * returns that same reference.
     */
    public void setEnableRegistrationBiometricAlert(BiometricData biometricData) {
        this.biometricData = biometricData;
    }

    public BiometricData getBiometricdata() {
        return biometricData;
    }

    public boolean isEnableDepositCTA() {
        return enableDepositCTA;
    }

    public void setEnableDepositCTA(boolean enableDepcashierCTA) {
        this.enableDepositCTA = enableDepcashierCTA;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public boolean isEnableUserIDEmailLogin() {
        return enableUserIDEmailLogin;
    }

    public void setEnableUserIDEmailLogin(boolean enableUserIDEmailLogin) {
        this.enableUserIDEmailLogin = enableUserIDEmailLogin;
    }

    private volatile boolean enableUserIDEmailLogin;

    public boolean isEnablePushNotificationCCB() {
        return enablePushNotificationCCB;
    }

    public void setEnablePushNotificationCCB(boolean enablePushNotificationCCB) {
        this.enablePushNotificationCCB = enablePushNotificationCCB;
    }

    public String getFrontEndId() {
        return frontEndId;
    }

    public void setFrontEndId(String frontEndId) {
        this.frontEndId = frontEndId;
    }

    public boolean isEnableEntainIPDetection() {
        return enableEntainIPDetection;
    }

    public void setEnableEntainIPDetection(boolean enableEntainIPDetection) {
        this.enableEntainIPDetection = enableEntainIPDetection;
    }

    public int getAwsRetryIntervalCount() {
        return awsRetryIntervalCount;
    }

    public void setAwsRetryIntervalCount(int awsRetryIt) {
        this.awsRetryIntervalCount = awsRetryIt;
    }

    public boolean isEnablePlayServicesDlg() {
        return enablePlayServicesDlg;
    }

    public void setEnablePlayServicesDlg(boolean enablePlayServicesDlg) {
        this.enablePlayServicesDlg = enablePlayServicesDlg;
    }

    public SelfieVerificationProcess getSelfieVerificationProcess() { return selfieVerificationProcess; }

    public void setSelfieVerificationProcess(SelfieVerificationProcess selfieVerificationProcess) {
        this.selfieVerificationProcess = selfieVerificationProcess;
    }

    public CloudFlareAccessConfig getCloudFlareAccessConfig() {
        return cloudFlareAccessConfig;
    }

    public void setCloudFlareAccessConfig(CloudFlareAccessConfig cloudFlareAccessConfig) {
        this.cloudFlareAccessConfig = cloudFlareAccessConfig;
    }

    public InActiveSession getInActiveSession() { return inActiveSession; }

    public void setInActiveSession(InActiveSession inActiveSession) {
        this.inActiveSession = inActiveSession;
    }

    public Date getVerifyMyAccountRegistrationDate() {
        return verifyMyAccountRegistrationDate;
    }

    public void setVerifyMyAccountRegistrationDate(Date verifyMyAccountRegistrationDate) {
        this.verifyMyAccountRegistrationDate = verifyMyAccountRegistrationDate;
    }

    /**
     * Returns 0 until setSessionTimeout runs. The value is stored without a range check and is
     * independent of idleTimeout.
     */
    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(int sessionTimeout) { this.sessionTimeout = sessionTimeout; }

    /**
     * Starts as an empty ArrayList, so getFavorites returns a non-null list until setFavorites
     * stores something else, including null.
     */
    private volatile ArrayList<String> favorites = new ArrayList<>();

    public boolean isEnableDOBLogin() {
        return enableDOBLogin;
    }

    public void setEnableDOBLogin(boolean enableDOBLogin) {
        this.enableDOBLogin = enableDOBLogin;
    }

    public int getRateMyAppVersion() { return rateMyAppVersion; }

    public void setRateMyAppVersion(int rateMyAppVersion) { this.rateMyAppVersion = rateMyAppVersion; }

    public String getIdnowCompanyID() { return idnowComapnyID; }

    public void setIdnowCompanyID(String idnowComapnyID) { this.idnowComapnyID = idnowComapnyID; }

    /**
     * countTeasers and enableTeasers are separate fields, and setting one does not change the
     * other.
     */
    public int getCountTeasers() { return countTeasers; }

    public void setCountTeasers(int countTeasers) { this.countTeasers = countTeasers; }

    public int getIdleTimeout() {
        return idleTimeout;
    }

    public void setIdleTimeout(int idleTimeout) { this.idleTimeout = idleTimeout; }

    public int getIdleTimeoutWarnBefore() {
        return idleTimeoutWarnBefore;
    }

    public void setIdleTimeoutWarnBefore(int idleTimeoutWarnBefore) { this.idleTimeoutWarnBefore = idleTimeoutWarnBefore; }

    /**
     * Returns the stored list itself, so callers that add or remove entries change this
     * configuration's favorites directly.
     */
    public ArrayList<String> getFavorites() { return favorites; }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show up
     * through getFavorites.
     */
    public void setFavorites(ArrayList<String> favorites) { this.favorites = favorites; }

    public String getCnsSubLabel() {
        return cnsSubLabel;
    }

    public void setCnsSubLabel(String cnsSubLabel) {
        this.cnsSubLabel = cnsSubLabel;
    }

    // Non-standalone prod builds use the primary sub label; an empty string replaces a missing label.
    public String getCnsSubLabel1() {
        // A standalone app always takes the first branch, which returns cnsSubLabel1, or "" if
        // that is null or empty. Otherwise the choice also depends on whether either Flavour
        // constant's name equals "prod" ignoring case, and the else branch returns cnsSubLabel or
        // "". For example, a build that takes the else branch, with cnsSubLabel "alpha" and
        // cnsSubLabel1 "beta", gets "alpha". Both branches map null to "", so this never returns
        // null. Each call fetches the brand config through BetdroidApplication.instance().
        if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp() || !("prod".equalsIgnoreCase(Flavour.prodTest.name()) || "prod".equalsIgnoreCase(Flavour.prod.name()))) {  return !TextUtils.isEmpty(cnsSubLabel1) ? cnsSubLabel1 : ""; } else return (cnsSubLabel != null && !TextUtils.isEmpty(cnsSubLabel)) ? cnsSubLabel : "";
    }

    public void setCnsSubLabel1(String cnsSubLabel1) {
        this.cnsSubLabel1 = cnsSubLabel1;
    }

    /**
     * Reads as 0 until setIpchangeupdateInterval runs, and is stored without any check.
     */
    public int getIpchangeupdateInterval() {
        return ipchangeupdateInterval;
    }

    public void setIpchangeupdateInterval(int ipchangeupdateInterval) {
        this.ipchangeupdateInterval = ipchangeupdateInterval;
    }

    public boolean isEnableTeasers() {
        return enableTeasers;
    }

    public void setEnableTeasers(boolean enableTeasers) {
        this.enableTeasers = enableTeasers;
    }

    public boolean isEnableShareMyBet() {
        return enableShareMyBet;
    }

    public void setEnableShareMyBet(boolean enableShareMyBet) {
        this.enableShareMyBet = enableShareMyBet;
    }

    public boolean isEnableLiveAlerts() {
        return enableLiveAlerts;
    }

    public void setEnableLiveAlerts(boolean enableLiveAlerts) {
        this.enableLiveAlerts = enableLiveAlerts;
        // Also persists the flag through Prefs.setLiveAlertEnabled after updating the field.
        // isEnableLiveAlerts still reads only the in-memory field.
        Prefs.setLiveAlertEnabled(enableLiveAlerts);
    }

    private volatile boolean enableFTDRedirect;

    public boolean isEnableFTDRedirect() {
        return enableFTDRedirect;
    }

    public void setEnableFTDRedirect(boolean enableFTDRedirect) {
        this.enableFTDRedirect = enableFTDRedirect;
    }

    public Boolean getEnableDomParserSec() {
        return enableDomParserSec;
    }

    public void setEnableDomParserSec(Boolean enableDomParserSec) {
        this.enableDomParserSec = enableDomParserSec;
    }

    /**
     * enableMigration is independent of migrationDate: changing the flag leaves the stored date
     * unchanged, and the reverse is also true.
     */
    public boolean isEnableMaxStake() { return enableMaxStake;}

    public void setEnableMigration(boolean enableMigration) { this.enableMigration = enableMigration;}

    public boolean isEnableMigration() { return enableMigration;}

    public void setEnableMaxStake(boolean enableMaxStake) {
        this.enableMaxStake = enableMaxStake;
    }

    public boolean isEnableSSLHandlerProceed() {
        return enableSSLHandlerProceed;
    }

    public void setEnableSSLHandlerProceed(boolean enableSSLHandlerProceed) {
        this.enableSSLHandlerProceed = enableSSLHandlerProceed;
    }

    public void setEnableRTA3(boolean enableRTA3) {
        this.enableRTA3 = enableRTA3;
    }

    public boolean isEnableRTA3() {
        return enableRTA3;
    }

    public void setEnableLexisNexisSDK(boolean enableLexisNexisSDK) {
        this.enableLexisNexisSDK = enableLexisNexisSDK;
    }

    public boolean isEnableLexisNexisSDK() {
        return enableLexisNexisSDK;
    }

    public void setEnableOnfidoSDK(boolean enableOnfidoSDK) {
        this.enableOnfidoSDK = enableOnfidoSDK;
    }

    public boolean isEnableOnfidoSDK() {
        return enableOnfidoSDK;
    }

    public boolean isEnableMandatoryLocation() {
        return enableMandatoryLocation;
    }

    public void setEnableMandatoryLocation(boolean enableMandatoryLocation) {
        this.enableMandatoryLocation = enableMandatoryLocation;
    }

    public boolean isEnableMyPromotions() {
        return enableMyPromotions;
    }

    public void setEnableMyPromotions(boolean enableMyPromotions) {
        this.enableMyPromotions = enableMyPromotions;
    }

    /**
     * Returns the stored SSLErrorConfig reference, which is null until setSslErrorConfig runs.
     */
    public SSLErrorConfig getSslErrorConfig() {
        return sslErrorConfig;
    }

    public void setSslErrorConfig(SSLErrorConfig sslErrorConfig) { this.sslErrorConfig = sslErrorConfig; }

    public WebViewRefreshConfig getWebViewRefreshConfig() { return webViewRefreshConfig; }

    public void setWebViewRefreshConfig(WebViewRefreshConfig webViewRefreshConfig) {
        this.webViewRefreshConfig = webViewRefreshConfig;
    }

    public boolean isEnableMultiSingle() {
        return enableMultiSingle;
    }

    public void setEnableMultiSingle(boolean enableMultiSingle) {
        this.enableMultiSingle = enableMultiSingle;
    }

    private volatile boolean enableMultiSingle;

    public RealTimeValidationConfig getRealTimeValidationConfig () {
        return realTimeValidationConfig;
    }

    public void setRealTimeValidationConfig (RealTimeValidationConfig realTimeValidationConfig) {
        this.realTimeValidationConfig = realTimeValidationConfig;
    }

    public void setLottieSplashUpdateConfiguration(LottieSplashUpdateConfiguration lottieSplashUpdateConfiguration) {
        this.lottieSplashUpdateConfiguration = lottieSplashUpdateConfiguration;
    }

    public LottieSplashUpdateConfiguration getLottieSplashUpdateConfiguration() {
        return lottieSplashUpdateConfiguration;
    }

    public boolean isEnableFreeSpins() { return enableFreeSpins; }

    public void setEnableFreeSpins(boolean enableFreeSpins) {
        this.enableFreeSpins = enableFreeSpins;
    }

    public boolean isEnableCoupons() { return enableCoupons; }

    public void setEnableCoupons(boolean enableCoupons) {
        this.enableCoupons = enableCoupons;
    }

    public boolean isEnableFreeBets() { return enableFreeBets; }

    public void setEnableFreeBets(boolean enableFreeBets) {
        this.enableFreeBets = enableFreeBets;
    }

    public boolean isEnableMyBonuses() { return enableMyBonuses; }

    public void setEnableMyBonuses(boolean enableMyBonuses) {
        this.enableMyBonuses = enableMyBonuses;
    }

    public boolean isEnableLottieSplashAnimation() {
        return enableLottieSplashAnimation;
    }

    public void setEnableLottieSplashAnimation(boolean enableLottieSplashAnimation) {
        this.enableLottieSplashAnimation = enableLottieSplashAnimation;
    }

    public boolean isEnableLanguageUpdated() {
        return enableLanguageUpdated;
    }

    private volatile boolean enableLanguageUpdated;

    public void setEnableLanguageUpdated(boolean languageUpdated) {
        this.enableLanguageUpdated = languageUpdated;
    }

    private volatile boolean enableFreeSpins;
    private volatile boolean enableCoupons;
    private volatile boolean enableFreeBets;
    private volatile boolean enableMyBonuses;
    private volatile boolean enableLottieSplashAnimation;

    /**
     * Stores the caller's set by reference; getSupportedLangList later removes entries from this
     * same object.
     */
    public void setSupportedLangList(Set<String> supportedLangList) {
        this.supportedLangList = supportedLangList;
    }

    // Drops null and empty entries from the stored set before returning it.
    public Set<String> getSupportedLangList() {
        // Edits the stored set in place, so the set passed to setSupportedLangList loses those
        // entries as well, and the set returned is that same object. A mutable, non-null set must
        // already be stored, or removeAll fails with an exception. For example, a stored {"en",
        // "", "de"} becomes, and is returned as, {"en", "de"}.
        supportedLangList.removeAll(Arrays.asList(null, ""));
        return supportedLangList;
    }

    public void setAutoClearCredentialsTimeout(long autoClearCredentialsTimeout) { this.autoClearCredentialsTimeout = autoClearCredentialsTimeout; }

    /**
     * Returns -1 until setAutoClearCredentialsTimeout runs.
     */
    public long getAutoClearCredentialsTimeout() { return autoClearCredentialsTimeout; }

    public void setIgnoreKillCommand(boolean ignoreKillCommand) {
        this.ignoreKillCommand = ignoreKillCommand;
    }

    public boolean isIgnoreKillCommand() { return ignoreKillCommand; }

    private volatile boolean ignoreKillCommand;

    /**
     * The login-mode flags onlyEmailLoginAllowed, enableUserIDEmailLogin and enableDOBLogin are
     * stored independently. Any combination can be set, and this class does not reconcile them.
     */
    public void setOnlyEmailLoginAllowed(boolean onlyEmailLoginAllowed) {
        this.onlyEmailLoginAllowed = onlyEmailLoginAllowed;
    }

    public boolean isOnlyEmailLoginAllowed() { return onlyEmailLoginAllowed; }


    public boolean isEnableAutoLogin() {
        return enableAutoLogin;
    }

    public void setEnableAutoLogin(boolean enableAutoLogin) {
        this.enableAutoLogin = enableAutoLogin;
    }

    private volatile boolean enableAutoLogin;

    public boolean isHandleGeoInProgExcp() {
        return handleGeoInProgExcp;
    }

    public void setHandleGeoInProgExcp(boolean handleGeoInProgExcp) {
        this.handleGeoInProgExcp = handleGeoInProgExcp;
    }

    private volatile boolean handleGeoInProgExcp;

    public boolean isEnableCCBInjection() {
        return enableCCBInjection;
    }

    public void setEnableCCBInjection(boolean sendCCBInjection) {
        this.enableCCBInjection = sendCCBInjection;
    }

    private volatile boolean enableCCBInjection;

     public boolean isEnableVelvetec() {
        return enableVelvetec;
    }

    public void setEnableVelvetec(boolean enableVelvetec) {
        this.enableVelvetec = enableVelvetec;
    }

    private volatile boolean enableVelvetec;

     public boolean isEnableCashierVelvetec() {
        return enableCashierVelvetec;
    }

    public void setEnableCashierVelvetec(boolean enableCashierVelvetec) {
        this.enableCashierVelvetec = enableCashierVelvetec;
    }

    private volatile boolean enableCashierVelvetec;

     public boolean isEnableLocInterptionFix() {
        return enableLocInterptionFix;
    }

    public void setEnableLocInterptionFix(boolean enableLocInterptionFix) {
        this.enableLocInterptionFix = enableLocInterptionFix;
    }

    private volatile boolean enableLocInterptionFix;

    public boolean isSaveLastSuccessAWSURL() {
        // Unboxes the Boolean field, so a call made before setSaveLastSuccessAWSURL throws
        // NullPointerException instead of returning false.
        return saveLastSuccessAWSURL;
    }

    /**
     * Takes a primitive, so once this has run the field can no longer become null through this
     * class.
     */
    public void setSaveLastSuccessAWSURL(boolean saveLastSuccessAWSURL) {
        this.saveLastSuccessAWSURL = saveLastSuccessAWSURL;
    }

    public CustomUserAgentConfig getCustomUserAgentConfig() {
        return customUserAgentConfig;
    }

    public void setCustomUserAgentConfig(CustomUserAgentConfig customUserAgentConfig) {
        this.customUserAgentConfig = customUserAgentConfig;
    }

    public GPayConfig getgPayConfig() {
        return gPayConfig;
    }

    public void setgPayConfig(GPayConfig gPayConfig) {
        this.gPayConfig = gPayConfig;
    }

    public boolean isEnableEpcotFeature() {
        return enableEpcotFeature;
    }

    public void setEnableEpcotFeature(boolean enableEpcotFeature) {
        this.enableEpcotFeature = enableEpcotFeature;
    }

    private volatile boolean enableEpcotFeature;

    /**
     * This EnablePlayServicesUpdate object is separate from the enablePlayServicesDlg boolean, and
     * setting one leaves the other as it was.
     */
    public EnablePlayServicesUpdate getEnablePlayServicesUpdate() {
        return enablePlayServicesUpdate;
    }

    public void setEnablePlayServicesUpdate(EnablePlayServicesUpdate enablePlayServicesUpdate) {
        this.enablePlayServicesUpdate = enablePlayServicesUpdate;
    }

    private volatile EnablePlayServicesUpdate enablePlayServicesUpdate;

    public EnableInAppRating getEnableInAppRating(){
        return enableInAppRating;
    }

    public void setEnableInAppRating(EnableInAppRating enableInAppRating){
        this.enableInAppRating = enableInAppRating;
    }

    public boolean isEnableRetrievePostLogin() { return enableRetrievePostLogin; }

    public void setEnableRetrievePostLogin(boolean enableRetrievePostLogin) {
        this.enableRetrievePostLogin = enableRetrievePostLogin;
    }

    private volatile boolean enableRetrievePostLogin;

    /**
     * The camera and storage pre-prompt flags are plain booleans kept apart from
     * mPrePromptDialogConfig and osPrimersConfig. Setting a flag does not create or change those
     * config objects.
     */
    public boolean isEnableCameraPrePrompt() {
        return enableCameraPrePrompt;
    }

    public void setEnableCameraPrePrompt(boolean enableCameraPrePrompt) {
        this.enableCameraPrePrompt = enableCameraPrePrompt;
    }
    private volatile boolean enableCameraPrePrompt;

    public boolean isEnableStoragePrePrompt() {
        return enableStoragePrePrompt;
    }

    public void setEnableStoragePrePrompt(boolean enableStoragePrePrompt) {
        this.enableStoragePrePrompt = enableStoragePrePrompt;
    }
    private volatile boolean enableStoragePrePrompt;

    public boolean isEnableVenmoSDK() {
        return enableVenmoSDK;
    }

    public void setEnableVenmoSDK(boolean enableVenmoSDK) {
        this.enableVenmoSDK = enableVenmoSDK;
    }

    public boolean isEnableTouchID() {
        return enableTouchID;
    }

    public void setEnableTouchID(boolean enableTouchID) {
        this.enableTouchID = enableTouchID;
    }

    private volatile   boolean enableTouchID;

    /**
     * enableTouchIdPopUp and enableTouchID are separate fields, so each must be set on its own.
     */
    public void setEnableTouchIdPopUp(boolean enableTouchIdPopUp) {
        this.enableTouchIdPopUp = enableTouchIdPopUp;
    }

    public boolean isEnableTouchIdPopUp() {
        return enableTouchIdPopUp;
    }

    private volatile   boolean enableTouchIdPopUp;

    public HandleWebViewExceptions getHandleWebViewExceptions() {
        return handleWebViewExceptions;
    }

    public void setHandleWebViewExceptions(HandleWebViewExceptions handleWebViewExceptions) {
        this.handleWebViewExceptions = handleWebViewExceptions;
    }

    public FirebaseFixes getFirebaseFixes() { return firebaseFixes; }

    public void setFirebaseFixes(FirebaseFixes firebaseFixes) {
        this.firebaseFixes = firebaseFixes;
    }

    public List<String> getMitidEnabledPackages() {
        // Substitutes a fresh empty list when none is stored, so callers never get null, but
        // entries added to that substitute are not kept. When a list is stored, the stored object
        // itself is returned.
        return mitidEnabledPackages != null ? mitidEnabledPackages : new ArrayList<>();
    }

    public void setMitidEnabledPackages(List<String> mitidEnabledPackages) {
        // Accepts null, which getMitidEnabledPackages then turns into an empty list.
        this.mitidEnabledPackages = mitidEnabledPackages;
    }

    public DeeplinkConfig getDeeplinkConfig() {
        return deeplinkConfig;
    }

    public void setDeeplinkConfig(DeeplinkConfig deeplinkConfig) {
        this.deeplinkConfig = deeplinkConfig;
    }

    public OSPrimersConfig getOsPrimersConfig() {
        return osPrimersConfig;
    }

    public void setOsPrimersConfig(OSPrimersConfig osPrimersConfig) {
        this.osPrimersConfig = osPrimersConfig;
    }

    public PrePromptDialogConfig getPrePromptDialogConfig() {
        return mPrePromptDialogConfig;
    }

    public void setPrePromptDialogConfig(PrePromptDialogConfig prePromptDialogConfig) {
        // Stored in the m-prefixed field mPrePromptDialogConfig and returned unchanged by
        // getPrePromptDialogConfig.
        mPrePromptDialogConfig = prePromptDialogConfig;
    }

}
