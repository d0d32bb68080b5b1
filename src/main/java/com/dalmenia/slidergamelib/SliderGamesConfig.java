/*
 * Holds a static catalogue of slider games, each a Game record keyed by an integer type. Each
 * record carries three drawable resource ids, a tracker name, a version title and the asset path
 * of a version file. Lookups by type scan the games array and fall back to a placeholder Game for
 * unknown types, so the resource and name getters still return a value for a type that is not
 * listed. getVersions reads the version file of each game that GameType.isSupported accepts and
 * returns the contents keyed by version title.
 */
package com.dalmenia.slidergamelib;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

class SliderGamesConfig {

    private static final Game BLACK_JACK = new Game(20207,
                                                    R.drawable.black_jack_icon, R.drawable.black_jack_splash_icon,
                                                    R.drawable.black_jack_promotion,
                                                    "blackjack", "BlackJack", "SliderGames/Bj/version.txt");

    /**
     * Has the same drawables, tracker name, version title and path as BLACK_JACK; only the type
     * differs, so both types resolve to identical resources.
     */
    private static final Game BLACK_JACK2 = new Game(20208,
                                                     R.drawable.black_jack_icon,
                                                     R.drawable.black_jack_splash_icon,
                                                     R.drawable.black_jack_promotion,
                                                     "blackjack", "BlackJack", "SliderGames/Bj/version.txt");

    private static final Game MINI_ROULETTE = new Game(20108,
                                                       R.drawable.miniroulette_icon, R.drawable.miniroulette_splash_icon, R.drawable.miniroulette_promotion,
                                                       "roulette", "Roulette", "SliderGames/Roulette/version.txt");

    private static final Game LIVE_ROULETTE = new Game(20112,
                                                       R.drawable.euroroulette_icon, R.drawable.euroroulette_splash_icon, R.drawable.euroroulette_promotion,
                                                       "euroroulette", "EuroRoulette", "SliderGames/EuroRoulette/version.txt");

    private static final Game LIVE_IMMERSIVE_ROULETTE = new Game(80192,
                                                                 R.drawable.live_immersive_roulette_icon, R.drawable.live_immersive_roulette_splash_icon,
                                                                 R.drawable.live_roulette_promotion,
                                                                 "liveroulette", "LiveRoulette", "SliderGames/LiveImmersiveRoulette/version.txt");

    private static final Game PERFECT_BLACKJACK_PRO = new Game(20216,
                                                               R.drawable.perfectbjpro_icon, R.drawable.perfectbjpro_splash_icon,
                                                               R.drawable.perfect_blackjack_pro_promotion,
                                                               "perfectblackjackpro", "PerfectBlackjackPro", "SliderGames/PerfectBlackjack/version.txt");

    /**
     * Differs from PERFECT_BLACKJACK_PRO only in type and in its screen drawable.
     */
    private static final Game PERFECT_BLACKJACK_PRO2 = new Game(20223,
                                                                R.drawable.perfectbjpro_icon, R.drawable.perfectbjpro_splash_icon,
                                                                R.drawable.perfect_blackjack_pro_promotion_es,
                                                                "perfectblackjackpro", "PerfectBlackjackPro", "SliderGames/PerfectBlackjack/version.txt");

    private static final Game MELON_MADNESS_DELUXE = new Game(80346,
                                                              R.drawable.melon_madness_deluxe_icon, R.drawable.melon_madness_deluxe_splash, R.drawable.melon_madness_deluxe_promotion,
                                                              "melonmadnessdeluxe", "MelonMadnessDeluxe", "SliderGames/MelonMadnessDeluxe/version.txt");

    /**
     * Immutable record. The constructor takes the type, then the handler, splash and screen
     * drawables, then the tracker name, version title and version path, so the promotion drawables
     * in the entries above land in screenResource.
     */
    public static class Game {
        private final int type;
        private final int handlerResource;
        private final int splashResource;
        private final int screenResource;
        private final String trackerName;
        private final String versionTitle;
        private final String versionPath;

        public Game(final int type,
                    final int handlerResource,
                    final int splashResource,
                    final int screenResource,
                    final String trackerName,
                    final String versionTitle,
                    final String versionPath) {

            this.type = type;
            this.handlerResource = handlerResource;
            this.splashResource = splashResource;
            this.screenResource = screenResource;
            this.trackerName = trackerName;
            this.versionTitle = versionTitle;
            this.versionPath = versionPath;
        }
    }

    /**
     * This order fixes the order of getGameTypes and of the getVersions loop; getGame returns the
     * first entry with a matching type.
     */
    private static final Game[] games = new Game[]{
            BLACK_JACK,
            BLACK_JACK2,
            MINI_ROULETTE,
            LIVE_ROULETTE,
            LIVE_IMMERSIVE_ROULETTE,
            PERFECT_BLACKJACK_PRO,
            PERFECT_BLACKJACK_PRO2,
            MELON_MADNESS_DELUXE
    };

    public SliderGamesConfig() {
    }

    /**
     * Linear search. A type not in the array yields a new Game with type 0, the blackjack
     * drawables and tracker name "unknown_game", so a miss can be recognised only by those values.
     */
    private static Game getGame(final int type) {
        for (Game game : games){
            if (game.type == type){
                return game;
            }
        }
        return new Game(0,R.drawable.black_jack_icon, R.drawable.black_jack_splash_icon, R.drawable.black_jack_promotion,"unknown_game","Unknown Game: ", "SliderGames/Bj/version.txt");
    }

    /**
     * Returns every listed type in array order, whether or not GameType.isSupported accepts it.
     */
    public static int[] getGameTypes() {
        final int[] array = new int[games.length];
        for (int i = 0; i < games.length; i++) {
            array[i] = games[i].type;
        }
        return array;
    }

    public static int getHandlerResourceId(final int type) {
        return getGame(type).handlerResource;
    }

    public static int getScreenResource(final int type) {
        return getGame(type).screenResource;
    }

    public static int getSplashResource(final int type) {
        return getGame(type).splashResource;
    }

    public static String getTrackerName(final int type) {
        return getGame(type).trackerName;
    }


    /**
     * Reads the asset line by line and joins the lines with no separator, so a file with the lines
     * "2.1" and "beta" yields "2.1beta". A missing asset makes manager.open throw IOException.
     */
    private static String getVersion(final String file, final Context context) throws IOException {
        final StringBuilder sb = new StringBuilder();
        final AssetManager manager = context.getAssets();
        final InputStream in = manager.open(file);
        final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String str;
        while ((str = reader.readLine()) != null) {
            sb.append(str);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Both blackjack entries use the title "BlackJack" and the same file, so if both are supported
     * the second put overwrites the first with the same text and the map holds one entry for them;
     * the two perfect blackjack entries behave the same way. A game whose file cannot be read is
     * left out of the map, so the result may be empty.
     */
    public static Map<String, String> getVersions(final Context context) {
        final Map<String, String> versions = new HashMap<>();
        for (Game game : games) {
            if (GameType.isSupported(game.type)) {
                try {
                    versions.put(game.versionTitle, getVersion(game.versionPath, context));
                } catch (IOException e) {
                }
            }
        }
        return versions;
    }
}
