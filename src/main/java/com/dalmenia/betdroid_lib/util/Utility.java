/*
 * Static helpers for an Android app: they check and request runtime permissions, show a pre-prompt
 * rationale dialog, and fill URL templates from session, locale, campaign and stored preference
 * data. They also convert units, lock screen orientation, decide when to offer biometric fast
 * login, and work out when saved auto-login credentials expire. Most permission helpers return
 * true when everything is already granted; otherwise they start an asynchronous system request and
 * return false, so the real answer arrives later in the activity's permission callback under the
 * request code used here. The rationale dialog buttons share the static listPermissionsNeeded
 * list; every other method builds its own local list of the same name.
 */
package com.dalmenia.betdroid_lib.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.SSLErrorConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.flavours.Flavour;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DortaTixConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SelfieVerificationProcess;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.TrackerConfig;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.login.PosSession;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.login.fingerprint.Fingerprint;
import com.dalmenia.betdroid_lib.pos.PrePromptDialogsContent;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.ui.fragment.FastLoginDialogFragment;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.kibana.KinesisLogger;
import com.dalmenia.kibana.model.KibanaBiometricLoginInfo;
import com.dalmenia.kibana.model.KibanaEventDetails;
import com.dalmenia.kibana.model.KibanaEventTracker;

import app.geolocation.GeoLocationManager;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.apache.commons.lang.StringUtils;
import org.parceler.guava.base.Splitter;

public class Utility {

    /**
     * Request code used by checkAndRequestStoragePermissions and checkAndRequestPermissions, so
     * the activity's result handler gets the same number from both.
     */
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 3;
    public static final int BLUETOOTH_REQUEST_CODE = 99;

    /**
     * Request code used when checkKycBeaconsCameraPermission asks for the camera, which keeps that
     * result apart from a plain image-capture request with code 3.
     */
    public static final int IMAGE_CAPTURE_REQUEST_CODE_BLUETOOTH = 10744;
    /**
     * Shared static list used by the rationale dialog buttons. The positive button clears it before
     * adding its permission, so each request carries only that dialog's permission.
     */
    static List<String> listPermissionsNeeded = new ArrayList<>();
    /**
     * Keys into the site-core pre-prompt parameter map for the generic dialog text. For camera,
     * storage and fine-location requests, the per-permission keys below take their place.
     */
    public static final String PRE_PROMPT_DIALOG_DESC = "pre_prompt_dialog_desc";
    public static final String PRE_PROMPT_DIALOG_TITLE = "pre_prompt_dialog_title";

    /**
     * Button label keys; a value replaces the string resource only when it is present and
     * non-empty.
     */
    private static final String positive_btn_text = "positive_btn_text";
    private static final String negative_btn_text = "negative_btn_text";

    /**
     * Per-permission text keys. When showRationaleAndAddPermission handles one of these
     * permissions, it uses these keys and not the generic title and description.
     */
    private static final String camera_dialog_desc = "camera_dialog_desc";
    private static final String camera_dialog_title = "camera_dialog_title";
    private static final String storage_dialog_desc = "storage_dialog_desc";
    private static final String storage_dialog_title = "storage_dialog_title";

    private static final String location_dialog_desc = "location_dialog_desc";
    private static final String location_dialog_title = "location_dialog_title";

    static HashMap<String, Pair<String, Boolean>> notes = new HashMap<>();

    /**
     * NEW_TASK lets a non-Activity context, such as the application, start the settings screen;
     * EXTRA_APP_PACKAGE opens the page for this package.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Reads the state through the application instance, so no activity is needed, and returns the
     * text "Yes" or "No" instead of a boolean.
     */
    public static String checkNotificationStatus() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(BetdroidApplication.instance());

        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();

        return areNotificationsEnabled?"Yes":"No";
    }
    /**
     * If the features config, the selfie verification process or the geolocation manager is
     * missing, the method returns silently. The bluetooth receiver is registered before any camera
     * decision. If the process needs no camera permission, or the permission is already held, geo
     * handling runs at once. Otherwise the camera is requested under code 10744, and geo handling
     * is not called on that path.
     */
    public static void checkKycBeaconsCameraPermission(Activity activity){
        FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
        if (featuresConfig == null) return;

        SelfieVerificationProcess verificationProcess = featuresConfig.getSelfieVerificationProcess();
        if (verificationProcess == null) return;

        GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
        if (geoLocationManager == null){
            return;
        }
        if (verificationProcess.isEnableBluetoothRx()){
            // The cast requires the activity to be a HomeActivityWrapper; any other Activity
            // throws ClassCastException here and in handleGeoInfoIfNeeded.
            geoLocationManager.registerBluetoothReceiver((HomeActivityWrapper) activity);
        }
        if (!verificationProcess.isEnableCameraPermission()){
            handleGeoInfoIfNeeded(activity, geoLocationManager);
            return;
        }
        if (!checkCameraPermissions(activity)){
            checkAndRequestCameraPermissions(activity, Utility.IMAGE_CAPTURE_REQUEST_CODE_BLUETOOTH);
        }else{
            handleGeoInfoIfNeeded(activity, geoLocationManager);
        }
    }

    /**
     * Does nothing unless the geolocation manager reports selfie verification; in that case it
     * passes true to handleGeoInfo.
     */
    private static void handleGeoInfoIfNeeded(Activity activity, GeoLocationManager geoLocationManager){
        if (geoLocationManager.isSelfieVerification()){
            InterceptorLoginHandler.getInstance((HomeActivityWrapper) activity).handleGeoInfo(true);
        }
    }

    /**
     * Only checks the permission and never requests it; callers that need the request use
     * checkAndRequestCameraPermissions.
     */
    public static boolean checkCameraPermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Returns without action when there is no geolocation manager, when selfie verification is
     * off, or when BLUETOOTH_CONNECT is not granted. Otherwise it shows the system
     * enable-bluetooth prompt, and its result comes back in onActivityResult with requestCode.
     */
    public static void enableBluetooth(Activity activity, int requestCode){
        GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
        if (geoLocationManager == null || !geoLocationManager.isSelfieVerification()) return;
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) return;
        activity.startActivityForResult(enableBtIntent, requestCode);
    }
    /**
     * A false result means a request was just started, not that the user refused. The local list
     * hides the static field of the same name, so the shared rationale list is not touched.
     */
    public static boolean checkAndRequestCameraPermissions(Activity activity, int requestCode) {
        int permissionCAM = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCAM != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
            return false;
        }
        return true;
    }
    /**
     * Checks only CAMERA and requests it under IMAGE_CAPTURE_REQUEST_CODE (3); the return value
     * follows the same rule as the other check-and-request helpers.
     */
    public static boolean checkAndRequestStoragePermissions(@NonNull Activity activity) {
        int permissionCAM = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCAM != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            if (permissionCAM != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }

            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), IMAGE_CAPTURE_REQUEST_CODE);
            return false;
        }
        return true;
    }



    /**
     * Only the missing location permissions go into one request under
     * HomeActivityWrapper.LOCATION_REQ_CODE. For example, if coarse is granted and fine is not,
     * the request array holds just ACCESS_FINE_LOCATION.
     */
    public static boolean checkAndRequestLocationPermission(Activity activity) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), HomeActivityWrapper.LOCATION_REQ_CODE);
            return false;
        }
        return true;
    }

    /**
     * Below API 31 (S) it returns true without checking anything, because BLUETOOTH_CONNECT and
     * BLUETOOTH_SCAN are runtime permissions only from S on. The literal 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public static boolean checkAndRequestBluetoothPermission(Activity activity, boolean isNeedRequest) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != 0) {
                Logger.e("bluetooth@@","checkAndRequestBluetoothPermission-182");
                listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != 0) {
                Logger.e("bluetooth@@","checkAndRequestBluetoothPermission-187");
                listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // With isNeedRequest false the method is a pure check: it still returns false when
                // a permission is missing, but no system dialog appears.
                if (isNeedRequest) {
                    Logger.e("bluetooth@@","checkAndRequestBluetoothPermission-194");
                    ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), HomeActivityWrapper.BLUETOOTH_PERMISSION_REQ_CODE);
                }
                Logger.e("bluetooth@@","checkAndRequestBluetoothPermission-return-false");
                return false;
            }

        }
        Logger.e("bluetooth@@","checkAndRequestBluetoothPermission-return-true");
        return true;
    }

    /**
     * Same pattern as the bluetooth helper for POST_NOTIFICATIONS, with 0 meaning granted and
     * isNeedRequest deciding whether to ask. There is no API level check here.
     */
    public static boolean checkAndRequestNotificationPermission(Activity activity, boolean isNeedRequest) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != 0) {
            listPermissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            if (isNeedRequest) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), HomeActivityWrapper.NOTIFICATION_REQ_CODE);
            }
            return false;
        }
        return true;
    }

    /**
     * Never requests anything. Before S it needs both BLUETOOTH and BLUETOOTH_ADMIN; from S on it
     * needs both BLUETOOTH_SCAN and BLUETOOTH_CONNECT. One missing permission of the pair gives
     * false.
     */
    public static boolean checkBluetoothPermissions(Activity activity) {
        boolean isGranted;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            isGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
        } else {
            isGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }
        return isGranted;
    }

    /**
     * Returns true only when both coarse and fine location are granted; unlike
     * checkAndRequestLocationPermission, it never requests.
     */
    public static boolean checkLocationPermission(Activity activity) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return listPermissionsNeeded.isEmpty();
    }

    /**
     * True when the platform advises showing a rationale for either location permission, which
     * normally happens after an earlier denial.
     */
    public static boolean checkLocationRequestPermissionRationale(Activity activity) {
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Checks only CHANGE_WIFI_STATE and reuses IMAGE_CAPTURE_REQUEST_CODE (3) for the request; the
     * return value follows the shared true-if-granted rule.
     */
    public static boolean checkAndRequestPermissions(Activity activity) {

        int changeWifiPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CHANGE_WIFI_STATE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (changeWifiPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CHANGE_WIFI_STATE);
        }
        Logger.i(Logger.Type.singleApp, "permisssion");
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), IMAGE_CAPTURE_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Each extra becomes a JSON member through JSONObject.put; if one value is rejected, it is
     * logged and skipped and the other keys still go in. A null bundle throws NullPointerException
     * at keySet.
     */
    public static String convertBundleToJson(Bundle extras) {
        JSONObject json = new JSONObject();
        Set<String> keys = extras.keySet();
        for (String key : keys) {
            try {
                json.put(key, extras.get(key));
            } catch (JSONException e) {
                Logger.e(Logger.Type.Exception, Log.getStackTraceString(e));
            }
        }
        return json.toString();
    }

    /**
     * False both when the device has no bluetooth adapter (getDefaultAdapter returns null) and
     * when the adapter is switched off.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Builds the final tracking URL by filling its placeholders from the campaign payload
     * and appending the stored UTM parameters.
     */
    public static String constructTrackingURL(boolean isAttr, HomeActivityWrapper homeActivityWrapper) {
        JSONObject paramters;
        // The stored template holds placeholders; isAttr picks which of the two stored campaign
        // payloads fills them.
        String trackingUrl = Prefs.getTrackingPlaceHolder(BetdroidApplication.instance());
        if (!isAttr) {
            paramters = Prefs.getCampaignPayloadJson();
        } else {
            paramters = Prefs.getAttrCampaignPayloadJson();
        }
        try {
            // An empty template or an empty or absent payload sets the activity's empty-tracking
            // flag to true and returns null. Every successful return sets the flag back to false
            // first.
            if (TextUtils.isEmpty(trackingUrl) || paramters == null ||
                    paramters.length() <= 0) {
                homeActivityWrapper.setEmptyTrackingUrlLoaded(true);
                return null;
            }

            // The same rule applies to each of the four placeholders. When the payload has the
            // upper-case key, its value is inserted with one leading and one trailing quote
            // stripped by the regex. Otherwise the whole "&name={name}" pair is deleted. For
            // example, "t?a=1&wmid={wmid}&btag={btag}" with payload {"WMID":"42"} becomes
            // "t?a=1&wmid=42". The deleted text starts with '&', so it only matches when the pair
            // is not the first query parameter.
            if (trackingUrl.contains("{wmid}")) {
                if (paramters.has("WMID")) {
                    trackingUrl = trackingUrl.replace("{wmid}",
                            paramters.get("WMID").toString().replaceAll("^\"|\"$", ""));
                } else {
                    trackingUrl = trackingUrl.replace("&wmid={wmid}",
                            "");
                }
            }

            if (trackingUrl.contains("{btag}")) {
                if (paramters.has("BTAG")) {
                    trackingUrl = trackingUrl.replace("{btag}",
                            paramters.get("BTAG").toString().replaceAll("^\"|\"$", ""));
                } else {
                    trackingUrl = trackingUrl.replace("&btag={btag}",
                            "");
                }
            }
            if (trackingUrl.contains("{tdpeh}")) {
                if (paramters.has("TDPEH")) {
                    trackingUrl = trackingUrl.replace("{tdpeh}",
                            paramters.get("TDPEH").toString().replaceAll("^\"|\"$", ""));
                } else {
                    trackingUrl = trackingUrl.replace("&tdpeh={tdpeh}",
                            "");
                }
            }
            if (trackingUrl.contains("{campaign}")) {
                if (paramters.has("CAMPAIGNNAME")) {
                    trackingUrl = trackingUrl.replace("{campaign}",
                            paramters.get("CAMPAIGNNAME").toString().replaceAll("^\"|\"$", ""));
                } else {
                    trackingUrl = trackingUrl.replace("&campaign={campaign}",
                            "");
                }
            }

            Logger.e(Logger.Type.appsflyer, "Appsflyer Dyancon-finalUrl" + trackingUrl);
            // The stored UTM parameters are URL-encoded by maptoQueryString and appended after an
            // '&'. An empty map or an empty encoded string leaves the URL as it is.
            Map<String, String> utmParams = Prefs.getUTMParamtersMap();
            if (!utmParams.isEmpty()) {
                String utm = Utility.maptoQueryString(utmParams);
                if (!TextUtils.isEmpty(utm)) {
                    trackingUrl = trackingUrl + "&" + utm;
                }

            }
            homeActivityWrapper.setEmptyTrackingUrlLoaded(false);
            return trackingUrl;
        } catch (JSONException jsonException) {
            Logger.e(Logger.Type.appsflyer, "Appsflyer Dyancon-finalUrl--null");
            return null;
        }
    }

    /**
     * When the session holds an SSO token, it is appended as sessionKey. Then the language is
     * applied: every "{LANG}" in the built string is replaced by the current language, or, if
     * there is no placeholder, a lang query parameter is appended. Any exception, such as a null
     * URL, gives an empty string, not null.
     */
    public static String constructURL(String urlToLoad) {

        try {
            Uri.Builder builder = Uri.parse(urlToLoad).buildUpon();
            if (!TextUtils.isEmpty(Session.instance().getSsoTokenString())) {
                builder = builder.appendQueryParameter("sessionKey", Session.instance().getSsoTokenString());
            }
            Logger.e(Logger.Type.Applanguage, "HomeActivityWrapper Construct URL" + " curr lang:::" + LocaleHelper.getCurrentLanguage());
            if (builder.toString().contains("{LANG}")) {
                return builder.build().toString().replace("{LANG}", LocaleHelper.getCurrentLanguage());
            } else {
                return builder
                        .appendQueryParameter("lang", LocaleHelper.getCurrentLanguage())
                        .build().toString();
            }
        } catch (Exception e) {
            return "";
        }

    }
    /**
     * Same language handling as constructURL, but with no sessionKey and no catch, so failures
     * from parsing or building reach the caller.
     */
    public static String constructURLStateSwitch(String urlToLoad) {
        Uri.Builder builder = Uri.parse(urlToLoad).buildUpon();
        Logger.e(Logger.Type.Applanguage, "HomeActivityWrapper Construct URL" + " curr lang:::" + LocaleHelper.getCurrentLanguage());
        if (builder.toString().contains("{LANG}")) {
            return builder.build().toString().replace("{LANG}", LocaleHelper.getCurrentLanguage());
        } else {
            return builder
                    .appendQueryParameter("lang", LocaleHelper.getCurrentLanguage())
                    .build().toString();
        }

    }

    /**
     * Only the text between the first and second '?' is parsed, as '&'-separated key=value pairs
     * with whitespace trimmed; "p?x=1& y=2" gives {x=1, y=2}. With no '?' it returns null. The
     * Guava map splitter throws IllegalArgumentException for a pair without '=' or for a repeated
     * key, and the map it returns cannot be changed.
     */
    public static Map<String, String> getQueryParamsfromNoNProtocol(String urlToLoad) {

        String splitURL[] = urlToLoad.split("\\?");
        if (splitURL.length > 1)
            return Splitter.on('&').trimResults()
                    .withKeyValueSeparator('=')
                    .split(splitURL[1]);
        return null;
    }

    /**
     * CookieManager gives one string such as "k1=v1; k2=v2". After splitting on ';', the first
     * segment that contains cookieKey anywhere in its text is used, and the text between its first
     * and second '=' is returned. Null comes back for a null URL, a URL with no cookies, or no
     * matching segment.
     */
    public static String getCookie(String urlToLoad, String cookieKey) {

        String cookieData[] = null;

        CookieManager cookieManager = CookieManager.getInstance();
        if (urlToLoad != null) {

            String cookie = cookieManager
                    .getCookie(urlToLoad);

            if (cookie != null) {
                cookieData = cookie.split(";");
                for (String data : cookieData)
                    if (data.contains(cookieKey)) {
                        return data.split("=")[1];
                    }

            }

        }
        return null;
    }

    /**
     * Raw pixel height of the current display metrics, returned as a float; getDeviceWidth works
     * the same way for width.
     */
    public static float getDeviceHeight(Resources resources) {
        return resources.getDisplayMetrics().heightPixels;
    }

    /**
     * If the URL's host is one of the configured generic hosts (case-insensitive), the last saved
     * state code is put in as a new second label. For example, host "p.q.r" with state "s" becomes
     * "p.s.q.r". Any exception returns the four-letter string "null", not a null reference.
     */
    public static String getStateWiseDeepLinkUrl(String campainUrl) {
        try {
            String finalUrl = campainUrl;
            String host = AppHelper.getDomainName(finalUrl);
            Logger.e("appsflyer_test", AppHelper.getDomainName(finalUrl) + "-host");
            if (AppHelper.containsCaseInsensitive(host,
                    (ArrayList<String>) AppConfig.instance().getPortalConfig().getGenericUrlHosts())) {
                String hostDomains[] = host.split("\\.", 2);
                finalUrl = AppHelper.replaceHostInUrl(finalUrl,
                        hostDomains[0] + "." + Prefs.getLastStateCode(BetdroidApplication.instance()) + "." + hostDomains[1]);
            }
            return finalUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return "null";
        }
        }

    /**
     * Nothing happens unless the features config exists, touch ID is enabled in prefs, and the
     * biometric alert is switched on. The dialog is also skipped when auto login or fingerprint
     * login is already on, or when Fingerprint reports it is not enabled. The saved selection is
     * parsed with FastLoginType.valueOf, which throws IllegalArgumentException for a name that is
     * not a constant.
     */
    public static void displayFastLoginDlg(HomeActivityWrapper activity, String screen) {
        if (AppConfig.instance().getFeaturesConfig() == null ||
                !Prefs.isEnableTouchID(BetdroidApplication.instance()) ||
                !AppConfig.instance().getFeaturesConfig().isEnableBiometricAlert()) {
            return;
        }
        int newNTDays = AppConfig.instance().getFeaturesConfig().getNoThanksFastLoginDays();
        Logger.i(Logger.Type.Login, "saved " + Prefs.getFastLoginSelVal(activity)
                + " toggle " + Prefs.isFingerprintLogin(activity));
        if (!(Prefs.isAutoLogin(activity) || Prefs.isFingerprintLogin(activity))) {
            if (Fingerprint.instance().isEnabled()) {
                FastLoginType fastLoginType = FastLoginType
                        .valueOf(Prefs.getFastLoginSelVal(activity));
                switch (fastLoginType) {
                    // After "not now" or "no thanks", the dialog comes back only when
                    // TimeHelper.isDifferenceInDays returns true for the saved no-thanks date in
                    // dd-MM-yyyy form and the configured day count. The arrow cases do not fall
                    // through.
                    case NOT_NOW, NO_THANKS -> {
                        if (TimeHelper.isDifferenceInDays("dd-MM-yyyy",
                                Prefs.getNoThanksDate(activity), newNTDays)) {
                            showFastLoginDialog(activity, screen);
                        }
                    }
                    case CLOSE, GOT_IT, USE_FAST_LOGIN, DEFAULT, ENABLE_BIOMETRICS -> showFastLoginDialog(activity, screen);
                }
            }
        }
    }

    /**
     * Any exception while creating or showing the fragment is printed and swallowed. The activity
     * is marked as having shown the biometric dialog only after show returns without error.
     */
    public static void showFastLoginDialog(HomeActivityWrapper activity, String screen) {
        try {
            FastLoginDialogFragment fastLoginDialogFragment = new FastLoginDialogFragment(activity, screen);
            fastLoginDialogFragment.show(activity.getSupportFragmentManager(), "fast_dialog_fragment");
            activity.setBiometricDisplayed(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static float getDeviceWidth(Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }

    /**
     * Converts a dp (density-independent pixels) value to pixels.
     */
    public static float convertPixelForDp(Context context, float dp) {
        // Uses the display density; for example, 16 dp on a screen with density 2.0 gives 32 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The leading slash is dropped and the path is split on '/': "/a/b/" gives ["a","b"] because
     * split discards trailing empty parts, and a root path gives [""]. A malformed URL is printed
     * and gives an empty array.
     */
    public static String[] getUrlSegment(String url) {
        String[] segment = {};
        try {
            URL varURL = new URL(url);
            String varSegment = varURL.getPath();
            varSegment = varSegment.replaceFirst("/", "");
            segment = varSegment.split("/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return segment;
    }


    /**
     * Returns the decoded first value of the named query parameter, or null when the URL has no
     * such parameter.
     */
    public static String getQueryStringValue(String url, String query) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(query);
    }

    /**
     * densityDpi / 160 is the density factor; for example, 96 px at 480 dpi is 96 / 3 = 32 dp. The
     * 160f makes the division floating point.
     */
    public static float convertPixelsToDp(float px, Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Keys come out in the map's own iteration order, which is unspecified for a HashMap. Keys and
     * values are form-encoded as UTF-8, so {a="x y"} gives "a=x+y". An '&' goes between pairs, and
     * an empty map gives "".
     */
    public static String maptoQueryString(Map<String, String> parameters) {
        StringBuilder dataBfr = new StringBuilder();
        for (String key : parameters.keySet()) {
            if (dataBfr.length() > 0) {
                dataBfr.append("&");
            }
            try {
                dataBfr.append(URLEncoder.encode(key, "utf-8")).append("=").append(URLEncoder.encode(parameters.get(key), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataBfr.toString();
    }

    /**
     * True only when there is an active connected or connecting network and either SystemHelper
     * check reports a VPN. Any exception, such as a missing connectivity service, gives false.
     */
    public static boolean isVpnConnected(Context context) {
        boolean isVpnConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting()) {
                isVpnConnected = SystemHelper.vpnCheckAndroidApi(cm) ||
                        SystemHelper.checkVpn();
            }
        } catch (Exception ex) {

        }
        return isVpnConnected;
    }

    /**
     * Returns the non-empty value stored for the key, or null.
     */
    private static String getString(String key, HashMap<String, String> parameters) {

        if (parameters.containsKey(key) && !parameters.get(key).isEmpty())
            return parameters.get(key);
        return null;
    }


    /**
     * Starts from the string resources for buttons, title and description, and overrides each with
     * a non-empty site-core parameter when the site-core data, its pre-prompt content and the
     * parameter map are all present. The dialog is built and shown on every call.
     */
    public static void showRationaleAndAddPermission(final String permission, final Activity activity, final int requestCode) {

        String positiveButtonText = activity.getString(R.string.pre_prompt_positive_btn_text);
        String negativeButtonText = activity.getString(R.string.pre_prompt_negative_btn_text);
        String preDialogDesc = null, preDialogTitle = null;

        if (BetdroidApplication.instance().getSiteCoreData() != null) {
            PrePromptDialogsContent content = BetdroidApplication.instance().getSiteCoreData().getPrePromptDialogsContent();
            if (content != null) {
                HashMap<String, String> parameters = content.getParameters();
                if (parameters != null) {

                    if (parameters.containsKey(positive_btn_text) && !parameters.get(positive_btn_text).isEmpty()) {
                        positiveButtonText = parameters.get(positive_btn_text);
                    }

                    if (parameters.containsKey(negative_btn_text) && !parameters.get(negative_btn_text).isEmpty()) {
                        negativeButtonText = parameters.get(negative_btn_text);
                    }

                    if (parameters.containsKey(PRE_PROMPT_DIALOG_DESC) && !parameters.get(PRE_PROMPT_DIALOG_DESC).isEmpty()) {
                        preDialogDesc = parameters.get(PRE_PROMPT_DIALOG_DESC);
                    }

                    if (parameters.containsKey(PRE_PROMPT_DIALOG_TITLE) && !parameters.get(PRE_PROMPT_DIALOG_TITLE).isEmpty()) {
                        preDialogTitle = parameters.get(PRE_PROMPT_DIALOG_TITLE);
                    }

                    // For camera, storage (READ_MEDIA_IMAGES or WRITE_EXTERNAL_STORAGE) and fine
                    // location, the generic title and description set above are overwritten. If
                    // the specific key is missing, they become null and fall back to the
                    // resources, not to the generic parameter. Other permissions keep the generic
                    // text. A null permission throws NullPointerException at this switch.
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            preDialogDesc = getString(camera_dialog_desc, parameters);
                            preDialogTitle = getString(camera_dialog_title, parameters);
                            break;
                        case Manifest.permission.READ_MEDIA_IMAGES:
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            preDialogDesc = getString(storage_dialog_desc, parameters);
                            preDialogTitle = getString(storage_dialog_title, parameters);
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            preDialogDesc = getString(location_dialog_desc, parameters);
                            preDialogTitle = getString(location_dialog_title, parameters);
                            break;
                    }
                }
            }
        }


        // A null title or description falls back to the pre_prompt string resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(preDialogTitle == null ? activity.getString(R.string.pre_prompt_dialog_title) : preDialogTitle)
                .setMessage(preDialogDesc == null ? activity.getString(R.string.pre_prompt_dialog_desc) : preDialogDesc)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The shared list is reset to this permission alone, which is then
                        // requested under requestCode.
                        listPermissionsNeeded.clear();
                        listPermissionsNeeded.add(permission);
                        dialog.dismiss();
                        if (!listPermissionsNeeded.isEmpty()) {
                            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
                        }
                    }
                })
                .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.cancel();
                        // The permission is added to the shared list, which the next positive
                        // click clears before requesting.
                        // checkAndRequestPermissions builds its own list and requests
                        // CHANGE_WIFI_STATE only.
                        listPermissionsNeeded.add(permission);
                        Utility.checkAndRequestPermissions(activity);
                    }
                });
// Create the AlertDialog object and show it
        builder.create().show();
    }

    /**
     * SCREEN_ORIENTATION_USER hands rotation back to the user's settings and undoes
     * lockOrientation.
     */
    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * Pins the orientation the screen has now. Rotations 0 and 90 map to the normal portrait or
     * landscape constant, and 180 and 270 to the reverse constant; for example, landscape at
     * ROTATION_270 becomes REVERSE_LANDSCAPE. Any other orientation value leaves the request
     * unchanged.
     */
    public static void lockOrientation(Activity activity) {

        int currentOrientation = activity.getResources().getConfiguration().orientation;
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        //Determine current device rotation is natural or reverse and do the orientation
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
    }

    /**
     * Splitting the URL into parts and rebuilding it with the multi-argument URI constructor
     * quotes characters that are not legal in each part, so a path "/a b" comes out as "/a%20b".
     * Any failure returns null.
     */
    public static String encodeValue(String urlStr) {

        try {
            URL url = new URL(urlStr);
            URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());

            String uriStr = uri.toURL().toString();

            return uriStr;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Tokens and the workflow type are read only from the POS session. Without one, the token
     * placeholders become empty strings and "{WORKFLOWTYPE}" becomes "-1". String.replace swaps
     * every occurrence of each placeholder, not only the first.
     */
    public static String fixUrl(String urlStr) {
        String ssoToken = null, sessionToken = null, userToken = null;
        int workFlowType = -1;
        PosSession posSession = Session.instance().getPosSession();
        if (posSession != null) {
            ssoToken = posSession.getSsoTokenString();
            sessionToken = posSession.getPosTokens().getSessionToken();
            userToken = posSession.getPosTokens().getUserToken();
            workFlowType = BetdroidApplication.instance().getWorkFlowType();
        }

        if (urlStr.contains("{SSO}")) {
            ssoToken = TextUtils.isEmpty(ssoToken) ? "" : ssoToken;
            urlStr = urlStr.replace("{SSO}", ssoToken);
        }

        if (urlStr.contains("{LANG}")) {
            urlStr = urlStr.replace("{LANG}", LocaleHelper.getCurrentLanguage());
        }

        if (urlStr.contains("{WORKFLOWTYPE}")) {
            urlStr = urlStr.replace("{WORKFLOWTYPE}", String.valueOf(workFlowType));
        }

        if (urlStr.contains("{USERTOKEN}")) {
            userToken = TextUtils.isEmpty(userToken) ? "" : userToken;
            urlStr = urlStr.replace("{USERTOKEN}", userToken);
        }

        if (urlStr.contains("{SESSIONTOKEN}")) {
            sessionToken = TextUtils.isEmpty(sessionToken) ? "" : sessionToken;
            urlStr = urlStr.replace("{SESSIONTOKEN}", sessionToken);
        }

        return urlStr;
    }

    /**
     * A new DecimalFormat is made on each call. The pattern keeps at least one integer digit and
     * exactly five decimals, so 1.5 gives "1.50000" and 0.123456 gives "0.12346". The decimal
     * separator follows the default locale.
     */
    public static synchronized String formatTime(final double tickTime) {

        DecimalFormat df = new DecimalFormat("####0.00000");
        return df.format(tickTime);
    }

    /**
     * True only when the encrypted credentials are non-null and non-empty and loading them leaves
     * in-memory credentials. As a side effect, those credentials are loaded into AutoLoginHelper.
     */
    public static boolean isUserDataSaved(Context context) {
        boolean isUserDataAvailable = false;
        if (Prefs.getEncryptedUserCredentials(context) != null) {
            if (StringUtils.isNotEmpty(Prefs.getEncryptedUserCredentials(context))) {
                AutoLoginHelper.getInstance().loadCredentialsToInMemory();
                if (AutoLoginHelper.getInstance().getInMemoryCredentials() != null)
                    isUserDataAvailable = true;
                else
                    isUserDataAvailable = false;
            } else {
                isUserDataAvailable = false;
            }
        } else {
            isUserDataAvailable = false;
        }


        return isUserDataAvailable;
    }

    /**
     * The value -1 means no timestamp and gives 0. Otherwise it returns whole days elapsed,
     * truncated toward zero: 36 hours ago gives 1, and a time 36 hours in the future gives -1.
     */
    public static int getNumberOfDays(long miliSecs) {
        if (miliSecs == -1) return 0;
        long currentTimeInMilliSeconds = System.currentTimeMillis();
        long timeDifference = currentTimeInMilliSeconds - miliSecs;
        return (int) TimeUnit.DAYS.convert(timeDifference, TimeUnit.MILLISECONDS);
    }



    /**
     * A stored last-login time of 0 means no manual login and never times out. The timeout is in
     * seconds and comes from the features config; if the config is missing or its value is zero or
     * less, the prefs value is used. For example, a last login at 1,000,000 ms with a 60 s timeout
     * has its deadline at 1,060,000 ms and counts as timed out from 1,060,001 ms.
     */
    public static synchronized boolean isAutoLoginSessionTimeOut(Context mContext) {
        boolean isAutoLoginTimeOut;
        if (Prefs.getLastLoginDateTime(mContext) != 0) {
            long currentTimeInMilli = System.currentTimeMillis(); // get current time in milli seconds
            long lastLoginDate = Prefs.getLastLoginDateTime(mContext); // get last login date
            long autoLoginTimeout = 0;
            FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
            if (featuresConfig != null){
                autoLoginTimeout = featuresConfig.getAutoClearCredentialsTimeout();
                if (autoLoginTimeout <= 0){
                    autoLoginTimeout = Prefs.getAutoLoginCrdentailsTimeout(BetdroidApplication.instance());
                }
            }else {
                autoLoginTimeout = Prefs.getAutoLoginCrdentailsTimeout(BetdroidApplication.instance());
            }
            long timeOutInMilli = lastLoginDate + (autoLoginTimeout * 1000);
            long timeDiff = (timeOutInMilli) - currentTimeInMilli;
            // The remaining time, clamped at zero, is logged on every check before the decision is
            // made.
            KibanaBiometricLoginInfo kibanaBiometricLoginInfo = new KibanaBiometricLoginInfo();
            kibanaBiometricLoginInfo.setManualLoginTime(lastLoginDate);
            kibanaBiometricLoginInfo.setCurrentTime(currentTimeInMilli);
            kibanaBiometricLoginInfo.setConfigValue(autoLoginTimeout);
            kibanaBiometricLoginInfo.setBiometricCredClear(false);
            long remainingMillis = Math.max(timeDiff, 0);
            kibanaBiometricLoginInfo.setRemainingTime(remainingMillis);
            KinesisLogger.getInstance().logKibanaEvent(new KibanaEventDetails(kibanaBiometricLoginInfo));
            KibanaEventTracker.getInstance().logDaysRemainingForBiometric(kibanaBiometricLoginInfo.toString());

            // On timeout, the event is logged again with the clear flag set. The last-login time
            // is reset to now, so the next call measures a new full window instead of timing out
            // again at once.
            if (currentTimeInMilli > (lastLoginDate + (autoLoginTimeout * 1000))) {
                isAutoLoginTimeOut = true;
                kibanaBiometricLoginInfo.setBiometricCredClear(true);
                KinesisLogger.getInstance().logKibanaEvent(new KibanaEventDetails(kibanaBiometricLoginInfo));
                KibanaEventTracker.getInstance().logDaysRemainingForBiometric(kibanaBiometricLoginInfo.toString());
                Prefs.setLastLoginDateTime(currentTimeInMilli, mContext);
            } else {
                isAutoLoginTimeOut = false;
            }
        } else
            isAutoLoginTimeOut = false;

        return isAutoLoginTimeOut;
    }




    /**
     * The X-Forwarded-For header value is taken from prefs as stored and sent with this one load
     * only; the value and the URL are also written to the debug log.
     */
    public static void loadUrlWithXForwardedFor(WebView webView, String url, Context context) {
        // Fetch X-Forwarded-For header value from Prefs
        String xForwardedFor = Prefs.getXForwardedFor(context);

        // Create headers map
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Forwarded-For", xForwardedFor);

        // Log and load URL with headers
        Log.d("WebViewXFF", "Added X-Forwarded-For header: " + xForwardedFor + " for URL: " + url);
        webView.loadUrl(url, headers);
    }
    /**
     * Shows the dialog only when a config is given and it enables the SSL dialog. The
     * "-*host_name*-" marker in the message becomes the error URL's host, or the full URL when no
     * host can be parsed.
     */
    public static void showSslErrorDialog(WebView wb, SslError error, SSLErrorConfig sslErrorConfig) {
        if (sslErrorConfig != null && sslErrorConfig.isShowSSLDialog()) {
            String msg = wb.getContext().getString(R.string.ssl_error_dialog_message);
            String hostName = Utility.getSslErrorHostName(error);
            msg = msg.replace("-*host_name*-", (hostName == null ? error.getUrl() : hostName));

            UiHelper.showInfoDialogWithOkButton(wb.getContext(), msg);
        }
    }
    /**
     * Null when the error URL cannot be parsed as a URL.
     */
    public static String getSslErrorHostName(SslError error) {
        String host = null;
        try {
            URL url = new URL(error.getUrl());
            host = url.getHost();
        } catch (MalformedURLException e) {
        }
        return host;
    }
    /**
     * A non-standalone app builds product_brand_stateCode from the brand config and the last saved
     * state, for example "p_b_s". A standalone app uses a fixed string resource.
     */
    public static String getAwsDomainKey() {
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            return BetdroidApplication.instance().getBrandConfig().getProduct() + "_" +
                    BetdroidApplication.instance().getBrandConfig().getBrandName() + "_" +
                    Prefs.getLastStateCode(BetdroidApplication.instance());
        } else {
            return BetdroidApplication.instance().getString(R.string.aws_evasion_domain_key);
        }
    }

    /**
     * False when the tracker config or its tix config is missing; otherwise it returns that
     * config's master-account flag.
     */
    public static boolean isMasterAccountEnabled() {
        TrackerConfig trackerConfig = AppConfig.instance().getTrackerConfig();
        if(trackerConfig != null) {
            DortaTixConfig dortaTixConfig = trackerConfig.getDortatixConfig();
            if(dortaTixConfig != null) {
                return dortaTixConfig.isEnableMasterAccountId();
            }
        }
        return false;
    }

    /**
     * Maps known font keys to bundled font resources; any other key falls back to poppins_medium.
     * A null key throws NullPointerException at the switch.
     */
    public static int getFontIdBasedOnFont(String fontFamily) {
        switch (fontFamily) {
            case "ptSans_bold":
                return R.font.ptsans_bold;
            case "ptSans_regular":
                return R.font.ptsans_regular;
            case "kanitRegular":
                return R.font.kanit_regular;
            case "gtAmericaRegular":
                return R.font.gt_america_standard_regular;
            case "gtAmericaMedium":
                return R.font.gt_america_standard_medium;
            case "gtAmericaBold":
                return R.font.gt_america_standard_bold;
            case "poppins_regular":
                return R.font.poppins_regular;
            case "robotoNormal":
                return R.font.roboto_regular;
            case "robotoBold":
                return R.font.roboto_bold;
            case "robotoCondensedBold":
                return R.font.roboto_condensed_bold;
            case "robotoCondensedRegular":
                return R.font.roboto_condensed_regular;
            default:
                return R.font.poppins_medium;
        }
    }

    /**
     * BigDecimal.valueOf uses the shortest decimal form of the double, so 2.675 at 2 places rounds
     * HALF_UP to 2.68, and -2.5 at 0 places gives -3.0. A negative places value throws
     * IllegalArgumentException, and NaN or infinity throws NumberFormatException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Accepts '#' followed by exactly 6 or 8 hex digits: "#1A2B3C" and "#801A2B3C" pass, while
     * "#FFF" and "1A2B3C" fail; null or empty gives false.
     */
    public static boolean isValidColor(String colorCode) {
        if (colorCode != null && !colorCode.isEmpty()) {
            return colorCode.matches(colorCodeRegex);
        }
        return false;
    }

    /**
     * Linear scan that returns the first key whose value equals the argument, in the map's
     * iteration order, or null if none matches. A null value stored in the map throws
     * NullPointerException.
     */
    public static Object getKeyFromValue(Map hm, Object value) {
        for (Object o : hm.keySet()) {
            if (hm.get(o).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /**
     * No bounds check: if chars is larger than the string length, substring throws
     * StringIndexOutOfBoundsException, so removeLastChar("") throws.
     */
    @NonNull
    private static String removeLastChars(@NonNull String str, int chars) {
        return str.substring(0, str.length() - chars);
    }

    public static String removeLastChar(String s) {
        return removeLastChars(s, 1);
    }

    public static boolean isDebugEnabled() {
        if ("prod".equalsIgnoreCase(Flavour.prodMarketTest.name()) ||
                "prod".equalsIgnoreCase(Flavour.prodTest.name()))
            return true;
        return false;
    }

    private static final String colorCodeRegex = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$";

    /**
     * From API 30 the mask changes only the light-status-bar bit and leaves other appearance bits
     * alone. Before that, the whole system UI visibility is set to either the light flag or 0,
     * which also clears any other flags set through that call.
     */
    public static void setStatusBarIconColor(Window window, boolean isIconDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {  // API 30 (Android 11)
            WindowInsetsController windowInsetsController = window.getInsetsController();
            if (windowInsetsController != null) {
                if (isIconDark) {
                    windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                } else {
                    windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                }
            }
        } else {  // API 29 and below
            int visibility = isIconDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }
}
