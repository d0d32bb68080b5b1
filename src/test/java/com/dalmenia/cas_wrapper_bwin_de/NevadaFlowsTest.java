package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.MgmDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.NevadaWebViewActivity;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryItem;
import com.dalmenia.betdroid_lib.nativeNetwork.location.NevadaLocationService;
import com.dalmenia.betdroid_lib.nativeNetwork.model.BankAccount;
import com.dalmenia.betdroid_lib.nativeNetwork.ui.BankAccountsListDialogFragment;
import com.dalmenia.betdroid_lib.nativeNetwork.ui.NevadaPaymentActivity;
import com.dalmenia.betdroid_lib.nativeNetwork.location.beacon.BeaconServiceDroid;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.NevadaChangePasswordActivity;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.BoundaryResultDetails;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.ContestActivity;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LocationSettingsActivity;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.NevadaNativeLoginActvity;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.NewPwdEmailExpireActivity;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;
import com.velvetec.client.VelveTecClient;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The Nevada native screens of the multi-state build, opened by the page's messages, against the
 * Nevada service stand-in (stubs/nevada_api.py).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MultiStateApplication.class, shadows = ProgramHost.PageSide.class)
public class NevadaFlowsTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen, once it has the Nevada service's settings and texts. */
    static HomeActivityCWBwinslotsde home() throws Exception {
        ConfigStandIn.awaitConfig();
        HomeActivityCWBwinslotsde home = Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup().get();
        await(() -> SingleInitConfig.instance().getConfigSettings() != null
                && StringResourcesService.getInstance().getString("LoginPasswordMinlimit") != null);
        return home;
    }

    /** The page's message opens the screen; returns the screen, started as the host starts it. */
    static <T extends Activity> T open(HomeActivityCWBwinslotsde home, String message, Class<T> screen) throws Exception {
        ProgramHost.pageMessage(home.webContainer.getWebView(), message);
        Intent started = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static NevadaNativeLoginActvity logIn(HomeActivityCWBwinslotsde home, String user, String password) throws Exception {
        ProgramHost.newProcess(VelveTecClient.class);
        BeaconServiceDroid.getInstance().setLicenseString(null);
        NevadaNativeLoginActvity login = open(home, "{\"eventName\":\"OpenLogin\",\"parameters\":{}}", NevadaNativeLoginActvity.class);
        ((EditText) login.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void theNativeLoginLogsInAndTellsThePage() throws Exception {
        HomeActivityCWBwinslotsde home = home();
        // The device is in a stadium state, as the page's switch into Nevada leaves it (afterASwitchIntoNevada...).
        SingleInitConfig.instance().setStadiumStates(Collections.singletonList("NV"));
        Prefs.setLastStateCode(home, "NV");

        Logger2.setForceEnabled(true);
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        NevadaNativeLoginActvity login = logIn(home, "70001", "secret1");
        await(login::isFinishing);
        assertTrue(login.isFinishing());
        await(() -> BeaconServiceDroid.getInstance().getLicenseString() != null);
        assertEquals("nvplayer", SingleInitConfig.instance().getPlayerLoginResponse().getUserName());
        assertTrue(ProgramHost.TO_PAGE.toString(), ProgramHost.TO_PAGE.stream().anyMatch(m -> m.contains("POST_LOGIN") && m.contains("nvplayer")));
        assertEquals("stand-in-beacon-licence", BeaconServiceDroid.getInstance().getLicenseString());
        // The location SDK refuses the licence: beacon monitoring stops with its error.
        assertFalse(BeaconServiceDroid.getInstance().isMonitoring());
        assertTrue(ShadowLog.getLogsForTag("BeaconServiceDroid").stream().anyMatch(l -> l.msg.contains("stopped: 100")));
    }

    @Test
    public void theLocationSwitchReachesTheHomesReceiver() throws Exception {
        home();
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ProgramHost.FusedSide.place(new String[] {"location", "off"});
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shown != before && shown.isShowing());
        ProgramHost.FusedSide.place(new String[] {"location", "on"});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
    }

    @Test
    public void aWrongPasswordShowsTheError() throws Exception {
        NevadaNativeLoginActvity login = logIn(home(), "70001", "wrong1");
        // The error's dialog, after the loading one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !android.text.TextUtils.isEmpty(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals("The user name or password is incorrect.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!login.isFinishing());
    }

    /** A switch into a stadium state registers its Nevada observers again: OpenLogin still starts one login. */
    @Test
    public void afterASwitchIntoNevadaOpenLoginStartsOneLogin() throws Exception {
        HomeActivityCWBwinslotsde home = home();
        SingleInitConfig.instance().setStadiumStates(Collections.singletonList("NV"));
        ProgramHost.pageMessage(home.webContainer.getWebView(), "{\"eventName\":\"Location\",\"parameters\":{\"stateCode\":\"NV\"}}");
        assertEquals("NV", Prefs.getLastStateCode(home));
        ProgramHost.pageMessage(home.webContainer.getWebView(), "{\"eventName\":\"OpenLogin\",\"parameters\":{}}");
        int logins = 0;
        for (Intent started; (started = shadowOf(home.getApplication()).getNextStartedActivity()) != null; ) {
            logins += started.getComponent() != null && NevadaNativeLoginActvity.class.getName()
                    .equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, logins);
    }

    /**
     * The expired-password screen's change reaches the service: a password used before is refused
     * with the screen's error, a new one is taken, and the player logs in with it.
     */
    @Test
    public void anExpiredPasswordIsChangedOnItsScreen() throws Exception {
        HomeActivityCWBwinslotsde home = home();
        SingleInitConfig.instance().setPlayerLoginResponse(null); // no player of an earlier test logged in
        NevadaNativeLoginActvity login = logIn(home, "70002", "oldpass1");
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewPwdEmailExpireActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("eli@example.com", next.getStringExtra(NewPwdEmailExpireActivity.EXISTING_EMAIL));
        NewPwdEmailExpireActivity screen = Robolectric.buildActivity(NewPwdEmailExpireActivity.class, next).setup().get();
        EditText password = screen.findViewById(R.id.edt_password);
        password.setText("Summer2024");
        screen.findViewById(R.id.btn_change_password).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !android.text.TextUtils.isEmpty(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals("New password cannot be same as your last 5 passwords.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        password.setText("Newpass22");
        screen.findViewById(R.id.btn_change_password).performClick();
        await(() -> ConfigStandIn.NOTES.contains("POST Player/ChangePassword -> 200 {}"));
        await(logIn(home, "70002", "Newpass22")::isFinishing);
        assertEquals("expired", SingleInitConfig.instance().getPlayerLoginResponse().getUserName());
    }

    /** A player without an e-mail enters one on the screen's e-mail page; the update reaches the service. */
    @Test
    public void anEmailUpdateReachesTheService() throws Exception {
        NevadaNativeLoginActvity login = logIn(home(), "70005", "Mailpass1");
        await(login::isFinishing);
        NewPwdEmailExpireActivity screen = Robolectric.buildActivity(NewPwdEmailExpireActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.edt_email)).setText("ray@example.com");
        ((EditText) screen.findViewById(R.id.edt_password)).setText("Mailpass1");
        screen.findViewById(R.id.btn_save).performClick();
        await(screen::isFinishing);
        assertTrue(ConfigStandIn.NOTES.toString(), ConfigStandIn.NOTES.contains("POST Player/ForceEmailUpdate -> 200 {}"));
        assertEquals("ray@example.com", shadowOf(screen).getNextStartedActivity().getStringExtra("MLIFE_REWARDS"));
    }

    @Test
    public void openContestsShowsTheContestMenu() throws Exception {
        ContestActivity contests = open(home(), "{\"eventName\":\"OpenContests\",\"parameters\":{}}", ContestActivity.class);
        assertEquals("Contests", contests.getSupportActionBar().getTitle().toString());
        assertEquals("My Entries", ((TextView) contests.findViewById(R.id.contest_my_entries)
                .findViewById(R.id.content_list_item_title)).getText().toString());
    }

    /** Nothing in the app starts the change-password screen yet; it is started here as its extras describe. */
    @Test
    public void theChangePasswordScreenChangesThePassword() throws Exception {
        NevadaNativeLoginActvity login = logIn(home(), "70004", "1111");
        await(() -> BeaconServiceDroid.getInstance().getLicenseString() != null);
        Intent intent = new Intent(login, NevadaChangePasswordActivity.class)
                .putExtra("UserName", "pinplayer").putExtra("Password", "1111").putExtra("MinLength", 4);
        NevadaChangePasswordActivity screen = Robolectric.buildActivity(NevadaChangePasswordActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText("2222");
        ((EditText) screen.findViewById(R.id.edt_repeat_new_password)).setText("2222");
        assertTrue(screen.findViewById(R.id.btn_change_password).isEnabled());
        screen.findViewById(R.id.btn_change_password).performClick();
        await(() -> ConfigStandIn.NOTES.stream().anyMatch(n -> n.startsWith("POST Player/ChangePassword")));
        assertTrue(ConfigStandIn.NOTES.toString(), ConfigStandIn.NOTES.contains("POST Player/ChangePassword -> 200 {}"));
    }

    /** Submitted picks reach the stand-in and show in my entries: entry 2 had no picks for the current leg. */
    @Test
    public void submittedPicksShowInMyEntries() throws Exception {
        HomeActivityCWBwinslotsde home = home();
        await(logIn(home, "70001", "secret1")::isFinishing);
        ContestActivity contests = open(home, "{\"eventName\":\"OpenContests\",\"parameters\":{}}", ContestActivity.class);
        Bundle args = new Bundle();
        args.putLong("EntryId", 164);
        args.putLong("Leg", 2);
        args.putString("CONTEST_NAME", "Pro Football Pick'em");
        NavController nav = Navigation.findNavController(contests, R.id.fragment_contest_container_view);
        nav.navigate(R.id.action_contestFragment_to_contestMyEntriesFragment);
        await(() -> ConfigStandIn.NOTES.stream().anyMatch(n -> n.startsWith("GET Contest/MyEntries -> 200")));
        nav.navigate(R.id.action_contestMyEntriesFragment_to_contestEntryDetailsFragment, args);
        nav.navigate(R.id.action_contestEntryDetailsFragment_to_contestPaySlipFragment, args);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) contests.findViewById(R.id.contest_pay_slip_picks)).setText("101 VSpread, 104 Over");
        contests.findViewById(R.id.contest_pay_slip_confirm).performClick();
        await(() -> contests.findViewById(R.id.contest_pay_slip_submit).isEnabled());
        contests.findViewById(R.id.contest_pay_slip_submit).performClick();
        await(() -> contests.findViewById(R.id.contest_submit_OK_button) != null);
        assertEquals("Ticket No. 000164-0001", ((TextView) contests.findViewById(R.id.contest_submitted_picks_ticket_no)).getText().toString());
        contests.findViewById(R.id.contest_submit_OK_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView[] entries = new ExpandableListView[1];
        await(() -> (entries[0] = contests.findViewById(R.id.contest_my_entries_list)) != null
                && entries[0].getExpandableListAdapter() != null);
        ContestEntryItem second = (ContestEntryItem) entries[0].getExpandableListAdapter().getChild(0, 1);
        assertEquals("Entry #2", second.getEntryName());
        assertFalse(second.isPicksNeededWarning());
    }

    /** Back from a pool's standings before they arrive: the late reply fills the left screen's list. */
    @Test
    public void leavingAPoolsStandingsBeforeTheyArriveKeepsTheApp() throws Exception {
        HomeActivityCWBwinslotsde home = home();
        await(logIn(home, "70001", "secret1")::isFinishing);
        ContestActivity contests = open(home, "{\"eventName\":\"OpenContests\",\"parameters\":{}}", ContestActivity.class);
        Bundle args = new Bundle();
        args.putLong("ContestPoolId", 14);
        NavController nav = Navigation.findNavController(contests, R.id.fragment_contest_container_view);
        FragmentManager screens = contests.getSupportFragmentManager().findFragmentById(R.id.fragment_contest_container_view).getChildFragmentManager();
        nav.navigate(R.id.action_contestFragment_to_contestStandingResultsFragment2);
        nav.navigate(R.id.action_contestStandingResultsFragment_to_contestPoolResultsFragment, args);
        screens.executePendingTransactions();
        nav.popBackStack();
        screens.executePendingTransactions();
        await(() -> ConfigStandIn.NOTES.stream().anyMatch(n -> n.startsWith("POST Contest/Standings -> 200")));
        long replied = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > replied);
        assertEquals(R.id.contestStandingResultsFragment, nav.getCurrentDestination().getId());
    }

    /** The service takes as many picks as the leg asks for, of games on the leg: a game that isn't shows its error. */
    @Test
    public void aPickOfAGameNotOnTheLegIsRefused() throws Exception {
        HomeActivityCWBwinslotsde home = home();
        await(logIn(home, "70001", "secret1")::isFinishing);
        ContestActivity contests = open(home, "{\"eventName\":\"OpenContests\",\"parameters\":{}}", ContestActivity.class);
        Bundle args = new Bundle();
        args.putLong("EntryId", 163);
        args.putLong("Leg", 2);
        NavController nav = Navigation.findNavController(contests, R.id.fragment_contest_container_view);
        nav.navigate(R.id.action_contestFragment_to_contestMyEntriesFragment);
        nav.navigate(R.id.action_contestMyEntriesFragment_to_contestEntryDetailsFragment, args);
        nav.navigate(R.id.action_contestEntryDetailsFragment_to_contestPaySlipFragment, args);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) contests.findViewById(R.id.contest_pay_slip_picks)).setText("101 VSpread, 999 Over");
        contests.findViewById(R.id.contest_pay_slip_confirm).performClick();
        RecyclerView picks = contests.findViewById(R.id.contest_pay_slip_recyclerView);
        await(() -> picks.getAdapter() != null);
        RecyclerView.ViewHolder row = picks.getAdapter().createViewHolder(picks, 0);
        picks.getAdapter().bindViewHolder(row, 1);
        assertEquals("Game 999 is not on this leg.", ((TextView) row.itemView
                .findViewById(R.id.contest_confirm_picks_list_item_error)).getText().toString());
        assertFalse(contests.findViewById(R.id.contest_pay_slip_submit).isEnabled());
    }

    /**
     * In a stadium state the location service reports the device's position; for a boundary result
     * with no stored preference it opens that result's location setting, where a tap stores one.
     */
    @Test
    public void aBoundaryResultAsksForItsLocationSetting() throws Exception {
        HomeActivityCWBwinslotsde home = home();
        SingleInitConfig.instance().setStadiumStates(Collections.singletonList("NV"));
        Prefs.setLastStateCode(home, "NV");
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ProgramHost.FusedSide.place(new String[] {"location", "41.95", "-115.14", "NV"});
        // As in a new process: the service of an earlier test's home (a stadium switch starts it) goes.
        java.lang.reflect.Field service = NevadaLocationService.class.getDeclaredField("sInstance");
        service.setAccessible(true);
        service.set(null, null);
        NevadaLocationService.getInstance(home).appStart();
        Intent[] asked = new Intent[1];
        await(() -> (asked[0] = settingsAsked(home)) != null);
        Intent started = asked[0];
        assertEquals(BoundaryResultDetails.InsideNear, started.getSerializableExtra("LocationOption"));
        LocationSettingsActivity settings = Robolectric.buildActivity(LocationSettingsActivity.class, started).setup().get();
        assertEquals("Inside but near the boundary", settings.getSupportActionBar().getTitle().toString());
        settings.findViewById(R.id.track_location_layout).performClick();
        assertEquals("Track", Prefs.getLocationInsideNear(home));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.track_location_layout)
                .findViewById(R.id.location_settings_item_checkbox).getVisibility());
        // With a stored preference the next report asks nothing.
        NevadaLocationService.getInstance(home).appResume();
        await(() -> ConfigStandIn.NOTES.stream().anyMatch(n -> n.startsWith("POST Location/AppResume")));
        assertEquals(null, settingsAsked(home));
    }

    /** The location settings that the home started for a result since the last call, if any. */
    static Intent settingsAsked(Activity home) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started; (started = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null
                    && LocationSettingsActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return started.intent;
            }
        }
        return null;
    }

    /** nvplayer's balance, as the Nevada stand-in answers it. */
    static double balance(android.content.Context context) throws Exception {
        Object[] body = new Object[1];
        NetWorkService.getInstance(context).getBalance(new NetWorkCallBacks() {
            public void onSuccess(retrofit2.Response response) { body[0] = response.body(); }
            public void onFailure(Object error) { body[0] = error; }
        });
        await(() -> body[0] != null);
        return ((com.dalmenia.betdroid_lib.pos.Balance) body[0]).getAmount();
    }

    /** Logs nvplayer in, then the page's message opens the payment screen, where PayPal is chosen. */
    static NevadaPaymentActivity payPal(String message) throws Exception {
        HomeActivityCWBwinslotsde home = home();
        NevadaNativeLoginActvity login = logIn(home, "70001", "secret1");
        await(login::isFinishing);
        NevadaPaymentActivity payment = open(home, message, NevadaPaymentActivity.class);
        ((android.view.ViewGroup) payment.findViewById(R.id.paypal)).getChildAt(0).performClick();
        await(() -> payment.findViewById(R.id.proceed_payment) != null);
        return payment;
    }

    @Test
    public void aPayPalDepositMovesTheBalance() throws Exception {
        NevadaPaymentActivity payment = payPal("{\"eventName\":\"PAYPLUSDEPOSIT\",\"parameters\":{}}");
        double before = balance(payment);
        ((EditText) payment.findViewById(R.id.deposit_amount)).setText("100");
        NevadaWebViewActivity web = proceedThroughPayPal(payment);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals(before + 100, balance(payment), 0.001);
    }

    /** Proceeds with the amount entered and returns from PayPal's page once it has finished. */
    static NevadaWebViewActivity proceedThroughPayPal(NevadaPaymentActivity payment) throws Exception {
        NevadaWebViewActivity web = payPalPage(payment);
        returnFromPayPal(web);
        await(web::isFinishing);
        return web;
    }

    /** Proceeds with the amount entered to PayPal's page. */
    static NevadaWebViewActivity payPalPage(NevadaPaymentActivity payment) throws Exception {
        payment.findViewById(R.id.proceed_payment).performClick();
        // The list of started activities also holds the payment screen's own start: wait for PayPal's page.
        await(() -> shadowOf(payment).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(NevadaWebViewActivity.class.getName()));
        Intent page = shadowOf(payment).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(NevadaWebViewActivity.class, page).setup().get();
    }

    /** PayPal's page sends the player back to the return address with the transaction's token. */
    static void returnFromPayPal(NevadaWebViewActivity web) {
        Intent page = web.getIntent();
        android.webkit.WebView webView = (android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ProgramHost.request(
                page.getStringExtra("NotificationUrl") + "??token=EC-" + page.getLongExtra("TpctId", 0)));
    }

    @Test
    public void aPayPalDepositThatCannotReachTheServiceSaysSo() throws Exception {
        NevadaPaymentActivity payment = payPal("{\"eventName\":\"PAYPLUSDEPOSIT\",\"parameters\":{}}");
        ((EditText) payment.findViewById(R.id.deposit_amount)).setText("100");
        NevadaWebViewActivity web = payPalPage(payment);
        MgmDataConfig state = SingleInitConfig.instance().getFinalDataTobeLoaded();
        MgmDataConfig unreachable = new MgmDataConfig();
        unreachable.setBaseUrlAccount("http://127.0.0.1:9/"); // nothing listens there
        SingleInitConfig.instance().setFinalDataTobeLoaded(unreachable);
        try {
            returnFromPayPal(web);
            // The error's dialog, after the loading one.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !android.text.TextUtils.isEmpty(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            assertEquals(ApiFaultReason.DEFAULT_ERROR_MESSAGE,
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            SingleInitConfig.instance().setFinalDataTobeLoaded(state);
        }
    }

    @Test
    public void aQuickAmountOnADeviceWithADecimalCommaIsDeposited() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            NevadaPaymentActivity payment = payPal("{\"eventName\":\"PAYPLUSDEPOSIT\",\"parameters\":{}}");
            double before = balance(payment);
            payment.findViewById(R.id.deposit_amount_value100).performClick();
            assertEquals("100.00", ((EditText) payment.findViewById(R.id.deposit_amount)).getText().toString());
            proceedThroughPayPal(payment);
            assertEquals(before + 100, balance(payment), 0.001);
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void aPayPalWithdrawalMovesTheBalance() throws Exception {
        NevadaPaymentActivity payment = payPal("{\"eventName\":\"PAYPLUSWITHDRAWL\",\"parameters\":{}}");
        double before = balance(payment);
        assertEquals("nora.paypal@example.com", ((TextView) payment.findViewById(R.id.paypal_account_id)).getText().toString());
        ((EditText) payment.findViewById(R.id.withdrawal_amount)).setText("20");
        payment.findViewById(R.id.proceed_payment).performClick();
        await(() -> payment.findViewById(R.id.error_description) != null && payment.findViewById(R.id.error_description).isShown());
        assertEquals("Your withdrawal is requested. Your funds will be with you in 2 hours.",
                ((TextView) payment.findViewById(R.id.error_description)).getText().toString());
        assertEquals(before - 20, balance(payment), 0.001);
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() throws Exception {
        NevadaPaymentActivity payment = payPal("{\"eventName\":\"PAYPLUSWITHDRAWL\",\"parameters\":{}}");
        double balance = balance(payment);
        ((EditText) payment.findViewById(R.id.withdrawal_amount)).setText(String.valueOf((int) balance + 1));
        assertEquals(String.format("The maximum deposit for this option is USD %.2f", balance),
                ((TextView) payment.findViewById(R.id.withdrawal_error_text)).getText().toString());
        assertFalse(payment.findViewById(R.id.proceed_payment).isEnabled());
    }

    /** A rotation while the bank accounts are listed: the recreated list shows them again. */
    @Test
    public void theBankAccountsListShowsItsAccountsAgainAfterARotation() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        BankAccount account = new Gson().fromJson("{\"CheckBankName\":\"First Bank\",\"CheckAccountNumber\":\"****1234\"}", BankAccount.class);
        BankAccountsListDialogFragment.getInstance(Collections.singletonList(account))
                .show(screen.get().getSupportFragmentManager(), BankAccountsListDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.get().getSupportFragmentManager().findFragmentByTag(BankAccountsListDialogFragment.TAG).getView();
        assertEquals("First Bank ****1234", list.getAdapter().getItem(0).toString());
    }
}
