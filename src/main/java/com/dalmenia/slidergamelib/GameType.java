package com.dalmenia.slidergamelib;

/**
 * Checks game type codes against the game types currently offered to the player.
 */
final class GameType {

    private GameType() {
    }

    /**
     * @return <code>true</code> if the type is one of the game types last set on
     * {@link SliderGameManager} by updateGameTypes or login.
     */
    static boolean isSupported(final int type) {
        for (int supported : SliderGameManager.getSupportedGameTypes()) {
            if (supported == type) {
                return true;
            }
        }
        return false;
    }
}
