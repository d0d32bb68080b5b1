package com.dalmenia.betdroid_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.brandconfig.BrandConfig;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.data.background_job.BackgroundJob;
import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.initialize.UpdateStatus;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigLoadTask;
import com.dalmenia.betdroid_lib.initialize.loadtask.RegionListener;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GeneralConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PlayMarketConfig;
import com.dalmenia.betdroid_lib.pos.GeoLocationData;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.fragment.UpgradeDialogFragment;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.SystemHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Start-up of a stand-alone app and the checks that follow from its remote config.
 * <p>
 * onCreateApplication loads the Dynacon config on a background thread (DynaconConfigLoadTask,
 * which retries until a host answers), takes the user's region from the reply, hands the config to
 * AppConfig, works out whether the app version must be updated, and then loads the site-core
 * content and tells the site-core listeners. Region and site-core listeners are told on the main
 * thread.
 * <p>
 * The region checks: an install from the Play Store is allowed only in the countries the Play
 * Market config lets in; every install needs the general config's enableApp.
 * Brands may replace the instance through setInstance.
 */
public class InitializeManager {

    private static final String TAG = "InitializeManager";
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /** No dialog needed. */
    private static final int DIALOG_NONE = 0;
    private static final int DIALOG_UPDATE_REQUIRED = 1;
    /** The app is not available in the user's region (general config enableApp is off). */
    private static final int DIALOG_REGION_NOT_ALLOWED = 2;
    private static final int DIALOG_UPDATE_OPTIONAL = 3;
    /** The Play Store install is not available in the user's country. */
    private static final int DIALOG_APP_NOT_ALLOWED_IN_COUNTRY = 4;

    private static InitializeManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RegionListener> regionListeners = new CopyOnWriteArrayList<>();
    private final List<UpdateDataListener<SiteCoreData>> siteCoreListeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean siteCoreLoading = new AtomicBoolean(false);

    private volatile boolean configLoaded;
    private volatile Activity resumedActivity;
    /** The optional-update reminder was shown since the last resetReminderDialog. */
    private volatile boolean reminderShown;
    /** The user chose "later" on the optional-update reminder; it is not shown again in this process. */
    private volatile boolean reminderDeclined;

    public static synchronized void setInstance(InitializeManager manager) {
        instance = manager;
    }

    /**
     * The instance set by the application; a plain InitializeManager when none was set.
     */
    public static synchronized InitializeManager getInstance() {
        if (instance == null) {
            instance = new InitializeManager();
        }
        return instance;
    }

    /**
     * Starts the config load of the app. Called from Application.onCreate and again after a
     * state switch; each call loads the config anew.
     */
    public void onCreateApplication(final BetdroidApplication application) {
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                DynaconConfigInfo info = fetchDynaconConfig();
                if (info == null) {
                    Logger.e(Logger.Type.Exception, TAG + ": the config load failed");
                    return;
                }
                AppConfig.instance().updateConfigs(info);
                updateUpdateStatus(application);
                loadSiteCoreData(application);
            }
        }, "DynaconConfigLoad");
        loader.setDaemon(true);
        loader.start();
    }

    /**
     * Loads the Dynacon config on the calling thread, which must not be the main thread: the load
     * retries until a config host answers. Outside production the saved environment overrides
     * are applied to the result, and the user's region is taken from its geolocation data.
     *
     * @return the loaded config, or null when the load failed
     */
    @Nullable
    public DynaconConfigInfo fetchDynaconConfig() {
        BackgroundJob<DynaconConfigInfo> loadTask = new DynaconConfigLoadTask(!configLoaded);
        loadTask.doUpdate();
        Info loaded = loadTask.getInfo();
        if (loadTask.hasError() || !(loaded instanceof DynaconConfigInfo)) {
            return null;
        }
        DynaconConfigInfo info = (DynaconConfigInfo) loaded;
        configLoaded = true;
        if (!EnvironmentManager.isProductionEnvironment()) {
            EnvironmentManager.applyEnvironmentConfigToAppConfig(info);
        }
        updateRegion(info.geoLocationData);
        return info;
    }

    /**
     * Takes the user's country from the geolocation data (or from the environment's country
     * override), keeps the data in AppConfig and tells the region listeners. Null data changes
     * nothing.
     */
    public void updateRegion(@Nullable GeoLocationData geoLocationData) {
        if (geoLocationData == null) {
            return;
        }
        String countryCode = geoLocationData.getCountryCode();
        if (EnvironmentManager.isOverrideGeoIpCountryId()
                && !TextUtils.isEmpty(EnvironmentManager.getOverrideGeoIpCountryId())) {
            countryCode = EnvironmentManager.getOverrideGeoIpCountryId();
        }
        BetdroidApplication.instance().setCountryID(countryCode);
        AppConfig.instance().setGeoLocationData(geoLocationData);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RegionListener listener : regionListeners) {
                    listener.onRegionDefined();
                }
            }
        });
    }

    public void addRegionListener(RegionListener listener) {
        if (listener != null && !regionListeners.contains(listener)) {
            regionListeners.add(listener);
        }
    }

    public void removeRegionListener(RegionListener listener) {
        regionListeners.remove(listener);
    }

    /**
     * When site-core data is already loaded, the listener gets it right away (posted to the main
     * thread).
     */
    public void addSiteCoreListener(final UpdateDataListener<SiteCoreData> listener) {
        if (listener == null || siteCoreListeners.contains(listener)) {
            return;
        }
        siteCoreListeners.add(listener);
        final SiteCoreData data = BetdroidApplication.instance().getSiteCoreData();
        if (data != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (siteCoreListeners.contains(listener)) {
                        listener.onDataReceived(data);
                    }
                }
            });
        }
    }

    public void removeSiteCoreListener(UpdateDataListener<SiteCoreData> listener) {
        siteCoreListeners.remove(listener);
    }

    /**
     * The carousel's top sports come with the site-core content, which is reloaded in the
     * background.
     */
    public void updateCarouselTopSportsAsync() {
        reloadSiteCoreDataAsync();
    }

    /**
     * The quick links come with the site-core content, which is reloaded in the background.
     */
    public void updateQuickLinksAsync() {
        reloadSiteCoreDataAsync();
    }

    /**
     * Only one reload runs at a time; a request while one runs is covered by it.
     */
    private void reloadSiteCoreDataAsync() {
        if (!configLoaded) {
            // The first site-core load follows the config load.
            return;
        }
        final BetdroidApplication application = BetdroidApplication.instance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadSiteCoreData(application);
            }
        }, "SiteCoreLoad").start();
    }

    /**
     * Loads the site-core content on the calling thread and tells the site-core listeners. When
     * the load fails and no content is there yet, empty content is used, so that the screens
     * waiting for it go on with their defaults.
     */
    private void loadSiteCoreData(BetdroidApplication application) {
        if (!siteCoreLoading.compareAndSet(false, true)) {
            return;
        }
        try {
            SiteCoreData data = null;
            try {
                data = PosManager.instance().getSiteCoreData();
            } catch (Exception e) {
                Logger.e(Logger.Type.Exception, TAG + ": site-core load failed: " + e.getMessage());
            }
            if (data == null) {
                data = application.getSiteCoreData();
            }
            if (data == null) {
                data = new SiteCoreData();
            }
            application.setSiteCoreData(data);
            final SiteCoreData result = data;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (UpdateDataListener<SiteCoreData> listener : siteCoreListeners) {
                        listener.onDataReceived(result);
                    }
                }
            });
        } finally {
            siteCoreLoading.set(false);
        }
    }

    /**
     * Compares the installed version code with the versions of the config that matches the
     * install source (Play Market or general): below the last supported version an update is
     * required, below the latest it is optional, and otherwise the version specific update rules
     * decide. Stores the result and the update URL in the application, and offers the update on
     * the resumed activity.
     */
    private void updateUpdateStatus(BetdroidApplication application) {
        AppConfig config = AppConfig.instance();
        int current = ActivityHelper.versionCode(application);
        int latest;
        int lastSupported;
        String updateUrl;
        if (isAppFromPlayMarket(application)) {
            PlayMarketConfig playMarketConfig = config.getPlayMarketConfig();
            latest = playMarketConfig.getLatestVersionCode();
            lastSupported = playMarketConfig.getLastSupportedVersionCode();
            updateUrl = playMarketConfig.getUpdateUrl();
        } else {
            GeneralConfig generalConfig = config.getGeneralConfig();
            latest = generalConfig.getLatestVersionCode();
            lastSupported = generalConfig.getLastSupportedVersionCode();
            updateUrl = generalConfig.getUpdateUrl() != null ? generalConfig.getUpdateUrl().toString() : null;
        }
        UpdateStatus status;
        if (current < 0) {
            // The own package could not be read, so there is no version to compare.
            status = UpdateStatus.not_required;
        } else if (current < lastSupported) {
            status = UpdateStatus.required;
        } else if (current < latest) {
            status = UpdateStatus.optional;
        } else {
            status = ActivityHelper.getAppSpecificUpdateStatus(application, config.updateSpecificFeatureConfig);
        }
        application.setUpdateStatus(status);
        application.setUpdateUrl(updateUrl);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = resumedActivity;
                if (activity != null) {
                    offerUpdate(activity);
                }
            }
        });
    }

    /**
     * Shows the update dialog: always when the update is required, once per resume when it is
     * optional and the user has not chosen "later".
     */
    private void offerUpdate(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        UpdateStatus status = BetdroidApplication.instance().getUpdateStatus();
        if (status == UpdateStatus.required) {
            if (!showUpgradeDialogFragment(activity, false)) {
                activity.showDialog(DIALOG_UPDATE_REQUIRED);
            }
        } else if (status == UpdateStatus.optional && !reminderDeclined && !reminderShown) {
            reminderShown = true;
            if (!showUpgradeDialogFragment(activity, true)) {
                activity.showDialog(DIALOG_UPDATE_OPTIONAL);
            }
        }
    }

    /**
     * The home screen shows the upgrade as its dialog fragment; other screens use onCreateDialog.
     */
    private static boolean showUpgradeDialogFragment(Activity activity, boolean soft) {
        if (!(activity instanceof HomeActivity)) {
            return false;
        }
        new UpgradeDialogFragment((HomeActivity) activity, soft).show((HomeActivity) activity);
        return true;
    }

    public void onActivityResume(Activity activity) {
        resumedActivity = activity;
        offerUpdate(activity);
    }

    public void onActivityPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    /**
     * Lets the optional-update reminder be shown again at the next resume.
     */
    public void resetReminderDialog() {
        reminderShown = false;
    }

    /**
     * Builds the dialogs this class asks activities to show (Activity.showDialog), and the region
     * dialogs of getDialogAccordingToRegionCheck. Returns null for any other id.
     */
    @Nullable
    public Dialog onCreateDialog(final Activity activity, int id, Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        switch (id) {
            case DIALOG_UPDATE_REQUIRED:
            case DIALOG_UPDATE_OPTIONAL:
                final boolean required = id == DIALOG_UPDATE_REQUIRED;
                builder.setTitle(R.string.upgrade_dialog_title)
                        .setMessage(R.string.upgrade_dialog_desc)
                        .setCancelable(!required)
                        .setPositiveButton(R.string.upgrade_positive_btn_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SystemHelper.updateNewVersion(activity, required);
                            }
                        });
                if (!required) {
                    builder.setNegativeButton(R.string.upgrade_negative_btn_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reminderDeclined = true;
                        }
                    });
                }
                return builder.create();
            case DIALOG_REGION_NOT_ALLOWED:
            case DIALOG_APP_NOT_ALLOWED_IN_COUNTRY:
                int messageId = id == DIALOG_REGION_NOT_ALLOWED
                        ? R.string.error_region_not_allowed : R.string.error_region_not_allowed_ps;
                builder.setMessage(messageId)
                        .setCancelable(false)
                        .setPositiveButton(R.string.site_re_direction_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openGeoBlockPage(activity);
                            }
                        });
                return builder.create();
            default:
                return null;
        }
    }

    /**
     * Opens the configured geo-block page in a browser, with "{LANG}" replaced by the current
     * language. An empty URL or a missing browser opens nothing.
     */
    private static void openGeoBlockPage(Activity activity) {
        String url = AppUrls.portal().getGeoBlockUrl().replace("{LANG}", LocaleHelper.getCurrentLanguage());
        if (url.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.e(Logger.Type.Exception, TAG + ": no viewer for " + url);
        }
    }

    /**
     * Which region dialog the current config calls for: 4 when a Play Store install is not
     * allowed in the user's country, 2 when the app is not enabled in the user's region, 0 when
     * the app may be used.
     */
    public static int getDialogAccordingToRegionCheck() {
        if (isAppFromPlayMarketAndCountryNotAllowed()) {
            return DIALOG_APP_NOT_ALLOWED_IN_COUNTRY;
        }
        if (!AppConfig.instance().getGeneralConfig().isEnableApp()) {
            return DIALOG_REGION_NOT_ALLOWED;
        }
        return DIALOG_NONE;
    }

    /**
     * True when the app was installed by the Play Store and the Play Market config does not allow
     * the user's country: its country list, read by its list mode, excludes the country. An
     * unknown country is on no list, so a white list excludes it.
     */
    public static boolean isAppFromPlayMarketAndCountryNotAllowed() {
        BetdroidApplication application = BetdroidApplication.instance();
        if (!isAppFromPlayMarket(application)) {
            return false;
        }
        PlayMarketConfig playMarketConfig = AppConfig.instance().getPlayMarketConfig();
        return !isCountryAllowed(playMarketConfig.getListMode(), playMarketConfig.getCountryList(),
                application.getCountryID());
    }

    private static boolean isCountryAllowed(BrandConfig.RegionsListMode listMode, String[] countries, String country) {
        boolean listed = false;
        if (country != null && countries != null) {
            for (String entry : countries) {
                if (entry != null && entry.trim().equalsIgnoreCase(country.trim())) {
                    listed = true;
                    break;
                }
            }
        }
        return listMode == BrandConfig.RegionsListMode.WHITE_LIST ? listed : !listed;
    }

    /**
     * True when the app was installed by the Play Store, or by another installer the Play Market
     * config names as one ("installerPackageName"). Sideloaded installs and installs whose
     * installer cannot be read are not.
     */
    public static boolean isAppFromPlayMarket(Context context) {
        String installer = getInstallerPackageName(context);
        if (TextUtils.isEmpty(installer)) {
            return false;
        }
        if (PLAY_STORE_PACKAGE.equals(installer)) {
            return true;
        }
        PlayMarketConfig playMarketConfig = AppConfig.instance().getPlayMarketConfig();
        List<String> installers = playMarketConfig != null ? playMarketConfig.getInstallerPackageNames() : null;
        return installers != null && installers.contains(installer);
    }

    @Nullable
    @SuppressWarnings("deprecation")
    private static String getInstallerPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
            }
            return packageManager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the slider game prompter should be offered after login: slider games can be
     * played, the slider config enables the prompter, and it was not shown yet for this app
     * version.
     */
    public static boolean isNeedToShowSliderGamePrompter() {
        BetdroidApplication application = BetdroidApplication.instance();
        if (!application.hasPossibilityToPlaySliderGame()
                || !AppConfig.instance().getSliderGameConfig().isShowPrompter()) {
            return false;
        }
        String version = ActivityHelper.versionName(application);
        return !TextUtils.equals(version, Prefs.getLastShownSliderGamePrompterVersion(application));
    }
}
