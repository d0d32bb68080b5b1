package com.dalmenia.betdroid_lib.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ScreenshotObserver;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.environments.EnvPrefs;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.location.LocationHelper;
import com.dalmenia.betdroid_lib.nativeNetwork.location.NevadaLocationService;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.pos.UpdatePopUpContent;
import com.dalmenia.betdroid_lib.tracking.GTMTracker;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.fragment.NevadaRateTheAppDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppBottomSheetDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppDialogFragment;
import com.dalmenia.betdroid_lib.util.EnvironmentSwitcherPageHelper;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.SessionExpiredHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.dalmenia.kibana.model.KibanaWebView;
import com.norvomex.bwinwebviewengine.WebContainer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract layer over HomeActivity that registers this screen as a connection, Nevada, SiteCore,
 * splash-dismiss and Dynacon listener.
 */
public abstract class HomeActivityWrapper extends HomeActivity implements
        NetworkManager.ConnectionListener,
        NevadaEventListener,
        UpdateDataListener<SiteCoreData>,
        DismissSplashEventListener,
        DynaconDataManager.DynaconDataObserver {

    public String timeOutWarnMsgTitle;
    public String timeOutWarnMsgButtonTitle;
    public String timeOutWarnMsg;
    private boolean isStartedShowingIdleTimeDlg;
    public String timeOutmsgButtonTitle;
    public String timeOutmsgTitle;
    public String timeOutmsg;
    public String timeoutWarnMsgGambling;
    private AlertDialog idleTimeOutWarnDialog;
    private AlertDialog cameraPermDialog;
    /**
     * Static, so the value is shared by every instance of this class; setupScreenShotObserver sets
     * it to true after registering the observer.
     */
    public  static boolean isOnResume;

    private boolean isCameraPermFlowStarted = false;

    private EpcotAlertDialog.Builder idleTimeOutDialogBuilder;
    public WebContainer webContainer;
    public String locationFetchProgressText;
    public String loginStatusText;
    private SessionExpiredHelper mSessionExpiredHelper;
    public String accountLogoutPhoneNumber;
    public String okText;
    private ScreenshotObserver screenshotObserver;
    private HandlerThread backgroundHandlerThread;

    private NevadaLocationService locationServices;
    private LocationHelper locationHelper;

    private void setEnvironmentSettingsIcon() {
        ImageView envsButton; LinearLayout ll;
        envsButton = findViewById(R.id.btn_envs);
        ll = (LinearLayout) findViewById(R.id.env_settings_layout);

        EnvironmentSwitcherPageHelper.getInstance(this).setEnvironmentSettingsIcon(envsButton,ll);
    }

    private void setEpcotEnabledInPref() {
        Prefs.setEpcotEnabled(this, isEpcotEnabled());
    }

    /**
     * Pulls pop-up texts from SiteCore content and then pushes them into the dialog builders. When
     * there is no content, the fields keep their current values and only the newline replacement
     * and builder refresh run.
     */
    private void updateIdleTimeOutSitecoreData(String defaultWarnMsg, String defaultTimeOutMsg) {
        String localTimeOutmsg = null;
        UpdatePopUpContent popUpContent = BetdroidApplication.instance().getSiteCoreData().getUsCompliancePopUpContent();

        if (popUpContent != null) {
            HashMap<String, String> siteCoreDataMapFromSpec = popUpContent.getParameters();

            // A key that is missing or has an empty value leaves the field and the on-screen text
            // unchanged.
            if(siteCoreDataMapFromSpec.containsKey("location_fetch_progress_text") && !siteCoreDataMapFromSpec.get("location_fetch_progress_text").isEmpty()) {
                locationFetchProgressText = siteCoreDataMapFromSpec.get("location_fetch_progress_text");
                updateVelvetecText(locationFetchProgressText);

            }

            if(siteCoreDataMapFromSpec.containsKey("logging_you_text") && !siteCoreDataMapFromSpec.get("logging_you_text").isEmpty()) {
                loginStatusText = siteCoreDataMapFromSpec.get("logging_you_text");
                updateBiometricLoginTransitionText(loginStatusText);

            }

            // Legacy pop-up path. It only overrides the messages when SiteCore supplies non-empty
            // values, and it never uses the two default parameters.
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
                // New pop-up path. The message is built as inactive text, then " %s%@%@", then the
                // gambling text, then " " and the phone number. For example "Inactive" + " %s%@%@"
                // + "Play safe" + " 555" ends up as "Inactive %s\n\nPlay safe 555" after the
                // replacement below.
                timeOutWarnMsg = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_warn_pop_up_inactive_message",defaultWarnMsg);
                // "%s" is where setStyleSpannableString puts the countdown timer. Each "%@"
                // becomes a newline further down, so this adds a blank line before the gambling
                // text.
                timeOutWarnMsg += " %s"+"%@"+"%@";
                timeOutWarnMsg += getOrDefault(siteCoreDataMapFromSpec,"new_inactive_warn_pop_up_message",timeoutWarnMsgGambling);

                // Each fallback is the field's own current value, so a missing key keeps whatever
                // was set before.
                timeOutWarnMsgButtonTitle = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_warn_pop_up_button_title",timeOutWarnMsgButtonTitle);
                timeOutWarnMsgTitle = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_warn_pop_up_title",timeOutWarnMsgTitle);

                timeOutmsg = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_pop_up_message",defaultTimeOutMsg);
                accountLogoutPhoneNumber = getOrDefault(siteCoreDataMapFromSpec,"account_logout_phone_nunber",accountLogoutPhoneNumber);
                // Both messages end with the same number that is passed to spannableMessage and
                // spannableString, so dialog text and number stay in step.
                timeOutmsg += " " + accountLogoutPhoneNumber;
                timeOutWarnMsg += " " + accountLogoutPhoneNumber;

                timeOutmsgTitle = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_pop_up_title",timeOutmsgTitle);
                timeOutmsgButtonTitle = getOrDefault(siteCoreDataMapFromSpec,"new_inactive_pop_up_button_title",timeOutmsgButtonTitle);
            }
        }

        UpdatePopUpContent biometricPopupContent = BetdroidApplication.instance().getSiteCoreData().getTouchFaceIdPopUpContent();
        if (biometricPopupContent != null) {
            HashMap<String, String> siteCoreDataMapFromSpec = biometricPopupContent.getParameters();
            okText = getOrDefault(siteCoreDataMapFromSpec,"ok",okText);
        }

        // Only the new pop-up path gets "%@" replaced with line breaks. replaceAll takes a regex,
        // and "%@" has no metacharacters, so it matches literally.
        if(Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
            timeOutmsg = timeOutmsg.replaceAll("%@","\n");
            timeOutWarnMsg = timeOutWarnMsg.replaceAll("%@","\n");
        }

        // This runs last so the builders only receive fully assembled texts.
        updateTimeoutWarnValues();
        updateIdleTimeoutValues();
    }

    private void updateIdleTimeoutValues() {
        // If the builder has not been created yet, only the fields are updated.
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

    private void sendForegroundEventToCI() {
        FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
        // Every link in the config chain is null-checked, so the event is sent only when the flag
        // is explicitly enabled.
        if(
                    featuresConfig != null &&
                    featuresConfig.getRealTimeValidationConfig() != null &&
                    featuresConfig.getRealTimeValidationConfig().isEnableSendingForeGroundEventCI()
        ){
            webContainer.sendToCasinoIntegration(CCBConstants.getFormattedCCBJson("APP_FOREGRND",null));
        }
    }

    private void startNevadaLocationService() {
        locationServices = NevadaLocationService.getInstance(this);
        // appStart is called only when the service reports location as required.
        if (locationServices.isLocationRequired()) {
            Logger.e(Logger.Type.Location, "checkAndStartNevadaLocationService");
            locationServices.appStart();
        }

    }

    /**
     * Does nothing while offline. Any exception, including a task without a top activity, is
     * caught and only printed.
     */
    private void startRegioncheckActivity() {
        try {
            if (BetdroidApplication.instance().getNetworkManager().isConnected()) {
                if(AppConfig.instance().getGeneralConfig().isEnableApp() && !InitializeManager.isAppFromPlayMarketAndCountryNotAllowed()) {
                   // The app is allowed here. If the country alert screen is on top of this app's
                   // first task, it is relaunched with CLEAR_TOP and told to finish itself.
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
                    // The app is disabled or blocked for a Play Store install in this country. The
                    // alert screen is opened with its texts passed as resource ids, not strings.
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

    private void unRegisterIpchangeListeners(){
        // With beacons enabled or IP-change polling turned off, there is nothing to unregister.
        if(AppConfig.instance().getFeaturesConfig().isEnableBeacons()){
            return;
        }
        if(!AppConfig.instance().getFeaturesConfig().isiPChangeVelveTecPoll()){
            return;
        }
        // Entain IP detection uses a receiver on the application context. Otherwise the MyIp
        // service is stopped, but only if it is running.
        if(AppConfig.instance().getFeaturesConfig().isEnableEntainIPDetection()){
            if(BetdroidApplication.instance().ipChangeReciever(this) != null){
                Logger.i(Logger.Type.HomeActivityWrapper, "homeactivty-onDestroy-unregister");
                BetdroidApplication.instance().unregisterReceiver(BetdroidApplication.instance().ipChangeReciever(this));
            }
        }else{
            if(BetdroidApplication.instance().getGeoLocationManager() != null){
                if(BetdroidApplication.instance().getGeoLocationManager().getMyIpService() != null && BetdroidApplication.instance().getGeoLocationManager().getMyIpService().isMyIpServiceRunning()){
                    BetdroidApplication.instance().getGeoLocationManager().getMyIpService().stopMyIpService();
                }
            }
        }

    }


    private void setUUIDEmailAddressInPref() {
        FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
        if (featuresConfig != null) {
            // To-address, from-address and token are written in that order. An exception partway,
            // such as a null getFromEMail(), leaves the earlier prefs written and the later ones
            // unchanged.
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
            // Any null in the config chain throws and is caught, so the pref keeps its previous
            // value.
            Prefs.setEnableShakeGestureUUID(this,AppConfig.instance().getFeaturesConfig().getEnableShakeGestureUUID().isEnableShakeGesture());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Static accessor that exposes the private dialog field to other classes.
     */
    public static AlertDialog getIdleTimeOutWarnDialog(HomeActivityWrapper homeActivityWrapper) {
        return homeActivityWrapper.idleTimeOutWarnDialog;
    }

    public static LocationHelper getLocationHelper(HomeActivityWrapper homeActivity) {
        return homeActivity.locationHelper;
    }
    private void showOSPrimersDilaog(){
        // On API 33 and above the custom dialog is shown only when the stored click value equals
        // 3. Below that it is always checked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if(Prefs.getNotificationClickValue(this)==3) {
                checkAndRequestCustomNotificationDlg();
            }
        }else{
            checkAndRequestCustomNotificationDlg();
        }
    }
    public static void showRateApp(HomeActivity homeActivity) {
        // Version 1 shows the dialog fragment and any other value shows the bottom sheet. The
        // pending flag is cleared only after the show call returns, so a throw in the first branch
        // leaves it pending.
        if(AppConfig.instance().getFeaturesConfig().getRateMyAppVersion() == 1) {
            try {
                homeActivity.getHomeFManager().showDialogFragment(RateTheAppDialogFragment.getInstance());
                GTMTracker.getInstance(homeActivity).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppOpen);
                Prefs.setRateAppPending(homeActivity,false);
            } catch (OutOfMemoryError e) {
                Logger2.e("RateApp OOM", e.getMessage());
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
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // looper thread. Posting delays the show, so finishing and destroyed are checked again
            // when it runs.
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

    private void showEnvButtond(ImageView envsButton, LinearLayout layout, ArrayList<String> firstAllowedValues,
            @NonNull ArrayList<String> secondAllowedValues, String firstValue, String secondValue) {
        // Both values must be non-null and their trimmed forms must appear in the matching lists.
        // Otherwise nothing is changed, and nothing is switched off.
        if (firstValue != null && firstAllowedValues.contains(firstValue.trim())
                && secondValue != null && secondAllowedValues.contains(secondValue.trim())) {
            Prefs.setIsSettingsiconEnabled(this, true);
            Logger2.setEnabled(true);
            EnvPrefs.setMockEnvSettingsIcon(this, true);
            enableSettingsIcon(true, envsButton, layout);
            initSettingIconClickEvent(envsButton);
        }
    }

    /**
     * Acts only once the camera permission flow has started. It hides the dialog once access is
     * granted and shows it again when access is denied but Android still allows a rationale. The
     * result is always reported to the web side when the container exists.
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
     * Only on the new pop-up path. LOGOUT is sent to both the web page and the casino integration
     * before the session is marked logged out and the 24-hour touch ID rule is checked.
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

    private void sendWebViewInfo(String info){
        KibanaWebView kibanaWebView = new KibanaWebView();
        kibanaWebView.setWebViewInfo(info);
        KibanaEventTracker.getInstance().logWebViewInfo(kibanaWebView);
    }

    /**
     * No listener is attached when the WebView is null.
     */
    private void setDownloadListener() {
        if (webContainer.getWebView() != null) {
            webContainer.getWebView().setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    // Without storage permission the download is dropped after the permission
                    // request. It is not queued or retried here.
                    if (ContextCompat.checkSelfPermission(HomeActivityWrapper.this,
                            "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        Utility.checkAndRequestStoragePermissions(HomeActivityWrapper.this);
                    } else {
                        try {
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                            request.setMimeType(mimeType);
                            // Passes the WebView's cookies and user agent so the download manager
                            // request carries the same session as the page.
                            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                            request.addRequestHeader("User-Agent", userAgent);
                            request.setDescription("Downloading file...");
                            // The file name is guessed from the URL, the content disposition and
                            // the MIME type.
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

    private void setStyleSpannableString(String message, AlertDialog dialog, Context context) {
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        // If the dialog has no message view yet, the text is left as it is.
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

    private void setupScreenShotObserver(Activity mActivity) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Guards against registering the observer twice.
        if (this.screenshotObserver != null ) {
            Logger.e("ScreenshotObserver", "Observer already registered.");
            return;
        }

        backgroundHandlerThread = new HandlerThread("ScreenshotObserverThread");
        backgroundHandlerThread.start();

        Looper looper = backgroundHandlerThread.getLooper();
        if (looper == null) {
            Logger.e("ScreenshotObserver","Looper is null, cannot create Handler");
            return;
        }

        // The observer's callbacks run on this background thread, not the main thread.
        Handler androidScreenCaptureObserverHandler = Handler.createAsync(looper);

        screenshotObserver = new ScreenshotObserver(mActivity, androidScreenCaptureObserverHandler, new ScreenshotObserver.OnScreenshotCapturedListener() {
            @Override
            public void onScreenshotCaptured() {
                // Switches to the UI thread because the WebView must be accessed from there.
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

        // notifyForDescendants is true, so changes to any image under the external content URI are
        // reported.
        getContentResolver().registerContentObserver(uri, true, screenshotObserver);
        this.isOnResume = true;
        Logger.e("ScreenshotObserver","Observer registered.");

    }
}
