package com.dalmenia.betdroid_lib.ui.activity;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.HandlerThread;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.ScreenshotObserver;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DeeplinkConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.location.GpsLocationReceiver;
import com.dalmenia.betdroid_lib.location.LocationHelper;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.ccb.NevadaCcbHandler;
import com.dalmenia.betdroid_lib.nativeNetwork.location.NevadaLocationService;
import com.dalmenia.betdroid_lib.nativeNetwork.location.beacon.BeaconServiceBase;
import com.dalmenia.betdroid_lib.nativeNetwork.location.beacon.BeaconServiceDroid;
import com.dalmenia.betdroid_lib.nativeNetwork.location.beacon.LicenseResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.pos.UpdatePopUpContent;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.SessionExpiredHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.DeviceNotificationsHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.FastLoginHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.NJAccountsCCBHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.OSPrimerHandler;
import com.norvomex.bwinwebviewengine.WebContainer;
import java.util.HashMap;

import retrofit2.Response;

/**
 * The HomeActivityWrapper contains and acts as a wrapper around WebContainer.
 */
public abstract class HomeActivityWrapper extends HomeActivity
        implements NetworkManager.ConnectionListener, NevadaEventListener, UpdateDataListener<SiteCoreData>,
        DismissSplashEventListener, DynaconDataManager.DynaconDataObserver {

    private static final String TAG = "HomeActivityWrapper";

    public static final String IDLE_TIMEOUT_MSG = "idle_timeout_msg";
    public static final String IDLE_TIMEOUT_MSG_TITLE = "new_inactive_pop_up_title";
    public static final String IDLE_TIMEOUT_WARN_MSG = "idle_timeout_warn_msg";
    public static final String IDLE_TIMEOUT_NEW_MSG = "new_inactive_pop_up_message";
    public static final String IDLE_TIMEOUT_WARN_MSG_TITLE = "new_inactive_warn_pop_up_title";
    public static final String IDLE_TIMEOUT_WARN_MSG_GAMBLING = "new_inactive_warn_pop_up_message";
    public static final String IDLE_TIMEOUT_NEW_WARN_MSG = "new_inactive_warn_pop_up_inactive_message";
    public static final String IDLE_TIMEOUT_MSG_BUTTON_TITLE = "new_inactive_pop_up_button_title";
    public static final String IDLE_TIMEOUT_WARN_MSG_BUTTON_TITLE = "new_inactive_warn_pop_up_button_title";
    public static final String ENABLE_WEBVIEW_TEXT = "enable_webview_text";
    public static final String ENABLE_WEBVIEW_DLG_TITLE = "enable_webview_dialog_title";
    public static final String ENABLE_WEBVIEW_DLG_BUTTON = "enable_webview_dialog_button";
    public static final String BIOMETRIC_LOGIN_TRANSITION_TEXT = "logging_you_text";
    public static final String LOCATION_FETCH_PROGRESS_TEXT = "location_fetch_progress_text";
    public static final String ACCOUNT_LOGOUT_PHONE_NUMBER = "account_logout_phone_nunber";

    /**
     * Request codes must stay distinct from the other codes below, since results are told apart
     * only by these values.
     */
    private static final int GPAY_INITIATE_PAYMENT_REQUEST_CODE = 1001;
    private static final int GPAY_AVAILABILITY_REQUEST_CODE = 1000;

    public static final String OK = "ok";
    public static final int FILECHOOSER_RESULTCODE = 1098;
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 3;
    public static final int BLUETOOTH_PERMISSION_REQ_CODE = 78;

    /**
     * Permission request codes share one space with the activity request codes above, so new codes
     * must not reuse any existing value.
     */
    public static final int CAMERA_FOLDER_REQUEST_CODE = 2;//Code for camera and folder permission
    public static final int STATE_REQUEST_CODE = 111;//Code to get the state
    public static final int STATE_RESULT_CODE = 222;//Code to get the state
    public static final String STATE_NAME = "state_name";

    public static final int UNHANDLED_REQ_CODE = 501;
    public static final int LOCATION_REQ_CODE = 77;
    public static final int NOTIFICATION_REQ_CODE = 87;

    public String timeOutmsg;
    private String timeOutmsgOriginal;
    public String timeOutmsgTitle;
    public String timeoutWarnMsgGambling;
    public String timeOutWarnMsg;
    private String timeOutWarnMsgOriginal;
    public String timeOutWarnMsgTitle;
    public String timeOutmsgButtonTitle;
    public String timeOutWarnMsgButtonTitle;
    public String loginStatusText;
    public String okText;
    public String locationFetchProgressText;
    public String accountLogoutPhoneNumber;

    /**
     * Static, so the value is shared by every instance and survives activity recreation within the
     * process.
     */
    public static boolean isFromNativeStateSwitcher = false;
    private boolean mIsEventReadyLoginBack = false;
    private boolean isFTDTriggered;
    public boolean isBiometricTriggred;
    private FastLoginHandler mFastLoginHandler;
    /**
     * Static, so the cached config outlives any single activity instance.
     */
    private static DeeplinkConfig cachedConfig;

    private NevadaCcbHandler nevadaCcbHandler;

    private NevadaLocationService locationServices;
    private String fcmId;
    private AlertDialog cameraPermDialog;
    private EpcotAlertDialog.Builder cameraDialogBuilder;
    private IGetLocalIpaddress iGetLocalIpaddress;
    private NevadaApiExceptionHandlerReceiver nevadaApiExceptionHandlerReceiver;
    private EpcotAlertDialog.Builder bluePermDilgBuilder;
    private AlertDialog bluetoothPermDialog;
    AlertDialog logoutAlertDialog;
    private boolean isBiometricDisplayed;
    private Bundle savedInstanceState;
    private boolean isGameClosed;
    private boolean isFromOnCreate;
    private boolean isBiometricFlowStarted;
    private NJAccountsCCBHandler njAccountsCCBHandler;
    private boolean isIdleTimeoutLoginClicked;
    ActivityResultLauncher activityResultLauncher;

    private AlertDialog newLocatServiceDialog;
    private AlertDialog newLocationPermitionDialog;
    private AlertDialog newLocationServiceInfoDialog;
    private AlertDialog newLocaPermiInfoDialog;
    private AlertDialog locationPermInfoDialog;
    private NovedaLocationServiceStartReceiver novedaLocationServiceStartReceiver;

    private EpcotAlertDialog.Builder IdleTimeWarnbuilder;
    private EpcotAlertDialog.Builder idleTimeOutDialogBuilder;
    private AlertDialog idleTimeOutDialog;
    private AlertDialog idleTimeOutWarnDialog;
    public IdleTimeoutTask idleTimeoutTask;
    private SessionTimeMonitorTask sessionTimeMonitorTask;
    private boolean isStartedShowingIdleTimeDlg;
    private boolean checkTimerRunning;
    private boolean isExplictDialgShown;
    private long timeLeftInMillis;
    private CountDownTimer countDownTimerForGA;
    private HandlerThread backgroundHandlerThread;
    private DeviceNotificationsHandler deviceNFHandler;
    private boolean isBlueToothPermCheck;
    private boolean isNotificationPermissionDenied;
    private SessionExpiredHelper mSessionExpiredHelper;
    private LinearLayout mitidHeaderLayout;
    private OnAppLaunchCCBEventReceiver onAppLaunchCCBEventRx;
    private OpenLoginPageReciever openLoginPageReciever;
    private OSPrimerHandler osPrimerHandler;
    private ScreenshotObserver screenshotObserver;
    private Uri mCapturedImageURI = null;
    private boolean isLobbyLoadedStateSwitch = false;
    private boolean isCameraPermFlowStarted = false;
    public boolean wasInBackground = false;
    private long idleForegroundAndBackgroundTime = 0L;

    /**
     * Static flags like this are shared across instances and must be reset explicitly.
     */
    public static boolean isFromSettingsScreen = false;

    public static boolean isOnResume = false;
    public class OpenLoginPageReciever extends BroadcastReceiver {
        /**
         * The private constructor means only this class can create the receiver.
         */
        private OpenLoginPageReciever() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Logger.i(Logger.Type.TouchId, "Broadcast received: " + action);
                // Only the "touch_id_failed" action is acted on. Its "open_login_page" extra is
                // passed to the web container as-is. A null action or missing extras throws, and
                // the exception is caught and printed.
                if (action.equals("touch_id_failed")) {
                    String url = intent.getExtras().getString("open_login_page");
                    Logger.i(Logger.Type.TouchId, "Open_login_page_CCB-- " + url);
                    webContainer.sendToWeb(url);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private LocationHelper locationHelper;
    private GpsLocationReceiver gpsLocationReceiver;
    public WebContainer webContainer;
    private ValueCallback<Uri[]> mUploadMessages;
    private RelativeLayout toolbarLayout;
    @Nullable
    private String orignalUrl;
    private AppCompatTextView urlToShow;
    private AppCompatTextView urlTitle;
    private boolean isEmptyTrackingUrlLoaded;

    /**
     * Single-URI variant. A non-null URI is delivered as a one-element array and the callback is
     * cleared. A null URI delivers null. Exceptions are printed and not rethrown.
     */
    private void handleUploadMessages(Uri fileUri) {
        try {
            Uri[] results = new Uri[]{fileUri};
            if (null != mUploadMessages && fileUri != null) {
                mUploadMessages.onReceiveValue(results);
                mUploadMessages = null;
            } else if (null != mUploadMessages) {
                mUploadMessages.onReceiveValue(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns a picker or camera result into the array the WebView file chooser expects. Any result
     * other than RESULT_OK leaves results null, so the callback receives null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleUploadMessages(int requestCode, int resultCode, @Nullable Intent intent) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            try {
                //Data
                if (intent != null && ((intent.getDataString() != null) || (intent.getClipData() != null))) { //Checking for null assuring app doesn't crash
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A data string wins over clip data when both are set. A clip of 3 items plus
                    // a data string yields a one-element array holding only the parsed data
                    // string.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                    //Camera
                } else {
                    // An intent with no data string and no clip data is treated as a camera
                    // capture. The image is then taken from mCapturedImageURI, which must have
                    // been set before the capture started.
                    results = new Uri[]{mCapturedImageURI};
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The callback is cleared only after a non-null array is delivered. The null path answers
        // it but leaves the field set.
        if (null != mUploadMessages && results != null) {
            mUploadMessages.onReceiveValue(results);
            mUploadMessages = null;
        } else if (null != mUploadMessages) {
            mUploadMessages.onReceiveValue(null);
        }
    }

    @Override
    public void onDataReceived(SiteCoreData data) {

        initialPopups();
        setEpcotEnabledInPref();
        setEnableShakeGestureUUIDInPref();
        setUUIDEmailAddressInPref();
        // This runs when the id is null on every call. With an empty id it runs only while the
        // static LocationHelper.isShown is false. Setting the flag first makes the empty-id case
        // run once per process.
        if (fcmId == null || (fcmId.isEmpty() && !LocationHelper.isShown)) {
            LocationHelper.isShown = true;
            initPlayservicesUpdateTask();
        }
        // Reads the field into a local once, so the null check and the call use the same instance.
        WebContainer webview = this.webContainer;
        if (webview != null ) {
            webview.setCcbInjectionEnabled(Prefs.isEnableCCBInjection(this));
        }

        // The Lottie update check is skipped entirely when no splash update configuration is
        // present.
        if(AppConfig.instance().getFeaturesConfig().getLottieSplashUpdateConfiguration() != null){
            checkForLottieUpdate(AppConfig.instance().getFeaturesConfig().getLottieSplashUpdateConfiguration().isUpdateRequired(),
                    AppConfig.instance().getFeaturesConfig().getLottieSplashUpdateConfiguration().getLottieFilePath(),
                    AppConfig.instance().getFeaturesConfig().getLottieSplashUpdateConfiguration().getUpdateVersion());
        }

        if(null != data){
            UpdatePopUpContent content = data.getAndroidAppStrings();
            if(null != content){
                // Each remote string is stored only when its key is present and its value is
                // non-empty. A blank value leaves the previously stored preference in place.
                HashMap<String, String> params = content.getParameters();
                if(params.containsKey(ENABLE_WEBVIEW_TEXT) && !params.get(ENABLE_WEBVIEW_TEXT).isEmpty()){
                    Prefs.setWebviewNotFoundDlgText(this, params.get(ENABLE_WEBVIEW_TEXT));
                }
                if(params.containsKey(ENABLE_WEBVIEW_DLG_TITLE) && !params.get(ENABLE_WEBVIEW_DLG_TITLE).isEmpty()){
                    Prefs.setWebviewNotFoundDlgText(this, params.get(ENABLE_WEBVIEW_DLG_TITLE));
                }
                if(params.containsKey(ENABLE_WEBVIEW_DLG_BUTTON) && !params.get(ENABLE_WEBVIEW_DLG_BUTTON).isEmpty()){
                    Prefs.setWebviewNotFoundDlgButton(this, params.get(ENABLE_WEBVIEW_DLG_BUTTON));
                }
                if(params.containsKey(Prefs.GO_TO_MOBILE_SITE) && !params.get(Prefs.GO_TO_MOBILE_SITE).isEmpty()){
                    Prefs.setDefaultStrings(this, Prefs.GO_TO_MOBILE_SITE, params.get(Prefs.GO_TO_MOBILE_SITE));
                }
                if(params.containsKey(Prefs.NO_INTERNET_RETRY) && !params.get(Prefs.NO_INTERNET_RETRY).isEmpty()){
                    Prefs.setDefaultStrings(this, Prefs.NO_INTERNET_RETRY, params.get(Prefs.NO_INTERNET_RETRY));
                }
                if(params.containsKey(Prefs.MAINTENANCE_BUTTON_TEXT) && !params.get(Prefs.MAINTENANCE_BUTTON_TEXT).isEmpty()){
                    Prefs.setDefaultStrings(this, Prefs.MAINTENANCE_BUTTON_TEXT, params.get(Prefs.MAINTENANCE_BUTTON_TEXT));
                }
            }
            // Idle session setup runs only when data is non-null, after the remote strings above
            // have been stored.
            initIdleSessions();
        }

    }

    /**
     * The after-login event is sent before the landing URL loads. Location login runs only when
     * location is required. Rate-my-app and the beacon license fetch are each gated by their own
     * config flag.
     */
    private void OnLoggedIn() {
        nevadaCcbHandler.sendAfterLoginEvent();
        webContainer.loadUrl(SingleInitConfig.LANDING_URL);
        ConfigSettings configSettings = SingleInitConfig.instance().getConfigSettings();
        if (locationServices != null && locationServices.isLocationRequired()) {
            locationServices.playerLogin();
        }
        if (configSettings.isEnableRateMyApp()) {
            onPostLoginForRateMyApp();
        }
        if (configSettings.isMobileServiceAppIsBeaconEnabled()) {
            try {
                NetWorkService.getInstance(this).getVelveTecLicense(new NetWorkCallBacks() {
                    @Override
                    public void onFailure(Object error) {}

                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccessful()) {
                            LicenseResponse licenseResponse = (LicenseResponse) response.body();
                            BeaconServiceBase beaconService = BeaconServiceDroid.getInstance();
                            // The license string is set before playerLogin, using the login
                            // response already held by SingleInitConfig. A non-successful response
                            // skips both steps.
                            beaconService.setLicenseString(licenseResponse.License);
                            beaconService.playerLogin(SingleInitConfig.getInstance().getPlayerLoginResponse());
                        }
                    }
                });
            } catch (Exception ex) {
                Logger.i(Logger.Type.HomeActivityWrapper, ex.getMessage());
            }
        }
    }

    /**
     * Unregisters itself after the first broadcast, so the location access flow runs once per
     * registration.
     */
    public class NovedaLocationServiceStartReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(Logger.Type.HomeActivityWrapper, "start");
            locationAccessflow();
            LocalBroadcastManager.getInstance(HomeActivityWrapper.this).unregisterReceiver(novedaLocationServiceStartReceiver);
        }
    }

    // broad receiver to handle the api exception
    // types which we get from the api errors
    public class NevadaApiExceptionHandlerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without the "ExceptionType" extra are ignored. The extra is cast to
            // ApiFaultReason before navigating home.
            String TAG_EXCEPTION = "ExceptionType";
            if(intent.hasExtra(TAG_EXCEPTION)){
                ApiFaultReason exceptionType = (ApiFaultReason) intent.getSerializableExtra(TAG_EXCEPTION);
                navigateToHome(exceptionType);
            }
        }
    }

    public interface IGetLocalIpaddress {
        void fetchLocalIp(String ipaddressi);
    }

    /**
     * Static accessors that expose private dialog and receiver fields to callers holding an
     * instance. They return whatever the field holds at the time of the call.
     */
    public static AlertDialog getNewLocatServiceDialog(HomeActivityWrapper obj) {
        return obj.newLocatServiceDialog;
    }

    public static AlertDialog getNewLocationPermitionDialog(HomeActivityWrapper obj) {
        return obj.newLocationPermitionDialog;
    }
    public static AlertDialog getNewLocationServiceInfoDialog(HomeActivityWrapper obj) {
        return obj.newLocationServiceInfoDialog;
    }

    public static NovedaLocationServiceStartReceiver getNovedaLocationServiceStartReceiver(HomeActivityWrapper obj) {
        return obj.novedaLocationServiceStartReceiver;
    }

}
