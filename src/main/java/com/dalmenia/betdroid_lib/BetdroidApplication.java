/*
 * Bootstraps process-wide state for the app and exposes it through the static instance(). onCreate
 * wires tracking keys, deferred deep links, Firebase, the Kibana logger, the event bus and push
 * registration. A stand-alone brand then runs dynaconInit at once; otherwise the app waits for a
 * stored state, or for both a dynacon-complete and a location-done local broadcast. That wait
 * resolves a state code and either loads that state's data and runs dynaconInit, or marks the
 * state NA and starts preloading. onConfigObtained later refreshes tracking and Kibana settings
 * and posts creation of the settings and casino controllers to the main handler.
 */
package com.dalmenia.betdroid_lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.BrandConfig;
import com.dalmenia.betdroid_lib.data.BwinContentProviderService;
import com.dalmenia.betdroid_lib.data.BwinProvider;
import com.dalmenia.betdroid_lib.data.DataCache;
import com.dalmenia.betdroid_lib.data.DataPreloader;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.environments.jsonConfig.EnvJsonParser;
import com.dalmenia.betdroid_lib.eventbus.ApplicationEventBus;
import com.dalmenia.betdroid_lib.eventbus.GcmEvent;
import com.dalmenia.betdroid_lib.eventbus.GcmEventListener;
import com.dalmenia.betdroid_lib.flavours.Flavour;
import com.dalmenia.betdroid_lib.freebet.FreebetStorage;
import com.dalmenia.betdroid_lib.gcm.AppGcmHelper;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.initialize.UpdateStatus;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GeneralConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.KensisConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.KibanaEnableEventsConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.MgmDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.TrackerConfig;
import com.dalmenia.betdroid_lib.location.GpsLocationData;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.login.AutoLoginTrigger;
import com.dalmenia.betdroid_lib.crypt.CryptUtil;
import com.dalmenia.betdroid_lib.login.fingerprint.Fingerprint;
import com.dalmenia.betdroid_lib.dortatix.DortatixDeeplinkHandlerImpl;
import com.dalmenia.betdroid_lib.dortatix.DortatixTracker;
import com.dalmenia.betdroid_lib.portal.Casino;
import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.betdroid_lib.pos.CrossSaleOfferData;
import com.dalmenia.betdroid_lib.pos.GeoLocationData;
import com.dalmenia.betdroid_lib.pos.MyFreeSpins;
import com.dalmenia.betdroid_lib.pos.NoPointsConfig;
import com.dalmenia.betdroid_lib.pos.NotLoggedInException;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.pos.TutorialDataWrapper;
import com.dalmenia.betdroid_lib.pos.Userdata;
import com.dalmenia.betdroid_lib.pos.bonuses.MyBonuses;
import com.dalmenia.betdroid_lib.pos.tournament.TournamentData;
import com.dalmenia.betdroid_lib.prefs.TrackerUtils;
import com.dalmenia.betdroid_lib.regulations.CountryRegulationData;
import com.dalmenia.betdroid_lib.rtc.RealTimeCommunication;
import com.dalmenia.betdroid_lib.search.Result;
import com.dalmenia.betdroid_lib.settings.SettingsManager;
import com.dalmenia.betdroid_lib.tracking.AppTracker;
import com.dalmenia.betdroid_lib.tracking.BwinOtherLevelsTracker;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.AesUtility;
import com.dalmenia.betdroid_lib.util.AppDataStorage;
import com.dalmenia.betdroid_lib.util.AppMinimizeRestoreTracker;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.util.Colors;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.web.BrowserController;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.kibana.KibanaMessage;
import com.dalmenia.kibana.KibanaUtils;
import com.dalmenia.kibana.KinesisLogger;
import com.dalmenia.kibana.model.KibanaApp;
import com.dalmenia.kibana.model.KibanaBioMetricEvent;
import com.dalmenia.kibana.model.KibanaDevice;
import com.dalmenia.kibana.model.KibanaDeviceFingerPrint;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.dalmenia.kibana.model.KibanaNetwork;
import com.dalmenia.slidergamelib.SliderGameManager;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.norvomex.betdroid_config.BrandConfig2;
import com.norvomex.bwinwebviewengine.util.WebViewState;
import com.norvomex.lib_dortatix.DortatixDeepLinkHandler;
import com.norvomex.lib_dortatix.DortatixManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import app.geolocation.GeoLocationManager;

import geolocation.com.IpChangeReciever;
import geolocation.com.IpChangeRecieverAPI;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the starter of initialization and the receiver of its results: it listens for GCM
 * events on its own event bus and for config and language results from AppConfig, and it registers
 * itself for both during onCreate.
 */
public class BetdroidApplication extends MultiDexApplication implements GcmEventListener, AppConfig.ConfigListener, AppConfig.LanguageConfigListener {

    private Colors mColorTools;

    protected BrandConfig mBrandConfig;
    private MgmDataConfig mgmDataConfig;
    private ApplicationEventBus eventBus;
    private FontIcons mFontIcons;

    private Handler mAppHandler;

    private SettingsManager mSettingsManager;

    private Casino mCasino;
    private RealTimeCommunication mRTC;

    private String accountID;

    private String userName;
    private Userdata userData;
    private SiteCoreData siteCoreData;
    private List<TutorialDataWrapper> tutorialData;
    private List<TournamentData> tournamentsData;
    private CrossSaleOfferData mCrossSaleOfferData;
    private List<NoPointsConfig> noPointsConfig;
    private List<CountryRegulationData> countryRegulationsData;
    private MyBonuses mMyBonuses;
    private MyFreeSpins mMyFreeSpins;
    private AppDataStorage dataStorage;
    private FreebetStorage freebetStorage;
    private String countryID;
    private String campaignId;
    private String webmasterId;
    private String nvSessionId;
    private long serverTimeUTC;

    private String updateUrl;

    private UpdateStatus updateStatus;

    private NetworkManager mNetworkManager;

    private BrowserController mBrowserController;

    /**
     * -1 means no orientation mode has been set yet; setOrientationMode is the only writer in this
     * class.
     */
    private int mOrientationMode = -1;
    /**
     * Starts at -1 and changes only through setWorkFlowType, so -1 means no workflow type has been
     * chosen yet.
     */
    private int workFlowType = -1;
    private boolean isWebEngineInitialized = false;
    private AutoLoginTrigger mAutoLoginTrigger;

    private AppMinimizeRestoreTracker mMinimizeTracker;

    /**
     * Read by onConfigObtained: it is passed to TrackerUtils.startOtherLevelStateTransition and,
     * for non-stand-alone brands, decides whether notifyStateSwitch runs.
     */
    public boolean isStateSwitch = false;
    /**
     * Holds the state code chosen during initialization; "NA" is the sentinel for no valid state
     * and is written back by handlingInvalidState.
     */
    private String currentStateCode = "NA";

    /**
     * Returns the static field assigned in onCreate after super.onCreate, so it is null for code
     * that runs earlier in a fresh process.
     */
    public static BetdroidApplication instance() {
        return instance;
    }

    @Nullable
    public SiteCoreData getSiteCoreData() {
        return siteCoreData;
    }

    public AppDataStorage getDataStorage() {
        return dataStorage;
    }

    public FreebetStorage getFreebetStorage() {
        return freebetStorage;
    }

    public Colors getColorTools() {
        return mColorTools;
    }

    public ApplicationEventBus getEventBus() {
        return eventBus;
    }

    public BrandConfig getBrandConfig() {
        return mBrandConfig;
    }

    public MgmDataConfig getMgmDataConfig() {
        return mgmDataConfig;
    }

    public final BrowserController getBrowserController() {
        return mBrowserController;
    }

    public void setmBrowserController(BrowserController mInstance) {
        this.mBrowserController = mInstance;
    }

    public SettingsManager getSettingsManager() {
        return mSettingsManager;
    }

    public Casino getCasinoController() {
        return mCasino;
    }

    public RealTimeCommunication getRTC() {
        return mRTC;
    }

    public Handler getHandler() {
        return mAppHandler;
    }

    public AppMinimizeRestoreTracker getMinimizeTracker() {
        return mMinimizeTracker;
    }

    private boolean isAppInitlized;
    private boolean isAppisInBackground;
    private boolean isPostLoginReceived;
    /**
     * Set true in onCreate and cleared by the first onConfigObtained, so the launch biometric
     * event is sent once per process creation, not on every config refresh.
     */
    public boolean onCreated;
    private boolean isFromInit;
    private boolean isFromLogin;
    /**
     * Flags read by other components through their accessors; in this class they change only
     * through their setters.
     */
    private boolean isNetworkChanged;
    private String ipAddressFromPOS;
    private boolean isNetworkAvlOnLaunch;
    private boolean isAppRefreshed;
    /**
     * Created either through initGeoLocationManager, which needs an Activity, or through the
     * setter; it is null until one of them runs.
     */
    private GeoLocationManager geoLocationManager;
    private GpsLocationData gpsLocationData;
    private Result lastResult;
    private boolean isDeviceIdSentToWeb;
    private boolean isCCBInitilized;
    private KibanaMessage kibanaMessage;


    public Result getLastResult() {
        return lastResult;
    }

    public void setLastResult(Result lastResult) {
        this.lastResult = lastResult;
    }

    public GpsLocationData getGpsLocationData() {
        return gpsLocationData;
    }

    public void setGpsLocationData(GpsLocationData gpsLocationData) {
        this.gpsLocationData = gpsLocationData;
    }

    public GeoLocationManager getGeoLocationManager() {
        return geoLocationManager;
    }

    public void setGeoLocationManager(GeoLocationManager geoLocationManager) {
        this.geoLocationManager = geoLocationManager;
    }

    public void initGeoLocationManager(Activity activity) {
        geoLocationManager = new GeoLocationManager(activity);
    }

    public boolean isAppisInBackground() {
        return isAppisInBackground;
    }

    public void setAppisInBackground(boolean appisInBackground) {
        isAppisInBackground = appisInBackground;
    }

    public boolean isFromInit() {
        return isFromInit;
    }

    public void setFromInit(boolean fromInit) {
        isFromInit = fromInit;
    }

    public boolean isFromLogin() {
        return isFromLogin;
    }

    public void setFromLogin(boolean fromLogin) {
        isFromLogin = fromLogin;
    }

    public boolean isNetworkChanged() {
        return isNetworkChanged;
    }

    public void setNetworkChanged(boolean networkChanged) {
        isNetworkChanged = networkChanged;
    }

    public boolean isPostLoginReceived() {
        return isPostLoginReceived;
    }

    public void setPostLoginReceived(boolean postLoginReceived) {
        isPostLoginReceived = postLoginReceived;
    }

    public String getWebmasterId() {
        return webmasterId;
    }

    public void setWebmasterId(String webmasterId) {
        this.webmasterId = webmasterId;
    }

    /**
     * The stored country preference wins when it is non-empty; the in-memory countryID is only a
     * fallback, so setCountryID has no visible effect while a stored country exists.
     */
    public String getCountryID() {
        String country = Prefs.getCountry(instance);
        if (TextUtils.isEmpty(country)) {
            return countryID;
        } else {
            return country;
        }
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public long getServerTimeUTC() {
        return serverTimeUTC;
    }

    public void setServerTimeUTC(long serverTimeUTC) {
        this.serverTimeUTC = serverTimeUTC;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public MyBonuses getMyBonuses() {
        return mMyBonuses;
    }

    public MyFreeSpins getMyFreeSpins() {
        return mMyFreeSpins;
    }

    public FontIcons getFontIcons() {
        return mFontIcons;
    }

    public boolean isBonusAccessible() {
        return false;
    }

    public boolean isCasinoProduct() {
        // Product checks compare the brand config's product string ignoring case, so "Casino" and
        // "casino" both match; they require onCreate to have created mBrandConfig.
        return productType().equalsIgnoreCase("casino");
    }

    public boolean isSportsProduct() {
        return productType().equalsIgnoreCase("sports");
    }

    public boolean isBingoProduct() {
        return productType().equalsIgnoreCase("bingo");
    }

    public String productType() {
        return mBrandConfig.getProduct();
    }

    public String getDynaconServiceArtifact() {
        return mBrandConfig.getDynaconServiceArtifact();
    }

    public String getIntitDynaconServiceArtifact() {
        // A stand-alone brand gets an empty string instead of the init artifact, since only the
        // unified build uses the single init flow.
        if (!mBrandConfig.isStandAloneApp()) {
            return mBrandConfig.getIntitDynaconServiceArtifact();
        }
        return "";
    }

    public int getWorkFlowType() {
        return workFlowType;
    }

    public void setWorkFlowType(int _workFlowType) {
        workFlowType = _workFlowType;
    }

    public AutoLoginTrigger getAutoLoginTrigger() {
        return mAutoLoginTrigger;
    }

    public String getGcmDeviceToken() {
        return AppGcmHelper.getRegistrationId(this.getApplicationContext());
    }

    public boolean isRegisteredOnGCM() {
        return AppGcmHelper.isRegistered(this.getApplicationContext());
    }

    public NetworkManager getNetworkManager() {
        return mNetworkManager;
    }

    /**
     * Static because they are filled in onCreate before the static instance is assigned, and read
     * back when the AppsFlyer wrapper is initialized.
     */
    private static String mAppsflyerDevKey;
    private static String mGoogleAnalyticsTrackingId;

    public static void setAppsflyeDevkey(String appsflyerKey) {
        mAppsflyerDevKey = appsflyerKey;
    }

    public static String getmAppsflyerDevKey() {
        return mAppsflyerDevKey;
    }

    public static void setGoogleAnalyticstrackingID(String googleAnalyticstrackingID) {
        mGoogleAnalyticsTrackingId = googleAnalyticstrackingID;
    }

    public DortatixDeeplinkHandlerImpl getDeeplinkHandlerImpl() {
        return deeplinkHandlerImpl;
    }

    private DortatixDeeplinkHandlerImpl deeplinkHandlerImpl;

    /**
     * The tracker is held statically but replaced through an instance setter; onCreate installs a
     * DortatixTracker before anything else can read it.
     */
    private static AppTracker appTracker;

    public static AppTracker getTrackerHandler() {
        return appTracker;
    }

    public void setTrackerHandler(AppTracker trackerHandler) {
        appTracker = trackerHandler;
    }

    /**
     * Order matters here. mBrandConfig must exist before newInitializeBrandFlavor and
     * getAppsflyerKey read it. The Dortatix deferred deep-link setup runs before super.onCreate.
     */
    @Override
    public void onCreate() {
        mBrandConfig = new BrandConfig();
        newInitializeBrandFlavor();
        // Both key lookups below read mBrandConfig's API config key, which is why they follow its
        // creation and newInitializeBrandFlavor.
        setAppsflyeDevkey(getAppsflyerKey());
        setGoogleAnalyticstrackingID(getGoogleAnalyticsTrackingId());
        setTrackerHandler(new DortatixTracker());
        deeplinkHandlerImpl = new DortatixDeeplinkHandlerImpl();
        // The implementation object is kept in a field so getDeeplinkHandlerImpl can hand the same
        // handler to other code once deferred links resolve.
        DortatixDeepLinkHandler deepLinkHandler = new DortatixDeepLinkHandler(deeplinkHandlerImpl);
        // Init Dortatix for deferred deep links
        DortatixManager.initDeferredDeepLinks(this, R.drawable.notification_small_icon, deepLinkHandler);

        // Everything above super.onCreate runs while instance() still returns null in a fresh
        // process, so none of it may go through instance().
        super.onCreate();
        onCreated = true;
        FirebaseApp.initializeApp(this);
        WebViewState.endTimeMillis = System.currentTimeMillis();
        // Assigned before CryptUtil and the Kibana logger run, because initiateKibanaLogger and
        // later steps call instance().
        instance = this;
        CryptUtil.initialize();
        // Init appsflyer instance
        WrapperAppsFlyerTracker.getInstance().init(instance, getmAppsflyerDevKey());

        FirebaseEventHelper.init(this);
        FirebaseEventHelper.initFirebasePerformanceSDK(this);
        // Fallback environment JSON is loaded from resources before initializeBrandFlavor creates
        // the InitializeManager singleton that dynaconInit later uses.
        EnvJsonParser.loadFallBackJsonData(instance.getResources());
        initializeBrandFlavor();

        // Needs the static instance and mBrandConfig, both set above, because the Kibana app
        // record reads the brand's player metrics product name.
        initiateKibanaLogger(instance);

        AppConfig.instance().addLanguageListener(this);

        // The SingleInitializeManager singleton exists only for non-stand-alone brands; the later
        // getInstance call sits behind the same check.
        if (!mBrandConfig.isStandAloneApp()) {
            SingleInitializeManager.setInstance(new SingleInitializeManager());
        }

        WebViewState.startTimeMillis = System.currentTimeMillis();

        Prefs.updateAppIndentifier(this, "wrapper");

        // The connectivity state is captured once at launch; the setter for this flag ignores its
        // argument.
        isNetworkAvlOnLaunch = SystemHelper.checkInternetConnection(instance);

        BwinLanguage.updateLocale(this);
        updateStatus = UpdateStatus.not_required;
        // The Handler is created on the thread running onCreate, the main thread, so work posted
        // by onConfigObtained runs there after the callback returns.
        mAppHandler = new Handler();
        mNetworkManager = new NetworkManager(this);

        eventBus = new ApplicationEventBus();
        // Registering this object lets onEventMainThread receive GcmEvent instances posted on the
        // application event bus.
        eventBus.register(this);
        isDeviceSupportGcm = AppGcmHelper.isGooglePlayServicesAvailable(this.getApplicationContext());

        checkGcmRegistration();

        // The config listener is added only after mAppHandler exists, since onConfigObtained posts
        // to that handler.
        AppConfig.instance().addConfigListener(this);

        // Stand-alone brands run dynaconInit immediately; the unified build starts the single init
        // flow here and finishes in one of the branches below.
        if (!mBrandConfig.isStandAloneApp()) {
            Logger.e("Logger.Type.Performancre", "******Single-Dynaconcall");
            SingleInitializeManager.getInstance().onCreateApplication(this);

        } else {
            dynaconInit();
        }

        if (!mBrandConfig.isStandAloneApp()) {
            // A stored base URL and access id from an earlier launch let the unified build skip
            // waiting for the init broadcasts and initialize at once.
            if (Prefs.checkForUnifiedLastStateBaseUrlAndAccessID(this)) {
                Logger.e("Logger.Type.Batch_request", "else");
                comonNativeInit();

                Logger.e("Logger.Type.Performancre", "******Dynaconcall");
                dynaconInit();
            } else {
                Logger.e("Logger.Type.Batch_request", "if");

                // The receiver passes itself along so afterSingleInitDyancon can unregister it
                // once both initialization signals have been seen.
                BroadcastReceiver b = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        afterSingleInitDyancon(intent, this);
                    }
                };

                BetdroidApplication.instance().registerReceiverForStartIntialization(b);
            }

        }

        //Update unique id.
        updateUniqueId();
    }

    /**
     * Creates the per-session stores and the auto-login trigger, then runs firstInit for tracker
     * setup and push registration; in onCreate the stand-alone branch never reaches it.
     */
    private void comonNativeInit() {
        mMyBonuses = new MyBonuses(this);
        mMyFreeSpins = new MyFreeSpins();
        dataStorage = new AppDataStorage();
        freebetStorage = new FreebetStorage();
        mAutoLoginTrigger = new AutoLoginTrigger();
        firstInit();
    }

    /**
     * Needs InitializeManager from initializeBrandFlavor; it also loads stored credentials into
     * memory and attaches the process lifecycle observer, so each call adds another observer.
     */
    private void dynaconInit() {
        InitializeManager.getInstance().onCreateApplication(instance);
        DataCache.getInstance().onCreateApplication(instance);
        AutoLoginHelper.getInstance().loadCredentialsToInMemory();
        mFontIcons = new FontIcons(instance);
        mRTC = new RealTimeCommunication(instance);
        AppState.isLandscapeOrientationEnabled = false;
        AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }


    /**
     * Both flags accumulate across separate start_intialization broadcasts and are never reset, so
     * the two signals may arrive in either order and on different calls.
     */
    private boolean isDynaconInit;
    private boolean isLocationAvailable;

    /**
     * Called for every start_intialization broadcast until both signals have arrived. It copies
     * the resolved IP from the init geolocation data into preferences whenever one is available,
     * then updates the two flags from the broadcast's "extra" value.
     */
    public void afterSingleInitDyancon(Intent intent, BroadcastReceiver b) {
        Logger.i(Logger.Type.Batch_request, "receive");
        if (SingleInitConfig.instance().getGeoLocationData() != null) {
            if (SingleInitConfig.instance().getGeoLocationData().getResolvedIP() != null) {
                Prefs.setIpAddress(instance(), SingleInitConfig.instance().getGeoLocationData().getResolvedIP());
                Logger.i(Logger.Type.other, Prefs.getIpAddress(instance()));
            }
        }

        // Broadcasts with any other action only get the IP copy above; the flags and state
        // handling below are skipped.
        if ((intent.getAction() != null) && intent.getAction().equalsIgnoreCase("start_intialization")) {

                Logger.e("gps@@495", "Precheck-START_INTIALIZATION--");

            Logger.i(Logger.Type.Batch_request, "START_INTIALIZATION");
            String data = intent.getExtras().getString("extra");
            // A single broadcast carries one "extra" value, so at most one of the two flags is set
            // per call.
            if (data != null && data.equalsIgnoreCase("dynacon_init_completed")) {
                isDynaconInit = true;
            }

            String stateName = "";
            if ((data != null) && data.equalsIgnoreCase("location_fetch_done")) {
                isLocationAvailable = true;
                // stateName is read only from the location broadcast, so when the dynacon-complete
                // broadcast is the last to arrive, the call that passes the check below has an
                // empty stateName.
                stateName = intent.getExtras().getString("stateName");
            }

                Logger.e("gps@@506", "Precheck--before-1-" + isDynaconInit);
                Logger.e("gps@@507", "Precheck--before-2-" + isLocationAvailable);
            // Proceeds only once both signals have been seen; until then every call returns with
            // the receiver still registered.
            if (isDynaconInit && isLocationAvailable) {
                // location done
                // dyna init
                String lastState = Prefs.getLastStateCode(BetdroidApplication.instance);
                // A stored state other than "NA" is reused directly, without checking it through
                // isValidSate(code); only a missing or NA state goes through fetchDynaconData's
                // resolution.
                if (!TextUtils.isEmpty(lastState) && !lastState.equalsIgnoreCase("NA")) {
                    currentStateCode = lastState;
                    comonNativeInit();
                    handleValidstateCode();
                } else {
                    fetchDynaconData(stateName);
                }
                // Unregistering here ensures the state resolution runs only once per launch, even
                // if more start_intialization broadcasts follow.
                instance.unregisterReceiver(b);
            }


        }
    }

    /**
     * Resolves currentStateCode in priority order: the region name mapped through the unified
     * config, then the stored state for a single app, then the region code from the init
     * geolocation data. It then either loads that state or marks it invalid.
     */
    private void fetchDynaconData(String regionName) {
        comonNativeInit();
        // Short-circuit order matters: isSingleApp can write the stored state code as a side
        // effect, and here it runs only when a region name is present.
        if (!TextUtils.isEmpty(regionName) && !isSingleApp()) {
            // The mapping from region name to code comes from the unified config; an unknown name
            // yields null, which isValidSate(code) rejects.
            currentStateCode = SingleInitConfig.getInstance().getUnifiedDataConfig().getMapRegionCode().get(regionName);
        } else if (isSingleApp()) {
            // Reads the preference after isSingleApp has run, so a version-specific default state
            // written by isSingleApp is what gets picked up.
            currentStateCode = Prefs.getLastStateCode(BetdroidApplication.instance());
        } else {
            if (SingleInitConfig.getInstance().getGeoLocationData() != null) {
                // With no geolocation data the field keeps its previous value, which starts as
                // "NA".
                currentStateCode = SingleInitConfig.getInstance().getGeoLocationData().getRegionCode();
            }
        }

        if (isValidSate(currentStateCode)) {
            // Fetching app data for valid state
            Logger.e("gps@@537", "isValidSate");
            handleValidstateCode();
        } else {
            // The state is invalid, unable to fetch app data
            Logger.e("gps@@540", "isINValidSate-7");
            handlingInvalidState();
        }
    }

    /**
     * The order is required: the state code is persisted and Prefs.onStateChanged runs before
     * storeStateData and dynaconInit, so the config loading started by dynaconInit sees the new
     * state's URL and access id.
     */
    private void fetechStateWiseData() {
        Prefs.setLastStateCode(BetdroidApplication.instance, currentStateCode);
        Prefs.onStateChanged();
        storeStateData(currentStateCode);
        dynaconInit();
    }

    /**
     * The state's data of the init config's unified section becomes the final data; its POS
     * account URL and partner id are stored as the last state's base URL and access id, with which
     * the state's config is requested.
     */
    public void storeStateData(String stateCode) {
        // Precondition: the upper-cased code must be a key in the unified config's state data map,
        // because the returned data is dereferenced right after. Locale.ROOT keeps the case change
        // independent of the device locale, so "ab" always becomes "AB".
        MgmDataConfig data = SingleInitConfig.instance().getUnifiedDataConfig().getStateData().get(stateCode.toUpperCase(Locale.ROOT));
        SingleInitConfig.instance().setFinalDataTobeLoaded(data);
        setMgmDataConfig(data);
        Prefs.setUnifiedLastStateBaseUrl(this, data.getBaseUrlAccount());
        Prefs.setUnifiedLastStateAccessId(this, data.getPartnerId());
    }

    private void startStadiumAuthentication() {
    }


    /**
     * All three register methods use LocalBroadcastManager, so these broadcasts stay inside the
     * app process and must be removed through this class's unregisterReceiver.
     */
    public void registerIsValidState(BroadcastReceiver b) {
        LocalBroadcastManager.getInstance(BetdroidApplication.this).registerReceiver(b, new IntentFilter("is_valid_State"));
    }

    public void registerLoadLobbyReceiver(BroadcastReceiver b) {
        LocalBroadcastManager.getInstance(this).registerReceiver(b, new IntentFilter("load_lobby_url_after_state_switch"));
    }

    public void registerReceiverForStartIntialization(BroadcastReceiver b) {
        LocalBroadcastManager.getInstance(this).registerReceiver(b, new IntentFilter("start_intialization"));
    }

    /**
     * This override replaces Context.unregisterReceiver for the whole application object, so it
     * only removes receivers registered through LocalBroadcastManager, such as those from the
     * register methods above.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver b) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(b);
    }

    public void registerOnGCM(boolean deleteFileOnUpdate) {
        AppGcmHelper.registerOnGCM(this.getApplicationContext());
    }

    public void updatLobbyDomain(String lobbyUrl) {
        UiHelper.addLobbyUrlToDeeplink(instance, lobbyUrl);
    }

    /**
     * Runs each time AppConfig delivers a config. It sends the launch biometric event once,
     * updates the language list, marks the dynacon API as done, applies tracker settings, and
     * posts controller creation to the main handler.
     */
    @Override
    public void onConfigObtained(AppConfig config) {
        if (onCreated) {
            // If the previous run was recorded as killed, the stored terminate values are replayed
            // as their own biometric event before the launch event.
            if (Prefs.getAppKilledStatus(this)) {
                retrieveBiometricAppTerminatePrefValues();
            }
            KibanaBioMetricEvent kibanaBioMetricEvent = KibanaBioMetricEvent.getInstance();
            kibanaBioMetricEvent.setEnable(String.valueOf(Prefs.isFingerprintLogin(this)));
            kibanaBioMetricEvent.setIsBioMetricSupported(String.valueOf(Fingerprint.instance().isEnabled()));
            kibanaBioMetricEvent.setIsLoggedIn(String.valueOf(InterceptorLoginHandler.isLoggedIn));
            kibanaBioMetricEvent.setAppStatus("launch");
            kibanaBioMetricEvent.setIsKeepMeLoggedInEnabled(String.valueOf(Prefs.getRememberMeEnabledFlag(this)));
            // The launch event carries the stored tracking id minus one; updateUniqueId at the end
            // of onCreate increments the stored id, so, for example, a stored 4 is sent as 3.
            kibanaBioMetricEvent.setBioUniqueID(String.valueOf(Prefs.getKIbanaTrackUniqueId(this)-1));
            KibanaEventTracker.getInstance().sendBioMetricEvent("kibanaBiometricEventKeepmeLoggedIn");
            onCreated = false;
        }
        UiHelper.setLanguageList(BetdroidApplication.instance, config.getFeaturesConfig());
        Logger.i(Logger.Type.showm, "onConfigObtained");
        // Set before DynaconDataManager is notified, so listeners reacting to that notification
        // see isdynconAPIDone as true.
        isDynaconApiDone = true;
        DynaconDataManager.getInstance().notifyDataReceived();

        TrackerConfig trackerConfig = config.getTrackerConfig();
        Prefs.setFirebaseEventsEnabled(instance, config.getFeaturesConfig().isEnableFirebaseEvents());
        FirebaseEventHelper.setEnableDisableEvent(config.getFeaturesConfig().isEnableFirebaseEvents());
        String prevUrl = Prefs.getLastBwinOtherLevelUrl(instance);
        // The other-levels endpoint is rewritten and persisted only when the config's URL differs
        // from the last stored one, so an unchanged URL causes no preference or tracker update.
        if (trackerConfig != null && !TextUtils.equals(prevUrl, trackerConfig.getBwinOtherLevelsBaseUrl())) {
            BwinOtherLevelsTracker.internalOlEndPoint = trackerConfig.getBwinOtherLevelsBaseUrl();
            Prefs.setLastBwinOtherLevelUrl(instance, BwinOtherLevelsTracker.internalOlEndPoint);
            TrackerUtils.updateBwinOtherLevelsEndPoint(instance, "com_dalmenia_betdroid_lib_key_bwin_other_levels_end_point", BwinOtherLevelsTracker.internalOlEndPoint);
        }
        TrackerUtils.startOtherLevelStateTransition(isStateSwitch);
        // Settings and casino controllers are created on a later main-looper pass; until that
        // runnable runs, getSettingsManager and getCasinoController return their previous values,
        // null on first launch.
        mAppHandler.post(new Runnable() {
            @Override
            public void run() {
                applyContentConfig(BetdroidApplication.this, config);

            }
        });

        // Only the unified build handles state switches; when isStateSwitch is set it tells lobby
        // listeners to reload after the new state's config has arrived.
        if (!mBrandConfig.isStandAloneApp()) {
            if (isStateSwitch) {
                notifyStateSwitch();
            }

        }
    }

    /**
     * Broadcasts the lobby reload to receivers added through registerLoadLobbyReceiver. For a
     * stadium state it also moves the other-levels endpoint to the indigo URL from the init config
     * settings and re-registers the country and state with the tracker.
     */
    public void notifyStateSwitch() {
        Intent intent = new Intent("load_lobby_url_after_state_switch");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (SingleInitConfig.instance().checkCurrentStateIsStadium(this)) {
            BwinOtherLevelsTracker.internalOlEndPoint = SingleInitConfig.getInstance().getConfigSettings().getMobileServiceAppIndigoUrl();
            Prefs.setLastBwinOtherLevelUrl(instance(), BwinOtherLevelsTracker.internalOlEndPoint);

            TrackerHandler.getInstance().registerCountryCode();
            TrackerHandler.getInstance().trackUpdateCountry(instance().getCountryID());

            TrackerHandler.getInstance().trackUpdateState(Prefs.getLastStateCode(instance()));
            TrackerUtils.updateBwinOtherLevelsEndPoint(instance(), "com_dalmenia_betdroid_lib_key_bwin_other_levels_end_point", BwinOtherLevelsTracker.internalOlEndPoint);
        }
    }

    /**
     * The last known currency is persisted only when user data, balance and currency are all
     * present; passing null clears the in-memory user but keeps the stored currency.
     */
    public void setUserData(@Nullable Userdata value) {
        userData = value;
        if (userData != null) {
            Balance balance = userData.getBalance();
            if (balance != null) {
                String currency = balance.getCurrency();
                if (currency != null) {
                    Prefs.setLastUserCurrency(this, currency);
                }
            }
        }
    }

    /**
     * Returns the field as it is, null before setUserData runs or after it is cleared; the shown
     * body never throws the declared exception.
     */
    public Userdata getUserData() throws NotLoggedInException {
        return userData;
    }

    public void setSiteCoreData(@NonNull SiteCoreData siteCoreData) {
        this.siteCoreData = siteCoreData;
    }

    public void setTutorialData(List<TutorialDataWrapper> data) {
        this.tutorialData = data;
    }

    public List<TutorialDataWrapper> getTutorialData() {
        return tutorialData;
    }

    public void setNoPointsConfigList(List<NoPointsConfig> data) {
        this.noPointsConfig = data;
    }

    public List<NoPointsConfig> getNoPointsConfigs() {
        return noPointsConfig;
    }

    public void setCountryRegulationsData(List<CountryRegulationData> data) {
        this.countryRegulationsData = data;
    }

    public List<CountryRegulationData> getCountryRegulationsData() {
        return countryRegulationsData;
    }

    public void setMgmDataConfig(MgmDataConfig mgmConfig) {
        this.mgmDataConfig = mgmConfig;
    }

    public CrossSaleOfferData getCrossSaleOfferData() {
        return mCrossSaleOfferData;
    }

    public void setCrossSaleOfferData(CrossSaleOfferData data) {
        this.mCrossSaleOfferData = data;
    }

    public List<TournamentData> getTournamentsDataList() {
        return tournamentsData;
    }

    public void setTournamentsDataList(List<TournamentData> data) {
        this.tournamentsData = data;
    }

    public boolean isCCBInitilized() {
        return isCCBInitilized;
    }

    public void setCCBInitilized(boolean CCBInitilized) {
        isCCBInitilized = CCBInitilized;
    }

    public String getNvSessionId() {
        return nvSessionId;
    }

    public void setNvSessionId(String nvSessionId) {
        this.nvSessionId = nvSessionId;
    }

    public UpdateStatus getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(UpdateStatus updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setOrientationMode(int orientationMode) {
        this.mOrientationMode = orientationMode;
    }

    public int getOrientationMode() {
        return mOrientationMode;
    }

    public boolean isWebEngineInitialized() {
        return isWebEngineInitialized;
    }

    public void setWebEngineInitialized(boolean isWebEngineInitialized) {
        this.isWebEngineInitialized = isWebEngineInitialized;
    }

    public boolean isStateSwitch() {
        return isStateSwitch;
    }

    public void setStateSwitch(boolean isStateSwitch) {
        this.isStateSwitch = isStateSwitch;
    }

    /**
     * Installs the AppHelper and InitializeManager singletons; onCreate calls it before
     * dynaconInit, which depends on InitializeManager.getInstance().
     */
    public void initializeBrandFlavor() {
        AppHelper.setInstance(new AppHelper());
        InitializeManager.setInstance(new InitializeManager());
    }

    /**
     * Empty here; onCreate calls it right after mBrandConfig is created and before instance is
     * assigned, so an override can read the brand config but not instance().
     */
    public void newInitializeBrandFlavor() {
    }

    /**
     * Builds the device fingerprint that KinesisLogger attaches to events. Stream, identity and
     * region come from the stored JSON config when present and otherwise from the default keys,
     * field by field.
     */
    public void initiateKibanaLogger(Context context) {
        KensisConfig defaultKibanaKeys = AesUtility.getDefaultKibanaKeys();

        SharedPreferences.Editor editor = context.getSharedPreferences(defaultKibanaKeys.getAmazonSharedPref(), Context.MODE_PRIVATE).edit();

        // Gson returns null for a null or empty stored string, which the null checks below treat
        // as no stored config.
        KensisConfig kensisConfig = new Gson().fromJson(Prefs.getKenisisData(context), KensisConfig.class);

        KibanaEnableEventsConfig enableKibanaEventsConfig = new Gson().fromJson(Prefs.getKibanaEnableEventsData(context), KibanaEnableEventsConfig.class);

        // The identity id chosen here is written to a private preferences file whose name comes
        // from the default keys, and is also passed to KinesisLogger.init.
        String cognitoPoolId = (kensisConfig != null) && (kensisConfig.getIdentityId() != null) ? kensisConfig.getIdentityId() : defaultKibanaKeys.getIdentityId();
        editor.putString("identityId", cognitoPoolId);
        editor.apply();
        String baseOs = Build.VERSION.BASE_OS;
        KibanaApp kibanaApp = new KibanaApp.Builder()
                .setBrand(getString(R.string.kibana_unity_brand_name))
                .setBundleId(ActivityHelper.getBundleId(this))
                .setChannel("AW")
                .setDbInfo("NA")
                .setEnvironment("Prod")
                .setFlavour("prod")
                .setFrontEndID(SystemHelper.getKibanaFrontEndId(this))
                .setIndigoFrontEndID(getString(R.string.bwin_other_levels_frontend_key))
                .setUnityBrandName(getString(R.string.kibana_unity_brand_name))
                .setCNSSublabel(getString(R.string.label_sub_name))
                .setLabel(getString(R.string.label_name))
                .setProduct(BetdroidApplication.instance().getBrandConfig().getPlayerMetricsProductName().toUpperCase())
                .setVersion(SystemHelper.getVersionInfo())
                .setVersionCode(String.valueOf(getAppVersionCode()))
                .build();


        KibanaDevice kibanaDevice = new KibanaDevice.Builder()
                .setUuid(SystemHelper.getAndroidId(this))
                .setModel(Build.MODEL)
                .setPlatform("Android")
                .setType(Build.MANUFACTURER)
                .setVersion((ActivityHelper.getOSDetails()))
                .setIsLowBattery(KibanaUtils.isDeviceBatteryLow(context))
                .setDisplay(Build.DISPLAY)
                .setBASEOS(baseOs)
                .build();

        KibanaNetwork network = new KibanaNetwork.Builder()
                .setChannel(SystemHelper.getNetworkClass(this))
                .setDeviceIP(SystemHelper.getLocalIpAddress(instance) + "-" + Prefs.getIpAddress(instance))
                .setISP(SystemHelper.getDeviceISP())
                .setVPNConnected(Utility.isVpnConnected(instance))
                .build();

        // Must run before the fingerprint is built, because it fills the state, country and
        // coordinates of this same network object.
        updateKibanaGeolocationData(network);

        KibanaDeviceFingerPrint kibanaDeviceFingerPrint = new KibanaDeviceFingerPrint.Builder()
                .setDevice(kibanaDevice)
                .setApp(kibanaApp)
                .setNetwork(network)
                .build();

        String eventVersion;

        // Session tracking picks event version "v4"; otherwise "v2" is used.
        if (Prefs.isSessionTrackingEnable(BetdroidApplication.instance()))
            eventVersion = "v4";
        else
            eventVersion = "v2";

        kibanaMessage = new KibanaMessage(
                eventVersion,
                kibanaDeviceFingerPrint,
                null);

        String streamName;
        boolean isDynaconEnabled;
        boolean isEnabledToFCCB;
        boolean isEnabledFromCCB;
        String regionName;

        streamName = (kensisConfig != null) && (kensisConfig.getStream() != null) ? kensisConfig.getStream() : defaultKibanaKeys.getStream();
        // A missing stored config enables all three flags: a null config counts as enabled for
        // dynacon, for events from CCB and for events to CCB.
        isDynaconEnabled = (kensisConfig == null) || kensisConfig.isEnabled();
        isEnabledFromCCB = (enableKibanaEventsConfig == null) || enableKibanaEventsConfig.isEnableFromCCB();
        isEnabledToFCCB = (enableKibanaEventsConfig == null) || enableKibanaEventsConfig.isEnableToCCB();
        regionName = (kensisConfig != null) && (kensisConfig.getRegionName() != null) ? kensisConfig.getRegionName() : defaultKibanaKeys.getRegionName();
        KinesisLogger.getInstance().init(context, cognitoPoolId,
                streamName,
                isDynaconEnabled, isEnabledFromCCB, isEnabledToFCCB, regionName);

        KinesisLogger.getInstance().setKibanaMessage(kibanaMessage);

    }

    @Override
    public void onDynaconConfigCompletion(AppConfig config) {
        UiHelper.setLanguageList(instance, config.getFeaturesConfig());
        BwinLanguage.updateLocale(instance);
    }

    /**
     * Replays the biometric state saved when the app was terminated. Each field falls back to the
     * current live value when the stored JSON lacks it; appStatus falls back to "terminated" and
     * the id to the stored tracking id minus two.
     */
    public void retrieveBiometricAppTerminatePrefValues(){
        String biometricPrefsValue = Prefs.getBiometricPreferences(this);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(biometricPrefsValue);
            KibanaBioMetricEvent kibanaBioMetricEvent = KibanaBioMetricEvent.getInstance();
            kibanaBioMetricEvent.setEnable(jsonObject.optString("enable", String.valueOf(Prefs.isFingerprintLogin(this))));
            kibanaBioMetricEvent.setIsLoggedIn(jsonObject.optString("isLoggedIn", String.valueOf(InterceptorLoginHandler.isLoggedIn)));
            kibanaBioMetricEvent.setIsBioMetricSupported(jsonObject.optString("isBioMetricSupported", String.valueOf(Fingerprint.instance().isEnabled())));
            kibanaBioMetricEvent.setIsKeepMeLoggedInEnabled(jsonObject.optString("isKeepMeLoggedInEnabled", String.valueOf(Prefs.getRememberMeEnabledFlag(BetdroidApplication.instance()))));
            kibanaBioMetricEvent.setAppStatus(jsonObject.optString("appStatus", "terminated"));
            kibanaBioMetricEvent.setBioUniqueID(jsonObject.optString("bioUniqueID", String.valueOf(Prefs.getKIbanaTrackUniqueId(this)-2)));
            KibanaEventTracker.getInstance().sendBioMetricEvent("kibanaBiometricEventKeepmeLoggedIn");
        } catch (JSONException e) {
            // A malformed stored JSON string surfaces as an unchecked exception, which propagates
            // out of onConfigObtained.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs only when this package appears in AppConfig's package list. It walks the provider's
     * rows and returns the decryptKey of the first row whose TARGET_PACKAGE matches this package
     * without its "_beta" suffix; otherwise it returns null.
     */
    public String readDecryptValue() {
        String decryptValue = null;
        if (getPackageName() != null) {
            if (AppConfig.instance().getAppPackagesList().contains(getPackageName())) {
                Cursor cursor = getContentResolver().query(BwinProvider.getInstance().CONTENT_URI, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                        // A row that throws, for example on a missing column, is logged and
                        // skipped, and the walk continues with the next row.
                        String targetPack = trimReceiverPackage(getPackageName());
                        String targetAppPack = cursor.getString(cursor.getColumnIndex("TARGET_PACKAGE"));
                        if (targetAppPack.equalsIgnoreCase(targetPack)) {
                            decryptValue = cursor.getString(cursor.getColumnIndex("decryptKey"));
                                // The matching path closes the cursor before returning; the other
                                // paths close it after the loop.
                                cursor.close();
                                return decryptValue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    while (cursor.moveToNext());
                } else {
                    Logger.i(Logger.Type.other, "No Records Found");
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return decryptValue;
    }

    /**
     * Removes every "_beta" occurrence, so "com.example.app_beta" becomes "com.example.app"; null
     * and names without the suffix come back unchanged.
     */
    public String trimReceiverPackage(String packageName) {
        if (packageName != null) {
            if (packageName.contains("_beta")) {
                return packageName.replace("_beta", "");
            }
        }
        return packageName;
    }

    public void showForeGroundContentService(Context context) {
        new BwinContentProviderService(context);
        Intent intent = new Intent(context, BwinContentProviderService.class);
        // The service is started only when no running service has the same class name, so repeated
        // calls do not start it again.
        if (!isMyServiceRunning(BwinContentProviderService.class, context)) {
            context.startForegroundService(intent);
        }
    }

    /**
     * Compares fully qualified class names against the list the ActivityManager reports;
     * Integer.MAX_VALUE asks for every entry rather than a limited count.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Logger.i(Logger.Type.isMyServiceRunning, "true");
                return true;
            }
        }
        Logger.i(Logger.Type.isMyServiceRunning, "false");
        return false;
    }

    /**
     * Static entry point used from the runnable onConfigObtained posts, so controller creation
     * happens on the main looper.
     */
    public static void applyContentConfig(BetdroidApplication application, AppConfig config) {
        // init other operation with app config which application has
        application.initContentFunctionality(config);
    }

    /**
     * Each call replaces both controllers with new ones built from the latest config, so
     * references kept from an earlier config are not updated.
     */
    private void initContentFunctionality(AppConfig config) {
        mSettingsManager = new SettingsManager(this, config);
        mCasino = new Casino(this, config);
    }

    private static BetdroidApplication instance;
    private boolean isDeviceSupportGcm;
    private boolean isDynaconApiDone;

    public void setNetworkAvlOnLaunch(boolean isNetowrkavl) {
    }

    public boolean isDeviceSupportGcm() {
        return isDeviceSupportGcm;
    }

    public boolean isdynconAPIDone() {
        return isDynaconApiDone;
    }

    public void setdynconAPIDone(boolean isDynaconApiDone) {
        this.isDynaconApiDone = isDynaconApiDone;
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GcmEvent event) {
        // The device token is forwarded to the tracker only when registration has finished and
        // marketing notifications are enabled in preferences.
        if (event.getType() == GcmEvent.EventType.REGISTRATION_FINISHED
                && Prefs.isMarketingNotificationEnabled(instance)) {
            String deviceToken = event.getDeviceToken();
            TrackerHandler.getInstance().registerDeviceWithToken(deviceToken);
        }
    }

    private void checkGcmRegistration() {
        registerOnGCM(true);
    }

    public void unregisterOnGCM() {
    }

    /**
     * Called from comonNativeInit; the tracker is initialized with the static instance, so it must
     * run after onCreate has assigned it.
     */
    private void firstInit() {
        Tracker.init(instance);
        registerOnGCM(false);
    }

    /**
     * Images are scaled to the exact target size and cached both in memory and on disk by default.
     */
    private DisplayImageOptions getDisplayImageOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        return options;
    }

    /**
     * The cache lives under the app-specific external Downloads directory; mkdir's result is
     * ignored, so an existing directory is fine.
     */
    private File getImageCacheDir() {
        File cacheDir = new File(instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "imgcache");
        cacheDir.mkdir();
        return cacheDir;
    }

    /**
     * Sizes come from the shorter screen side. On a 1080x1920 screen the width is 1080, the height
     * is round(1080 / 2.5) = 432, and memoryCacheSize = 1080 * 432 * 20 = 9,331,200.
     */
    public void initializeUilLibrary() {
        Point screenSize = UiHelper.getScreenSize(this);
        int screenWidth = Math.min(screenSize.x, screenSize.y);
        int screenHeight = Math.round((float) screenWidth / 2.5F);
        int memoryCacheSize = screenWidth * screenHeight * 20;

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCacheExtraOptions(screenWidth, screenHeight)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memoryCacheSize))
                .memoryCacheSize(memoryCacheSize)
                .threadPriority(1)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(getDisplayImageOptions())
                .diskCacheExtraOptions(screenWidth, screenHeight, null)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache(getImageCacheDir(), 60 * 60 * 24))
                .diskCacheSize(memoryCacheSize)
                .threadPoolSize(5)
                .build();

        // Initialize the ImageLoader.
        ImageLoader.getInstance().init(config);
    }

    /**
     * The cache key combines the URL with the bitmap's own width and height, so the same URL can
     * be stored under different sizes; null URL or bitmap is ignored.
     */
    public void addImageToCache(String imageUrl, Bitmap bitmap) {
        if (imageUrl != null && bitmap != null) {
            String key = MemoryCacheUtils.generateKey(imageUrl, new ImageSize(bitmap.getWidth(), bitmap.getHeight()));
            ImageLoader.getInstance().getMemoryCache().put(key, bitmap);
        }
    }

    /**
     * Find and return image from the memory cache
     *
     * @param imageUrl image url
     * @return Bitmap image from cache or {@code null}
     */
    @Nullable
    public Bitmap getImageFromCache(String imageUrl) {
        // Because keys include image size, one URL can map to several keys; the first key found
        // decides which bitmap is returned.
        List<String> keys = MemoryCacheUtils.findCacheKeysForImageUri(imageUrl, ImageLoader.getInstance().getMemoryCache());
        if (!keys.isEmpty()) {
            return ImageLoader.getInstance().getMemoryCache().get(keys.get(0));
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public String getAPIConfigKey() {
        return "default";
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 when the package lookup fails, so callers get a number in every case.
     */
    public int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(Logger.Type.Exception, e.getMessage());
            return 0;
        }
    }


    /**
     * Each branch compares the constant "prod" with Flavour enum names, and name() returns the
     * declared constant name, so only a constant named prod can match; Flavour.prod matches the
     * second test, which returns getAppsFlyerDevKey.
     */
    public String getAppsflyerKey() {
        String appConfigKey = mBrandConfig.getAPIConfigKey().toUpperCase();
        String appsflyerDevKey = null;
        BrandConfig2 brandConfig2 = BrandConfig2.getConfigByInput(appConfigKey);
        if ("prod".equalsIgnoreCase(Flavour.beta.name())) {
            appsflyerDevKey = brandConfig2.getAppsFlyerDevKeyTest();
        } else if ("prod".equalsIgnoreCase(Flavour.prod.name()) || "prod".equalsIgnoreCase(Flavour.prodTest.name())) {
            appsflyerDevKey = brandConfig2.getAppsFlyerDevKey();
        } else if ("prod".equalsIgnoreCase(Flavour.prodMarket.name()) || "prod".equalsIgnoreCase(Flavour.prodMarketTest.name())) {
            appsflyerDevKey = brandConfig2.getAppsFlyerDevKeyPlayMarket();
        } else {
            appsflyerDevKey = brandConfig2.getAppsFlyerDevKeyTest();
        }
        return appsflyerDevKey;
    }

    /**
     * Follows the same constant comparison as getAppsflyerKey, so the second branch is taken; it
     * and the final branch both return getGoogleAnalyticsTrackingId.
     */
    public String getGoogleAnalyticsTrackingId() {
        String appConfigKey = mBrandConfig.getAPIConfigKey().toUpperCase();
        String googleAnalyticsTrackingId = null;
        BrandConfig2 brandConfig2 = BrandConfig2.getConfigByInput(appConfigKey);
        if ("prod".equalsIgnoreCase(Flavour.beta.name())) {
            googleAnalyticsTrackingId = brandConfig2.getGoogleAnalyticsTrackingIdTest();
        } else if ("prod".equalsIgnoreCase(Flavour.prod.name()) || "prod".equalsIgnoreCase(Flavour.prodMarket.name())) {
            googleAnalyticsTrackingId = brandConfig2.getGoogleAnalyticsTrackingId();
        } else {
            googleAnalyticsTrackingId = brandConfig2.getGoogleAnalyticsTrackingId();
        }
        return googleAnalyticsTrackingId;
    }

    public String getPlayerMetricsProductName() {
        return mBrandConfig.getPlayerMetricsProductName();
    }

    public boolean isAppLaunch() {
        return isAppLaunch;
    }

    public void setAppLaunch(boolean appLaunch) {
        isAppLaunch = appLaunch;
    }

    public boolean hasPossibilityToPlaySliderGame() {
        String cpuAbi = Build.CPU_ABI;
        // Only ARM ABIs pass; a null ABI string skips the check, leaving the result to the brand
        // and config flags.
        if (cpuAbi != null && !cpuAbi.toLowerCase(Locale.ENGLISH).startsWith("arm")) {
            return false;
        }
        return getBrandConfig().isSupportSliderGames() && AppConfig.instance().getSliderGameConfig().isEnable();
    }

    // Compares the version numbers with their dots removed
    private boolean isSliderSupportedInVersion() {
        String versionName = ActivityHelper.versionName(instance());
        String minimumBundleVersion = AppConfig.instance().getSliderGameConfig().getMinimumBundleVersion();
        return Integer.parseInt(versionName.replaceAll("\\.", "")) >= Integer.parseInt(minimumBundleVersion.replaceAll("\\.", ""));
    }

    /**
     * Requires the ARM and brand checks, a version at least the configured minimum, and at least
     * one game type from SliderGameManager.
     */
    public boolean isTutorialSliderGamePageAvailable() {
        return hasPossibilityToPlaySliderGame() && AppConfig.instance().getSliderGameConfig().isEnable()
                && isSliderSupportedInVersion() && SliderGameManager.getGameTypes().length != 0;
    }

    /**
     * Amazon Kindle Fire devices are treated as tablets too.
     */
    public static boolean isTablet(@NonNull Context context) {

        boolean xlarge = context.getResources().getBoolean(R.bool.is_tablet);
        if (xlarge) {
            return true;
        }

        // A device whose resource flag is false still counts as a tablet when the manufacturer
        // matches and the model is the exact listed name or begins with "KF".
        if (android.os.Build.MANUFACTURER.equals("Amazon")) {
            String model = android.os.Build.MODEL;
            if (model.equals("Kindle Fire") || model.startsWith("KF")) {
                return true;
            }
        }
        return false;
    }

    public IpChangeReciever ipChangeReciever(Activity activity) {
        // Created lazily under a lock on the application instance, so concurrent callers get a
        // single receiver; later calls return that receiver regardless of which activity they
        // pass.
        synchronized (instance()) {
            if (ipChangeReciever == null) {
                ipChangeReciever = new IpChangeReciever(activity);
            }
        }
        return ipChangeReciever;
    }

    public String getIpAddressFromPos() {
        return ipAddressFromPOS;
    }

    /**
     * Storing the server-reported IP also rewrites the device IP in the current Kibana fingerprint
     * and logs the fingerprint again.
     */
    public void setIpAddressFromPos(String ipAddressFromPOS) {
        this.ipAddressFromPOS = ipAddressFromPOS;
        updateKibanaNetworkIPAddress(ipAddressFromPOS);
    }

    /**
     * Each level of the Kibana message is checked for null; if any is missing, nothing is updated
     * and no fingerprint is logged.
     */
    private void updateKibanaNetworkIPAddress(String ipAddress) {
        if (ipAddress != null) {
            KibanaMessage kibanaMessage = KinesisLogger.getInstance().getKibanaMessage();
            if (kibanaMessage != null) {
                KibanaDeviceFingerPrint kibanaDeviceFingerPrint = kibanaMessage.getDeviceFingerPrint();
                if (kibanaDeviceFingerPrint != null) {
                    KibanaNetwork kibanaNetwork = kibanaDeviceFingerPrint.getNetwork();

                    if (kibanaNetwork != null) {
                        kibanaNetwork.setDeviceIP(ipAddress);
                        kibanaDeviceFingerPrint.setNetwork(kibanaNetwork);
                        kibanaMessage.setDeviceFingerPrint(kibanaDeviceFingerPrint);
                        KinesisLogger.getInstance().logDeviceFingerPrint();
                    }
                }

            }

        }

    }

    /**
     * Uses the geolocation JSON stored in preferences: state becomes region and region code joined
     * with "-", and coordinates become latitude and longitude joined with ",". Nothing is set when
     * no data is stored.
     */
    private void updateKibanaGeolocationData(KibanaNetwork kibanaNetwork) {
        String kibanaGeoLocationData = Prefs.getGeoLocationData(this);
        GeoLocationData geoLocationData = new Gson().fromJson(kibanaGeoLocationData, GeoLocationData.class);
        if (geoLocationData != null) {
            if (kibanaNetwork != null) {
                kibanaNetwork.setState(geoLocationData.getRegion() + "-" + geoLocationData.getRegionCode());
                kibanaNetwork.setCountry(geoLocationData.getCountryName());
                kibanaNetwork.setCoordinates(geoLocationData.getLatitude() + "," + geoLocationData.getLongitude());
            }
        }
    }

    /**
     * Advances the stored tracking id on each launch and wraps it to 1 once it exceeds the
     * maximum. With a maximum of 5, a stored 5 becomes 6, and on the next launch 6 > 5 resets it
     * to 1.
     */
    private void updateUniqueId() {
        long maxCount = Prefs.getSessionTrackingMaxCount(this);
        int uniqueId = Prefs.getKIbanaTrackUniqueId(this);
        if (uniqueId <= maxCount) {
            uniqueId++;
            Prefs.setKIbanaTrackUniqueId(this, uniqueId);
        } else {
            Prefs.setKIbanaTrackUniqueId(this, 1);
        }
    }

    private IpChangeReciever ipChangeReciever = null;
    private final IpChangeRecieverAPI ipChangeRecieverAPI = null;


    public boolean isAppRefreshed() {
        return isAppRefreshed;
    }

    public void setAppRefreshed(boolean isAppRefreshed) {
        this.isAppRefreshed = isAppRefreshed;
    }

    public boolean isAppsflyerUrlLoaded() {
        return isAppsflyerUrlLoaded;
    }

    public void setAppsflyerUrlLoaded(boolean isAppsflyerUrlLoaded) {
        this.isAppsflyerUrlLoaded = isAppsflyerUrlLoaded;
    }

    private boolean isAppsflyerUrlLoaded = false;
    public boolean isHandleWmid;

    public boolean isAppInitlized() {
        return isAppInitlized;
    }

    public void setAppInitlized(boolean isAppInitlized) {
        this.isAppInitlized = isAppInitlized;
    }

    public void setEnableScreenCapture(GeneralConfig config) {
        Prefs.setEnableScreenCapture(instance, config.isEnableScreenCapture());
    }

    public void setDeviceIdSentToWeb(boolean isDeviceIdSentToWeb) {
        this.isDeviceIdSentToWeb = isDeviceIdSentToWeb;
    }

    public boolean isDeviceIdSentToWeb() {
        return isDeviceIdSentToWeb;
    }

    public void updateKibanaAppLogger(TrackerConfig appLoggerConfig){
        if (appLoggerConfig != null) {
            if (appLoggerConfig.getAppLoggerConfig() != null) {
                KensisConfig kensisConfig = appLoggerConfig.getAppLoggerConfig().getKensisConfig();
                if (kensisConfig != null) {
                    KinesisLogger.getInstance().updateDynaconKibanaLoggerFlag(kensisConfig.isEnabled());
                    KinesisLogger.getInstance().updateFirebaseCustomCrashAnalytics(appLoggerConfig.getAppLoggerConfig().getFirebaseConfig().isEnabledCrashlyticsLogs());
                }
                if (appLoggerConfig.getAppLoggerConfig().getKibanaConfig() != null) {
                    KinesisLogger.getInstance().updateSessionTrackingEnabled(appLoggerConfig.getAppLoggerConfig().getKibanaConfig().isEnable_session_tracking());
                }

            }
        }
    }

    public void updateEnableKibanaEvents(TrackerConfig enableKibanaEventsConfig) {
        if (enableKibanaEventsConfig != null) {
            KibanaEnableEventsConfig kibanaEnableEventsConfig = enableKibanaEventsConfig.getEnableKibanaEvents();
            if (kibanaEnableEventsConfig != null) {
                KinesisLogger.getInstance().updateDynaconCCBEventFlag(kibanaEnableEventsConfig.isEnableFromCCB(), kibanaEnableEventsConfig.isEnableToCCB());
            }
        }
    }

    /**
     * Both paths are built lazily from the cache directory and kept; building them does not create
     * the file or directory on disk.
     */
    private File splashFile, splashDir;

    public File getLottieSplashFile() {
        if (splashFile == null) {
            // The splash file is named after the package, for example
            // <cacheDir>/lottie/com.example.app.json.
            splashFile = new File(BetdroidApplication.instance().getCacheDir()
                    + File.separator + "lottie" + File.separator + BetdroidApplication.instance().getPackageName() + ".json");

        }
        return splashFile;
    }

    public File getLottieSplashFileDir() {
        if (splashDir == null) {
            splashDir = new File(BetdroidApplication.instance().getCacheDir()
                    + File.separator + "lottie");
        }
        return splashDir;
    }

    /**
     * Deletes a file, or every file inside a directory tree; the directories themselves are kept.
     */
    public static boolean deleteFile(File file) {
        boolean deleted = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    // The recursive call comes before && deleted, so later children are still
                    // deleted after an earlier failure, while the result stays false once any
                    // deletion has failed.
                    deleted = deleteFile(new File(file, children[i])) && deleted;
                }
            } else {
                deleted = file.delete();
            }
        }
        return deleted;
    }

    public void clearApplicationData() {
        File cacheDir = getCacheDir();
        // The parent of the cache directory is the app's data directory; every entry except "lib"
        // is emptied by deleteFile, which keeps the directories themselves.
        File appDir = new File(cacheDir.getParent());
        if (appDir.exists()) {
            for (String fileName : appDir.list()) {
                if (!fileName.equals("lib")) {
                    deleteFile(new File(appDir, fileName));
                }
            }
        }
    }

    public void updateEnabledSingleAccount(FeaturesConfig featureConfig) {
        UiHelper.enableSingleAccount(instance, featureConfig);
    }

    /**
     * Any exception from setting deep-link hosts is logged and swallowed, so a bad config does not
     * interrupt the caller.
     */
    public void updateDeepLinkHosts(GeneralConfig generalConfig) {
        try {
            UiHelper.setDeepLinkUrlHosts(instance, generalConfig);
        } catch (Exception e) {
            Logger.i(Logger.Type.showm, "line*-1527" + e.getMessage());
        }

    }

    /**
     * A single app is always valid. Otherwise a stored "NA" state is invalid, and any other stored
     * state is valid when either the init config or the app config reports it valid.
     */
    public boolean isValidSate() {
        if (isSingleApp()) return true;
        if (Prefs.getLastStateCode(BetdroidApplication.instance).equalsIgnoreCase("NA")) {
            return false;
        } else {
            if (SingleInitConfig.instance().isValidState() || AppConfig.instance().isValidState()) return true;
            else return false;
        }
    }

    /**
     * Empty or "NA" codes are rejected without a lookup; any other code must be accepted by the
     * init config's state check.
     */
    private boolean isValidSate(String code) {
        if (TextUtils.isEmpty(code) || code.equalsIgnoreCase("NA")) return false;
        else if (SingleInitConfig.instance().isValidState(code)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A stand-alone brand counts as a single app. Otherwise the app counts as one only when the
     * unified config maps the current version code to a default state, and in that case the state
     * is written to preferences as a side effect of the check.
     */
    public boolean isSingleApp() {
        if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            return true;
        } else if (SingleInitConfig.instance().getUnifiedDataConfig() == null)
            return false;
        else if (SingleInitConfig.instance().getUnifiedDataConfig().getVersionSpecificDefaultState() == null) {
            return false;
        } else {
            // The version code is turned into a string because the map of version-specific default
            // states is keyed by strings.
            String versionCode = String.valueOf(ActivityHelper.versionCode(BetdroidApplication.instance()));
            if (SingleInitConfig.instance().getUnifiedDataConfig().getVersionSpecificDefaultState().containsKey(versionCode)) {
                Logger.i(Logger.Type.Batch_request, "isSingleApp-if");
                Prefs.setLastStateCode(BetdroidApplication.instance(), SingleInitConfig.instance().getUnifiedDataConfig().getVersionSpecificDefaultState().get(versionCode));
                return true;
            } else {
                return false;
            }
        }

    }


    private void handleValidstateCode() {
        fetechStateWiseData();

    }

    /**
     * Marks the state invalid both in memory and in preferences, notifies Prefs of the change, and
     * starts the first data preload without loading any state's data.
     */
    private void handlingInvalidState() {
        currentStateCode = "NA";
        Prefs.setLastStateCode(BetdroidApplication.instance, "NA");
        Prefs.onStateChanged();
        DataPreloader.getInstance(instance).startPreloadFirstData();
    }

    private boolean isAppLaunch = false;

    public boolean isFirstDyna = false;
}
