package com.dalmenia.betdroid_lib.ui.activity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.environments.EnviromentActivity;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CloudFlareAccessConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.location.GpsLocationReceiver;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.pos.PlayStorePopUpContent;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.AesUtility;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.NevadaNativeLoginActvity;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.ParentWebChromeClient;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.ParentWebViewClient;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.WebViewHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.lib_dortatix.DortatixManager;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import retrofit2.Response;

/**
 * Home screen that hosts the shared WebView, chooses the page and headers to load, and runs the
 * location permission and service flows.
 */
public abstract class HomeActivityWrapper extends HomeActivity implements
        NetworkManager.ConnectionListener, NevadaEventListener, UpdateDataListener<SiteCoreData>,
        DismissSplashEventListener, DynaconDataManager.DynaconDataObserver {

    public static boolean isFromNativeStateSwitcher;
    public static boolean isOnResume;
    private long idleForegroundAndBackgroundTime = 0;
    private boolean isBlueToothPermCheck;
    public WebContainer webContainer;
    AlertDialog logoutAlertDialog;
    @Nullable
    private String orignalUrl;
    private LinearLayout mitidHeaderLayout;
    private AppCompatTextView urlTitle;
    private AppCompatTextView urlToShow;
    private ValueCallback<Uri[]> mUploadMessages;
    private GpsLocationReceiver gpsLocationReceiver;
    private AlertDialog newLocationServiceInfoDialog;
    private AlertDialog newLocatServiceDialog;
    private EpcotAlertDialog.Builder idleTimeOutDialogBuilder;
    private AlertDialog idleTimeOutDialog;
    private EpcotAlertDialog.Builder IdleTimeWarnbuilder;

    /**
     * A null icon is ignored. A long press opens the environment picker in a new task.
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
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        // In standalone apps a plain click does nothing. Otherwise it only clears the static
        // switcher flag.
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isFromNativeStateSwitcher = false;
                }
            });
        }
    }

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
        // A view can have only one parent, and addView throws IllegalStateException for a view
        // that still has one. The shared WebView is therefore detached from any previous layout
        // first.
        try {
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Index 0 makes the WebView the first child of the root, so siblings inflated with the
        // layout draw on top of it.
        relativeLayout.addView(webContainer.getWebView(), 0);
        setEnvironmentSettingsIcon();
    }

    /**
     * On Android 13 and later, location is requested only when the notification permission check
     * returns true. Otherwise this returns early.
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
     * Any exception while reading the features config, including a null config, is reported as
     * false.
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
     * Both values must be non-empty. TextUtils.isEmpty treats null as empty.
     */
    private boolean isValidCloudflareConfig(CloudFlareAccessConfig config) {
        String clientId = config.getCfAccessClientId();
        String clientSecret = config.getCfAccessClientSecret();
        return !TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret);
    }

    /**
     * Without a pending WebView file callback there is nothing to deliver.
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
        isBlueToothPermCheck = true;
        startActivity(intent);
    }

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
     * Unlike the private variants, this adds no NEW_TASK flag, so settings opens in the caller's
     * task.
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }

    /**
     * Static, so the flag is shared by every instance of the class.
     */
    private static void markOnResume() {
        HomeActivityWrapper.isOnResume = true;
    }

    private static void setPushEnabledFromFocus(boolean isEnabled) {
        DortatixManager.setPushEnabled(isEnabled);
    }

    /**
     * logoutAlertDialog must be set before this is called.
     */
    private void dismissLogoutDialog() {
        logoutAlertDialog.dismiss();
    }

    /**
     * Rewrites the URL only in debug builds that have a stored environment override. Otherwise the
     * input comes back unchanged.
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

    private void loadLobbyAfterStateSwitchUrl() {

        Logger.i(Logger.Type.state_switch, "loadLobbyAfterStateSwitchUrl");
        Prefs.onStateChanged();
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
            // The stadium landing page goes straight to the WebView and skips loadUrl below, so it
            // never gets Cloudflare or X-Forwarded-For handling. This path returns before
            // orignalUrl is updated.
            webContainer.getWebView().loadUrl(SingleInitConfig.LANDING_URL);
            Prefs.setLobbyurl(BetdroidApplication.instance(), SingleInitConfig.LANDING_URL);
            return;
        }
        String finalURL;
        if (Prefs.getIsLoggedIn().equalsIgnoreCase("isLoggedIn")
                || Prefs.isRegistrationDone().equalsIgnoreCase("isRegistration")) {
            finalURL = Utility.constructURL(AppUrls.portal().getmWrapperBaseUrl());

        } else {
            String af = Utility.constructTrackingURL(false, this);
            String url = AppUrls.portal().getmWrapperBaseUrl();

            if (!TextUtils.isEmpty(af)) {
                url = Utility.constructURL(url);
                // The tracking string is concatenated with no separator added.
                finalURL = url + af;
            } else {
                finalURL = Utility.constructURL(url);
            }
        }
        loadUrl(finalURL);
        // The raw base URL is persisted as the lobby, not finalURL, so tracking parameters and URL
        // construction are not stored.
        String lobyUrl = AppUrls.portal().getmWrapperBaseUrl();
        Prefs.setLobbyurl(BetdroidApplication.instance(), lobyUrl);
        orignalUrl = lobyUrl;
    }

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
        // Access headers require staging or beta (case-insensitive), a non-null config, and a
        // non-empty client id and secret. Any missing piece falls back to an ordinary load.
        if (isStageMode && conf != null && isValidCloudflareConfig(conf)) {
            String clientId =
                    AesUtility.decryptGCM(conf.getCfAccessClientId(), "REPLACE_WITH_32_BYTE_AES_KEY____");
            String clientSecret =
                    AesUtility.decryptGCM(conf.getCfAccessClientSecret(), "REPLACE_WITH_32_BYTE_AES_KEY____");
            Map<String, String> additionalHeaders = ActivityHelper.getCloudflareProtectedHeaders(clientId, clientSecret);
            mWebView.loadUrl(finalURL, additionalHeaders);
        } else {
            // A forwarded-for override only takes effect in debug builds and only when an address
            // is stored.
            String xForwardedForIp = Prefs.getXForwardedFor(app);
            if (Utility.isDebugEnabled() && !TextUtils.isEmpty(xForwardedForIp)) {
                Utility.loadUrlWithXForwardedFor(mWebView, finalURL, this);
            } else {
                mWebView.loadUrl(finalURL);
            }
        }
    }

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
        // Both dialogs must already exist here, because init receives the dialog fields as they
        // are at this moment.
        gpsLocationReceiver = GpsLocationReceiver.getInstance();

        gpsLocationReceiver.init(this, newLocationServiceInfoDialog, newLocatServiceDialog);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.CATEGORY_DEFAULT);
        // Not exported, so other apps cannot send to this receiver. System broadcasts such as
        // PROVIDERS_CHANGED still reach it.
        registerReceiver(gpsLocationReceiver, filter, RECEIVER_NOT_EXPORTED);


        Logger.e("gps@@", "HomeactivtiyWrapper-checkAndRequestLocationPermission");
        // Unlike locationAccessflow, this may show the system permission prompt, not just check.
        if (!Utility.checkAndRequestLocationPermission(this)) {
            initLocationPopUpFlow();
        } else {
            consumeLocation();
        }
    }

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


        // Only checks the permission and never prompts. A missing grant goes to the app's own
        // pop-up flow.
        if (!Utility.checkLocationPermission(this)) {
            initLocationPopUpFlow();
        } else {
            consumeLocation();
        }
    }

    /**
     * A poll interval of zero or less only shows the OS primer. Otherwise, a missing permission is
     * requested directly or via the pre-prompt when it has not been denied before. After a denial,
     * it is requested again only when the rationale check returns false. With the permission
     * granted, the primer needs location services on, and the geo pre-poll always starts.
     */
    private void locationAccessflowROW() {
        if (Prefs.getLocPollInterval(this) <= 0) {
            showOSPrimersDilaog();
        } else {
            FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
            // Without a pre-prompt config, the system permission request is used.
            boolean locationPrePopup =false;
            if(featuresConfig!=null && featuresConfig.getPrePromptDialogConfig()!=null) {
                locationPrePopup = featuresConfig.getPrePromptDialogConfig().isLocation();
            }

                if (!Utility.checkLocationPermission(this)) {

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
     * Builds the permission and service dialogs from SiteCoreData pop-up texts. It has to run
     * before GpsLocationReceiver.init, which takes these dialogs.
     */
    private void locationDialogInit() {
        SiteCoreData data = BetdroidApplication.instance().getSiteCoreData();
        String getpoupmessage = (getPopupContent(data, "location_app_perm_desc"));
        String getLocationServicepoup = (getPopupContent(data, "location_service_popup_desc"));
        epcotEnabledLocationPermissionDialog(data, getpoupmessage);
        epcotEnabledLocationServiceDialog(data, getLocationServicepoup);
    }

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

    private void navigateToHome(ApiFaultReason exception) {

        // Targets the concrete subclass. REORDER_TO_FRONT brings an existing instance forward,
        // which then receives this intent through onNewIntent. The fault travels as an extra, so
        // ApiFaultReason has to stay Serializable or Parcelable.
        Intent intent = new Intent(this, this.getClass());
        intent.putExtra("ExceptionType", exception);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Replaces the whole URL with the stored environment base and keeps only the query. For
     * example, base "B" and "…/lobby?a=1" give "B?a=1". Returns "" when no base is stored, which
     * loadEnvUrl treats as "keep the original". An unparsable URL throws an unchecked
     * RuntimeException.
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
     * Fire-and-forget: the version is sent, the success and failure results are ignored, and any
     * exception while building the request is swallowed.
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
            // Cancelling the sheet must hand null to the WebView file callback, or the page's file
            // request stays pending. Calling dismiss() from the camera or gallery buttons does not
            // trigger this listener.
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
     * Runs only when a positive auto-login timeout is configured and the session has expired.
     * Fingerprint login is turned off, the last login time is cleared and "don't show again" is
     * reset.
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

    private void reCreateWebView() {
        WebView mWebView = webContainer.getWebView();
        mWebView.evaluateJavascript("navigator.mediaDevices.getUserMedia({ video: true }).then(...).catch(...);", null);

        // New client instances are attached before the reload, so the reloaded page goes through
        // them.
        ParentWebViewClient parentWebViewClient = new ParentWebViewClient();
        parentWebViewClient.init(this, webContainer);

        ParentWebChromeClient parentWebChromeClient = new ParentWebChromeClient();
        parentWebChromeClient.init(webContainer, this);

        mWebView.setWebChromeClient(parentWebChromeClient);
        mWebView.setWebViewClient(parentWebViewClient);
        mWebView.reload();
    }

    /**
     * Lets other classes read an instance's private idle-timeout state. Values are returned
     * exactly as held, possibly null.
     */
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

}
