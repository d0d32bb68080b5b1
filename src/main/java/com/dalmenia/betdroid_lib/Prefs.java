package com.dalmenia.betdroid_lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.crypt.CryptUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The app's persistent settings, kept in the default preferences file of the package
 * ("&lt;package&gt;_preferences", the file PreferenceManager.getDefaultSharedPreferences opens).
 * Every accessor pair works on one key of its own, so a value written by a setter is read back by
 * the getter of the same name. Writes are committed at once, because several callers kill the
 * process right after writing.
 * <p>
 * The methods without a Context parameter use the application instance; before it exists they
 * read defaults and write nothing.
 */
public class Prefs {

    /** Keys of remote app strings stored through {@link #setDefaultStrings}. */
    public static final String GO_TO_MOBILE_SITE = "go_to_mobile_site";
    public static final String NO_INTERNET_RETRY = "no_internet_retry";
    public static final String MAINTENANCE_BUTTON_TEXT = "maintenance_button_text";

    // Login and session
    private static final String AUTO_LOGIN = "AUTO_LOGIN";
    private static final String FINGERPRINT_LOGIN = "FINGERPRINT_LOGIN";
    private static final String ENCRYPTED_USER_CREDENTIALS = "ENCRYPTED_USER_CREDENTIALS";
    private static final String LAST_LOGIN_DATE_TIME = "LAST_LOGIN_DATE_TIME";
    private static final String DONT_SHOW_AGAIN = "DONT_SHOW_AGAIN";
    private static final String AUTO_LOGIN_CREDENTIALS_TIMEOUT = "AUTO_LOGIN_CREDENTIALS_TIMEOUT";
    private static final String REMEMBER_ME_ENABLED = "REMEMBER_ME_ENABLED";
    private static final String IS_LOGGED_IN = "IS_LOGGED_IN";
    private static final String IS_REGISTRATION = "IS_REGISTRATION";
    private static final String DATE_OF_BIRTH = "DATE_OF_BIRTH";
    private static final String COUNTRY = "COUNTRY";
    private static final String USER_NAME = "USER_NAME";
    private static final String USER_NAME_ONLY = "USER_NAME_ONLY";
    private static final String EMAIL = "EMAIL";
    private static final String LAST_VISITOR = "LAST_VISITOR";
    private static final String NAME_IDENTIFIER = "NAME_IDENTIFIER";
    private static final String USER_ID_OR_MLIFE_ID = "USER_ID_OR_MLIFE_ID";
    private static final String FAST_LOGIN_SEL_VAL = "FAST_LOGIN_SEL_VAL";
    private static final String NO_THANKS_DATE = "NO_THANKS_DATE";
    private static final String FAST_LOGIN_REQUEST_SHOWN = "FAST_LOGIN_REQUEST_SHOWN";
    private static final String ENABLE_AUTO_LOGIN = "ENABLE_AUTO_LOGIN";
    private static final String ENABLE_TOUCH_ID = "ENABLE_TOUCH_ID";
    private static final String ENABLE_FAST_LOGIN_BUG_FIX = "ENABLE_FAST_LOGIN_BUG_FIX";
    private static final String ENABLE_RETRIEVE_POST_LOGIN = "ENABLE_RETRIEVE_POST_LOGIN";
    private static final String ENABLE_SINGLE_ACCOUNT = "ENABLE_SINGLE_ACCOUNT";
    private static final String ENABLE_USERNAME_PREFILL = "ENABLE_USERNAME_PREFILL";
    private static final String BIO_CLEAR_FIX_ENABLED = "BIO_CLEAR_FIX_ENABLED";
    private static final String BACKGROUND_CRYPTION = "BACKGROUND_CRYPTION";
    private static final String BIOMETRIC_PREFERENCES = "BIOMETRIC_PREFERENCES";
    private static final String APP_KILLED_STATUS = "APP_KILLED_STATUS";

    // Remote config hosts and environment overrides
    private static final String DYNAMIC_CONFIG_HOSTS = "DYNAMIC_CONFIG_HOSTS";
    private static final String LAST_AVAILABLE_CONFIG_HOST = "LAST_AVAILABLE_CONFIG_HOST";
    private static final String LAST_AVAILABLE_INIT_CONFIG_HOST = "LAST_AVAILABLE_INIT_CONFIG_HOST";
    private static final String LAST_DNS_FILE_LOAD_TIME = "LAST_DNS_FILE_LOAD_TIME";
    private static final String AWS_RETRY_COUNT = "AWS_RETRY_COUNT";
    private static final String SAVE_LAST_SUCCESS_AWS_URL = "SAVE_LAST_SUCCESS_AWS_URL";
    private static final String ANTI_EVASION_BASE_URL = "ANTI_EVASION_BASE_URL";
    private static final String ENV_POS_API_URL = "ENV_POS_API_URL";
    private static final String ENV_BASE_URL = "ENV_BASE_URL";
    private static final String X_FORWARDED_FOR = "X_FORWARDED_FOR";
    private static final String UNIFIED_LAST_STATE_BASE_URL = "UNIFIED_LAST_STATE_BASE_URL";
    private static final String UNIFIED_LAST_STATE_ACCESS_ID = "UNIFIED_LAST_STATE_ACCESS_ID";
    private static final String STATE_SWITCH_URL = "STATE_SWITCH_URL";
    private static final String SAVE_INIT_POS_API = "SAVE_INIT_POS_API";
    private static final String LOBBY_URL = "LOBBY_URL";
    private static final String LAST_STATE_CODE = "LAST_STATE_CODE";
    private static final String NEW_INSTALL_ID = "NEW_INSTALL_ID";
    private static final String APP_IDENTIFIER = "APP_IDENTIFIER";
    private static final String IP_ADDRESS = "IP_ADDRESS";
    private static final String GEO_LOCATION_DATA = "GEO_LOCATION_DATA";

    // Languages
    private static final String DEFAULT_LANG = "DEFAULT_LANG";
    private static final String SUPPORTED_LANG_LIST = "SUPPORTED_LANG_LIST";
    private static final String UNIFIED_DEFAULT_LANG = "UNIFIED_DEFAULT_LANG";
    private static final String UNIFIED_SUPPORTED_LANG_LIST = "UNIFIED_SUPPORTED_LANG_LIST";
    private static final String WEB_LANG_PREF = "WEB_LANG_PREF";
    private static final String ENABLE_LANGUAGE_UPDATED = "ENABLE_LANGUAGE_UPDATED";

    // Campaign and tracking
    private static final String CAMPAIGN_PAYLOAD = "CAMPAIGN_PAYLOAD";
    private static final String ATTR_CAMPAIGN_PAYLOAD = "ATTR_CAMPAIGN_PAYLOAD";
    private static final String UTM_PAYLOAD = "UTM_PAYLOAD";
    private static final String REGISTRATION_PAYLOAD = "REGISTRATION_PAYLOAD";
    private static final String REGISTRATION_PAYLOAD_IGNORED = "REGISTRATION_PAYLOAD_IGNORED";
    private static final String TRACKING_PLACEHOLDER = "TRACKING_PLACEHOLDER";
    private static final String SEND_WMID_CCB = "SEND_WMID_CCB";
    private static final String FIREBASE_EVENTS_ENABLED = "FIREBASE_EVENTS_ENABLED";
    private static final String ENABLE_PERFORMANCE_SDK = "ENABLE_PERFORMANCE_SDK";
    private static final String APP_LOGGER_FIREBASE_DATA = "APP_LOGGER_FIREBASE_DATA";
    private static final String TIMER_FOR_GA_TRACKER = "TIMER_FOR_GA_TRACKER";
    private static final String ENABLE_APPSFLYER_LOGS = "ENABLE_APPSFLYER_LOGS";
    private static final String LAST_BWIN_OTHER_LEVEL_URL = "LAST_BWIN_OTHER_LEVEL_URL";
    private static final String DORTATIX_ENABLED = "DORTATIX_ENABLED";
    private static final String KINESIS_DATA = "KINESIS_DATA";
    private static final String KIBANA_ENABLE_EVENTS_DATA = "KIBANA_ENABLE_EVENTS_DATA";
    /** Read as a JSON string set by WebContainer.getOptedOutEvents. */
    private static final String OPT_OUT_CCB_EVENTS = "optOutCCBEvents";
    private static final String KIBANA_LOGGER_URL = "KIBANA_LOGGER_URL";
    private static final String KIBANA_LOGGER_ENABLED = "KIBANA_LOGGER_ENABLED";
    private static final String SESSION_TRACKING_ENABLED = "SESSION_TRACKING_ENABLED";
    private static final String SESSION_TRACKING_MAX_COUNT = "SESSION_TRACKING_MAX_COUNT";
    /** Read as an int (default 1) by KinesisLogger. */
    private static final String KIBANA_EVENT_TRACK_UNIQUEID = "KIBANA_EVENT_TRACK_UNIQUEID";

    // Screen, web view and feature flags
    private static final String STATUS_TOP_COLOR = "STATUS_TOP_COLOR";
    private static final String STATUS_BOTTOM_COLOR = "STATUS_BOTTOM_COLOR";
    private static final String EPCOT_ENABLED = "EPCOT_ENABLED";
    private static final String DEFAULT_STRING_PREFIX = "DEFAULT_STRING_";
    private static final String SETTINGS_ICON_ENABLED = "SETTINGS_ICON_ENABLED";
    private static final String ENABLE_CCB_INJECTION = "ENABLE_CCB_INJECTION";
    private static final String ENABLE_WEBVIEW_DEBUG = "ENABLE_WEBVIEW_DEBUG";
    private static final String ENABLE_PROMO_WEBVIEW_DEBUG = "ENABLE_PROMO_WEBVIEW_DEBUG";
    private static final String WEBVIEW_NOT_FOUND = "WEBVIEW_NOT_FOUND";
    private static final String NO_WEBVIEW_KEYWORD = "NO_WEBVIEW_KEYWORD";
    private static final String UPDATE_WEBVIEW_URL = "UPDATE_WEBVIEW_URL";
    private static final String ENABLE_RENDER_PROCESS = "ENABLE_RENDER_PROCESS";
    private static final String ENABLE_WEBVIEW_RELOAD = "ENABLE_WEBVIEW_RELOAD";
    private static final String WEBVIEW_NOT_FOUND_DLG_TITLE = "WEBVIEW_NOT_FOUND_DLG_TITLE";
    private static final String WEBVIEW_NOT_FOUND_DLG_TEXT = "WEBVIEW_NOT_FOUND_DLG_TEXT";
    private static final String WEBVIEW_NOT_FOUND_DLG_BUTTON = "WEBVIEW_NOT_FOUND_DLG_BUTTON";
    private static final String WEBVIEW_REFRESH_COUNT = "WEBVIEW_REFRESH_COUNT";
    private static final String APP_FRESH_LAUNCH = "APP_FRESH_LAUNCH";
    private static final String CLOUD_FLARE_CONFIG = "CLOUD_FLARE_CONFIG";
    private static final String DEEP_LINK_CONFIG = "DEEP_LINK_CONFIG";
    private static final String DEEP_LINK_URL_HOSTS = "DEEP_LINK_URL_HOSTS";
    private static final String ENABLE_DEEP_LINK_DOMAIN = "ENABLE_DEEP_LINK_DOMAIN";
    private static final String ENABLE_DEEP_LINK_WITH_STATE = "ENABLE_DEEP_LINK_WITH_STATE";
    private static final String RESTRICTED_URLS = "RESTRICTED_URLS";
    private static final String SSL_CONFIG_DATA = "SSL_CONFIG_DATA";
    private static final String RTV_CONFIG = "RTV_CONFIG";
    private static final String LAST_KNOWN_PRODUCT_DATA = "LAST_KNOWN_PRODUCT_DATA";
    private static final String LAST_KNOWN_PRODUCT_URL = "LAST_KNOWN_PRODUCT_URL";
    private static final String LOTTIE_SPLASH_VERSION = "LOTTIE_SPLASH_VERSION";
    private static final String ENABLE_LOTTIE_SPLASH_ANIMATION = "ENABLE_LOTTIE_SPLASH_ANIMATION";
    private static final String SPLASH_DISMISS_INTERVAL = "SPLASH_DISMISS_INTERVAL";
    private static final String SPLASH_DISMISS_CCB_ENABLED = "SPLASH_DISMISS_CCB_ENABLED";
    private static final String REMOVE_LOADER_EVENT_NAME = "REMOVE_LOADER_EVENT_NAME";
    private static final String REMOVE_LOADER_PARAM_VALUE = "REMOVE_LOADER_PARAM_VALUE";
    private static final String SHOW_NEW_INACTIVE_SESSION_POPUP = "SHOW_NEW_INACTIVE_SESSION_POPUP";
    private static final String ENABLE_SCREEN_CAPTURE = "ENABLE_SCREEN_CAPTURE";
    private static final String ENABLE_VELVETEC = "ENABLE_VELVETEC";
    private static final String ENABLE_VENMO_SDK = "ENABLE_VENMO_SDK";
    private static final String ENABLE_MANDATORY_LOCATION = "ENABLE_MANDATORY_LOCATION";
    private static final String ENABLE_SEND_LOCATION_CCB = "ENABLE_SEND_LOCATION_CCB";
    private static final String LOC_POLL_INTERVAL = "LOC_POLL_INTERVAL";
    private static final String LOCATION_GPS_POOL_TIME = "LOCATION_GPS_POOL_TIME";
    private static final String LOCATION_PERMISSION_DENIED = "LOCATION_PERMISSION_DENIED";
    private static final String LOCATION_CONSENT_DIALOG_CANCELED = "LOCATION_CONSENT_DIALOG_CANCELED";
    private static final String LOCATION_OUTSIDE = "LOCATION_OUTSIDE";
    private static final String LOCATION_NEAR = "LOCATION_NEAR";
    private static final String LOCATION_INSIDE_NEAR = "LOCATION_INSIDE_NEAR";
    private static final String LOCATION_INSIDE = "LOCATION_INSIDE";
    private static final String IN_APP_NOTIFICATIONS_ENABLED = "IN_APP_NOTIFICATIONS_ENABLED";
    private static final String NOTIFICATION_CLICK_VALUE = "NOTIFICATION_CLICK_VALUE";
    private static final String NEXT_SYSTEM_NOTIFICATION_ID = "NEXT_SYSTEM_NOTIFICATION_ID";
    private static final String CNS_SUB_LABEL_NAME = "CNS_SUB_LABEL_NAME";
    private static final String ENABLE_SHAKE_GESTURE_UUID = "ENABLE_SHAKE_GESTURE_UUID";
    private static final String UUID_TO_EMAIL_ADDRESS = "UUID_TO_EMAIL_ADDRESS";
    private static final String UUID_FROM_EMAIL_ADDRESS = "UUID_FROM_EMAIL_ADDRESS";
    private static final String UUID_FROM_EMAIL_ADDRESS_TOKEN = "UUID_FROM_EMAIL_ADDRESS_TOKEN";
    private static final String LAST_UPDATE_DIALOG_DISPLAYED = "LAST_UPDATE_DIALOG_DISPLAYED";
    private static final String LAST_LIVE_REGION = "LAST_LIVE_REGION";

    // App version, rating and migrated user settings
    private static final String APP_VERSION_CODE = "APP_VERSION_CODE";
    private static final String LAST_VERSION_APP_KEY = "LAST_VERSION_APP_KEY";
    private static final String LAUNCH_COUNT = "LAUNCH_COUNT";
    private static final String CANCEL_COUNT = "CANCEL_COUNT";
    private static final String RATE_APP_PENDING = "RATE_APP_PENDING";
    private static final String RATING_GIVEN = "RATING_GIVEN";
    private static final String LAST_IN_APP_RATING_SHOWN_DATE = "LAST_IN_APP_RATING_SHOWN_DATE";
    private static final String SLIDER_ANIMATED = "SLIDER_ANIMATED";
    private static final String SLIDER_GAMES_ENABLED = "SLIDER_GAMES_ENABLED";
    private static final String USER_TRIED_OPEN_SLIDER_GAME = "USER_TRIED_OPEN_SLIDER_GAME";
    private static final String LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION = "LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION";
    private static final String EMAIL_KEY = "EMAIL_KEY";
    private static final String SMS_KEY = "SMS_KEY";
    private static final String MARKETING_NOTIFICATION_ENABLED_KEY = "MARKETING_NOTIFICATION_ENABLED_KEY";
    private static final String PUSH_NOTIFICATIONS_ENABLED_KEY = "PUSH_NOTIFICATIONS_ENABLED_KEY";
    private static final String FAVOURITES = "FAVOURITES";
    private static final String USER_CURRENCY_KEY = "USER_CURRENCY_KEY";
    private static final String IS_FIRST_TIME_DEPOSIT = "IS_FIRST_TIME_DEPOSIT";
    private static final String PAYOUT_ACCEPT_ANY_CHANGES = "PAYOUT_ACCEPT_ANY_CHANGES";
    private static final String AUTO_REFRESH = "AUTO_REFRESH";
    private static final String FREEBETS_ACTIVATED = "FREEBETS_ACTIVATED";
    private static final String LIVE_ALERT_ENABLED = "LIVE_ALERT_ENABLED";
    private static final String LAST_PLACE_BET_LEAGUE_ID_JSON = "LAST_PLACE_BET_LEAGUE_ID_JSON";

    /** Fallback time before the splash is dismissed when no loader event removes it. */
    private static final long DEFAULT_SPLASH_DISMISS_INTERVAL_MILLIS = 10000L;
    /** Seconds slept between rounds over the config hosts, as the config parser's default. */
    private static final int DEFAULT_AWS_RETRY_COUNT = 20;
    private static final String DEFAULT_STATUS_COLOR = "#000000";
    private static final String DEFAULT_UPDATE_WEBVIEW_URL = "market://details?id=com.google.android.webview";
    private static final String DEFAULT_NO_WEBVIEW_KEYWORD = "webview";

    private Prefs() {
    }

    // ---------------------------------------------------------------------------------------
    // Storage helpers
    // ---------------------------------------------------------------------------------------

    private static SharedPreferences prefs(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /** The preferences of the application instance, or null before the application exists. */
    @Nullable
    private static SharedPreferences appPrefs() {
        Context app = BetdroidApplication.instance();
        return app == null ? null : prefs(app);
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    private static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    private static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /** A copy of the stored set, so callers may change it; empty when nothing is stored. */
    @NonNull
    private static Set<String> getStringSet(Context context, String key) {
        Set<String> stored = prefs(context).getStringSet(key, null);
        return stored == null ? new HashSet<String>() : new HashSet<>(stored);
    }

    /** Stores a copy of the values; null removes the key. */
    private static void putStringSet(Context context, String key, @Nullable Collection<String> values) {
        if (values == null) {
            remove(context, key);
        } else {
            prefs(context).edit().putStringSet(key, new HashSet<>(values)).commit();
        }
    }

    /** The stored JSON object of string values as a map; empty when nothing valid is stored. */
    @NonNull
    private static Map<String, String> readStringMap(@Nullable SharedPreferences preferences, String key) {
        Map<String, String> result = new HashMap<>();
        if (preferences == null) {
            return result;
        }
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            Map<String, String> stored = new Gson().fromJson(json, type);
            if (stored != null) {
                result.putAll(stored);
            }
        } catch (RuntimeException e) {
            // A damaged value reads as empty.
        }
        return result;
    }

    private static void writeStringMap(@Nullable SharedPreferences preferences, String key,
                                       @Nullable Map<String, String> map) {
        if (preferences == null) {
            return;
        }
        if (map == null) {
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().putString(key, new Gson().toJson(map)).commit();
        }
    }

    @NonNull
    private static JSONObject toJson(@NonNull Map<String, String> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // A null key cannot be stored and is left out.
            }
        }
        return json;
    }

    /** Values stored encrypted by the caller (CryptUtil.encrypt) are handed back decrypted. */
    @Nullable
    private static String getDecrypted(Context context, String key) {
        String stored = getString(context, key, null);
        if (TextUtils.isEmpty(stored)) {
            return stored;
        }
        return CryptUtil.decrypt(stored);
    }

    // ---------------------------------------------------------------------------------------
    // Login and session
    // ---------------------------------------------------------------------------------------

    public static boolean isAutoLogin(Context context) {
        return getBoolean(context, AUTO_LOGIN, false);
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        putBoolean(context, AUTO_LOGIN, autoLogin);
    }

    public static boolean isFingerprintLogin(Context context) {
        return getBoolean(context, FINGERPRINT_LOGIN, false);
    }

    public static void setFingerprintLogin(Context context, boolean fingerprintLogin) {
        putBoolean(context, FINGERPRINT_LOGIN, fingerprintLogin);
    }

    /** The credentials exactly as stored (encrypted by the caller); null when none are stored. */
    @Nullable
    public static String getEncryptedUserCredentials(Context context) {
        return getString(context, ENCRYPTED_USER_CREDENTIALS, null);
    }

    /** Null removes the stored credentials. */
    public static void setEncryptedUserCredentials(Context context, @Nullable String encryptedCredentials) {
        putString(context, ENCRYPTED_USER_CREDENTIALS, encryptedCredentials);
    }

    public static void removeEncryptedUserCredentials(Context context) {
        remove(context, ENCRYPTED_USER_CREDENTIALS);
    }

    /** Time of the last manual login in milliseconds, 0 when none is stored. */
    public static long getLastLoginDateTime(Context context) {
        return getLong(context, LAST_LOGIN_DATE_TIME, 0L);
    }

    public static void setLastLoginDateTime(long timeMillis, Context context) {
        putLong(context, LAST_LOGIN_DATE_TIME, timeMillis);
    }

    public static void clearlastLoginTime(Context context) {
        remove(context, LAST_LOGIN_DATE_TIME);
    }

    public static boolean isDontShowAgainEnabled(Context context) {
        return getBoolean(context, DONT_SHOW_AGAIN, false);
    }

    /** Sets the "don't show again" choice read by {@link #isDontShowAgainEnabled}. */
    public static void dontShowAgainEnabled(Context context, boolean enabled) {
        putBoolean(context, DONT_SHOW_AGAIN, enabled);
    }

    /** Same as {@link #dontShowAgainEnabled}. */
    public static void setDontShowAgainEnabled(Context context, boolean enabled) {
        putBoolean(context, DONT_SHOW_AGAIN, enabled);
    }

    /** Auto clear timeout of stored credentials in seconds; -1 when not configured. */
    public static long getAutoLoginCrdentailsTimeout(Context context) {
        return getLong(context, AUTO_LOGIN_CREDENTIALS_TIMEOUT, -1L);
    }

    public static void seSetAutoLoginCredendtailsTimeOut(Context context, long timeoutSeconds) {
        putLong(context, AUTO_LOGIN_CREDENTIALS_TIMEOUT, timeoutSeconds);
    }

    public static boolean getRememberMeEnabledFlag(Context context) {
        return getBoolean(context, REMEMBER_ME_ENABLED, false);
    }

    public static void setRememberMeEnabledFlag(Context context, boolean enabled) {
        putBoolean(context, REMEMBER_ME_ENABLED, enabled);
    }

    /** The login marker ("isLoggedIn" once set); "" when none is stored. */
    @NonNull
    public static String getIsLoggedIn() {
        SharedPreferences preferences = appPrefs();
        return preferences == null ? "" : preferences.getString(IS_LOGGED_IN, "");
    }

    public static void setLoggedIn(String loggedInMarker) {
        SharedPreferences preferences = appPrefs();
        if (preferences != null) {
            preferences.edit().putString(IS_LOGGED_IN, loggedInMarker).commit();
        }
    }

    /** The registration marker ("isRegistration" once set); "" when none is stored. */
    @NonNull
    public static String isRegistrationDone() {
        SharedPreferences preferences = appPrefs();
        return preferences == null ? "" : preferences.getString(IS_REGISTRATION, "");
    }

    public static void setRegistration(String registrationMarker) {
        SharedPreferences preferences = appPrefs();
        if (preferences != null) {
            preferences.edit().putString(IS_REGISTRATION, registrationMarker).commit();
        }
    }

    @Nullable
    public static String getDateOfBirth(Context context) {
        return getString(context, DATE_OF_BIRTH, null);
    }

    public static void setDateOfBirth(Context context, String dateOfBirth) {
        putString(context, DATE_OF_BIRTH, dateOfBirth);
    }

    @Nullable
    public static String getCountry(Context context) {
        return getString(context, COUNTRY, null);
    }

    public static void setCountry(Context context, String country) {
        putString(context, COUNTRY, country);
    }

    /** Stores the user name as given (callers pass it encrypted). */
    public static void setUserName(Context context, String encryptedUserName) {
        putString(context, USER_NAME, encryptedUserName);
    }

    /** The user name stored by {@link #setUserNameOnly}, decrypted. */
    @Nullable
    public static String getUserNameOnly(Context context) {
        return getDecrypted(context, USER_NAME_ONLY);
    }

    public static void setUserNameOnly(Context context, String encryptedUserName) {
        putString(context, USER_NAME_ONLY, encryptedUserName);
    }

    /** The e-mail stored by {@link #setEmail}, decrypted. */
    @Nullable
    public static String getEmail(Context context) {
        return getDecrypted(context, EMAIL);
    }

    public static void setEmail(Context context, String encryptedEmail) {
        putString(context, EMAIL, encryptedEmail);
    }

    /** The last visitor stored by {@link #setLastVisitor}, decrypted; "" after it was cleared. */
    @Nullable
    public static String getLastVisitor(Context context) {
        return getDecrypted(context, LAST_VISITOR);
    }

    public static void setLastVisitor(Context context, String encryptedLastVisitor) {
        putString(context, LAST_VISITOR, encryptedLastVisitor);
    }

    /** The name identifier stored by {@link #setNameIdentifier}, decrypted. */
    @Nullable
    public static String getNameIdentifier(Context context) {
        return getDecrypted(context, NAME_IDENTIFIER);
    }

    public static void setNameIdentifier(Context context, String encryptedNameIdentifier) {
        putString(context, NAME_IDENTIFIER, encryptedNameIdentifier);
    }

    @Nullable
    public static String getLastUserIdORMlifeID(Context context) {
        return getString(context, USER_ID_OR_MLIFE_ID, null);
    }

    public static void saveUserIdORMlifeID(Context context, String userIdOrMlifeId) {
        putString(context, USER_ID_OR_MLIFE_ID, userIdOrMlifeId);
    }

    /** Name of the FastLoginType the user last picked; "DEFAULT" when none is stored. */
    @NonNull
    public static String getFastLoginSelVal(Context context) {
        return getString(context, FAST_LOGIN_SEL_VAL, "DEFAULT");
    }

    public static void setFastLoginSelVal(Context context, String fastLoginTypeName) {
        putString(context, FAST_LOGIN_SEL_VAL, fastLoginTypeName);
    }

    /** Date (dd-MM-yyyy) of the last "no thanks" answer; "" when none is stored. */
    @NonNull
    public static String getNoThanksDate(Context context) {
        return getString(context, NO_THANKS_DATE, "");
    }

    public static void setNoThanksDate(Context context, String date) {
        putString(context, NO_THANKS_DATE, date);
    }

    public static boolean isFastLoginRequestShown(Context context) {
        return getBoolean(context, FAST_LOGIN_REQUEST_SHOWN, false);
    }

    public static boolean isEnableAutoLogin(Context context) {
        return getBoolean(context, ENABLE_AUTO_LOGIN, false);
    }

    public static void setEnableAutoLogin(Context context, boolean enabled) {
        putBoolean(context, ENABLE_AUTO_LOGIN, enabled);
    }

    public static boolean isEnableTouchID(Context context) {
        return getBoolean(context, ENABLE_TOUCH_ID, false);
    }

    public static void setEnableTouchId(Context context, boolean enabled) {
        putBoolean(context, ENABLE_TOUCH_ID, enabled);
    }

    public static boolean isEnableFastLoginBugFix(Context context) {
        return getBoolean(context, ENABLE_FAST_LOGIN_BUG_FIX, false);
    }

    public static void setEnableFastLoginBugFix(Context context, boolean enabled) {
        putBoolean(context, ENABLE_FAST_LOGIN_BUG_FIX, enabled);
    }

    public static boolean isEnableRetrievePostLogin(Context context) {
        return getBoolean(context, ENABLE_RETRIEVE_POST_LOGIN, false);
    }

    public static void setEnableRetrievePostLogin(Context context, boolean enabled) {
        putBoolean(context, ENABLE_RETRIEVE_POST_LOGIN, enabled);
    }

    public static boolean isEnableSingleAccount(Context context) {
        return getBoolean(context, ENABLE_SINGLE_ACCOUNT, false);
    }

    public static void setEnableSingleAccount(Context context, boolean enabled) {
        putBoolean(context, ENABLE_SINGLE_ACCOUNT, enabled);
    }

    public static boolean isEnableUsernamePrefill(Context context) {
        return getBoolean(context, ENABLE_USERNAME_PREFILL, false);
    }

    public static void setEnableUsernamePrefill(Context context, boolean enabled) {
        putBoolean(context, ENABLE_USERNAME_PREFILL, enabled);
    }

    public static boolean isBioClearFixEnabled(Context context) {
        return getBoolean(context, BIO_CLEAR_FIX_ENABLED, false);
    }

    public static void setBioClearFixEnabled(Context context, boolean enabled) {
        putBoolean(context, BIO_CLEAR_FIX_ENABLED, enabled);
    }

    public static boolean isBackGroundCryption(Context context) {
        return getBoolean(context, BACKGROUND_CRYPTION, false);
    }

    public static void setBackGroundCryption(Context context, boolean enabled) {
        putBoolean(context, BACKGROUND_CRYPTION, enabled);
    }

    /** Biometric state saved when the app stopped; "{}" when none is stored. */
    @NonNull
    public static String getBiometricPreferences(Context context) {
        return getString(context, BIOMETRIC_PREFERENCES, "{}");
    }

    public static void saveBiometricPreferences(String values, Context context) {
        putString(context, BIOMETRIC_PREFERENCES, values);
    }

    public static boolean getAppKilledStatus(Context context) {
        return getBoolean(context, APP_KILLED_STATUS, false);
    }

    public static void saveAppKilledStatus(boolean killed, Context context) {
        putBoolean(context, APP_KILLED_STATUS, killed);
    }

    // ---------------------------------------------------------------------------------------
    // Remote config hosts and environment overrides
    // ---------------------------------------------------------------------------------------

    /** The config hosts saved from the last config, in order; empty when none are stored. */
    @NonNull
    public static List<String> getDynamicConfigHosts(Context context) {
        List<String> hosts = new ArrayList<>();
        String json = getString(context, DYNAMIC_CONFIG_HOSTS, null);
        if (TextUtils.isEmpty(json)) {
            return hosts;
        }
        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> stored = new Gson().fromJson(json, type);
            if (stored != null) {
                for (String host : stored) {
                    if (!TextUtils.isEmpty(host)) {
                        hosts.add(host);
                    }
                }
            }
        } catch (RuntimeException e) {
            // A damaged value reads as no hosts.
        }
        return hosts;
    }

    /** Null removes the stored hosts. */
    public static void setDynamicConfigHosts(Context context, @Nullable List<String> hosts) {
        putString(context, DYNAMIC_CONFIG_HOSTS, hosts == null ? null : new Gson().toJson(hosts));
    }

    /** The config host that answered last; null when none is stored. */
    @Nullable
    public static String getLastAvailableConfigHost(Context context) {
        return getString(context, LAST_AVAILABLE_CONFIG_HOST, null);
    }

    public static void setLastAvailableConfigHost(Context context, @Nullable String host) {
        putString(context, LAST_AVAILABLE_CONFIG_HOST, host);
    }

    public static void setLastAvailableInitConfigHost(Context context, @Nullable String host) {
        putString(context, LAST_AVAILABLE_INIT_CONFIG_HOST, host);
    }

    public static void setLastDnsFileLoadTime(Context context, long timeMillis) {
        putLong(context, LAST_DNS_FILE_LOAD_TIME, timeMillis);
    }

    /** Seconds to wait after a full round over the config hosts; 20 when not configured. */
    public static int getAwsRetryCount(Context context) {
        return getInt(context, AWS_RETRY_COUNT, DEFAULT_AWS_RETRY_COUNT);
    }

    public static void setAwsRetryCount(Context context, int seconds) {
        putInt(context, AWS_RETRY_COUNT, seconds);
    }

    /** Stores the config flag saying whether the last successful AWS URL is kept. */
    public static void setLastSuccessAWSURL(Context context, boolean saveLastSuccessAwsUrl) {
        putBoolean(context, SAVE_LAST_SUCCESS_AWS_URL, saveLastSuccessAwsUrl);
    }

    public static void setAntiEvasionBaseUrl(Context context, String url) {
        putString(context, ANTI_EVASION_BASE_URL, url);
    }

    /** POS API URL entered in the environment switcher; null when none is stored. */
    @Nullable
    public static String getEnvPosApiUrl(Context context) {
        return getString(context, ENV_POS_API_URL, null);
    }

    public static void setEnvPosApiUrl(Context context, @Nullable String url) {
        putString(context, ENV_POS_API_URL, url);
    }

    /** Web portal URL entered in the environment switcher; null when none is stored. */
    @Nullable
    public static String getEnvBaseUrl(Context context) {
        return getString(context, ENV_BASE_URL, null);
    }

    public static void setEnvBaseUrl(Context context, @Nullable String url) {
        putString(context, ENV_BASE_URL, url);
    }

    /** X-Forwarded-For address entered in the environment switcher; null when none is stored. */
    @Nullable
    public static String getXForwardedFor(Context context) {
        return getString(context, X_FORWARDED_FOR, null);
    }

    public static void setXForwardedFor(Context context, @Nullable String address) {
        putString(context, X_FORWARDED_FOR, address);
    }

    /** True when both a base URL and an access id are stored for the last state. */
    public static boolean checkForUnifiedLastStateBaseUrlAndAccessID(Context context) {
        return !TextUtils.isEmpty(getString(context, UNIFIED_LAST_STATE_BASE_URL, null))
                && !TextUtils.isEmpty(getString(context, UNIFIED_LAST_STATE_ACCESS_ID, null));
    }

    /** Access id stored for the last state; "" when none is stored. */
    @NonNull
    public static String getUnifiedLastStateAccessId(Context context) {
        return getString(context, UNIFIED_LAST_STATE_ACCESS_ID, "");
    }

    public static void setUnifiedLastStateAccessId(Context context, String accessId) {
        putString(context, UNIFIED_LAST_STATE_ACCESS_ID, accessId);
    }

    public static void setUnifiedLastStateBaseUrl(Context context, String baseUrl) {
        putString(context, UNIFIED_LAST_STATE_BASE_URL, baseUrl);
    }

    /** URL of the state switch page; null when none is stored. */
    @Nullable
    public static String getStateSwitchUrl(Context context) {
        return getString(context, STATE_SWITCH_URL, null);
    }

    public static void setStateSwitchUrl(Context context, String url) {
        putString(context, STATE_SWITCH_URL, url);
    }

    public static void setSaveInitPosAPI(Context context, boolean save) {
        putBoolean(context, SAVE_INIT_POS_API, save);
    }

    /** Drops the host list and DNS load time kept for the next config request. */
    public static void removePreStoreReqValues(Context context) {
        remove(context, DYNAMIC_CONFIG_HOSTS, LAST_DNS_FILE_LOAD_TIME);
    }

    @Nullable
    public static String getLobbyurl(Context context) {
        return getString(context, LOBBY_URL, null);
    }

    public static void setLobbyurl(Context context, @Nullable String url) {
        putString(context, LOBBY_URL, url);
    }

    /** Code of the last state the app ran in ("NA" for an invalid one); "" when none is stored. */
    @NonNull
    public static String getLastStateCode(Context context) {
        return getString(context, LAST_STATE_CODE, "");
    }

    public static void setLastStateCode(Context context, String stateCode) {
        putString(context, LAST_STATE_CODE, stateCode);
    }

    /**
     * Called after the state code changed: the stored lobby URL belonged to the previous state,
     * so it is dropped and the next lobby load starts from the new state's URL.
     */
    public static void onStateChanged() {
        SharedPreferences preferences = appPrefs();
        if (preferences != null) {
            preferences.edit().remove(LOBBY_URL).commit();
        }
    }

    /** Null removes the id, so {@link #getAppInstanceId} makes a new one. */
    public static void setNewInstallID(Context context, @Nullable String installId) {
        putString(context, NEW_INSTALL_ID, installId);
    }

    /** The id of this installation, made and stored on first use. */
    @NonNull
    public static String getAppInstanceId(Context context) {
        String id = getString(context, NEW_INSTALL_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            putString(context, NEW_INSTALL_ID, id);
        }
        return id;
    }

    public static void updateAppIndentifier(Context context, String identifier) {
        putString(context, APP_IDENTIFIER, identifier);
    }

    @NonNull
    public static String getIpAddress(Context context) {
        return getString(context, IP_ADDRESS, "");
    }

    public static void setIpAddress(Context context, String ipAddress) {
        putString(context, IP_ADDRESS, ipAddress);
    }

    /** Geolocation data as JSON; null when none is stored. */
    @Nullable
    public static String getGeoLocationData(Context context) {
        return getString(context, GEO_LOCATION_DATA, null);
    }

    public static void setGeoLocationData(Context context, String json) {
        putString(context, GEO_LOCATION_DATA, json);
    }

    // ---------------------------------------------------------------------------------------
    // Languages
    // ---------------------------------------------------------------------------------------

    /** Default language of the features config; null when none is stored. */
    @Nullable
    public static String getDefaultLang(Context context) {
        return getString(context, DEFAULT_LANG, null);
    }

    public static void setDefaultLang(Context context, @Nullable String lang) {
        putString(context, DEFAULT_LANG, lang);
    }

    /** Supported languages of the features config; empty when none are stored. */
    @NonNull
    public static Set<String> getSupportedLangList(Context context) {
        return getStringSet(context, SUPPORTED_LANG_LIST);
    }

    public static void setSupportedLangList(Context context, Set<String> languages) {
        putStringSet(context, SUPPORTED_LANG_LIST, languages);
    }

    public static void clearSupportedLangList(Context context) {
        remove(context, SUPPORTED_LANG_LIST);
    }

    /** Default language of the unified config; null when none is stored. */
    @Nullable
    public static String getUnifiedDefaultLang(Context context) {
        return getString(context, UNIFIED_DEFAULT_LANG, null);
    }

    public static void setUnifiedDefaultLang(Context context, @Nullable String lang) {
        putString(context, UNIFIED_DEFAULT_LANG, lang);
    }

    /** Supported languages of the unified config; empty when none are stored. */
    @NonNull
    public static Set<String> getUnifiedSupportedLangList(Context context) {
        return getStringSet(context, UNIFIED_SUPPORTED_LANG_LIST);
    }

    public static void setUnifiedSupportedLangList(Context context, Set<String> languages) {
        putStringSet(context, UNIFIED_SUPPORTED_LANG_LIST, languages);
    }

    public static void clearUnifiedSupportedLangList(Context context) {
        remove(context, UNIFIED_SUPPORTED_LANG_LIST);
    }

    @Nullable
    public static String getWebLangPref(Context context) {
        return getString(context, WEB_LANG_PREF, null);
    }

    public static void setWebLangPref(Context context, String lang) {
        putString(context, WEB_LANG_PREF, lang);
    }

    public static boolean isEnableLanguageUpdated(Context context) {
        return getBoolean(context, ENABLE_LANGUAGE_UPDATED, false);
    }

    public static void setEnableLanguageUpdated(Context context, boolean enabled) {
        putBoolean(context, ENABLE_LANGUAGE_UPDATED, enabled);
    }

    // ---------------------------------------------------------------------------------------
    // Campaign and tracking
    // ---------------------------------------------------------------------------------------

    /**
     * The campaign payload of the install conversion (string values); empty when none is stored.
     * The value type follows the caller, which reads it either as strings or as plain objects.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getCampaignPayload() {
        return (Map<String, V>) (Map<String, ?>) readStringMap(appPrefs(), CAMPAIGN_PAYLOAD);
    }

    public static void setCampaignPayload(Map<String, String> payload) {
        writeStringMap(appPrefs(), CAMPAIGN_PAYLOAD, payload);
    }

    /** The campaign payload as a JSON object; empty when none is stored. */
    @NonNull
    public static JSONObject getCampaignPayloadJson() {
        return toJson(readStringMap(appPrefs(), CAMPAIGN_PAYLOAD));
    }

    /** The attribution campaign payload as a JSON object; empty when none is stored. */
    @NonNull
    public static JSONObject getAttrCampaignPayloadJson() {
        return toJson(readStringMap(appPrefs(), ATTR_CAMPAIGN_PAYLOAD));
    }

    /** UTM parameters of the install conversion; empty when none are stored. */
    @NonNull
    public static Map<String, String> getUTMParamtersMap() {
        return readStringMap(appPrefs(), UTM_PAYLOAD);
    }

    public static void setUTMPayload(Map<String, String> utmPayload) {
        writeStringMap(appPrefs(), UTM_PAYLOAD, utmPayload);
    }

    /** Query text added to registration URLs (e.g. "wm=12345"); "" when none is stored. */
    @NonNull
    public static String getRegistrationPayload() {
        SharedPreferences preferences = appPrefs();
        return preferences == null ? "" : preferences.getString(REGISTRATION_PAYLOAD, "");
    }

    public static void setRegistrationPayload(String payload) {
        SharedPreferences preferences = appPrefs();
        if (preferences != null) {
            preferences.edit().putString(REGISTRATION_PAYLOAD, payload).commit();
        }
    }

    public static void setRegistrationPayloadIgnored(boolean ignored) {
        SharedPreferences preferences = appPrefs();
        if (preferences != null) {
            preferences.edit().putBoolean(REGISTRATION_PAYLOAD_IGNORED, ignored).commit();
        }
    }

    /** Tracking URL template with placeholders; null when none is stored. */
    @Nullable
    public static String getTrackingPlaceHolder(Context context) {
        return getString(context, TRACKING_PLACEHOLDER, null);
    }

    public static void setTrackingPlaceHolder(Context context, String template) {
        putString(context, TRACKING_PLACEHOLDER, template);
    }

    public static boolean isSendWMIDCCB(Context context) {
        return getBoolean(context, SEND_WMID_CCB, false);
    }

    public static void setSendWMIDCCB(Context context, boolean send) {
        putBoolean(context, SEND_WMID_CCB, send);
    }

    public static boolean isFireBaseEventEnbaled(Context context) {
        return getBoolean(context, FIREBASE_EVENTS_ENABLED, false);
    }

    public static void setFirebaseEventsEnabled(Context context, boolean enabled) {
        putBoolean(context, FIREBASE_EVENTS_ENABLED, enabled);
    }

    public static boolean getEnablePerformanceSDK(Context context) {
        return getBoolean(context, ENABLE_PERFORMANCE_SDK, false);
    }

    public static void setEnablePerformanceSDK(Context context, boolean enabled) {
        putBoolean(context, ENABLE_PERFORMANCE_SDK, enabled);
    }

    /** Firebase logger config as JSON; null when none is stored. */
    @Nullable
    public static String getAppLoggeFirebaseData(Context context) {
        return getString(context, APP_LOGGER_FIREBASE_DATA, null);
    }

    public static void setAppLoggeFirebaseData(Context context, String json) {
        putString(context, APP_LOGGER_FIREBASE_DATA, json);
    }

    /** GA timer config as JSON; null when none is stored. */
    @Nullable
    public static String getTimerForGATracker(Context context) {
        return getString(context, TIMER_FOR_GA_TRACKER, null);
    }

    public static void setTimerForGATracker(Context context, String json) {
        putString(context, TIMER_FOR_GA_TRACKER, json);
    }

    public static boolean isEnableAppsflyerLogs(Context context) {
        return getBoolean(context, ENABLE_APPSFLYER_LOGS, false);
    }

    public static void setEnableAppsflyerLogs(Context context, boolean enabled) {
        putBoolean(context, ENABLE_APPSFLYER_LOGS, enabled);
    }

    @Nullable
    public static String getLastBwinOtherLevelUrl(Context context) {
        return getString(context, LAST_BWIN_OTHER_LEVEL_URL, null);
    }

    public static void setLastBwinOtherLevelUrl(Context context, String url) {
        putString(context, LAST_BWIN_OTHER_LEVEL_URL, url);
    }

    public static boolean isDortatixEnabled(Context context) {
        return getBoolean(context, DORTATIX_ENABLED, false);
    }

    public static void setDortatixEnabled(Context context, boolean enabled) {
        putBoolean(context, DORTATIX_ENABLED, enabled);
    }

    /** Kinesis keys as JSON; null when none are stored. */
    @Nullable
    public static String getKenisisData(Context context) {
        return getString(context, KINESIS_DATA, null);
    }

    public static void setKenisisData(Context context, String json) {
        putString(context, KINESIS_DATA, json);
    }

    public static void cleatKenisisData(Context context) {
        remove(context, KINESIS_DATA);
    }

    /** Kibana event switches as JSON; null when none are stored. */
    @Nullable
    public static String getKibanaEnableEventsData(Context context) {
        return getString(context, KIBANA_ENABLE_EVENTS_DATA, null);
    }

    public static void setKibanaEnableEventsData(Context context, String json) {
        putString(context, KIBANA_ENABLE_EVENTS_DATA, json);
    }

    public static void clearKibanaEnableEventsData(Context context) {
        remove(context, KIBANA_ENABLE_EVENTS_DATA);
    }

    /** Stores the opted-out CCB event names as a JSON array; null removes them. */
    public static void setOptOutCCBEvents(Context context, @Nullable Set<String> eventNames) {
        putString(context, OPT_OUT_CCB_EVENTS, eventNames == null ? null : new Gson().toJson(eventNames));
    }

    @Nullable
    public static String getKibanaLoggerUrl(Context context) {
        return getString(context, KIBANA_LOGGER_URL, null);
    }

    public static void setKibanaLoggerUrl(Context context, String url) {
        putString(context, KIBANA_LOGGER_URL, url);
    }

    public static boolean isKIbanaLogerEnabled(Context context) {
        return getBoolean(context, KIBANA_LOGGER_ENABLED, false);
    }

    public static void setEnableKibanaLogger(Context context, boolean enabled) {
        putBoolean(context, KIBANA_LOGGER_ENABLED, enabled);
    }

    public static boolean isSessionTrackingEnable(Context context) {
        return getBoolean(context, SESSION_TRACKING_ENABLED, false);
    }

    public static void setEnableSessionTracking(Context context, boolean enabled) {
        putBoolean(context, SESSION_TRACKING_ENABLED, enabled);
    }

    public static long getSessionTrackingMaxCount(Context context) {
        return getLong(context, SESSION_TRACKING_MAX_COUNT, 0L);
    }

    public static void SetSessionTrackingMaxCount(Context context, long maxCount) {
        putLong(context, SESSION_TRACKING_MAX_COUNT, maxCount);
    }

    /** The Kibana session counter; 1 when none is stored. */
    public static int getKIbanaTrackUniqueId(Context context) {
        return getInt(context, KIBANA_EVENT_TRACK_UNIQUEID, 1);
    }

    public static void setKIbanaTrackUniqueId(Context context, int uniqueId) {
        putInt(context, KIBANA_EVENT_TRACK_UNIQUEID, uniqueId);
    }

    // ---------------------------------------------------------------------------------------
    // Screen, web view and feature flags
    // ---------------------------------------------------------------------------------------

    /** Status bar color as "#rrggbb" text; black when none is stored. */
    @NonNull
    public static String getStatusTopColor(Context context) {
        return getString(context, STATUS_TOP_COLOR, DEFAULT_STATUS_COLOR);
    }

    public static void setStatusTopColor(Context context, String color) {
        putString(context, STATUS_TOP_COLOR, color);
    }

    /** Navigation bar color as "#rrggbb" text; black when none is stored. */
    @NonNull
    public static String getStatusBottomColor(Context context) {
        return getString(context, STATUS_BOTTOM_COLOR, DEFAULT_STATUS_COLOR);
    }

    public static void setStatusBottomColor(Context context, String color) {
        putString(context, STATUS_BOTTOM_COLOR, color);
    }

    public static boolean isEpcotEnabled(Context context) {
        return getBoolean(context, EPCOT_ENABLED, false);
    }

    public static void setEpcotEnabled(Context context, boolean enabled) {
        putBoolean(context, EPCOT_ENABLED, enabled);
    }

    /** A remote app string stored under its key (e.g. {@link #GO_TO_MOBILE_SITE}); "" if absent. */
    @NonNull
    public static String getDefaultStrings(Context context, String key) {
        return getString(context, DEFAULT_STRING_PREFIX + key, "");
    }

    public static void setDefaultStrings(Context context, String key, String value) {
        putString(context, DEFAULT_STRING_PREFIX + key, value);
    }

    public static boolean isSettingsiconEnabled(Context context) {
        return getBoolean(context, SETTINGS_ICON_ENABLED, false);
    }

    public static void setIsSettingsiconEnabled(Context context, boolean enabled) {
        putBoolean(context, SETTINGS_ICON_ENABLED, enabled);
    }

    public static boolean isEnableCCBInjection(Context context) {
        return getBoolean(context, ENABLE_CCB_INJECTION, false);
    }

    public static void setENABLE_CCB_INJECTION(Context context, boolean enabled) {
        putBoolean(context, ENABLE_CCB_INJECTION, enabled);
    }

    public static boolean isEnableWebViewDebug(Context context) {
        return getBoolean(context, ENABLE_WEBVIEW_DEBUG, false);
    }

    public static void setEnableWebViewDebug(Context context, boolean enabled) {
        putBoolean(context, ENABLE_WEBVIEW_DEBUG, enabled);
    }

    public static boolean isEnablePromoWebViewDebug(Context context) {
        return getBoolean(context, ENABLE_PROMO_WEBVIEW_DEBUG, false);
    }

    public static void setEnablePromoWebViewDebug(Context context, boolean enabled) {
        putBoolean(context, ENABLE_PROMO_WEBVIEW_DEBUG, enabled);
    }

    public static boolean isWebviewNotFound(Context context) {
        return getBoolean(context, WEBVIEW_NOT_FOUND, false);
    }

    public static void setWebviewNotFound(Context context, boolean showDialog) {
        putBoolean(context, WEBVIEW_NOT_FOUND, showDialog);
    }

    /** Lower-case text that marks a missing-WebView error message; "webview" when not set. */
    @NonNull
    public static String getNoWebviewKeyword(Context context) {
        return getString(context, NO_WEBVIEW_KEYWORD, DEFAULT_NO_WEBVIEW_KEYWORD);
    }

    public static void setNoWebviewKeyword(Context context, String keyword) {
        putString(context, NO_WEBVIEW_KEYWORD, keyword);
    }

    /** Where the WebView app can be updated; its Play Store page when not set. */
    @NonNull
    public static String getUpdateWebviewUrl(Context context) {
        return getString(context, UPDATE_WEBVIEW_URL, DEFAULT_UPDATE_WEBVIEW_URL);
    }

    public static void setUpdateWebviewUrl(Context context, String url) {
        putString(context, UPDATE_WEBVIEW_URL, url);
    }

    public static boolean isRenderProcessEnabled(Context context) {
        return getBoolean(context, ENABLE_RENDER_PROCESS, false);
    }

    public static void setEnableRenderProcess(Context context, boolean enabled) {
        putBoolean(context, ENABLE_RENDER_PROCESS, enabled);
    }

    public static boolean isEnableWebViewReload(Context context) {
        return getBoolean(context, ENABLE_WEBVIEW_RELOAD, false);
    }

    public static void setEnableWebviewReload(Context context, boolean enabled) {
        putBoolean(context, ENABLE_WEBVIEW_RELOAD, enabled);
    }

    @NonNull
    public static String getWebViewNotFoundDlgTitle(Context context) {
        return getString(context, WEBVIEW_NOT_FOUND_DLG_TITLE, "");
    }

    @NonNull
    public static String getWebViewNotFoundDlgText(Context context) {
        return getString(context, WEBVIEW_NOT_FOUND_DLG_TEXT, "");
    }

    public static void setWebviewNotFoundDlgText(Context context, String text) {
        putString(context, WEBVIEW_NOT_FOUND_DLG_TEXT, text);
    }

    @NonNull
    public static String getWebViewNotFoundDlgButton(Context context) {
        return getString(context, WEBVIEW_NOT_FOUND_DLG_BUTTON, "");
    }

    public static void setWebviewNotFoundDlgButton(Context context, String text) {
        putString(context, WEBVIEW_NOT_FOUND_DLG_BUTTON, text);
    }

    /** The web view refresh count last applied; 0 when none is stored. */
    public static int getWebviewRefreshCount(Context context) {
        return getInt(context, WEBVIEW_REFRESH_COUNT, 0);
    }

    public static void setWebviewRefreshCount(Context context, int count) {
        putInt(context, WEBVIEW_REFRESH_COUNT, count);
    }

    public static boolean isAPPFreshLaunch(Context context) {
        return getBoolean(context, APP_FRESH_LAUNCH, false);
    }

    public static void setAPPFreshLaunch(Context context, boolean done) {
        putBoolean(context, APP_FRESH_LAUNCH, done);
    }

    /** Cloudflare access config as JSON; null when none is stored. */
    @Nullable
    public static String getCloudFlareConfig(Context context) {
        return getString(context, CLOUD_FLARE_CONFIG, null);
    }

    public static void setCloudFlareConfig(Context context, String json) {
        putString(context, CLOUD_FLARE_CONFIG, json);
    }

    /** Deep link config as JSON; null when none is stored. */
    @Nullable
    public static String getDeepLinkConfig(Context context) {
        return getString(context, DEEP_LINK_CONFIG, null);
    }

    public static void setDeepLinkConfig(Context context, String json) {
        putString(context, DEEP_LINK_CONFIG, json);
    }

    /** A changeable copy of the stored deep link hosts; empty when none are stored. */
    @NonNull
    public static Set<String> getDeepLinkUrlHosts(Context context) {
        return getStringSet(context, DEEP_LINK_URL_HOSTS);
    }

    public static void setDeeplinkUrlHosts(Context context, Set<String> hosts) {
        putStringSet(context, DEEP_LINK_URL_HOSTS, hosts);
    }

    public static void clearDeepLinkHosts(Context context) {
        remove(context, DEEP_LINK_URL_HOSTS);
    }

    public static boolean isEnableDeepLinkDomain(Context context) {
        return getBoolean(context, ENABLE_DEEP_LINK_DOMAIN, false);
    }

    public static void setEnableDeepLinkDomain(Context context, boolean enabled) {
        putBoolean(context, ENABLE_DEEP_LINK_DOMAIN, enabled);
    }

    public static boolean isenableDeepLinkWithState(Context context) {
        return getBoolean(context, ENABLE_DEEP_LINK_WITH_STATE, false);
    }

    public static void setEnableDeepLinkWithState(Context context, boolean enabled) {
        putBoolean(context, ENABLE_DEEP_LINK_WITH_STATE, enabled);
    }

    /** A copy of the stored geo restricted URLs; empty when none are stored. */
    @NonNull
    public static Set<String> getRestrictedUrls(Context context) {
        return getStringSet(context, RESTRICTED_URLS);
    }

    public static void setRestrictedUrls(Context context, Set<String> urls) {
        putStringSet(context, RESTRICTED_URLS, urls);
    }

    /** SSL error config as JSON; null when none is stored. */
    @Nullable
    public static String getSSLConfigData(Context context) {
        return getString(context, SSL_CONFIG_DATA, null);
    }

    public static void setSSLConfigData(Context context, String json) {
        putString(context, SSL_CONFIG_DATA, json);
    }

    /** Real time validation config as JSON; null when none is stored. */
    @Nullable
    public static String getRTVCONFIG(Context context) {
        return getString(context, RTV_CONFIG, null);
    }

    public static void setRTVConfig(Context context, String json) {
        putString(context, RTV_CONFIG, json);
    }

    /** Last known product config as JSON; null when none is stored. */
    @Nullable
    public static String getLastKnownProductData(Context context) {
        return getString(context, LAST_KNOWN_PRODUCT_DATA, null);
    }

    public static void setLastKnownProductData(Context context, String json) {
        putString(context, LAST_KNOWN_PRODUCT_DATA, json);
    }

    @Nullable
    public static String getLastknownProductUrl(Context context) {
        return getString(context, LAST_KNOWN_PRODUCT_URL, null);
    }

    public static void setLastknownProductUrl(Context context, String url) {
        putString(context, LAST_KNOWN_PRODUCT_URL, url);
    }

    /** Version of the downloaded splash animation; 0 when none is stored. */
    public static int getLottieSplashVersion(Context context) {
        return getInt(context, LOTTIE_SPLASH_VERSION, 0);
    }

    public static void setLottieSplashVersion(Context context, int version) {
        putInt(context, LOTTIE_SPLASH_VERSION, version);
    }

    public static void setEnableLottieSplashAnimation(Context context, boolean enabled) {
        putBoolean(context, ENABLE_LOTTIE_SPLASH_ANIMATION, enabled);
    }

    /** Milliseconds after which the splash is dismissed anyway; 10 seconds when not configured. */
    public static long getSplashDismissInterval(Context context) {
        return getLong(context, SPLASH_DISMISS_INTERVAL, DEFAULT_SPLASH_DISMISS_INTERVAL_MILLIS);
    }

    public static void setSplashDismissInterval(Context context, long intervalMillis) {
        putLong(context, SPLASH_DISMISS_INTERVAL, intervalMillis);
    }

    public static boolean isSplashDismissCCBEnabled(Context context) {
        return getBoolean(context, SPLASH_DISMISS_CCB_ENABLED, false);
    }

    public static void setEnableSplashDismissCCB(Context context, boolean enabled) {
        putBoolean(context, SPLASH_DISMISS_CCB_ENABLED, enabled);
    }

    /** Name of the web event that removes the splash loader; "" when none is stored. */
    @NonNull
    public static String getRemoveLoaderEventName(Context context) {
        return getString(context, REMOVE_LOADER_EVENT_NAME, "");
    }

    public static void setRemoveLoaderEventName(Context context, String eventName) {
        putString(context, REMOVE_LOADER_EVENT_NAME, eventName);
    }

    /** Feature id the loader removing event must carry; "" when none is stored. */
    @NonNull
    public static String getRemoveLoaderParamValue(Context context) {
        return getString(context, REMOVE_LOADER_PARAM_VALUE, "");
    }

    public static void setRemoveLoaderParamValue(Context context, String value) {
        putString(context, REMOVE_LOADER_PARAM_VALUE, value);
    }

    public static boolean getShowNewInActiveSessionPopUp(Context context) {
        return getBoolean(context, SHOW_NEW_INACTIVE_SESSION_POPUP, false);
    }

    public static void setShowNewInActiveSessionPopUp(Context context, boolean show) {
        putBoolean(context, SHOW_NEW_INACTIVE_SESSION_POPUP, show);
    }

    public static boolean isEnableScreenCapture(Context context) {
        return getBoolean(context, ENABLE_SCREEN_CAPTURE, false);
    }

    public static void setEnableScreenCapture(Context context, boolean enabled) {
        putBoolean(context, ENABLE_SCREEN_CAPTURE, enabled);
    }

    public static boolean isEnableVelveTec(Context context) {
        return getBoolean(context, ENABLE_VELVETEC, false);
    }

    public static void setEnableVelveTec(Context context, boolean enabled) {
        putBoolean(context, ENABLE_VELVETEC, enabled);
    }

    /** True until the config says otherwise, as the config parser's default. */
    public static boolean isEnableVenmoSDK(Context context) {
        return getBoolean(context, ENABLE_VENMO_SDK, true);
    }

    public static void setEnableVenmoSDK(Context context, boolean enabled) {
        putBoolean(context, ENABLE_VENMO_SDK, enabled);
    }

    public static boolean isEnableMandatoryLocation(Context context) {
        return getBoolean(context, ENABLE_MANDATORY_LOCATION, false);
    }

    public static void setEnableMandatoryLocation(Context context, boolean enabled) {
        putBoolean(context, ENABLE_MANDATORY_LOCATION, enabled);
    }

    public static boolean isEnableSendLocationCCB(Context context) {
        return getBoolean(context, ENABLE_SEND_LOCATION_CCB, false);
    }

    public static void setEnableSendLocationCCB(Context context, boolean enabled) {
        putBoolean(context, ENABLE_SEND_LOCATION_CCB, enabled);
    }

    /** Location polling interval; 0 (no polling) when not configured. */
    public static int getLocPollInterval(Context context) {
        return getInt(context, LOC_POLL_INTERVAL, 0);
    }

    public static void setLocPollInterval(Context context, int interval) {
        putInt(context, LOC_POLL_INTERVAL, interval);
    }

    /** Milliseconds to wait for a better GPS fix; 0 when not configured. */
    public static int getLocationGpsPoolTime(Context context) {
        return getInt(context, LOCATION_GPS_POOL_TIME, 0);
    }

    public static void setLocationGpsPoolTime(Context context, int timeMillis) {
        putInt(context, LOCATION_GPS_POOL_TIME, timeMillis);
    }

    public static boolean isLocationPermissionDenied(Context context) {
        return getBoolean(context, LOCATION_PERMISSION_DENIED, false);
    }

    public static boolean isLocationConsentDialogCanceled(Context context) {
        return getBoolean(context, LOCATION_CONSENT_DIALOG_CANCELED, false);
    }

    public static void setLocationConsentDialogCanceled(Context context, boolean canceled) {
        putBoolean(context, LOCATION_CONSENT_DIALOG_CANCELED, canceled);
    }

    /** Remembers that the user denied the location permission. */
    public static void setLocationPermissionDenied(Context context) {
        putBoolean(context, LOCATION_PERMISSION_DENIED, true);
    }

    @NonNull
    public static String getLocationOutside(Context context) {
        return getString(context, LOCATION_OUTSIDE, "");
    }

    public static void setLocationOutside(Context context, String option) {
        putString(context, LOCATION_OUTSIDE, option);
    }

    @NonNull
    public static String getLocationNear(Context context) {
        return getString(context, LOCATION_NEAR, "");
    }

    public static void setLocationNear(Context context, String option) {
        putString(context, LOCATION_NEAR, option);
    }

    @NonNull
    public static String getLocationInsideNear(Context context) {
        return getString(context, LOCATION_INSIDE_NEAR, "");
    }

    public static void setLocationInsideNear(Context context, String option) {
        putString(context, LOCATION_INSIDE_NEAR, option);
    }

    @NonNull
    public static String getLocationInside(Context context) {
        return getString(context, LOCATION_INSIDE, "");
    }

    public static void setLocationInside(Context context, String option) {
        putString(context, LOCATION_INSIDE, option);
    }

    public static boolean isInAppNotificationsEnabled(Context context) {
        return getBoolean(context, IN_APP_NOTIFICATIONS_ENABLED, false);
    }

    public static void setEnableInAppNotifications(Context context, boolean enabled) {
        putBoolean(context, IN_APP_NOTIFICATIONS_ENABLED, enabled);
    }

    /** Step of the notification permission flow (1, 2 or 3); 0 when none is stored. */
    public static int getNotificationClickValue(Context context) {
        return getInt(context, NOTIFICATION_CLICK_VALUE, 0);
    }

    public static void setNotificationClickValue(Context context, int value) {
        putInt(context, NOTIFICATION_CLICK_VALUE, value);
    }

    /** A new id on every call (1, 2, 3, ...), so system notifications never replace each other. */
    public static synchronized int getNextSystemNotificationId(Context context) {
        int id = getInt(context, NEXT_SYSTEM_NOTIFICATION_ID, 0) + 1;
        if (id == Integer.MAX_VALUE) {
            id = 1;
        }
        putInt(context, NEXT_SYSTEM_NOTIFICATION_ID, id);
        return id;
    }

    public static void setCNSSUbLabelName(Context context, String label) {
        putString(context, CNS_SUB_LABEL_NAME, label);
    }

    public static void setEnableShakeGestureUUID(Context context, boolean enabled) {
        putBoolean(context, ENABLE_SHAKE_GESTURE_UUID, enabled);
    }

    public static void setUUIDToEmailAddress(Context context, String address) {
        putString(context, UUID_TO_EMAIL_ADDRESS, address);
    }

    public static void setUUIDFromEmailAddress(Context context, String address) {
        putString(context, UUID_FROM_EMAIL_ADDRESS, address);
    }

    public static void setUUIDFromEmailAddressToken(Context context, String token) {
        putString(context, UUID_FROM_EMAIL_ADDRESS_TOKEN, token);
    }

    public static void setLastUpdateDialogDisplayed(Context context, long timeMillis) {
        putLong(context, LAST_UPDATE_DIALOG_DISPLAYED, timeMillis);
    }

    /** Null removes the stored region. */
    public static void setLastLiveRegion(Context context, @Nullable Long regionId) {
        if (regionId == null) {
            remove(context, LAST_LIVE_REGION);
        } else {
            putLong(context, LAST_LIVE_REGION, regionId);
        }
    }

    // ---------------------------------------------------------------------------------------
    // App version, rating and user settings
    // ---------------------------------------------------------------------------------------

    /** The app version code the stored settings belong to; 0 when none is stored. */
    public static int getVersionCode(Context context) {
        return getInt(context, APP_VERSION_CODE, 0);
    }

    public static void setVersionCode(Context context, int versionCode) {
        putInt(context, APP_VERSION_CODE, versionCode);
    }

    public static int getLastVersionCodeApp(Context context) {
        return getInt(context, LAST_VERSION_APP_KEY, 0);
    }

    public static void setLastVersionCodeApp(Context context, int versionCode) {
        putInt(context, LAST_VERSION_APP_KEY, versionCode);
    }

    public static int getLaunchCount(Context context) {
        return getInt(context, LAUNCH_COUNT, 0);
    }

    /** Adds one launch, or with reset true sets the count back to 0. */
    public static synchronized void incrementLaunchCount(Context context, boolean reset) {
        putInt(context, LAUNCH_COUNT, reset ? 0 : getLaunchCount(context) + 1);
    }

    public static int getCancelCount(Context context) {
        return getInt(context, CANCEL_COUNT, 0);
    }

    /** Adds one cancel of the rating prompt, or with reset true sets the count back to 0. */
    public static synchronized void incrementCancelCount(Context context, boolean reset) {
        putInt(context, CANCEL_COUNT, reset ? 0 : getCancelCount(context) + 1);
    }

    public static boolean isRateAppPending(Context context) {
        return getBoolean(context, RATE_APP_PENDING, false);
    }

    public static void setRateAppPending(Context context, boolean pending) {
        putBoolean(context, RATE_APP_PENDING, pending);
    }

    public static boolean isRatingGiven(Context context) {
        return getBoolean(context, RATING_GIVEN, false);
    }

    public static void setRatingGiven(Context context, boolean given) {
        putBoolean(context, RATING_GIVEN, given);
    }

    /** Forgets a pending rating prompt and when the in-app rating was last shown. */
    public static void clearRatingFeedback(Context context) {
        remove(context, RATE_APP_PENDING, LAST_IN_APP_RATING_SHOWN_DATE);
    }

    /** When the in-app rating was last shown, in milliseconds; -1 when never. */
    public static long getLastInAppRatingShownDate(Context context) {
        return getLong(context, LAST_IN_APP_RATING_SHOWN_DATE, -1L);
    }

    public static void setLastInAppRatingShownDate(Context context, long timeMillis) {
        putLong(context, LAST_IN_APP_RATING_SHOWN_DATE, timeMillis);
    }

    public static boolean isSliderAnimated(Context context) {
        return getBoolean(context, SLIDER_ANIMATED, false);
    }

    public static void setSliderAnimated(Context context, boolean animated) {
        putBoolean(context, SLIDER_ANIMATED, animated);
    }

    public static boolean isSliderGameEnabled(Context context) {
        return getBoolean(context, SLIDER_GAMES_ENABLED, false);
    }

    public static boolean isUserHadTriedOpenSliderGame(Context context) {
        return getBoolean(context, USER_TRIED_OPEN_SLIDER_GAME, false);
    }

    public static void setUserHadTriedOpenSliderGame(Context context, boolean tried) {
        putBoolean(context, USER_TRIED_OPEN_SLIDER_GAME, tried);
    }

    @Nullable
    public static String getLastShownSliderGamePrompterVersion(Context context) {
        return getString(context, LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION, null);
    }

    public static void setLastShownSliderGamePrompterVersion(Context context, String versionName) {
        putString(context, LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION, versionName);
    }

    public static boolean isEmailNotificationChecked(Context context) {
        return getBoolean(context, EMAIL_KEY, false);
    }

    public static boolean isSMSNotificationChecked(Context context) {
        return getBoolean(context, SMS_KEY, false);
    }

    public static boolean isMarketingNotificationEnabled(Context context) {
        return getBoolean(context, MARKETING_NOTIFICATION_ENABLED_KEY, true);
    }

    public static boolean isPushNotificationChecked(Context context) {
        return getBoolean(context, PUSH_NOTIFICATIONS_ENABLED_KEY, true);
    }

    /** The user's favourites as stored text; null when none are stored. */
    @Nullable
    public static String getFavouritesList() {
        SharedPreferences preferences = appPrefs();
        return preferences == null ? null : preferences.getString(FAVOURITES, null);
    }

    public static void setFavouritesList(Context context, String favourites) {
        putString(context, FAVOURITES, favourites);
    }

    @Nullable
    public static String getLastUserCurrency(Context context) {
        return getString(context, USER_CURRENCY_KEY, null);
    }

    public static void setLastUserCurrency(Context context, String currency) {
        putString(context, USER_CURRENCY_KEY, currency);
    }

    /** Null until a first deposit was recorded. */
    @Nullable
    public static String getIsFirstTimeDeposit(Context context) {
        return getString(context, IS_FIRST_TIME_DEPOSIT, null);
    }

    /** The cash out "accept changes" setting; 2 means any change is accepted, 0 when not set. */
    public static int isPayoutAcceptAnyChanges(Context context) {
        return getInt(context, PAYOUT_ACCEPT_ANY_CHANGES, 0);
    }

    /** Whether list data is reloaded (cache cleared) when a list screen resumes. */
    public static boolean getAutoRefresh(Context context) {
        return getBoolean(context, AUTO_REFRESH, false);
    }

    public static boolean isFreebetsActivated() {
        SharedPreferences preferences = appPrefs();
        return preferences != null && preferences.getBoolean(FREEBETS_ACTIVATED, false);
    }

    public static void setFreebetsActivated(boolean activated) {
        SharedPreferences preferences = appPrefs();
        if (preferences != null) {
            preferences.edit().putBoolean(FREEBETS_ACTIVATED, activated).commit();
        }
    }

    public static boolean isLiveAlertEnabled() {
        SharedPreferences preferences = appPrefs();
        return preferences != null && preferences.getBoolean(LIVE_ALERT_ENABLED, false);
    }

    public static void setLiveAlertEnabled(boolean enabled) {
        SharedPreferences preferences = appPrefs();
        if (preferences != null) {
            preferences.edit().putBoolean(LIVE_ALERT_ENABLED, enabled).commit();
        }
    }

    /** JSON array of the last league ids a bet was placed in; null when none are stored. */
    @Nullable
    public static String getLastPlaceBetLeagueIdJSON(Context context) {
        return getString(context, LAST_PLACE_BET_LEAGUE_ID_JSON, null);
    }

    public static void setLastPlaceBetLeagueIdJSON(Context context, String json) {
        putString(context, LAST_PLACE_BET_LEAGUE_ID_JSON, json);
    }
}
