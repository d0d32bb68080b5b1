package com.dalmenia.betdroid_lib.slidergame;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.slidergamelib.SliderGameAvailability;

/**
 * Decides from the device, the brand, the remote configuration and the player's setting whether
 * slider games can be offered.
 */
public class SliderGameAvailabilityImpl implements SliderGameAvailability {

    /**
     * @return <code>true</code> if the device (ARM) and the brand can run slider games and the
     * configuration enables them.
     */
    public boolean hasPossibilityToPlay() {
        return BetdroidApplication.instance().hasPossibilityToPlaySliderGame();
    }

    public boolean isEnabledInConfig() {
        SliderGameConfigData config = AppConfig.instance().getSliderGameConfig();
        return config != null && config.isEnable();
    }

    /**
     * @return <code>true</code> if the configuration offers the game type in the player's
     * country.
     */
    public boolean isGameEnabledInConfig(int gameType) {
        for (int type : getSupportedGameTypes()) {
            if (type == gameType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Available when the device and brand can play, the configuration enables slider games and
     * offers at least one game in the player's country, and the player has not switched slider
     * games off.
     */
    @Override
    public boolean isAvailable() {
        return hasPossibilityToPlay()
                && isEnabledInConfig()
                && getSupportedGameTypes().length > 0
                && Prefs.isSliderGameEnabled(BetdroidApplication.instance());
    }

    private int[] getSupportedGameTypes() {
        SliderGameConfigData config = AppConfig.instance().getSliderGameConfig();
        if (config == null) {
            return new int[0];
        }
        return config.getSupportedGameTypes(BetdroidApplication.instance().getCountryID());
    }
}
