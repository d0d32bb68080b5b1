package com.dalmenia.betdroid_lib.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import androidx.annotation.Nullable;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.BwinProvider;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.data.background_job.BackgroundJob;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigLoadTask;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LastKnownProduct;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.ccb.NevadaCcbHandler;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.SessionExpiredHelper;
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
import com.dalmenia.betdroid_lib.wrapper_handler.KycBeaconsPoolingHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.KycProcessInitlizeHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.LanguageSwitchHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.LoginFailHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.LoginInterceptorHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.MasterAccountDetailsHandler;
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
import com.dalmenia.betdroid_lib.wrapper_handler.webview.ParentWebChromeClient;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.ParentWebViewClient;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.WebViewHelper;
import com.google.gson.Gson;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.BWinWebView;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.bwinwebviewengine.util.WebViewState;
import java.net.URL;
import org.json.JSONObject;

/**
 * Base home activity that builds the web container and routes web messages to native handlers.
 * Subclasses add their own observers through addObservers.
 */
public abstract class HomeActivityWrapper extends HomeActivity implements NetworkManager.ConnectionListener,
        NevadaEventListener, UpdateDataListener<SiteCoreData>, DismissSplashEventListener, DynaconDataManager.DynaconDataObserver {


    /**
     * Texts for the idle timeout warning, applied by updateTimeoutWarnValues.
     */
    public String timeOutWarnMsg;
    public String timeOutWarnMsgTitle;
    public String timeOutWarnMsgButtonTitle;
    public String accountLogoutPhoneNumber;

    public WebContainer webContainer;

    private SessionExpiredHelper mSessionExpiredHelper;
    private DeviceNotificationsHandler deviceNFHandler;
    private FastLoginHandler mFastLoginHandler;
    private ValueCallback<Uri[]> mUploadMessages;
    private NevadaCcbHandler nevadaCcbHandler;
    /**
     * Set in createWebView from preferences; it may stay null or empty.
     */
    @Nullable
    private String orignalUrl;
    private OSPrimerHandler osPrimerHandler;
    private boolean mIsEventReadyLoginBack;
    private AlertDialog newLocaPermiInfoDialog;

    /**
     * Does nothing until the builder exists. The new popup uses a spannable message with the phone
     * number, a title and a custom button. Otherwise a plain message with a localised OK button is
     * used.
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

    private EpcotAlertDialog.Builder IdleTimeWarnbuilder;

    /**
     * Runs its resets only when the installed version code differs from the stored one. The new
     * code is stored first, so the resets happen once per version change.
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
            // A failed local DB refresh is only printed. The method goes on, and the refresh is
            // not retried for this version.
            try {
                if (BwinProvider.getInstance() != null)
                    BwinProvider.getInstance().refreshLocalDB(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors that expose private state of the given instance. The wrapper must not be
     * null, and a field reads null until it is assigned.
     */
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
     * Empty by default. It receives every message from the risk assessment observer registered in
     * createWebView.
     */
    public void InitiateRiskAssessmentHandler(JSONObject jsonObject) {
    }

    public abstract void addObservers(WebContainer webContainer);

    /**
     * Each call creates a new handler and registers it. getNevadaCcbHandler returns the latest
     * one.
     */
    public void addObserversForNevada() {
        nevadaCcbHandler = new NevadaCcbHandler(this);
        webContainer.addObserver(nevadaCcbHandler, true);
    }

    /**
     * Loads the remote config on a new plain thread, off the main thread. A null result means the
     * load failed; then no config is replaced and no dialog is shown.
     */
    public void checkForRegionChanges() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                BackgroundJob<DynaconConfigInfo> loadTask = new DynaconConfigLoadTask(true);
                loadTask.doUpdate();
                DynaconConfigInfo info = loadTask.getInfo();
                if (info == null) //error happened
                    return;
                // The region is updated before getDialogAccordingToRegionCheck is computed below.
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
                // Starting the alert activity has to happen on the main thread, so only the dialog
                // choice is computed here and the work is posted to the application handler.
                BetdroidApplication.instance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only dialog ids 2 and 4 open the alert, with the same flags and extras;
                        // they differ only in the tracking call. Any other id shows nothing.
                        if (dialogIdToShow == 2) {
                            Intent intent = new Intent(BetdroidApplication.instance(), CountryChangeAlertActivity.class);
                            // NEW_TASK is required because the activity is started from the
                            // application context, not from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            // The extras carry string resource ids as ints, not the texts
                            // themselves.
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
     * Clears the pending request held by the shared chrome client.
     */
    public void clearPendingRequest() {
        ParentWebChromeClient.getInstance().setPendingRequest(null);
    }

    /**
     * Builds the web view and container, registers all web message observers, then picks and loads
     * the start URL. Any exception, including a malformed URL, is passed to
     * handleWebViewNotInstalled.
     */
    public void createWebView() {
        try {
            WebViewHelper.setEnableWebViewInspect(this);
            BWinWebView webView = new BWinWebView(this);
            webContainer = new WebContainer(this, webView);

            // The web view client and chrome client come from getInstance and are re-initialised
            // with this container before being attached.
            ParentWebViewClient webViewClient = ParentWebViewClient.getInstance();
            webViewClient.init(this, webContainer);

            ParentWebChromeClient webChromeClient = ParentWebChromeClient.getInstance();
            webChromeClient.init(webContainer, this);
            webView.setWebChromeClient(webChromeClient);

            webView.setWebViewClient(webViewClient);

            // The WebView version details are sent before the locale update and observer
            // registration.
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
            // Registered only for non-standalone apps. It forwards every message it receives to
            // InitiateRiskAssessmentHandler.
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

            // Shows or hides the toolbar and its back button on request from the page. In the
            // stadium state the toolbar is left as it is.
            webContainer.addObserver(new ForceHeaderHandler() {
                @Override
                public void onVisibilityChange(boolean show, boolean showBackButton) {
                    if (!(SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance()))) {
                        getToolbarLayout(HomeActivityWrapper.this).setVisibility(show ? View.VISIBLE : View.GONE);
                        getToolbarLayout(HomeActivityWrapper.this).findViewById(R.id.toolbar_back).setVisibility(showBackButton ? View.VISIBLE : View.GONE);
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
            // Subclass observers are added after the common set and before the KYC and Onfido
            // forwarders.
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

            // setWebContainer binds the obtained instance to the container created here.
            osPrimerHandler = OSPrimerHandler.getInstance(this, webContainer);
            osPrimerHandler.setWebContainer(webContainer);
            webContainer.addObserver(osPrimerHandler, false);

            webContainer.addObserver(SensitivePageHandler.getInstance(this), true);

            webContainer.addObserver(new RegistrationHandler(this), false);
            webContainer.addObserver(new GameActiveHandler(this), false);
            webContainer.addObserver(new GetGeoLocationHandler(this, webContainer), false);

            webContainer.addObserver(new GameCloseHandler(this), false);
            webContainer.addObserver(new GameExitHandler(this), false);

            webContainer.addObserver(new OneTimePageLoadHandler(), true);
            webContainer.addObserver(new SplashDismissHandler(this, webContainer), false);
            webContainer.addObserver(new PreviewPDFDownloadHandler(this), false);
            webContainer.addObserver(new MasterAccountDetailsHandler(this, webContainer), false);
            // The Nevada handler is registered after every other observer.
            addObserversForNevada();
            // The message handler, listener and file chooser are set only after all observers are
            // registered.
            webContainer.setMessageHandler(WrapperUrlLoadingHandler.getInstance(this, webContainer));
            webContainer.setListener(new HomeActivityWebContainerListener(this));
            webContainer.setFileChooserHandler(new FileChooserHandler());
            setDownloadListener();
            // CCB injection is enabled or disabled from the stored preference.
            webContainer.setEnabled(Prefs.isEnableCCBInjection(this));
            orignalUrl = Prefs.getLobbyurl(BetdroidApplication.instance());
            String lobbyUrl = null;

            // Non-standalone apps switch to the state switch URL when the unified last-state check
            // fails.
            if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp())
                if (!Prefs.checkForUnifiedLastStateBaseUrlAndAccessID(this))
                    orignalUrl = Prefs.getStateSwitchUrl(BetdroidApplication.instance());
            // An empty source URL leaves lobbyUrl null. Then only the stadium landing URL or an
            // environment URL can lead to a page load.
            if (!TextUtils.isEmpty(orignalUrl)) {
                // An invalid state always goes to the state switch URL. Logged-in or registered
                // users get the plain URL. Everyone else also gets the tracking parameters, when
                // there are any.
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
                    // The stadium state overrides every URL chosen above. An exception from the
                    // check is swallowed and keeps the earlier URL.
                    if (SingleInitConfig.instance().checkCurrentStateIsStadium(HomeActivityWrapper.this)) {
                        lobbyUrl = SingleInitConfig.LANDING_URL;
                        Logger.e(Logger.Type.Performancre,"Landing Urlll = "+lobbyUrl);
                    }
                }catch (Exception e){

                }

            // The event timestamp is recorded before the start URL is loaded.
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
                // The config is stored as JSON. An empty pref leaves it null, so the lobby URL is
                // loaded unchanged.
                if (!TextUtils.isEmpty(Prefs.getLastKnownProductData(this))) {
                    lastKnownProduct =
                            new Gson().fromJson(Prefs.getLastKnownProductData(this), LastKnownProduct.class);
                }
                // When last-known-product is enabled and a URL is stored, that URL is loaded with
                // the lobby URL's query string added. For example, a stored URL ending in "?a=1"
                // and a lobby query "x=2" give "?a=1&x=2". A stored URL without '?' gets "?x=2".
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
}
