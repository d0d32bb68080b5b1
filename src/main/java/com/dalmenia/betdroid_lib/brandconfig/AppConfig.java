package com.dalmenia.betdroid_lib.brandconfig;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.BetSlipConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CashierConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CustomChromeTabsConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DortaTixConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnableWebViewDebugFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeedbackConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ForceHeaderConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GeneralConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PlayMarketConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PortalConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SensitivePageConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SensitiveSliderGameConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ServicesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SiblingsConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SiteCoreConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.TrackerConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UpdateSpecificFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.VanillablockeddataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.VersionSpecificFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.VersionSpecificUrlConfig;
import com.dalmenia.betdroid_lib.pos.GeoLocationData;
import com.dalmenia.betdroid_lib.slidergame.SliderGameConfigData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote configuration the app currently runs with, one section per Dynacon feature. Until the
 * first load every section holds its defaults (a fresh section object), so readers never see null
 * sections; only the geolocation data stays null until a load brings it.
 * <p>
 * updateConfigs takes over a loaded DynaconConfigInfo and then tells the listeners, on the main
 * thread: first the language listeners (onDynaconConfigCompletion), then the config listeners
 * (onConfigObtained). A listener added after a config was loaded is told about it right away, also
 * on the main thread.
 * <p>
 * The section setters ignore null, like updateConfigs, so a reply that lacks a feature never
 * leaves readers without that section.
 */
public class AppConfig {

    /**
     * Told each time a loaded config has been taken over.
     */
    public interface ConfigListener {
        void onConfigObtained(AppConfig config);
    }

    /**
     * Told each time a loaded config has been taken over, before the config listeners, so that
     * languages and locale can follow the config first.
     */
    public interface LanguageConfigListener {
        void onDynaconConfigCompletion(AppConfig config);
    }

    private static volatile AppConfig instance;

    public static AppConfig instance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public volatile FeaturesConfig featuresConfig = new FeaturesConfig();
    public volatile TrackerConfig trackerConfig = new TrackerConfig();
    public volatile GeneralConfig generalConfig = new GeneralConfig();
    public volatile PlayMarketConfig playMarketConfig = new PlayMarketConfig();
    public volatile FeedbackConfig feedbackConfig = new FeedbackConfig();
    public volatile PortalConfig portalConfig = new PortalConfig();
    public volatile CashierConfig cashierConfig = new CashierConfig();
    public volatile SiblingsConfig siblingsConfig = new SiblingsConfig();
    public volatile ServicesConfig servicesConfig = new ServicesConfig();
    public volatile SiteCoreConfig siteCoreConfig = new SiteCoreConfig();
    public volatile SliderGameConfigData sliderGameConfig = new SliderGameConfigData();
    public volatile SensitivePageConfig sensitivePageConfig = new SensitivePageConfig();
    public volatile SensitiveSliderGameConfig sensitiveSliderGameConfig = new SensitiveSliderGameConfig();
    public volatile ForceHeaderConfig forceHeaderConfig = new ForceHeaderConfig();
    public volatile CustomChromeTabsConfig customChromeTabsConfig = new CustomChromeTabsConfig();
    public volatile VanillablockeddataConfig vanillablockeddataConfig = new VanillablockeddataConfig();
    public volatile VersionSpecificFeatureConfig noGeoblockConfig = new VersionSpecificFeatureConfig();
    public volatile VersionSpecificFeatureConfig noMobileSiteButtonConfig = new VersionSpecificFeatureConfig();
    public volatile UpdateSpecificFeatureConfig updateSpecificFeatureConfig = new UpdateSpecificFeatureConfig();
    public volatile EnableWebViewDebugFeatureConfig enableWebViewDebugFeatureConfig = new EnableWebViewDebugFeatureConfig();
    public volatile VersionSpecificUrlConfig versionSpecificUrlConfig = new VersionSpecificUrlConfig();
    /** No Dynacon feature fills it, so it keeps its defaults. */
    public volatile BetSlipConfig betSlipConfig = new BetSlipConfig();
    @Nullable
    public volatile GeoLocationData geoLocationData;

    /** Filled by the data migration feature (see DynaconConfigParser.parseSWDataMigration). */
    private volatile ArrayList<String> appPackagesList = new ArrayList<>();
    private volatile ArrayList<String> appPackagesTobeMigratedList = new ArrayList<>();

    private final List<ConfigListener> configListeners = new CopyOnWriteArrayList<>();
    private final List<LanguageConfigListener> languageListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean loaded;

    /**
     * Takes over every section the info holds; sections it lacks (null) keep their current value.
     * Then tells the listeners on the main thread. A null info (a failed load) changes nothing.
     * May be called from any thread.
     */
    public void updateConfigs(@Nullable DynaconConfigInfo info) {
        if (info == null) {
            return;
        }
        if (info.featuresConfig != null) featuresConfig = info.featuresConfig;
        if (info.trackerConfig != null) trackerConfig = info.trackerConfig;
        if (info.generalConfig != null) generalConfig = info.generalConfig;
        if (info.playMarketConfig != null) playMarketConfig = info.playMarketConfig;
        if (info.feedbackConfig != null) feedbackConfig = info.feedbackConfig;
        if (info.portalConfig != null) portalConfig = info.portalConfig;
        if (info.cashierConfig != null) cashierConfig = info.cashierConfig;
        if (info.siblingsConfig != null) siblingsConfig = info.siblingsConfig;
        if (info.servicesConfig != null) servicesConfig = info.servicesConfig;
        if (info.siteCoreConfig != null) siteCoreConfig = info.siteCoreConfig;
        if (info.sliderGameConfig != null) sliderGameConfig = info.sliderGameConfig;
        if (info.sensitivePageConfig != null) sensitivePageConfig = info.sensitivePageConfig;
        if (info.sensitiveSlideGameConfig != null) sensitiveSliderGameConfig = info.sensitiveSlideGameConfig;
        if (info.forceHeaderConfig != null) forceHeaderConfig = info.forceHeaderConfig;
        if (info.customChromeTabsConfig != null) customChromeTabsConfig = info.customChromeTabsConfig;
        if (info.vanillablockeddataConfig != null) vanillablockeddataConfig = info.vanillablockeddataConfig;
        if (info.noGeoblockConfig != null) noGeoblockConfig = info.noGeoblockConfig;
        if (info.noMobileSiteButtonConfig != null) noMobileSiteButtonConfig = info.noMobileSiteButtonConfig;
        if (info.updateSpecificFeatureConfig != null) updateSpecificFeatureConfig = info.updateSpecificFeatureConfig;
        if (info.enableWebViewDebugFeatureConfig != null) enableWebViewDebugFeatureConfig = info.enableWebViewDebugFeatureConfig;
        if (info.versionSpecificUrlConfig != null) versionSpecificUrlConfig = info.versionSpecificUrlConfig;
        if (info.geoLocationData != null) geoLocationData = info.geoLocationData;
        loaded = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LanguageConfigListener listener : languageListeners) {
                    listener.onDynaconConfigCompletion(AppConfig.this);
                }
                for (ConfigListener listener : configListeners) {
                    listener.onConfigObtained(AppConfig.this);
                }
            }
        });
    }

    /**
     * A listener is kept once, however often it is added. When a config is already loaded, the
     * listener is told about it right away (posted to the main thread).
     */
    public void addConfigListener(final ConfigListener listener) {
        if (listener == null || configListeners.contains(listener)) {
            return;
        }
        configListeners.add(listener);
        if (loaded) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (configListeners.contains(listener)) {
                        listener.onConfigObtained(AppConfig.this);
                    }
                }
            });
        }
    }

    public void removeConfigListener(ConfigListener listener) {
        configListeners.remove(listener);
    }

    /**
     * Like addConfigListener, for the language listeners.
     */
    public void addLanguageListener(final LanguageConfigListener listener) {
        if (listener == null || languageListeners.contains(listener)) {
            return;
        }
        languageListeners.add(listener);
        if (loaded) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (languageListeners.contains(listener)) {
                        listener.onDynaconConfigCompletion(AppConfig.this);
                    }
                }
            });
        }
    }

    /**
     * True when the stored state code (Prefs last state) is one of the general config's valid
     * states, compared without case. Without a stored state or a valid-state list it is false.
     */
    public boolean isValidState() {
        String stateCode = Prefs.getLastStateCode(BetdroidApplication.instance());
        List<String> validStates = generalConfig.getUnifiedValidStates();
        if (stateCode == null || validStates == null) {
            return false;
        }
        for (String validState : validStates) {
            if (stateCode.equalsIgnoreCase(validState)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the login loading view replaces the splash during login (features config).
     */
    public boolean shouldShowLoginLoadingView() {
        return featuresConfig.isEnableLoginLoadingView();
    }

    /**
     * Base URL of the POS API of a stand-alone app (see EnvironmentManager.getPosApiUrl).
     */
    public String getPosApiUrl() {
        return EnvironmentManager.getPosApiUrl(BetdroidApplication.instance());
    }

    /**
     * Access id sent with POS API requests of a stand-alone app: the environment's partner id.
     */
    public String getPosApiAccessId() {
        return EnvironmentManager.getPosPartnerId();
    }

    /**
     * The Dortatix settings of the tracker config, or null when it has none.
     */
    @Nullable
    public DortaTixConfig getDortatixConfig() {
        TrackerConfig config = trackerConfig;
        return config != null ? config.getDortatixConfig() : null;
    }

    public FeaturesConfig getFeaturesConfig() {
        return featuresConfig;
    }

    public void setFeaturesConfig(FeaturesConfig featuresConfig) {
        if (featuresConfig != null) {
            this.featuresConfig = featuresConfig;
        }
    }

    public TrackerConfig getTrackerConfig() {
        return trackerConfig;
    }

    public void setTrackerConfig(TrackerConfig trackerConfig) {
        if (trackerConfig != null) {
            this.trackerConfig = trackerConfig;
        }
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public void setGeneralConfig(GeneralConfig generalConfig) {
        if (generalConfig != null) {
            this.generalConfig = generalConfig;
        }
    }

    public PlayMarketConfig getPlayMarketConfig() {
        return playMarketConfig;
    }

    public void setPlayMarketConfig(PlayMarketConfig playMarketConfig) {
        if (playMarketConfig != null) {
            this.playMarketConfig = playMarketConfig;
        }
    }

    public FeedbackConfig getFeedbackConfig() {
        return feedbackConfig;
    }

    public void setFeedbackConfig(FeedbackConfig feedbackConfig) {
        if (feedbackConfig != null) {
            this.feedbackConfig = feedbackConfig;
        }
    }

    public PortalConfig getPortalConfig() {
        return portalConfig;
    }

    public void setPortalConfig(PortalConfig portalConfig) {
        if (portalConfig != null) {
            this.portalConfig = portalConfig;
        }
    }

    public CashierConfig getCashierConfig() {
        return cashierConfig;
    }

    public void setCashierConfig(CashierConfig cashierConfig) {
        if (cashierConfig != null) {
            this.cashierConfig = cashierConfig;
        }
    }

    public SiblingsConfig getSiblingsConfig() {
        return siblingsConfig;
    }

    public void setSiblingsConfig(SiblingsConfig siblingsConfig) {
        if (siblingsConfig != null) {
            this.siblingsConfig = siblingsConfig;
        }
    }

    public ServicesConfig getServicesConfig() {
        return servicesConfig;
    }

    public void setServicesConfig(ServicesConfig servicesConfig) {
        if (servicesConfig != null) {
            this.servicesConfig = servicesConfig;
        }
    }

    public void setSiteCoreConfig(SiteCoreConfig siteCoreConfig) {
        if (siteCoreConfig != null) {
            this.siteCoreConfig = siteCoreConfig;
        }
    }

    public SliderGameConfigData getSliderGameConfig() {
        return sliderGameConfig;
    }

    public void setSliderGameConfig(SliderGameConfigData sliderGameConfig) {
        if (sliderGameConfig != null) {
            this.sliderGameConfig = sliderGameConfig;
        }
    }

    public SensitivePageConfig getSensitivePageConfig() {
        return sensitivePageConfig;
    }

    public void setSensitivePageConfig(SensitivePageConfig sensitivePageConfig) {
        if (sensitivePageConfig != null) {
            this.sensitivePageConfig = sensitivePageConfig;
        }
    }

    public SensitiveSliderGameConfig getSensitiveSliderGameConfig() {
        return sensitiveSliderGameConfig;
    }

    public void setSensitiveSliderGameConfig(SensitiveSliderGameConfig sensitiveSliderGameConfig) {
        if (sensitiveSliderGameConfig != null) {
            this.sensitiveSliderGameConfig = sensitiveSliderGameConfig;
        }
    }

    public ForceHeaderConfig getForceHeaderConfig() {
        return forceHeaderConfig;
    }

    public void setForceHeaderConfig(ForceHeaderConfig forceHeaderConfig) {
        if (forceHeaderConfig != null) {
            this.forceHeaderConfig = forceHeaderConfig;
        }
    }

    public CustomChromeTabsConfig getCustomChromeTabsConfig() {
        return customChromeTabsConfig;
    }

    public void setCustomChromeTabsConfig(CustomChromeTabsConfig customChromeTabsConfig) {
        if (customChromeTabsConfig != null) {
            this.customChromeTabsConfig = customChromeTabsConfig;
        }
    }

    public VanillablockeddataConfig getVanillablockeddataConfig() {
        return vanillablockeddataConfig;
    }

    public VersionSpecificFeatureConfig getNoGeoblockConfig() {
        return noGeoblockConfig;
    }

    public void setNoGeoblockConfig(VersionSpecificFeatureConfig noGeoblockConfig) {
        if (noGeoblockConfig != null) {
            this.noGeoblockConfig = noGeoblockConfig;
        }
    }

    public VersionSpecificFeatureConfig getNoMobileSiteButtonConfig() {
        return noMobileSiteButtonConfig;
    }

    public void setNoMobileSiteButtonConfig(VersionSpecificFeatureConfig noMobileSiteButtonConfig) {
        if (noMobileSiteButtonConfig != null) {
            this.noMobileSiteButtonConfig = noMobileSiteButtonConfig;
        }
    }

    public EnableWebViewDebugFeatureConfig getEnableWebViewDebugFeatureConfig() {
        return enableWebViewDebugFeatureConfig;
    }

    public VersionSpecificUrlConfig getVersionSpecificUrlConfig() {
        return versionSpecificUrlConfig;
    }

    public BetSlipConfig getBetSlipConfig() {
        return betSlipConfig;
    }

    @Nullable
    public GeoLocationData getGeoLocationData() {
        return geoLocationData;
    }

    public void setGeoLocationData(@Nullable GeoLocationData geoLocationData) {
        this.geoLocationData = geoLocationData;
    }

    public ArrayList<String> getAppPackagesList() {
        return appPackagesList;
    }

    public void setAppPackagesList(ArrayList<String> appPackagesList) {
        this.appPackagesList = appPackagesList;
    }

    public ArrayList<String> getAppPackagesTobeMigratedList() {
        return appPackagesTobeMigratedList;
    }

    public void setAppPackagesTobeMigratedList(ArrayList<String> appPackagesTobeMigratedList) {
        this.appPackagesTobeMigratedList = appPackagesTobeMigratedList;
    }
}
