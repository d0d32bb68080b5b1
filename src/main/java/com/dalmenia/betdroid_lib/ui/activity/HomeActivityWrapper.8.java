package com.dalmenia.betdroid_lib.ui.activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.geolocation.GeoLocationManager;
import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.ScreenshotObserver;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.login.fingerprint.Fingerprint;
import com.dalmenia.betdroid_lib.nativeNetwork.location.NevadaLocationService;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.norvomex.bwinwebviewengine.WebContainer;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Adds permission results, lifecycle handling, idle timeout dialogs, camera and gallery upload,
 * and config sync on top of HomeActivity.
 */
public abstract class HomeActivityWrapper extends HomeActivity implements NetworkManager.ConnectionListener,
        NevadaEventListener, UpdateDataListener<SiteCoreData>, DismissSplashEventListener,
        DynaconDataManager.DynaconDataObserver {
    /**
     * These flags are static, so they are shared by every instance and outlive the activity.
     */
    public static boolean isFromNativeStateSwitcher;
    public static boolean isFromSettingsScreen;
    public static boolean isOnResume;
    ActivityResultLauncher<String> activityResultLauncher;
    private AlertDialog bluetoothPermDialog;
    private EpcotAlertDialog.Builder cameraDialogBuilder;
    private AlertDialog cameraPermDialog;
    private AlertDialog idleTimeOutDialog;
    private AlertDialog idleTimeOutWarnDialog;
    public IdleTimeoutTask idleTimeoutTask;
    private boolean isBiometricDisplayed;
    private boolean isBiometricFlowStarted;
    private boolean isBlueToothPermCheck;
    private boolean isFromOnCreate;
    private boolean isNotificationPermissionDenied;
    private NevadaLocationService locationServices;
    private ValueCallback<Uri[]> mUploadMessages;
    private AlertDialog newLocationPermitionDialog;
    private ScreenshotObserver screenshotObserver;
    public WebContainer webContainer;
    private Uri mCapturedImageURI = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
        switch (requestCode) {
            case 3: {
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, perform camera related task you need to do.
                    openCamera();
                    KibanaEventTracker.getInstance().logAppPermission("CameraEnable");
                    Logger.e(Logger.Type.Permission, "Permission Granted.");
                } else {
                    // Passing null completes the WebView file chooser callback as cancelled. A
                    // chooser callback that is never answered blocks later file chooser requests.
                    if (mUploadMessages != null) {
                        mUploadMessages.onReceiveValue(null);
                        Logger.e(Logger.Type.Permission, "Permission Denied.");
                        KibanaEventTracker.getInstance().logAppPermission("CameraDenied");
                    }
                }
            }
            break;
            case 2: {
                if (grantResults.length > 0) {
                    // One or two results can arrive here. With two, the camera opens only if both
                    // are granted.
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
                } else {
                    mUploadMessages.onReceiveValue(null);
                }


            }
            break;
            // location permission
           case 77:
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
                        // When neither rationale is shown, the user chose "don't ask again" or the
                        // system suppresses the prompt. Only mandatory location then shows the
                        // settings dialog, and otherwise nothing happens. When a rationale is
                        // shown, the request is simply made again.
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
                        // The denial is remembered when either rationale is false, and the OS
                        // primer dialog is shown after it.
                        if(!showRationale||!showRationaleCoarse) {
                                Prefs.setLocationPermissionDenied(this);
                        }
                        showOSPrimersDilaog();
                    }

                }
                break;
            // bluetooth permissions
            case 78:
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
                    // If a rationale is available, the system will still prompt, so the request is
                    // repeated. Otherwise only the in-app dialog can lead the user to settings.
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
            case 87:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    KibanaEventTracker.getInstance().logAppPermission("PNEnabled");
                    Logger.e("gps@@", "NOTIFICATION_REQ_CODE");
                    requestLocation();
                } else if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    KibanaEventTracker.getInstance().logAppPermission("PNDisabled");
                    boolean showRationale = false;
                    // POST_NOTIFICATIONS exists only from API 33. On older versions showRationale
                    // stays false, so the flow continues to the location request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
                        Logger.e("os@@", "showRationaleNotifications-" + showRationale);
                    }
                    // On a first denial with a rationale, the click value becomes 1 and the
                    // location request is deferred. A later denial without a rationale moves 1 to
                    // 2 and goes on to request location.
                    if (showRationale) {
                        Prefs.setNotificationClickValue(this, 1);
                        isNotificationPermissionDenied = true;
                    } else {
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
            // Codes 501 and 10744 are handled identically. handlePermissionOnResume runs before
            // the result is checked, whether granted or denied.
            case 10744:
                handlePermissionOnResume();
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(geoLocationManager != null && geoLocationManager.isSelfieVerification())
                        InterceptorLoginHandler.getInstance(this).handleGeoInfo(true);
                    KibanaEventTracker.getInstance().logAppPermission("CameraEnable");
                    Logger.e(Logger.Type.Permission, "Permission Granted.");
                } else {
                    // While a rationale is still allowed, the camera request is repeated under
                    // code 501, which returns here. Once it is refused, the in-app dialog is shown
                    // instead.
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


    @Override
    public void onRestart() {
        super.onRestart();
        if (webContainer != null) {
            // With the vanilla check enabled, the login and foreground messages are sent only when
            // the current web URL is not blocked. The foreground event to CI is sent either way.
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
        // A visible idle timeout dialog is cancelled and shown again with eligibility turned off,
        // so it is rebuilt for the current state. onResume repeats this step.
        if (idleTimeOutDialog != null && idleTimeOutDialog.isShowing()) {
            cancelIdleSessionDialogs();
            InterceptorLoginHandler.setIsEligibleIdleTimeoutDialg(false);
            showIdleTimeOutDialogs(idleTimeOutDialog, false);
        }

        // Standalone apps always check the region. Other builds check it only when the application
        // reports a valid state.
        if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            checkRegionOnAppResume();
        } else {
            if (BetdroidApplication.instance().isValidSate()) {
                checkRegionOnAppResume();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (null != screenshotObserver && null != screenshotObserver.getScreenshotcapture()) {
                final long backgroundScreenshotDelay = screenshotObserver.getScreenshotcapture().getBckfrndEnableSS();
                Handler handler = new Handler(Looper.getMainLooper());
                // The delay comes from the screenshot capture config (getBckfrndEnableSS) and is
                // used as milliseconds. The task is posted to the main looper only when both the
                // observer and its capture config exist. Any exception here is only logged, so the
                // rest of onResume still runs.
                handler.postDelayed(() -> {
                    onResumeDelayedTask();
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
            // With mandatory location this is cleared on every resume, whether or not the settings
            // screen branch ran.
            isFromOnCreate = false;
            if (isFromNativeStateSwitcher) {
                isFromNativeStateSwitcher = false;
                // This early return skips everything below for this resume: the idle dialog
                // refresh, location resume, the geolocation refresh, the Bluetooth check and the
                // camera status. It happens only with mandatory location and only once per set
                // flag.
                return;
            }
        }

        if (idleTimeOutDialog != null && idleTimeOutDialog.isShowing()) {
            cancelIdleSessionDialogs();
            InterceptorLoginHandler.setIsEligibleIdleTimeoutDialg(false);
            showIdleTimeOutDialogs(idleTimeOutDialog, false);
        }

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
        // isBlueToothPermCheck is consumed here, so each time it is set it triggers at most one
        // Bluetooth check.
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
        sendCameraPermStatusToPortal();
        handlePermissionOnResume();
    }

    @Override
    public void onSliderOpened(boolean fromBackPress) {
        super.onSliderOpened(fromBackPress);
        // The stored colours must be strings Color.parseColor accepts, such as "#RRGGBB". Any
        // other value throws IllegalArgumentException.
        ActivityHelper.setStatusBarColor(this, Color.parseColor(Prefs.getStatusTopColor(HomeActivityWrapper.this)), Color.parseColor(Prefs.getStatusBottomColor(HomeActivityWrapper.this)));
    }

    @Override
    public void onSliderClosed() {
        super.onSliderClosed();
        ActivityHelper.setStatusBarColor(this, Color.parseColor(Prefs.getStatusTopColor(HomeActivityWrapper.this)), Color.parseColor(Prefs.getStatusBottomColor(HomeActivityWrapper.this)));
    }

    @Override
    public void onStop() {
        super.onStop();
        isOnResume = false;
        // Every stop is recorded as "killed" and "terminated", because the process may die later
        // without any further callback.
        Prefs.saveAppKilledStatus(true, BetdroidApplication.instance());

        Map<String, String> params = new HashMap<String, String>();
        params.put("enable", String.valueOf(Prefs.isFingerprintLogin(BetdroidApplication.instance())));
        params.put("isLoggedIn", String.valueOf(InterceptorLoginHandler.isLoggedIn));
        params.put("isBioMetricSupported", String.valueOf(Fingerprint.instance().isEnabled()));
        params.put("isKeepMeLoggedInEnabled", String.valueOf(Prefs.getRememberMeEnabledFlag(BetdroidApplication.instance())));
        params.put("appStatus", "terminated");
        // The stored value is one less than the tracked unique id. For example, an id of 5 is
        // saved as "4".
        params.put("bioUniqueID", String.valueOf(Prefs.getKIbanaTrackUniqueId(this) - 1));
        // The map is saved in HashMap.toString form, such as {enable=true, appStatus=terminated,
        // ...}. HashMap gives no key order, so readers must not depend on it.
        Prefs.saveBiometricPreferences(params.toString(), BetdroidApplication.instance());

    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // With the new inactivity popup, user interaction reschedules the timeout only while the
        // warning dialog exists and is hidden. Touches while the warning is showing do not dismiss
        // the warning or reset the timer.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is captured when focus changes and delivered 5000 ms later, so the task may see
        // a focus state that is no longer current. A Handler with no looper argument binds to the
        // calling thread's looper.
        new android.os.Handler().postDelayed(() -> {
            onWindowFocusDelayedTask(hasFocus);
        },  5000);
    }

    public void onfidoMessage(JSONObject message) {

    }

    public void openCamera() {
        // Determine Uri of camera image to  save.
        if (Utility.checkAndRequestCameraPermissions(HomeActivityWrapper.this, 3)) {
            try {
                File file = createFileName();
                mCapturedImageURI = Uri.fromFile(file);
                // Camera capture image intent
                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String strpackage = getPackageName() + ".ui.activity.GvcDocUploadFileprovider";
                // The authority is the package name plus a fixed suffix and must match a provider
                // declared in the manifest. A mismatch throws IllegalArgumentException, which the
                // generic catch turns into a null upload result.
                Uri outputFileUri = FileProvider.getUriForFile(HomeActivityWrapper.this, strpackage, file);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                Logger.i(Logger.Type.HomeActivityWrapper, strpackage);
                // Without the read grant, the camera app cannot access the content Uri.
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(captureIntent, 1098);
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


    public void openGallery() {
        try {
            activityResultLauncher.launch("*/*");
        } catch (Exception e) {

        }
    }

    public void registerLoadLobbyReceiver() {
        loadLobbyUrlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Logger.i(Logger.Type.state_switch, "loadLobbyUrlReceiver--onReceive");
                    runLoadLobbyAfterStateSwitchUrl(HomeActivityWrapper.this);
                    initIdleSessions();
                    UiHelper.setStatusBarColor(HomeActivityWrapper.this);
                    UiHelper.setKensisiConfig(HomeActivityWrapper.this);
                    UiHelper.setFirebaseConfig(HomeActivityWrapper.this);
                    UiHelper.setSSLConfig(HomeActivityWrapper.this);

                    // Each config value is written to Prefs only when it differs from the stored
                    // one.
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



                    // The receiver unregisters itself after the first broadcast, on the success
                    // path and in the catch block. That makes it one-shot. This method only builds
                    // it, so registration must happen elsewhere before each use.
                    BetdroidApplication.instance().unregisterReceiver(loadLobbyUrlReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                    BetdroidApplication.instance().unregisterReceiver(loadLobbyUrlReceiver);
                }
            }
        };
    }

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
}
