package com.norvomex.betdroid_config;

import java.util.Locale;

/**
 * Tracking keys of a brand build, looked up by the brand's API config key. Each constant holds the AppsFlyer developer keys of the test, production and
 * Play Market builds and the Google Analytics tracking ids. The keys are issued per brand by the
 * tracking providers; none is shipped with this source, so every brand resolves to DEFAULT, whose
 * keys are empty and leave AppsFlyer and Analytics without an account.
 */
public enum BrandConfig2 {

    DEFAULT("", "", "", "", "");

    private final String appsFlyerDevKey;
    private final String appsFlyerDevKeyTest;
    private final String appsFlyerDevKeyPlayMarket;
    private final String googleAnalyticsTrackingId;
    private final String googleAnalyticsTrackingIdTest;

    BrandConfig2(String appsFlyerDevKey, String appsFlyerDevKeyTest, String appsFlyerDevKeyPlayMarket,
                 String googleAnalyticsTrackingId, String googleAnalyticsTrackingIdTest) {
        this.appsFlyerDevKey = appsFlyerDevKey;
        this.appsFlyerDevKeyTest = appsFlyerDevKeyTest;
        this.appsFlyerDevKeyPlayMarket = appsFlyerDevKeyPlayMarket;
        this.googleAnalyticsTrackingId = googleAnalyticsTrackingId;
        this.googleAnalyticsTrackingIdTest = googleAnalyticsTrackingIdTest;
    }

    /**
     * The constant named like the key, compared without case; DEFAULT for a null or unknown key.
     */
    public static BrandConfig2 getConfigByInput(String key) {
        if (key != null) {
            for (BrandConfig2 config : values()) {
                if (config.name().equals(key.toUpperCase(Locale.ENGLISH))) {
                    return config;
                }
            }
        }
        return DEFAULT;
    }

    public String getAppsFlyerDevKey() {
        return appsFlyerDevKey;
    }

    public String getAppsFlyerDevKeyTest() {
        return appsFlyerDevKeyTest;
    }

    public String getAppsFlyerDevKeyPlayMarket() {
        return appsFlyerDevKeyPlayMarket;
    }

    public String getGoogleAnalyticsTrackingId() {
        return googleAnalyticsTrackingId;
    }

    public String getGoogleAnalyticsTrackingIdTest() {
        return googleAnalyticsTrackingIdTest;
    }
}
