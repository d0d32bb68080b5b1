package com.dalmenia.betdroid_lib.ui.activity;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.IntentSender;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEvent;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.location.LocationHelper;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.view.SlidingMenuView;
import com.dalmenia.betdroid_lib.util.DialogButtonClickListener;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.wrapper_handler.FastLoginHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.OSPrimerHandler;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.norvomex.bwinwebviewengine.WebContainer;
import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HomeActivityWrapper extends HomeActivity implements NetworkManager.ConnectionListener, NevadaEventListener
        , UpdateDataListener<SiteCoreData>, DismissSplashEventListener, DynaconDataManager.DynaconDataObserver {


    /**
     * Delivered on the main thread. Only events with the dismiss flag set hide the splash.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissSplash(final DismissSplashEvent event) {
        if (event.isSplashDismiss()) {
            Logger.e("HomeActivityWrapper", "DismissSplashEvent event recevied");
            hideSplashScreen();
        }
    }

    public void isSplashVisble() {
        // A DismissSplashEvent(false) is ignored by dismissSplash, so posting it does not hide the
        // splash being shown here.
        BetdroidApplication.instance().getEventBus().sendEvent(new DismissSplashEvent(false));
        if (mSplashView != null) {
            mSplashView.setVisibility(View.VISIBLE);
            // The animated splash is started only when the splash view exists and it is configured
            // to be shown.
            if (isShouldShowAvd()) {
                initializeAvd();
            }
        }

    }

    /**
     * Only the three listed cutout modes lead to a reset to DEFAULT. Any other mode leaves key
     * null, and the attributes are not touched.
     */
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
            // This writes to the LayoutParams object returned by getAttributes() for this window.
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }
    }

    @Override
    public void initializeUI(HomeActivityWrapper homeActivityWrapper) {
        // The base UI is set up first, and version-change prefs are updated after it.
        super.initializeUI(homeActivityWrapper);
        updateVersionChangePrefs();
    }

    private OSPrimerHandler osPrimerHandler;

    private FastLoginHandler mFastLoginHandler;

    private LocationHelper locationHelper;

    private AlertDialog newLocatServiceDialog;

    private AlertDialog newLocationPermitionDialog;

    private AlertDialog newLocationServiceInfoDialog;

    private AlertDialog idleTimeOutDialog;

    private AlertDialog newLocaPermiInfoDialog;

    private EpcotAlertDialog.Builder cameraDialogBuilder;

    private AlertDialog cameraPermDialog;

    private boolean isCameraPermFlowStarted = false;

    private boolean isFTDTriggered;

    private boolean isIdleTimeoutLoginClicked;

    public IdleTimeoutTask idleTimeoutTask;

    private SessionTimeMonitorTask sessionTimeMonitorTask;

    private boolean mIsEventReadyLoginBack;

    private boolean isStartedShowingIdleTimeDlg;

    private boolean isEmptyTrackingUrlLoaded;

    private boolean isGameClosed;

    private boolean isBiometricDisplayed;

    private boolean isBiometricFlowStarted;

    public String timeoutWarnMsgGambling;
    public String accountLogoutPhoneNumber;
    public String timeOutmsgTitle;
    public String timeOutmsgButtonTitle;
    private String timeOutmsgOriginal;
    private String timeOutWarnMsgOriginal;
    public String timeOutWarnMsgTitle;
    public String timeOutWarnMsgButtonTitle;

    public String timeOutmsg;
    public String timeOutWarnMsg;

    public WebContainer webContainer;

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

    public void deleteFiles() {


        // Only the direct entries of the app-specific Pictures folder are deleted. The folder is
        // null when external storage is unavailable.
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (externalFilesDir != null) {
            File[] listFiles = externalFilesDir.listFiles();

            for (File file : listFiles) {
                // The result of delete() is not checked, so a file that cannot be removed stays
                // without any notice.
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

    public void initCameraDialog() {
        String cameraPermissionTitle = getPopupContent(BetdroidApplication.instance().getSiteCoreData(), "camera_permission_title");
        String cameraPermissionDesc = getPopupContent(BetdroidApplication.instance().getSiteCoreData(), "camera_permission_description");
        String cameraPermOkButton = getPopupContent(BetdroidApplication.instance().getSiteCoreData(), "Go to settings");


        // Each text falls back to the bundled string on its own, when the site-core value is null
        // or empty.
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
                    .positiveButton(cameraPermOkButton).setListener(() -> onCameraDialogPositiveClick());
        }
        // The builder and the dialog are each created once. Later calls reuse the texts resolved
        // on the first call, even if site-core data has changed since then.
        if (cameraDialogBuilder != null && cameraPermDialog == null) {
            cameraPermDialog = cameraDialogBuilder.build().create();
        }


    }

    public boolean getCancelIconStatus() {
        try {
            // Returns the configured flag. If any part of the config chain throws, the close
            // button is shown.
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
     * Chooses between two sets of idle-timeout texts, depending on whether the new
     * inactive-session popup is enabled. It then creates the idle and session monitoring tasks and
     * applies site-core overrides when that data is present.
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
                // Built as original + " %s" + "%@%@" + gambling text + " " + phone number. After
                // the replacement below, the two "%@" markers become a blank line between the
                // warning and the gambling notice. The " %s" stays in the string as a format
                // placeholder.
                timeOutWarnMsg = timeOutWarnMsgOriginal + " %s" + "%@%@" + timeoutWarnMsgGambling + " " + accountLogoutPhoneNumber;
                timeOutmsg = timeOutmsgOriginal + " " + accountLogoutPhoneNumber;
                timeOutmsgTitle = this.getResources().getString(R.string.timeout_msg_title);
                timeOutmsgButtonTitle = this.getResources().getString(R.string.timeout_msg_button_title);
                timeOutWarnMsgButtonTitle = this.getResources().getString(R.string.timeout_warnmsg_button_title);
                timeOutWarnMsgTitle = this.getResources().getString(R.string.timeout_warnmsg_title);
                // replaceAll takes a regex, but "%@" has no special regex characters, so it
                // matches literally.
                timeOutmsg = timeOutmsg.replaceAll("%@", "\n");
                timeOutWarnMsg = timeOutWarnMsg.replaceAll("%@", "\n");
            }

            if (BetdroidApplication.instance().isValidSate()) {
                if (idleTimeoutTask == null) {
                    // Both tasks are created once, and only while the application reports a valid
                    // state. Later calls keep the first instance and the messages it was built
                    // with.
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

    /**
     * Later and close save the same dialog preference. They differ only in the event that is
     * tracked.
     */
    public void doLaterClick() {
        KibanaEventTracker.getInstance().logOSPrimersDialogLaterEvent();
        osPrimerHandler.savePreferanceforDialog();
    }

    public void doCloseClick() {
        KibanaEventTracker.getInstance().logOSPrimersDialogCloseEvent();
        osPrimerHandler.savePreferanceforDialog();

    }

    public void initLocationPopUpFlow() {
        String playStoreDescription = "";
        String playStoreTitle = "";
        String okButtonText = "";
        boolean enableCancelButton = AppConfig.instance().getGeneralConfig().isEnableShowLaterButton();
        // Site-core texts are used only when both the data and its play-store popup content are
        // present. Otherwise, every text falls back to the bundled strings below.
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
                .positiveButton(okButtonText).setListener(() -> onLocationPopUpPositiveClick()).build();
        dialog.show();

    }

    public void initLocationPopUpFlowROW() {
        String playStoreDescription = "";
        String playStoreTitle = "";
        String okButtonText = "";
        String cancelButtonText = "";

        boolean isLocationpopuprow = AppConfig.instance().getGeneralConfig().isEnableShowLaterButton();
        // Same lookup as initLocationPopUpFlow, with an extra cancel text. Missing data falls back
        // to the bundled strings without logging.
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
                .positiveButton(okButtonText).setListener(() -> onLocationPopUpRowPositiveClick()).build();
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
     * Runs only when remember-me is enabled and fingerprint access is not available. In that case
     * it asks the web layer to open the login screen.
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
                // Marked as opened only after sendToWeb returns without throwing.
                AutoLoginHelper.getInstance().setOpenedLoginPage(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    public void enableLocationservice() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        // Location is checked at low-power priority. setAlwaysShow(true) marks location as
        // required, which affects how the resolution dialog is presented.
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
                                resolvable.startResolutionForResult(HomeActivityWrapper.this, 88888);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore the error.
                            }
                            // All other status codes, including settings that cannot be changed,
                            // are ignored, and no dialog is shown.
                            break;
                    }
                }
            }
        });
    }

    /**
     * Each of these factory methods replaces the stored dialog field on every call. Listeners that
     * look up the dialog later get the one built most recently.
     */
    public AlertDialog epcotEnabledLocationServiceInfoDialog(SiteCoreData siteCoreData, String title, String content) {

        newLocationServiceInfoDialog = new EpcotAlertDialog.Builder(this)
                .title(title)
                .message(content)
                .positiveButton(getPopupContent(siteCoreData, "ok_button"))
                .setListener(() -> onLocationServiceInfoPositiveClick()).build().create();
        return newLocationServiceInfoDialog;


    }

    /**
     * Settings leads to the app permission settings. Cancel leads to the location-permission info
     * dialog.
     */
    public AlertDialog epcotEnabledLocationPermissionDialog(SiteCoreData siteCoreData, String content) {

        newLocationPermitionDialog = new EpcotAlertDialog.Builder(this)
                .message(content)
                .positiveButton(getPopupContent(siteCoreData, "settings_button"))
                .negativeButton(getPopupContent(siteCoreData, "cancel_button"))
                .setListener(new DialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        getNewLocationPermitionDialog(HomeActivityWrapper.this).dismiss();
                        HomeActivityWrapper.runGotoLocationPermissionSettings(HomeActivityWrapper.this);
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
                            runGotoLocationPermissionSettings(HomeActivityWrapper.this);
                        } else {
                            getNewLocaPermiInfoDialog(HomeActivityWrapper.this).dismiss();
                        }
                    }
                }).build().create();
        return newLocaPermiInfoDialog;


    }

    /**
     * Settings leads to the system location settings. Cancel leads to the location-service info
     * dialog.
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

    public View initializeContentSingle() {
        SlidingMenuView sampleView = new SlidingMenuView(this);
        sampleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sampleView.setMode(0);

        sampleView.setTouchModeAbove(1);
        sampleView.setTouchModeBehind(1);

        // The shadow width is given as 10 dp and converted to pixels for the current screen
        // density.
        sampleView.setShadowWidth(getPixelForDP(10));

        sampleView.setBehindWidthInPercents();

        sampleView.setBehindScrollScale(0.15f);
        sampleView.setFadeDegree(0.75f);
        sampleView.setContent(R.layout.home_content);

        sampleView.setMenu(R.layout.app_menu_layout);
        // The activity registers itself for all four open and close callbacks, so it must
        // implement each of the listener types.
        sampleView.setOnClosedListener(this);
        sampleView.setOnOpenedListener(this);
        sampleView.setOnOpenListener(this);
        sampleView.setOnCloseListener(this);

        // Sliding gestures are enabled only if the menu is already showing when the view is built.
        sampleView.setSlidingEnabled(sampleView.isMenuShowing());

        // ActivityHelper finishes setting up the view before it is returned to the caller.
        ActivityHelper.initializeView(this, sampleView);


        return sampleView;
    }


}
