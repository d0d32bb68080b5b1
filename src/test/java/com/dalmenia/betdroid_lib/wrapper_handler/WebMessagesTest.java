package com.dalmenia.betdroid_lib.wrapper_handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.environments.config.EnvironmentConfigData;
import com.dalmenia.betdroid_lib.tracking.FabricLogger;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppDialogFragment;
import com.dalmenia.cas_wrapper_bwin_de.ConfigStandIn;
import com.dalmenia.cas_wrapper_bwin_de.ProgramHost;
import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The page's messages, through the bridge that createWebView joins, to what the app does and answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class, shadows = ProgramHost.PrintSide.class)
public class WebMessagesTest {
    private HomeActivityCWBwinslotsde home;
    private WebView web;

    @Before
    public void startTheLauncher() throws Exception {
        // Each test is a new process: the handlers' singletons start empty, as at an app start.
        ProgramHost.newProcess(OSPrimerHandler.class, ShareIntentHandler.class, SensitivePageHandler.class,
                WMIDHandler.class, WrapperUrlLoadingHandler.class);
        ConfigStandIn.awaitConfig();
        shadowOf(home().getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(home.getApplication()).clearNextStartedActivities();
    }

    private HomeActivityCWBwinslotsde home() {
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup().get();
            web = home.webContainer.getWebView();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    private void send(String json) throws Exception {
        ProgramHost.pageMessage(web, json);
    }

    private String toPage() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private Intent started() {
        return shadowOf(home.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsAndStartMessagesAreAnswered() throws Exception {
        send("{\"eventName\":\"GET_APPLICATION_SETTINGS\",\"parameters\":{}}");
        assertTrue(toPage(), toPage().contains("\"SET_APPLICATION_SETTINGS\"") && toPage().contains("\"isNotificationEnabled\":true"));
        send("{\"eventName\":\"APP_INITIALIZED\",\"parameters\":{\"featureId\":\"lobby\"}}");
        assertTrue(toPage(), toPage().contains("IS_LOGGED_IN"));
    }

    @Test
    public void aMessageWithoutItsRequiredParametersIsReportedAndAGoodOneIsNot() throws Exception {
        FabricLogger.getInstance().setCcbJson(null);
        send("{\"eventName\":\"BetPlaced\",\"parameters\":{\"isSuccessful\":\" \"}}");
        assertEquals("{\"isSuccessful\":\" \"}", FabricLogger.getInstance().getCcbJson());
        FabricLogger.getInstance().setCcbJson(null);
        assertTrue(new ValidateCCBHandler(home).isValidCCB("{\"eventName\":\"IS_LOGGED_IN\",\"parameters\":{\"isLoggedIn\":true}}"));
    }

    @Test
    public void aCheckedMessageSentWithoutParametersIsReportedAsMalformed() throws Exception {
        FabricLogger.getInstance().setCcbJson(null);
        send("{\"eventName\":\"BetSlip\"}");
        assertEquals("null", FabricLogger.getInstance().getCcbJson());
    }

    @Test
    public void aDepositWithItsUrlIsTrackedAsOne() throws Exception {
        send("{\"eventName\":\"DEPOSIT\",\"parameters\":{}}");
        assertFalse(home.isFTDTriggered());
        send("{\"eventName\":\"DEPOSIT\",\"parameters\":{\"URL\":\"https://cashier.example.org/?event=first_deposit&amount=20&currency=EUR\"}}");
        assertTrue(home.isFTDTriggered());
    }

    @Test
    public void aDepositAfterTheLoginIsTrackedWithTheConfiguredFirebaseKeys() throws Exception {
        send(LoginHandlersTest.POST_LOGIN);
        send("{\"eventName\":\"DEPOSIT\",\"parameters\":{\"URL\":\"https://cashier.example.org/?event=deposit&amount=20&currency=EUR\"}}");
        assertTrue(home.isFTDTriggered());
    }

    @Test
    public void aBwinexLinkReachesTheHomeOnceItIsRecreated() throws Exception {
        home = null;
        home(); // as after a rotation
        WrapperUrlLoadingHandler.getInstance().handle("bwinex://cashier?event=first_deposit&amount=20&currency=EUR");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFTDTriggered());
    }

    @Test
    public void aFinishedRegistrationIsStored() throws Exception {
        send("{\"eventName\":\"POST_REGISTRATION\",\"parameters\":{}}");
        assertEquals("isRegistration", Prefs.isRegistrationDone());
    }

    @Test
    public void aSharedBetGoesToTheShareSheetWithItsImage() throws Exception {
        send("{\"eventName\":\"ShareMyBet\",\"parameters\":{\"title\":\"My bet\",\"url\":\"https://sports.example.org/bet/1\","
                + "\"imageURL\":\"" + ConfigStandIn.url() + "/static/bet.png\"}}");
        Intent chooser = null;
        for (int i = 0; i < 100 && (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = started();
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("image/*", share.getType());
        assertEquals("My bet \n  https://sports.example.org/bet/1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void mapsOpenAtTheCoordinatesOrTheStoreWithoutAMapsApp() throws Exception {
        send("{\"eventName\":\"OPEN_MAPS\",\"parameters\":{\"name\":\"Shop\",\"latitude\":50.1,\"longitude\":8.6}}");
        assertEquals("market://details?id=com.google.android.apps.maps", started().getDataString());
    }

    @Test
    public void aPdfFromThePageIsPrinted() throws Exception {
        byte[] pdf = "%PDF-1.4 test".getBytes();
        send("{\"eventName\":\"PREVIEW_DOWNLOAD_PDF\",\"parameters\":{\"filename\":\"bet-test.pdf\",\"data\":\""
                + Base64.encodeToString(pdf, Base64.NO_WRAP) + "\"}}");
        assertArrayEquals(pdf, Files.readAllBytes(new File("target/print-bet-test.pdf").toPath()));
    }

    @Test
    public void notificationMessagesAreAnsweredAndOpenTheSettings() throws Exception {
        send("{\"eventName\":\"isNotificationEnabled\",\"parameters\":{},\"id\":\"match\"}");
        assertTrue(toPage(), toPage().contains("\"notificationEnabled\":\"Yes\",\"id\":\"match\""));
        send("{\"eventName\":\"OSPrimerSelected\",\"parameters\":{\"id\":\"promohome\"}}");
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started().getAction());
    }

    @Test
    public void aLanguageChangeIsKept() throws Exception {
        send("{\"eventName\":\"LANGUAGE_CHANGED\",\"parameters\":{\"newLanguage\":\"en\"}}");
        assertEquals("en", Prefs.getWebLangPref(home));
    }

    @Test
    public void pagesOutsideThePortalShowTheHeaderAndThePortalHidesIt() throws Exception {
        View toolbar = home.findViewById(R.id.toolbar_layout);
        send("{\"eventName\":\"ON_PAGE_LOAD\",\"parameters\":{\"URL\":\"https://help.example.org/faq\"}}");
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        send("{\"eventName\":\"ON_PAGE_LOAD\",\"parameters\":{\"URL\":\"" + ConfigStandIn.url() + "/lobby\"}}");
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    @Test
    public void aClosedIdleGameIsNoted() throws Exception {
        send("{\"eventName\":\"CASINO_IDLE_GAME_CLOSED\",\"parameters\":{}}");
        assertTrue(home.isGameClosed());
    }

    @Test
    public void theMigrationFlowClosesTheRatingDialog() throws Exception {
        RateTheAppDialogFragment.getInstance().show(home.getSupportFragmentManager(), "rate");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RateTheAppDialogFragment.getInstance().getDialog().isShowing());
        send("{\"eventName\":\"initiateMigrationFlow\",\"parameters\":{}}");
        Dialog dialog = RateTheAppDialogFragment.getInstance().getDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void linksThatTheAppHandlesLeaveThePage() {
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "bwinex://https://www.example.org/news"));
        assertTrue(toPage(), toPage().contains("\"NAVIGATE_TO\""));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@example.org"));
        assertEquals("No supported email app is installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFinishedPageIsReportedAndACertificateErrorIsShown() {
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "https://help.example.org/faq");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_layout).getVisibility());
        client.onReceivedSslError(web, new android.webkit.SslErrorHandler(), new android.net.http.SslError(
                android.net.http.SslError.SSL_UNTRUSTED, new android.net.http.SslCertificate("CN=bad", "CN=x",
                (java.util.Date) null, null), "https://bad.example.org/"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The connection to bad.example.org is not secure.",
                ((TextView) dialog.findViewById(R.id.error_message)).getText().toString());
    }

    @Test
    public void aCertificateErrorInATestEnvironmentIsNotProceeded() {
        EnvironmentConfigData env = EnvironmentManager.getCurrentEnvironmentConfig(home);
        boolean[] proceeded = {false};
        env.setProduction(false);
        try {
            shadowOf(web).getWebViewClient().onReceivedSslError(web, new android.webkit.SslErrorHandler() {
                @Override
                public void proceed() {
                    proceeded[0] = true;
                }
            }, new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED, new android.net.http.SslCertificate(
                    "CN=bad", "CN=x", (java.util.Date) null, null), "https://bad.example.org/"));
        } finally {
            env.setProduction(true);
        }
        assertFalse(proceeded[0]);
    }
}
