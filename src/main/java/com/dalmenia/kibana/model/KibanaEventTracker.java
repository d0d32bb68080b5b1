/*
 * Turns app, UI, permission, attribution, biometric and web-view occurrences into event payloads
 * and passes each one to KinesisLogger's logKibanaEvent. Callers reach the tracker through the
 * getInstance singleton and call one public log or send method per occurrence. Most click-style
 * methods funnel into a private helper. That helper fills a KibanaClickActionEvent with a feature
 * name and a user action, both taken from KibanaEnumType constant names, then wraps it in a
 * KibanaAppAnalyticsEvent and a KibanaEventDetails. Other methods build a dedicated model through
 * its builder, or forward a caller-built or getInstance-supplied object, and wrap that instead.
 */
package com.dalmenia.kibana.model;

import com.dalmenia.kibana.KinesisLogger;

public class KibanaEventTracker {
    /**
     * The single tracker, set by the first getInstance call; it is the class's only field.
     */
    private static KibanaEventTracker instance;

    private KibanaEventTracker() {
    }

    /**
     * Creates the tracker lazily on the first call and returns the stored reference on every later
     * call.
     */
    public static KibanaEventTracker getInstance() {
        if (instance == null) {
            instance = new KibanaEventTracker();
        }
        return instance;
    }

    /**
     * Records an app status only, e.g. logAppBackgroundState passes "Background", the name() of
     * KibanaEnumType.AppStatus.Background; no click action or screen view is set on this event.
     */
    private void logAppState(final String type) {
        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setAppStatus(type)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * Shared path for click events whose feature varies: both strings go onto a fresh
     * KibanaClickActionEvent, which becomes the only content of the analytics event before it is
     * wrapped and sent.
     */
    private void logClickAction(final String feature, final String userAction) {
        KibanaClickActionEvent actionEvent = new KibanaClickActionEvent();
        actionEvent.setFeature(feature);
        actionEvent.setUserAction(userAction);

        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setClickActions(actionEvent)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * Same steps as logClickAction, with the feature fixed to NFAlerts; only the user action
     * varies.
     */
    private void logNFAlertEvent(final String type) {
        KibanaClickActionEvent actionEvent = new KibanaClickActionEvent();
        actionEvent.setFeature(KibanaEnumType.ClickActionFeatureType.NFAlerts.name());
        actionEvent.setUserAction(type);

        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setClickActions(actionEvent)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * Unlike the other click helpers, this one also records the screen the action came from on the
     * same event, so one payload carries both the newRTA click and its screen view.
     */
    private void logNewRTAEvent(String type, String screenViewName) {
        KibanaClickActionEvent actionEvent = new KibanaClickActionEvent();
        actionEvent.setFeature(KibanaEnumType.ClickActionFeatureType.newRTA.name());
        actionEvent.setUserAction(type);

        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setClickActions(actionEvent)
                .setScreenViews(screenViewName)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * Click event with the feature fixed to OSPrimers; the dialog methods below pass Allow, Close,
     * Gotit, Gotosettings or Later as the action.
     */
    private void logOSPrimersEvent(final String type) {
        KibanaClickActionEvent actionEvent = new KibanaClickActionEvent();
        actionEvent.setFeature(KibanaEnumType.ClickActionFeatureType.OSPrimers.name());
        actionEvent.setUserAction(type);

        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setClickActions(actionEvent)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * Click event with the feature fixed to RTA; the parameter carries the user action, such as
     * InAppRatingShown or RTACancel.
     */
    private void logRTAEvent(final String Type) {
        KibanaClickActionEvent actionEvent = new KibanaClickActionEvent();
        actionEvent.setFeature(KibanaEnumType.ClickActionFeatureType.RTA.name());
        actionEvent.setUserAction(Type);

        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setClickActions(actionEvent)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * Records only a screen view name, with no click action attached.
     */
    private void logScreenViewEvent(final String screenView) {
        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setScreenViews(screenView)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * Click event with the feature fixed to Upgrade; e.g. logForceUpgradeOkButtonEvent ends here
     * and produces feature "Upgrade" with action "ForceUpgradeOK".
     */
    private void logUpgradeEvent(final String type) {
        KibanaClickActionEvent actionEvent = new KibanaClickActionEvent();
        actionEvent.setFeature(KibanaEnumType.ClickActionFeatureType.Upgrade.name());
        actionEvent.setUserAction(type);

        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setClickActions(actionEvent)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * Both 24-hour logout methods share the TwentyfourHrsLogoutPopup feature and differ only in
     * the action, DontShow or Gotit.
     */
    public void log24HrsLogoutDontShow() {
        logClickAction(KibanaEnumType.ClickActionFeatureType.TwentyfourHrsLogoutPopup.name(),
                KibanaEnumType.ClickActionType.DontShow.name());
    }

    public void log24HrsLogoutGotIt() {
        logClickAction(KibanaEnumType.ClickActionFeatureType.TwentyfourHrsLogoutPopup.name(),
                KibanaEnumType.ClickActionType.Gotit.name());
    }

    public void logAppBackgroundState() {
        logAppState(KibanaEnumType.AppStatus.Background.name());
    }

    public void logAppForegroundState() {
        logAppState(KibanaEnumType.AppStatus.Foreground.name());
    }

    /**
     * Sends a language payload rather than an analytics event, mapping each argument to the
     * builder method of the same meaning: app to appLang, device to deviceLang, defaultLang to
     * defaultLang and supported to supportedLang.
     */
    public void logAppLanguage(String app, String device, String defaultLang, String supported) {
        KibanaAppLanguage appLanguage = new KibanaAppLanguage.LanguageBuilder().appLang(app)
                .defaultLang(defaultLang)
                .deviceLang(device)
                .supportedLang(supported).build();
        KibanaEventDetails appDetails = new KibanaEventDetails(appLanguage);
        KinesisLogger.getInstance().logKibanaEvent(appDetails);

    }

    /**
     * The launch time is stored as given; no unit conversion happens here.
     */
    public void logAppLaunchTimeEvent(long time) {
        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setLaunchTime(time)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * Maps one permission keyword to one builder field holding "true" or "false", e.g.
     * "GpsDisabled" sets gps to "false" and leaves camera, location and pushNotification unset. A
     * null keyword throws NullPointerException at the switch.
     */
    public void logAppPermission(String permission) {
        KibanaAppPermission.PermissionBuilder builder = new KibanaAppPermission.PermissionBuilder();
        switch (permission) {
            case "CameraEnable":
                builder.camera("true");
                break;
            case "CameraDenied":
                builder.camera("false");
                break;
            case "LocationEnable":
                builder.location("true");
                break;
            case "LocationDenied":
                builder.location("false");
                break;
            case "PNEnabled":
                builder.pushNotification("true");
                break;
            case "PNDisabled":
                builder.pushNotification("false");
                break;
            case "GpsEnabled":
                builder.gps("true");
                break;
            case "GpsDisabled":
                builder.gps("false");
                break;
            // Unknown keywords are not rejected: a payload with no permission field set is still
            // built and logged.
            default:
                break;
        }
        KibanaEventDetails appDetails = new KibanaEventDetails(builder.build());
        KinesisLogger.getInstance().logKibanaEvent(appDetails);
    }

    /**
     * The AppsFlyer methods differ only in which builder field receives the raw data string, so
     * each sends a payload with just that one field set.
     */
    public void logAppsFlyerDeposit(String data) {
        KibanaAppsFlyer kibanaAppsFlyer = new KibanaAppsFlyer.AppsFlyerBuilder()
                .handleSuccessfullDeposit(data).build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppsFlyer);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void logAppsFlyerNonOrganicData(String data) {
        KibanaAppsFlyer kibanaAppsFlyer = new KibanaAppsFlyer.AppsFlyerBuilder()
                .nonOrganicPayLoad(data).build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppsFlyer);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void logAppsFlyerSuccessfulBet(String data) {
        KibanaAppsFlyer kibanaAppsFlyer = new KibanaAppsFlyer.AppsFlyerBuilder()
                .handleSuccessfullBetplacement(data).build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppsFlyer);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void logAppsFlyerSuccessfulReg(String data) {
        KibanaAppsFlyer kibanaAppsFlyer = new KibanaAppsFlyer.AppsFlyerBuilder()
                .handleSuccessfullRegistration(data).build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppsFlyer);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void logAppsFlyerUserLogin(String data) {
        KibanaAppsFlyer kibanaAppsFlyer = new KibanaAppsFlyer.AppsFlyerBuilder()
                .handleUserLogin(data).build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppsFlyer);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void logAppsflyerOrganicData(String data) {
        KibanaAppsFlyer kibanaAppsFlyer = new KibanaAppsFlyer.AppsFlyerBuilder()
                .organic(data).build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppsFlyer);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * One event carries the NativeBiometricPopup feature with the caller's action, plus the
     * caller's screen view name.
     */
    public void logBioMetricClickEvent(String type, String screenViewName) {
        KibanaClickActionEvent actionEvent = new KibanaClickActionEvent();
        actionEvent.setFeature(KibanaEnumType.ClickActionFeatureType.NativeBiometricPopup.name());
        actionEvent.setUserAction(type);

        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setClickActions(actionEvent)
                .setScreenViews(screenViewName)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * The remaining-days value goes, still as a string, into the event's biometric login info
     * field.
     */
    public void logDaysRemainingForBiometric(String daysRemaining) {
        KibanaAppAnalyticsEvent kibanaAppEvent = new KibanaAppAnalyticsEvent.Builder()
                .setKibanaBiometricLoginInfo(daysRemaining)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void logForceUpgradeOkButtonEvent() {
        logUpgradeEvent(KibanaEnumType.ClickActionType.ForceUpgradeOK.name());
    }

    /**
     * GCBluetooth, IdleTimeout, IdleTimeoutWarning and SessionTimeout all send an Ok action under
     * their own feature name.
     */
    public void logGCBluetooth() {
        logClickAction(KibanaEnumType.ClickActionFeatureType.GCBluetoothPopup.name(),
                KibanaEnumType.ClickActionType.Ok.name());
    }

    /**
     * Sends the device country and the enabled-country list as one geo-restriction payload; the
     * second argument becomes enableCountryList.
     */
    public void logGeoRestriction(String deviceCountry, String ItasCountries) {
        KibanaGeoRestriction geoRestriction = new KibanaGeoRestriction.GeoRestrictionBuilder()
                .deviceCountry(deviceCountry).enableCountryList(ItasCountries).build();
        KibanaEventDetails geoEvents = new KibanaEventDetails(geoRestriction);
        KinesisLogger.getInstance().logKibanaEvent(geoEvents);
    }

    public void logGeoRestrictionScreenEvent() {
        logScreenViewEvent(KibanaEnumType.ScreenViews.GeoRestriction.name());
    }

    public void logIdleTimeout() {
        logClickAction(KibanaEnumType.ClickActionFeatureType.IdleTimeout.name(),
                KibanaEnumType.ClickActionType.Ok.name());
    }

    public void logIdleTimeoutWarning() {
        logClickAction(KibanaEnumType.ClickActionFeatureType.IdleTimeoutWarning.name(),
                KibanaEnumType.ClickActionType.Ok.name());
    }

    /**
     * Goes through the RTA feature, not newRTA; compare logNewRTAInAppRating below.
     */
    public void logInAppRTA() {
        logRTAEvent(KibanaEnumType.ClickActionType.InAppRatingShown.name());
    }

    public void logNFAlertsDialogCloseEvent() {
        logNFAlertEvent(KibanaEnumType.ClickActionType.Close.name());
    }

    public void logNFAlertsDialogGotoSettingsEvent() {
        logNFAlertEvent(KibanaEnumType.ClickActionType.Gotosettings.name());
    }

    /**
     * Passes the caller's action and screen name straight through, so any string, not only a close
     * action, is recorded under newRTA.
     */
    public void logNewRTACloseEvent(String type, String screenViewName) {
        logNewRTAEvent(type, screenViewName);
    }

    /**
     * Like and DisLike are both reported from newRTAEntryScreen.
     */
    public void logNewRTADialogDisLikeEvent() {
        logNewRTAEvent(KibanaEnumType.ClickActionType.DisLike.name(),
                KibanaEnumType.ScreenViews.newRTAEntryScreen.name());
    }

    public void logNewRTADialogLikeEvent() {
        logNewRTAEvent(KibanaEnumType.ClickActionType.Like.name(),
                KibanaEnumType.ScreenViews.newRTAEntryScreen.name());
    }

    /**
     * Uses its own builder instead of logNewRTAEvent because the payload type,
     * KibanaNewRTAFeedBackEvent, adds a rating field. The feature is newRTA, the action is
     * FeedBackSubmitted and the screen is newRTAFeedbackScreen.
     */
    public void logNewRTAFeedBackSubmittedEvent(String rating) {
        KibanaClickActionEvent actionEvent = new KibanaClickActionEvent();
        actionEvent.setFeature(KibanaEnumType.ClickActionFeatureType.newRTA.name());
        actionEvent.setUserAction(KibanaEnumType.ClickActionType.FeedBackSubmitted.name());

        KibanaNewRTAFeedBackEvent kibanaAppEvent = new KibanaNewRTAFeedBackEvent.Builder()
                .setClickActions(actionEvent)
                .setScreenViews(KibanaEnumType.ScreenViews.newRTAFeedbackScreen.name())
                .setRating(rating)
                .build();
        KibanaEventDetails details = new KibanaEventDetails(kibanaAppEvent);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void logNewRTAInAppRating() {
        logNewRTAEvent(KibanaEnumType.ClickActionType.RTABottomSheetInAppRatingShown.name(),
                KibanaEnumType.ScreenViews.newRTAEntryScreen.name());
    }

    public void logNoNetworkScreenEvent() {
        logScreenViewEvent(KibanaEnumType.ScreenViews.NoNetwork.name());
    }

    public void logOSPrimersDialogAllowEvent() {
        logOSPrimersEvent(KibanaEnumType.ClickActionType.Allow.name());
    }

    public void logOSPrimersDialogCloseEvent() {
        logOSPrimersEvent(KibanaEnumType.ClickActionType.Close.name());
    }

    public void logOSPrimersDialogGotitEvent() {
        logOSPrimersEvent(KibanaEnumType.ClickActionType.Gotit.name());
    }

    public void logOSPrimersDialogGotoSettingsEvent() {
        logOSPrimersEvent(KibanaEnumType.ClickActionType.Gotosettings.name());
    }

    public void logOSPrimersDialogLaterEvent() {
        logOSPrimersEvent(KibanaEnumType.ClickActionType.Later.name());
    }

    /**
     * Sends the object returned by KibanaAppNotification.getInstance as it stands; nothing is set
     * on it here.
     */
    public void logPushNotificationMessage() {
        KibanaAppNotification kibanaAppAnalytics = KibanaAppNotification.getInstance();
        KibanaEventDetails kibanaEventDetails = new KibanaEventDetails(kibanaAppAnalytics);
        KinesisLogger.getInstance().logKibanaEvent(kibanaEventDetails);
    }

    public void logRTADialogCloseEvent() {
        logRTAEvent(KibanaEnumType.ClickActionType.RTACancel.name());
    }

    public void logRTADialogDisLikeEvent() {
        logRTAEvent(KibanaEnumType.ClickActionType.DisLike.name());
    }

    public void logRTADialogFeedbackSubmittedEvent() {
        logRTAEvent(KibanaEnumType.ClickActionType.FeedBackSubmitted.name());
    }

    public void logRTADialogLikeEvent() {
        logRTAEvent(KibanaEnumType.ClickActionType.Like.name());
    }

    public void logRTAFeedBackDialogCloseEvent() {
        logRTAEvent(KibanaEnumType.ClickActionType.RTAFeedBackCancel.name());
    }

    public void logSessionTimeout() {
        logClickAction(KibanaEnumType.ClickActionFeatureType.SessionTimeout.name(),
                KibanaEnumType.ClickActionType.Ok.name());
    }

    public void logSoftUpgradeCancelButtonEvent() {
        logUpgradeEvent(KibanaEnumType.ClickActionType.SoftUpgradeCancel.name());
    }

    public void logSoftUpgradeLaterButtonEvent() {
        logUpgradeEvent(KibanaEnumType.ClickActionType.SoftUpgradeLater.name());
    }

    public void logSoftUpgradeOkButtonEvent() {
        logUpgradeEvent(KibanaEnumType.ClickActionType.SoftUpgradeOK.name());
    }

    /**
     * logWebViewInfo and sendAPIEvent wrap caller-built payloads without changing them.
     */
    public void logWebViewInfo(KibanaWebView data) {
        KibanaEventDetails details = new KibanaEventDetails(data);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void sendAPIEvent(KibanaAPIDetailsEvent data) {
        KibanaEventDetails apiDetails = new KibanaEventDetails(data);
        KinesisLogger.getInstance().logKibanaEvent(apiDetails);
    }

    /**
     * Wraps the object from KibanaAutoLoginEvent.getInstance; nothing is set on it here.
     */
    public void sendAutoLoginEvent() {
        KibanaEventDetails apiDetails = new KibanaEventDetails(KibanaAutoLoginEvent.getInstance());
        KinesisLogger.getInstance().logKibanaEvent(apiDetails);
    }

    /**
     * Prepares the biometric object for one event kind by nulling the fields that do not belong to
     * it, then sends it. For example, "kibanaBiometricEventKeepmeLoggedIn" clears the three error
     * fields, prompt-loaded and authentication status, but keeps appStatus, bioUniqueID,
     * keep-me-logged-in and isLoggedIn. An unknown name clears nothing, and a null name throws
     * NullPointerException at the switch.
     */
    public void sendBioMetricEvent(String methodName) {
        KibanaBioMetricEvent kibanaBioMetricEvent = KibanaBioMetricEvent.getInstance();
        switch (methodName) {
            case "kibanaBiometricEventOnPromptLoad":
                // Of the fields this switch touches, prompt-load events keep only
                // isBiometricPromptLoaded and authentication status.
                kibanaBioMetricEvent.setAppStatus(null);
                kibanaBioMetricEvent.setBioUniqueID(null);
                kibanaBioMetricEvent.setIsKeepMeLoggedInEnabled(null);
                kibanaBioMetricEvent.setIsLoggedIn(null);
                kibanaBioMetricEvent.setErrorCode(null);
                kibanaBioMetricEvent.setErrorCodeMessage(null);
                kibanaBioMetricEvent.setErrorMessage(null);
                break;
            case "kibanaBiometricEvent":
                // The plain event keeps isLoggedIn, errorCode and authentication status, and
                // clears the rest of the switch's fields.
                kibanaBioMetricEvent.setBioUniqueID(null);
                kibanaBioMetricEvent.setErrorCodeMessage(null);
                kibanaBioMetricEvent.setIsKeepMeLoggedInEnabled(null);
                kibanaBioMetricEvent.setIsBiometricPromptLoaded(null);
                kibanaBioMetricEvent.setErrorMessage(null);
                kibanaBioMetricEvent.setAppStatus(null);
                break;
            case "kibanaBiometricEventKeepmeLoggedIn":
                kibanaBioMetricEvent.setErrorCode(null);
                kibanaBioMetricEvent.setErrorCodeMessage(null);
                kibanaBioMetricEvent.setErrorMessage(null);
                kibanaBioMetricEvent.setIsBiometricPromptLoaded(null);
                kibanaBioMetricEvent.setAuthenticationStatus(null);
                break;
            case "kibanaBiometricEventError":
                // Error events keep errorCode, errorCodeMessage, errorMessage and authentication
                // status.
                kibanaBioMetricEvent.setAppStatus(null);
                kibanaBioMetricEvent.setBioUniqueID(null);
                kibanaBioMetricEvent.setIsKeepMeLoggedInEnabled(null);
                kibanaBioMetricEvent.setIsBiometricPromptLoaded(null);
                kibanaBioMetricEvent.setIsLoggedIn(null);
                break;
            default:
                break;
        }
        // The payload comes from a second getInstance call rather than the local reference, so it
        // shows the clearing above only when both calls yield the same object.
        KibanaEventDetails apiDetails = new KibanaEventDetails(KibanaBioMetricEvent.getInstance());
        KinesisLogger.getInstance().logKibanaEvent(apiDetails);
    }

    /**
     * Sets the authentication result, and sets enable and isBioMetricSupported to "true". It then
     * sends through the "kibanaBiometricEventError" path, which clears app status, unique ID,
     * keep-me-logged-in, prompt-loaded and logged-in but keeps these three values and any error
     * fields already set.
     */
    public void sendBioMetricKibanaEvent(String authenticatedBy) {
        KibanaBioMetricEvent kibanaBioMetricEvent = KibanaBioMetricEvent.getInstance();
        kibanaBioMetricEvent.setAuthenticationStatus(authenticatedBy);
        kibanaBioMetricEvent.setEnable("true");
        kibanaBioMetricEvent.setIsBioMetricSupported("true");
        KibanaEventTracker.getInstance().sendBioMetricEvent("kibanaBiometricEventError");
    }

    public void sendWebViewError(final String webViewFeatureType,
                                 final String url,
                                 final String errorCode,
                                 final String errorMsg) {

        // Builds the error record first, nests it in a web-view payload, then tags that payload
        // with the feature type before wrapping and sending it.
        KibanaWebViewErrors webViewErrors = new KibanaWebViewErrors.WebViewErrBuilder()
                .url(url)
                .errorCode(String.valueOf(errorCode))
                .errorMsg(errorMsg).build();

        KibanaWebView webView = new KibanaWebView.Builder()
                .setWebViewErrors(webViewErrors)
                .build();
        // The feature type is set after build, on the same object that is wrapped below, so it is
        // part of the sent payload.
        webView.setWebViewInfo(webViewFeatureType);

        KibanaEventDetails details = new KibanaEventDetails(webView);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    public void sendWebViewSSLError(final String webViewFeatureType,
                                    final String url,
                                    final String errorCode,
                                    final String errorMsg,
                                    final String errorDetails) {

        // Same steps as sendWebViewError, with errorDetails added as the error description.
        KibanaWebViewErrors webViewErrors = new KibanaWebViewErrors.WebViewErrBuilder()
                .url(url)
                .errorCode(String.valueOf(errorCode))
                .errorMsg(errorMsg)
                .errorDesc(errorDetails)
                .build();

        KibanaWebView webView = new KibanaWebView.Builder()
                .setWebViewErrors(webViewErrors)
                .build();
        webView.setWebViewInfo(webViewFeatureType);

        KibanaEventDetails details = new KibanaEventDetails(webView);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }
}
