/*
 * Sends analytics to Google Tag Manager by pushing values into its DataLayer. A lazily created
 * singleton wraps the data layer obtained through the application context. Each public tracking
 * method first pushes shared screen, language, country and login values, then any values of its
 * own, then an "event" key. After the event, the User, Page, Component, Product, Cart and Browser
 * keys are nulled so nothing carries into the next one. Mini-game help taps can also produce a
 * page view, which trackPageName drops when the name repeats the last one pushed.
 */
package com.dalmenia.betdroid_lib.tracking;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.login.Authorize;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Class to handle Google Tag manager requests
 */
public class GTMTracker {

    /**
     * Data layer keys; their leading segments (User, Page, Component, Browser) are among the
     * prefixes nulled by pushEvent after every event.
     */
    private static final String USER_IS_AUTHENTICATED = "User.isAuthenticated";
    private static final String PAGE_NAME = "Page.name";
    private static final String PAGE_LANGUAGE = "Page.language";
    private static final String BROWSER_SCREEN_RESOLUTION = "Browser.screenResolution";
    private static final String BROWSER_ORIENTATION = "Browser.orientation";
    private static final String COMPONENT_LABEL_NAME = "Component.LabelName";
    private static final String USER_SESSION_GEO_IP_COUNTRY = "User.Session.geoIPCountry";

    private static final String EVENT_PAGE_VIEW = "Event.pageView";

    // ********** Slider Game ********** //
    private static final String COMPONENT_SLIDER_GAME_ERROR = "Component.SliderGameError";
    private static final String COMPONENT_SLIDER_GAME_ERROR_DESC = "Component.SliderGameErrorDesc";
    private static final String COMPONENT_SLIDER_GAME_TYPE = "Component.SliderGameType";
    private static final String COMPONENT_SLIDER_GAME_BET = "Component.SliderGameBet";

    /**
     * Event names, each pushed as the value of the "event" key by pushEvent once its component
     * values are in the data layer.
     */
    private static final String EVENT_SLIDER_GAME_ERROR = "Event.SliderGameError";
    private static final String EVENT_SLIDER_GAME_JoinGame = "Event.SliderGameJoinGame";
    private static final String EVENT_SLIDER_GAME_ClearChipsTap = "Event.SliderGameClearChips";
    private static final String EVENT_SLIDER_GAME_UndoChipsTap = "Event.SliderGameUndoChips";
    private static final String EVENT_SLIDER_GAME_NewGameTap = "Event.SliderGameNewGame";
    private static final String EVENT_SLIDER_GAME_ResponsibleGamingTap = "Event.SliderGameResponsibleGaming";
    private static final String EVENT_SLIDER_GAME_HelpTap = "Event.SliderGameHelp";
    private static final String EVENT_SLIDER_GAME_RebetTap = "Event.SliderGameRebet";
    private static final String EVENT_SLIDER_GAME_2xBetTap = "Event.SliderGame2xBet";
    private static final String EVENT_SLIDER_GAME_DealTap = "Event.SliderGameDeal";
    private static final String EVENT_SLIDER_GAME_SliderGameHandleOpened = "Event.SliderGameHandleOpened";

    private static final String EVENT_SLIDER_GAME_SpinTap = "Event.SliderGameSpin";

    // ********* Rate the App Events **********//
    private static final String EVENT_RATE_THE_APP_OPEN = "Event.RateTheAppOpen";
    private static final String EVENT_RATE_THE_APP_CLOSE = "Event.RateTheAppClose";
    private static final String EVENT_RATE_THE_APP_LIKE = "Event.RateTheAppLike";
    private static final String EVENT_RATE_THE_APP_DISLIKE = "Event.RateTheAppDisLike";
    private static final String EVENT_RATE_THE_APP_SUBMIT = "Event.RateTheAppSubmit";
    private static final String EVENT_FEED_BACK_CLOSE = "Event.RateTheAppFbClose";

    private static final String DEBUG_VARIABLES = "DebugVariables";
    private static final String TIMESTAMP = "DebugVariables.Timestamp";
    private static final String USER_WORKFLOW_ID = "User.workflowID";
    // ********** Singleton Section ********** //
    private static GTMTracker instance;
    private final DataLayer mDataLayer;
    private final Context mContext;
    /**
     * Last name pushed by trackPageName; it starts null, so the first non-null name is always
     * pushed.
     */
    private String mLastPageName;
    private final Map<String, Object> mLastUserParams = null;

    /**
     * Keeps the application context so the long-lived singleton does not hold on to the caller's
     * activity.
     */
    private GTMTracker(Context context) {
        // Use application context in TagManager
        mContext = context.getApplicationContext();
        mDataLayer = TagManager.getInstance(mContext).getDataLayer();
    }

    /**
     * Factory to create instance of GTMTracker
     *
     * @param context The context to be used.
     * @return Singleton instance of GTMTracker to be used.
     */
    public static GTMTracker getInstance(Context context) {
        // Created on the first call only; the context passed on later calls is ignored.
        if (instance == null) {
            instance = new GTMTracker(context);
        }
        return instance;
    }

    @NonNull
    private String getStringParam(Bundle bundle, String key) {
        // Missing keys become "" so callers can test with isEmpty(); the bundle itself must not be
        // null.
        String result = bundle.getString(key);
        if (result == null)
            result = "";
        return result;
    }

    private void pushCommonVariables() {
        DisplayMetrics dMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dMetrics);
        // A square screen counts as PORTRAIT because the comparison is strict, e.g. 1080x1920
        // gives PORTRAIT and 1920x1080 gives LANDSCAPE.
        String orientation = dMetrics.widthPixels > dMetrics.heightPixels ? "LANDSCAPE" : "PORTRAIT";
        // Authentication is reported from the session. User params are pushed only when they exist
        // and the user is logged in.
        boolean isLoggedIn = Authorize.instance().isLoggedIn();
        String labelName = mContext.getString(R.string.gtm_component_label_name);

        String curLan = LocaleHelper.getCurrentLanguage();
        Logger.e(Logger.Type.Applanguage, "GTMTracker currentlan:::" + curLan);
        // Keeps only the part before the first dash, e.g. "en-GB" becomes "en"; an empty or null
        // app language falls back to the device locale's language.
        String applang = (TextUtils.isEmpty(curLan)) ? Locale.getDefault().getLanguage() : curLan.split("-")[0];
        Logger.e(Logger.Type.Applanguage, "GTMTracker cur_lang minus culture:::" + applang);

        // The %1d and %2d widths are minimums, so a 1080x1920 display is written as "1080x1920".
        mDataLayer.push(DataLayer.mapOf(//
                USER_SESSION_GEO_IP_COUNTRY, BetdroidApplication.instance().getCountryID(), //
                USER_IS_AUTHENTICATED, isLoggedIn, //
                PAGE_LANGUAGE, applang, //
                BROWSER_SCREEN_RESOLUTION, String.format("%1dx%2d", dMetrics.widthPixels, dMetrics.heightPixels), //
                BROWSER_ORIENTATION, orientation,//
                COMPONENT_LABEL_NAME, (labelName != null ? labelName : "")));
        if (isLoggedIn && mLastUserParams != null) {
            // Fill appropriate values of user parameters
            mDataLayer.push(mLastUserParams);
        }
    }

    private void pushEvent(String eventName) {
        // The event key is pushed after the component values so they are already present when the
        // event is read.
        mDataLayer.push("event", eventName);
        // Nulling these prefixes after each event stops values such as a bet or page name from
        // leaking into later events that do not set them.
        cleanDataLayer("User", "Page", "Component", "Product", "Cart", "Browser");
    }

    /**
     * Builds one map with every given key set to null and pushes it in a single call.
     */
    private void cleanDataLayer(String... keys) {
        HashMap<String, Object> nullMap = new HashMap<>();
        for (String removingKey : keys) {
            nullMap.put(removingKey, null);
        }
        mDataLayer.push(nullMap);
    }

    /**
     * Sends mini game error info to Google Tag Manager.
     *
     * @param eventMsg  The message content for the event.
     * @param eventData Reference to a bundle with details of the event.
     */
    public void onMiniGameError(String eventMsg, Bundle eventData) {

        String gameId = getStringParam(eventData, "GameType");
        String errorId = getStringParam(eventData, "ErrorId");
        String errorDescr = getStringParam(eventData, "ErrorDescription");

        // All three bundle fields must be non-empty and the message non-null, otherwise nothing is
        // pushed; the message text itself is not otherwise used.
        if (eventMsg == null || gameId.isEmpty() || errorId.isEmpty() || errorDescr.isEmpty())
            return;

        // Order matters: shared values, then the error fields, then the event, after which
        // pushEvent clears them.
        pushCommonVariables();
        mDataLayer.push(DataLayer.mapOf( //
                COMPONENT_SLIDER_GAME_TYPE, gameId, //
                COMPONENT_SLIDER_GAME_ERROR, errorId, //
                COMPONENT_SLIDER_GAME_ERROR_DESC, errorDescr));
        pushEvent(EVENT_SLIDER_GAME_ERROR);
    }

    /**
     * Track a single mini-game event
     *
     * @param eventMsg  message describing the type of the event.
     * @param eventData Reference to a bundle with details of the event.
     */
    public void onMiniGameEvent(String eventMsg, Bundle eventData) {

        String gameId = getStringParam(eventData, "GameType");

        String pageName = null;
        String eventName = null;
        // Always carries the game type; the four betting taps (Spin, Rebet, 2xBet, Deal) also add
        // the bet string, "" if the bundle lacks it.
        Map<String, Object> additionalParams = new HashMap<String, Object>();
        additionalParams.put(COMPONENT_SLIDER_GAME_TYPE, gameId);
        // An unrecognised message leaves eventName null, so no event is pushed.
        if ("JoinGame".equals(eventMsg)) {
            eventName = EVENT_SLIDER_GAME_JoinGame;
        } else if ("ClearChipsTap".equals(eventMsg)) {
            eventName = EVENT_SLIDER_GAME_ClearChipsTap;
        } else if ("UndoChipsTap".equals(eventMsg)) {
            eventName = EVENT_SLIDER_GAME_UndoChipsTap;
        } else if ("NewGameTap".equals(eventMsg)) {
            eventName = EVENT_SLIDER_GAME_NewGameTap;
        } else if ("ResponsibleGamingTap".equals(eventMsg)) {
            eventName = EVENT_SLIDER_GAME_ResponsibleGamingTap;
        } else if ("SpinTap".equals(eventMsg)) {
            additionalParams.put(COMPONENT_SLIDER_GAME_BET, getStringParam(eventData, "Bet"));
            eventName = EVENT_SLIDER_GAME_SpinTap;
        } else if ("HelpTap".equals(eventMsg)) {
            eventName = EVENT_SLIDER_GAME_HelpTap;
            // Only help taps resolve a help page name; a game type with no matching case leaves
            // pageName null and no page view is sent.
            try {
                int gId = Integer.valueOf(gameId);
                switch (gId) {
                    case 20216://blackjack
                    case 20223://blackjack
                        pageName = "perfect_blackjack_pro_help_page";
                        break;
                    case 20207://blackjack
                    case 20208://blackjack
                        pageName = "blackjack_help_page";
                        break;
                    case 20108://roulette
                        pageName = "roulette_help_page";
                        break;
                    case 20112://euro roulette
                        pageName = "euroroulette_help_page";
                        break;
                    case 80192://immersive roulette & live classic roulette
                        pageName = "live_immersive_roulette_help_page";
                        break;
                    case 80346://Melon Madness Deluxe
                        pageName = "melon_madness_deluxe_help_page";
                        break;
                }
            } catch (Exception e) {
                // A non-numeric or empty game type makes the number parse throw, which lands here
                // and suppresses the help page view.
                pageName = null;
            }

        } else if ("RebetTap".equals(eventMsg)) {
            additionalParams.put(COMPONENT_SLIDER_GAME_BET, getStringParam(eventData, "Bet"));
            eventName = EVENT_SLIDER_GAME_RebetTap;
        } else if ("2xBetTap".equals(eventMsg)) {
            additionalParams.put(COMPONENT_SLIDER_GAME_BET, getStringParam(eventData, "Bet"));
            eventName = EVENT_SLIDER_GAME_2xBetTap;
        } else if ("DealTap".equals(eventMsg)) {
            additionalParams.put(COMPONENT_SLIDER_GAME_BET, getStringParam(eventData, "Bet"));
            eventName = EVENT_SLIDER_GAME_DealTap;
        }

        // An empty game type suppresses the event even when the message is known.
        if (eventName != null && !gameId.isEmpty()) {
            pushCommonVariables();
            mDataLayer.push(additionalParams);
            pushEvent(eventName);
        }
        // The page view is pushed after the event and its cleanup, e.g. a HelpTap for game 20108
        // sends the help event, then a page view for roulette_help_page, unless that name was the
        // last one tracked.
        if (pageName != null)
            trackPageName(pageName);
    }

    /**
     * Track Rate The App events of Application
     *
     * @param raTheAppEvent the rate the app event to track
     */
    public void onRateTheAppEvent(RateTheApp raTheAppEvent) {
        pushCommonVariables();
        // Each of the six enum codes maps to one event; the shared values are pushed even before
        // this switch.
        switch (raTheAppEvent.userEvent) {
            case 0:
                pushEvent(EVENT_RATE_THE_APP_OPEN);
                break;
            case 1:
                pushEvent(EVENT_RATE_THE_APP_CLOSE);
                break;
            case 2:
                pushEvent(EVENT_RATE_THE_APP_LIKE);
                break;
            case 3:
                pushEvent(EVENT_RATE_THE_APP_DISLIKE);
                break;
            case 4:
                pushEvent(EVENT_RATE_THE_APP_SUBMIT);
                break;
            case 5:
                pushEvent(EVENT_FEED_BACK_CLOSE);
                break;
        }
    }

    /**
     * Tracks that a slider game was opened by its handle.
     *
     * @param gameId Slider game id.
     */
    public void onSliderGameOpenedByHandler(int gameId) {
        pushCommonVariables();

        Map<String, Object> map = new HashMap<>();
        // The game type is pushed here as an Integer, while the mini-game methods push it as the
        // bundle's String.
        map.put(COMPONENT_SLIDER_GAME_TYPE, gameId);
        // Error, description and bet are sent as explicit empty strings so this event carries
        // blank values for every slider game field.
        map.put(COMPONENT_SLIDER_GAME_ERROR, "");
        map.put(COMPONENT_SLIDER_GAME_ERROR_DESC, "");
        map.put(COMPONENT_SLIDER_GAME_BET, "");

        mDataLayer.push(map);
        pushEvent(EVENT_SLIDER_GAME_SliderGameHandleOpened);
    }

    /**
     * Tracks a page view unless the page is the same as the last tracked one
     *
     * @param name string message to be tracked
     * @return true if the page view was pushed
     */
    public boolean trackPageName(String name) {
        // A null name is rejected without touching mLastPageName.
        if (name == null) {
            Logger.e("GTMError", "trackPageName Error: page=null");
            return false;
        }
        // Repeated names are dropped: "a","a" pushes once, but "a","b","a" pushes all three since
        // only the last name is remembered.
        if (name.equals(mLastPageName)) {
            return false;
        }
        // Recorded before pushing, so the next call with this name is skipped.
        mLastPageName = name;
        pushCommonVariables();
        mDataLayer.push(PAGE_NAME, name);
        pushEvent(EVENT_PAGE_VIEW);
        return true;
    }

    public enum RateTheApp {

        /**
         * The codes match the cases in onRateTheAppEvent, which reads them through userEvent.
         */
        RateTheAppOpen(0), RateTheAppClose(1), RateTheAppLike(2), RateTheAppDisLike(3), RateTheAppSubmit(4), RateTheAppFbClose(5);

        int userEvent;

        RateTheApp(int eventCode) {
            userEvent = eventCode;
        }
    }

}
