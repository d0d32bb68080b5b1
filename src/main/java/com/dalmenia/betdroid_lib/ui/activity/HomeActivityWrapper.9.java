package com.dalmenia.betdroid_lib.ui.activity;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.location.LocationHelper;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.ResponseHanlderService;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.prefs.TrackerUtils;
import com.dalmenia.betdroid_lib.tracking.BwinOtherLevelsTracker;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.view.FontIconTextView;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;
import com.dalmenia.betdroid_lib.wrapper_handler.FastLoginHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.bwinwebviewengine.util.WebViewState;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper home screen. It picks the lobby, state-switch or stadium URL for the web container. It
 * also runs idle-timeout and logout dialogs, forwards the advertising ID to the web, and times out
 * pending login responses.
 */
public abstract class HomeActivityWrapper extends HomeActivity implements NetworkManager.ConnectionListener,
        NevadaEventListener, UpdateDataListener<SiteCoreData>, DismissSplashEventListener, DynaconDataManager.DynaconDataObserver {
    private LocationHelper locationHelper;
    /**
     * Null until the first lobby load. After that it holds the base URL last loaded, which the
     * reload check compares against.
     */
    @Nullable
    private String orignalUrl;
    private boolean isLobbyLoadedStateSwitch = false;
    private boolean checkTimerRunning;
    private boolean isGameClosed;
    private boolean isFTDTriggered;
    private boolean isExplictDialgShown;
    private boolean isIdleTimeoutLoginClicked;
    private RelativeLayout toolbarLayout;
    private boolean mIsEventReadyLoginBack;
    private boolean isStartedShowingIdleTimeDlg;
    public WebContainer webContainer;
    private CountDownTimer countDownTimerForGA;
    private long timeLeftInMillis;
    private FastLoginHandler mFastLoginHandler;
    private boolean isEmptyTrackingUrlLoaded;
    private String fcmId;
    private boolean isCameraPermFlowStarted = false;
    private AlertDialog idleTimeOutDialog;
    private AlertDialog idleTimeOutWarnDialog;
    AlertDialog logoutAlertDialog;

    public void setCameraPermFlowStarted(boolean cameraPermFlowStarted) {
        isCameraPermFlowStarted = cameraPermFlowStarted;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setContentView(View view) {
        Logger.e(Logger.Type.singleApp, "HomeactivtiyWrapper-setContentView");
        super.setContentView(view);
        // The biometric reset runs only when the clear-fix preference is enabled.
        if (Prefs.isBioClearFixEnabled(BetdroidApplication.instance())) {
            resetBiometricIfEligible();
        }
        InitializeManager.getInstance().addSiteCoreListener(this);

        initSingle(view);
        // Stadium state: tracking goes to the stadium end point.
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(this)) {
            // In stadium state, tracking is sent to the stadium endpoint, which is also saved to
            // Prefs for later launches.
            BwinOtherLevelsTracker.internalOlEndPoint = SingleInitConfig.getInstance().getConfigSettings().getMobileServiceAppIndigoUrl();
            Prefs.setLastBwinOtherLevelUrl(BetdroidApplication.instance(), BwinOtherLevelsTracker.internalOlEndPoint);
            TrackerHandler.getInstance().registerCountryCode();
            TrackerHandler.getInstance().trackUpdateCountry(BetdroidApplication.instance().getCountryID());
            TrackerHandler.getInstance().trackUpdateState(Prefs.getLastStateCode(BetdroidApplication.instance()));
            TrackerUtils.updateBwinOtherLevelsEndPoint(BetdroidApplication.instance(), "com_dalmenia_betdroid_lib_key_bwin_other_levels_end_point", BwinOtherLevelsTracker.internalOlEndPoint);
        }

        // The toolbar starts hidden, and the close button hides it again after reloading the
        // lobby.
        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setVisibility(View.GONE);
        String baseUrl = null;
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            // On a refreshed app the stored state code is replaced by the geolocation region code
            // before the state is checked.
            if (BetdroidApplication.instance().isAppRefreshed())
                Prefs.setLastStateCode(BetdroidApplication.instance(), SingleInitConfig.getInstance().getGeoLocationData().getRegionCode());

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

            // The refresh flag is consumed here. Later calls take the stored state-switch URL
            // instead of the one from the unified config.
            if (BetdroidApplication.instance().isAppRefreshed())
                BetdroidApplication.instance().setAppRefreshed(false);
        } else {
            baseUrl = AppUrls.portal().getmWrapperBaseUrl();
        }
        Logger.e(Logger.Type.Performancre, "*******-final url " + baseUrl);

        // Check if any updates are needed.
        Logger.e(Logger.Type.Performancre, "Compare = " + orignalUrl + " " + baseUrl);
        // Reload only when nothing has been loaded yet or the chosen base URL differs, ignoring
        // case. Otherwise repeated setContentView calls would reload the lobby and lose the page
        // state.
        if (TextUtils.isEmpty(orignalUrl) || !orignalUrl.equalsIgnoreCase(baseUrl)) {
            Logger.e(Logger.Type.DynaconInit, "HomeactivtiyWrapper--first-if");
            Logger.e(Logger.Type.Performancre, "Lobby URL mismatch, trying to reload. URL = ");
            Logger.e(Logger.Type.Performancre, "Current URL = " + orignalUrl);
            Logger.e(Logger.Type.Performancre, "New URL = " + baseUrl);
            // The browser is reset before the new URL loads, and the event clock restarts from
            // now.
            webContainer.resetBrowser(true);
            WebViewState.lastEventMillis = System.currentTimeMillis();
            Prefs.setLobbyurl(this, baseUrl);
            // This stores the undecorated base URL, not the final lobbyUrl with tracking or env
            // changes, so later comparisons are base URL to base URL.
            orignalUrl = baseUrl;
            String lobbyUrl;
            lobbyUrl = orignalUrl;
            // An invalid state always gets a state-switch URL, whatever the login state.
            if (!BetdroidApplication.instance().isValidSate()) {
                lobbyUrl = Utility.constructURLStateSwitch(lobbyUrl);
            } else {
                // The tracking query is added only when the user is neither logged in nor
                // registered. Either marker string in Prefs suppresses it.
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

            // A stadium state overrides every URL built above, including any tracking query.
            if (SingleInitConfig.instance().checkCurrentStateIsStadium(HomeActivityWrapper.this)) {
                lobbyUrl = SingleInitConfig.LANDING_URL;
            }

            // Load the appropriate env URL loading if valid.
            String urlEnv = loadEnvUrl(lobbyUrl);
            // A non-empty env URL takes precedence over the lobby URL.
            loadUrl(!TextUtils.isEmpty(urlEnv) ? urlEnv : lobbyUrl);
        }
        // Idle sessions are initialised on every call, whether or not the lobby was reloaded.
        initIdleSessions();
        final View.OnClickListener toolBarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.toolbar_back) {
                    HomeActivityWrapper.this.onBackPressed();
                } else if (id == R.id.toolbar_close) {
                    // Close returns to the lobby by reloading its constructed URL.
                    String url = Utility.constructURL(getLobbyUrl(HomeActivityWrapper.this));
                    Logger.e(Logger.Type.Performancre, "onClick: URL = " + url);
                    runLoadUrl(HomeActivityWrapper.this, url);
                    getToolbarLayout(HomeActivityWrapper.this).setVisibility(View.GONE);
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

        // Each logger setting is written to Prefs only when it differs from the config value.
        if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().isEnabled() != Prefs.isKIbanaLogerEnabled(this))
            Prefs.setEnableKibanaLogger(this, AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().isEnabled());

        if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().isEnable_session_tracking() != Prefs.isSessionTrackingEnable(this))
            Prefs.setEnableSessionTracking(this, AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().isEnable_session_tracking());

        if (AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().getMax_session_count() != Prefs.getSessionTrackingMaxCount(this))
            Prefs.SetSessionTrackingMaxCount(this, AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKibanaConfig().getMax_session_count());
        // Any failure while resolving the sub-label is printed and ignored, so setup continues.
        try {
            if (BetdroidApplication.instance().getBrandConfig().getProduct() == "sports")
                Prefs.setCNSSUbLabelName(this, !TextUtils.isEmpty(AppConfig.instance().getFeaturesConfig().getCnsSubLabel1()) ? AppConfig.instance().getFeaturesConfig().getCnsSubLabel1() : BetdroidApplication.instance().getString(R.string.label_sub_name));
        } catch (Exception e) {
            e.printStackTrace();
        }


        Logger.e("CNSSubName", !TextUtils.isEmpty(AppConfig.instance().getFeaturesConfig().getFrontEndId()) ? AppConfig.instance().getFeaturesConfig().getCnsSubLabel1() : BetdroidApplication.instance().getString(R.string.label_sub_name));
        Logger.e("frontEndID", !TextUtils.isEmpty(AppConfig.instance().getFeaturesConfig().getFrontEndId()) ? AppConfig.instance().getFeaturesConfig().getFrontEndId() : BetdroidApplication.instance().getString(R.string.bwin_other_levels_frontend_key));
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
        // With the new idle-timeout behaviour, the dialog is skipped once the explicit dialog has
        // been shown. The logout event is sent only if the user is not already logged out.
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


    public void showIdleTimeOutExplicitDialog() {
        // Shown only when the dialog exists and is not already visible. The warning dialog is
        // dismissed first.
        if (idleTimeOutDialog != null && !idleTimeOutDialog.isShowing()) {
            ActivityHelper.dismissWithCheck(idleTimeOutWarnDialog);
            if (InterceptorLoginHandler.isEligibleIdleTimeoutDilg()) {
                isExplictDialgShown = true;
                sendLogOutEvent();
                ActivityHelper.showWithCheck(idleTimeOutDialog);
                // The eligibility flag is consumed, so each eligibility produces one explicit
                // dialog. isExplictDialgShown then blocks showIdleTimeOutDialogs under the new
                // behaviour.
                InterceptorLoginHandler.setIsEligibleIdleTimeoutDialg(false);
            }
        }
        ActivityHelper.setDiaButtonColor(this, idleTimeOutDialog, R.color.nj_dilaog_positive_color);
    }


    /* AppLogoutDialog */
    public void showLogoutDialog(final String headerTxt) {
        // Any visible logout dialog is dismissed before it is replaced, so only one shows at a
        // time.
        if (logoutAlertDialog != null && logoutAlertDialog.isShowing()) {
            ActivityHelper.dismissWithCheck(logoutAlertDialog);
        }

        logoutAlertDialog = new EpcotAlertDialog.Builder(this)
                .message(headerTxt)
                .positiveButton(LocaleHelper.getString(HomeActivityWrapper.this, R.string.env_btn_ok))
                .setListener(() -> {
                    onLogoutDialogConfirmed();
                })
                .build().create();
        ActivityHelper.showWithCheck(logoutAlertDialog);
        ActivityHelper.setDiaButtonColor(this, logoutAlertDialog, R.color.nj_dilaog_positive_color);
    }

    public void showNewLogBackIn() {
        // Requires idleTimeOutDialog and mFastLoginHandler to be set, since both are dereferenced
        // without checks.
        if (idleTimeOutDialog.isShowing()) {
            ActivityHelper.dismissWithCheck(idleTimeOutDialog);
        }
        // Clearing these flags lets the idle-timeout flow run again.
        mIsEventReadyLoginBack = false;
        isIdleTimeoutLoginClicked = false;
        isStartedShowingIdleTimeDlg = false;
        // The web login screen opens when touch ID is off in config or finger access is
        // unavailable. Otherwise nothing is sent here.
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
     * The constructor is private, so only this activity can create the receiver.
     */
    public class OnAppLaunchCCBEventReceiver extends BroadcastReceiver {
        private OnAppLaunchCCBEventReceiver() {
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only the "deviceIdEventAction" action is handled. Null context, intent or action are
            // ignored.
            if (context != null && intent != null && intent.getAction() != null && intent.getAction().contentEquals("deviceIdEventAction")) {
                if (AppConfig.instance().getTrackerConfig() != null && AppConfig.instance().getTrackerConfig().isEnableDeviceIdTrackingToGtm()) {
                    if (BetdroidApplication.instance().isWebEngineInitialized()) {
                        // The advertising ID lookup blocks, and AdvertisingIdClient may not run on
                        // the main thread, so it runs on a new thread.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                                    // Without Play Services nothing is sent, and the device ID
                                    // stays unreported.
                                    if (result != ConnectionResult.SUCCESS) {
                                        Logger.e("AdID", "Google Play Services unavailable, code: " + result);
                                        return;
                                    }
                                    final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(BetdroidApplication.instance());
                                    if (adInfo != null) {
                                        Map<String, Object> objVariables = new HashMap<>();
                                        objVariables.put("device_idfa", adInfo.getId());
                                        // WebView calls must run on the UI thread, so the result
                                        // is posted back there.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                webContainer.sendToWeb(CCBConstants.getFormattedCCBJson("TRACK_DEVICE_IDFA", objVariables));
                                            }
                                        });
                                        // The flag is set once the send is posted, not after the
                                        // web side handles it. It stays false on every failure or
                                        // early-return path.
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

    public class OpenLoginPageReciever extends BroadcastReceiver {
        private OpenLoginPageReciever() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Logger.i(Logger.Type.TouchId, "Broadcast received: " + action);
                // A missing action or extras throws here and is caught below. The broadcast is
                // then ignored apart from the stack trace.
                if (action.equals("touch_id_failed")) {
                    String arg1 = intent.getExtras().getString("open_login_page");
                    Logger.i(Logger.Type.TouchId, "Open_login_page_CCB-- " + arg1);
                    // The extra string is forwarded to the web container unchanged.
                    webContainer.sendToWeb(arg1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class NovedaLocationServiceStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(Logger.Type.HomeActivityWrapper, "start");
            // Unregistering after the first event makes this receiver one-shot.
            startNovedaLocationService(HomeActivityWrapper.this);
            // One-shot receiver: unregister after the first start event.
            LocalBroadcastManager.getInstance(HomeActivityWrapper.this)
                    .unregisterReceiver(getNovedaLocationServiceStartReceiver(HomeActivityWrapper.this));
        }
    }


    /* Stadium Authtication that need check user's Geo*/
    public void startStadiumAuthentication(NetWorkCallBacks listener) {
        ResponseHanlderService service = ResponseHanlderService.getInstance(this);
        // The network service must be initialised before the locator API is started with the
        // listener.
        service.initNetWorkService(true);
        service.initLocatorApi(listener);
    }


    /* Reports a login failure when no response arrives before the timer runs out. */
    public void startTimerPostLoginEvent(int secToStop) {
        // Only one timer runs at a time. Further calls are ignored until the timer finishes or
        // stopTimerPostLoginEvent is called.
        if (checkTimerRunning) {
            return;
        }
        // Seconds become milliseconds as a long, for example 30 gives 30000. Ticks every second do
        // nothing, and only onFinish acts.
        timeLeftInMillis = secToStop * 1000L;
        countDownTimerForGA = new CountDownTimer(timeLeftInMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The running flag is cleared before the failure is reported, so a new timer can
                // start afterwards.
                setCheckTimerRunning(HomeActivityWrapper.this, false);
                FirebaseEventHelper.handleBiometricTrackingFailureEvent("login_failure", "9998", "server response timed out");
            }
        }.start();
        checkTimerRunning = true;
    }

    /**
     * Safe to call when no timer was started. The running flag is cleared either way.
     */
    public void stopTimerPostLoginEvent() {
        if (countDownTimerForGA != null) {
            countDownTimerForGA.cancel();
        }
        checkTimerRunning = false;
    }

}
