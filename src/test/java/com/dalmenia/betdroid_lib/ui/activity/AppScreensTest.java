package com.dalmenia.betdroid_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.UpdateStatus;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GPayConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RateAppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UpdateSpecificFeatureConfig;
import com.dalmenia.betdroid_lib.listitem.SportListItem;
import com.dalmenia.betdroid_lib.listitem.TournamentLeagueListItem;
import com.dalmenia.betdroid_lib.search.League;
import com.dalmenia.betdroid_lib.search.Sport;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppBottomSheetDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppDialogFragment;
import com.dalmenia.cas_wrapper_bwin_de.ConfigStandIn;
import com.dalmenia.cas_wrapper_bwin_de.ProgramHost;
import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;
import com.norvomex.lib_googlePay.ui.GpayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;
import java.util.List;

/** The app's screens around the home screen, reached as the program reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class AppScreensTest {
    private org.robolectric.android.controller.ActivityController<HomeActivityCWBwinslotsde> controller;
    private HomeActivityCWBwinslotsde home;
    private WebView web;

    @Before
    public void startTheLauncher() throws Exception {
        ConfigStandIn.awaitConfig();
        controller = Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup();
        home = controller.get();
        web = home.webContainer.getWebView();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home.getApplication()).clearNextStartedActivities();
    }

    private void send(String json) throws Exception {
        ProgramHost.pageMessage(web, json);
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void rateAppConfig(int maxCancelCount) {
        RateAppConfig config = new RateAppConfig();
        config.setEnable(true);
        config.setMaxCancelCount(maxCancelCount);
        config.setMaxAppLaunchCount(1);
        AppConfig.instance().setFeedbackConfig(config);
        AppConfig.instance().getFeaturesConfig().setRateMyAppVersion(1);
    }

    @Test
    public void aWithdrawalAsksForARatingUntilTheCancelsReachTheMaximum() throws Exception {
        rateAppConfig(3);
        Prefs.incrementLaunchCount(home, false);
        send("{\"eventName\":\"WITHDRAW\",\"parameters\":{}}");
        assertTrue(RateTheAppDialogFragment.getInstance().isAdded());
        RateTheAppDialogFragment.getInstance().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = Prefs.getCancelCount(home); i < 3; i++) {
            Prefs.incrementCancelCount(home, false);
        }
        send("{\"eventName\":\"POST_LOGIN\",\"parameters\":{}}");
        assertFalse(RateTheAppDialogFragment.getInstance().isAdded());
    }

    @Test
    public void aThumbsDownFeedbackIsThankedAndMailedThroughThePos() throws Exception {
        rateAppConfig(3);
        AppConfig.instance().getFeedbackConfig().setFeedbackEmail("feedback@example.org");
        Prefs.incrementLaunchCount(home, false);
        send("{\"eventName\":\"WITHDRAW\",\"parameters\":{}}");
        android.view.View sheet = RateTheAppDialogFragment.getInstance().requireView();
        sheet.findViewById(R.id.thumb_down).performClick();
        ((android.widget.TextView) sheet.findViewById(R.id.rate_app_dialog_edit_text)).setText("The lobby is slow.");
        sheet.findViewById(R.id.rate_app_dialog_button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thank you for your feedback!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        for (int i = 0; i < 100 && ConfigStandIn.NOTES.stream().noneMatch(n -> n.contains("The lobby is slow.")); i++) {
            Thread.sleep(50); // the mail goes out on a thread of its own
        }
        assertTrue(ConfigStandIn.NOTES.toString(), ConfigStandIn.NOTES.stream().anyMatch(n ->
                n.startsWith("POST Email.svc/Send to feedback@example.org") && n.contains("The lobby is slow.")));
    }

    @Test
    public void anUnsupportedVersionCodeGetsTheForcedUpgradeWhichBackDoesNotClose() {
        UpdateSpecificFeatureConfig config = new UpdateSpecificFeatureConfig();
        String version = String.valueOf(ActivityHelper.versionCode(home));
        config.setLatestVersions(new java.util.ArrayList<>(List.of(version)));
        config.setLastSupportedVersions(new java.util.ArrayList<>(List.of(version)));
        config.setApptype("both");
        assertEquals(UpdateStatus.required, ActivityHelper.getAppSpecificUpdateStatus(home, config));
        config.setLastSupportedVersions(new java.util.ArrayList<>());
        assertEquals(UpdateStatus.optional, ActivityHelper.getAppSpecificUpdateStatus(home, config));
        config.setApptype("playstore");
        assertEquals(UpdateStatus.not_required, ActivityHelper.getAppSpecificUpdateStatus(home, config));

        BetdroidApplication.instance().setUpdateStatus(UpdateStatus.required);
        InitializeManager.getInstance().onActivityResume(home);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment upgrade = dialog("UpgradeDialog_Playstore");
        upgrade.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(upgrade.getDialog().isShowing());
    }

    @Test
    public void theNoInternetScreenOpensWhenTheConnectionGoesAndClosesWhenItReturns() {
        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent alert = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
        assertFalse(screen.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aClosedHomeScreenOpensNoNoInternetScreenWhenTheConnectionGoes() {
        controller.pause().stop().destroy();
        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCasinoLobbyMarkedForAFreshLoadLoadsAgainWhenItComesBack() {
        com.dalmenia.betdroid_lib.portal.CasinoLobbyPageController lobby =
                new com.dalmenia.betdroid_lib.portal.CasinoLobbyPageController(home, (com.dalmenia.betdroid_lib.content_description.ContentDescription) null);
        WebView view = (WebView) lobby.createWebView(new android.widget.ProgressBar(home));
        lobby.onViewCreated();
        view.loadUrl(ConfigStandIn.url() + "/static/help.html"); // the user follows a link in the lobby
        BetdroidApplication.instance().getCasinoController().setForceReloadLobby(true);
        lobby.onResume();
        assertEquals(lobby.getUrl(), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theWalletAnswerGoesBackToTheCashier() throws Exception {
        GPayConfig gPay = new GPayConfig();
        gPay.setEnableGpay(true);
        AppConfig.instance().getFeaturesConfig().setgPayConfig(gPay);
        send("{\"eventName\":\"gPayAvailability\",\"parameters\":{\"allowedPaymentMethods\":[{\"type\":\"CARD\"}]}}");
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        while (request.getComponent() == null) { // under load a permission request of the home's may come first
            request = shadowOf(home).getNextStartedActivityForResult().intent;
        }
        assertEquals(GpayActivity.class.getName(), request.getComponent().getClassName());
        Activity wallet = Robolectric.buildActivity(GpayActivity.class, request).setup().get();
        shadowOf(home).receiveResult(request, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String toPage = shadowOf(web).getLastLoadedUrl();
        assertTrue(toPage, toPage.contains("gPayAvailabilityStatus") && toPage.contains("\"gpayAllowed\":false"));
    }

    @Test
    public void aWebScreenLoadsItsPageAndHandsAppLinksToTheHomeScreen() {
        String url = ConfigStandIn.url() + "/static/help.html";
        Activity screen = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent().putExtra("intent.extra.transferred.url", url)).setup().get();
        android.view.ViewGroup container = screen.findViewById(com.dalmenia.betdroid_lib.R.id.in_app_browser_container);
        WebView view = null;
        for (int i = 0; view == null && i < container.getChildCount(); i++) {
            view = container.getChildAt(i) instanceof WebView ? (WebView) container.getChildAt(i) : null;
        }
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(url));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "bwin://navigation?url=/en/games"));
        assertEquals(HomeActivityCWBwinslotsde.class.getName(),
                shadowOf(screen.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSiblingAppsMigrationThroughTheProviderStopsTheProviderService() {
        // The sibling app's side: the provider as the system creates it for the package.
        Robolectric.setupContentProvider(com.dalmenia.betdroid_lib.data.BwinProvider.class,
                "com.dalmenia.cas_wrapper_bwin_com.CasBwinComProvider");
        home.registerContentResolverObserver();
        android.content.ContentResolver resolver = home.getContentResolver();
        android.net.Uri users = com.dalmenia.betdroid_lib.data.BwinProvider.getInstance().CONTENT_URI;
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("ssoKey", "key");
        row.put("CANCEL_COUNT", 2);
        resolver.insert(users, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home.getApplication()).getNextStartedService());
        row.put("isDataMigrated", 1);
        assertEquals(1, resolver.update(users, row, "ssoKey = ?", new String[] {"key"}));
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals("STOP", stop.getAction());
        try (android.database.Cursor c = resolver.query(users, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getInt(c.getColumnIndex("CANCEL_COUNT")));
        }
    }
    @Test
    public void aLongPressOnTheSettingsIconOfAnAllowedDeviceOpensTheEnvironmentEditor() throws Exception {
        // A new process: the helper's singleton starts empty.
        java.lang.reflect.Field instance = com.dalmenia.betdroid_lib.util.EnvironmentSwitcherPageHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        android.widget.ImageView icon = home.findViewById(com.dalmenia.betdroid_lib.R.id.btn_envs);
        java.util.ArrayList<String> ips = new java.util.ArrayList<>(List.of("10.0.0.7"));
        java.util.ArrayList<String> ids = new java.util.ArrayList<>(List.of(StandInApplication.DEVICE_ID));
        com.dalmenia.betdroid_lib.util.EnvironmentSwitcherPageHelper helper =
                com.dalmenia.betdroid_lib.util.EnvironmentSwitcherPageHelper.getInstance(home);
        helper.showEnvButtond(icon, null, ips, ids, "10.0.0.8", StandInApplication.DEVICE_ID);
        assertFalse(icon.isShown());
        helper.showEnvButtond(icon, home.findViewById(com.dalmenia.betdroid_lib.R.id.env_settings_layout), ips, ids,
                "10.0.0.7", StandInApplication.DEVICE_ID);
        assertTrue(icon.isShown());
        assertTrue(icon.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.dalmenia.betdroid_lib.environments.EnviromentActivity.class.getName(),
                shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The rating sheet of version 3, past its entry screen to the stars. */
    private ViewGroup rateSheetStars() throws Exception {
        rateAppConfig(3);
        AppConfig.instance().getFeaturesConfig().setRateMyAppVersion(3);
        AppConfig.instance().getFeedbackConfig().setFeedbackEmail("feedback@example.org");
        ProgramHost.newProcess(RateTheAppBottomSheetDialogFragment.class);
        HomeActivityWrapper.showRateAppBottomSheet(home);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = RateTheAppBottomSheetDialogFragment.getInstance().requireView();
        sheet.findViewById(R.id.rta_entry_screen_negative_btn).performClick();
        return sheet.findViewById(R.id.rating_bar_images);
    }

    @Test
    public void theVersionFourRatingSheetOpensWithoutItsStyleConfig() throws Exception {
        AppConfig.instance().getFeaturesConfig().setRateMyAppVersion(4);
        ProgramHost.newProcess(RateTheAppBottomSheetDialogFragment.class);
        HomeActivityWrapper.showRateAppBottomSheet(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RateTheAppBottomSheetDialogFragment.getInstance().getDialog().isShowing());
    }

    @Test
    public void aLowerStarTappedWhileTheStarsStillFillIsTheRatingShown() throws Exception {
        ViewGroup stars = rateSheetStars();
        stars.getChildAt(4).performClick();
        stars.getChildAt(1).performClick();
        Thread.sleep(1800); // the five stars fill one by one, 300 ms apart
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.rta_star_disabled,
                shadowOf(((ImageView) stars.getChildAt(2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theThankYouSheetClosesItselfWhileTheAppIsInTheBackground() throws Exception {
        ViewGroup stars = rateSheetStars();
        stars.getChildAt(3).performClick();
        RateTheAppBottomSheetDialogFragment sheet = RateTheAppBottomSheetDialogFragment.getInstance();
        sheet.requireView().findViewById(R.id.feedback_submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controller.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theSportsHomeScreenAsksForARatingAfterAPlacedBet() throws Exception {
        rateAppConfig(3);
        Prefs.incrementLaunchCount(home, false);
        HomeActivitySWrapper sports = Robolectric.buildActivity(HomeActivitySWrapper.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProgramHost.pageMessage(sports.webContainer.getWebView(), "{\"eventName\":\"BetPlaced\",\"parameters\":{\"isSuccessful\":true}}");
        assertTrue(RateTheAppDialogFragment.getInstance().isAdded());
    }

    @Test
    public void theCameraPermissionAnswerGoesToThePageWhenTheUserComesBack() throws Exception {
        send("{\"eventName\":\"KYC_PROCESS_INITALIZED\",\"parameters\":{\"needCameraAccess\":true}}");
        assertTrue(home.getCameraPermDialog().isShowing());
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.getCameraPermDialog().isShowing());
        String toPage = shadowOf(web).getLastLoadedUrl();
        assertTrue(toPage, toPage.contains("CAMERA_PERMISSION_GRANTED"));
    }

    @Test
    @Config(shadows = com.dalmenia.cas_wrapper_bwin_de.ProgramHost.PageSide.class)
    public void anUploadedDocumentGoesToThePosAndThePageGetsItsStatus() throws Exception {
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        send("{\"eventName\":\"UPLOAD_DOC\",\"parameters\":{\"URL\":\"" + ConfigStandIn.url()
                + "/lobby?document_type=%5B%7B%22id%22%3A%227%22%2C%22description%22%3A%22Passport%22%7D%5D&source=kyc\"}}");
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(50); // the uploader opens once the POS has given the maximum size
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.app.AlertDialog uploader = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        uploader.getListView().performItemClick(null, 0, 0);
        uploader.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Intent choose = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(choose, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(new java.io.File("stubs/static/bet.png").getAbsoluteFile())));
        String page = web.getUrl();
        for (int i = 0; i < 100 && page.equals(web.getUrl()); i++) {
            Thread.sleep(50); // the upload runs on threads of its own
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page + (page.contains("?") ? "&" : "?") + "doc_upload_status=success", web.getUrl());
        assertFalse(uploader.isShowing());
    }

    @Test
    public void aTapOnASportRowOpensThatSportsPage() {
        new SportListItem(new Sport(4L, "Football", 12)).getView(null, new FrameLayout(home), false).performClick();
        com.dalmenia.betdroid_lib.content_description.ContentDescription[] trail = home.getHomeFManager().peekContentStackDescription();
        assertEquals("Football", trail[trail.length - 1].getItemName());
    }

    @Test
    public void aTapOnATournamentLeagueRowOpensThatLeaguesPage() {
        League league = new League();
        league.setId(102L);
        league.setSportId(4L);
        league.setName("Cup");
        new TournamentLeagueListItem("Cup", league, new java.util.ArrayList<>(), "wc").getView(null, new FrameLayout(home), false).performClick();
        com.dalmenia.betdroid_lib.content_description.ContentDescription[] trail = home.getHomeFManager().peekContentStackDescription();
        assertEquals("Cup", trail[trail.length - 1].getItemName());
    }
}
