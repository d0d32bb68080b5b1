package com.dalmenia.betdroid_lib.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.common_lib.Logger2;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen and UI-event tracking. Page views go to Google Tag Manager through GTMTracker; clicks
 * are pushed to the Tag Manager data layer as "Event.*" events with their "Component.*" values;
 * user tags (logged in, session-close balance) go to the trackers through TrackerHandler.
 * Nothing is tracked before {@link #init(Application)}, and a tracking failure never reaches the
 * caller.
 */
public final class Tracker {

    private static final String TAG = "Tracker";

    private static final String EVENT = "event";
    private static final String COMPONENT = "Component";

    private static Context appContext;

    private Tracker() {
    }

    /**
     * Called once from the application's start-up.
     */
    public static void init(Application application) {
        appContext = application.getApplicationContext();
        try {
            GTMTracker.getInstance(appContext);
        } catch (RuntimeException e) {
            Logger2.errorWithException(TAG, "GTM init failed", e);
        }
    }

    // ********** Page views ********** //

    /**
     * The home screen shows a new page: the visible fragment, else the activity.
     */
    public static void handlePageChangedOnHomeActivity(Activity activity) {
        trackPage(pageNameOf(activity));
    }

    /**
     * The home screen came back to the foreground: its current page counts as viewed again.
     */
    public static void handleCurrentPageOnResume(Activity activity) {
        trackPage(pageNameOf(activity));
    }

    public static void handleTaxationPage(Activity activity) {
        trackPage("help_german_taxation");
    }

    public static void handleRegulatoryPage() {
        trackPage("regulatory_page");
    }

    public static void handleForgottenUserIdWeb() {
        trackPage("login_forgotten_user_id");
    }

    public static void handleForgottenPasswordWeb() {
        trackPage("login_forgotten_password");
    }

    public static void handleRegisterActivityStart(Activity activity) {
        trackPage("registration");
    }

    public static void handleWorkflowWebPage() {
        trackPage("workflow_page");
    }

    public static void handleHelpGeneralTermsConditionsPage() {
        trackPage("help_general_terms_conditions");
    }

    public static void handleNotAllowedCountryDialog() {
        trackPage("not_allowed_country_dialog");
    }

    public static void handleAppNotAllowedInCountryDialog() {
        trackPage("app_not_allowed_in_country_dialog");
    }

    // ********** Events ********** //

    public static void handleDepositLinkClick() {
        trackEvent("Event.DepositLinkClick");
    }

    /**
     * @param forceUpgrade whether the dialog was the forced (hard) upgrade
     */
    public static void handleUpgradeCancelButtonClick(boolean forceUpgrade) {
        trackEvent("Event.UpgradeCancel", "Component.UpgradeForced", forceUpgrade);
    }

    /**
     * @param forceUpgrade whether the dialog was the forced (hard) upgrade
     * @param fromMenu     whether the upgrade was started from the menu rather than the dialog
     */
    public static void handleUpgradeOkButtonClick(boolean forceUpgrade, boolean fromMenu) {
        trackEvent("Event.UpgradeOk", "Component.UpgradeForced", forceUpgrade, "Component.UpgradeFromMenu", fromMenu);
    }

    public static void handleLiveAlertTap(Context context, String alertText, String eventId) {
        trackEvent("Event.LiveAlertTap", "Component.LiveAlertText", alertText, "Component.LiveAlertEventId", eventId);
    }

    public static void handleLiveAlertCloseTap(Context context) {
        trackEvent("Event.LiveAlertClose");
    }

    public static void handleLiveAlertSettingsTap(Context context) {
        trackEvent("Event.LiveAlertSettings");
    }

    public static void handleMyBalanceUpdated(Balance balance) {
        if (balance != null) {
            trackEvent("Event.BalanceUpdated", "Component.Balance", balance.getAmount(),
                    "Component.Currency", balance.getCurrency());
        }
    }

    /**
     * A slider game was opened by dragging its handle.
     */
    public static void handleSliderGameHandleOpened(int gameType) {
        if (appContext == null) {
            return;
        }
        try {
            GTMTracker.getInstance(appContext).onSliderGameOpenedByHandler(gameType);
        } catch (RuntimeException e) {
            Logger2.errorWithException(TAG, "Slider game tracking failed", e);
        }
    }

    // ********** User tags ********** //

    public static void handleLoggedInStateChange(boolean loggedIn) {
        TrackerHandler.getInstance().setHasLoggedInTag(loggedIn);
    }

    /**
     * The session ends with this balance (the home screen stops while logged in).
     */
    public static void handleSessionCloseBalance(Balance balance) {
        if (balance != null) {
            TrackerHandler.getInstance().setLastSessionCloseBalanceTag(balance.getAmount());
        }
    }

    // ********** Helpers ********** //

    private static void trackPage(String pageName) {
        if (appContext == null || pageName == null) {
            return;
        }
        try {
            GTMTracker.getInstance(appContext).trackPageName(pageName);
        } catch (RuntimeException e) {
            Logger2.errorWithException(TAG, "Page tracking failed: " + pageName, e);
        }
    }

    /**
     * Pushes the values (alternating keys and values), then the event, then clears the
     * "Component" values so they do not stick to later events.
     */
    private static void trackEvent(String eventName, Object... keysAndValues) {
        if (appContext == null) {
            return;
        }
        try {
            DataLayer dataLayer = TagManager.getInstance(appContext).getDataLayer();
            if (keysAndValues.length > 0) {
                dataLayer.push(DataLayer.mapOf(keysAndValues));
            }
            dataLayer.push(EVENT, eventName);
            Map<String, Object> clear = new HashMap<>();
            clear.put(COMPONENT, null);
            dataLayer.push(clear);
        } catch (RuntimeException e) {
            Logger2.errorWithException(TAG, "Event tracking failed: " + eventName, e);
        }
    }

    /**
     * Simple class name of the last visible fragment of the activity, or of the activity itself.
     */
    private static String pageNameOf(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.isVisible()) {
                    return fragment.getClass().getSimpleName();
                }
            }
        }
        return activity.getClass().getSimpleName();
    }
}
