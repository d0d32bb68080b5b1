package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.DataPreloader;
import com.dalmenia.betdroid_lib.deeplinking.DeepLinkActionActivity;
import com.dalmenia.betdroid_lib.gcm.AppGcmListenerService;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PortalConfig;
import com.dalmenia.betdroid_lib.util.DeeplinkProcessor;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** Push messages and links, from the device to the page's NAVIGATE_TO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class, shadows = ProgramHost.PageSide.class)
public class PushAndLinkTest {
    private static final String PROMO = "\"URL\" : \"https:\\/\\/www.example.org\\/en\\/promo\"";
    private ActivityController<HomeActivityCWBwinslotsde> home;

    @Before
    public void startHome() throws Exception {
        ConfigStandIn.awaitConfig();
        home = Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ProgramHost.TO_PAGE.clear();
    }

    private void push(String... pairs) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < pairs.length; i += 2) {
            message.putExtra(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(AppGcmListenerService.class).create().get().handleIntent(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private boolean pageGot(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return ProgramHost.TO_PAGE.stream().anyMatch(m -> m.contains("NAVIGATE_TO") && m.contains(text));
    }

    @Test
    public void aPushWithADeepLinkPostsANotificationWhoseTapSendsThePageNavigateTo() {
        push("notificationType", "iol", "title", "Weekend", "body", "Spins", "deepLink", "https://www.example.org/en/promo");
        assertEquals(1, notifications().size());
        assertFalse(pageGot(PROMO));
        home.newIntent(shadowOf(notifications().get(0).contentIntent).getSavedIntent());
        assertTrue(pageGot(PROMO));
    }

    @Test
    public void withHomeVisibleAndInAppNotificationsOnThePushShowsABannerWhoseTapNavigates() {
        Prefs.setEnableInAppNotifications(home.get(), true);
        push("notificationType", "iol", "title", "Weekend", "body", "Spins", "deepLink", "https://www.example.org/en/promo");
        assertTrue(notifications().isEmpty());
        home.get().findViewById(R.id.inapp_notification_root).performClick();
        assertTrue(pageGot(PROMO));
    }

    @Test
    public void aSecondQuickTapOnAGoingBannerRunsItsActionOnlyOnce() {
        Prefs.setEnableInAppNotifications(home.get(), true);
        push("notificationType", "iol", "title", "Weekend", "body", "Spins", "deepLink", "https://www.example.org/en/promo");
        android.view.View first = home.get().findViewById(R.id.inapp_notification_root);
        push("notificationType", "iol", "title", "Monday", "body", "Bonus", "deepLink", "https://www.example.org/en/bonus");
        first.performClick();
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ProgramHost.TO_PAGE.stream().filter(m -> m.contains("NAVIGATE_TO") && m.contains(PROMO)).count());
    }

    @Test
    public void aLiveAlertShowsItsBannerWhoseTapOpensTheAlertScreen() {
        Prefs.setEnableInAppNotifications(home.get(), true);
        push("s", "4", "t", "3", "e", "77", "l", "League", "Message", "Goal");
        assertEquals("Goal", ((TextView) home.get().findViewById(R.id.live_alert_inapp_notification_main_text)).getText().toString());
        home.get().findViewById(R.id.inapp_notification_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProgramHost.TO_PAGE.stream().anyMatch(m -> m.contains("LiveAlertScreenNavigation") && m.contains("\"e\":\"77\"")));
        // The banner's settings button opens the alerts screen without an alert.
        push("s", "4", "t", "3", "e", "78", "l", "League", "Message", "Goal");
        home.get().findViewById(R.id.inapp_notification_additional_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProgramHost.TO_PAGE.stream().anyMatch(m -> m.contains("LiveAlertScreenNavigation\" ,\"parameters\":{}")));
    }

    @Test
    public void aBetResultTappedBeforeThePortalConfigIsLoadedStillOpensTheBetScreen() {
        push("betId", "123", "title", "You_won", "Message", "Bet_123_won");
        PortalConfig portal = AppConfig.instance().portalConfig;
        AppConfig.instance().portalConfig = new PortalConfig();
        try {
            home.newIntent(shadowOf(notifications().get(0).contentIntent).getSavedIntent());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            AppConfig.instance().portalConfig = portal;
        }
        assertTrue(ProgramHost.TO_PAGE.stream().anyMatch(m -> m.contains("BetScreenNavigation") && m.contains("\"betId\":\"123\"")));
    }

    @Test
    public void aPushOfNoHandlerPostsNothing() {
        push("notificationType", "iol", "title", "", "body", "Spins");
        push("s", "4", "t", "3", "e", "77", "Message", "Goal");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aDeferredLinkOfTheTrackingSdkWaitsForTheBridge() throws Exception {
        BetdroidApplication.instance().getDeeplinkHandlerImpl().handleDeeplinkAction("https://www.example.org/en/promo");
        assertFalse(pageGot(PROMO));
        ProgramHost.pageMessage(home.get().webContainer.getWebView(), "{\"eventName\":\"CCB_INITIALIZED\",\"parameters\":{}}");
        assertTrue(pageGot(PROMO));
    }

    @Test
    public void aStateCodeGoesBeforeTheSitesOwnDomainUnderATwoPartCountryDomain() {
        assertEquals("https://www.nj.example.co.uk/en/promo",
                new DeeplinkProcessor().replaceLangInUrl("https://www.example.co.uk/en/promo", "nj"));
    }

    private Intent openLink(String uri) throws Exception {
        Activity link = Robolectric.buildActivity(DeepLinkActionActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
        for (int i = 0; i < 100 && !link.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(link.isFinishing());
        return shadowOf(link).getNextStartedActivity();
    }

    @Test
    public void aLinkOpenedOnTheDeviceReachesThePageAsNavigateTo() throws Exception {
        home.newIntent(openLink("bwin://navigation?scheme=https&url=www.example.org%2Fen%2Fpromo"));
        assertTrue(pageGot(PROMO));
    }

    @Test
    public void aSliderLinkThatTheValidatorRejectsOnlyOpensHome() throws Exception {
        DataPreloader.getInstance(home.get()).startPreloadFirstData();
        Intent started = openLink("bwin://slider/unknown/path");
        assertEquals(HomeActivityCWBwinslotsde.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("required_slidergame_type"));
    }
}
