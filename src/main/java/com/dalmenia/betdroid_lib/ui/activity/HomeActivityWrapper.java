/*
 * Hosts the app's single web container and connects it to native features. createWebView builds
 * the WebView, registers many web-message observers and loads a lobby, state-switch, landing or
 * last-product URL. setContentView later picks a base URL for the current brand and state, and
 * reloads the page only when that URL differs from orignalUrl. Permission results, activity
 * results and lifecycle callbacks drive the location, Bluetooth, camera, notification and
 * file-upload flows, several of which end by sending a JSON event to the page. The idle-timeout
 * and session-monitor inner tasks post timers on handlers and share dialogs and message strings
 * held in fields, which initIdleSessions and updateIdleTimeOutSitecoreData fill. Local broadcasts
 * and the event bus feed login, splash, API-fault and location-start events into this instance,
 * and onDestroy removes those registrations.
 */
package com.dalmenia.betdroid_lib.ui.activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.geolocation.GeoLocationManager;
import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.BwinConstants;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ScreenshotObserver;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.data.BwinProvider;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.data.background_job.BackgroundJob;
import com.dalmenia.betdroid_lib.dortatix.DortatixTracker;
import com.dalmenia.betdroid_lib.environments.EnvPrefs;
import com.dalmenia.betdroid_lib.environments.EnviromentActivity;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEvent;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEvent;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigLoadTask;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CloudFlareAccessConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DeeplinkConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DortaTixConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnablePlayServicesUpdate;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GeneralConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LastKnownProduct;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.OSPrimersConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ScreenshotCapture;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.location.GpsLocationReceiver;
import com.dalmenia.betdroid_lib.location.LocationHelper;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.login.fingerprint.Fingerprint;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.ResponseHanlderService;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.ccb.NevadaCcbHandler;
import com.dalmenia.betdroid_lib.nativeNetwork.location.NevadaLocationService;
import com.dalmenia.betdroid_lib.nativeNetwork.location.PositionOnFileRequiredResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.location.PositionOnFileRequiredResult;
import com.dalmenia.betdroid_lib.nativeNetwork.location.beacon.BeaconServiceBase;
import com.dalmenia.betdroid_lib.nativeNetwork.location.beacon.BeaconServiceDroid;
import com.dalmenia.betdroid_lib.nativeNetwork.location.beacon.LicenseResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.pos.ExecutorServiceHelper;
import com.dalmenia.betdroid_lib.pos.PlayStorePopUpContent;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.pos.UpdatePopUpContent;
import com.dalmenia.betdroid_lib.prefs.TrackerUtils;
import com.dalmenia.betdroid_lib.tracking.BwinOtherLevelsTracker;
import com.dalmenia.betdroid_lib.tracking.GTMTracker;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.fragment.FastLoginDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.NevadaRateTheAppDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppBottomSheetDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppDialogFragment;
import com.dalmenia.betdroid_lib.ui.view.FontIconTextView;
import com.dalmenia.betdroid_lib.ui.view.SlidingMenuView;
import com.dalmenia.betdroid_lib.util.AesUtility;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.util.DialogButtonClickListener;
import com.dalmenia.betdroid_lib.util.EnvironmentSwitcherPageHelper;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.PlayservicesUpdateHelper;
import com.dalmenia.betdroid_lib.util.SessionExpiredHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.AppInitilizedHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.ApplicationSettingsHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBInitlizeHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.DataMigrationHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.DeviceNotificationsHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.DownloadHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.FastLoginHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.FeatureloadedHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.ForceHeaderHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.GPayHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.GameActiveHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.GameCloseHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.GameExitHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.GetGeoLocationHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.KycBeaconsPoolingHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.KycProcessInitlizeHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.LanguageSwitchHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.LoginFailHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.LoginInterceptorHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.LogoutHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.MasterAccountDetailsHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.NJAccountsCCBHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.OSPrimerHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.OpenMapsHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.PasswordUpdateHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.PreviewPDFDownloadHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.RegistrationHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.RememberMeFailHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.SensitivePageHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.ShareIntentHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.SplashDismissHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.StateSwitcherHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.TrackingEventHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.TriggertGeoLocationHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.UploadDocHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.ValidateCCBHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.WMIDHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.WrapperUrlLoadingHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.NevadaDepositHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.NevadaLoginHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.NevadaOpenContests;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.NevadaWithdrawlHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.NevadaNativeLoginActvity;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.ParentWebChromeClient;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.ParentWebViewClient;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.WebViewHelper;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.dalmenia.kibana.model.KibanaWebView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.BWinWebView;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.bwinwebviewengine.WebMessageObserver;
import com.norvomex.bwinwebviewengine.util.WebViewState;
import com.norvomex.lib_dortatix.DortatixManager;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Response;

/**
 * The HomeActivityWrapper contains and acts as a wrapper around WebContainer.
 * <p>
 * Home screen that hosts the shared WebView, chooses the page and headers to load, and runs the
 * location permission and service flows.
 * <p>
 * Abstract layer over HomeActivity that registers this screen as a connection, Nevada, SiteCore,
 * splash-dismiss and Dynacon listener.
 * <p>
 * Base home activity that builds the web container and routes web messages to native handlers.
 * Subclasses add their own observers through addObservers.
 * <p>
 * Home screen that wires the web container to connectivity, config, Nevada events and local
 * broadcasts. Non-standalone builds add location and API fault receivers.
 * <p>
 * Adds permission results, lifecycle handling, idle timeout dialogs, camera and gallery upload,
 * and config sync on top of HomeActivity.
 * <p>
 * Wrapper home screen. It picks the lobby, state-switch or stadium URL for the web container. It
 * also runs idle-timeout and logout dialogs, forwards the advertising ID to the web, and times out
 * pending login responses.
 */
public abstract class HomeActivityWrapper extends HomeActivity
        implements NetworkManager.ConnectionListener, NevadaEventListener, UpdateDataListener<SiteCoreData>,
        DismissSplashEventListener, DynaconDataManager.DynaconDataObserver {

    private static final String TAG = "HomeActivityWrapper";

    /**
     * SiteCore parameter keys for idle, WebView-missing, biometric and location texts.
     * onDataReceived reads the ENABLE_WEBVIEW ones through these constants.
     * updateIdleTimeOutSitecoreData looks up the same key strings as literals, so renaming a
     * constant here does not change what that method reads.
     */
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
     * Request codes matched in onActivityResult. The result intent's extra, either an availability
     * status or a payment token, is passed to the cashier page unchanged.
     */
    private static final int GPAY_INITIATE_PAYMENT_REQUEST_CODE = 1001;
    private static final int GPAY_AVAILABILITY_REQUEST_CODE = 1000;

    public static final String OK = "ok";
    /**
     * Used as the request code for the camera capture intent started by openCamera.
     * onActivityResult sends results with this code to handleUploadMessages, so camera and chooser
     * results share one path.
     */
    public static final int FILECHOOSER_RESULTCODE = 1098;
    /**
     * Permission request code used when the camera is needed for a capture or for a pending
     * stadium register event. The result case for 3 either sends the register event or calls
     * openCamera again.
     */
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 3;
    public static final int BLUETOOTH_PERMISSION_REQ_CODE = 78;

    public static final int CAMERA_FOLDER_REQUEST_CODE = 2;//Code for camera and folder permission
    public static final int STATE_REQUEST_CODE = 111;//Code to get the state
    public static final int STATE_RESULT_CODE = 222;//Code to get the state
    public static final String STATE_NAME = "state_name";

    /**
     * Has the same value as the literal 501 case in onRequestPermissionsResult. That case grants a
     * web page's pending camera request and, after a second denial, shows the camera settings
     * dialog.
     */
    public static final int UNHANDLED_REQ_CODE = 501;
    /**
     * Matched in onRequestPermissionsResult as the location permission result. A grant either asks
     * for the location service to be enabled or goes on to consumeLocation.
     */
    public static final int LOCATION_REQ_CODE = 77;
    /**
     * Matched as the notification permission result. Both a grant and a final denial continue to
     * requestLocation, so location is asked for after notifications are handled.
     */
    public static final int NOTIFICATION_REQ_CODE = 87;

    /**
     * Idle-dialog texts. initIdleSessions fills them from resources, and
     * updateIdleTimeOutSitecoreData then overrides them from SiteCore. The dialog builders copy
     * them when built, so later changes must be pushed with updateIdleTimeoutValues and
     * updateTimeoutWarnValues.
     */
    public String timeOutmsg;
    /**
     * Resource text kept separately so updateIdleTimeOutSitecoreData can fall back to it when
     * SiteCore has no value.
     */
    private String timeOutmsgOriginal;
    public String timeOutmsgTitle;
    public String timeoutWarnMsgGambling;
    public String timeOutWarnMsg;
    private String timeOutWarnMsgOriginal;
    public String timeOutWarnMsgTitle;
    public String timeOutmsgButtonTitle;
    public String timeOutWarnMsgButtonTitle;
    /**
     * Text for the biometric login transition. It is set only from the SiteCore logging_you_text
     * parameter and passed to updateBiometricLoginTransitionText.
     */
    public String loginStatusText;
    public String okText;
    /**
     * Progress text shown while location is fetched. It comes from SiteCore and is handed to
     * updateVelvetecText.
     */
    public String locationFetchProgressText;
    /**
     * Phone number appended to both idle messages in the new popup style and passed to
     * spannableMessage so it can be styled inside the text.
     */
    public String accountLogoutPhoneNumber;

    /**
     * Static, so it is shared by every instance. The settings icon click clears it. When mandatory
     * location is on, onResume clears it and returns early, which skips the idle-dialog, location
     * and permission steps for that resume.
     */
    public static boolean isFromNativeStateSwitcher;
    /**
     * When true, pressing the idle-timeout dialog button calls showNewLogBackIn at once, besides
     * the call that is delayed by the popup dismiss time.
     */
    private boolean mIsEventReadyLoginBack;
    private boolean isFTDTriggered;
    public boolean isBiometricTriggred;
    private FastLoginHandler mFastLoginHandler;
    /**
     * Parsed once from preferences by getCachedDeeplinkConfig and then reused for the life of the
     * process. Preference changes made after the first successful parse are not seen.
     */
    private static DeeplinkConfig cachedConfig;

    /**
     * Created by addObserversForNevada inside createWebView. It is used for after-login, register,
     * forgot-PIN and location timeout events sent to the page.
     */
    private NevadaCcbHandler nevadaCcbHandler;

    /**
     * Set only by startNevadaLocationService, so it stays null until the stadium location flow
     * runs. Most callers check it before use.
     */
    private NevadaLocationService locationServices;
    /**
     * Device token read at the end of setContentView. onDataReceived uses it to decide whether to
     * run the Play Services update check.
     */
    private String fcmId;
    private AlertDialog cameraPermDialog;
    private EpcotAlertDialog.Builder cameraDialogBuilder;
    private IGetLocalIpaddress iGetLocalIpaddress;
    private NevadaApiExceptionHandlerReceiver nevadaApiExceptionHandlerReceiver;
    private EpcotAlertDialog.Builder bluePermDilgBuilder;
    private AlertDialog bluetoothPermDialog;
    AlertDialog logoutAlertDialog;
    /**
     * Flags read and written by other classes through the getters and setters below. They record
     * biometric, game and login progress across the web flows.
     */
    private boolean isBiometricDisplayed;
    /**
     * Bundle passed to onCreate. super.onCreate receives null instead, so this field keeps the
     * original bundle.
     */
    private Bundle savedInstanceState;
    private boolean isGameClosed;
    /**
     * Set at the end of onCreate and cleared in onResume when mandatory location is on.
     */
    private boolean isFromOnCreate;
    private boolean isBiometricFlowStarted;
    private NJAccountsCCBHandler njAccountsCCBHandler;
    private boolean isIdleTimeoutLoginClicked;
    /**
     * GetContent launcher created by callOnactivityResult during onCreate. openGallery launches it
     * for any MIME type, and its callback answers the pending upload callback.
     */
    ActivityResultLauncher activityResultLauncher;

    /**
     * Location dialogs built by the four epcotEnabled…Dialog methods. The two blocking info
     * dialogs are shown when the user cancels the matching settings dialog.
     */
    private AlertDialog newLocatServiceDialog;
    private AlertDialog newLocationPermitionDialog;
    private AlertDialog newLocationServiceInfoDialog;
    private AlertDialog newLocaPermiInfoDialog;
    private AlertDialog locationPermInfoDialog;
    private NovedaLocationServiceStartReceiver novedaLocationServiceStartReceiver;

    /**
     * Builders and dialogs created by IdleTimeoutTask's constructor. The static getters further
     * down let anonymous listeners and the inner tasks reach the current instances.
     */
    private EpcotAlertDialog.Builder IdleTimeWarnbuilder;
    private EpcotAlertDialog.Builder idleTimeOutDialogBuilder;
    private AlertDialog idleTimeOutDialog;
    private AlertDialog idleTimeOutWarnDialog;
    /**
     * Created once by initIdleSessions, and only when the state is valid, so it can be null.
     * Callers check it before use.
     */
    public IdleTimeoutTask idleTimeoutTask;
    private SessionTimeMonitorTask sessionTimeMonitorTask;
    /**
     * Set by sendLogOutEvent once the new-style idle flow has logged the user out.
     * showNewLogBackIn clears it.
     */
    private boolean isStartedShowingIdleTimeDlg;
    /**
     * Guards startTimerPostLoginEvent so only one post-login countdown runs at a time. It is
     * cleared when the timer finishes or is stopped.
     */
    private boolean checkTimerRunning;
    /**
     * Set when the explicit idle dialog is shown. With the new idle-timeout change on, it stops
     * showIdleTimeOutDialogs from showing another dialog until login success clears it.
     */
    private boolean isExplictDialgShown;
    private long timeLeftInMillis;
    private CountDownTimer countDownTimerForGA;
    private HandlerThread backgroundHandlerThread;
    private DeviceNotificationsHandler deviceNFHandler;
    /**
     * Set before app settings are opened from the Bluetooth or camera dialogs. On return, onResume
     * checks and clears it, and rechecks Bluetooth permission when selfie verification is active.
     */
    private boolean isBlueToothPermCheck;
    /**
     * Set when notification permission was denied but a rationale can still be shown. onResume
     * only clears it.
     */
    private boolean isNotificationPermissionDenied;
    private SessionExpiredHelper mSessionExpiredHelper;
    private LinearLayout mitidHeaderLayout;
    private OnAppLaunchCCBEventReceiver onAppLaunchCCBEventRx;
    private OpenLoginPageReciever openLoginPageReciever;
    private OSPrimerHandler osPrimerHandler;
    /**
     * Non-null means the content observer is registered. setupScreenShotObserver returns early
     * while it is set, and onDestroy unregisters the observer and clears the field.
     */
    private ScreenshotObserver screenshotObserver;
    /**
     * File URI of the latest camera target. handleUploadMessages falls back to it when a
     * FILECHOOSER_RESULTCODE result intent carries no data.
     */
    private Uri mCapturedImageURI = null;
    private boolean isLobbyLoadedStateSwitch = false;
    private boolean isCameraPermFlowStarted = false;
    /**
     * Records a stadium REGISTER event that is waiting for camera permission. The code-3
     * permission result sends the event on grant and clears the flag on denial.
     */
    private boolean isRegisterCameraPending = false;
    /**
     * Set in onPause. Nothing in this class clears it, so once the app has been paused it stays
     * true.
     */
    public boolean wasInBackground = false;
    /**
     * Wall-clock time in millis when the idle task was last scheduled. IdleTimeoutTask.run
     * compares the seconds elapsed since then with the idle timeout to choose between warning and
     * timing out.
     */
    private long idleForegroundAndBackgroundTime = 0L;

    /**
     * Static flags like this are shared across instances and must be reset explicitly.
     * These flags are static, so they are shared by every instance and outlive the activity.
     */
    public static boolean isFromSettingsScreen = false;

    /**
     * Static flag. onPause and onStop clear it. setupScreenShotObserver sets it, and onResume sets
     * it again after the configured screenshot delay.
     */
    public static boolean isOnResume;
    /**
     * Receives the touch_id_failed broadcast when touch ID login fails. onCreate registers it only
     * for non-standalone brands.
     */
    public class OpenLoginPageReciever extends BroadcastReceiver {
        private OpenLoginPageReciever() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Logger.i(Logger.Type.TouchId, "Broadcast received: " + action);
                // Only the "touch_id_failed" action is acted on. Its "open_login_page" extra is
                // passed to the web container as-is. A null action or missing extras throws, and
                // the exception is caught and printed.
                // A missing action or extras throws here and is caught below. The broadcast is
                // then ignored apart from the stack trace.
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

    /**
     * Set by checkAndStartGeoPrePool and by setLocationHelper. OneTimeCCBInitlizeHandler reads its
     * main JSON through getLocationHelper.
     */
    private LocationHelper locationHelper;
    /**
     * Singleton receiver for location provider changes. Each location flow calls init on it and
     * registers it again, and onDestroy unregisters it in its own try.
     */
    private GpsLocationReceiver gpsLocationReceiver;
    /**
     * Created in createWebView, which onCreate calls before super.onCreate. Handlers, receivers
     * and inner tasks use it without checking for null.
     */
    public WebContainer webContainer;
    /**
     * Array callback from the WebView file chooser. The WebView expects one answer per chooser
     * request, either URIs or null, and most paths clear the field after a URI answer so a later
     * result cannot reuse it.
     */
    private ValueCallback<Uri[]> mUploadMessages;
    /**
     * Single-URI callback. Only the GetContent result reads it, and it is used only when the array
     * callback is null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Toolbar with back and close icons. setContentView hides it, and ForceHeaderHandler shows it
     * when the page asks, except in the stadium state.
     */
    private RelativeLayout toolbarLayout;
    /**
     * Set in createWebView from preferences; it may stay null or empty.
     * Null until the first lobby load. After that it holds the base URL last loaded, which the
     * reload check compares against.
     */
    @Nullable
    private String orignalUrl;
    /**
     * Header views that show the MITID page title and URL. displayMITIDinChromeTab updates them
     * only when the header layout was found.
     */
    private AppCompatTextView urlToShow;
    private AppCompatTextView urlTitle;
    private boolean isEmptyTrackingUrlLoaded;

    /**
     * Answers the array callback with one URI and clears it. A null URI is answered with null, and
     * the callback is kept.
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
     * Builds the result array from a chooser or camera result and answers the page. A cancelled
     * result leaves the array null, which is reported to the page as null.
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
                    // Multiple selection gives one URI per clip item, in item order.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // Overwrites any clip-data array. For example, three clip items plus a data
                    // string give an array holding only the one data URI.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                    //Camera
                } else {
                    // No data string and no clip data means the camera wrote to the file given as
                    // EXTRA_OUTPUT, so the stored capture URI is returned.
                    results = new Uri[]{mCapturedImageURI};
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (null != mUploadMessages && results != null) {
            mUploadMessages.onReceiveValue(results);
            mUploadMessages = null;
        } else if (null != mUploadMessages) {
            mUploadMessages.onReceiveValue(null);
        }
    }

    /**
     * Called when SiteCore data arrives, through the listener that setContentView registers. It
     * starts the notification and location popups, copies feature flags into prefs, may run the
     * Play Services and Lottie checks, stores some SiteCore strings and rebuilds the idle texts.
     */
    @Override
    public void onDataReceived(SiteCoreData data) {

        initialPopups();
        setEpcotEnabledInPref();
        setEnableShakeGestureUUIDInPref();
        setUUIDEmailAddressInPref();
        // Runs for a null token, or for an empty token while LocationHelper.isShown is false.
        // Setting isShown limits the empty-token case to once per process, but a null token skips
        // that check.
        if (fcmId == null || (fcmId.isEmpty() && !LocationHelper.isShown)) {
            LocationHelper.isShown = true;
            initPlayservicesUpdateTask();
        }
        WebContainer webview = this.webContainer;
        if (webview != null ) {
            // CCB injection is switched from prefs each time data arrives, so a changed pref takes
            // effect without rebuilding the container.
            webview.setEnabled(Prefs.isEnableCCBInjection(this));
        }

        if(AppConfig.instance().getFeaturesConfig().getLottieSplashUpdateConfiguration() != null){
            // Passes the update flag, file path and target version. The download only happens when
            // the stored splash version is lower than the target.
            checkForLottieUpdate(AppConfig.instance().getFeaturesConfig().getLottieSplashUpdateConfiguration().isUpdateRequired(),
                    AppConfig.instance().getFeaturesConfig().getLottieSplashUpdateConfiguration().getLottieFilePath(),
                    AppConfig.instance().getFeaturesConfig().getLottieSplashUpdateConfiguration().getUpdateVersion());
        }

        if(null != data){
            UpdatePopUpContent content = data.getAndroidAppStrings();
            if(null != content){
                HashMap<String, String> params = content.getParameters();
                // Each string is saved only when the key is present and its value is non-empty, so
                // blank SiteCore values leave earlier prefs unchanged. A key mapped to null would
                // throw here.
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
            // Idle texts depend on SiteCore, so they are rebuilt here. Tasks that already exist
            // are kept, and only their builders get the new texts.
            initIdleSessions();
        }

    }

    /**
     * Stadium post-login path, called from onEventMainThread. It notifies the page, loads the
     * landing URL, tells the location service about the login when location is required, and
     * starts the optional rate-my-app and beacon licence requests.
     */
    private void OnLoggedIn() {
        nevadaCcbHandler.sendAfterLoginEvent();
        webContainer.loadUrl2(SingleInitConfig.LANDING_URL);
        ConfigSettings configSettings = SingleInitConfig.instance().getConfigSettings();
        if (locationServices != null && locationServices.isLocationRequired()) {
            locationServices.playerLogin();
        }
        if (configSettings.isEnableRateMyApp()) {
            onPostLoginForRateMyApp();
        }
        if (configSettings.isMobileServiceAppIsBeaconEnabled()) {
            try {
                // Fetches a beacon licence. On a successful response the beacon service singleton
                // gets the licence string and the stored player login response. Failures and
                // unsuccessful responses are ignored.
                NetWorkService.getInstance(this).getVelveTecLicense(new NetWorkCallBacks() {
                    @Override
                    public void onFailure(Object error) {}

                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccessful()) {
                            LicenseResponse licenseResponse = (LicenseResponse) response.body();
                            BeaconServiceBase beaconService = BeaconServiceDroid.getInstance();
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
     * Starts the full location flow when NEVADA_LOCATION_SERVICE_START is broadcast locally.
     * onCreate registers it only for non-standalone brands.
     */
    public class NovedaLocationServiceStartReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(Logger.Type.HomeActivityWrapper, "start");
            locationAccessflow();
            // Unregisters itself after the first broadcast, so the location flow starts at most
            // once per registration.
            // One-shot receiver: unregister after the first start event.
            LocalBroadcastManager.getInstance(HomeActivityWrapper.this).unregisterReceiver(novedaLocationServiceStartReceiver);
        }
    }

    // broad receiver to handle the api exception
    // types which we get from the api errors
    public class NevadaApiExceptionHandlerReceiver extends BroadcastReceiver {
        /**
         * Turns a broadcast API fault into a new intent for this activity. onNewIntent then passes
         * the ApiFaultReason to handleNavedaApiException.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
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
     * Static accessors used from anonymous listeners. They read the field when called, so a dialog
     * rebuilt later is the one that gets returned.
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

    /**
     * Registers the GetContent launcher. registerForActivityResult has to be called before the
     * activity is started, which is why onCreate calls this.
     */
    private void callOnactivityResult() {
        activityResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri result) {
                // The array callback wins. A cancelled pick delivers a one-element array holding
                // null, not a null array.
                if(mUploadMessages!=null){
                    mUploadMessages.onReceiveValue(new Uri[]{result});
                    mUploadMessages=null;
                }
                else if (mUploadMessage != null) {
                    if(result!=null)
                        mUploadMessage.onReceiveValue(result);
                    else
                    {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage=null;

                    }
                }

            }
        });
    }

    /**
     * Starts location pooling and then decides whether to show the OS primer. Optional location
     * with the service on shows the primer at once. With the service off it returns right after
     * pooling starts, and with mandatory location on and the service on it goes on to the beacon
     * checks.
     */
    private void checkAndStartGeoPrePool()
    {
        locationHelper = LocationHelper.getInstance(this);
        Logger.e("gps@@", "locationHelper-checkAndStartGeoPrePool--765");
        locationHelper.startLocationPool();
        if(!isEnableMandatoryLocation() && ActivityHelper.isLocationServiceEnabled(this))
        {
            showOSPrimersDilaog();
        }
        else {
          if(!ActivityHelper.isLocationServiceEnabled(this))
          {
              return;
          }
        }
        // With beacons off, only mandatory location shows the primer here. So optional location
        // with the service on shows it once, at the first check above.
        if(AppConfig.instance().getFeaturesConfig().isEnableBeacons())
        {
            // With beacons enabled, the primer appears only when this call reports the Bluetooth
            // permission as available and the brand requires VelveTec.
            if(Utility.checkAndRequestBluetoothPermission(this, true))
            {
                Logger.e("os@@", "inside-bluetooth-748");

                if(BetdroidApplication.instance().getBrandConfig().isVelveTecRequired()) {
                    showOSPrimersDilaog();
                }
            }
        }else
            {
                if (isEnableMandatoryLocation()) {
                    showOSPrimersDilaog();
            }
        }
    }

    /**
     * In the stadium state the stadium location service replaces the pre-pool. Every other state
     * goes to checkAndStartGeoPrePool.
     */
    private void consumeLocation()
    {
        if(SingleInitConfig.instance()!=null && SingleInitConfig.instance().checkCurrentStateIsStadium(this))
        {
            startNevadaLocationService();
            return;
        }

        Logger.e("gps@@", "locationHelper-consumeLocation--1971");
            checkAndStartGeoPrePool();
    }

    /**
     * Looks up a SiteCore play-store popup string by id. Null data, null content or empty content
     * fall back to StringResourcesService. That result can still be null or empty, so callers
     * apply their own resource defaults.
     */
    private String getPopupContent(SiteCoreData siteCoreData, String id)
    {
       if(siteCoreData != null)
       {
         String content = siteCoreData.getPlayStorePopUpContent(id);

         // An empty or null SiteCore value falls through to the string service below.
         if(content == null || content.isEmpty())
         {

         }
         else
         {
             return content;
         }

       }

        String content = StringResourcesService.getInstance().getString(id);
        return content;
    }

    /**
     * Builds the Bluetooth permission dialog with SiteCore texts, falling back to resources. The
     * builder and dialog are created once and then reused, so texts read on later calls are not
     * applied.
     */
    private void initBluetoothPermDialog()
    {
        String tittle =  getPopupContent(BetdroidApplication.instance().getSiteCoreData(),"location_bluetooth_perm_tittle");
        String message =  getPopupContent(BetdroidApplication.instance().getSiteCoreData(),"location_bluetooth_perm_desc");
        String buttonText = getPopupContent(BetdroidApplication.instance().getSiteCoreData(),"allow_button");

        if(TextUtils.isEmpty(tittle))
            tittle = getString(R.string.location_bluetooth_perm_tittle);

        if(TextUtils.isEmpty(message))
            message = getString(R.string.location_bluetooth_perm_desc);

        if(TextUtils.isEmpty(buttonText))
            buttonText = getString(R.string.allow_button);

        if(bluePermDilgBuilder == null) {
            bluePermDilgBuilder = new EpcotAlertDialog.Builder(this)
                    .title(tittle)
                    .message(message)
                    .positiveButton(buttonText)
                    .setListener(() -> {
                        // The button dismisses the dialog and opens app settings. That sets
                        // isBlueToothPermCheck, so onResume rechecks Bluetooth when the user comes
                        // back.
                        ActivityHelper.dismissWithCheck(bluetoothPermDialog);
                        openAppSettingsFromBluetooth();
                    });
        }

        if(bluePermDilgBuilder != null)
        {
            if(bluetoothPermDialog == null)
                bluetoothPermDialog = bluePermDilgBuilder.build().create();
        }

       }

    /**
     * Runs the Play Services version check only when the feature config exists, enables it, and
     * has the FCM-ID-error flag set.
     */
    private void initPlayservicesUpdateTask() {
        EnablePlayServicesUpdate enablePlayServicesUpdate = AppConfig.instance().getFeaturesConfig().getEnablePlayServicesUpdate();
        if (enablePlayServicesUpdate != null && enablePlayServicesUpdate.isEnablePlayServices() && enablePlayServicesUpdate.isFcmIdError()) {
            PlayservicesUpdateHelper.getInstance(this).checkPlayServicesVersion(enablePlayServicesUpdate,this);
        }
    }

    /**
     * Shows the OS primer opt-in dialog when launch primers are on, app primers are on, and the
     * chosen status equals "yes" ignoring case. The status is the handler's "no" value when the
     * notification status matches the configured display-settings-page value, and its "yes" value
     * otherwise.
     */
    private void checkAndRequestCustomNotificationDlg() {
        FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
        if (featuresConfig != null && featuresConfig.getOsPrimersConfig() != null
                && featuresConfig.getOsPrimersConfig().isEnableOSPrimersOnLaunch()) {
            Logger.e("os@@", "checkAndRequestCustomNotificationDlg-dialog-start");
            OSPrimersConfig osPrimersConfig = AppConfig.instance().getFeaturesConfig().getOsPrimersConfig();
            // Reuses the handler that createWebView attached. It creates and attaches one only
            // when that has not happened.
            if (osPrimerHandler == null) {
                osPrimerHandler = OSPrimerHandler.getInstance(this, webContainer);
                if (webContainer != null) {
                    osPrimerHandler.setWebContainer(webContainer);
                    webContainer.addObserver(osPrimerHandler, false);
                }
            }
            String osStatus = Utility.checkNotificationStatus();
            String statusOfOSPrimer;
            if (osStatus.equalsIgnoreCase(osPrimersConfig.getDisplaySettingsPage())) {
                statusOfOSPrimer = osPrimerHandler.displayOSPrimerNo;
            } else {
                statusOfOSPrimer = osPrimerHandler.displayOSPrimerYes;
            }
            if (osPrimersConfig.isEnableAppOSPrimers() && statusOfOSPrimer.equalsIgnoreCase("yes")) {
                // The two day counts come from the config and set when the first and second
                // prompts are allowed.
                osPrimerHandler.showOsPrimerOptInDialog(osPrimersConfig.getFirstAttemptDurationDays(), osPrimersConfig.getSecondAttemptDurationDays());
            }
        }
    }

    /**
     * With Bluetooth on, goes on to the camera permission check for KYC beacons. With it off, it
     * asks the system to enable Bluetooth. That result comes back through onActivityResult with
     * BLUETOOTH_REQUEST_CODE and calls this method again.
     */
    private void checkBLENotificationCheck(boolean isEnabled,HomeActivityWrapper homeActivityWrapper) {
        if(isEnabled){
            Utility.checkKycBeaconsCameraPermission(this);
        }else{
            Utility.enableBluetooth(homeActivityWrapper, Utility.BLUETOOTH_REQUEST_CODE);
        }

    }


    /**
     * Creates a new handler on each call and keeps the latest one. onActivityResult and
     * onBackPressed forward to that stored instance.
     */
    private WebMessageObserver getNativeLoginHandler() {

            njAccountsCCBHandler = new NJAccountsCCBHandler(this);
            return njAccountsCCBHandler;
        }


    // call during resume
    private void checkRegionOnAppResume() {
        // The config fetch is blocking work, so it runs on a new thread. The region check then
        // runs on the same thread after the config update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppConfig.instance().updateConfigs(InitializeManager.getInstance().fetchDynaconConfig());

                launchRegioncheckActivity(HomeActivityWrapper.this);
            }
        }).start();
    }



    /**
     * Stops the idle and session timers, closes their dialogs and any fast-login dialog. It also
     * marks the idle task as logged out, so later schedules do nothing until setLoggedIn(true).
     */
    private void cancelIdleSessionDialogs() {
        if(idleTimeoutTask != null)
        {
            idleTimeoutTask.setLoggedIn(false);
            idleTimeoutTask.cancelIdleTimeoutTask();
            // The new popup style closes only the warning dialog, which leaves the timeout dialog
            // on screen. The old style closes both.
            if(Prefs.getShowNewInActiveSessionPopUp(this)){
                idleTimeoutTask.dismissIdleWarnDialogs();
            }else {
                idleTimeoutTask.dismissDialogs();
            }

        }
        if(sessionTimeMonitorTask != null)
        {
            sessionTimeMonitorTask.cancelSessionMonitorTask();
            sessionTimeMonitorTask.dismissDialog();
        }
        final Fragment fastLoginDialogFragment = getFastLoginDialogFragment();
        if (fastLoginDialogFragment instanceof FastLoginDialogFragment) {
            ((DialogFragment) fastLoginDialogFragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses the given dialog, then asks again when a rationale is still allowed for fine or
     * coarse location. Otherwise it opens the app details settings.
     */
    private void checkAndHandleDenyPermission(Dialog dialog) {
        dialog.dismiss();
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            shouldShowRationale = true;
        }
        Logger.e(Logger.Type.Permission, "done " + shouldShowRationale);
        if (shouldShowRationale) {
            Utility.checkAndRequestLocationPermission(this);
        } else {
            // The user chose "don't ask again", so only the app settings can grant the permission
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Clears fingerprint login, the last login time and the don't-show-again choice. This happens
     * only when touch ID and fingerprint login are on, a positive auto-clear timeout is
     * configured, and the auto-login session has expired.
     */
    private void checkforTouchId24HoursRule() {
        if (Prefs.isEnableTouchID(BetdroidApplication.instance()) && Prefs.isFingerprintLogin(this)
                && AppConfig.instance().getFeaturesConfig().getAutoClearCredentialsTimeout() > 0L
                && Utility.isAutoLoginSessionTimeOut(this)) {
            Prefs.setFingerprintLogin(this, false);
            Prefs.clearlastLoginTime(this);
            Prefs.dontShowAgainEnabled(this, false);
        }
    }

    /**
     * dp = px / (densityDpi / 160). For example, 480 px at 320 dpi gives 480 / 2.0 = 240 dp.
     */
    public static double convertPixelsToDp(double px, Context context) {
        Logger.e("Splash pixes height", "" + px / ((double) context.getResources().getDisplayMetrics().densityDpi / 160));
        return px / ((double) context.getResources().getDisplayMetrics().densityDpi / 160);
    }

    /**
     * Temporary JPEG in the app's external Pictures directory, named from the current time plus
     * the random suffix that createTempFile adds. deleteFiles later empties this directory.
     */
    private File createFileName() throws IOException {
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg",
                getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Dismisses the permission, permission-info and service-info dialogs when they are showing.
     * onResume calls it after a return from settings.
     */
    private void dismissLocationDialog() {
        if (newLocationPermitionDialog != null && newLocationPermitionDialog.isShowing()) {
            newLocationPermitionDialog.dismiss();
        }
        if (newLocaPermiInfoDialog != null && newLocaPermiInfoDialog.isShowing()) {
            newLocaPermiInfoDialog.dismiss();
        }
        if (newLocationServiceInfoDialog != null && newLocationServiceInfoDialog.isShowing()) {
            newLocationServiceInfoDialog.dismiss();
        }
    }

    /**
     * Shows or hides the MITID header and sets its title and URL. Nothing happens when the header
     * layout was not found in setContentView.
     */
    private void displayMITIDinChromeTab(boolean isVisible, String title, String url) {
        if (mitidHeaderLayout != null) {
            mitidHeaderLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            urlTitle.setText(title);
            urlToShow.setText(url);
        }
    }

    /**
     * Both views follow the same visibility, and either one may be null.
     */
    private void enableSettingsIcon(boolean isEnabled, ImageView settingsIcon, LinearLayout settingsLayout) {
        if (settingsIcon != null) {
            settingsIcon.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
        if (settingsLayout != null) {
            settingsLayout.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the map value when it is present and non-empty, otherwise the default. For example,
     * {"ok": ""} with default "OK" gives "OK". A key mapped to null throws NullPointerException.
     */
    private static String getOrDefault(Map<String, String> map, String key, String defaultValue) {
        return map.containsKey(key) && !map.get(key).isEmpty() ? map.get(key) : defaultValue;
    }

    /**
     * Sets isFromSettingsScreen before leaving. When mandatory location is on, onResume then
     * dismisses the location dialogs and rechecks permission on return.
     */
    private void gotoLocationPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        isFromSettingsScreen = true;
        startActivity(intent);
    }

    private void handle(int[] grantResults, String[] permissions) {}

    /**
     * Grants a web page's pending media request once camera permission is held
     * (checkSelfPermission returns 0, PERMISSION_GRANTED). The request is then cleared. Without
     * the permission it stays pending for the next call.
     */
    private void handlePermissionOnResume() {
        PermissionRequest pendingRequest = ParentWebChromeClient.getInstance().getPendingRequest();
        if (pendingRequest == null) {
            Logger.e("Permission####", "No pending request in onResume");
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0) {
            Logger.e("Permission####", "Camera permission granted in onResume, granting request");
            pendingRequest.grant(pendingRequest.getResources());
            ParentWebChromeClient.getInstance().clearPendingRequest();
        } else {
            Logger.e("Permission####", "Camera permission not granted in onResume, reloading WebView");
        }
    }

    /**
     * On a grant the self-check result is not used. On a denial, fine and coarse location are
     * requested again under request code 2222.
     */
    private void hanldeLocationPermissionResults(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == 0) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    2222);
        }
    }

    /**
     * Static bridges to private instance methods, for callers that hold only a reference to the
     * activity.
     */
    public static  void launchImageChooser(HomeActivityWrapper homeActivityWrapper) {
        homeActivityWrapper.openImageChooser();
    }

    public static void launchRegioncheckActivity(HomeActivityWrapper homeActivityWrapper) {
        homeActivityWrapper.startRegioncheckActivity();
    }

    /**
     * Downloads only when the flag is on and the stored version is lower. For example, stored 2
     * and target 3 delete the old file and directory, recreate the directory, and run the download
     * on an executor.
     */
    private void checkForLottieUpdate(boolean lottieUpdateFlag, String lottieUpdateFilepath,int lottieUpdateVer) {
        int dialogNumber = Prefs.getLottieSplashVersion(this);
        if(lottieUpdateFlag && dialogNumber<lottieUpdateVer){
            try{
                deleteLottieDirectory();
                BetdroidApplication.instance().getLottieSplashFileDir().mkdirs();

                Runnable myRunnable = () -> downloadLottieSplash(lottieUpdateFilepath.trim(), lottieUpdateVer);
                new ExecutorServiceHelper(myRunnable).executeTask();
            }catch (Exception exception){
                exception.printStackTrace();
            }

        }

    }

    /**
     * Copies the remote file into the splash file in 2,048-byte chunks. The new version is
     * recorded only after a complete copy, so an IOException leaves the version unchanged.
     */
    private void downloadLottieSplash(String filepath,int lottieUpdateVer) {
        try {
            URL url = new URL(filepath);
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();
            try (DataInputStream stream = new DataInputStream(FirebasePerfUrlConnection.openStream(url));
                 DataOutputStream fos = new DataOutputStream(new FileOutputStream(BetdroidApplication.instance().getLottieSplashFile().getPath()))) {

                byte[] buffer = new byte[2048];


                int count;
                while ((count = stream.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            }
            UiHelper.setLottieSplasUpdateVersion(lottieUpdateVer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteLottieDirectory() {
        // The file is deleted first because a directory is only removed when it is empty.
        BetdroidApplication.instance().getLottieSplashFile().delete();
        BetdroidApplication.instance().getLottieSplashFileDir().delete();
    }

    /**
     * Adds a success listener to the InterceptorLoginHandler singleton on every call. On login it
     * marks the login in prefs, refreshes the user agent, starts the idle and session timers, and
     * removes the WMID observer.
     */
    private InterceptorLoginHandler getLoginHandler() {
        final InterceptorLoginHandler loginHandler = InterceptorLoginHandler.getInstance(this);
        loginHandler.addLoginSuccessListener(new InterceptorLoginHandler.LoginSuccessListener() {
            @Override
            public void onLoginSuccess(JSONObject loginJson) {

                isExplictDialgShown = false;
                Prefs.setLoggedIn("isLoggedIn");
                webContainer.applyUserAgent();
                if(idleTimeoutTask != null)
                {
                    // The task has to be marked logged in before scheduling, because
                    // scheduleIdleTimeoutTask posts nothing while it is logged out.
                    idleTimeoutTask.setLoggedIn(true);
                    idleTimeoutTask.scheduleIdleTimeoutTask();
                }

                sessionTimeMonitorTask.scheduleSessionTimeoutTask();
                webContainer.removeObserver(WMIDHandler.getInstance(HomeActivityWrapper.this, webContainer));
            }
        });
        return loginHandler;
    }

    /**
     * Creates a new LogoutHandler with a listener that closes the idle dialogs and may show the
     * regulatory logout popup.
     */
    private LogoutHandler getLogoutHandler() {
        final LogoutHandler logoutHandler = new LogoutHandler(this);
        logoutHandler.addLogoutSuccessListener(new LogoutHandler.LogoutSuccessListener() {
            @Override
            public void onLogoutSuccess(JSONObject logoutJson) {

                FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
                // With the new idle-timeout change on, every logout cancels the idle dialogs.
                // Otherwise they are kept when the logout came from the system timeout, which
                // leaves the timeout dialog visible.
                if (featuresConfig != null && featuresConfig.getRealTimeValidationConfig() != null && featuresConfig.getRealTimeValidationConfig().isEnableNewIdleTimeoutChange()) {
                    cancelIdleSessionDialogs();
                } else {
                    if (!logoutHandler.isSystemTimeOut())
                        cancelIdleSessionDialogs();
                }

                if(BetdroidApplication.instance().getBrandConfig().isPopupDialogAfterLogoutRequired())
                    showLogoutDialog(getResources().getString(R.string.regulatory_msg_nj_apps));
            }
        });
        return logoutHandler;
    }

    /**
     * Passes the activity's current intent to the deep link handler. OneTimePageLoadHandler and
     * onNewIntent call it.
     */
    private void handleIntent() {
        Intent deeplinkIntent = getIntent();
       DeepLinkHandler.getInstance().handleDeepLinkData(deeplinkIntent);
    }

    /**
     * Returns null when no config string is stored. Otherwise it returns the JSON parsed with
     * Gson, whose fields may still be empty.
     */
    private CloudFlareAccessConfig getCloudFlareConfig() {
        String configString = Prefs.getCloudFlareConfig(BetdroidApplication.instance());
        if (TextUtils.isEmpty(configString))
            return null;
        return new Gson().fromJson(configString, CloudFlareAccessConfig.class);
    }

    /**
     * An empty pref returns null without caching, so the pref is read again on the next call. A
     * parse error is logged and also leaves the cache null.
     */
    public static DeeplinkConfig getCachedDeeplinkConfig() {

        if(cachedConfig == null){
            try {
                String configString = Prefs.getDeepLinkConfig(BetdroidApplication.instance());
                if (TextUtils.isEmpty(configString))
                    return null;
                cachedConfig = new Gson().fromJson(configString, DeeplinkConfig.class);
            } catch (Exception e) {
                Logger.e("DeepLinkUtils", "Error loading deeplink config: " + e.getMessage());
            }
        }
        return cachedConfig;

    }

    /**
     * A long press opens the environment screen in a new task. Non-standalone brands also get a
     * click that clears isFromNativeStateSwitcher.
     */
    private void initSettingIconClickEvent(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(HomeActivityWrapper.this, EnviromentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
        });
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isFromNativeStateSwitcher = false;
                }
            });
        }
    }

    /**
     * Moves the shared WebView below the toolbar and into home_activity_root at index 0, so the
     * other children draw over it. A view can have only one parent, so the WebView is detached
     * from any earlier parent first.
     */
    private void initSingle(View view) {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.toolbar_layout);
        webContainer.getWebView().setLayoutParams(lp);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.home_activity_root);
        mitidHeaderLayout = (LinearLayout) view.findViewById(R.id.mitid_header_layout);
        urlTitle = (AppCompatTextView) view.findViewById(R.id.urlTitle);
        urlToShow = (AppCompatTextView) view.findViewById(R.id.urlToShow);
        final View mWebView = webContainer.getWebView();
        try {
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        relativeLayout.addView(webContainer.getWebView(), 0);
        setEnvironmentSettingsIcon();
    }

    /**
     * On Android 13 and later, location is requested here only when notification permission is
     * already held. Otherwise the notification permission result calls requestLocation later.
     */
    private void initialPopups() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!Utility.checkAndRequestNotificationPermission(this, true)) {
                return;
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    /**
     * Location is mandatory when the brand requires VelveTec or the stored preference turns it
     * on.
     */
    private boolean isEnableMandatoryLocation() {
        return BetdroidApplication.instance().getBrandConfig().isVelveTecRequired() ||
                Prefs.isEnableMandatoryLocation(BetdroidApplication.instance());
    }

    /**
     * Any exception, such as a missing features config, gives false.
     */
    private boolean isEpcotEnabled() {
        boolean isNullCheckAPI = false;
        try {
            FeaturesConfig appFeatures = AppConfig.instance().getFeaturesConfig();
            return appFeatures.isEnableEpcotFeature();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNullCheckAPI;
    }

    /**
     * Both the encrypted client ID and secret must be non-empty before the access headers are
     * used.
     */
    private boolean isValidCloudflareConfig(CloudFlareAccessConfig config) {
        String clientId = config.getCfAccessClientId();
        String clientSecret = config.getCfAccessClientSecret();
        return !TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret);
    }

    /**
     * Ignores the URI when no chooser is waiting.
     */
    private void onUploadResult(Uri uri) {
        if (mUploadMessages == null) {
            return;
        }
        handleUploadMessages(uri);
    }

    private void openPlayStoreForWebView() {
        WebViewHelper.openWebViewAppInPlayStore(this);
    }

    /**
     * When neither the pop-up blocker nor VelveTec is active, the info dialog can simply be
     * dismissed. Otherwise the user is sent to location settings. newLocationServiceInfoDialog
     * must already have been built by locationInfoDialogInit.
     */
    private void onLocationServiceInfoAction() {
        // When neither the popup blocker nor isVelveTecRequired applies, the button only closes
        // the dialog.
        if (!AppConfig.instance().getGeneralConfig().isEnableLocationPopUpBlocker()
                && !BetdroidApplication.instance().getBrandConfig().isVelveTecRequired()) {
            newLocationServiceInfoDialog.dismiss();
        } else {
            ActivityHelper.gotoLocationSerViceSettings(this);
        }
    }

    /**
     * Allows user to open application settings in order to enable permissions
     */
    private void openAppSettingsFromBluetooth() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        isBlueToothPermCheck = true;
        startActivity(intent);
    }

    /**
     * Allows user to open application settings in order to enable permissions
     */
    private void openAppSettingsFromCamera() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This also sets the Bluetooth flag, so coming back from settings runs the Bluetooth
        // recheck in onResume when selfie verification is active.
        isBlueToothPermCheck = true;
        startActivity(intent);
    }

    /**
     * Used by the educational dialog button. It requests location only when permission is still
     * missing.
     */
    private void requestLocationPermissionIfNeeded() {
        if (!Utility.checkLocationPermission(this)) {
            Utility.checkAndRequestLocationPermission(this);
        }
    }

    private void requestLocationPermissionIfNeededRow() {
        if (!Utility.checkLocationPermission(this)) {
            Utility.checkAndRequestLocationPermission(this);
        }
    }

    /**
     * Unlike the other settings helpers, this sets no NEW_TASK flag and no flag that onResume
     * reads.
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }

    /**
     * Posted with a delay from onResume so that screenshots taken just after coming back from the
     * background are handled differently.
     */
    private static void markOnResume() {
        HomeActivityWrapper.isOnResume = true;
    }

    /**
     * Called five seconds after a focus change, so push enabling follows the last focus state.
     */
    private static void setPushEnabledFromFocus(boolean isEnabled) {
        DortatixManager.setPushEnabled(isEnabled);
    }

    private void dismissLogoutDialog() {
        logoutAlertDialog.dismiss();
    }

    /**
     * Only debug builds use a custom environment base URL. An empty result keeps the given URL.
     */
    private String loadEnvUrl(String url) {
        if (Utility.isDebugEnabled()) {
            Logger.e("devtag**", "debugEnabled" + url);
            String customUrl = newEnvUrl(url);
            if (!TextUtils.isEmpty(customUrl)) {
                return customUrl;
            }
        }
        return url;
    }

    /**
     * Loads the lobby after a state switch. The stadium state loads the landing URL straight on
     * the WebView, with no headers or tracking.
     */
    private void loadLobbyAfterStateSwitchUrl() {

        Logger.i(Logger.Type.state_switch, "loadLobbyAfterStateSwitchUrl");
        Prefs.onStateChanged();
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
            webContainer.getWebView().loadUrl(SingleInitConfig.LANDING_URL);
            Prefs.setLobbyurl(BetdroidApplication.instance(), SingleInitConfig.LANDING_URL);
            return;
        }
        String finalURL;
        // Logged-in or registered users get the plain constructed URL. Others get tracking text
        // added after constructURL when it is non-empty.
        if (Prefs.getIsLoggedIn().equalsIgnoreCase("isLoggedIn")
                || Prefs.isRegistrationDone().equalsIgnoreCase("isRegistration")) {
            finalURL = Utility.constructURL(AppUrls.portal().getmWrapperBaseUrl());

        } else {
            String af = Utility.constructTrackingURL(false, this);
            String url = AppUrls.portal().getmWrapperBaseUrl();

            if (!TextUtils.isEmpty(af)) {
                url = Utility.constructURL(url);
                finalURL = url + af;
            } else {
                finalURL = Utility.constructURL(url);
            }
        }
        loadUrl(finalURL);
        // The base URL, not the final URL, is stored as the lobby and as orignalUrl, so the
        // comparison in setContentView matches the same base.
        String lobyUrl = AppUrls.portal().getmWrapperBaseUrl();
        Prefs.setLobbyurl(BetdroidApplication.instance(), lobyUrl);
        orignalUrl = lobyUrl;
    }

    /**
     * Picks one of three load paths: access headers on staging or beta with a valid config, an
     * X-Forwarded-For load for debug builds with a stored IP, or a plain load.
     */
    private void loadUrl(String finalURL) {
        final WebView mWebView;
        final BetdroidApplication app = BetdroidApplication.instance();
        // Cloudflare access headers are only sent on staging and beta
        boolean isStageMode = false;
        String envName = UiHelper.getEnv();
        if (envName.equalsIgnoreCase("staging") ||
                envName.equalsIgnoreCase("beta")) {
            isStageMode = true;
        }
        mWebView = webContainer.getWebView();
        CloudFlareAccessConfig conf = getCloudFlareConfig();
        if (isStageMode && conf != null && isValidCloudflareConfig(conf)) {
            // Both values are stored encrypted and are decrypted with AES-GCM before the headers
            // are built.
            String clientId =
                    AesUtility.decryptGCM(conf.getCfAccessClientId(), "REPLACE_WITH_32_BYTE_AES_KEY____");
            String clientSecret =
                    AesUtility.decryptGCM(conf.getCfAccessClientSecret(), "REPLACE_WITH_32_BYTE_AES_KEY____");
            Map<String, String> additionalHeaders = ActivityHelper.getCloudflareProtectedHeaders(clientId, clientSecret);
            mWebView.loadUrl(finalURL, additionalHeaders);
        } else {
            String xForwardedForIp = Prefs.getXForwardedFor(app);
            if (Utility.isDebugEnabled() && !TextUtils.isEmpty(xForwardedForIp)) {
                Utility.loadUrlWithXForwardedFor(mWebView, finalURL, this);
            } else {
                mWebView.loadUrl(finalURL);
            }
        }
    }

    /**
     * Location flow for non-standalone state switches. Stadium states first get SiteCore data
     * holding the stadium location strings, so the dialogs built below have texts.
     */
    private void locationAccessStateflow() {
        Logger.e("gps@@", "locationAccessStateflow-0");
        // Initialize SiteCore data for Nevada
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(this)) {
            SiteCoreData siteCoreData = new SiteCoreData();
            BetdroidApplication.instance().setSiteCoreData(siteCoreData);
            BetdroidApplication.instance().getSiteCoreData().setPlayStorePopUpContent
                    (new PlayStorePopUpContent(PlayStorePopUpContent.getLocationParametersForNevada()));
        }
        Logger.e("gps@@", "locationAccessStateflow-1");

        Logger.e("gps@@", "locationAccessStateflow-2");
        locationDialogInit();
        locationInfoDialogInit();
        Logger.e("gps@@", "locationAccessStateflow-3");
        gpsLocationReceiver = GpsLocationReceiver.getInstance();

        // The receiver is given the info and service dialogs, so both dialog init calls above must
        // run first.
        gpsLocationReceiver.init(this, newLocationServiceInfoDialog, newLocatServiceDialog);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED stops other apps from delivering broadcasts to this receiver.
        registerReceiver(gpsLocationReceiver, filter, RECEIVER_NOT_EXPORTED);


        Logger.e("gps@@", "HomeactivtiyWrapper-checkAndRequestLocationPermission");
        // When the request helper reports no permission, the educational dialog is shown.
        // Otherwise location is used at once.
        if (!Utility.checkAndRequestLocationPermission(this)) {
            initLocationPopUpFlow();
        } else {
            consumeLocation();
        }
    }

    /**
     * Full location flow, used by non-standalone brands and by standalone brands that need
     * location. It builds the dialogs, registers the provider-change receiver, then either
     * explains or uses location.
     */
    private void locationAccessflow() {
        // Initialize SiteCore data for Nevada
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(this)) {
            SiteCoreData siteCoreDatanew = new SiteCoreData();
            BetdroidApplication.instance().setSiteCoreData(siteCoreDatanew);
            BetdroidApplication.instance().getSiteCoreData().setPlayStorePopUpContent
                    (new PlayStorePopUpContent(PlayStorePopUpContent.getLocationParametersForNevada()));
        }
        FeaturesConfig appFeatures = AppConfig.instance().getFeaturesConfig();

        if (appFeatures != null && appFeatures.getFirebaseFixes() != null
                && appFeatures.getFirebaseFixes().getSitecoreAvailabilityCheck()
                && BetdroidApplication.instance().getSiteCoreData() != null) {
            locationDialogInit();
            locationInfoDialogInit();
        } else {
            locationDialogInit();
            locationInfoDialogInit();
        }

        gpsLocationReceiver = GpsLocationReceiver.getInstance();

        gpsLocationReceiver.init(this, newLocationServiceInfoDialog, newLocatServiceDialog);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.CATEGORY_DEFAULT);
        registerReceiver(gpsLocationReceiver, filter, RECEIVER_NOT_EXPORTED);


        // A missing permission shows the educational dialog, whose button makes the request. A
        // held permission goes on to consumeLocation.
        if (!Utility.checkLocationPermission(this)) {
            initLocationPopUpFlow();
        } else {
            consumeLocation();
        }
    }

    /**
     * Lighter standalone flow. A poll interval of zero or less shows only the OS primer. Otherwise
     * a missing permission is pre-prompted or requested, and a held one shows the primer when the
     * service is on and starts pooling.
     */
    private void locationAccessflowROW() {
        if (Prefs.getLocPollInterval(this) <= 0) {
            showOSPrimersDilaog();
        } else {
            FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
            boolean locationPrePopup =false;
            if(featuresConfig!=null && featuresConfig.getPrePromptDialogConfig()!=null) {
                locationPrePopup = featuresConfig.getPrePromptDialogConfig().isLocation();
            }

                if (!Utility.checkLocationPermission(this)) {

                    // After an earlier denial, a request is made only when no rationale is
                    // allowed. This stops the pre-prompt from showing again.
                    if (!Prefs.isLocationPermissionDenied(this)) {
                        if(locationPrePopup){
                            initLocationPopUpFlowROW();
                        }else{
                            Utility.checkAndRequestLocationPermission(this);
                        }
                    } else if (!Utility.checkLocationRequestPermissionRationale(this)) {
                        Utility.checkAndRequestLocationPermission(this);
                    }
                } else {
                    if (ActivityHelper.isLocationServiceEnabled(this)) {
                        showOSPrimersDilaog();
                    }
                    checkAndStartGeoPrePool();
                }
            }
        }


    /**
     * Builds the permission and service dialogs from SiteCore texts. Their buttons also come from
     * SiteCore, with the string service as fallback.
     */
    private void locationDialogInit() {
        SiteCoreData data = BetdroidApplication.instance().getSiteCoreData();
        String getpoupmessage = (getPopupContent(data, "location_app_perm_desc"));
        String getLocationServicepoup = (getPopupContent(data, "location_service_popup_desc"));
        epcotEnabledLocationPermissionDialog(data, getpoupmessage);
        epcotEnabledLocationServiceDialog(data, getLocationServicepoup);
    }

    /**
     * Builds the info dialogs that appear after a user cancels the permission or service dialogs.
     */
    private void locationInfoDialogInit() {
        SiteCoreData data = BetdroidApplication.instance().getSiteCoreData();
        String getpermissionpoupmessage = (getPopupContent(data, "location_app_perm_block_popup_desc"));
        String getpermissionpoupTitle = (getPopupContent(data, "location_app_perm_block_popup_title"));
        String getServicepoupmessage = (getPopupContent(data, "location_service_block_popup_desc"));
        String getServicepoupmsgTitle = (getPopupContent(data, "location_service_block_popup_title"));
        epcotEnabledLocationInfoDialog(data, getpermissionpoupTitle, getpermissionpoupmessage);
        epcotEnabledLocationServiceInfoDialog(data, getServicepoupmsgTitle, getServicepoupmessage);
    }

    private void naviageToLogin() {
        Intent intent = new Intent(this, NevadaNativeLoginActvity.class);
        startActivity(intent);
    }

    /**
     * REORDER_TO_FRONT brings an existing instance forward, so the fault arrives through
     * onNewIntent rather than a fresh onCreate.
     */
    private void navigateToHome(ApiFaultReason exception) {

        Intent intent = new Intent(this, this.getClass());
        intent.putExtra("ExceptionType", exception);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Keeps only the query of the given URL and appends it to the custom base. For example, base
     * "B" and a URL with query "a=1" give "B?a=1". No custom base gives an empty string, and a
     * malformed URL becomes a RuntimeException.
     */
    private String newEnvUrl(String url) {
        String customUrl = Prefs.getEnvBaseUrl(BetdroidApplication.instance());
        if (TextUtils.isEmpty(customUrl)) {
            return "";
        }
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                customUrl += "?" + query;
            }
            return customUrl;
        } catch (URISyntaxException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Sends the app version after a stadium login when rate-my-app is enabled. Both results are
     * ignored.
     */
    private void onPostLoginForRateMyApp() {
        try {
            JsonObject jsonGameRateMyApp = new JsonObject();
            jsonGameRateMyApp.addProperty("AppVersion", ActivityHelper.versionName(this));
            
            NetWorkService.getInstance(this).PlayerAppVersion_Put(jsonGameRateMyApp, new NetWorkCallBacks() {
                @Override
                public void onFailure(Object error) {
                }

                @Override
                public void onSuccess(Response response) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bottom sheet with camera and file choices. Each choice closes the sheet first. Cancelling
     * answers the upload callback with null, so the page's chooser is not left waiting.
     */
    private void openImageChooser() {
        try {

            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
            View sheetView = getLayoutInflater().inflate(R.layout.gvc_custom_file_chooser, null);
            mBottomSheetDialog.setContentView(sheetView);

            mBottomSheetDialog.show();
            ImageView gvc_camera = (ImageView) sheetView.findViewById(R.id.gvc_camera);
            ImageView gvc_file = (ImageView) sheetView.findViewById(R.id.gvc_files);

            gvc_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mBottomSheetDialog.dismiss();
                        openCamera();
                    } catch (Exception e1) {
                    }
                }
            });

            gvc_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mBottomSheetDialog.dismiss();
                        openGallery();
                    } catch (Exception e1) {
                    }
                }
            });
            mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    ValueCallback<Uri[]> mUploadMessages = getUploadMessages(HomeActivityWrapper.this);
                    if (mUploadMessages != null) {
                        mUploadMessages.onReceiveValue(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the state-switch location flow only for non-standalone brands.
     */
    private void requestStateLocation() {
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            locationAccessStateflow();
        }
    }

    /**
     * The lighter ROW flow applies only to standalone apps with neither VelveTec-with-standalone
     * nor mandatory location. Every other build runs the full flow.
     */
    private void requestLocation() {


        if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()
                && !BetdroidApplication.instance().getBrandConfig().isVelvetecWithStandAlone() && !isEnableMandatoryLocation()) {
            Logger.e("gps@@", "isEnableMandatoryLocation-" + false);
            locationAccessflowROW();
        } else {
            Logger.e("gps@@", "isEnableMandatoryLocation-" + true);
            locationAccessflow();

        }


    }

    /**
     * Called from setContentView when the bio clear fix pref is on. Like
     * checkforTouchId24HoursRule it clears fingerprint login after an auto-login timeout, but it
     * does not require touch ID or fingerprint login to be on.
     */
    private void resetBiometricIfEligible() {

        BetdroidApplication appInstance = BetdroidApplication.instance();
        if (Prefs.getAutoLoginCrdentailsTimeout(appInstance) > 0
                && Utility.isAutoLoginSessionTimeOut(appInstance)) {
            // Login bio setting kill

            Prefs.setFingerprintLogin(this, false);
            Prefs.clearlastLoginTime(this);
            Prefs.dontShowAgainEnabled(this, false);
        }

    }

    /**
     * Installs fresh client instances on the existing WebView and reloads it. This replaces the
     * shared singletons that createWebView set.
     */
    private void reCreateWebView() {
        WebView mWebView = webContainer.getWebView();
        mWebView.evaluateJavascript("navigator.mediaDevices.getUserMedia({ video: true }).then(...).catch(...);", null);

        ParentWebViewClient parentWebViewClient = new ParentWebViewClient();
        parentWebViewClient.init(this, webContainer);

        ParentWebChromeClient parentWebChromeClient = new ParentWebChromeClient();
        parentWebChromeClient.init(webContainer, this);

        mWebView.setWebChromeClient(parentWebChromeClient);
        mWebView.setWebViewClient(parentWebViewClient);
        mWebView.reload();
    }

    public static EpcotAlertDialog.Builder getIdleTimeWarnBuilder(HomeActivityWrapper wrapper) {
        return wrapper.IdleTimeWarnbuilder;
    }

    public static long getIdleForegroundAndBackgroundTime(HomeActivityWrapper wrapper) {
        return wrapper.idleForegroundAndBackgroundTime;
    }

    public static AlertDialog getIdleTimeOutDialog(HomeActivityWrapper wrapper) {
        return wrapper.idleTimeOutDialog;
    }

    public static EpcotAlertDialog.Builder getIdleTimeOutDialogBuilder(HomeActivityWrapper wrapper) {
        return wrapper.idleTimeOutDialogBuilder;
    }

    /**
     * EnvironmentSwitcherPageHelper decides whether the icon and layout are shown.
     */
    private void setEnvironmentSettingsIcon() {
        ImageView envsButton; LinearLayout ll;
        envsButton = findViewById(R.id.btn_envs);
        ll = (LinearLayout) findViewById(R.id.env_settings_layout);

        EnvironmentSwitcherPageHelper.getInstance(this).setEnvironmentSettingsIcon(envsButton,ll);
    }

    /**
     * Stores the current Epcot feature flag, which is false when the config cannot be read.
     */
    private void setEpcotEnabledInPref() {
        Prefs.setEpcotEnabled(this, isEpcotEnabled());
    }

    /**
     * Reads the US-compliance SiteCore parameters. The old popup changes only the warning and
     * timeout messages. The new popup rebuilds every text from parameters or defaults, with "%s"
     * marking the countdown and "%@" becoming a newline.
     */
    private void updateIdleTimeOutSitecoreData(String defaultWarnMsg, String defaultTimeOutMsg) {
        String localTimeOutmsg = null;
        // Assumes SiteCore data is present. initIdleSessions calls this only after checking that.
        UpdatePopUpContent popUpContent = BetdroidApplication.instance().getSiteCoreData().getUsCompliancePopUpContent();

        if (popUpContent != null) {
            HashMap<String, String> siteCoreDataMapFromSpec = popUpContent.getParameters();

            if(siteCoreDataMapFromSpec.containsKey("location_fetch_progress_text") && !siteCoreDataMapFromSpec.get("location_fetch_progress_text").isEmpty()) {
                locationFetchProgressText = siteCoreDataMapFromSpec.get("location_fetch_progress_text");
                updateVelvetecText(locationFetchProgressText);

            }

            if(siteCoreDataMapFromSpec.containsKey("logging_you_text") && !siteCoreDataMapFromSpec.get("logging_you_text").isEmpty()) {
                loginStatusText = siteCoreDataMapFromSpec.get("logging_you_text");
                updateBiometricLoginTransitionText(loginStatusText);

            }

            if(!Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
                if (siteCoreDataMapFromSpec.containsKey("idle_timeout_warn_msg") && !siteCoreDataMapFromSpec.get("idle_timeout_warn_msg").isEmpty()) {
                    localTimeOutmsg = siteCoreDataMapFromSpec.get("idle_timeout_warn_msg");
                    timeOutWarnMsg = localTimeOutmsg;
                }

                if (siteCoreDataMapFromSpec.containsKey("idle_timeout_msg") && !siteCoreDataMapFromSpec.get("idle_timeout_msg").isEmpty()) {
                    localTimeOutmsg = siteCoreDataMapFromSpec.get("idle_timeout_msg");
                    timeOutmsg = localTimeOutmsg;
                }
            }
            else {
                timeOutWarnMsg = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_warn_pop_up_inactive_message",defaultWarnMsg);
                // Example with warning "W", gambling text "G" and phone "P": the text becomes "W
                // %s%@%@G P", and after the replace below "W %s\n\nG P".
                timeOutWarnMsg += " %s"+"%@"+"%@";
                timeOutWarnMsg += getOrDefault(siteCoreDataMapFromSpec,"new_inactive_warn_pop_up_message",timeoutWarnMsgGambling);

                timeOutWarnMsgButtonTitle = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_warn_pop_up_button_title",timeOutWarnMsgButtonTitle);
                timeOutWarnMsgTitle = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_warn_pop_up_title",timeOutWarnMsgTitle);

                timeOutmsg = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_pop_up_message",defaultTimeOutMsg);
                // The phone number is updated before it is appended, so both messages use the new
                // number.
                accountLogoutPhoneNumber = getOrDefault(siteCoreDataMapFromSpec,"account_logout_phone_nunber",accountLogoutPhoneNumber);
                timeOutmsg += " " + accountLogoutPhoneNumber;
                timeOutWarnMsg += " " + accountLogoutPhoneNumber;

                timeOutmsgTitle = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_pop_up_title",timeOutmsgTitle);
                timeOutmsgButtonTitle = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_pop_up_button_title",timeOutmsgButtonTitle);
            }
        }

        UpdatePopUpContent biometricPopupContent = BetdroidApplication.instance().getSiteCoreData().getTouchFaceIdPopUpContent();
        if (biometricPopupContent != null) {
            HashMap<String, String> siteCoreDataMapFromSpec = biometricPopupContent.getParameters();
            // The OK text comes from the touch/face ID popup and keeps its earlier value when
            // missing.
            okText = getOrDefault(siteCoreDataMapFromSpec,"ok",okText);
        }

        // The replace happens after both branches, so the old style is untouched and the new style
        // gets real newlines.
        if(Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
            timeOutmsg = timeOutmsg.replaceAll("%@","\n");
            timeOutWarnMsg = timeOutWarnMsg.replaceAll("%@","\n");
        }

        // Pushes the new texts into the builders that IdleTimeoutTask created. Null builders are
        // skipped.
        updateTimeoutWarnValues();
        updateIdleTimeoutValues();
    }

    private void updateIdleTimeoutValues() {
        if (idleTimeOutDialogBuilder != null) {
            if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
                idleTimeOutDialogBuilder.title(timeOutmsgTitle).spannableMessage(timeOutmsg, accountLogoutPhoneNumber)
                        .isIdleTimeOutDialog(true).positiveButton(timeOutmsgButtonTitle);
            } else {
                idleTimeOutDialogBuilder.message(timeOutmsg)
                        .positiveButton(LocaleHelper.getString(this, R.string.env_btn_ok));
            }
        }
    }

    /**
     * Sends APP_FOREGRND to the casino integration only when the real-time validation config
     * enables it.
     */
    private void sendForegroundEventToCI() {
        FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
        if(
                    featuresConfig != null &&
                    featuresConfig.getRealTimeValidationConfig() != null &&
                    featuresConfig.getRealTimeValidationConfig().isEnableSendingForeGroundEventCI()
        ){
            webContainer.sendToCasinoIntegration(CCBConstants.getFormattedCCBJson("APP_FOREGRND",null));
        }
    }

    /**
     * Starts the stadium location service only when it reports that location is required.
     */
    private void startNevadaLocationService() {
        locationServices = NevadaLocationService.getInstance(this);
        if (locationServices.isLocationRequired()) {
            Logger.e(Logger.Type.Location, "checkAndStartNevadaLocationService");
            locationServices.appStart();
        }

    }

    /**
     * Acts only when online. If the app is allowed, a CountryChangeAlertActivity on top of the
     * first task is closed by launching it again with finishCountryAlertScreen. If not allowed,
     * the alert is shown with the play-store region message and tracked.
     */
    private void startRegioncheckActivity() {
        try {
            if (BetdroidApplication.instance().getNetworkManager().isConnected()) {
                if(AppConfig.instance().getGeneralConfig().isEnableApp() && !InitializeManager.isAppFromPlayMarketAndCountryNotAllowed()) {
                   ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if(am != null){
                        String topTaskName = null;
                        List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                        if(appTasks != null && !appTasks.isEmpty()){
                            topTaskName =  appTasks.get(0).getTaskInfo().topActivity.getClassName();
                        }
                    if(topTaskName != null && topTaskName.equals(CountryChangeAlertActivity.class.getName())){
                            Intent ii = new Intent(this, CountryChangeAlertActivity.class);
                            ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ii.putExtra("finishCountryAlertScreen", true);
                            startActivity(ii);
                        }
                    }
                }
                else{
                    Intent i = new Intent(this, CountryChangeAlertActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("error_message", R.string.error_region_not_allowed_ps);
                    i.putExtra("error_button_text", R.string.site_re_direction_text);
                    startActivity(i);
                    Tracker.handleNotAllowedCountryDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is unregistered when beacons are on or IP-change polling is off. Otherwise either
     * the app's IP-change receiver is removed or the IP service is stopped.
     */
    private void unRegisterIpchangeListeners(){
        if(AppConfig.instance().getFeaturesConfig().isEnableBeacons()){
            return;
        }
        if(!AppConfig.instance().getFeaturesConfig().isiPChangeVelveTecPoll()){
            return;
        }
        if(AppConfig.instance().getFeaturesConfig().isEnableEntainIPDetection()){
            if(BetdroidApplication.instance().ipChangeReciever(this) != null){
                Logger.i(Logger.Type.HomeActivityWrapper, "homeactivty-onDestroy-unregister");
                BetdroidApplication.instance().unregisterReceiver(BetdroidApplication.instance().ipChangeReciever(this));
            }
        }else{
            if(BetdroidApplication.instance().getGeoLocationManager() != null){
                if(BetdroidApplication.instance().getGeoLocationManager().getVelveTecClient() != null && BetdroidApplication.instance().getGeoLocationManager().getVelveTecClient().isMyIpServiceRunning()){
                    BetdroidApplication.instance().getGeoLocationManager().getVelveTecClient().stopMyIpService();
                }
            }
        }

    }


    /**
     * Copies the shake-gesture email settings into prefs. Any exception, such as a missing
     * from-email, is caught and logged.
     */
    private void setUUIDEmailAddressInPref() {
        FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
        if (featuresConfig != null) {
            try {
                if(featuresConfig.getEnableShakeGestureUUID()!= null) {
                    Prefs.setUUIDToEmailAddress(this, featuresConfig.getEnableShakeGestureUUID().getToEmailString());
                    Prefs.setUUIDFromEmailAddress(this, featuresConfig.getEnableShakeGestureUUID().getFromEMail().getMailId());
                    Prefs.setUUIDFromEmailAddressToken(this, featuresConfig.getEnableShakeGestureUUID().getFromEMail().getMailToken());
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }
    private void setEnableShakeGestureUUIDInPref(){
        try {
            Prefs.setEnableShakeGestureUUID(this,AppConfig.instance().getFeaturesConfig().getEnableShakeGestureUUID().isEnableShakeGesture());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public static AlertDialog getIdleTimeOutWarnDialog(HomeActivityWrapper homeActivityWrapper) {
        return homeActivityWrapper.idleTimeOutWarnDialog;
    }

    public static LocationHelper getLocationHelper(HomeActivityWrapper homeActivity) {
        return homeActivity.locationHelper;
    }
    /**
     * On Android 13 and later the primer shows only when the notification click value is 3. That
     * value moves 1 to 2 on a denial without rationale, and 2 to 3 in the next onCreate.
     */
    private void showOSPrimersDilaog(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if(Prefs.getNotificationClickValue(this)==3) {
                checkAndRequestCustomNotificationDlg();
            }
        }else{
            checkAndRequestCustomNotificationDlg();
        }
    }
    /**
     * Version 1 shows the dialog fragment and clears the pending flag only after a successful
     * show. Any other version uses the bottom sheet and clears the flag at once.
     */
    public static void showRateApp(HomeActivity homeActivity) {
        if(AppConfig.instance().getFeaturesConfig().getRateMyAppVersion() == 1) {
            try {
                homeActivity.getHomeFManager().showDialogFragment(RateTheAppDialogFragment.getInstance());
                GTMTracker.getInstance(homeActivity).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppOpen);
                Prefs.setRateAppPending(homeActivity,false);
            } catch (OutOfMemoryError e) {
                Logger2.error("RateApp OOM", e.getMessage());
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }else{
            showRateAppBottomSheet(homeActivity);
            GTMTracker.getInstance(homeActivity).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppOpen);
            Prefs.setRateAppPending(homeActivity,false);
        }
    }
    public static void showNevadaRateApp(HomeActivity homeActivity) {
        if(!homeActivity.isDestroyed()) {
            homeActivity.getHomeFManager().showDialogFragment(new NevadaRateTheAppDialogFragment(homeActivity));
        }
    }
    public static void showRateAppBottomSheet(HomeActivity homeActivity){
        // already shown under its own tag
        if( RateTheAppBottomSheetDialogFragment.getInstance().getTag()!=null && (RateTheAppBottomSheetDialogFragment.getInstance().getTag()
        .equalsIgnoreCase(RateTheAppBottomSheetDialogFragment.class.getCanonicalName()) )){

        }
        else {
            // Handler() binds to the calling thread's looper. The post delays the show and checks
            // the activity state again before showing.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!homeActivity.isFinishing() && !homeActivity.isDestroyed()){
                        RateTheAppBottomSheetDialogFragment.getInstance()
                                .show(homeActivity.getSupportFragmentManager(), RateTheAppBottomSheetDialogFragment.class.getCanonicalName());
                    }
                }
            });
        }
    }

    /**
     * The icon is enabled only when both trimmed values are in their allow lists. It also turns on
     * forced logging and the mock environment setting.
     */
    private void showEnvButtond(ImageView envsButton, LinearLayout layout, ArrayList<String> firstAllowedValues,
            @NonNull ArrayList<String> secondAllowedValues, String firstValue, String secondValue) {
        if (firstValue != null && firstAllowedValues.contains(firstValue.trim())
                && secondValue != null && secondAllowedValues.contains(secondValue.trim())) {
            Prefs.setIsSettingsiconEnabled(this, true);
            Logger2.setForceEnabled(true);
            EnvPrefs.setMockEnvSettingsIcon(this, true);
            enableSettingsIcon(true, envsButton, layout);
            initSettingIconClickEvent(envsButton);
        }
    }

    /**
     * Runs only after the camera flow has started and while the activity is not finishing. It
     * closes the settings dialog once permission is granted, shows it when denied with a rationale
     * still allowed, and reports the result to the page each time.
     */
    private void sendCameraPermStatusToPortal() {

        if (isCameraPermFlowStarted && !isFinishing()){
            boolean permissionGranted = Utility.checkCameraPermissions(this);
            if (cameraPermDialog!=null){
                if (permissionGranted && cameraPermDialog.isShowing()){
                    ActivityHelper.dismissWithCheck(cameraPermDialog);
                }else {
                    if (!permissionGranted && !cameraPermDialog.isShowing()
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")){
                        ActivityHelper.showWithCheck(cameraPermDialog);
                    }
                }
            }

            if (webContainer != null){
                ActivityHelper.sendCameraPermissionResult(webContainer,permissionGranted ? "CAMERA_PERMISSION_GRANTED" : "CAMERA_PERMISSION_DENIED");
            }else {
                Logger.e("nevada@@","webContainer is null");
            }
        }



    }

    /**
     * In the new popup style, logs the user out in both the page and the casino integration and
     * records the idle timeout. The old style sends nothing here.
     */
    private void sendLogOutEvent() {
        if(Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
            webContainer.sendToWeb("{\"eventName\":\"LOGOUT\"}");
            webContainer.sendToCasinoIntegration("{\"eventName\":\"LOGOUT\"}");

            isStartedShowingIdleTimeDlg = true;
            KibanaEventTracker.getInstance().logIdleTimeout();

            setSessionLoggedOut(true);
            checkforTouchId24HoursRule();
        }
    }

    /**
     * Logs the WebView version details to KibanaEventTracker.
     */
    private void sendWebViewInfo(String info){
        KibanaWebView kibanaWebView = new KibanaWebView();
        kibanaWebView.setWebViewInfo(info);
        KibanaEventTracker.getInstance().logWebViewInfo(kibanaWebView);
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE the download is dropped and the permission is requested, so
     * the user must start it again. Otherwise DownloadManager fetches the file with the page's
     * cookies and user agent.
     */
    private void setDownloadListener() {
        if (webContainer.getWebView() != null) {
            webContainer.getWebView().setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    if (ContextCompat.checkSelfPermission(HomeActivityWrapper.this,
                            "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        Utility.checkAndRequestStoragePermissions(HomeActivityWrapper.this);
                    } else {
                        try {
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                            request.setMimeType(mimeType);
                            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                            request.addRequestHeader("User-Agent", userAgent);
                            request.setDescription("Downloading file...");
                            // guessFileName builds the file name from the URL, the content
                            // disposition and the MIME type.
                            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                            request.allowScanningByMediaScanner();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            ((DownloadManager) HomeActivityWrapper.this.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Styles the phone number as a clickable span. LinkMovementMethod is needed so taps on the
     * span reach its click handler.
     */
    private void setStyleSpannableString(String message, AlertDialog dialog, Context context) {
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            SpannableString spannableMessage = mSessionExpiredHelper.spannableString(message, context, accountLogoutPhoneNumber);
            messageView.setText(spannableMessage);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            // "%s" marks where the countdown timer goes
            if (spannableMessage.toString().contains("%s")) {
                mSessionExpiredHelper.replaceStringWithTimer(messageView, spannableMessage, context);
            }
        }
    }

    /**
     * Watches MediaStore image inserts on a background HandlerThread. Each capture is reported
     * with the current page URL on the UI thread.
     */
    private void setupScreenShotObserver(Activity mActivity) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (this.screenshotObserver != null ) {
            Logger.e("ScreenshotObserver", "Observer already registered.");
            return;
        }

        backgroundHandlerThread = new HandlerThread("ScreenshotObserverThread");
        backgroundHandlerThread.start();

        Looper looper = backgroundHandlerThread.getLooper();
        // getLooper returns null when the thread has already quit. The observer is then not
        // created.
        if (looper == null) {
            Logger.e("ScreenshotObserver","Looper is null, cannot create Handler");
            return;
        }

        // Handler.createAsync needs API 28 or later.
        Handler androidScreenCaptureObserverHandler = Handler.createAsync(looper);

        screenshotObserver = new ScreenshotObserver(mActivity, androidScreenCaptureObserverHandler, new ScreenshotObserver.OnScreenshotCapturedListener() {
            @Override
            public void onScreenshotCaptured() {
                mActivity.runOnUiThread(()-> {
                if (webContainer != null && webContainer.getWebView() != null) {
                    Logger.e("ScreenshotObserver","onScreenshotCaptured");
                    FirebaseEventHelper.sendScreenShotEvent("screen_shot",webContainer.getWebView().getUrl());
                } else {
                    Logger.e("ScreenshotObserver","WebView or webContainer is null. Cannot send screenshot event.");
                }
            });
            }
        });

        getContentResolver().registerContentObserver(uri, true, screenshotObserver);
        // Marks the activity as resumed so the observer treats new screenshots as foreground
        // captures.
        this.isOnResume = true;
        Logger.e("ScreenshotObserver","Observer registered.");

    }

    /**
     * Pushes the current warning texts into the warning builder. The new style adds a title and
     * styled phone number, and the old style uses a plain message with an OK button.
     */
    private void updateTimeoutWarnValues() {
        if (IdleTimeWarnbuilder != null) {
            if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
                IdleTimeWarnbuilder.spannableMessage(timeOutWarnMsg, accountLogoutPhoneNumber)
                        .title(timeOutWarnMsgTitle)
                        .positiveButton(timeOutWarnMsgButtonTitle);
            } else
                IdleTimeWarnbuilder.message(timeOutWarnMsg)
                        .positiveButton(LocaleHelper.getString(this, R.string.env_btn_ok));
        }
    }

    /**
     * Runs on a version code change: it resets rating state and counters and refreshes the local
     * database. For example, going from 41 to 42 stores 42, so the reset happens once per upgrade.
     */
    private void updateVersionChangePrefs() {
        int currentVersionCode = ActivityHelper.versionCode(this);
        if (currentVersionCode != Prefs.getVersionCode(this)) {
            // Application UPGRADE?
            // Clear Existing ratings
            Prefs.setVersionCode(this, currentVersionCode);
            Prefs.setRatingGiven(this, false);
            Prefs.setSliderAnimated(this, false);
            Prefs.incrementLaunchCount(this, true);
            Prefs.incrementCancelCount(this, true);
            Prefs.clearRatingFeedback(this);
            try {
                if (BwinProvider.getInstance() != null)
                    BwinProvider.getInstance().refreshLocalDB(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isEventReadyLoginBack(HomeActivityWrapper wrapper) {
        return wrapper.mIsEventReadyLoginBack;
    }

    public static SessionExpiredHelper getSessionExpiredHelper(HomeActivityWrapper wrapper) {
        return wrapper.mSessionExpiredHelper;
    }

    public static ValueCallback getUploadMessages(HomeActivityWrapper wrapper) {
        return wrapper.mUploadMessages;
    }

    public static NevadaCcbHandler getNevadaCcbHandler(HomeActivityWrapper wrapper) {
        return wrapper.nevadaCcbHandler;
    }

    public static AlertDialog getNewLocaPermiInfoDialog(HomeActivityWrapper wrapper) {
        return wrapper.newLocaPermiInfoDialog;
    }


    /**
     * Called for every message seen by the observer that createWebView adds for non-standalone
     * brands. Does nothing here.
     */
    public void InitiateRiskAssessmentHandler(JSONObject jsonObject) {
    }

    /**
     * Called in createWebView after the core observers and before the KYC, Onfido and notification
     * observers.
     */
    public abstract void addObservers(WebContainer webContainer);

    /**
     * Creates the stadium CCB handler and registers it with the container. createWebView calls it
     * once.
     */
    public void addObserversForNevada() {
        nevadaCcbHandler = new NevadaCcbHandler(this);
        webContainer.addObserver(nevadaCcbHandler, true);
    }

    /**
     * Fetches Dynacon config on a background thread, copies each section into AppConfig, then
     * shows the not-allowed alert on the main handler for result 2 or 4. The two cases use the
     * same message and differ only in the tracker call.
     */
    public void checkForRegionChanges() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                BackgroundJob<DynaconConfigInfo> loadTask = new DynaconConfigLoadTask(true);
                loadTask.doUpdate();
                DynaconConfigInfo info = (DynaconConfigInfo) loadTask.getInfo();
                // A null info ends the check and leaves the config unchanged.
                if (info == null) //error happened
                    return;
                InitializeManager.getInstance().updateRegion(info.geoLocationData);
                AppConfig.instance().setTrackerConfig(info.trackerConfig);
                AppConfig.instance().setCashierConfig(info.cashierConfig);
                AppConfig.instance().setFeaturesConfig(info.featuresConfig);
                AppConfig.instance().setFeedbackConfig(info.feedbackConfig);
                AppConfig.instance().setSiblingsConfig(info.siblingsConfig);
                AppConfig.instance().setNoGeoblockConfig(info.noGeoblockConfig);
                AppConfig.instance().setNoMobileSiteButtonConfig(info.noMobileSiteButtonConfig);
                AppConfig.instance().setPortalConfig(info.portalConfig);
                AppConfig.instance().setServicesConfig(info.servicesConfig);
                AppConfig.instance().setSiteCoreConfig(info.siteCoreConfig);
                AppConfig.instance().setSliderGameConfig(info.sliderGameConfig);
                AppConfig.instance().setSensitivePageConfig(info.sensitivePageConfig);
                AppConfig.instance().setSensitiveSliderGameConfig(info.sensitiveSlideGameConfig);
                AppConfig.instance().setForceHeaderConfig(info.forceHeaderConfig);
                AppConfig.instance().setPlayMarketConfig(info.playMarketConfig);
                AppConfig.instance().setCustomChromeTabsConfig(info.customChromeTabsConfig);
                AppConfig.instance().setGeneralConfig(info.generalConfig);
                final int dialogIdToShow = InitializeManager.getDialogAccordingToRegionCheck();
                BetdroidApplication.instance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogIdToShow == 2) {
                            Intent intent = new Intent(BetdroidApplication.instance(), CountryChangeAlertActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("error_message", R.string.error_region_not_allowed);
                            intent.putExtra("error_button_text", R.string.site_re_direction_text);
                            BetdroidApplication.instance().startActivity(intent);
                            Tracker.handleNotAllowedCountryDialog();
                        } else if (dialogIdToShow == 4) {
                            Intent intent = new Intent(BetdroidApplication.instance(), CountryChangeAlertActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("error_message", R.string.error_region_not_allowed);
                            intent.putExtra("error_button_text", R.string.site_re_direction_text);
                            BetdroidApplication.instance().startActivity(intent);
                            Tracker.handleAppNotAllowedInCountryDialog();
                        }


                    }
                });

            }
        }).start();
    }

    /**
     * Drops any stored WebView permission request without granting or denying it.
     */
    public void clearPendingRequest() {
        ParentWebChromeClient.getInstance().setPendingRequest(null);
    }

    /**
     * Builds the WebView and container, attaches the shared clients, registers every observer,
     * picks the starting URL and loads it. Any exception, including a missing WebView package,
     * goes to handleWebViewNotInstalled.
     */
    public void createWebView() {
        try {
            WebViewHelper.setEnableWebViewInspect(this);
            BWinWebView webView = new BWinWebView(this);
            webContainer = new WebContainer(this, webView);

            // The view and chrome clients are singletons. init links them to this container before
            // they are attached.
            ParentWebViewClient webViewClient = ParentWebViewClient.getInstance();
            webViewClient.init(this, webContainer);

            ParentWebChromeClient webChromeClient = ParentWebChromeClient.getInstance();
            webChromeClient.init(webContainer, this);
            webView.setWebChromeClient(webChromeClient);

            webView.setWebViewClient(webViewClient);

            sendWebViewInfo(CCBConstants.getWebViewVersionDetails(webView));

            BwinLanguage.updateLocale(this);
            webContainer.addObserver(new CCBInitlizeHandler(this, webContainer), true);
            webContainer.addObserver(getLoginHandler(), false);
            webContainer.addObserver(getLogoutHandler(), false);

            if (BetdroidApplication.instance().getBrandConfig().isVelveTecRequired())
                webContainer.addObserver(new TriggertGeoLocationHandler(this), false);
            if (BetdroidApplication.instance().getBrandConfig().hasNativeLogin()) {
                webContainer.addObserver(getNativeLoginHandler(), true);
            }

            mFastLoginHandler = new FastLoginHandler(this);
            webContainer.addObserver(mFastLoginHandler, true);

            if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp())
                webContainer.addObserver(new StateSwitcherHandler(this, webContainer), true);

            webContainer.addObserver(new TrackingEventHandler(this), false);
            webContainer.addObserver(new ValidateCCBHandler(this), false);
            webContainer.addObserver(new DownloadHandler(this), false);
            if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp())
                webContainer.addObserver(new AbstractWebMessageObserver() {
                    public boolean isValidCCB(String url) {
                        return false;
                    }

                    @Override
                    public void messageFromWeb(JSONObject json) {
                        InitiateRiskAssessmentHandler(json);
                    }
                }, true);
            webContainer.addObserver(new UploadDocHandler(this), true);

            webContainer.addObserver(new ForceHeaderHandler() {
                @Override
                public void onVisibilityChange(boolean show, boolean showBackButton) {
                    if (!(SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance()))) {
                        toolbarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                        toolbarLayout.findViewById(R.id.toolbar_back).setVisibility(showBackButton ? View.VISIBLE : View.GONE);
                    }
                }
            }, true);
            webContainer.addObserver(new DataMigrationHandler(this), true);
            webContainer.addObserver(DeepLinkHandler.getInstance(this), true);
            webContainer.addObserver(WMIDHandler.getInstance(this, webContainer), true);
            webContainer.addObserver(new ApplicationSettingsHandler(this), true);
            webContainer.addObserver(new LanguageSwitchHandler(this), false);
            webContainer.addObserver(new LoginFailHandler(this), false);
            webContainer.addObserver(new RememberMeFailHandler(this), false);
            webContainer.addObserver(new PasswordUpdateHandler(this), false);
            webContainer.addObserver(ShareIntentHandler.getInstance(this), true);
            webContainer.addObserver(new KycProcessInitlizeHandler(this), false);
            webContainer.addObserver(new AppInitilizedHandler(this, webContainer), false);
            webContainer.addObserver(new LoginInterceptorHandler(this), false);
            webContainer.addObserver(new FeatureloadedHandler(this, webContainer), false);
            webContainer.addObserver(new OpenMapsHandler(this), false);
            webContainer.addObserver(KycBeaconsPoolingHandler.getInstance(this), true);
            // Subclass observers are added here, so they come after the handlers above in
            // registration order.
            addObservers(webContainer);
            webContainer.addObserver(new AbstractWebMessageObserver() {
                public boolean isValidCCB(String url) {
                    return false;
                }

                @Override
                public void messageFromWeb(JSONObject jsonObject) {
                    kycMessageFromWeb(jsonObject);
                }
            }, true);

            webContainer.addObserver(new AbstractWebMessageObserver() {
                public boolean isValidCCB(String url) {
                    return false;
                }

                @Override
                public void messageFromWeb(JSONObject jsonObject) {
                    onfidoMessage(jsonObject);
                }
            }, true);

            deviceNFHandler = new DeviceNotificationsHandler(this, webContainer);

            webContainer.addObserver(deviceNFHandler, true);
            webContainer.addObserver(new GPayHandler(this), true);

            osPrimerHandler = OSPrimerHandler.getInstance(this, webContainer);
            osPrimerHandler.setWebContainer(webContainer);
            webContainer.addObserver(osPrimerHandler, false);

            webContainer.addObserver(SensitivePageHandler.getInstance(this), true);

            webContainer.addObserver(new RegistrationHandler(this), false);
            webContainer.addObserver(new GameActiveHandler(this), false);
            webContainer.addObserver(new GetGeoLocationHandler(this, webContainer), false);

            webContainer.addObserver(new GameCloseHandler(this), false);
            webContainer.addObserver(new GameExitHandler(this), false);

            // Removes itself after the first matching event, so the deep link and fingerprint work
            // runs once per container.
            webContainer.addObserver(new OneTimePageLoadHandler(), true);
            webContainer.addObserver(new SplashDismissHandler(this, webContainer), false);
            webContainer.addObserver(new PreviewPDFDownloadHandler(this), false);
            webContainer.addObserver(new MasterAccountDetailsHandler(this, webContainer), false);
            addObserversForNevada();
            if (!BetdroidApplication.instance().getBrandConfig().hasNativeLogin())
                webContainer.addObserver(new NevadaLoginHandler(this), true);
            webContainer.addObserver(new NevadaDepositHandler(this), true);
            webContainer.addObserver(new NevadaWithdrawlHandler(this), true);
            webContainer.addObserver(new NevadaOpenContests(this), true);
            // The message handler, listener and file chooser handler are set after the observers
            // but before the first load.
            webContainer.setMessageHandler(WrapperUrlLoadingHandler.getInstance(this, webContainer));
            webContainer.setListener(new HomeActivityWebContainerListener(this));
            webContainer.setFileChooserHandler(new FileChooserHandler());
            setDownloadListener();
            webContainer.setEnabled(Prefs.isEnableCCBInjection(this));
            // Starts from the stored lobby URL. For non-standalone brands without a stored unified
            // base URL and access ID, the state-switch URL replaces it.
            orignalUrl = Prefs.getLobbyurl(BetdroidApplication.instance());
            String lobbyUrl = null;

            if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp())
                if (!Prefs.checkForUnifiedLastStateBaseUrlAndAccessID(this))
                    orignalUrl = Prefs.getStateSwitchUrl(BetdroidApplication.instance());
            // URL choice: an invalid state gets the state-switch form, logged-in or registered
            // users get the plain constructed URL, and everyone else gets tracking text added when
            // it is non-empty.
            if (!TextUtils.isEmpty(orignalUrl)) {
                if (!BetdroidApplication.instance().isValidSate()) {
                    lobbyUrl = Utility.constructURLStateSwitch(orignalUrl);
                } else if (Prefs.getIsLoggedIn().equalsIgnoreCase("isLoggedIn") || Prefs.isRegistrationDone().equalsIgnoreCase("isRegistration")) {
                    lobbyUrl = Utility.constructURL(orignalUrl);
                } else {
                    String trackingUrl = Utility.constructTrackingURL(false, this);
                    if (!(TextUtils.isEmpty(trackingUrl))) {
                        lobbyUrl = Utility.constructURL(orignalUrl) + trackingUrl;
                    } else {
                        lobbyUrl = Utility.constructURL(orignalUrl);
                    }
                }
            }
            Logger.e(Logger.Type.Performancre,"url getting loaded on webview preload before = "+lobbyUrl+"  "+ SingleInitConfig.LANDING_URL);
                try {
                    // The stadium state overrides every choice above with the landing URL. Any
                    // exception here keeps the earlier URL.
                    if (SingleInitConfig.instance().checkCurrentStateIsStadium(HomeActivityWrapper.this)) {
                        lobbyUrl = SingleInitConfig.LANDING_URL;
                        Logger.e(Logger.Type.Performancre,"Landing Urlll = "+lobbyUrl);
                    }
                }catch (Exception e){

                }

            // Records the load start time used by WebViewState.
            WebViewState.lastEventMillis = System.currentTimeMillis();
            // An environment URL, when present, replaces the lobby URL
            String envUrl = loadEnvUrl(lobbyUrl);
            if (!TextUtils.isEmpty(envUrl)) {
                lobbyUrl = envUrl;
            }
            Logger.e(Logger.Type.Performancre,"url getting loaded on webview preload= "+lobbyUrl);

            if (!TextUtils.isEmpty(lobbyUrl)) {
                LastKnownProduct lastKnownProduct
                        = null;
                if (!TextUtils.isEmpty(Prefs.getLastKnownProductData(this))) {
                    lastKnownProduct =
                            new Gson().fromJson(Prefs.getLastKnownProductData(this), LastKnownProduct.class);
                }
                // With last-known-product enabled and a stored product URL, the lobby URL's query
                // is appended with "&" or "?". For example, product "p?x=1" and lobby query "a=2"
                // load "p?x=1&a=2".
                if (lastKnownProduct != null && lastKnownProduct.isEnableLastKnwonProduct() ) {
                    URL currentUrl = new URL(lobbyUrl);
                    String lastKnownProductUrl = Prefs.getLastknownProductUrl(this);
                    if (!TextUtils.isEmpty(lastKnownProductUrl)) {
                        if (lastKnownProductUrl.contains("?")) {
                            loadUrl(lastKnownProductUrl + "&" + currentUrl.getQuery());
                        } else {
                            loadUrl(lastKnownProductUrl + "?" + currentUrl.getQuery());
                        }

                    } else {
                        loadUrl(lobbyUrl);
                    }
                } else {
                    loadUrl(lobbyUrl);
                }
            }

        } catch (Exception e) {
            WebViewHelper.handleWebViewNotInstalled(this, e);
        }
    }

    /**
     * Hides the splash only for events that carry the dismiss flag. isSplashVisble posts events
     * without it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissSplash(final DismissSplashEvent event) {
        if (event.isSplashDismiss()) {
            Logger.e("HomeActivityWrapper", "DismissSplashEvent event recevied");
            hideSplashScreen();
        }
    }

    /**
     * Posts a not-dismiss event and shows the splash view again, restarting the animation when the
     * AVD splash is in use.
     */
    public void isSplashVisble() {
        BetdroidApplication.instance().getEventBus().sendEvent(new DismissSplashEvent(false));
        if (mSplashView != null) {
            mSplashView.setVisibility(View.VISIBLE);
            if (isShouldShowAvd()) {
                initializeAvd();
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.P)
    public void handleDisplayCutOut() {
        Window window = getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        String key = null;
        switch (attributes.layoutInDisplayCutoutMode) {
            case WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT:
                key = "default";
                break;
            case WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES:
                key = "short_edge";
                break;
            case WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER:
                key = "never";
        }
        if (key != null) {
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }
    }

    /**
     * Runs the base UI setup and then the version-change reset.
     */
    @Override
    public void initializeUI(HomeActivityWrapper homeActivityWrapper) {
        super.initializeUI(homeActivityWrapper);
        updateVersionChangePrefs();
    }

    public boolean isCameraPermFlowStarted() {
        return isCameraPermFlowStarted;
    }

    public void handleNavedaApiException(ApiFaultReason apiFaultReason) {
    }

    public boolean isIdleTimeoutLoginClicked() {
        return isIdleTimeoutLoginClicked;
    }


    public boolean isFTDTriggered() {
        return isFTDTriggered;
    }

    public AlertDialog getIdleTimeOutDialog() {
        return idleTimeOutDialog;
    }

    public boolean isIsEventReadyLoginBack() {
        return mIsEventReadyLoginBack;
    }

    public IdleTimeoutTask getIdleTimeoutTask() {
        return idleTimeoutTask;
    }

    /**
     * Deletes every file in the capture directory that createFileName writes to. Subdirectories
     * with content are left.
     */
    public void deleteFiles() {


        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (externalFilesDir != null) {
            File[] listFiles = externalFilesDir.listFiles();

            for (File file : listFiles) {
                file.delete();
            }
        }
    }

    public boolean isStartedShowingIdleTimeDlg() {
        return isStartedShowingIdleTimeDlg;
    }

    public EpcotAlertDialog.Builder getCameraDialogBuilder() {
        return cameraDialogBuilder;
    }

    public AlertDialog getCameraPermDialog() {
        return cameraPermDialog;
    }

    /**
     * Builds the camera-permission settings dialog with SiteCore texts or resource defaults. Like
     * the Bluetooth dialog, the builder and dialog are created once and reused.
     */
    public void initCameraDialog() {
        String cameraPermissionTitle = getPopupContent(BetdroidApplication.instance().getSiteCoreData(), "camera_permission_title");
        String cameraPermissionDesc = getPopupContent(BetdroidApplication.instance().getSiteCoreData(), "camera_permission_description");
        String cameraPermOkButton = getPopupContent(BetdroidApplication.instance().getSiteCoreData(), "Go to settings");


        if (TextUtils.isEmpty(cameraPermissionTitle)) {
            cameraPermissionTitle = getString(R.string.camera_permission_title);
        }
        if (TextUtils.isEmpty(cameraPermissionDesc)) {
            cameraPermissionDesc = getString(R.string.camera_permission_description);
        }
        if (TextUtils.isEmpty(cameraPermOkButton)) {
            cameraPermOkButton = getString(R.string.camera_ok_button);
        }

        if (cameraDialogBuilder == null) {
            cameraDialogBuilder = new EpcotAlertDialog.Builder(this)
                    .title(cameraPermissionTitle)
                    .message(cameraPermissionDesc)
                    .positiveButton(cameraPermOkButton).setListener(() -> openAppSettingsFromCamera());
        }
        if (cameraDialogBuilder != null && cameraPermDialog == null) {
            cameraPermDialog = cameraDialogBuilder.build().create();
        }


    }

    /**
     * Returns the configured close-button flag. When the config path throws, the icon is shown.
     */
    public boolean getCancelIconStatus() {
        try {
            if (AppConfig.instance().getFeaturesConfig().getInActiveSession().getShowCloseButton()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Builds the idle texts for the active popup style, creates the idle and session tasks when
     * the state is valid, and applies SiteCore overrides when data exists. Any failure is logged
     * and leaves the fields as they were.
     */
    public void initIdleSessions() {
        try {
            timeOutWarnMsgOriginal = LocaleHelper.getString(this, R.string.time_out_warnmsg_original);
            timeOutmsgOriginal = this.getResources().getString(R.string.time_out_msg_original);

            Logger.i(Logger.Type.HomeActivityWrapper, "access on setcontentview");
            if (!Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {

                timeOutWarnMsg = LocaleHelper.getString(this, R.string.idle_timeout_warn_msg);
                timeOutmsg = LocaleHelper.getString(this, R.string.idle_timeout_msg);

            } else {
                timeoutWarnMsgGambling = this.getResources().getString(R.string.timeout_warnmsg_gambling);
                accountLogoutPhoneNumber = this.getResources().getString(R.string.account_logout_phone_number);
                // Example with original "O", gambling "G" and phone "P": the warning becomes "O
                // %s%@%@G P", and after the replace "O %s\n\nG P".
                timeOutWarnMsg = timeOutWarnMsgOriginal + " %s" + "%@%@" + timeoutWarnMsgGambling + " " + accountLogoutPhoneNumber;
                timeOutmsg = timeOutmsgOriginal + " " + accountLogoutPhoneNumber;
                timeOutmsgTitle = this.getResources().getString(R.string.timeout_msg_title);
                timeOutmsgButtonTitle = this.getResources().getString(R.string.timeout_msg_button_title);
                timeOutWarnMsgButtonTitle = this.getResources().getString(R.string.timeout_warnmsg_button_title);
                timeOutWarnMsgTitle = this.getResources().getString(R.string.timeout_warnmsg_title);
                timeOutmsg = timeOutmsg.replaceAll("%@", "\n");
                timeOutWarnMsg = timeOutWarnMsg.replaceAll("%@", "\n");
            }

            // Tasks are created once and only in a valid state. They keep the dialogs built at
            // creation, and later text changes reach them through the update methods.
            if (BetdroidApplication.instance().isValidSate()) {
                if (idleTimeoutTask == null) {
                    idleTimeoutTask = new IdleTimeoutTask(this, webContainer, timeOutmsg, timeOutWarnMsg);
                }
                if (sessionTimeMonitorTask == null) {
                    sessionTimeMonitorTask = new SessionTimeMonitorTask(this);

                }
            }
            if (BetdroidApplication.instance().getSiteCoreData() != null) {
                updateIdleTimeOutSitecoreData(timeOutWarnMsgOriginal, timeOutmsgOriginal);
            }
        } catch (Exception e) {
            Logger.e(Logger.Type.Crashlytics, "IdleTimeOut&SessionTimeout-Intilization");
        }
    }


    /**
     * Primer dialog callbacks. Each logs the choice and forwards it to the handler that
     * createWebView attached.
     */
    public void doNegativeClick() {
        KibanaEventTracker.getInstance().logOSPrimersDialogGotitEvent();
        osPrimerHandler.doNegativeClick();
    }

    public void doPositiveClick() {
        KibanaEventTracker.getInstance().logOSPrimersDialogGotoSettingsEvent();
        osPrimerHandler.doPositiveClick();
    }

    public void doPositiveclickBottomDialog() {
        KibanaEventTracker.getInstance().logOSPrimersDialogAllowEvent();
        osPrimerHandler.doPositiveClickBottomDialog();
    }

    public void doLaterClick() {
        KibanaEventTracker.getInstance().logOSPrimersDialogLaterEvent();
        osPrimerHandler.savePreferanceforDialog();
    }

    public void doCloseClick() {
        KibanaEventTracker.getInstance().logOSPrimersDialogCloseEvent();
        osPrimerHandler.savePreferanceforDialog();

    }

    /**
     * Educational dialog before the location request. Its button requests permission only when it
     * is still missing. The texts come from SiteCore, with resource defaults for empty values.
     */
    public void initLocationPopUpFlow() {
        String playStoreDescription = "";
        String playStoreTitle = "";
        String okButtonText = "";
        boolean enableCancelButton = AppConfig.instance().getGeneralConfig().isEnableShowLaterButton();
        if (BetdroidApplication.instance().getSiteCoreData() != null) {
            if (BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent() != null) {
                playStoreDescription = BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent("educational_popup_description");
                playStoreTitle = BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent("educational_popup_title");
                okButtonText = BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent("educational_popup_ok_button_text");
            }
        } else Logger.e(Logger.Type.Sitecore, "Null");
        if (TextUtils.isEmpty(playStoreDescription))
            playStoreDescription = getString(R.string.educational_popup_desc);
        if (TextUtils.isEmpty(playStoreTitle))
            playStoreTitle = getString(R.string.educational_popup_title);
        if (TextUtils.isEmpty(okButtonText))
            okButtonText = getString(R.string.educational_popup_Ok);

        EpcotAlertDialog dialog = new EpcotAlertDialog.Builder(this)
                .title(playStoreTitle)
                .message(playStoreDescription)
                .positiveButton(okButtonText).setListener(() -> requestLocationPermissionIfNeeded()).build();
        dialog.show();

    }

    /**
     * Standalone version of the educational dialog. Its button also requests only when permission
     * is still missing.
     */
    public void initLocationPopUpFlowROW() {
        String playStoreDescription = "";
        String playStoreTitle = "";
        String okButtonText = "";
        String cancelButtonText = "";

        boolean isLocationpopuprow = AppConfig.instance().getGeneralConfig().isEnableShowLaterButton();
        if (BetdroidApplication.instance().getSiteCoreData() != null) {
            if (BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent() != null) {
                playStoreDescription = BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent("educational_popup_description");
                playStoreTitle = BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent("educational_popup_title");
                okButtonText = BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent("educational_popup_ok_button_text");
                cancelButtonText = BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent("educational_popup_cancel_button_text");
            }
        }

        if (TextUtils.isEmpty(playStoreDescription))
            playStoreDescription = getString(R.string.educational_popup_desc);
        if (TextUtils.isEmpty(playStoreTitle))
            playStoreTitle = getString(R.string.educational_popup_title);
        if (TextUtils.isEmpty(okButtonText))
            okButtonText = getString(R.string.educational_popup_Ok);
        if (TextUtils.isEmpty(cancelButtonText))
            cancelButtonText = getString(R.string.educational_popup_cancel);
        EpcotAlertDialog dialog = new EpcotAlertDialog.Builder(this)
                .title(playStoreTitle)
                .message(playStoreDescription)
                .positiveButton(okButtonText).setListener(() -> requestLocationPermissionIfNeededRow()).build();
        dialog.show();

    }


    public boolean isGameClosed() {
        return isGameClosed;
    }

    public boolean isEmptyTrackingUrlLoaded() {
        return isEmptyTrackingUrlLoaded;
    }

    public boolean isBiometricDisplayed() {
        return isBiometricDisplayed;
    }

    public boolean isBiometricFlowStarted() {
        return isBiometricFlowStarted;
    }

    /**
     * Does nothing unless remember-me is on. Without fingerprint access it asks the page to open
     * its login screen and records that the login page was opened.
     */
    public void doOnRememberMeLoginFailed() {
        if ((!Prefs.getRememberMeEnabledFlag(BetdroidApplication.instance()))) {
            return;
        }
        if (!mFastLoginHandler.checkFingerIdAccess()) {
            JSONObject messageObject = null;
            try {
                messageObject = new JSONObject();
                messageObject.put("eventName", "OPEN_LOGIN_SCREEN");
                mFastLoginHandler.getWebContainerCallback().sendToWeb(messageObject.toString());
                AutoLoginHelper.getInstance().setOpenedLoginPage(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    /**
     * Asks Play Services whether device settings meet a low-power request. When resolution is
     * required it shows the system dialog, whose answer comes back to onActivityResult with
     * NEW_REQUEST_CHECK_SETTINGS.
     */
    public void enableLocationservice() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // setAlwaysShow shows the dialog without a "never" option.
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {


                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // All location settings are satisfied.
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied, but can be fixed by showing the
                            // user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult().
                                resolvable.startResolutionForResult(HomeActivityWrapper.this, LocationHelper.NEW_REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Info dialog after the service dialog is cancelled. onLocationServiceInfoAction decides
     * whether its button only closes it or opens settings.
     */
    public AlertDialog epcotEnabledLocationServiceInfoDialog(SiteCoreData siteCoreData, String title, String content) {

        newLocationServiceInfoDialog = new EpcotAlertDialog.Builder(this)
                .title(title)
                .message(content)
                .positiveButton(getPopupContent(siteCoreData, "ok_button"))
                .setListener(() -> onLocationServiceInfoAction()).build().create();
        return newLocationServiceInfoDialog;


    }

    /**
     * The settings button opens app permission settings. Cancel swaps this dialog for the blocking
     * info dialog.
     */
    public AlertDialog epcotEnabledLocationPermissionDialog(SiteCoreData siteCoreData, String content) {

        newLocationPermitionDialog = new EpcotAlertDialog.Builder(this)
                .message(content)
                .positiveButton(getPopupContent(siteCoreData, "settings_button"))
                .negativeButton(getPopupContent(siteCoreData, "cancel_button"))
                .setListener(new DialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        // The listener reads the dialog through the static getter, so it acts on
                        // whatever the field holds at click time.
                        getNewLocationPermitionDialog(HomeActivityWrapper.this).dismiss();
                        gotoLocationPermissionSettings();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        getNewLocationPermitionDialog(HomeActivityWrapper.this).dismiss();
                        ActivityHelper.showWithCheck(getNewLocaPermiInfoDialog(HomeActivityWrapper.this));
                    }
                }).build().create();
        return newLocationPermitionDialog;


    }

    public AlertDialog epcotEnabledLocationInfoDialog(SiteCoreData siteCoreData, String title, String content) {

        // Info dialog shown after the permission dialog is cancelled. It is built again on every
        // call and replaces the field.
        newLocaPermiInfoDialog = new EpcotAlertDialog.Builder(this)
                .title(title)
                .message(content)
                .positiveButton(getPopupContent(siteCoreData, "ok_button"))
                .setListener(new DialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        // When the popup blocker is enabled or VelveTec is required, the user is
                        // sent to settings and the dialog is not dismissed, so it stays on screen.
                        // Otherwise it is only dismissed.
                        if (AppConfig.instance().getGeneralConfig().isEnableLocationPopUpBlocker() || BetdroidApplication.instance().getBrandConfig().isVelveTecRequired()) {
                            gotoLocationPermissionSettings();
                        } else {
                            getNewLocaPermiInfoDialog(HomeActivityWrapper.this).dismiss();
                        }
                    }
                }).build().create();
        return newLocaPermiInfoDialog;


    }

    /**
     * The settings button opens the location service settings. Cancel shows the service info
     * dialog instead.
     */
    public AlertDialog epcotEnabledLocationServiceDialog(SiteCoreData siteCoreData, String content) {

        newLocatServiceDialog = new EpcotAlertDialog.Builder(this)
                .message(content)
                .positiveButton(getPopupContent(siteCoreData, "settings_button"))
                .negativeButton(getPopupContent(siteCoreData, "cancel_button"))
                .setListener(new DialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {

                        getNewLocatServiceDialog(HomeActivityWrapper.this).dismiss();
                        ActivityHelper.gotoLocationSerViceSettings(HomeActivityWrapper.this);

                    }

                    @Override
                    public void onNegativeButtonClick() {
                        getNewLocatServiceDialog(HomeActivityWrapper.this).dismiss();
                        ActivityHelper.showWithCheck(getNewLocationServiceInfoDialog(HomeActivityWrapper.this));
                    }
                }).build().create();
        return newLocatServiceDialog;


    }

    /**
     * Builds the sliding menu around the home content. Sliding is enabled only while the menu is
     * showing, so the starting state follows isMenuShowing.
     */
    public View initializeContentSingle() {
        SlidingMenuView sampleView = new SlidingMenuView(this);
        sampleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sampleView.setMode(0);

        sampleView.setTouchModeAbove(1);
        sampleView.setTouchModeBehind(1);

        sampleView.setShadowWidth(getPixelForDP(10));

        sampleView.setBehindWidthInPercents();

        sampleView.setBehindScrollScale(0.15f);
        sampleView.setFadeDegree(0.75f);
        sampleView.setContent(R.layout.home_content);

        sampleView.setMenu(R.layout.app_menu_layout);
        sampleView.setOnClosedListener(this);
        sampleView.setOnOpenedListener(this);
        sampleView.setOnOpenListener(this);
        sampleView.setOnCloseListener(this);

        sampleView.setSlidingEnabled(sampleView.isMenuShowing());

        ActivityHelper.initializeView(this, sampleView);


        return sampleView;
    }

    public boolean isVenmoEnabled() {
        return Prefs.isEnableVenmoSDK(BetdroidApplication.instance());
    }

    /**
     * Updates the idle and session durations and sets the WebView refresh count once per
     * fresh-launch flag. It then refreshes the WebView on the UI thread, because this callback may
     * arrive off it.
     */
    @Override
    public void onConfigObtained(final AppConfig config) {
        super.onConfigObtained(config);
        if (idleTimeoutTask != null) {
            idleTimeoutTask.setUpdatedDynaconData();
        }
        if (sessionTimeMonitorTask != null) {
            sessionTimeMonitorTask.setUpdatedDynaconData();
        }
        // When the fresh-launch pref is false, the count is set and the pref is then set true, so
        // this runs once until the pref is reset.
        if (!Prefs.isAPPFreshLaunch(this)) {
            UiHelper.setWebViewRefreshCount(config.getFeaturesConfig());
            Prefs.setAPPFreshLaunch(this, true);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityHelper.refreshWebView(config, HomeActivityWrapper.this, webContainer);
            }
        });
        if (config.getTrackerConfig() != null) {
            DortaTixConfig dortaTixConfig = config.getTrackerConfig().getDortatixConfig();
            // Credentials are set only when both values are present; otherwise Dortatix keeps
            // whatever it had.
            if (dortaTixConfig != null && dortaTixConfig.getDortatixCredentials() != null && dortaTixConfig.getMobileCredentials() != null)
                DortatixManager.setCredentials(dortaTixConfig.getDortatixCredentials(), dortaTixConfig.getMobileCredentials());
        }
    }

    /**
     * Sets up the splash and location flow, creates the web view before the base onCreate, then
     * registers receivers, listeners and the result launcher.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isShouldShowAvd())
            initializeSplashScreenView();

        // Non-standalone brands start the location flow before the web view exists. Its dialogs
        // use only the activity context.
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp())
            locationAccessflow();

        Logger.e("showmm", "HomeactivtiyWrapper-onCreate");
        this.savedInstanceState = savedInstanceState;
        homeActivityWrapper = this;
        mSessionExpiredHelper = new SessionExpiredHelper();
        createWebView();
        WebViewHelper.initWebViewController(this);


        // Passes null rather than the saved bundle, so HomeActivity's onCreate never restores from
        // saved state; the real bundle is kept in the field and still goes to
        // DortatixManager.handleDeepLink.
        super.onCreate(null);
        // Moves the notification click value from 2 to 3, which lets showOSPrimersDilaog show the
        // primer on Android 13 and later.
        if (Prefs.getNotificationClickValue(HomeActivityWrapper.this) == 2) {
            Prefs.setNotificationClickValue(HomeActivityWrapper.this, 3);
        }
        // FLAG_SECURE is applied only when both the VelveTec and screen capture prefs are on.
        if (Prefs.isEnableVelveTec(BetdroidApplication.instance())) {
            try {
                if (Prefs.isEnableScreenCapture(HomeActivityWrapper.this)) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A pending rationale for notifications resets the click value to 1.
        if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivityWrapper.this, "android.permission.POST_NOTIFICATIONS")) {
            Prefs.setNotificationClickValue(HomeActivityWrapper.this, 1);
        }
        // This call only creates the receiver and does not register it. onDestroy unregisters it
        // from the application context.
        registerLoadLobbyReceiver();
        isFromOnCreate = true;

        WrapperAppsFlyerTracker.handleMainActivityOnCreate(AppConfig.instance().getBetSlipConfig().getDefaultCurrency());
        // The login-page, location-start and API-fault receivers are created only for
        // non-standalone brands, so they stay null for standalone ones.
        onAppLaunchCCBEventRx = new OnAppLaunchCCBEventReceiver();
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            openLoginPageReciever = new OpenLoginPageReciever();
            novedaLocationServiceStartReceiver = new NovedaLocationServiceStartReceiver();
            nevadaApiExceptionHandlerReceiver = new NevadaApiExceptionHandlerReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(openLoginPageReciever, new IntentFilter("touch_id_failed"));
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(onAppLaunchCCBEventRx, new IntentFilter("deviceIdEventAction"));
        BetdroidApplication.instance().getNetworkManager().registerConnectionListener(this);
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            ResponseHanlderService.getInstance(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(nevadaApiExceptionHandlerReceiver, new IntentFilter("NEVADA_API_FAULT_EXCEPTION_HANLDER"));
            LocalBroadcastManager.getInstance(this).registerReceiver(novedaLocationServiceStartReceiver, new IntentFilter("NEVADA_LOCATION_SERVICE_START"));
        }
        callOnactivityResult();
        // Registers for Dynacon updates. onDynaconDataReceived then sets up the screenshot
        // observer when the feature is enabled.
        DynaconDataManager.getInstance().addObserver(this);
        DortatixManager.handleDeepLink(getIntent(), savedInstanceState);
        DortatixTracker dortatixTracker = new DortatixTracker();
        dortatixTracker.initFromOnCreate(BetdroidApplication.instance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The GPS and lobby receivers may be null or already unregistered, so each has its own
        // try. Any other exception still skips the later steps.
        try {
            DynaconDataManager.getInstance().removeObserver(this);
            try {
                unregisterReceiver(gpsLocationReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                BetdroidApplication.instance().unregisterReceiver(loadLobbyUrlReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For standalone brands the login-page, API-fault and location-start receivers were
            // never created or registered.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(openLoginPageReciever);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(nevadaApiExceptionHandlerReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(onAppLaunchCCBEventRx);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(novedaLocationServiceStartReceiver);
            BetdroidApplication.instance().getNetworkManager().unregisterConnectionListener(this);
            unRegisterIpchangeListeners();
            // stop watching for screenshots and release the background thread
            if (screenshotObserver != null) {
                getContentResolver().unregisterContentObserver(screenshotObserver);
                screenshotObserver = null;
                if (backgroundHandlerThread != null) {
                    backgroundHandlerThread.quitSafely();
                    backgroundHandlerThread = null;
                }
                Logger.e("ScreenshotObserver", "Observer unregistered in onDestroy");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-standalone brand without a valid state ignores new intents completely.
        if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()
                || SingleInitConfig.instance().isValidState()) {
            // An ExceptionType extra routes to the API fault handler instead of normal intent
            // handling; Dortatix receives the intent either way.
            if (intent.hasExtra("ExceptionType"))
                handleNavedaApiException((ApiFaultReason) intent.getSerializableExtra("ExceptionType"));
            else
                handleIntent();

            DortatixManager.handleIntent(intent);
        }
    }

    /**
     * Shows the MITID header when this package is in the enabled list and the page URL starts with
     * the first address-bar URL minus its last character. Otherwise the header is hidden.
     */
    public void onReceiveTitle(WebView view, String title) {
        if (AppConfig.instance().getFeaturesConfig() != null &&
                AppConfig.instance().getFeaturesConfig().getMitidEnabledPackages().contains(getPackageName())
                && view.getUrl().startsWith(Utility.removeLastChar(AppConfig.instance().getPortalConfig().getAddressBarUrls().get(0)))) {
            displayMITIDinChromeTab(true, title, view.getUrl());
        } else {
            displayMITIDinChromeTab(false, title, view.getUrl());
        }
    }

    /**
     * Tells the stadium location service about a logout when the service exists.
     */
    public void locationHandleAfterPlayerLout() {
        if (locationServices != null)
            locationServices.playerLogout();

    }

    /**
     * Handles stadium event-bus events on the main thread. Outside the stadium state every event
     * is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NevadaEvent nevadaEvent) {
        Logger.i(Logger.Type.Event, "evv" + nevadaEvent.toString());
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
            if (nevadaEvent.getType() == NevadaEvent.EventType.POST_LOGIN) {
                Tracker.handleLoggedInStateChange(true);
                OnLoggedIn();
            } else if (nevadaEvent.getType() == NevadaEvent.EventType.FORGOT_PIN) {
                nevadaCcbHandler.sendForgotPinEvent();
            } else if (nevadaEvent.getType() == NevadaEvent.EventType.REGISTER) {
                // The register event is sent when the camera permission check returns true;
                // otherwise it is sent once the request with code 3 is granted.
                if (Utility.checkAndRequestCameraPermissions(this, 3)) {
                    nevadaCcbHandler.sendRegisterEvent();
                } else {
                    isRegisterCameraPending = true;
                }
            } else if (nevadaEvent.getType() == NevadaEvent.EventType.NEVADA_INIT) {
                startStadiumAuthentication(null);
            } else if (nevadaEvent.getType() == NevadaEvent.EventType.OPEN_RATE_MYAPP) {
                showNevadaRateApp(this);
            }
        }
    }

    /**
     * Reloads only when the app recorded a network change, then clears the flag so repeated
     * connect callbacks do not reload again.
     */
    @Override
    public void onConnected() {
        if (webContainer != null && BetdroidApplication.instance().isNetworkChanged()) {
            webContainer.getWebView().reload();
            BetdroidApplication.instance().setNetworkChanged(false);
        }
    }

    /**
     * Removes queued geolocation calls before showing the offline screen.
     */
    @Override
    public void onDisconnected() {
        Logger.e("internet", "disconnectee");
        RemoveGeoQueueCalls();
        // The no-internet screen closes itself when the connection returns.
        startActivity(new Intent(this, AlertActivity.class)
                .putExtra(BwinConstants.ERROR_MESSAGE, R.string.no_internet_message)
                .putExtra(BwinConstants.ERROR_BUTTON_TEXT, R.string.no_internet_retry));
    }

    /**
     * Sets up the screenshot observer when the config enables it. A missing general config uses a
     * default ScreenshotCapture, whose own flag decides.
     */
    @Override
    public void onDynaconDataReceived() {
        GeneralConfig generalConfig = AppConfig.instance().getGeneralConfig();
        ScreenshotCapture screenshot;
        if (generalConfig != null) {
            screenshot = generalConfig.getScreenshotcapture();
        } else {
            screenshot = new ScreenshotCapture();
        }
        if(screenshot != null) {
            if (screenshot.isEnableScreenshot()) {
                setupScreenShotObserver(HomeActivityWrapper.this);
            }
        }
    }

    /**
     * Routes results by request code. The main chain is wrapped in a try, and the NJ handler, KYC,
     * Onfido and GPay results run after it for every code before super.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == FILECHOOSER_RESULTCODE) { // file chooser result
                // A result with no pending array callback is dropped.
                if (null == mUploadMessages) {
                    return;
                }

                handleUploadMessages(requestCode, resultCode, intent);
            } else if (requestCode == BwinConstants.SHARE_REQ_CODE) { // bet share result
                if (resultCode == RESULT_OK) {
                    ShareIntentHandler.getInstance(this).getWebContainerCallback()
                            .sendToWeb(CCBConstants.getFormattedCCBJson("BetSharedSuccessfully", null));
                }
            } else if (requestCode == LocationHelper.NEW_REQUEST_CHECK_SETTINGS) {
                // Check for the result
                if (resultCode == RESULT_OK) {
                    // User has enabled GPS
                    Logger.i(Logger.Type.HomeActivityWrapper, "User agreed to make required location settings changes.");
                    // Mandatory location uses the full consume path. Otherwise pooling starts, and
                    // standalone brands also get the primer.
                    if (isEnableMandatoryLocation())
                        consumeLocation();
                    else {
                        checkAndStartGeoPrePool();
                        if(BetdroidApplication.instance().getBrandConfig().isStandAloneApp())
                            showOSPrimersDilaog();
                    }
                    KibanaEventTracker.getInstance().logAppPermission("GpsEnabled");
                } else if (resultCode == RESULT_CANCELED) {
                    Logger.i(Logger.Type.HomeActivityWrapper, "User chose not to make required location settings changes.");
                    // When the service info dialog was never built, only standalone brands fall
                    // back to the primer.
                    if(newLocationServiceInfoDialog != null)
                        ActivityHelper.showWithCheck(newLocationServiceInfoDialog);
                    else if(BetdroidApplication.instance().getBrandConfig().isStandAloneApp())
                        showOSPrimersDilaog();
                    KibanaEventTracker.getInstance().logAppPermission("GpsDisabled");
                }
            } else if (requestCode == NevadaLocationService.REQUEST_LOCATION_SETTINGS) { // recieve location setting request for stadium , callback to location service
                if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
                    locationServices.onActivityResult(requestCode, resultCode, intent);
                }
            } else if (requestCode == Utility.BLUETOOTH_REQUEST_CODE) {
                checkBLENotificationCheck(resultCode == RESULT_OK, HomeActivityWrapper.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (njAccountsCCBHandler != null) {
            // Forwarded for every request code, so the handler does its own filtering.
            njAccountsCCBHandler.onActivityResult(requestCode, resultCode, intent);
        }
        // Loads the KYC redirect URL returned by the 1074 flow when the intent carries one.
        if(requestCode == 1074 && intent != null) {
            String redirectUrl = intent.getStringExtra("kyc_url");
            if(redirectUrl!=null)
                webContainer.getWebView().loadUrl(redirectUrl);
        }
        if (requestCode == 1231 && intent != null) {
            Logger.e("Onfido response", "captured data " + intent.getSerializableExtra("KYC_DATA"));
            Logger.e("data", "after storing in string" + intent.getSerializableExtra("KYC_DATA").toString());
            Logger.e("data", "Doctype" + intent.getStringExtra("Doc_Type"));
            // The three extras are concatenated into the JSON text without escaping.
            webContainer.sendToWeb("{\"eventName\":\"OnfidoOncomplete\", \"parameters\":{\"FrontId\":\"" + intent.getStringExtra("Front_id") + "\",\"BackId\":\"" + intent.getStringExtra("Back_id") + "\",\"Type\":\"" + intent.getStringExtra("Doc_Type") + "\"}}");
        }

        // Forwards the status or token extra to the cashier page unchanged.
        if(requestCode == GPAY_AVAILABILITY_REQUEST_CODE && intent != null) {
            String status = (String) intent.getSerializableExtra("availabilitystatus");
            webContainer.sendToCashier(status);
        }

         if(requestCode == GPAY_INITIATE_PAYMENT_REQUEST_CODE && intent != null){
             String token = (String)intent.getSerializableExtra("gpayPaymentData");
             webContainer.sendToCashier(token);
         }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back goes first to the NJ handler, then the sensitive overlay, then WebView history. When
     * none of them takes it, the flags are reset and the process ends. super is not called, hence
     * the lint suppression.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        if (njAccountsCCBHandler != null && njAccountsCCBHandler.onBackPressed()) {
            return;
        }

        if (SensitivePageHandler.getInstance().isOverlayOpened())
            return;

        if (webContainer != null) {
            if (webContainer.goBack())
                return;
        }
        resetFlags(webContainer);

        System.exit(0);
    }

    /**
     * Records the app as backgrounded, refreshes the balance for a valid session, and puts the
     * stadium location service to sleep when location is required.
     */
    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
        wasInBackground = true;
        Logger.i(Logger.Type.vanillaApp, "homeActivitywrapper-onpause");
        Logger.i(Logger.Type.vanillaApp, "intialcheck-" + (AppConfig.instance().getGeneralConfig().isEnableVanillaCheck()));
        Logger.i(Logger.Type.vanillaApp, "intialcheck-" + (AppConfig.instance().getGeneralConfig().isEnableVanillaCheck()));
        // With the vanilla check on, the balance is not refreshed on URLs that AppHelper marks as
        // vanilla-blocked.
        if (AppConfig.instance().getGeneralConfig().isEnableVanillaCheck()) {
            if (webContainer != null && !AppHelper.isVanillaBlocked(webContainer.getWebView().getUrl()) && Session.instance().isValid())
                AppHelper.getInstance().updateUserBalance();
        } else {
            if (Session.instance().isValid())
                AppHelper.getInstance().updateUserBalance();

        }
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
            if (locationServices != null && locationServices.isLocationRequired())
                locationServices.appSleep();
        }
    }

    public void kycMessageFromWeb(JSONObject kycUrl) {
    }

    /**
     * Dispatches permission results by request code. Each case logs the outcome and resumes the
     * flow that asked for the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
        switch (requestCode) {
            // Camera for capture or register. A grant sends the pending register event or opens
            // the camera.
            case IMAGE_CAPTURE_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, perform camera related task you need to do.
                    if (isRegisterCameraPending) {
                        isRegisterCameraPending = false;
                        nevadaCcbHandler.sendRegisterEvent();
                    } else {
                        openCamera();
                    }
                    KibanaEventTracker.getInstance().logAppPermission("CameraEnable");
                    Logger.e(Logger.Type.Permission, "Permission Granted.");
                } else {
                    isRegisterCameraPending = false;
                    // A denial answers the upload callback with null, which completes the page's
                    // pending chooser. The callback itself is kept.
                    if (mUploadMessages != null) {
                        mUploadMessages.onReceiveValue(null);
                        Logger.e(Logger.Type.Permission, "Permission Denied.");
                        KibanaEventTracker.getInstance().logAppPermission("CameraDenied");
                    }
                }
            }
            break;
            case CAMERA_FOLDER_REQUEST_CODE: {
                // One result means camera only, and two results mean both must be granted. No
                // results at all still complete the chooser with null.
                if (grantResults.length > 0) {
                    if ((grantResults.length == 1)) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // Permission was granted, perform camera related task you need to do.
                            openCamera();
                            KibanaEventTracker.getInstance().logAppPermission("CameraEnable");
                        } else {
                            if (mUploadMessages != null) {
                                mUploadMessages.onReceiveValue(null);
                            }
                            KibanaEventTracker.getInstance().logAppPermission("CameraDenied");
                        }
                    } else {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            // Permission was granted, perform camera related task you need to do.
                            openCamera();
                            KibanaEventTracker.getInstance().logAppPermission("CameraEnable");
                        } else {
                            if (mUploadMessages != null) {
                                mUploadMessages.onReceiveValue(null);
                            }
                            KibanaEventTracker.getInstance().logAppPermission("CameraDenied");
                        }
                    }
                } else if (mUploadMessages != null) {
                    mUploadMessages.onReceiveValue(null);
                }


            }
            break;
            // location permission
           case LOCATION_REQ_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                     KibanaEventTracker.getInstance().logAppPermission("LocationEnable");
                    if (!ActivityHelper.isLocationServiceEnabled(this)) {
                        Logger.e("gps@@", "GPS-enableLocationservice!!IMPPPPP********");
                        enableLocationservice();

                    } else {
                        consumeLocation();
                    }

                }else if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED){
                    KibanaEventTracker.getInstance().logAppPermission("LocationDenied");
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    boolean showRationaleCoarse =
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    Logger.e(Logger.Type.Permission, "showRationale"+showRationale +" "+showRationaleCoarse);
                    // Location is treated as required when VelveTec runs with the standalone app,
                    // when the app is not standalone, or when mandatory location is enabled.
                    if (BetdroidApplication.instance().getBrandConfig().isVelvetecWithStandAlone() || (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) || isEnableMandatoryLocation()
                    ) {
                        // No rationale for either permission means it was granted later or set to
                        // "don't ask again". Only mandatory location then shows the settings
                        // dialog.
                        if(!showRationale&&!showRationaleCoarse) {
                            if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED) {
                                Logger.e(Logger.Type.Permission, "allowed");
                            } else if (isEnableMandatoryLocation()) {
                                Logger.e(Logger.Type.Permission, "set to never ask again");
                                ActivityHelper.showWithCheck(newLocationPermitionDialog);
                            }
                        } else {
                            Utility.checkAndRequestLocationPermission(this);
                        }

                    }  else {
                        // In the optional case, a missing rationale for either permission marks it
                        // denied, so locationAccessflowROW will not pre-prompt again. The primer
                        // is shown either way.
                        if(!showRationale||!showRationaleCoarse) {
                                Prefs.setLocationPermissionDenied(this);
                        }
                        showOSPrimersDilaog();
                    }

                }
                break;
            // bluetooth permissions
            case BLUETOOTH_PERMISSION_REQ_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(BetdroidApplication.instance().getBrandConfig().isVelveTecRequired()) {
                        showOSPrimersDilaog();
                    }
                    if (geoLocationManager != null && geoLocationManager.isSelfieVerification()) {
                        ActivityHelper.sendBluetoothStatus(webContainer, "BLUETOOTH_ENABLED");
                        checkBLENotificationCheck(Utility.isBluetoothEnabled(), HomeActivityWrapper.this);
                    }
                } else if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED){
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT);
                    boolean showRationaleCoarse = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN);
                    Logger.e("os@@", "bluetooth-showRationaleConnect-" + showRationale + "-showRationaleScan-" + showRationaleCoarse);
                    // With a rationale still allowed it asks again. Otherwise the settings dialog
                    // is shown, built once by initBluetoothPermDialog.
                    if(showRationale || showRationaleCoarse) {
                        Utility.checkAndRequestBluetoothPermission(this, true);
                    } else {
                        initBluetoothPermDialog();
                        if (bluetoothPermDialog != null && !bluetoothPermDialog.isShowing()) {
                            ActivityHelper.showWithCheck(bluetoothPermDialog);
                        }
                    }
                }
                break;
            // notification permission
            case NOTIFICATION_REQ_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    KibanaEventTracker.getInstance().logAppPermission("PNEnabled");
                    Logger.e("gps@@", "NOTIFICATION_REQ_CODE");
                    requestLocation();
                } else if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    KibanaEventTracker.getInstance().logAppPermission("PNDisabled");
                    boolean showRationale = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
                        Logger.e("os@@", "showRationaleNotifications-" + showRationale);
                    }
                    if (showRationale) {
                        Prefs.setNotificationClickValue(this, 1);
                        isNotificationPermissionDenied = true;
                    } else {
                        // Moves the click value from 1 to 2. The next onCreate turns 2 into 3,
                        // which lets the OS primer show.
                        if (Prefs.getNotificationClickValue(this) == 1) {
                            Prefs.setNotificationClickValue(this, 2);
                        }
                        Logger.e("showm", "PN-else");
                        Logger.e("gps@@", "NOTIFICATION_REQ_CODE-2");
                        requestLocation();
                    }
                }
                break;
            // camera permission
            case 501:
            case Utility.IMAGE_CAPTURE_REQUEST_CODE_BLUETOOTH:
                handlePermissionOnResume();
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(geoLocationManager != null && geoLocationManager.isSelfieVerification())
                        InterceptorLoginHandler.getInstance(this).handleGeoInfo(true);
                    KibanaEventTracker.getInstance().logAppPermission("CameraEnable");
                    Logger.e(Logger.Type.Permission, "Permission Granted.");
                } else {
                    // A first denial asks again under 501. A denial without rationale shows the
                    // camera settings dialog.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        Logger.e("beacons@@", "Permission fistdeny.");
                        Utility.checkAndRequestCameraPermissions(this,501);
                    } else {
                        Logger.e("beacons@@", "Permission 2nd deny.");
                        initCameraDialog();
                        if (cameraPermDialog != null && !cameraPermDialog.isShowing()) {
                            ActivityHelper.showWithCheck(cameraPermDialog);
                        }
                    }
                    KibanaEventTracker.getInstance().logAppPermission("CameraDenied");
                }
                break;
            default:
                break;

        }
    }


    /**
     * Tells the page the app is back in the foreground, closes and shows the idle timeout dialog
     * again, and checks the region.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (webContainer != null) {
            if (AppConfig.instance().getGeneralConfig().isEnableVanillaCheck()) {
                if (!AppHelper.isVanillaBlocked(webContainer.getWebView().getUrl())) {
                    webContainer.sendToWeb(CCBConstants.getFormattedCCBJson("IS_LOGGED_IN", null));
                    webContainer.sendToWeb(CCBConstants.getFormattedCCBJson("APP_FOREGRND", null));
                }
            } else {
                webContainer.sendToWeb(CCBConstants.getFormattedCCBJson("IS_LOGGED_IN", null));
                webContainer.sendToWeb(CCBConstants.getFormattedCCBJson("APP_FOREGRND", null));
            }

            sendForegroundEventToCI();
            if (AppConfig.instance().getGeneralConfig().isEnableGeoCheckForReview()) {
                checkForRegionChanges();
            }
        }
        // When the timeout dialog is already visible, the timers are cancelled and the dialog is
        // shown again through showIdleTimeOutDialogs, which also sends the logout.
        if (idleTimeOutDialog != null && idleTimeOutDialog.isShowing()) {
            cancelIdleSessionDialogs();
            InterceptorLoginHandler.setIsEligibleIdleTimeoutDialg(false);
            showIdleTimeOutDialogs(idleTimeOutDialog, false);
        }

        // Standalone brands always check the region. Others check only with a valid state.
        if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            checkRegionOnAppResume();
        } else {
            if (BetdroidApplication.instance().isValidSate()) {
                checkRegionOnAppResume();
            }
        }

    }

    /**
     * Restores foreground state, rechecks location, Bluetooth and camera permissions, and shows
     * the idle timeout dialog again.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (null != screenshotObserver && null != screenshotObserver.getScreenshotcapture()) {
                // The screenshot observer is marked resumed only after the configured delay, so
                // captures made while returning count as background captures.
                final long backgroundScreenshotDelay = screenshotObserver.getScreenshotcapture().getBckfrndEnableSS();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    markOnResume();
                }, backgroundScreenshotDelay);
            }

        } catch (Exception exception) {
            Logger.e("ScreenshotObserver onResume", exception.getMessage());
        }
        Logger.e("geocomplymanager", "onResume");
        if (isNotificationPermissionDenied) {
            Logger.e("gps@@", "onresume-1208");
            isNotificationPermissionDenied = false;
        }
        BetdroidApplication.instance().setAppisInBackground(false);

        // With mandatory location, a return from settings closes the location dialogs and either
        // uses location or asks again.
        if (isEnableMandatoryLocation()) {
            if (isFromSettingsScreen) {
                isFromSettingsScreen = false;
                dismissLocationDialog();
                if (Utility.checkLocationPermission(this)) {
                    Logger.e("gps@@", "HWM-onresume-1218");
                    consumeLocation();
                } else {
                    Utility.checkAndRequestLocationPermission(this);
                }
            }
            isFromOnCreate = false;
            // A native state switch ends onResume here, skipping the idle, location and permission
            // steps for this resume.
            if (isFromNativeStateSwitcher) {
                isFromNativeStateSwitcher = false;
                return;
            }
        }

        if (idleTimeOutDialog != null && idleTimeOutDialog.isShowing()) {
            cancelIdleSessionDialogs();
            InterceptorLoginHandler.setIsEligibleIdleTimeoutDialg(false);
            showIdleTimeOutDialogs(idleTimeOutDialog, false);
        }

        // Wakes the stadium location service only under mandatory location and when it exists and
        // requires location.
        if (isEnableMandatoryLocation() && (null != locationServices && locationServices.isLocationRequired())) {
            locationServices.appResume();
        }
        // The location refresh needs all three: VelveTec enabled, a logged-in user and an
        // existing manager.
        if (Prefs.isEnableVelveTec(BetdroidApplication.instance()) && InterceptorLoginHandler.isLoggedIn && BetdroidApplication.instance().getGeoLocationManager() != null) {
            Logger.e(Logger.Type.Location, "foregroundGeolocationStart");
            BetdroidApplication.instance().getGeoLocationManager().refreshLocation();
        }

        GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
        // Runs once after returning from settings with the Bluetooth flag set. It either asks
        // again or reports Bluetooth enabled and continues the Bluetooth check.
        if (geoLocationManager != null && geoLocationManager.isSelfieVerification() && isBlueToothPermCheck) {
            isBlueToothPermCheck = false;
            if (!Utility.checkBluetoothPermissions(this)) {
                //Request permission
                Utility.checkAndRequestBluetoothPermission(this, true);
            } else {
                //Handle permission granted
                ActivityHelper.sendBluetoothStatus(webContainer, "BLUETOOTH_ENABLED");
                checkBLENotificationCheck(Utility.isBluetoothEnabled(), HomeActivityWrapper.this);
            }
        }
        // The camera status is sent before the pending page request is checked, so the page learns
        // the result even when no request is pending.
        sendCameraPermStatusToPortal();
        handlePermissionOnResume();
    }

    /**
     * Reapplies the stored status bar colours after the slider moves.
     */
    @Override
    public void onSliderOpened(boolean fromBackPress) {
        super.onSliderOpened(fromBackPress);
        ActivityHelper.setStatusBarColor(this, Color.parseColor(Prefs.getStatusTopColor(HomeActivityWrapper.this)), Color.parseColor(Prefs.getStatusBottomColor(HomeActivityWrapper.this)));
    }

    @Override
    public void onSliderClosed() {
        super.onSliderClosed();
        ActivityHelper.setStatusBarColor(this, Color.parseColor(Prefs.getStatusTopColor(HomeActivityWrapper.this)), Color.parseColor(Prefs.getStatusBottomColor(HomeActivityWrapper.this)));
    }

    /**
     * Marks the app as killed and saves a biometric snapshot. Map.toString gives "{key=value,
     * ...}" in HashMap order, and the unique ID is stored minus one.
     */
    @Override
    public void onStop() {
        super.onStop();
        isOnResume = false;
        Prefs.saveAppKilledStatus(true, BetdroidApplication.instance());

        Map<String, String> params = new HashMap<String, String>();
        params.put("enable", String.valueOf(Prefs.isFingerprintLogin(BetdroidApplication.instance())));
        params.put("isLoggedIn", String.valueOf(InterceptorLoginHandler.isLoggedIn));
        params.put("isBioMetricSupported", String.valueOf(Fingerprint.instance().isEnabled()));
        params.put("isKeepMeLoggedInEnabled", String.valueOf(Prefs.getRememberMeEnabledFlag(BetdroidApplication.instance())));
        params.put("appStatus", "terminated");
        params.put("bioUniqueID", String.valueOf(Prefs.getKIbanaTrackUniqueId(this) - 1));
        Prefs.saveBiometricPreferences(params.toString(), BetdroidApplication.instance());

    }


    /**
     * Any touch restarts the idle countdown. In the new popup style it does not restart while the
     * warning is visible, so the user must answer the warning.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
            if (idleTimeoutTask != null && idleTimeOutWarnDialog != null && !idleTimeOutWarnDialog.isShowing()) {
                idleTimeoutTask.scheduleIdleTimeoutTask();
            }
        } else {
            if (idleTimeoutTask != null) {
                idleTimeoutTask.scheduleIdleTimeoutTask();
            }

        }
    }

    /**
     * Applies the focus state to push enabling after five seconds. Quick focus changes each post
     * their own delayed call.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        new android.os.Handler().postDelayed(() -> {
            setPushEnabledFromFocus(hasFocus);
        },  5000);
    }

    public void onfidoMessage(JSONObject message) {

    }

    /**
     * Opens the camera only when camera permission is already held. Otherwise the code-3
     * permission result calls this again after a grant.
     */
    public void openCamera() {
        // Determine Uri of camera image to  save.
        if (Utility.checkAndRequestCameraPermissions(HomeActivityWrapper.this, 3)) {
            try {
                File file = createFileName();
                mCapturedImageURI = Uri.fromFile(file);
                // Camera capture image intent
                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String strpackage = getPackageName() + ".ui.activity.GvcDocUploadFileprovider";
                // The camera app gets a FileProvider content URI with read access. The plain file
                // URI is kept for results without data.
                Uri outputFileUri = FileProvider.getUriForFile(HomeActivityWrapper.this, strpackage, file);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                Logger.i(Logger.Type.HomeActivityWrapper, strpackage);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(captureIntent, FILECHOOSER_RESULTCODE);
            } catch (IOException e) {
                e.printStackTrace();
                if (null != mUploadMessages) {
                    mUploadMessages.onReceiveValue(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != mUploadMessages) {
                    mUploadMessages.onReceiveValue(null);
                }
            }

        }
    }


    /**
     * Exceptions, for example from a launcher that is not registered, are swallowed and the
     * chooser gets no answer here.
     */
    public void openGallery() {
        try {
            activityResultLauncher.launch("*/*");
        } catch (Exception e) {

        }
    }

    /**
     * One-shot receiver. It reloads the lobby after a state switch, refreshes idle texts and
     * configs, syncs the logger prefs, and unregisters itself from the application context even
     * when a step fails.
     */
    public void registerLoadLobbyReceiver() {
        loadLobbyUrlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Logger.i(Logger.Type.state_switch, "loadLobbyUrlReceiver--onReceive");
                    loadLobbyAfterStateSwitchUrl();
                    initIdleSessions();
                    UiHelper.setStatusBarColor(HomeActivityWrapper.this);
                    UiHelper.setKensisiConfig(HomeActivityWrapper.this);
                    UiHelper.setFirebaseConfig(HomeActivityWrapper.this);
                    UiHelper.setSSLConfig(HomeActivityWrapper.this);

                    if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig()
                            .getUrl() != Prefs.getKibanaLoggerUrl(HomeActivityWrapper.this)){
                        Prefs.setKibanaLoggerUrl(HomeActivityWrapper.this,AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig()
                                .getUrl());
                    }
                    if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig()
                            .isEnabled() != Prefs.isKIbanaLogerEnabled(HomeActivityWrapper.this)){
                        Prefs.setEnableKibanaLogger(HomeActivityWrapper.this,AppConfig.instance().getTrackerConfig()
                                .getAppLoggerConfig().getKibanaConfig()
                                .isEnabled());
                    }
                    if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig()
                            .isEnable_session_tracking() != Prefs.isSessionTrackingEnable(HomeActivityWrapper.this)){
                        Prefs.setEnableSessionTracking(HomeActivityWrapper.this,AppConfig.instance().getTrackerConfig()
                                .getAppLoggerConfig().getKibanaConfig()
                                .isEnable_session_tracking());
                    }

                    if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig()
                            .getMax_session_count() != Prefs.getSessionTrackingMaxCount(HomeActivityWrapper.this)){
                        Prefs.SetSessionTrackingMaxCount(HomeActivityWrapper.this, AppConfig.instance().getTrackerConfig()
                                .getAppLoggerConfig().getKibanaConfig()
                                .getMax_session_count());
                    }



                    BetdroidApplication.instance().unregisterReceiver(loadLobbyUrlReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                    BetdroidApplication.instance().unregisterReceiver(loadLobbyUrlReceiver);
                }
            }
        };
    }

    /**
     * Sends the given risk assessment text to the page as it is.
     */
    public void sendRiskssessmentInfo(String data) {
        webContainer.sendToWeb(data);
    }

    public void setBiometricDisplayed(boolean biometricDisplayed) {
        isBiometricDisplayed = biometricDisplayed;
    }

    public void setBiometricFlowStarted(boolean biometricFlowStarted) {
        isBiometricFlowStarted = biometricFlowStarted;
    }

    public void setCameraPermDialog(AlertDialog cameraPermDialog) {
        this.cameraPermDialog = cameraPermDialog;
    }

    public void setCameraDialogBuilder(EpcotAlertDialog.Builder cameraDialogBuilder) {
        this.cameraDialogBuilder = cameraDialogBuilder;
    }

    public void setCameraPermFlowStarted(boolean cameraPermFlowStarted) {
        isCameraPermFlowStarted = cameraPermFlowStarted;
    }

    /**
     * Attaches the WebView, chooses the base URL for the brand and state, reloads when it differs
     * from orignalUrl, then sets up idle sessions, the toolbar and logger prefs.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setContentView(View view) {
        Logger.e(Logger.Type.singleApp, "HomeactivtiyWrapper-setContentView");
        super.setContentView(view);
        if (Prefs.isBioClearFixEnabled(BetdroidApplication.instance())) {
            resetBiometricIfEligible();
        }
        InitializeManager.getInstance().addSiteCoreListener(this);

        initSingle(view);
        // Stadium state: tracking goes to the stadium end point.
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(this)) {
            BwinOtherLevelsTracker.internalOlEndPoint = SingleInitConfig.getInstance().getConfigSettings().getMobileServiceAppIndigoUrl();
            Prefs.setLastBwinOtherLevelUrl(BetdroidApplication.instance(), BwinOtherLevelsTracker.internalOlEndPoint);
            TrackerHandler.getInstance().registerCountryCode();
            TrackerHandler.getInstance().trackUpdateCountry(BetdroidApplication.instance().getCountryID());
            TrackerHandler.getInstance().trackUpdateState(Prefs.getLastStateCode(BetdroidApplication.instance()));
            TrackerUtils.updateBwinOtherLevelsEndPoint(BetdroidApplication.instance(), "com_dalmenia_betdroid_lib_key_bwin_other_levels_end_point", BwinOtherLevelsTracker.internalOlEndPoint);
        }

        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setVisibility(View.GONE);
        String baseUrl = null;
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            // After an app refresh, the current region code is saved as the last state code.
            if (BetdroidApplication.instance().isAppRefreshed())
                Prefs.setLastStateCode(BetdroidApplication.instance(), SingleInitConfig.getInstance().getGeoLocationData().getRegionCode());

            // A valid state uses the landing URL for the stadium or the portal base otherwise. An
            // invalid state uses the unified state-switch URL after a refresh, or the stored one
            // otherwise.
            if (BetdroidApplication.instance().isValidSate()) {

                if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
                    baseUrl = SingleInitConfig.LANDING_URL;
                } else {
                    baseUrl = AppUrls.portal().getmWrapperBaseUrl();

                    Logger.e(Logger.Type.Performancre, "*******" + baseUrl);
                    Logger.e(Logger.Type.Performancre, "&&&&&&&" + Prefs.getLobbyurl(BetdroidApplication.instance()));
                }

            } else {

                Logger.e(Logger.Type.Performancre, "*******-else" + baseUrl);
                Logger.e(Logger.Type.Performancre, "&&&&&&&-else" + Prefs.getLobbyurl(BetdroidApplication.instance()));
                if (BetdroidApplication.instance().isAppRefreshed()) {
                    baseUrl = SingleInitConfig.getInstance().getUnifiedDataConfig().getStateWitchUrl();
                } else {
                    baseUrl = Prefs.getStateSwitchUrl(BetdroidApplication.instance());
                }
            }

            // The refreshed flag is used up here, so later calls read the stored state-switch URL.
            if (BetdroidApplication.instance().isAppRefreshed())
                BetdroidApplication.instance().setAppRefreshed(false);
        } else {
            baseUrl = AppUrls.portal().getmWrapperBaseUrl();
        }
        Logger.e(Logger.Type.Performancre, "*******-final url " + baseUrl);

        // Check if any updates are needed.
        Logger.e(Logger.Type.Performancre, "Compare = " + orignalUrl + " " + baseUrl);
        // Reloads only when the base differs from orignalUrl, ignoring case. For example,
        // orignalUrl "A" and base "A" keep the page loaded in createWebView, while base "B" resets
        // the browser and loads "B".
        if (TextUtils.isEmpty(orignalUrl) || !orignalUrl.equalsIgnoreCase(baseUrl)) {
            Logger.e(Logger.Type.DynaconInit, "HomeactivtiyWrapper--first-if");
            Logger.e(Logger.Type.Performancre, "Lobby URL mismatch, trying to reload. URL = ");
            Logger.e(Logger.Type.Performancre, "Current URL = " + orignalUrl);
            Logger.e(Logger.Type.Performancre, "New URL = " + baseUrl);
            webContainer.resetBrowser(true);
            WebViewState.lastEventMillis = System.currentTimeMillis();
            // The new base is stored before loading, so the next setContentView compares against
            // it.
            Prefs.setLobbyurl(this, baseUrl);
            orignalUrl = baseUrl;
            String lobbyUrl;
            lobbyUrl = orignalUrl;
            if (!BetdroidApplication.instance().isValidSate()) {
                lobbyUrl = Utility.constructURLStateSwitch(lobbyUrl);
            } else {
                if (!Prefs.getIsLoggedIn().equalsIgnoreCase("isLoggedIn") && !Prefs.isRegistrationDone().equalsIgnoreCase("isRegistration")) {
                    String queryParam = Utility.constructTrackingURL(false, this);
                    if (!TextUtils.isEmpty(queryParam)) {
                        lobbyUrl = Utility.constructURL(lobbyUrl) + queryParam;
                    } else {
                        lobbyUrl = Utility.constructURL(lobbyUrl);
                    }
                } else {
                    lobbyUrl = Utility.constructURL(lobbyUrl);
                }
            }

            // The stadium state loads the landing URL no matter which query was built above.
            if (SingleInitConfig.instance().checkCurrentStateIsStadium(HomeActivityWrapper.this)) {
                lobbyUrl = SingleInitConfig.LANDING_URL;
            }

            // Load the appropriate env URL loading if valid.
            String urlEnv = loadEnvUrl(lobbyUrl);
            loadUrl(!TextUtils.isEmpty(urlEnv) ? urlEnv : lobbyUrl);
        }
        // Idle sessions are set up after the page choice. onDataReceived calls this again when
        // SiteCore arrives.
        initIdleSessions();
        // Close rebuilds the lobby from orignalUrl without tracking, loads it through loadUrl, and
        // hides the toolbar.
        final View.OnClickListener toolBarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.toolbar_back) {
                    HomeActivityWrapper.this.onBackPressed();
                } else if (id == R.id.toolbar_close) {
                    String url = Utility.constructURL(orignalUrl);
                    Logger.e(Logger.Type.Performancre, "onClick: URL = " + url);
                    loadUrl(url);
                    toolbarLayout.setVisibility(View.GONE);
                }
            }
        };
        FontIconTextView backView = toolbarLayout.findViewById(R.id.toolbar_back);
        backView.setText("\ue978");
        backView.setOnClickListener(toolBarClickListener);
        FontIconTextView closeView = toolbarLayout.findViewById(R.id.toolbar_close);
        closeView.setOnClickListener(toolBarClickListener);
        closeView.setText("\uea34");

        UiHelper.setConfig(this);
        if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().getUrl() != Prefs.getKibanaLoggerUrl(this))
            Prefs.setKibanaLoggerUrl(this, AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().getUrl());

        if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().isEnabled() != Prefs.isKIbanaLogerEnabled(this))
            Prefs.setEnableKibanaLogger(this, AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().isEnabled());

        if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().isEnable_session_tracking() != Prefs.isSessionTrackingEnable(this))
            Prefs.setEnableSessionTracking(this, AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().isEnable_session_tracking());

        if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().getMax_session_count() != Prefs.getSessionTrackingMaxCount(this))
            Prefs.SetSessionTrackingMaxCount(this, AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().getMax_session_count());
        try {
            if (BetdroidApplication.instance().getBrandConfig().getProduct() == "sports")
                Prefs.setCNSSUbLabelName(this, !TextUtils.isEmpty(AppConfig.instance().getFeaturesConfig().getCnsSubLabel1()) ? AppConfig.instance().getFeaturesConfig().getCnsSubLabel1() : BetdroidApplication.instance().getString(R.string.label_sub_name));
        } catch (Exception e) {
            e.printStackTrace();
        }


        Logger.e("CNSSubName", !TextUtils.isEmpty(AppConfig.instance().getFeaturesConfig().getFrontEndId()) ? AppConfig.instance().getFeaturesConfig().getCnsSubLabel1() : BetdroidApplication.instance().getString(R.string.label_sub_name));
        Logger.e("frontEndID", !TextUtils.isEmpty(AppConfig.instance().getFeaturesConfig().getFrontEndId()) ? AppConfig.instance().getFeaturesConfig().getFrontEndId() : BetdroidApplication.instance().getString(R.string.bwin_other_levels_frontend_key));
        // The device token is read last. onDataReceived uses it later.
        fcmId = BetdroidApplication.instance().getGcmDeviceToken();


    }

    public void setEmptyTrackingUrlLoaded(boolean emptyTrackingUrlLoaded) {
        isEmptyTrackingUrlLoaded = emptyTrackingUrlLoaded;
    }

    public void setFTDTriggered(boolean FTDTriggered) {
        isFTDTriggered = FTDTriggered;
    }

    public void setGameClosed(boolean gameClosed) {
        isGameClosed = gameClosed;
    }

    public void setIdleTimeoutLoginClicked(boolean idleTimeoutLoginClicked) {
        isIdleTimeoutLoginClicked = idleTimeoutLoginClicked;
    }

    public void setIsEventReadyLoginBack(boolean isEventReadyLoginBack) {
        this.mIsEventReadyLoginBack = isEventReadyLoginBack;
    }


    public void setLobbyLoadedStateSwitch(boolean lobbyLoadedStateSwitch) {
        this.isLobbyLoadedStateSwitch = lobbyLoadedStateSwitch;
    }

    public void setLocationHelper(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    public void setStartedShowingIdleTimeDlg(boolean startedShowingIdleTimeDlg) {
        isStartedShowingIdleTimeDlg = startedShowingIdleTimeDlg;
    }


    /* Show Idle Dialogs */
    public void showIdleTimeOutDialogs(AlertDialog dialog, boolean isLoggedOut) {
        if (AppConfig.instance().getFeaturesConfig().getRealTimeValidationConfig().isEnableNewIdleTimeoutChange()) {
            if (!isExplictDialgShown) {
                if (!isLoggedOut) {
                    sendLogOutEvent();
                }
                ActivityHelper.showWithCheck(dialog);
            }
        } else {
            if (!isLoggedOut) {
                sendLogOutEvent();
            }

            ActivityHelper.showWithCheck(dialog);
        }
    }


    /**
     * Replaces the warning with the timeout dialog, logs out, and uses up the eligibility flag,
     * but only when the timeout dialog is not yet showing and the user is eligible.
     */
    public void showIdleTimeOutExplicitDialog() {
        if (idleTimeOutDialog != null && !idleTimeOutDialog.isShowing()) {
            ActivityHelper.dismissWithCheck(idleTimeOutWarnDialog);
            if (InterceptorLoginHandler.isEligibleIdleTimeoutDilg()) {
                isExplictDialgShown = true;
                sendLogOutEvent();
                ActivityHelper.showWithCheck(idleTimeOutDialog);
                InterceptorLoginHandler.setIsEligibleIdleTimeoutDialg(false);
            }
        }
        ActivityHelper.setDiaButtonColor(this, idleTimeOutDialog, R.color.nj_dilaog_positive_color);
    }


    /* AppLogoutDialog */
    public void showLogoutDialog(final String headerTxt) {
        if (logoutAlertDialog != null && logoutAlertDialog.isShowing()) {
            ActivityHelper.dismissWithCheck(logoutAlertDialog);
        }

        logoutAlertDialog = new EpcotAlertDialog.Builder(this)
                .message(headerTxt)
                .positiveButton(LocaleHelper.getString(HomeActivityWrapper.this, R.string.env_btn_ok))
                .setListener(() -> {
                    dismissLogoutDialog();
                })
                .build().create();
        ActivityHelper.showWithCheck(logoutAlertDialog);
        ActivityHelper.setDiaButtonColor(this, logoutAlertDialog, R.color.nj_dilaog_positive_color);
    }

    /**
     * Resets the idle login flags and opens the web login screen. That is skipped only when touch
     * ID is enabled for inactive sessions and fast login has fingerprint access.
     */
    public void showNewLogBackIn() {
        if (idleTimeOutDialog.isShowing()) {
            ActivityHelper.dismissWithCheck(idleTimeOutDialog);
        }
        mIsEventReadyLoginBack = false;
        isIdleTimeoutLoginClicked = false;
        isStartedShowingIdleTimeDlg = false;
        if (!AppConfig.instance().getFeaturesConfig().getInActiveSession().getTouchIdEnabled() || !mFastLoginHandler.checkFingerIdAccess()) {
            Logger.i(Logger.Type.HomeActivityWrapper, "inside fingerprint checker");
            try {
                JSONObject objJson = new JSONObject();
                objJson.put("eventName", "OPEN_LOGIN_SCREEN");
                mFastLoginHandler.getWebContainerCallback().sendToWeb(objJson.toString());
                AutoLoginHelper.getInstance().setOpenedLoginPage(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles deviceIdEventAction, which OneTimePageLoadHandler broadcasts after the page
     * initialises. It sends the advertising ID to the page once the engine is ready and tracking
     * is enabled.
     */
    public class OnAppLaunchCCBEventReceiver extends BroadcastReceiver {
        private OnAppLaunchCCBEventReceiver() {
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (context != null && intent != null && intent.getAction() != null && intent.getAction().contentEquals("deviceIdEventAction")) {
                if (AppConfig.instance().getTrackerConfig() != null && AppConfig.instance().getTrackerConfig().isEnableDeviceIdTrackingToGtm()) {
                    if (BetdroidApplication.instance().isWebEngineInitialized()) {
                        // The advertising ID must not be read on the main thread, so a worker
                        // thread is used. The page message is posted back to the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                                    if (result != ConnectionResult.SUCCESS) {
                                        Logger.e("AdID", "Google Play Services unavailable, code: " + result);
                                        return;
                                    }
                                    final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(BetdroidApplication.instance());
                                    if (adInfo != null) {
                                        Map<String, Object> objVariables = new HashMap<>();
                                        objVariables.put("device_idfa", adInfo.getId());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                webContainer.sendToWeb(CCBConstants.getFormattedCCBJson("TRACK_DEVICE_IDFA", objVariables));
                                            }
                                        });
                                        BetdroidApplication.instance().setDeviceIdSentToWeb(true);
                                    }
                                } catch (IOException e) {
                                    Logger.e("AdID","Connection issue: " + e.getMessage());
                                } catch (GooglePlayServicesNotAvailableException e) {
                                    Logger.e("AdID","Play Services not available: " + e.getMessage());
                                } catch (GooglePlayServicesRepairableException e) {
                                    Logger.e("AdID","Play Services needs repair: " + e.getMessage());
                                } catch (Exception e) {
                                    Logger.e("AdID", "Unexpected error: " + e.getMessage());
                                }
                            }
                        }.start();
                    }

                }
            }
        }
    }


    /* Stadium Authtication that need check user's Geo*/
    public void startStadiumAuthentication(NetWorkCallBacks listener) {
        ResponseHanlderService service = ResponseHanlderService.getInstance(this);
        service.initNetWorkService(true);
        service.initLocatorApi(listener);
    }


    /* Reports a login failure when no response arrives before the timer runs out. */
    public void startTimerPostLoginEvent(int secToStop) {
        if (checkTimerRunning) {
            return;
        }
        timeLeftInMillis = secToStop * 1000L;
        countDownTimerForGA = new CountDownTimer(timeLeftInMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                checkTimerRunning = false;
                FirebaseEventHelper.handleBiometricTrackingFailureEvent("login_failure", "9998", "server response timed out");
            }
        }.start();
        checkTimerRunning = true;
    }

    /**
     * Cancels the countdown before it reports a failure and allows a new timer to start.
     */
    public void stopTimerPostLoginEvent() {
        if (countDownTimerForGA != null) {
            countDownTimerForGA.cancel();
        }
        checkTimerRunning = false;
    }

    /**
     * Returning true tells the WebView the chooser is handled here, so the stored callback must
     * later be answered.
     */
    public class FileChooserHandler implements WebContainer.FileChooserHandler {
        private FileChooserHandler() {
        }

        @Override
        @TargetApi(21)
        public boolean handleFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.i(Logger.Type.HomeActivityWrapper, "handleFileChooser");
            try {
                mUploadMessages = filePathCallback;

                // The stadium state goes straight to the camera. Others get the camera-or-files
                // bottom sheet.
                if (SingleInitConfig.instance().checkCurrentStateIsStadium(HomeActivityWrapper.this)) {
                    openCamera();
                    Logger.i(Logger.Type.HomeActivityWrapper, "handleFileChooser is Nevada ");
                } else {
                    launchImageChooser(HomeActivityWrapper.this);
                    Logger.i(Logger.Type.HomeActivityWrapper, "handleFileChooser is Not Nevada ");
                }

            } catch (Exception e) {
                Logger.i(Logger.Type.HomeActivityWrapper, "handleFileChooser exception " + (e.getCause() != null ? e.getCause() : e));
            }
            return true;
        }

    }

    /**
     * Home web page load handler
     */
    public class OneTimePageLoadHandler extends AbstractWebMessageObserver {

        private OneTimePageLoadHandler() {
        }

        public boolean isValidCCB(String ccbName) {
            return false;
        }

        @Override
        public void messageFromWeb(JSONObject object) {
            try {
                //checks for isDeepLinked Navigation and parameter
                String deepLinkNavigationCCB;
                // No config waits for APP_INITIALIZED. A config with an empty nav CCB, or one
                // whose parameter value does not match featureId, sets an empty target that no
                // real event name matches.
                DeeplinkConfig deeplinkConfig = getCachedDeeplinkConfig();
                if (deeplinkConfig != null) {
                    deepLinkNavigationCCB = deeplinkConfig.getDeepLinkNavCCB();
                    String parameterValue = deeplinkConfig.getParameterValue();
                    if (!TextUtils.isEmpty(deepLinkNavigationCCB)) {
                        if (!TextUtils.isEmpty(parameterValue)) {
                            JSONObject parameterObject = object.optJSONObject("parameters");
                            if (parameterObject == null
                                    || !parameterValue.equalsIgnoreCase(parameterObject.optString("featureId", ""))) {
                                deepLinkNavigationCCB = "";
                            }
                        }
                    } else {
                        deepLinkNavigationCCB = "";
                    }
                } else {
                    deepLinkNavigationCCB = "APP_INITIALIZED";
                }
                String eventName = object.getString("eventName");

                if (eventName.equalsIgnoreCase(deepLinkNavigationCCB) && getWebContainerCallback() != null) {
                    Logger.i(Logger.Type.showm, "OneTimePageLoadHandler");
                    handleIntent();
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webContainer != null) {
                                    webContainer.sendToWeb(CCBConstants.deviceFingerPrintInfo("fingerprint", webContainer.getWebView(), ""));
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                    // IS_LOGGED_IN is sent here only when the fast-login fix pref is off.
                    if (!Prefs.isEnableFastLoginBugFix(HomeActivityWrapper.this)) {
                        getWebContainerCallback().sendToWeb(CCBConstants.getFormattedCCBJson("IS_LOGGED_IN", null));
                    }
                    BetdroidApplication.instance().setWebEngineInitialized(true);
                    LocalBroadcastManager.getInstance(HomeActivityWrapper.this).sendBroadcast(new Intent("deviceIdEventAction"));

                    webContainer.removeObserver(this);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Idle timer posted on the main-thread handler. For example, a timeout of 600 s with
     * warn-before 60 s first runs at 540 s and warns, then runs again 60 s later and times out.
     */
    public class IdleTimeoutTask implements Runnable {
        private final Handler   idleTimeOutHandler;
        private       long      idleTime;
        private       long      idleWarn;
        private volatile boolean isLoggedIn;
        private boolean warned;

        /**
         * Builds both dialogs from the activity's current text fields, so initIdleSessions sets
         * the texts before creating the task.
         */
        public IdleTimeoutTask(Context context, WebContainer webContainer, String idleTimeWarningString, String regCookie) {
            idleTimeOutHandler = new Handler();
            epcotEnabledIdleTimeWarningDialog(context);
            epcotEnabledTimeOutDialog(context);
        }

        /**
         * Clears the warned state along with the pending run, so the next run can warn again.
         */
        public void cancelIdleTimeoutTask() {
            warned = false;
            idleTimeOutHandler.removeCallbacks(this);
        }

        public boolean isLoggedIn() {
            return isLoggedIn;
        }

        @Override
        public void run() {
            // A zero or negative duration stops the timer instead of showing anything.
            if (idleWarn > 0 && idleTime > 0) {
                // Still within the idle timeout and not yet warned: show the warning first
                if (getIdleForegroundAndBackgroundTime(HomeActivityWrapper.this) != 0
                        && (System.currentTimeMillis() - getIdleForegroundAndBackgroundTime(HomeActivityWrapper.this)) / 1000 < AppConfig.instance().getFeaturesConfig().getIdleTimeout()
                        && !warned) {
                    warned = true;
                    // make sure the SessionTimeMonitorTask dialog is not showing
                    sessionTimeMonitorTask.dismissDialog();

                    if (!getIdleTimeOutWarnDialog(HomeActivityWrapper.this).isShowing() && isLoggedIn()) {
                        showIdleTimeOutDialogs(getIdleTimeOutWarnDialog(HomeActivityWrapper.this), true);
                        ActivityHelper.setDiaButtonColor(HomeActivityWrapper.this, getIdleTimeOutWarnDialog(HomeActivityWrapper.this), R.color.nj_dilaog_positive_color);
                    }
                    // The next run comes after warn-before milliseconds. By then the elapsed time
                    // reaches the timeout and the other branch runs.
                    idleTimeOutHandler.postDelayed(this, idleWarn);
                } else {
                    // The timeout branch clears warned, swaps the warning for the timeout dialog,
                    // and logs out through showIdleTimeOutDialogs.
                    warned = false;
                    if (getIdleTimeOutWarnDialog(HomeActivityWrapper.this).isShowing()) {
                        ActivityHelper.dismissWithCheck(getIdleTimeOutWarnDialog(HomeActivityWrapper.this));
                    }


                    if (!getIdleTimeOutDialog(HomeActivityWrapper.this).isShowing() && isLoggedIn()) {
                        cancelIdleSessionDialogs();
                        InterceptorLoginHandler.setIsEligibleIdleTimeoutDialg(false);
                        showIdleTimeOutDialogs(getIdleTimeOutDialog(HomeActivityWrapper.this), false);
                        ActivityHelper.setDiaButtonColor(HomeActivityWrapper.this, getIdleTimeOutDialog(HomeActivityWrapper.this), R.color.nj_dilaog_positive_color);
                    }
                }
            } else {
                cancelIdleTimeoutTask();
            }
        }


        public void dismissIdleWarnDialogs() {
            if (getIdleTimeOutWarnDialog(HomeActivityWrapper.this).isShowing()) {
                ActivityHelper.dismissWithCheck(getIdleTimeOutWarnDialog(HomeActivityWrapper.this));
            }
        }

        public void dismissIdleTimeOutDialogs() {
            if (getIdleTimeOutDialog(HomeActivityWrapper.this).isShowing()) {
                ActivityHelper.dismissWithCheck(getIdleTimeOutDialog(HomeActivityWrapper.this));
            }
        }

        public void dismissDialogs() {
            if (getIdleTimeOutWarnDialog(HomeActivityWrapper.this).isShowing()) {
                ActivityHelper.dismissWithCheck(getIdleTimeOutWarnDialog(HomeActivityWrapper.this));
            }
            if (getIdleTimeOutDialog(HomeActivityWrapper.this).isShowing()) {
                ActivityHelper.dismissWithCheck(getIdleTimeOutDialog(HomeActivityWrapper.this));
            }
        }

        /**
         * Reloads the durations, cancels any pending run, then posts the first run at idleTime
         * minus idleWarn when both are positive and the user is logged in. For example, 600 s and
         * 60 s give 540,000 ms.
         */
        public void scheduleIdleTimeoutTask() {
            setUpdatedDynaconData();
            cancelIdleTimeoutTask();
            if (idleWarn > 0 && idleTime > 0 && isLoggedIn()) {
                idleForegroundAndBackgroundTime = System.currentTimeMillis();
                idleTimeOutHandler.postDelayed(this, idleTime - idleWarn);
            }
        }


        public void setLoggedIn(boolean isLoggedIn) {
            this.isLoggedIn = isLoggedIn;
        }

        /**
         * Update idle session timeout values
         */
        private void setUpdatedDynaconData() {
            // Both values come from the config in seconds and are converted to milliseconds.
            idleWarn = TimeUnit.SECONDS.toMillis(AppConfig.instance().getFeaturesConfig().getIdleTimeoutWarnBefore());
            idleTime = TimeUnit.SECONDS.toMillis(AppConfig.instance().getFeaturesConfig().getIdleTimeout());
        }


        /**
         * Warning dialog. Its button and close icon both restart the countdown and close the
         * dialog.
         */
        public AlertDialog epcotEnabledIdleTimeWarningDialog(Context context) {
            IdleTimeWarnbuilder = (new EpcotAlertDialog.Builder(HomeActivityWrapper.this)
                    .setListener(() -> {
                        KibanaEventTracker.getInstance().logIdleTimeoutWarning();
                        scheduleIdleTimeoutTask();
                        getIdleTimeOutWarnDialog(HomeActivityWrapper.this).dismiss();
                    }));

            if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
                getIdleTimeWarnBuilder(HomeActivityWrapper.this).mSessionExpiredHelper(new SessionExpiredHelper()).
                        spannableMessage(timeOutWarnMsg, accountLogoutPhoneNumber).
                        title(timeOutWarnMsgTitle).
                        showCancelIcon(getCancelIconStatus()).
                        positiveButton(timeOutWarnMsgButtonTitle).
                        setCancelIVListener(() -> {
                            KibanaEventTracker.getInstance().logIdleTimeoutWarning();
                            scheduleIdleTimeoutTask();
                            getIdleTimeOutWarnDialog(HomeActivityWrapper.this).dismiss();
                        });
            } else {
                getIdleTimeWarnBuilder(HomeActivityWrapper.this).message(timeOutWarnMsg).
                        positiveButton(LocaleHelper.getString(context, R.string.env_btn_ok));
            }
            idleTimeOutWarnDialog = getIdleTimeWarnBuilder(HomeActivityWrapper.this).build().create();
            return getIdleTimeOutWarnDialog(HomeActivityWrapper.this);
        }

        /**
         * Timeout dialog. In the new style the button starts the log-back-in flow. In the old
         * style it logs out in the page and the casino integration.
         */
        public AlertDialog epcotEnabledTimeOutDialog(Context context) {
            idleTimeOutDialogBuilder = (new EpcotAlertDialog.Builder(HomeActivityWrapper.this)
                    .setListener(() -> {


                        if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
                            setIdleTimeoutLoginClicked(true);

                            if (isEventReadyLoginBack(HomeActivityWrapper.this)){
                                showNewLogBackIn();
                            }

                            long dismissTime = 0;

                            if (AppConfig.instance() != null && AppConfig.instance().getFeaturesConfig()
                                    != null && AppConfig.instance().getFeaturesConfig().getInActiveSession() != null
                            ) {
                                dismissTime = AppConfig.instance().getFeaturesConfig().getInActiveSession().getPopUpDismissTime();
                            }
                            // The dismiss time is in seconds. Zero still posts the call, so it
                            // runs on the next main-loop pass.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showNewLogBackIn();
                                }
                            }, (dismissTime * 1000));

                        } else {
                            KibanaEventTracker.getInstance().logIdleTimeout();
                            getIdleTimeOutDialog(HomeActivityWrapper.this).dismiss();
                            HomeActivityWrapper.this.setSessionLoggedOut(true);
                            checkforTouchId24HoursRule();
                            webContainer.sendToWeb("{\"eventName\":\"LOGOUT\"}");
                            webContainer.sendToCasinoIntegration("{\"eventName\":\"LOGOUT\"}");
                        }


                    }));
            if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
                getIdleTimeOutDialogBuilder(HomeActivityWrapper.this).mSessionExpiredHelper(new SessionExpiredHelper()).
                        title(timeOutmsgTitle).
                        spannableMessage(timeOutmsg, accountLogoutPhoneNumber).
                        showCancelIcon(getCancelIconStatus()).
                        isIdleTimeOutDialog(true).
                        positiveButton(timeOutmsgButtonTitle).
                        setCancelIVListener(() -> {
                            // The close icon records the cross click, logs the timeout, closes the
                            // dialog and marks the session logged out without sending LOGOUT.
                            InterceptorLoginHandler.setIsIdleTmeoutCrossClick(true);
                            KibanaEventTracker.getInstance().logIdleTimeout();
                            getIdleTimeOutDialog(HomeActivityWrapper.this).dismiss();
                            HomeActivityWrapper.this.setSessionLoggedOut(true);
                            checkforTouchId24HoursRule();
                        });
            } else {
                getIdleTimeOutDialogBuilder(HomeActivityWrapper.this).message(timeOutmsg).
                        positiveButton(LocaleHelper.getString(context, R.string.env_btn_ok));
            }
            idleTimeOutDialog = getIdleTimeOutDialogBuilder(HomeActivityWrapper.this).build().create();
            return getIdleTimeOutDialog(HomeActivityWrapper.this);
        }

        /**
         * Starts the countdown inside the message when it contains "%s".
         */
        private void setupDialogText(TextView dialogMessageView, Context context) {
            SpannableString message = SpannableString.valueOf(dialogMessageView.getText().toString());
            if (message != null && message.toString().contains("%s")) {
                getSessionExpiredHelper(HomeActivityWrapper.this).replaceStringWithTimer(dialogMessageView, message, context);
            }
        }

    }

    /**
     * Tells the page that the sell bet's location check timed out and shows a timeout dialog with
     * server texts. Both are posted to the main looper.
     */
    public class LocationTimeoutRecever extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, Intent intent)
        {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable()
            {
                @Override
                public void run()
                {
                    HomeActivityWrapper.getNevadaCcbHandler(HomeActivityWrapper.this).sendSellBetEvent(new PositionOnFileRequiredResponse(false, PositionOnFileRequiredResult.TimedOut));
                    StringResourcesService stringResourcesService = StringResourcesService.getInstance();
                    EpcotAlertDialog.Builder d = new EpcotAlertDialog.Builder(HomeActivityWrapper.this)
                            .title(stringResourcesService.getString("GeoLocation.LocationTimeOut"))
                            .message(stringResourcesService.getString("GeoLocation.LocationTimeoutDescription"))
                            .positiveButton(LocaleHelper.getString(HomeActivityWrapper.this, R.string.ok));
                    d.build().show();
                }
            });
        }
    }

    /**
     * Reminds the user of total session time on a repeating timer. For example, a 1,800 s timeout
     * shows "0 h 30 m" at 30 minutes, then "1 h 0 m" at 60 minutes.
     */
    public class SessionTimeMonitorTask implements Runnable
    {
        private final HomeActivity homeActivity;
        private AlertDialog sessionMonitorDialog;
        private long sessionTime;
        private final Handler handlerForAppSession = new Handler();
        private int SESSION_TIME_IN_MILLISEC = 0;
        private boolean killMe = false;

        public SessionTimeMonitorTask(HomeActivity homeActivity)
        {
            this.homeActivity = homeActivity;

            sessionMonitorDialog = new AlertDialog.Builder(homeActivity, R.style.Theme_AppCompat_Light_Dialog)
                    .setPositiveButton(LocaleHelper.getString(homeActivity, R.string.env_btn_ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            KibanaEventTracker.getInstance().logSessionTimeout();
                            dialog.dismiss();
                        }
                    }).create();

        }

        @Override
        public void run()
        {
            // A killed task ends here without rescheduling.
            if(killMe) return;
            // Shows the reminder only when no idle warning is up and the user is logged in. When
            // skipped, the run does not reschedule, so the chain stops until
            // scheduleSessionTimeoutTask runs again.
            if(idleTimeoutTask != null && !idleTimeoutTask.warned && idleTimeoutTask.isLoggedIn())
            {

                // Hours are whole hours and minutes are the remainder. For example, 5,400,000 ms
                // gives "1 h 30 m". The time uses a 12-hour clock with an AM/PM marker.
                String alertdsg = LocaleHelper.getString(homeActivity, R.string.session_time_info_text, new String[] {
                        TimeUnit.MILLISECONDS.toHours(SESSION_TIME_IN_MILLISEC) + " h " + TimeUnit.MILLISECONDS.toMinutes(SESSION_TIME_IN_MILLISEC) % 60 + " m",
                        new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime())});
                sessionMonitorDialog.setMessage(alertdsg);
                if(isEpcotEnabled())
                {
                    // With Epcot enabled, a new styled dialog replaces the field on each run.
                    sessionMonitorDialog = new EpcotAlertDialog.Builder(HomeActivityWrapper.this)
                            .message(alertdsg)
                            .positiveButton(LocaleHelper.getString(homeActivity, R.string.env_btn_ok))
                            .setListener(() -> {
                                KibanaEventTracker.getInstance().logSessionTimeout();
                                sessionMonitorDialog.dismiss();
                            })
                            .build()
                            .create();
                }

                if(!sessionMonitorDialog.isShowing())
                {
                    ActivityHelper.showWithCheck(sessionMonitorDialog);
                    ActivityHelper.setDiaButtonColor(HomeActivityWrapper.this, sessionMonitorDialog, R.color.nj_dilaog_positive_color);
                }
                rescheduleSessionTimeout();
            }
        }

        public static void updateSessionTimeout(SessionTimeMonitorTask sessionTimeMonitorTask)
        {
            sessionTimeMonitorTask.setUpdatedDynaconData();
        }

        private void setUpdatedDynaconData()
        {
            sessionTime = TimeUnit.SECONDS.toMillis(AppConfig.instance().getFeaturesConfig().getSessionTimeout());
        }

        private void rescheduleSessionTimeout()
        {
            // A zero or negative session timeout disables the reminders.
            if(sessionTime <= 0) return;
            // Clears the kill flag on the activity's task before posting, so a cancelled chain can
            // run again.
            sessionTimeMonitorTask.startSessionTimeoutTask();
            SESSION_TIME_IN_MILLISEC = (int) (SESSION_TIME_IN_MILLISEC + sessionTime);
            handlerForAppSession.postDelayed(this, sessionTime);
        }

        /**
         * Starts a fresh chain: the elapsed total is reset to zero and the first run is posted
         * after one session period.
         */
        public void scheduleSessionTimeoutTask()
        {
            setUpdatedDynaconData();
            SESSION_TIME_IN_MILLISEC = 0;
            rescheduleSessionTimeout();
        }

        public void startSessionTimeoutTask()
        {
            killMe = false;
        }

        public void killSessionTimeoutTask()
        {
            killMe = true;
        }

        /**
         * Sets the kill flag and removes every pending callback and message on this handler.
         */
        public void cancelSessionMonitorTask()
        {
            sessionTimeMonitorTask.killSessionTimeoutTask();
            handlerForAppSession.removeCallbacks(this);
            handlerForAppSession.removeCallbacksAndMessages(null);
        }

        public void dismissDialog()
        {
            if (sessionMonitorDialog.isShowing()) {
                ActivityHelper.dismissWithCheck(sessionMonitorDialog);
            }
        }
    }

    /**
     * Sends the LocationHelper's main JSON to the page once CCB_INITIALIZED arrives, then removes
     * itself by identity.
     */
    public class OneTimeCCBInitlizeHandler implements WebMessageObserver
    {
        public OneTimeCCBInitlizeHandler(HomeActivityWrapper wrapper) {}

        @Override
        public WebMessageObserver.WebContainerCallback getWebContainerCallback() {return null;}
        @Override
        public void setWebContainerCallback(WebMessageObserver.WebContainerCallback webContainerCallback) {}
        @Override
        public boolean isValidCCB(String methodName) {return false;}

        @Override
        public void messageFromWeb(JSONObject json)
        {
            if(!isCCBinitlized(json)) return;

            Logger.i(Logger.Type.showm, HomeActivityWrapper.getLocationHelper(HomeActivityWrapper.this).getMainJson().toString());

            webContainer.sendToWeb(HomeActivityWrapper.getLocationHelper(HomeActivityWrapper.this).getMainJson().toString());
            webContainer.removeObserverByIdentity(this);
        }

        /**
         * Any message without an eventName, or any other error, counts as not initialised.
         */
        private boolean isCCBinitlized(JSONObject json)
        {
            try
            {
                return json.getString("eventName").equalsIgnoreCase("CCB_INITIALIZED");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return false;
            }
            catch (Exception e)
            {
                return false;
            }
        }
    }

}
