/*
 * Handles login events posted from the embedded web page. A PRE_LOGIN event stashes the typed user
 * name and password and updates the stored last-visitor name. A later POST_LOGIN event merges
 * those stashed values into its own parameters, then runs the post-login work in a fixed order:
 * useParams (credentials, session tokens, user data, login time, slider game, geolocation), then
 * the success listeners and analytics, then keychain saving and a login log event. One shared
 * instance keeps the pending credentials between the two events, and getInstance re-points it at
 * the current home activity.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.geolocation.GeoLocationManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.crypt.CryptUtil;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.login.Authorize;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.login.PosSession;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.betdroid_lib.pos.Userdata;
import com.dalmenia.betdroid_lib.slidergame.SliderGameConfigData;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.ui.fragment.TouchIdAutoClearDialogFragment;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.Tuple;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.common_lib.AsyncTaskCoroutine;
import com.dalmenia.kibana.KibanaMessage;
import com.dalmenia.kibana.KinesisLogger;
import com.dalmenia.kibana.model.KibanaApp;
import com.dalmenia.kibana.model.KibanaAutoLoginEvent;
import com.dalmenia.kibana.model.KibanaBioMetricEvent;
import com.dalmenia.kibana.model.KibanaDeviceFingerPrint;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.dalmenia.slidergamelib.SliderAuthorize;
import com.dalmenia.slidergamelib.SliderGameManager;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives web messages through its messageFromWeb override of the observer base class; the
 * private constructor means getInstance is the only way to obtain it.
 */
public class InterceptorLoginHandler extends AbstractWebMessageObserver {
    private static final String TAG = "InterceptorLoginHandler";

    private HomeActivityWrapper mHomeActivity;
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static InterceptorLoginHandler instance;
    /**
     * Along with password, this holds the PRE_LOGIN value only until the next POST_LOGIN copies it
     * into its parameters and sets it to null; a PRE_LOGIN parse failure also nulls both.
     */
    private String uName;
    private String email;
    private String password;
    /**
     * Set to true only when a POST_LOGIN carries a userName; nothing in this class sets it back to
     * false.
     */
    public static boolean isLoggedIn;
    private GeoLocationManager geoLocationManager;
    private static boolean isIdleTmeoutCrossClick = false;
    /**
     * Set to true on each POST_LOGIN that gets past the userName check, and also written through
     * the static setter.
     */
    private static boolean isEligibleIdleTimeoutDialg = false;
    /**
     * Unlike uName, this PRE_LOGIN name is not cleared on POST_LOGIN, so onLoginSuccess can still
     * compare it with the returned email.
     */
    private String userName;
    private String accountID;
    private String webmasterId;
    /**
     * Starts as the PRE_LOGIN name and is then replaced by POST_LOGIN's userName, or null when
     * that key is absent, before being stored encrypted.
     */
    private String userNameOnly;

    /**
     * Read by useParams to decide whether geolocation handling is skipped; it keeps its previous
     * value when a POST_LOGIN has no postLoginValues object.
     */
    private volatile boolean postloginKycKbaJourneyRequired;

    /**
     * Static entry point used by the delayed runnable in loginToSliderGame to reach the private
     * prompt.
     */
    public static void runPrompt(InterceptorLoginHandler interceptorLoginHandler) {
        interceptorLoginHandler.prompt();
    }

    public interface LoginSuccessListener {
        void onLoginSuccess(JSONObject params);
    }

    /**
     * Called in the order added by onLoginSuccess; duplicates are kept, and nothing here removes
     * listeners.
     */
    private final List<LoginSuccessListener> loginSuccessListeners = new ArrayList<>();

    private InterceptorLoginHandler(HomeActivityWrapper mHomeActivity) {
        this.mHomeActivity = mHomeActivity;
    }

    /**
     * Later calls return the first instance, switched to the activity they pass when it is not
     * null.
     */
    public static InterceptorLoginHandler getInstance(HomeActivityWrapper homeActivityWrapper) {
        if (instance == null) {
            instance = new InterceptorLoginHandler(homeActivityWrapper);
        } else if (homeActivityWrapper != null) {
            instance.mHomeActivity = homeActivityWrapper;
        }
        return instance;
    }

    /**
     * Stops using any existing application-level manager (after setStopped(false)), builds a new
     * one bound to the current activity and caches it. handleGeoInfo and registerIpPoolReceivers
     * rely on this field without a null check, so this must run first.
     */
    private synchronized void initGeolocationManagerInstance() {
        if (BetdroidApplication.instance().getGeoLocationManager() != null){
            BetdroidApplication.instance().getGeoLocationManager().setStopped(false);
            BetdroidApplication.instance().setGeoLocationManager(null);
        }
        BetdroidApplication.instance().initGeoLocationManager(mHomeActivity);
        geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
    }

    public static boolean isEligibleIdleTimeoutDilg() {
        return isEligibleIdleTimeoutDialg;
    }

    @Override
    public void messageFromWeb(JSONObject message) {
        // Runs for every incoming message, whatever its event, once a login has completed.
        if (isLoggedIn) {
            prompt();
        }

        if (isInterceptorEvent(message, "PRE_LOGIN")) {
            try {
                // Marks the coming POST_LOGIN as a fresh login that has not yet been processed.
                mHomeActivity.setFromLogin(true);
                mHomeActivity.setPostLoginReceivedAlready(false);
                JSONObject parameters = message.getJSONObject("parameters");
                password = parameters.has("password") ? parameters.getString("password") : null;
                uName = parameters.has("userName") ? parameters.getString("userName") : null;
                userName = parameters.has("userName") ? parameters.getString("userName") : null;

                Prefs.setUserName(mHomeActivity, CryptUtil.encrypt(uName));

                // When prefill is requested, the typed name is stored as the last visitor, or the
                // lastVisitor field when the name is empty. For example, userName "" with
                // lastVisitor "v" stores the encrypted "v". Without prefill, any stored last
                // visitor is blanked.
                boolean prefillUserName = parameters.has("prefillUserName") && parameters.getBoolean("prefillUserName");
                String lastVisitor = parameters.has("lastVisitor") ? parameters.getString("lastVisitor") : "";
                if (prefillUserName) {
                    if (TextUtils.isEmpty(uName)) {
                        if (!TextUtils.isEmpty(lastVisitor)) {
                            Prefs.setLastVisitor(mHomeActivity, CryptUtil.encrypt(lastVisitor));
                        }
                    } else {
                        Prefs.setLastVisitor(mHomeActivity, CryptUtil.encrypt(uName));
                    }
                } else {
                    if (!TextUtils.isEmpty(Prefs.getLastVisitor(mHomeActivity))) {
                        Prefs.setLastVisitor(mHomeActivity, "");
                    }
                }
                userNameOnly = uName;
            } catch (Exception e) {
                e.printStackTrace();
                uName = null;
                password = null;
            }
        } else if (isInterceptorEvent(message, "POST_LOGIN")) {
            // Application-wide guard: once one POST_LOGIN has set the flag, repeats return here
            // until other code resets it.
            if (BetdroidApplication.instance().isPostLoginReceived()) return;
            BetdroidApplication.instance().setPostLoginReceived(true);
            try {
                BetdroidApplication.instance().setPostLoginReceived(true);
                if (isInterceptorEvent(message, "POST_LOGIN")) {
                    if (AppConfig.instance().getFeaturesConfig() != null && AppConfig.instance().getFeaturesConfig().isEnableLoginLoadingView()) {
                        mHomeActivity.hideBioMetricFlow();
                    }
                } else {
                    Logger.e(TAG, "Message from Web " + message);
                }
                mHomeActivity.setSessionLoggedOut(false);
                JSONObject parameters = message.getJSONObject("parameters");
                email = parameters.has("email") ? parameters.getString("email") : null;
                userNameOnly = parameters.has("userName") ? parameters.getString("userName") : null;

                // postLoginValues is optional; webmasterId falls back to an empty string when that
                // key is absent.
                JSONObject postLoginData = parameters.has("postLoginValues") ? parameters.getJSONObject("postLoginValues") : null;
                if (postLoginData != null) {
                    postloginKycKbaJourneyRequired = postLoginData.has("postloginKycKbaJourneyRequired") ? postLoginData.getBoolean("postloginKycKbaJourneyRequired") : false;
                    webmasterId = postLoginData.optString("webmasterId", "");
                }
                BetdroidApplication.instance().setWebmasterId(webmasterId);
                Prefs.setEmail(mHomeActivity, CryptUtil.encrypt(email));
                Prefs.setUserNameOnly(mHomeActivity, CryptUtil.encrypt(userNameOnly));
                // Fills keys missing from the POST_LOGIN parameters with the stashed PRE_LOGIN
                // values, so saveCredentials and setUserData downstream can read them.
                if (!parameters.has("userName") && uName != null) {
                    parameters.put("userName", uName);
                }
                if (!parameters.has("password") && password != null) {
                    parameters.put("password", password);
                }
                if (!parameters.has("nameIdentifier") && password != null) {
                    parameters.put("password", password);
                }
                if (!parameters.has("email") && email != null) {
                    parameters.put("email", email);
                }
                // The stashed plaintext is dropped once merged, so the next login starts with
                // nothing pending.
                uName = null;
                password = null;
                // Without a userName the login is abandoned before isLoggedIn is set, and none of
                // the post-login steps run.
                if (!parameters.has("userName")) {
                    Logger.e(Logger.Type.Login, "messageFromWeb: parameter 'userName' is missed");
                    return;
                } else {
                    isLoggedIn = true;
                }

                mHomeActivity.setBiometricFlowStarted(false);
                // Only on the biometric path: the post-login timer is stopped and the account id
                // is kept.
                if (mHomeActivity.isBiometricTriggred) {
                    mHomeActivity.stopTimerPostLoginEvent();
                    accountID = parameters.has("accountId") ? parameters.getString("accountId") : "";
                    mHomeActivity.isBiometricTriggred = false;
                }
                isEligibleIdleTimeoutDialg = true;
                // useParams runs first, so session tokens and user data are already updated when
                // the listeners in onLoginSuccess run.
                useParams(parameters);
                onLoginSuccess(parameters);
                AutoLoginHelper.getInstance().saveUserCredentialsToKeychain();
                if (AppConfig.instance().getFeaturesConfig().isEnableMigration()) {
                    AutoLoginHelper.getInstance().clearMigrationCredsAfterLogin();
                }
                sendKibanaLoginEvent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares the "eventName" field case-insensitively; a message without that field is logged
     * and treated as not matching.
     */
    private boolean isInterceptorEvent(JSONObject jsonObject, String eventName) {
        try {
            String eventNameStr = jsonObject.getString("eventName");
            return eventNameStr.equalsIgnoreCase(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void addLoginSuccessListener(LoginSuccessListener listener) {
        // Null listeners are ignored.
        if (listener != null) loginSuccessListeners.add(listener);
    }

    private boolean isPortrait() {
        return mHomeActivity.getBetdroidApplication().getOrientationMode() == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Clears the stored registration payload, notifies the listeners, sends the analytics login
     * event, stores the remember-me flag when present and updates the logging message. JSON errors
     * in the analytics part are rethrown unchecked, which skips the remaining steps.
     */
    public void onLoginSuccess(@NonNull JSONObject params) {
        WrapperAppsFlyerTracker.clearRegistrationPayload();
        for (LoginSuccessListener listener : loginSuccessListeners) {
            listener.onLoginSuccess(params);
        }
        String accountId;
        String accountIdentifier;
        try {
            // The login success event is sent only when both "email" and "accountId" are present.
            if (params.has("email") && params.has("accountId")) {
                String email = params.getString("email");
                if (email.equalsIgnoreCase(userName)) {
                    accountId = params.getString("accountId");
                    accountIdentifier = "email";
                    FirebaseEventHelper.sendLoginSuccessEvent(accountIdentifier, accountId);
                } else {
                    accountId = params.getString("accountId");
                    accountIdentifier = "userName";
                    FirebaseEventHelper.sendLoginSuccessEvent(accountIdentifier, accountId);
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String ssoToken = params.has("ssoToken") ? params.optString("ssoToken") : null;
        try {
            // The stored remember-me flag is changed only when the key is present; an absent key
            // leaves the previous value.
            if (params.has("rememberMeEnabled")) {
                boolean rememberMeEnabled = params.getBoolean("rememberMeEnabled");
                Prefs.setRememberMeEnabledFlag(BetdroidApplication.instance(), rememberMeEnabled);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateUserDetailsInKibana(ssoToken);
    }

    /**
     * Runs only for a login or for workflow type 0. From useParams it is called with false, so
     * only workflow type 0 gets here, and the else branch runs. A login whose earlier geolocation
     * request succeeded restarts geolocation instead.
     */
    public void handleGeoInfo(boolean isFromLogin) {
        if (isFromLogin || BetdroidApplication.instance().getWorkFlowType() == 0) {
            if (geoLocationManager.isRequestSucceeded() && isFromLogin) {
                geoLocationManager.restartGeolocation(true);
            } else {
                PosSession posSession = Session.instance().getPosSession();
                if (!geoLocationManager.isRequestSucceeded()) {
                    // A session is initialized only when no earlier request succeeded.
                    geoLocationManager.initializeSession(posSession);
                }
                geoLocationManager.setLoggingOut(false);
                BetdroidApplication.instance().setFromLogin(true);
                registerIpPoolReceivers(isFromLogin);
            }
        }
    }

    /**
     * Registers a connectivity-change receiver only when beacons are disabled, the call is not
     * from a login, and both IP-detection feature flags are on. The receiver is not exported, so
     * only this app can deliver to it.
     */
    public void registerIpPoolReceivers(boolean isFromLogin){
        if (!AppConfig.instance().getFeaturesConfig().isEnableBeacons() && !isFromLogin) {
            if (!AppConfig.instance().getFeaturesConfig().isiPChangeVelveTecPoll()) {
                return;
            }
            if (!AppConfig.instance().getFeaturesConfig().isEnableEntainIPDetection()) {
                return;
            }

            IntentFilter connectionFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            BetdroidApplication betdroidApplication = BetdroidApplication.instance();
            betdroidApplication.registerReceiver(betdroidApplication.ipChangeReciever(mHomeActivity),
                    connectionFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        }
    }

    public static boolean isIsIdleTmeoutCrossClick() {
        return isIdleTmeoutCrossClick;
    }

    public boolean isValidCCB(String callBackUrl) {
        return false;
    }

    public static void setIsEligibleIdleTimeoutDialg(boolean isEligibleIdleTimeoutDialg) {
        InterceptorLoginHandler.isEligibleIdleTimeoutDialg = isEligibleIdleTimeoutDialg;
    }

    public static void setIsIdleTmeoutCrossClick(boolean isIdleTmeoutClick) {
        InterceptorLoginHandler.isIdleTmeoutCrossClick = isIdleTmeoutClick;
    }

    /**
     * Copies the stored name identifier, the front-end id and a shortened SSO token into the
     * shared logging message, then stores the message back. It does nothing when no message exists
     * yet.
     */
    public void updateUserDetailsInKibana(String ssoToken) {
        KibanaMessage kibanaMessage = KinesisLogger.getInstance().getKibanaMessage();
        if (kibanaMessage != null) {
            KibanaDeviceFingerPrint kibanaDeviceFingerPrint = kibanaMessage.getDeviceFingerPrint();
            kibanaMessage.setUserName(Prefs.getNameIdentifier(mHomeActivity));
            if (ssoToken != null) {
                // Keeps at most the first 10 characters: a 25-character token becomes its first
                // 10, and a 6-character token stays whole.
                String ssoToken10digit = ssoToken.substring(0, Math.min(ssoToken.length(), 10));
                kibanaMessage.setSsoToken(ssoToken10digit);
            }
            KibanaApp kibanaApp = kibanaDeviceFingerPrint.getApp();
            kibanaApp.setFrontEndID(SystemHelper.getKibanaFrontEndId(mHomeActivity));
            kibanaDeviceFingerPrint.setApp(kibanaApp);
            kibanaMessage.setDeviceFingerPrint(kibanaDeviceFingerPrint);
            KinesisLogger.getInstance().setKibanaMessage(kibanaMessage);
        }
    }

    /**
     * saveCredentials must run before saveLastLoginDateTime, because the latter sets
     * postLoginReceivedAlready to true and saveCredentials reads that flag to decide whether to
     * clear credentials.
     */
    public void useParams(JSONObject params) throws JSONException {
        saveCredentials(params);

        mHomeActivity.setBiometricDisplayed(false);

        updatePosSession(params);
        setUserData(params);
        saveLastLoginDateTime(mHomeActivity);

        Logger.e(Logger.Type.Applanguage, "InterceptLoginhandler curr lang:::" + LocaleHelper.getCurrentLanguage());

        if (BetdroidApplication.instance().hasPossibilityToPlaySliderGame()) {
            loginToSliderGame(params);
        }

        // The workflow type is stored before handleGeoInfo below reads it.
        if (params.has("workflowType")) {
            BetdroidApplication.instance().setWorkFlowType(params.getInt("workflowType"));
        }

        if (Prefs.isEnableVelveTec(BetdroidApplication.instance())) {
            initGeolocationManagerInstance();
            FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
            // Geolocation is skipped entirely while KYC status checking is on and the post-login
            // KYC journey is required.
            if (featuresConfig != null && featuresConfig.getSelfieVerificationProcess() != null)
                /*Geo info is not requested here while the post-login KYC journey is required*/
                if (featuresConfig.getSelfieVerificationProcess().isCheckKycStatus() && postloginKycKbaJourneyRequired)
                    return;
            handleGeoInfo(false);
        }
    }

    /**
     * Shows the slider prompt at most once while the stored slider-animated flag stays true, and
     * only in portrait with the slider game allowed and not blocked by a sensitive page.
     */
    private void prompt() {
        if (BetdroidApplication.instance().hasPossibilityToPlaySliderGame() &&
                !SensitivePageHandler.getInstance().isSliderGameSensitive() &&
                isPortrait() && !Prefs.isSliderAnimated(mHomeActivity)) {
            Prefs.setSliderAnimated(mHomeActivity, true);
            mHomeActivity.prompt();
        }
    }

    /**
     * Signs the user into the slider game with the current user data and session token. In
     * portrait it then shows the slider unless a sensitive page blocks it, and schedules the
     * prompt 5 seconds later.
     */
    private void loginToSliderGame(JSONObject params) {
        if (params == null) return;

        BetdroidApplication betdroidApplication = BetdroidApplication.instance();
        SliderGameConfigData sliderGameConfigData = AppConfig.instance().getSliderGameConfig();
        String countryCode = null;
        try {
            // The application's country id takes priority; the message's countryCode is only a
            // fallback when that id is empty.
            countryCode = betdroidApplication.getCountryID();
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = params.getString("countryCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int[] sliderGameTypes = sliderGameConfigData.getSupportedGameTypes(countryCode);
        int defaultSliderGameType = sliderGameConfigData.getDefaultGameType();
        String ipAddress = betdroidApplication.getIpAddressFromPos();
        String baseUrl = sliderGameConfigData.getBaseUrl();
        Userdata userData = betdroidApplication.getUserData();
        // User data is set by setUserData earlier in useParams, and only when userName and
        // accountId were valid; otherwise the slider login is skipped.
        if (userData == null) return;

        SliderAuthorize sliderAuthorize = new SliderAuthorize.Builder()
                .accountName(userData.getUserName())
                .screenName(userData.getScreenName())
                .currencyCode(userData.getBalance().getCurrency())
                .countryCode(countryCode)
                .ipCountryCode(countryCode.toLowerCase())
                .authToken(Session.instance().getPosSession().getSsoTokenString())
                .nameIdentifier(userData.getNameIdentifier())
                .brand(BetdroidApplication.instance().getString(R.string.unity_brand_name))
                .gameTypes(sliderGameTypes)
                .defaultGameType(defaultSliderGameType)
                .language(LocaleHelper.getCurrentLanguage())
                .ipAddress(ipAddress)
                .baseUrl(baseUrl)
                .build();
        // An IllegalStateException from the slider login is logged and does not stop the portrait
        // handling below.
        try {
            SliderGameManager.login(sliderAuthorize);
        } catch (IllegalStateException e) {
            Logger.i(Logger.Type.Exception, "Missing Slider Games authorize " + e);
        }
        if (isPortrait()) {
            mHomeActivity.handleSliderVisibility(!SensitivePageHandler.getInstance().isSliderGameSensitive());
            // The no-argument Handler is bound to the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runPrompt(InterceptorLoginHandler.this);
                }
            }, TimeUnit.SECONDS.toMillis(5));
        }
    }

    /**
     * Updates the shared session only when all three tokens are present and non-empty. getString
     * throws at the first missing key, so the later tokens stay null. For example, a missing
     * userToken leaves the session untouched. The stored push token is then sent on a background
     * task.
     */
    private void updatePosSession(JSONObject params) {
        String ssoToken = null;
        String sessionToken = null;
        String userToken = null;
        try {
            ssoToken = params.getString("ssoToken");
            sessionToken = params.getString("sessionToken");
            userToken = params.getString("userToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(ssoToken) && !TextUtils.isEmpty(sessionToken) && !TextUtils.isEmpty(userToken)) {
            PosSession posSession = Session.instance().getPosSession();
            posSession.setSsoTokenString(ssoToken);
            posSession.updateTokens(sessionToken, userToken);
            posSession.updateSessionToken(sessionToken);
            Session session = Session.instance();
            session.setPosSession(posSession);
            session.setAuthorized(true);
            // Send stored gcm token to server
            new AsyncTaskCoroutine<Void, Void>() {

                @Override
                public Void doInBackground(Void... params) {
                    Authorize.instance().sendGcmTokenToServer(posSession);
                    return null;
                }
            }.execute(null, null, null);
        }
    }

    /**
     * Reads the fields in order. A missing key aborts the reads at that point, so the later fields
     * stay null. For example, no "screenName" leaves screenName and dateOfBirth null, but the user
     * data is still built. A missing userName or accountId skips building it.
     */
    private void setUserData(JSONObject params) {
        String userName = null;
        String eMailAdress = null;
        String nameIdentifier = null;
        String accountId = null;
        String balance = null;
        String currency = null;
        String country = null;
        String screenName = null;
        String dateOfBirth = null;
        try {
            userName = params.getString("userName");
            eMailAdress = params.has("email") ? params.getString("email") : null;
            nameIdentifier = params.getString("nameIdentifier");
            if (nameIdentifier != null) {
                Prefs.setNameIdentifier(mHomeActivity, CryptUtil.encrypt(nameIdentifier));
            }
            accountId = params.getString("accountId");
            balance = params.getString("accountBalance");
            currency = params.getString("accountCurrency");
            country = params.getString("countryCode");

            // The country is written only when none has been stored yet, so the first login's
            // country is kept.
            if (TextUtils.isEmpty(Prefs.getCountry(mHomeActivity))) {
                Prefs.setCountry(mHomeActivity, country);
            }

            screenName = params.getString("screenName");
            dateOfBirth = params.has("birthDate") ? params.getString("birthDate") : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(accountId)) {
            Userdata userData = new Userdata();
            userData.setUserName(userName);
            userData.seteMailAdress(eMailAdress);
            userData.setNameIdentifier(nameIdentifier);
            // accountId must be numeric; Integer.valueOf throws on other text, and this sits
            // outside the catch above.
            userData.setAccountId(Integer.valueOf(accountId));
            // A missing balance becomes 0.0.
            Balance userBalance = new Balance(balance == null ? Double.valueOf("0") : Double.valueOf(balance),
                    currency);
            userData.setBalance(userBalance);
            userData.setCountry(country);
            userData.setScreenName(screenName);

            Prefs.setDateOfBirth(mHomeActivity, dateOfBirth);
            BetdroidApplication.instance().setUserData(userData);
        }
    }

    /**
     * When auto-clear is configured (timeout above 0), the first login time is recorded once, with
     * 0 meaning none stored. On that same first login with fingerprint login, the auto-clear
     * dialog may be shown. postLoginReceivedAlready is set true at the end in every case.
     */
    private void saveLastLoginDateTime(Context context) {
        if (AppConfig.instance().getFeaturesConfig().getAutoClearCredentialsTimeout() > 0) {
            boolean noStoredLoginTime = Prefs.getLastLoginDateTime(context) == 0;
            if (noStoredLoginTime) {
                Prefs.setLastLoginDateTime(System.currentTimeMillis(), context);
            }
            if (Prefs.isFingerprintLogin(context)) {
                if (noStoredLoginTime && !mHomeActivity.isPostLoginReceivedAlready()) {
                    // The dialog is shown only when the user has not chosen "don't show again", no
                    // dialog instance exists yet and the popup feature is on. Any failure while
                    // showing it is ignored.
                    if (!Prefs.isDontShowAgainEnabled(context) && mHomeActivity.getTouchIdAutoClearDialogFragment() == null) {
                        if (AppConfig.instance().getFeaturesConfig().isEnableTouchIdPopUp() && context != null) {
                            try {
                                mHomeActivity.setTouchIdAutoClearDialogFragment(new TouchIdAutoClearDialogFragment());
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "login");
                                mHomeActivity.getTouchIdAutoClearDialogFragment().setArguments(bundle);
                                // The context is cast to the activity type; useParams passes
                                // mHomeActivity here.
                                mHomeActivity.getTouchIdAutoClearDialogFragment().show(((HomeActivityWrapper) context).getSupportFragmentManager(), "fragmentnote");
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    mHomeActivity.setFromLogin(false);
                }
            }
        }
        mHomeActivity.setPostLoginReceivedAlready(true);
    }

    /**
     * Saves the login credentials for auto-login when the brand config allows it. With email-only
     * login the email is used as the username.
     */
    private void saveCredentials(JSONObject params) throws JSONException {
        if (!BetdroidApplication.instance().getBrandConfig().saveCredentials()) return;

        String username = null;
        if (AppConfig.instance().getFeaturesConfig().isOnlyEmailLoginAllowed()) {
            username = params.has("email") ? params.getString("email") : null;
        } else {
            username = params.has("userName") ? params.getString("userName") : null;
        }
        String pswd = params.has("password") ? params.getString("password") : null;

        // Missing credentials clear the stored ones, but only when remember-me is off and this
        // login has not already been processed.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pswd)) {
            Logger.e(Logger.Type.Autologin, "Clearing credentials as uname/password is empty in CCB");
            if (!Prefs.getRememberMeEnabledFlag(BetdroidApplication.instance()) && !mHomeActivity.isPostLoginReceivedAlready()) {
                AutoLoginHelper.getInstance().clearUserCredentials();
            }
            return;
        }

        AutoLoginHelper.getInstance().setUserCredentials(username, pswd,
                Prefs.isAutoLogin(mHomeActivity), Prefs.isFingerprintLogin(mHomeActivity));
        Tuple.AB inMemoryUserData = AutoLoginHelper.getInstance().getInMemoryCredentials();

        // When the in-memory credentials already match (username ignoring case, password exactly),
        // the fast-login dialog is shown and the method returns without saving again.
        if (AppConfig.instance().getFeaturesConfig() != null
                && AppConfig.instance().getFeaturesConfig().getBiometricdata().isEnableLoginBiometricAlert()
                && inMemoryUserData != null && ((String) inMemoryUserData.a).equalsIgnoreCase(username)
                && ((String) inMemoryUserData.b).equals(pswd) && !mHomeActivity.isBiometricDisplayed()) {
            Utility.displayFastLoginDlg(mHomeActivity, "Login Process");
            return;
        }

        AutoLoginHelper.getInstance().setInMemoryCredentials(username, pswd);
        AutoLoginHelper.getInstance().saveUserCredentials();

        // New or changed credentials are saved first, then the same dialog is offered.
        if (AppConfig.instance().getFeaturesConfig() != null
                && AppConfig.instance().getFeaturesConfig().getBiometricdata().isEnableLoginBiometricAlert()
                && !mHomeActivity.isBiometricDisplayed()) {
            Utility.displayFastLoginDlg(mHomeActivity, "Login Process");
        }
    }

    /**
     * Sends the biometric login event when fingerprint login is on, otherwise the auto-login
     * event, each marked as logged in.
     */
    private void sendKibanaLoginEvent() {
        if (Prefs.isFingerprintLogin(mHomeActivity)) {
            KibanaBioMetricEvent kibanaBioMetricEvent = KibanaBioMetricEvent.getInstance();
            kibanaBioMetricEvent.setIsLoggedIn("true");
            KibanaEventTracker.getInstance().sendBioMetricEvent("kibanaBiometricEvent");
        } else {
            KibanaAutoLoginEvent kibanaAutoLoginEvent = KibanaAutoLoginEvent.getInstance();
            kibanaAutoLoginEvent.setIsLoggedIn("true");
            KibanaEventTracker.getInstance().sendAutoLoginEvent();
        }
    }
}
