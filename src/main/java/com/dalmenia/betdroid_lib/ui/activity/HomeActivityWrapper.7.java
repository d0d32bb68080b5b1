package com.dalmenia.betdroid_lib.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.ScreenshotObserver;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEvent;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GeneralConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DortaTixConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ScreenshotCapture;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.location.GpsLocationReceiver;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.nativeNetwork.ResponseHanlderService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.ccb.NevadaCcbHandler;
import com.dalmenia.betdroid_lib.nativeNetwork.location.NevadaLocationService;
import com.dalmenia.betdroid_lib.dortatix.DortatixTracker;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.SessionExpiredHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;
import com.dalmenia.betdroid_lib.wrapper_handler.NJAccountsCCBHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.SensitivePageHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.ShareIntentHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.WebViewHelper;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.lib_dortatix.DortatixManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Home screen that wires the web container to connectivity, config, Nevada events and local
 * broadcasts. Non-standalone builds add location and API fault receivers.
 */
public abstract class HomeActivityWrapper extends HomeActivity implements NetworkManager.ConnectionListener,
        NevadaEventListener, UpdateDataListener<SiteCoreData>, DismissSplashEventListener,
        DynaconDataManager.DynaconDataObserver {
    private SessionExpiredHelper mSessionExpiredHelper;
    private ValueCallback<Uri[]> mUploadMessages;
    public WebContainer webContainer;
    public static boolean isOnResume;
    public boolean wasInBackground = false;
    private Bundle savedInstanceState;
    private GpsLocationReceiver gpsLocationReceiver;
    private NovedaLocationServiceStartReceiver novedaLocationServiceStartReceiver;
    private NevadaApiExceptionHandlerReceiver nevadaApiExceptionHandlerReceiver;
    private SessionTimeMonitorTask sessionTimeMonitorTask;
    public IdleTimeoutTask idleTimeoutTask;
    private OnAppLaunchCCBEventReceiver onAppLaunchCCBEventRx;
    private OpenLoginPageReciever openLoginPageReciever;
    private boolean isFromOnCreate;

    private NJAccountsCCBHandler njAccountsCCBHandler;
    private NevadaLocationService locationServices;
    private NevadaCcbHandler nevadaCcbHandler;
    private ScreenshotObserver screenshotObserver;  // for screenshot observer
    private HandlerThread backgroundHandlerThread;
    private AlertDialog newLocationServiceInfoDialog;

    public boolean isVenmoEnabled() {
        return Prefs.isEnableVenmoSDK(BetdroidApplication.instance());
    }

    @Override
    public void onConfigObtained(final AppConfig config) {
        super.onConfigObtained(config);
        if (idleTimeoutTask != null) {
            IdleTimeoutTask.refreshDynaconData(idleTimeoutTask);
        }
        if (sessionTimeMonitorTask != null) {
            SessionTimeMonitorTask.refreshDynaconData(sessionTimeMonitorTask);
        }
        // Runs only while the pref reads false, and then sets it true, so later configs skip it
        // until something resets the pref.
        if (!Prefs.isAPPFreshLaunch(this)) {
            UiHelper.setWebViewRefreshCount(config.getFeaturesConfig());
            Prefs.setAPPFreshLaunch(this, true);
        }
        // Only the web view refresh is posted to the UI thread; the rest of this method runs on
        // the calling thread.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isShouldShowAvd())
            initializeSplashScreenView();

        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp())
            locationAccessflow();

        Logger.e("showmm", "HomeactivtiyWrapper-onCreate");
        this.savedInstanceState = savedInstanceState;
        homeActivityWrapper = this;
        mSessionExpiredHelper = new SessionExpiredHelper();
        // The web view and its controller are set up before super.onCreate runs, so webContainer
        // already exists when HomeActivity's onCreate executes.
        createWebView();
        WebViewHelper.initWebViewController(this);


        // Passes null rather than the saved bundle, so HomeActivity's onCreate never restores from
        // saved state; the real bundle is kept in the field and still goes to
        // DortatixManager.handleDeepLink.
        super.onCreate(null);
        // A stored value of 2 becomes 3 here; any other value is left alone.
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
        // Sets the value to 1 whenever the system says a notification permission rationale should
        // be shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivityWrapper.this, "android.permission.POST_NOTIFICATIONS")) {
            Prefs.setNotificationClickValue(HomeActivityWrapper.this, 1);
        }
        registerLoadLobbyReceiver();
        isFromOnCreate = true;

        WrapperAppsFlyerTracker.handleMainActivityOnCreate(AppConfig.instance().getBetSlipConfig().getDefaultCurrency());
        onAppLaunchCCBEventRx = new OnAppLaunchCCBEventReceiver();
        // These receivers exist only in non-standalone builds; in standalone builds the fields
        // stay null.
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
        DynaconDataManager.getInstance().addObserver(this);
        DortatixManager.handleDeepLink(getIntent(), savedInstanceState);
        DortatixTracker dortatixTracker = new DortatixTracker();
        dortatixTracker.initFromOnCreate(BetdroidApplication.instance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every step shares one try, so an exception from an earlier unregister skips all later
        // steps, including the screenshot observer and thread cleanup.
        try {
            DynaconDataManager.getInstance().removeObserver(this);
            unregisterReceiver(gpsLocationReceiver);
            BetdroidApplication.instance().unregisterReceiver(loadLobbyUrlReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(openLoginPageReciever);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(nevadaApiExceptionHandlerReceiver);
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
        // Intents are ignored unless the app is standalone or the single init state is valid.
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

    public void onReceiveTitle(WebView view, String title) {
        // The Chrome tab flag is true only when the package is listed for MitID and the URL starts
        // with the first address bar URL after Utility.removeLastChar. getAddressBarUrls() must
        // hold at least one entry once the first two checks pass.
        if (AppConfig.instance().getFeaturesConfig() != null &&
                AppConfig.instance().getFeaturesConfig().getMitidEnabledPackages().contains(getPackageName())
                && view.getUrl().startsWith(Utility.removeLastChar(AppConfig.instance().getPortalConfig().getAddressBarUrls().get(0)))) {
            displayMITIDinChromeTab(true, title, view.getUrl());
        } else {
            displayMITIDinChromeTab(false, title, view.getUrl());
        }
    }

    public void locationHandleAfterPlayerLout() {
        if (locationServices != null)
            locationServices.playerLogout();

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NevadaEvent nevadaEvent) {
        Logger.i(Logger.Type.Event, "evv" + nevadaEvent.toString());
        // Events are ignored unless the current state is stadium.
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
            if (nevadaEvent.getType() == NevadaEvent.EventType.POST_LOGIN) {
                Tracker.handleLoggedInStateChange(true);
                OnLoggedIn();
            } else if (nevadaEvent.getType() == NevadaEvent.EventType.FORGOT_PIN) {
                nevadaCcbHandler.sendForgotPinEvent();
            } else if (nevadaEvent.getType() == NevadaEvent.EventType.REGISTER) {
                // The register event is sent only when the camera permission check returns true;
                // otherwise only the permission request with code 3 is made.
                if (Utility.checkAndRequestCameraPermissions(this, 3)) {
                    nevadaCcbHandler.sendRegisterEvent();
                }
            } else if (nevadaEvent.getType() == NevadaEvent.EventType.NEVADA_INIT) {
                startStadiumAuthentication(null);
            } else if (nevadaEvent.getType() == NevadaEvent.EventType.OPEN_RATE_MYAPP) {
                showNevadaRateApp(this);
            }
        }
    }

    @Override
    public void onConnected() {
        // Reloads only after a network change was flagged, then clears the flag so a later
        // onConnected does not reload again.
        if (webContainer != null && BetdroidApplication.instance().isNetworkChanged()) {
            webContainer.getWebView().reload();
            BetdroidApplication.instance().setNetworkChanged(false);
        }
    }

    public class OpenLoginPageReciever extends BroadcastReceiver {

        private OpenLoginPageReciever() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any failure, such as missing extras, is caught and only printed.
            try {
                String action = intent.getAction();
                Logger.i(Logger.Type.TouchId, "Broadcast received: " + action);
                if (action.equals("touch_id_failed")) {
                    String message = intent.getExtras().getString("open_login_page");
                    Logger.i(Logger.Type.TouchId, "Open_login_page_CCB-- " + message);
                    webContainer.sendToWeb(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDisconnected() {
        Logger.e("internet", "disconnectee");
        // Queued geo calls are dropped as soon as the connection is lost.
        RemoveGeoQueueCalls();
    }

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

    public class NevadaApiExceptionHandlerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("ExceptionType"))
                HomeActivityWrapper.runNavigateToHome(HomeActivityWrapper.this, (ApiFaultReason) intent.getSerializableExtra("ExceptionType"));
        }
    }

    public class NovedaLocationServiceStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(Logger.Type.HomeActivityWrapper, "start");
            HomeActivityWrapper.runLocationAccessFlow(HomeActivityWrapper.this);
            // Unregisters itself after the first broadcast, so the location flow starts at most
            // once per registration.
            LocalBroadcastManager.getInstance(HomeActivityWrapper.this).unregisterReceiver(HomeActivityWrapper.getNovedaLocationServiceStartReceiver(HomeActivityWrapper.this));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == 1098) { // file chooser result
                // This return leaves the whole method, so a file-chooser result with no pending
                // callback also skips njAccountsCCBHandler and super.onActivityResult.
                if (null == mUploadMessages) {
                    return;
                }

                handleUploadMessages(requestCode, resultCode, intent);
            } else if (requestCode == 7) { // bet share result
                if (resultCode == RESULT_OK) {
                    ShareIntentHandler.getInstance(this).getWebContainerCallback()
                            .sendToWeb(CCBConstants.getFormattedCCBJson("BetSharedSuccessfully", null));
                }
            } else if (requestCode == 88888) {
                // Check for the result
                if (resultCode == RESULT_OK) {
                    // User has enabled GPS
                    Logger.i(Logger.Type.HomeActivityWrapper, "User agreed to make required location settings changes.");
                    // Mandatory location consumes the location at once; otherwise the geo pre-pool
                    // starts, and standalone builds also show the OS primer dialog.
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
                    // The location info dialog takes priority; the OS primer is the standalone
                    // fallback when no dialog exists.
                    if(newLocationServiceInfoDialog != null)
                        ActivityHelper.showWithCheck(newLocationServiceInfoDialog);
                    else if(BetdroidApplication.instance().getBrandConfig().isStandAloneApp())
                        showOSPrimersDilaog();
                    KibanaEventTracker.getInstance().logAppPermission("GpsDisabled");
                }
            } else if (requestCode == 8888) { // recieve location setting request for stadium , callback to location service
                // Forwarded to the location service only in the stadium state.
                if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
                    locationServices.onActivityResult(requestCode, resultCode, intent);
                }
            } else if (requestCode == 99) {
                // Reports only whether the result was RESULT_OK.
                checkBLENotificationCheck(resultCode == RESULT_OK, HomeActivityWrapper.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs for every request code, including those already handled above.
        if (njAccountsCCBHandler != null) {
            njAccountsCCBHandler.onActivityResult(requestCode, resultCode, intent);
        }
        // The page loads only when the result carries a kyc_url extra.
        if(requestCode == 1074 && intent != null) {
            String redirectUrl = intent.getStringExtra("kyc_url");
            if(redirectUrl!=null)
                webContainer.getWebView().loadUrl(redirectUrl);
        }
        if (requestCode == 1231 && intent != null) {
            Logger.e("Onfido response", "captured data " + intent.getSerializableExtra("KYC_DATA"));
            Logger.e("data", "after storing in string" + intent.getSerializableExtra("KYC_DATA").toString());
            Logger.e("data", "Doctype" + intent.getStringExtra("Doc_Type"));
            // Extras are concatenated as-is into the JSON text; a missing extra appears as the
            // word null.
            webContainer.sendToWeb("{\"eventName\":\"OnfidoOncomplete\", \"parameters\":{\"FrontId\":\"" + intent.getStringExtra("Front_id") + "\",\"BackId\":\"" + intent.getStringExtra("Back_id") + "\",\"Type\":\"" + intent.getStringExtra("Doc_Type") + "\"}}");
        }

        if(requestCode == 1000 && intent != null) {
            String status = (String) intent.getSerializableExtra("availabilitystatus");
            webContainer.sendToCashier(status);
        }

         if(requestCode == 1001 && intent != null){
             String token = (String)intent.getSerializableExtra("gpayPaymentData");
             webContainer.sendToCashier(token);
         }

        // Called last, after this class has handled the result.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // Back is consumed by the first of these that takes it: the accounts handler, an open
        // sensitive overlay, then web view history. Only when none does are the flags reset and
        // the process exits.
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

        // Ends the whole process instead of finishing the activity; super.onBackPressed is never
        // called, hence the lint suppression.
        System.exit(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isOnResume is static, so it reflects the last paused or resumed instance.
        isOnResume = false;
        wasInBackground = true;
        Logger.i(Logger.Type.vanillaApp, "homeActivitywrapper-onpause");
        Logger.i(Logger.Type.vanillaApp, "intialcheck-" + (AppConfig.instance().getGeneralConfig().isEnableVanillaCheck()));
        Logger.i(Logger.Type.vanillaApp, "intialcheck-" + (AppConfig.instance().getGeneralConfig().isEnableVanillaCheck()));
        // The balance refresh always needs a valid session; with the vanilla check on, it also
        // needs a web view whose current URL is not vanilla-blocked.
        if (AppConfig.instance().getGeneralConfig().isEnableVanillaCheck()) {
            if (webContainer != null && !AppHelper.isVanillaBlocked(webContainer.getWebView().getUrl()) && Session.instance().isValid())
                AppHelper.getInstance().updateUserBalance();
        } else {
            if (Session.instance().isValid())
                AppHelper.getInstance().updateUserBalance();

        }
        // In the stadium state, the location service goes to sleep only if it reports location as
        // required.
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
            if (locationServices != null && locationServices.isLocationRequired())
                locationServices.appSleep();
        }
    }

    public void kycMessageFromWeb(JSONObject kycUrl) {
    }
}
