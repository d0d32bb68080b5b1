/*
 * Holds the exact strings used as event names and parameter keys in JSON messages exchanged with
 * the web container, and builds two kinds of outgoing message. Every message built here has the
 * same shape: an object whose eventName key names the event, plus an optional parameters key
 * holding a nested object. deviceFingerPrintInfo fills that shape with device and app details from
 * platform and helper calls, keyed by the short names assigned in the static block.
 * getFormattedCCBJson builds the same shape from any name and map through Gson. Both return an
 * empty string, not an exception, when building fails.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.webkit.WebView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Defines constants
 * <p>
 * These constants hold the names of the events and parameters exchanged with the web container.
 * </p>
 */
public class CCBConstants {

    /**
     * Values travel as exact strings in bridge messages, so editing one changes the wire format.
     * The constant name does not always match its value, as with CCB_FEATURE_LOADED.
     * CCBInitlizeHandler matches this event with a literal of the same text, ignoring case, rather
     * than with this constant.
     */
    public static final String CCB_INITIALIZED = "CCB_INITIALIZED";
    public static final String CCB_FEATURE_LOADED = "FEATURE_LOADED";
    public static final String IS_SUCCESSFUL = "isSuccessful";
    public static final String FETCH_LOCATION = "fetchLocation";
    public static final String PRE_LOGIN_EVENT = "PRE_LOGIN";
    public static final String POST_LOGIN_EVENT = "POST_LOGIN";
    public static final String LATITUDE = "latitude";
    public static final String IS_LOGGED_IN = "isLoggedIn";
    public static final String IS_LOGGED_IN_EVENT = "IS_LOGGED_IN";
    public static final String GEO_LOCATION_REASON = "geolocationReason";
    public static final String STATE_SWITCH_PAGE = "promo";
    public static final String IS_REGISTRATION_DONE = "isRegistration";
    /**
     * Key of the nested object in every message built by this class; it is left out when there are
     * no parameters.
     */
    public static final String CCB_PARAMETERS = "parameters";
    public static final String BTAG = "BTAG";
    public static final String WMID = "WMID";
    public static final String BET_SLIP_EVENT = "BetSlip";
    public static final String LOGIN_SCREEN_ACTIVE_EVENT = "Login_Screen_Active";
    public static final String BET_PLACEMENT_EVENT = "BetPlacement";
    /**
     * REGISTER_EVENT and REGISTRATION_EVENT carry different strings, so choosing the wrong one
     * sends or matches a different event.
     */
    public static final String REGISTER_EVENT = "REGISTRATION";
    public static final String REGISTRATION_EVENT = "RegistrationEvent";

    public static final String BET_CONFIRMATION_EVENT = "BetConfirmation";
    public static final String DEPOSIT_EVENT = "DEPOSIT";
    /**
     * WITHDRAW_EVENT and POST_LOGIN_EVENT are the two event names that make CasinoRateAppHandler
     * run its rate-prompt checks.
     */
    public static final String WITHDRAW_EVENT = "WITHDRAW";

    /**
     * CCBInitlizeHandler writes this same value into a hand-built JSON literal when a game was
     * closed, so that literal and this constant have to stay equal.
     */
    public static final String LOGOUT_EVENT = "LOGOUT";
    public static final String OPEN_IN_NEW_WEB_VIEW_EVENT = "OpenInNewWebView";
    public static final String PASSWORD = "password";
    public static final String USER_NAME = "userName";


    public static final String URL = "URL";
    public static final String EMAIL = "email";
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String ENABLENAVIGATION = "enableNavigation";
    public static final String LOGIN_USERNAME_PREFILL = "LOGIN_USERNAME_PREFILL";
    public static final String PrefillUserKey = "prefillUserName";
    /**
     * rememberMe and lastVisitor are the parameter keys of the LOGIN_USERNAME_PREFILL message that
     * CCBInitlizeHandler sends; rememberMe is always sent with the value true.
     */
    public static final String rememberMe = "rememberMe";
    public static final String rememberMeEnabled = "rememberMeEnabled";
    public static final String lastVisitor = "lastVisitor";
    /**
     * Has the same value as EVENT_NAME, so messages built with either constant carry the identical
     * eventName key.
     */
    public static final String CCB_EVENT_NAME = "eventName";
    public static final String BET_PLACED_EVENT = "BetPlaced";
    public static final String LANGUAGE_SWITCH_EVENT = "LanguageUpdated";
    public static final String OPEN_LOGIN_EVENT = "OpenLogin";
    public static final String GEOLOCATION = "geolocation";
    public static final String LOGIN_EVENT = "LOGIN";
    public static final String SCREEN_NAME = "screenName";
    public static final String SCREEN_NAME_UPDATED_EVENT = "ScreenNameUpdated";
    public static final String LANGUAGE = "language";
    /**
     * Used as the value of eventName in the fingerprint message, not as a parameter key.
     */
    public static final String APP_FINGERPRINT = "fingerprint";
    public static final String EVENT_NAME = "eventName";
    public static final String CURRENCY_CODE = "currencyCode";
    public static final String USER_TOKEN = "userToken";
    public static final String USER_BALANCE_EVENT = "UserBalance";
    public static final String UPDATE_BALANCE_EVENT = "UPDATE_BALANCE";
    public static final String ACCOUNT_BALANCE = "accountBalance";
    public static final String USERNAME = "username";
    public static final String TRIGGER_GEO_LOCATION = "TRIGGER_GEO_LOCATION";
    public static final String PASSWORD_UPDATE_EVENT = "PasswordUpdate";
    public static final String GET_BALANCE_EVENT = "get_balance";
    public static final String OVERLAY = "overlay";
    public static final String EVENT_ID = "eventId";
    public static final String MARKET_ID = "marketId";
    public static final String RESULT_ID = "resultId";
    public static final String RESULT_NAME = "resultName";
    /**
     * Differs from URL only by case, and JSON keys are case-sensitive, so the two name different
     * fields.
     */
    public static final String _URL = "url";
    public static final String SPORT_ID = "sportId";
    public static final String STAKE = "stake";
    public static final String AMOUNT = "amount";
    public static final String BETS = "bets";
    public static final String MARKET_NAME = "marketName";
    public static final String REGISTRATION_SCREEN_ACTIVE_EVENT = "Registration_Screen_Active";
    public static final String OPEN_REGISTRATION_EVENT = "OpenRegistration";
    public static final String ANDROID = "Android";
    public static final String UPLOAD_DOC_EVENT = "UPLOAD_DOC";
    public static final String ACTION = "action";
    public static final String TEXT = "text";
    public static final String TYPE = "type";
    public static final String SCHEME = "SCHEME";
    public static final String NAVIGATE_TO_EVENT = "NAVIGATE_TO";
    public static final String ON_PAGE_LOAD_EVENT = "ON_PAGE_LOAD";


    public static final String RETRIEVE_POST_LOGIN = "RETRIEVE_POST_LOGIN";
    public static final String POST_LOGIN_VALUES = "postLoginValues";
    public static final String POST_LOGIN_KYC_KBA_JOURNEY_REQUIRED = "postloginKycKbaJourneyRequired";
    public static final String Risk_Assessment_Executed = "riskAssessmentExecuted";
    public static final String Location = "Location";
    public static final String StateCode = "stateCode";
    public static final String Initiate_Risk_Assessment = "initateRiskAssessment";
    public static final String AssessmentKey = "assessmentKey";
    public static final String DEVICE_TOUCH_SUPPORTED = "deviceTouchSupported";
    public static final String IS_EACH_WAY_SELECTED = "isEachWaySelected";
    public static final String CAMPAIGNNAME = "CAMPAIGNNAME";
    public static final String WEBMASTERID = "webmasterId";
    public static final String SET_WMID_EVENT = "setWMID";
    public static final String BET_TYPE = "betType";
    public static final String TOTAL_PICK_COUNT = "totalPickCount";
    public static final String MASTER_ACCOUNT_ID = "masterAccountId";
    public static final String MASTER_ACCOUNT_DETAILS = "MASTER_ACCOUNT_DETAILS";
    public static final String MASTER_ACCOUNT_FRONTEND_ID = "masterAccountFrontendId";
    public static final String ACCOUNT_ID = "accountId";
    public static final String ACCOUNT_CURRENCY = "accountCurrency";
    public static final String PREVIEW_DOWNLOAD_PDF = "PREVIEW_DOWNLOAD_PDF";
    public static final String BLUETOOTH_ENABLED = "BLUETOOTH_ENABLED";
    public static final String BLUETOOTH_DISABLED = "BLUETOOTH_DISABLED";
    public static final String BLUETOOTH_TURNOFF_TIMESTAMP = "bluetoothTurnOffTimestamp";
    public static final String ASK_CAMERA_PERMISSION = "ASK_CAMERA_PERMISSION";
    public static final String NEED_CAMERA_ACCESS = "needCameraAccess";
    public static final String CAMERA_PERMISSION_DENIED = "CAMERA_PERMISSION_DENIED";
    public static final String CAMERA_PERMISSION_GRANTED = "CAMERA_PERMISSION_GRANTED";
    public static final String OPEN_CAMERA_PERMISSION_SETTINGS = "OPEN_CAMERA_PERMISSION_SETTINGS";
    public static final String APP_FOREGRND = "APP_FOREGRND";
    public static final String SESSION_TOKEN = "sessionToken";
    public static final String CURRENCY = "currency";
    public static final String COUNTRY_CODE = "countryCode";


    public static final String SSO_TOKEN = "ssoToken";
    public static final String ROUTE_VALUE = "routeValue";
    public static final String LINK = "link";
    public static final String OPEN_MAPS = "OPEN_MAPS";
    public static final String LONGITUDE = "longitude";
    public static final String SHARE_MY_BET = "ShareMyBet";
    public static final String SHARE_IMAGE_URL = "imageURL";
    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String OPEN = "open";
    public static final String CLOSE = "close";
    public static final String TIMESTAMP = "timeStamp";
    /**
     * DataMigrationHandler builds a message with this event name and the two keys below inside a
     * string literal, so renaming them here does not change that message.
     */
    public static final String SENSITIVE_EVENT = "SENSITIVE_EVENT";
    public static final String SENSITIVE_PAGE_EVENT = "SensitivePage";

    public static final String IS_SENSITIVE_FOR_PUSH_NOTIFICATIONS = "isSensitiveForPushNotifications";
    public static final String IS_SENSITIVE_FOR_SLIDER_GAMES = "isSensitiveForSliderGames";
    public static final String DEVICE_ID_SEND_TO_WEB_CALLBACK = "deviceIdEventAction";
    public static final String DEVICE_IDFA_ = "device_idfa";
    public static final String DOWNLOAD_APK_CLICKED = "DownloadAppClicked";
    public static final String SHARE_MY_BET_SUCCESS = "BetSharedSuccessfully";

    public static final String START_BEACON_POLLING = "START_BEACON_POLLING";
    public static final String STOP_BEACON_POLLING = "STOP_BEACON_POLLING";
    public static final String IS_TOUCH_ID_LOGIN_ENABLED = "isTouchIDLoginEnabled";
    public static final String touchIdAuthenticationFailed = "biometricLoginFailed";
    public static final String ENABLE_NOTIFICATION = "isNotificationEnabled";
    public static final String KEEP_ME_SIGNED_IN_ENABLED = "keepMeSignedInEnabled";
    public static final String TRACK_DEVICE_ID_CCB = "TRACK_DEVICE_IDFA";
    public static final String OPEN_LOGIN_SCREEN = "OPEN_LOGIN_SCREEN";
    public static final String LOGIN_FAILED_EVENT = "LOGIN_FAILED";

    public static final String SiteKey = "siteKey";
    public static final String Domain = "domain";
    public static final String TDPEH = "TDPEH";
    public static final String APP_INITIALIZED_EVENT = "APP_INITIALIZED";
    public static final String NEW_PASSWORD = "newPassword";
    public static final String NAME_IDENTIFIER = "nameIdentifier";
    public static final String GET_APPLICATION_SETTINGS_EVENT = "GET_APPLICATION_SETTINGS";
    public static final String SET_APPLICATION_SETTINGS_EVENT = "SET_APPLICATION_SETTINGS";
    /**
     * Event name under which CCBInitlizeHandler sends the stored campaign payload through
     * getFormattedCCBJson.
     */
    public static final String SET_TRACKER_IDS = "SET_TRACKER_IDS";
    public static final String UPDATE_APPLICATION_SETTINGS_EVENT = "UPDATE_APPLICATION_SETTINGS";
    public static final String ERROR_CODE = "errorCode";
    public static final String IS_LIVE = "isLive";
    public static final String IS_TOUCH_ID_ENABLED = "isTouchIDEnabled";
    public static final String MY_BETS_NAVIGATION_EVENT = "MyBetsNavigation";
    public static final String _SENSITIVE_PAGE_EVENT = "SENSITIVE_PAGE";
    public static final String SLIDER_GAMES_ENABLED = "sliderGamesEnabled";
    public static final String NEW_LANGUAGE = "newLanguage";


    public static final String ADDRESS = "address";
    public static final String DATE_OF_BIRTH = "birthDate";

    public static final String errorReasonParam = "errorReason";

    public static final String INITIATE_MIGRATION_FLOW = "initiateMigrationFlow";


    public static final String SYSTEM_LOGOUT = "systemLogout";



    public static final String IDNOW_INITIATE_EVENT = "initiateIdNow";
    public static final String IDNOW_COMPANY_ID = "YOUR_IDNOW_COMPANY_ID";
    public static final String IDNOW_REFERENCEID = "referenceId";
    public static final String IDNOW_VERIFICATION_TOKEN = "verificationToken";

    public static final String AUTOCASHOUT_TYPE_KEY = "autoCashoutType";
    public static final String WORKFLOW_TYPE = "workflowType";

    /**
     * Starts with an ampersand, so it is shaped to follow an existing query parameter in a URL.
     */
    public static final String PAT_STRING = "&pat_version=v1";


    public static final String KYC_PROCESS_INITALIZED = "KYC_PROCESS_INITALIZED";


    /**
     * Short keys of the deviceDetails object. They are blank finals with no initializer, so they
     * are not compile-time constants. Other classes read them at run time rather than inlining
     * their values.
     */
    public static final String os;
    public static final String dm;
    public static final String wv;
    public static final String mf;
    public static final String slno;
    public static final String osv;
    public static final String ap_md;
    public static final String ap_id;
    public static final String ap_vs;
    public static final String ap_vc;
    public static final String ap_ds;
    public static final String ap_ch;
    public static final String pkg;
    public static final String ram;

    public static final String Vendor = "vendor";
    public static final String Feature_ID = "featureId";

    static {
        // Java requires each blank final above to be assigned exactly once in this block, or the
        // class does not compile.
        os = "os";
        dm = "dm";
        wv = "wv";
        mf = "mf";
        slno = "slno";
        osv = "osv";
        ap_md = "ap_md";
        ap_id = "ap_id";
        ap_vs = "ap_vs";
        ap_vc = "ap_vc";
        ap_ds = "ap_ds";
        ap_ch = "ap_ch";
        pkg = "pkg";
        ram = "ram";

    }

    /**
     * Produces {"eventName":"fingerprint","parameters":{"deviceDetails":{...}}} as a string. wbv
     * is read for its user-agent string, so a null wbv throws inside the try and the method
     * returns the empty string. Any failing helper call has the same result.
     */
    public static String deviceFingerPrintInfo(String currentFingerprint,
                                               WebView wbv, String additionalUrlParams) {
        String fingertString = "";
        try {
            JSONObject fpObject = new JSONObject();
            fpObject.put(EVENT_NAME, APP_FINGERPRINT);

            JSONObject parameterObject = new JSONObject();

            JSONObject deviceDetailsObject = new JSONObject();
            deviceDetailsObject.put(slno, SystemHelper.getAndroidId(BetdroidApplication.instance()));
            // Fixed uppercase value, not the mixed-case ANDROID constant.
            deviceDetailsObject.put(os, "ANDROID");
            deviceDetailsObject.put(dm, android.os.Build.MODEL);
            // Holds the WebView's full user-agent string, not only a version number.
            deviceDetailsObject.put(wv, getWebViewVersionDetails(wbv));
            deviceDetailsObject.put(mf, android.os.Build.MANUFACTURER);
            deviceDetailsObject.put(ram, SystemHelper.getMemorySizeHumanizedAbove16());
            deviceDetailsObject.put(osv, ActivityHelper.getOSDetails());
            deviceDetailsObject.put(ap_md, SystemHelper.getAppMode());
            // ap_id and pkg are filled from the same bundle-id call, so both carry one value.
            deviceDetailsObject.put(ap_id, ActivityHelper.getBundleId(BetdroidApplication.instance()));
            deviceDetailsObject.put(ap_vs, ActivityHelper.versionName(BetdroidApplication.instance()));
            deviceDetailsObject.put(ap_vc, ActivityHelper.versionCode(BetdroidApplication.instance()));
            deviceDetailsObject.put(ap_ds, ActivityHelper.getAppType(BetdroidApplication.instance()));
            deviceDetailsObject.put(ap_ch, "AW");
            deviceDetailsObject.put(pkg, ActivityHelper.getBundleId(BetdroidApplication.instance()));

            parameterObject.put("deviceDetails", deviceDetailsObject);
            fpObject.put(CCB_PARAMETERS, parameterObject);


            // Reached only if every put above succeeded; otherwise fingertString keeps its initial
            // empty value.
            fingertString = fpObject.toString();
        } catch (Exception e) {
        }

        return fingertString;
    }

    /**
     * Returns the whole user-agent string from the view's settings; a null webview throws
     * NullPointerException.
     */
    public static String getWebViewVersionDetails(WebView webview) {
        return webview.getSettings().getUserAgentString();
    }

    /**
     * Example: name SET_TRACKER_IDS with map {WMID: "42"} gives
     * {"eventName":"SET_TRACKER_IDS","parameters":{"WMID":"42"}}. Both levels are HashMaps, so the
     * order of keys in the output is not fixed.
     */
    public static String getFormattedCCBJson(String name, Map<String, Object> parameterObject) {
        try {
            Gson gson = new Gson();
            Map<String, Object> ccbObject = new HashMap<>();
            ccbObject.put(EVENT_NAME, name);
            // A null or empty map leaves out the parameters key entirely, giving
            // {"eventName":"<name>"} rather than an empty object.
            if (parameterObject != null && !parameterObject.isEmpty()) {
                ccbObject.put(CCB_PARAMETERS, parameterObject);
            }
            return gson.toJson(ccbObject);
        } catch (Exception e) {
        }
        return "";
    }

}
