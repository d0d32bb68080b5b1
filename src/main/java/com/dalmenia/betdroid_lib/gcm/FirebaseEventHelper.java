/*
 * Sends Firebase Analytics events for login, sign-up, deposit, bet, registration, biometric,
 * screenshot and notification actions, and switches analytics and performance collection on or off
 * from stored preferences. init must run first, because every sending method uses the static
 * firebaseAnalytics handle it assigns. Each public sender builds a Bundle of parameters and hands
 * it to sendEvent or sendNewBiometricEvent. Both of those add app-wide parameters and log the
 * event only when the features config enables Firebase events. Event names come from the tracker
 * config's FirebaseTrackingKeys when they are present, and some senders fall back to fixed names.
 * The flag from getGATrackerResult decides whether the biometric events are sent at all.
 */
package com.dalmenia.betdroid_lib.gcm;

import android.content.Context;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FirebaseTrackingKeys;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.TimerForGATracker;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.TrackerConfig;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.Tuple;
import com.dalmenia.common_lib.Logger2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.gson.Gson;

public class FirebaseEventHelper {
    /**
     * Stays null until init assigns it, and the methods below dereference it without a check.
     */
    private static FirebaseAnalytics firebaseAnalytics;
final private static String TAG = "Firebaseevents";
    /**
     * Only writes a debug log, tagged with TAG plus the event name, and only while the
     * Firebase-events preference is on; nothing reaches Firebase from here.
     */
    public static void checkFirebaseAnalyticsEnableOrNot(String event , String message) {
        if (Prefs.isFireBaseEventEnbaled(BetdroidApplication.instance())) {
            Logger2.debug(TAG+event ,message);
        }
    }

    /**
     * Returns the pair (biometric-events flag, no-response timeout). The TimerForGATracker is
     * taken from the live tracker config first, otherwise from JSON stored in preferences and
     * parsed with Gson. With neither source the result is (false, 15); a stored timer with the
     * biometric flag true and noResponseTime 30 gives (true, 30).
     */
    public static Tuple.AB<Boolean, Integer> getGATrackerResult() {
        final TrackerConfig trackerConfig = AppConfig.instance().getTrackerConfig();
        TimerForGATracker timerForGATracker = null;
        if (trackerConfig != null) {
            timerForGATracker = trackerConfig.getTimerForGATracker();
        }
        // Reached both when the tracker config is absent and when it has no timer; an empty or
        // missing stored string leaves the timer null.
        if (timerForGATracker == null) {
            String data = Prefs.getTimerForGATracker(BetdroidApplication.instance());
            if (data !=null  && !data.isEmpty()) {
                timerForGATracker = new Gson().fromJson(data, TimerForGATracker.class);
            }
        }

        boolean enableNewBiometricGAEvents = false;
        if (timerForGATracker != null) {
            enableNewBiometricGAEvents = timerForGATracker.isEnableNewBiometricGAEvents();
        }

        int timeOut = 15;//Default when no tracker config is available

        if (timerForGATracker != null) {
            timeOut = timerForGATracker.getNoResponseTime();
        }

        return Tuple.of(enableNewBiometricGAEvents, timeOut);
    }

    /**
     * Collection starts enabled or disabled according to the stored Firebase-events preference;
     * setEnableDisableEvent can change it later.
     */
    public static void init(Context context){
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(Prefs.isFireBaseEventEnbaled(context));
        Logger2.debug(TAG+" DynaF",String.valueOf(Prefs.isFireBaseEventEnbaled(context)));
    }

    public static void initFirebasePerformanceSDK(Context context) {
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(Prefs.getEnablePerformanceSDK(context));
    }

    public static void sendLoginEvent(int accountID, String currency, String accId, String mbmId) {
        sendEventForAccount("login",accountID, currency , accId,mbmId);
    }

    public static void sendRegistrationEvent(String defaultCurrencySign, int customerId, String accId, String mbmId) {
        sendEventForAccount("sign_up", customerId, defaultCurrencySign, accId, mbmId);
    }

    /**
     * Only a positive account ID produces anything; for zero or negative IDs no user ID, property
     * or event is set. The user ID goes both into the bundle and onto the analytics instance, and
     * each master-account property is set only when its value is non-empty.
     */
    private static void sendEventForAccount(String event, int accountID, String currency, String accountId, String mbmId) {
        if (accountID > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("currency", currency);
            bundle.putString("userId",String.valueOf(accountID));
            firebaseAnalytics.setUserId(String.valueOf(accountID));
            if (!TextUtils.isEmpty(accountId)) {
                firebaseAnalytics.setUserProperty("prof_master_account_id", accountId);
            }
            if (!TextUtils.isEmpty(mbmId)) {
                firebaseAnalytics.setUserProperty("prof_master_account_fe", mbmId);
            }
            sendEvent(event, bundle);
        }
    }

    /**
     * The user ID is set whenever an account ID exists, but an event is sent only when the tracker
     * config and its FirebaseTrackingKeys are present. Parameter names come from those keys, and
     * revenue comes from the URI's amount, defaulting to 0.0. For example,
     * event=first_deposit&amount=25 sends the FTD and deposits events with revenue 25.0, unless
     * the activity wrapper reports FTD already triggered, in which case nothing is sent. Any other
     * event value sends only the deposits event.
     */
    public static void sendSuccessfullDepositEvent(HomeActivityWrapper activityWrapper, Uri orderUri) {
        final String accountID = BetdroidApplication.instance().getAccountID();
        if (!TextUtils.isEmpty(accountID)) {
            firebaseAnalytics.setUserId(accountID);
            String orderEvent = orderUri.getQueryParameter("event");
            if (AppConfig.instance().getTrackerConfig() != null && AppConfig.instance().getTrackerConfig().getFtKeys() != null) {
                final FirebaseTrackingKeys ftKeys = AppConfig.instance().getTrackerConfig().getFtKeys();
                final Bundle bundle = new Bundle();
                final String amount = orderUri.getQueryParameter("amount");
                final String currency = orderUri.getQueryParameter("currency");
                String revenue = "0.0";
                if (!TextUtils.isEmpty(amount)) {
                    revenue = amount;
                }
                bundle.putString(ftKeys.getUserId(), accountID);
                // Revenue is stored as a double, so the amount text must be numeric; the "0.0"
                // default covers a missing or empty amount.
                bundle.putDouble(ftKeys.getRevenue(), Double.parseDouble(revenue));
                bundle.putString(ftKeys.getCurrency(), currency);
                if (StringHelper.isEqualsIgnoreCase(orderEvent, "first_deposit")) {
                    if (!activityWrapper.isFTDTriggered()) {
                        sendEvent(ftKeys.getFtd(), bundle);
                        sendEvent(ftKeys.getDeposits(), bundle);
                        checkFirebaseAnalyticsEnableOrNot( "FTD",accountID);
                    }
                } else {
                    sendEvent(ftKeys.getDeposits(), bundle);
                    checkFirebaseAnalyticsEnableOrNot( "alldipo" , accountID);
                }
            }
        }
    }

    /**
     * The customer ID string is parsed as an int and must be positive. The event name comes from
     * the tracking keys when available, otherwise the literal "LOGIN_SUCCESS".
     */
    public static void sendLoginSuccessEvent(String authentication_submission_type, String customerID) {
        if (Integer.parseInt(customerID) > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", customerID);
            bundle.putString("authentification_submission_type", authentication_submission_type);
            Logger2.infoTag(Logger2.LogTag.other, "Login success");
            TrackerConfig trackerConfig = AppConfig.instance().getTrackerConfig();
            if (trackerConfig != null && trackerConfig.getFtKeys() != null) {
                sendEvent(trackerConfig.getFtKeys().getLOGIN_SUCCESS(), bundle);
            }else {
                sendEvent("LOGIN_SUCCESS", bundle);
            }
        }
    }

    /**
     * The parameters are fixed, and only the event name varies: the tracking key when configured,
     * otherwise "register_click".
     */
    public static void sendRegisterClickEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("category_event", "registration");
        bundle.putString("action_event", "click");
        bundle.putString("label_event", "registration process");
        bundle.putString("event_details", "register");
        bundle.putString("location_event", "Registration");
        bundle.putString("position_event", "cta");
        TrackerConfig trackerConfig = AppConfig.instance().getTrackerConfig();
        if (trackerConfig != null && trackerConfig.getFtKeys() != null) {
            sendEvent(trackerConfig.getFtKeys().getRegister_click(), bundle);
        }else {
            sendEvent("register_click", bundle);
        }
    }

    /**
     * Sends only when the tracker config exists, its tracking keys are non-null and the parsed
     * account ID is positive; the user-ID parameter name comes from the keys.
     */
    public static void sendBetPlacementEvent() {
        final String accountID = BetdroidApplication.instance().getAccountID();
        if (AppConfig.instance().getTrackerConfig() != null) {
            final FirebaseTrackingKeys ftKeys = AppConfig.instance().getTrackerConfig().getFtKeys();
            if (Integer.parseInt(accountID) > 0 && ftKeys != null) {
                Bundle bundle = new Bundle();
                bundle.putString(ftKeys.getUserId(), accountID);
                firebaseAnalytics.setUserId(accountID);
                sendEvent(ftKeys.getSuccessful_bet(), bundle);
            }
        }
    }

    /**
     * Shared sink for the standard events, and it adds parameters to the caller's bundle. It puts
     * the app bundle ID in every event and adds region (the last stored state code) only for apps
     * not marked stand-alone. It refreshes prof_customerid from the current account before
     * logging. When Firebase events are disabled in the features config, nothing happens.
     */
    private static void sendEvent(String eventName, Bundle params) {
        final AppConfig appConfig = AppConfig.instance();
        if (appConfig.getFeaturesConfig().isEnableFirebaseEvents()) {
            params.putString("flavour", "");
            params.putString("appID", ActivityHelper.getBundleId(BetdroidApplication.instance()));
            if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                params.putString("region", Prefs.getLastStateCode(BetdroidApplication.instance()));
            }

            String currActiveCustomerId = BetdroidApplication.instance().getAccountID();
            if (!TextUtils.isEmpty(currActiveCustomerId))
                firebaseAnalytics.setUserProperty("prof_customerid", currActiveCustomerId);
            firebaseAnalytics.logEvent(eventName, params);
        }
    }

    /**
     * Overrides at runtime the collection state that init took from preferences.
     */
    public static void setEnableDisableEvent(boolean enable) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(enable);
    }

    /**
     * The timestamp here is epoch milliseconds as a string, unlike the microsecond longs in the
     * biometric events. Logged-in state comes from whether post-login data has been received.
     */
    public static void sendScreenShotEvent( String event, String location) {
        final Bundle bundle = new Bundle();
        bundle.putString("location_event", location);
        bundle.putString("custom_timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        if (BetdroidApplication.instance().isPostLoginReceived()) {
            bundle.putString("prof_loggedin_event", "logged_in");
        }else {
            bundle.putString("prof_loggedin_event", "not_logged_in");
        }
        sendEvent(event, bundle);
    }

    /**
     * Only error codes 13 and 10 are reported, as a "close" action on the biometric login dialog;
     * all other codes are ignored.
     */
    public static void handleEventTrackingErrors(int error) {
        if (error == 13 || error == 10) {
            handleBiometricDialogState("login_process", "close");
        }
    }

    /**
     * The user ID, the remember_me property from preferences and prof_customerid are set before
     * the flag check, so they change even when the biometric flag is off; only the event itself
     * depends on getGATrackerResult().first.
     */
    public static void handleLoginInterceptorEvent(String event, String customerId) {
        // Milliseconds times 1000: a clock reading of 1,700,000,000,000 ms becomes
        // 1,700,000,000,000,000 µs.
        final long timeStamp = System.currentTimeMillis() * 1000; //in micro second
        Bundle bundle = new Bundle();
        bundle.putLong("custom_timestamp", timeStamp); //custom time stamp
        bundle.putString("category_event", "login process");
        bundle.putString("action_event", "success");
        bundle.putString("label_event", "authentication");
        bundle.putString("location_event", "biometric login flow");
        bundle.putString("event_details", "pre login interceptor");
        bundle.putString("authentification_type", "login_biometric");
        bundle.putString("authentification_submission_type", "biometric");
        bundle.putString("prof_loggedin_event", "logged_in");
        bundle.putString("prof_customerid_event", customerId);
        bundle.putLong("custom_timestamp", timeStamp);// custom time stamp

        firebaseAnalytics.setUserId(customerId);
        boolean rememberMeEnable = Prefs.getRememberMeEnabledFlag(BetdroidApplication.instance());

        if (rememberMeEnable) {
            firebaseAnalytics.setUserProperty("remember_me", "enabled");
        }else {
            firebaseAnalytics.setUserProperty("remember_me", "disabled");
        }
        firebaseAnalytics.setUserProperty("prof_customerid", customerId);
        if (getGATrackerResult().first) {
            sendNewBiometricEvent(event, bundle);
        }
    }

    /**
     * Carries the caller's error ID and message; sent only while the biometric GA flag is on.
     */
    public static void handleBiometricTrackingFailureEvent(String event, String error, String errorMessage) {
        final long timeStamp = System.currentTimeMillis() * 1000; //in micro second
        Bundle bundle = new Bundle();
        bundle.putLong("custom_timestamp", timeStamp);//to be set with timestamp value in microseconds
        bundle.putString("category_event", "login");
        bundle.putString("action_event", "failure");
        bundle.putString("label_event", "authentication failed");
        bundle.putString("error_id", error);
        bundle.putString("error_message", errorMessage);
        bundle.putString("authentification_type", "login_biometric");
        if (getGATrackerResult().first) {
            sendNewBiometricEvent(event, bundle);
        }
    }

    /**
     * The given state becomes action_event, as handleEventTrackingErrors does with "close".
     */
    public static void handleBiometricDialogState(String event, String state) {
        final long timeStamp = System.currentTimeMillis() * 1000; //in micro second
        Bundle bundle = new Bundle();
        bundle.putLong("custom_timestamp", timeStamp); //timestamp value in microseconds
        bundle.putString("category_event", "login process");
        bundle.putString("action_event", state);
        bundle.putString("label_event", "login screen");
        bundle.putString("event_details", "login screen");
        bundle.putString("authentification_type", "login_biometric");
        if (getGATrackerResult().first) {
            sendNewBiometricEvent(event, bundle);
        }
    }

    /**
     * Adds the same app-wide parameters as sendEvent but leaves prof_customerid untouched, and
     * logs the event name and bundle through Logger2 after sending.
     */
    private static void sendNewBiometricEvent(String event, Bundle bundle) {
        final AppConfig appConfig = AppConfig.instance();
        if (appConfig.getFeaturesConfig().isEnableFirebaseEvents()) {
            bundle.putString("flavour", "");
            bundle.putString("appID", ActivityHelper.getBundleId(BetdroidApplication.instance()));
            if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                bundle.putString("region", Prefs.getLastStateCode(BetdroidApplication.instance()));
            }
            firebaseAnalytics.logEvent(event, bundle);
            Logger2.error("BiometricEvents@@", "sending event "+event + "->>>"+bundle);
        }
    }

    /**
     * The event argument is used as location_event, not as the event name; the name comes from the
     * tracking keys or the fallback "biometrics_optin".
     */
    public static void sendOptInPopup(String event, String popType) {
        Bundle bundle = new Bundle();
        bundle.putString("category_event", "biometrics");
        bundle.putString("action_event", "load");
        bundle.putString("label_event", "biometrics optin pop up");
        bundle.putString("location_event", event);
        bundle.putString("event_details", popType);
        bundle.putString("position_event", "NA");
        TrackerConfig trackerConfig = AppConfig.instance().getTrackerConfig();
        if (trackerConfig != null && trackerConfig.getFtKeys() != null) {
            sendEvent(trackerConfig.getFtKeys().getBiometrics_optin(), bundle);
        } else {
            sendEvent("biometrics_optin", bundle);
        }
    }

    /**
     * The current account ID is parsed as an int and must be positive; eventKey is used directly
     * as the event name with no key lookup.
     */
    public static void sendPromptNotificationEvents(String eventKey, String action, String popType) {
        String customerId = BetdroidApplication.instance().getAccountID();
        if (Integer.parseInt(customerId) > 0) {
            Bundle b = new Bundle();
            b.putString("userId", customerId);
            b.putString("category_event" , "push notification");
            b.putString("action_event", action);
            b.putString("label_event", "app event notifications");
            b.putString("event_details", popType);
            b.putString("location_event", "app notifications");
            b.putString("position_event", "not applicable");
            sendEvent(eventKey,b);
        }
    }
}
