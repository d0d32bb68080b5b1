package com.dalmenia.betdroid_lib.brandconfig;

import com.dalmenia.betdroid_lib.Brands;

import java.util.Locale;

/**
 * Build-time settings of a brand. BetdroidApplication creates this base class first and a brand
 * replaces it with its own subclass in newInitializeBrandFlavor(). The defaults describe a plain
 * stand-alone brand: one state, no VelveTec geolocation, no native login.
 */
public class BrandConfig {

    /**
     * How a country list of a remote config section is read: a white list names the only
     * countries allowed, a black list names the countries excluded.
     */
    public enum RegionsListMode {
        BLACK_LIST,
        WHITE_LIST
    }

    /**
     * A stand-alone app loads one remote config for itself. A multi-state app first resolves its
     * state and then loads the config of that state (see SingleInitializeManager).
     */
    public boolean isStandAloneApp() {
        return true;
    }

    /**
     * Whether the brand must locate the user through VelveTec before playing.
     */
    public boolean isVelveTecRequired() {
        return false;
    }

    /**
     * Whether a stand-alone app still runs the VelveTec location flow.
     */
    public boolean isVelvetecWithStandAlone() {
        return false;
    }

    public boolean hasNativeLogin() {
        return false;
    }

    /**
     * Whether login credentials may be stored on the device for the fast login.
     */
    public boolean saveCredentials() {
        return true;
    }

    public boolean isPopupDialogAfterLogoutRequired() {
        return false;
    }

    public boolean isSlowLoginTransitionSingleLoader() {
        return false;
    }

    /**
     * Whether the animated splash (animated vector drawable) is shown at start.
     */
    public boolean isAvdAvailable() {
        return false;
    }

    public boolean isSupportSliderGames() {
        return true;
    }

    public boolean isSpecificMaintenanceIconReq() {
        return false;
    }

    /**
     * Brand name in lower case.
     */
    public String getBrandName() {
        return Brands.BWIN.name().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Product name as reported to player metrics and Kibana, in upper case.
     */
    public String getPlayerMetricsProductName() {
        return "SPORTS";
    }

    /**
     * The product in lower case ("sports", "casino", "bingo"), derived from the player metrics
     * product name.
     */
    public String getProduct() {
        return getPlayerMetricsProductName().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Key of the brand's tracking keys in BrandConfig2. Called in Application.onCreate before
     * BetdroidApplication.instance() is set, so it must not depend on the application.
     */
    public String getAPIConfigKey() {
        return getBrandName() + getPlayerMetricsProductName();
    }

    /**
     * Dynacon artifact of the brand's main configuration.
     */
    public String getDynaconServiceArtifact() {
        return "SW:1";
    }

    /**
     * Dynacon artifact of the configuration a multi-state app loads before its state is known.
     * A stand-alone brand has none.
     */
    public String getIntitDynaconServiceArtifact() {
        return "";
    }

    /**
     * Label sent with the Dynacon batch request, or null to send no label.
     */
    public String getLabelNameForBatchCall() {
        return null;
    }

    /**
     * Font icon glyph of the live filters, or null for a brand without its own live glyph.
     */
    public String getLiveIcon() {
        return null;
    }
}
