package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.SingleInitializeManager;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.cas_wrapper_bwin_de.brandconfig.BwinDeBrandConfig;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The Application's start, as Robolectric creates it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class BetdroidApplicationWrapperTest {

    @Test
    public void theStartSetsTheBrandTheHelpersAndTheConfig() throws Exception {
        BetdroidApplication app = BetdroidApplication.instance();
        assertTrue(app.getBrandConfig() instanceof BwinDeBrandConfig);
        assertTrue(app.getBrandConfig().isStandAloneApp());
        assertTrue(AppHelper.getInstance() instanceof CasAppHelper);
        assertNotNull(InitializeManager.getInstance());

        ConfigStandIn.awaitConfig();
        assertEquals(Collections.singletonList(ConfigStandIn.url()), AppConfig.instance().getServicesConfig().getPosApiUrl());
        assertTrue(app.isValidSate());
    }

    @Test
    @Config(application = MultiStateApplication.class)
    public void aMultiStateStartLoadsTheInitConfigAndAcceptsOnlyAValidState() throws Exception {
        BetdroidApplication app = BetdroidApplication.instance();
        assertNotNull(SingleInitializeManager.getInstance());
        long end = System.currentTimeMillis() + 30000;
        while (SingleInitConfig.instance().getUnifiedDataConfig() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("DE", SingleInitConfig.instance().getGeoLocationData().getCountryCode());
        // The init config's unified section: its region map and its valid states.
        assertEquals("NJ", SingleInitConfig.instance().getUnifiedDataConfig().getMapRegionCode().get("New Jersey"));

        Prefs.setLastStateCode(app, "NJ");
        assertTrue(app.isValidSate());
        Prefs.setLastStateCode(app, "NA");
        assertFalse(app.isValidSate());
        Prefs.setLastStateCode(app, "NV");
        assertFalse(app.isValidSate());
    }

    /** A fresh install whose device is in New Jersey (the host's start position) resolves NJ, stores its data and loads its lobby. */
    @Test
    @Config(application = MultiStateApplication.class,
            shadows = {ProgramHost.PageSide.class, ProgramHost.FusedSide.class, ProgramHost.GeocoderSide.class})
    public void aFreshMultiStateInstallInNewJerseyResolvesItsStateStoresItsDataAndLoadsItsLobby() throws Exception {
        BetdroidApplication app = BetdroidApplication.instance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConfigStandIn.awaitConfig();
        Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup();
        String lobby = "load " + ConfigStandIn.url() + "/lobby?lang=";
        for (long end = System.currentTimeMillis() + 30000; !ProgramHost.TO_PAGE.stream().anyMatch(m -> m.startsWith(lobby))
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ProgramHost.TO_PAGE.toString(), ProgramHost.TO_PAGE.stream().anyMatch(m -> m.startsWith(lobby)));
        assertEquals("NJ", Prefs.getLastStateCode(app));
        assertEquals("casinoapp", Prefs.getUnifiedLastStateAccessId(app));
        assertEquals("casinoapp", SingleInitConfig.instance().getFinalDataTobeLoaded().getPartnerId());
        assertTrue(Prefs.checkForUnifiedLastStateBaseUrlAndAccessID(app));
    }
}
