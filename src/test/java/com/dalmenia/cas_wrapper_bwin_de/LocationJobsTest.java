package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.environments.StateSwitcherActivity;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.ui.activity.CountryChangeAlertActivity;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.KycBeaconsPoolingHandler;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The location jobs through the app as the page and the device drive them: the device location to
 * the page, the geolocation session with the POS geolocation API stand-in, the KYC beacons, the
 * country block and the state switch of a multi-state build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class,
        shadows = {ProgramHost.PageSide.class, ProgramHost.FusedSide.class, ProgramHost.GeocoderSide.class})
public class LocationJobsTest {
    private static final String LOGIN = "{\"eventName\":\"POST_LOGIN\",\"parameters\":{\"userName\":\"p\",\"email\":\"p@example.org\","
            + "\"nameIdentifier\":\"p\",\"accountId\":\"1\",\"rememberMeEnabled\":false,\"ssoToken\":\"s\",\"sessionToken\":\"%s\","
            + "\"userToken\":\"%s\",\"workflowType\":0}}";
    private ActivityController<HomeActivityCWBwinslotsde> controller;
    private HomeActivityCWBwinslotsde activity;

    /** The location-compliance SDK on, as the geolocation FILE's config has it. */
    @org.junit.BeforeClass
    public static void withTheLocationSdk() {
        System.setProperty("standin.overlay", "stubs/geolocation-steps.config.json");
    }

    @Before
    public void startWithPermissions() throws Exception {
        // A fresh process: the page's handlers that keep the first activity start again.
        ProgramHost.newProcess(KycBeaconsPoolingHandler.class, InterceptorLoginHandler.class);
        ConfigStandIn.awaitConfig();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ProgramHost.FusedSide.place(new String[] {"location", "52.52", "13.40", "Berlin"});
        ProgramHost.TO_PAGE.clear();
        ConfigStandIn.NOTES.clear();
        controller = Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup();
        activity = controller.get();
        page("{\"eventName\":\"CCB_INITIALIZED\",\"parameters\":{}}");
    }

    private void page(String message) throws Exception {
        ProgramHost.pageMessage(activity.webContainer.getWebView(), message);
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static boolean noted(String text) {
        return ConfigStandIn.NOTES.stream().anyMatch(n -> n.contains(text));
    }

    private static boolean toPage(String text) {
        return ProgramHost.TO_PAGE.stream().anyMatch(m -> m.contains(text));
    }

    @Test
    public void theDeviceLocationGoesToThePageOnItsFeatureLoaded() throws Exception {
        ProgramHost.TO_PAGE.clear();
        page("{\"eventName\":\"FEATURE_LOADED\",\"parameters\":{\"featureId\":\"geolocation\"}}");
        assertTrue(ProgramHost.TO_PAGE.toString(), toPage("\"eventName\":\"GEO_LOCATION_POSITION\",\"parameters\":{\"latitude\":52.52"));
    }

    @Test
    public void aRefusedLicenceIsReportedToThePosApiUntilItKillsTheSession() throws Exception {
        page(String.format(LOGIN, "session-a", "user-a"));
        assertTrue(ConfigStandIn.NOTES.toString(), await(() -> noted("-> 200 Kill")));
        assertTrue(noted("Init {} -> 200 WaitAndCheck"));
        assertTrue(noted("\"errorCode\":100"));
        // Kill stops the session: no call follows.
        int calls = ConfigStandIn.NOTES.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        Thread.sleep(300);
        assertEquals(calls, ConfigStandIn.NOTES.size());
    }

    @Test
    public void aClosedAccountLogsThePageOut() throws Exception {
        page(String.format(LOGIN, "session-b", "user-closed"));
        assertTrue(await(() -> toPage("{\"eventName\":\"LOGOUT\"}")));
    }

    /** The location SDK on, its beacons and IP-change polling off (the config's defaults). */
    @Test
    public void aLogoutEndsTheSession() throws Exception {
        page(String.format(LOGIN, "session-d", "user-d"));
        assertTrue(Session.instance().isValid());
        page("{\"eventName\":\"LOGOUT\",\"parameters\":{}}");
        assertFalse(Session.instance().isValid());
    }

    @Test
    public void theSelfieCheckAsksForBluetooth() throws Exception {
        page(String.format(LOGIN, "session-c", "user-c"));
        page("{\"eventName\":\"START_BEACON_POLLING\",\"parameters\":{}}");
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(BetdroidApplication.instance().getGeoLocationManager().isSelfieVerification());
    }

    private Intent returnToTheApp() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        controller.pause().stop().restart().start().resume();
        Intent[] started = new Intent[1];
        return await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(CountryChangeAlertActivity.class.getName())) ? started[0] : null;
    }

    @Test
    public void aStoreInstallInACountryTheConfigDoesNotAllowShowsTheBlockScreen() throws Exception {
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), "com.android.vending", "com.android.vending");
        assertNotNull(returnToTheApp());
    }

    @Test
    public void anInstallFromElsewhereIsNotBlocked() throws Exception {
        assertNull(returnToTheApp());
    }

    @Test
    public void theStateSwitcherReturnsTheTappedStateWithResult222() {
        StateSwitcherActivity switcher = Robolectric.buildActivity(StateSwitcherActivity.class).setup().get();
        switcher.findViewById(com.dalmenia.betdroid_lib.R.id.new_jersey).performClick();
        assertEquals(222, shadowOf(switcher).getResultCode());
        assertEquals("New Jersey", shadowOf(switcher).getResultIntent().getStringExtra("state_name"));
    }

    @Test
    @Config(application = MultiStateApplication.class)
    public void aStateThatTheInitConfigListsIsValidWhenThePageSwitchesToItAndItsLobbyLoads() throws Exception {
        assertTrue(await(() -> SingleInitConfig.instance().getUnifiedDataConfig() != null));
        ProgramHost.TO_PAGE.clear();
        page("{\"eventName\":\"Location\",\"parameters\":{\"stateCode\":\"PA\"}}");
        assertEquals("PA", Prefs.getLastStateCode(activity));
        assertTrue(BetdroidApplication.instance().isValidSate());
        // PA's data of the init config: its access id requests PA's config.
        assertEquals("casinoapp-pa", Prefs.getUnifiedLastStateAccessId(activity));
        assertEquals("casinoapp-pa", SingleInitConfig.instance().getFinalDataTobeLoaded().getPartnerId());
        assertTrue(ProgramHost.TO_PAGE.toString(), await(() -> toPage("load " + ConfigStandIn.url() + "/lobby?lang=")));
        // A login opens the geolocation session with PA's POS API; the refused licence is reported.
        page(String.format(LOGIN, "session-m", "user-m"));
        assertTrue(ConfigStandIn.NOTES.toString(), await(() -> noted("\"errorCode\":100")));
        assertTrue(noted("Init {} -> 200 WaitAndCheck"));
    }

    /** A device that ran the brand before in New Jersey: its start takes NJ's data, a login opens the geolocation session. */
    @Test
    @Config(application = ReturningMultiStateApplication.class)
    public void aReturningDeviceOpensTheGeolocationSessionOfItsStoredState() throws Exception {
        assertTrue(await(() -> SingleInitConfig.instance().getFinalDataTobeLoaded() != null));
        assertEquals("casinoapp", SingleInitConfig.instance().getFinalDataTobeLoaded().getPartnerId());
        page(String.format(LOGIN, "session-r", "user-r"));
        assertTrue(ConfigStandIn.NOTES.toString(), await(() -> noted("\"errorCode\":100")));
        assertTrue(noted("Init {} -> 200 WaitAndCheck"));
    }

    /** The device is in Berlin, a region of no listed state: the state stays unset ("NA"), the state-switch page shows. */
    @Test
    @Config(application = MultiStateApplication.class)
    public void aRegionOfNoListedStateGetsTheStateSwitchPage() throws Exception {
        assertTrue(await(() -> "NA".equals(Prefs.getLastStateCode(activity))));
        assertTrue(ProgramHost.TO_PAGE.toString(), toPage("load " + ConfigStandIn.url() + "/lobby?stateSwitch=true"));
        assertFalse(BetdroidApplication.instance().isValidSate());
    }
}
