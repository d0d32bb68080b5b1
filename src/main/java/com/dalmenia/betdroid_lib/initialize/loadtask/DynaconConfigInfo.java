package com.dalmenia.betdroid_lib.initialize.loadtask;

import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CashierConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CustomChromeTabsConfig;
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

/**
 * One parsed Dynacon batch reply (see DynaconConfigParser): a section per configuration feature
 * and the geolocation of the caller's IP. A section whose feature is missing from the reply stays
 * null, so AppConfig.updateConfigs keeps its current value for it.
 */
public class DynaconConfigInfo extends Info {

    public FeaturesConfig featuresConfig;
    public SiteCoreConfig siteCoreConfig;
    /** Filled from SWFeedback, or from CWFeedback / BWFeedback as a RateAppConfig. */
    public FeedbackConfig feedbackConfig;
    public CustomChromeTabsConfig customChromeTabsConfig;
    public CashierConfig cashierConfig;
    public SiblingsConfig siblingsConfig;
    public TrackerConfig trackerConfig;
    public ServicesConfig servicesConfig;
    public PortalConfig portalConfig;
    public SensitiveSliderGameConfig sensitiveSlideGameConfig;
    public GeneralConfig generalConfig;
    public PlayMarketConfig playMarketConfig;
    public ForceHeaderConfig forceHeaderConfig;
    public SensitivePageConfig sensitivePageConfig;
    public SliderGameConfigData sliderGameConfig;
    public VanillablockeddataConfig vanillablockeddataConfig;

    // The version specific feature: all five are set together whenever that feature is present.
    public VersionSpecificFeatureConfig noGeoblockConfig;
    public VersionSpecificFeatureConfig noMobileSiteButtonConfig;
    public UpdateSpecificFeatureConfig updateSpecificFeatureConfig;
    public EnableWebViewDebugFeatureConfig enableWebViewDebugFeatureConfig;
    public VersionSpecificUrlConfig versionSpecificUrlConfig;

    /** Geolocation of the caller's IP; null when the reply has no geolocation entry. */
    public GeoLocationData geoLocationData;
}
