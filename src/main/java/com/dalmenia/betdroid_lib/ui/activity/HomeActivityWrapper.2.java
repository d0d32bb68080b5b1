package com.dalmenia.betdroid_lib.ui.activity;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CloudFlareAccessConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DeeplinkConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnablePlayServicesUpdate;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.OSPrimersConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.location.LocationHelper;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.pos.ExecutorServiceHelper;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.fragment.FastLoginDialogFragment;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.PlayservicesUpdateHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.LogoutHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.NJAccountsCCBHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.OSPrimerHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.WMIDHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.ParentWebChromeClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.bwinwebviewengine.WebMessageObserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import org.json.JSONObject;

public abstract class HomeActivityWrapper extends HomeActivity implements NetworkManager.ConnectionListener, NevadaEventListener, UpdateDataListener<SiteCoreData>,DismissSplashEventListener,
        DynaconDataManager.DynaconDataObserver{

    private OSPrimerHandler osPrimerHandler;
    ActivityResultLauncher activityResultLauncher;
    private LinearLayout mitidHeaderLayout;
    private AppCompatTextView urlTitle;
    private AppCompatTextView urlToShow;
    private NJAccountsCCBHandler njAccountsCCBHandler;
    private AlertDialog newLocaPermiInfoDialog;
    private  static DeeplinkConfig cachedConfig ;
    public WebContainer webContainer;

    private void callOnactivityResult() {
        activityResultLauncher = registerForActivityResult(new androidx.activity.result.contract.b_2(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri result) {
                if(mFilePathCallbackLollipop!=null){
                    mFilePathCallbackLollipop.onReceiveValue(new Uri[]{result});
                    mFilePathCallbackLollipop=null;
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

    private LocationHelper locationHelper;
    public static boolean isFromSettingsScreen = false;
    public IdleTimeoutTask idleTimeoutTask;

    private AlertDialog newLocationPermitionDialog;
    private AlertDialog newLocationServiceInfoDialog;
    private AlertDialog bluetoothPermDialog;
    private EpcotAlertDialog.Builder bluePermDilgBuilder;
    private SessionTimeMonitorTask sessionTimeMonitorTask;

    private void checkAndStartGeoPrePool()
    {
        locationHelper = LocationHelper.getInstance(this);
        Logger.e("gps@@", "locationHelper-checkAndStartGeoPrePool--765");
        locationHelper.startLocationPool();
        // With location services off, the method stops here and neither beacons nor the primer are
        // handled. With mandatory location off and services on, the primer is shown here and may
        // be requested again below.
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

    private void consumeLocation()
    {
        // The stadium state uses the Nevada location service instead and skips the location
        // pre-pool entirely.
        if(SingleInitConfig.instance()!=null && SingleInitConfig.instance().checkCurrentStateIsStadium(this))
        {
            startNevadaLocationService();
            return;
        }

        Logger.e("gps@@", "locationHelper-consumeLocation--1971");
            checkAndStartGeoPrePool();
    }

    private String getPopupContent(SiteCoreData siteCoreData, String id)
    {
       // SiteCore text wins only when it is non-null and non-empty. Otherwise, including when
       // siteCoreData is null, the string service is used, and callers fall back to bundled
       // resources if that is empty too.
       if(siteCoreData != null)
       {
         String content = siteCoreData.getPlayStorePopUpContent(id);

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

        // The builder and dialog are built once and reused, so later changes to the SiteCore texts
        // do not reach a dialog that already exists.
        if(bluePermDilgBuilder == null) {
            bluePermDilgBuilder = new EpcotAlertDialog.Builder(this)
                    .title(tittle)
                    .message(message)
                    .positiveButton(buttonText)
                    .setListener(() -> {
                        UiHelper.clickEnableGpsAlertEvent();
                        if (isEnableMandatoryLocation()) {
                            dismissLocationDialog();
                            if (ActivityHelper.isLocationConsentDialogCanceled(HomeActivityWrapper.this))
                                gotoLocationPermissionSettings();
                            else
                                ActivityHelper.setIsLocationPermissionDenied(HomeActivityWrapper.this);
                            ActivityHelper.setLocationConsentDialogCanceled(HomeActivityWrapper.this, true);

                            if (MainActivity.shouldShowLocationServiceInfoDialog)
                                MainActivity.shouldShowLocationServiceInfoDialog = false;
                            UiHelper.clearTextId();
                        } else
                            checkAndHandleDenyPermission((AlertDialog) bluetoothPermDialog);
                    });
        }

        if(bluePermDilgBuilder != null)
        {
            if(bluetoothPermDialog == null)
                bluetoothPermDialog = bluePermDilgBuilder.build().create();
        }

       }

    private void initPlayservicesUpdateTask() {
        EnablePlayServicesUpdate enablePlayServicesUpdate = AppConfig.instance().getFeaturesConfig().getEnablePlayServicesUpdate();
        // All three flags must be set, and a missing config skips the check.
        if (enablePlayServicesUpdate != null && enablePlayServicesUpdate.isEnablePlayServices() && enablePlayServicesUpdate.isFcmIdError()) {
            PlayservicesUpdateHelper.getInstance(this).checkPlayServicesVersion(enablePlayServicesUpdate,this);
        }
    }

    private void checkAndRequestCustomNotificationDlg() {
        FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
        if (featuresConfig != null && featuresConfig.getOsPrimersConfig() != null
                && featuresConfig.getOsPrimersConfig().isEnableOSPrimersOnLaunch()) {
            Logger.e("os@@", "checkAndRequestCustomNotificationDlg-dialog-start");
            OSPrimersConfig osPrimersConfig = AppConfig.instance().getFeaturesConfig().getOsPrimersConfig();
            // The handler is created once. It is registered as an observer only on that creating
            // call, and only if webContainer is already set.
            if (osPrimerHandler == null) {
                osPrimerHandler = OSPrimerHandler.getInstance(this, webContainer);
                if (webContainer != null) {
                    osPrimerHandler.setWebContainer(webContainer);
                    webContainer.addObserver(osPrimerHandler, false);
                }
            }
            String osStatus = Utility.checkNotificationStatus();
            String statusOfOSPrimer;
            // A notification status equal to the configured settings-page value selects the "no"
            // answer. The opt-in dialog below shows only when the chosen answer equals "yes",
            // ignoring case.
            if (osStatus.equalsIgnoreCase(osPrimersConfig.getDisplaySettingsPage())) {
                statusOfOSPrimer = osPrimerHandler.displayOSPrimerNo;
            } else {
                statusOfOSPrimer = osPrimerHandler.displayOSPrimerYes;
            }
            if (osPrimersConfig.isEnableAppOSPrimers() && statusOfOSPrimer.equalsIgnoreCase("yes")) {
                osPrimerHandler.showOsPrimerOptInDialog(osPrimersConfig.getFirstAttemptDurationDays(), osPrimersConfig.getSecondAttemptDurationDays());
            }
        }
    }

    private void checkBLENotificationCheck(boolean isDenied,HomeActivityWrapper homeActivityWrapper) {
        if(isDenied){
            Utility.checkKycBeaconsCameraPermission(this);
        }else{
            Utility.enableBluetooth(homeActivityWrapper, 99);
        }

    }


    private WebMessageObserver getNativeLoginHandler() {

            // A new handler replaces the field on every call.
            njAccountsCCBHandler = new NJAccountsCCBHandler(this);
            return njAccountsCCBHandler;
        }


    // call during resume
    private void checkRegionOnAppResume() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Configs are refreshed before the region check starts on the same background
                // thread, so the check sees the fetched values.
                AppConfig.instance().updateConfigs(InitializeManager.getInstance().fetchDynaconConfig());

                launchRegioncheckActivity(HomeActivityWrapper.this);
            }
        }).start();
    }



    private void cancelIdleSessionDialogs() {
        if(idleTimeoutTask != null)
        {
            // The logged-in flag is cleared before cancelling so the idle task treats the session
            // as ended.
            idleTimeoutTask.setLoggedIn(false);
            idleTimeoutTask.cancelIdleTimeoutTask();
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

    private void checkAndHandleDenyPermission(Dialog dialog) {
        dialog.dismiss();
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            shouldShowRationale = true;
        }
        Logger.e(Logger.Type.Permission, "done " + shouldShowRationale);
        if (shouldShowRationale) {
            // Rationale is true if either the fine or the coarse permission reports it, so a
            // re-request is attempted whenever Android would still show the system prompt for one
            // of them.
            Utility.checkAndRequestLocationPermission(this);
        } else {
            // The user chose "don't ask again", so only the app settings can grant the permission
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            // NEW_TASK lets the settings screen open in its own task.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void checkforTouchId24HoursRule() {
        // A timeout of 0 turns the rule off. When all four conditions hold, fingerprint login, the
        // last login time and the don't-show-again choice are reset together.
        if (Prefs.isEnableTouchID(BetdroidApplication.instance()) && Prefs.isFingerprintLogin(this)
                && AppConfig.instance().getFeaturesConfig().getAutoClearCredentialsTimeout() > 0L
                && Utility.isAutoLoginSessionTimeOut(this)) {
            Prefs.setFingerprintLogin(this, false);
            Prefs.clearlastLoginTime(this);
            Prefs.dontShowAgainEnabled(this, false);
        }
    }

    public static double convertPixelsToDp(double px, Context context) {
        Logger.e("Splash pixes height", "" + px / ((double) context.getResources().getDisplayMetrics().densityDpi / 160));
        // densityDpi is an int, so it is cast to double before dividing by 160; otherwise 240 dpi
        // would give 1 instead of 1.5. For example, 480 px at 320 dpi gives 240 dp.
        return px / ((double) context.getResources().getDisplayMetrics().densityDpi / 160);
    }

    private File createFileName() throws IOException {
        // createTempFile inserts extra characters between prefix and suffix, so two calls in the
        // same millisecond still get distinct names. If getExternalFilesDir returns null, the
        // default temp directory is used.
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg",
                getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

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

    private void displayMITIDinChromeTab(boolean isVisible, String title, String url) {
        // Only the layout is null-checked, so the two text views must be set whenever it is. The
        // texts are updated even while the header is hidden.
        if (mitidHeaderLayout != null) {
            mitidHeaderLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            urlTitle.setText(title);
            urlToShow.setText(url);
        }
    }

    private void enableSettingsIcon(boolean isEnabled, ImageView settingsIcon, LinearLayout settingsLayout) {
        if (settingsIcon != null) {
            settingsIcon.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
        if (settingsLayout != null) {
            settingsLayout.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private static String getOrDefault(Map<String, String> map, String key, String defaultValue) {
        // An empty value counts as missing. The map must not hold null values, since isEmpty is
        // called on the stored value.
        return map.containsKey(key) && !map.get(key).isEmpty() ? map.get(key) : defaultValue;
    }

    private void gotoLocationPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The flag is static and set before leaving, so code running on return can tell the user
        // came back from settings.
        isFromSettingsScreen = true;
        startActivity(intent);
    }

    private void handle(int[] grantResults, String[] permissions) {}

    private void handlePermissionOnResume() {
        PermissionRequest pendingRequest = ParentWebChromeClient.getInstance().getPendingRequest();
        if (pendingRequest == null) {
            Logger.e("Permission####", "No pending request in onResume");
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED. The pending request is cleared after granting so
        // it is not granted twice. Without the permission, it stays pending for a later resume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0) {
            Logger.e("Permission####", "Camera permission granted in onResume, granting request");
            pendingRequest.grant(pendingRequest.getResources());
            ParentWebChromeClient.getInstance().clearPendingRequest();
        } else {
            Logger.e("Permission####", "Camera permission not granted in onResume, reloading WebView");
        }
    }

    private void hanldeLocationPermissionResults(int[] grantResults) {
        // Only the first result is checked. Any denial asks for both location permissions again
        // under request code 2222.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    2222);
        }
    }

    public static  void launchImageChooser(HomeActivityWrapper homeActivityWrapper) {
        homeActivityWrapper.openImageChooser();
    }

    public static void launchRegioncheckActivity(HomeActivityWrapper homeActivityWrapper) {
        homeActivityWrapper.startRegioncheckActivity();
    }

    private void checkForLottieUpdate(boolean lottieUpdateFlag, String lottieUpdateFilepath,int lottieUpdateVer) {
        int dialogNumber = Prefs.getLottieSplashVersion(this);
        // Downloads only when the stored version is lower. For example, stored 3 and update 4
        // downloads, while 4 and 4 does nothing.
        if(lottieUpdateFlag && dialogNumber<lottieUpdateVer){
            try{
                // The old file and directory are removed on this thread before the download is
                // queued, so the directory exists before the background copy writes into it.
                deleteLottieDirectory();
                BetdroidApplication.instance().getLottieSplashFileDir().mkdirs();

                Runnable myRunnable = () -> runDownloadLottieSplash(HomeActivityWrapper.this, lottieUpdateFilepath.trim(), lottieUpdateVer);
                new ExecutorServiceHelper(myRunnable).executeTask();
            }catch (Exception exception){
                exception.printStackTrace();
            }

        }

    }

    private void downloadLottieSplash(String filepath,int lottieUpdateVer) {
        try {
            URL url = new URL(filepath);
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();
            DataInputStream stream = new DataInputStream(FirebasePerfUrlConnection.openStream(url));

            DataOutputStream fos = new DataOutputStream(new FileOutputStream(BetdroidApplication.instance().getLottieSplashFile().getPath()));

            byte[] buffer = new byte[2048];


            int count;
            // read returns -1 at end of stream. Each chunk is written with its actual count, so a
            // short last read of, say, 500 bytes writes 500, not 2048.
            while ((count = stream.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
            // The version is stored only after a full copy. A failed download leaves the old
            // version in place, so the check runs again next time.
            UiHelper.setLottieSplasUpdateVersion(lottieUpdateVer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteLottieDirectory() {
        // The file is deleted before its directory because File.delete removes a directory only
        // when it is empty.
        BetdroidApplication.instance().getLottieSplashFile().delete();
        BetdroidApplication.instance().getLottieSplashFileDir().delete();
    }

    private InterceptorLoginHandler getLoginHandler() {
        final InterceptorLoginHandler loginHandler = InterceptorLoginHandler.getInstance(this);
        loginHandler.addLoginSuccessListener(new InterceptorLoginHandler.LoginSuccessListener() {
            @Override
            public void onLoginSuccess(JSONObject loginJson) {

                // On login the idle timer is rescheduled only if one exists, the session monitor
                // is always scheduled, and the WMID handler stops observing the container.
                HomeActivityWrapper.setExplictDialgShown(HomeActivityWrapper.this, false);
                Prefs.setLoggedIn("isLoggedIn");
                webContainer.applyUserAgent();
                if(idleTimeoutTask != null)
                {
                    idleTimeoutTask.setLoggedIn(true);
                    idleTimeoutTask.scheduleIdleTimeoutTask();
                }

                getSessionTimeMonitorTask(HomeActivityWrapper.this).scheduleSessionTimeoutTask();
                webContainer.removeObserver(WMIDHandler.getInstance(HomeActivityWrapper.this, webContainer));
            }
        });
        return loginHandler;
    }

    private LogoutHandler getLogoutHandler() {
        final LogoutHandler logoutHandler = new LogoutHandler(this);
        logoutHandler.addLogoutSuccessListener(new LogoutHandler.LogoutSuccessListener() {
            @Override
            public void onLogoutSuccess(JSONObject logoutJson) {

                FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
                // With the new idle timeout behaviour, dialogs are always cancelled. Otherwise
                // they are kept when the logout came from a system timeout.
                if (featuresConfig != null && featuresConfig.getRealTimeValidationConfig() != null && featuresConfig.getRealTimeValidationConfig().isEnableNewIdleTimeoutChange()) {
                    runCancelIdleSessionDialogs(HomeActivityWrapper.this);
                } else {
                    if (!logoutHandler.isSystemTimeOut())
                        runCancelIdleSessionDialogs(HomeActivityWrapper.this);
                }

                if(BetdroidApplication.instance().getBrandConfig().isPopupDialogAfterLogoutRequired())
                    showLogoutDialog(getResources().getString(R.string.regulatory_msg_nj_apps));
            }
        });
        return logoutHandler;
    }

    private void handleIntent() {
        Intent deeplinkIntent = getIntent();
       DeepLinkHandler.getInstance().handleDeepLinkData(deeplinkIntent);
    }

    private CloudFlareAccessConfig getCloudFlareConfig() {
        String configString = Prefs.getCloudFlareConfig(BetdroidApplication.instance());
        if (TextUtils.isEmpty(configString))
            return null;
        // The stored JSON is parsed again on every call. An empty preference yields null.
        return new Gson().fromJson(configString, CloudFlareAccessConfig.class);
    }

    public static DeeplinkConfig getCachedDeeplinkConfig() {

        // The parsed config is kept for the whole process, shared by all instances. An empty
        // preference or a parse failure leaves it null, so the next call reads the preference
        // again.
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
}
