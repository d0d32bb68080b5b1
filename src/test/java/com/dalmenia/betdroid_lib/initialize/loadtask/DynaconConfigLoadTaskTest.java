package com.dalmenia.betdroid_lib.initialize.loadtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.cas_wrapper_bwin_de.ConfigStandIn;
import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The remote config load against the stand-in config service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class DynaconConfigLoadTaskTest {

    @Test
    public void theStartLoadsTheConfigOfTheDataFile() throws Exception {
        ConfigStandIn.awaitConfig();
        String host = ConfigStandIn.url();
        AppConfig config = AppConfig.instance();
        assertEquals(Collections.singletonList(host), config.getServicesConfig().getPosApiUrl());
        assertTrue(config.getPortalConfig().getmNewWebUrl().startsWith(host + "/lobby"));
        assertEquals("DE", config.getGeoLocationData().getCountryCode());
        assertEquals(host, Prefs.getLastAvailableConfigHost(BetdroidApplication.instance()));
    }

    @Test
    public void aFailingHostMovesOnToTheNextHost() throws Exception {
        ConfigStandIn.awaitConfig();
        BetdroidApplication app = BetdroidApplication.instance();
        String host = ConfigStandIn.url();
        Prefs.setLastAvailableConfigHost(app, "http://127.0.0.1:1");
        Prefs.setDynamicConfigHosts(app, Collections.singletonList(host));

        DynaconConfigInfo info = new DynaconConfigLoadTask(true).requestData();

        assertNotNull(info.servicesConfig);
        assertEquals(host, Prefs.getLastAvailableConfigHost(app));
    }
}
