package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.deeplinking.navigation.CarouselNavigationAction;
import com.dalmenia.betdroid_lib.deeplinking.navigation.NavigationActions;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.slidergame.SliderGameAvailabilityImpl;

import java.util.List;

/**
 * Handles links whose authority is "slider". It is valid only when the slider game can be played
 * and is enabled, and the URI is domain-only or matches the GameTypeID segment pattern.
 * doInBackground reads an optional game type from the second path segment. Running the action
 * opens the home activity with that type, a login requirement, lobby carousel navigation and the
 * side menu closed.
 */
class SliderAction extends AbstractAction {

    public static final String SCHEME_SLIDER_NAME = "slider";
    /**
     * Stays -1 unless doInBackground finds a non-zero type; it is sent in the extra unchanged.
     */
    private int sliderGameType = -1;

    public SliderAction(Uri deepLinkActionUrI) {
        super(deepLinkActionUrI);
    }

    /**
     * For example, path "/GameTypeID/5" gives segments ["GameTypeID", "5"], so the result is 5.
     * "/GameTypeID/abc", a single segment, or null segments all give 0.
     */
    private int getSliderGameType(List<String> uriSegments) {

        int gameType = 0;

        if (uriSegments == null) {
            return gameType;
        }

        if (uriSegments.size() >= 2) {
            String typeIdStr = uriSegments.get(1);
            try {
                gameType = Integer.valueOf(typeIdStr);
            } catch (NumberFormatException e) {
            }
        }
        return gameType;
    }

    /**
     * The game must be playable and enabled in config. A positive type must also be enabled for
     * that game. Only with a valid session is isAvailable consulted as well.
     */
    private boolean isSliderGameAvailable() {
        int sliderGameType = getSliderGameType(mUri.getPathSegments());
        SliderGameAvailabilityImpl sliderGameAvailability = new SliderGameAvailabilityImpl();
        boolean result = sliderGameAvailability.hasPossibilityToPlay()
                && sliderGameAvailability.isEnabledInConfig();
        if (result) {
            // Type 0, meaning missing or unparsable, skips the per-game check, and so does any
            // negative value.
            if (sliderGameType > 0 && !sliderGameAvailability.isGameEnabledInConfig(sliderGameType)) {
                return false;
            }
            if (Session.instance().isValid()) {
                result = sliderGameAvailability.isAvailable();
            }
        }
        return result;
    }

    @Override
    public void doInBackground() {
        int gameType = getSliderGameType(mUri.getPathSegments());
        // 0 means no type was given, so the -1 default is kept.
        if (gameType != 0) {
            sliderGameType = gameType;
        }
    }

    @Override
    public boolean isValidActionUri() {
        // Availability is checked before the URI shape.
        return isSliderGameAvailable()
                && (DeepLinkUriValidator.isValidDomainOnlyActionUri(mUri) ||
                DeepLinkUriValidator.matchSegmentParameters(mUri, new String[]{"GameTypeID"}));
    }

    @Override
    public void runExternalDeeplink(Activity activity2Run) {
        Intent intent = new Intent(activity2Run, AppHelper.getInstance().getHomeActivityClass());
        intent.putExtra("required_slidergame_type", sliderGameType);
        // The login-required flag is always set, because isSliderGameAvailable skips the
        // isAvailable check when there is no valid session.
        intent.putExtra("slidergame_require_login", true);
        intent.putExtra("navigation_action_extra", NavigationActions.serialize(new CarouselNavigationAction(CarouselType.LOBBY)));
        intent.putExtra("close_left_side_menu", true);
        activity2Run.startActivity(intent);
    }

}
