package com.dalmenia.betdroid_lib.slidergame;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote configuration of the slider games: the switches read from the "sliderGames" feature and,
 * per game type, the countries the game is offered in.
 */
public class SliderGameConfigData {

    private int defaultGameType;
    private boolean enable;
    private String baseUrl;
    private boolean showPrompter;
    private int minimumAge = 18;
    private String minimumBundleVersion = "0";
    /**
     * Game type name (its decimal code) to the country codes the game is offered in, in the order
     * the configuration listed them.
     */
    private final Map<String, String[]> gameTypeCountries = new LinkedHashMap<>();

    public int getDefaultGameType() {
        return defaultGameType;
    }

    public void setDefaultGameType(int defaultGameType) {
        this.defaultGameType = defaultGameType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isShowPrompter() {
        return showPrompter;
    }

    public void setShowPrompter(boolean showPrompter) {
        this.showPrompter = showPrompter;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    /**
     * @return the lowest app version (dotted, e.g. "4.2.0") that may show slider games.
     */
    public String getMinimumBundleVersion() {
        return minimumBundleVersion;
    }

    public void setMinimumBundleVersion(String minimumBundleVersion) {
        this.minimumBundleVersion = minimumBundleVersion;
    }

    /**
     * Sets the countries a game type is offered in; a second call for the same type replaces the
     * first.
     *
     * @param gameTypeName the game type code in decimal form.
     * @param countries    country codes, compared case-insensitively.
     */
    public void add(String gameTypeName, String[] countries) {
        gameTypeCountries.put(gameTypeName, countries == null ? new String[0] : countries.clone());
    }

    /**
     * @return the game types offered in the country, in configuration order. Empty for a null
     * country or when no type lists it. Names that are not numbers are skipped.
     */
    public int[] getSupportedGameTypes(String countryId) {
        List<Integer> types = new ArrayList<>();
        if (countryId != null) {
            for (Map.Entry<String, String[]> entry : gameTypeCountries.entrySet()) {
                if (containsIgnoreCase(entry.getValue(), countryId)) {
                    try {
                        types.add(Integer.parseInt(entry.getKey().trim()));
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
        }
        int[] result = new int[types.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = types.get(i);
        }
        return result;
    }

    private static boolean containsIgnoreCase(String[] values, String value) {
        for (String item : values) {
            if (item != null && item.trim().equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }
}
