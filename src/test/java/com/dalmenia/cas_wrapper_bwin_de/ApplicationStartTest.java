package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.cas_wrapper_bwin_de.brandconfig.BwinDeBrandConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ApplicationStartTest {

    @Test
    public void startLeavesBrandHelpersAndConfigFromTheStandIn() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        BetdroidApplication app = BetdroidApplication.instance();
        assertTrue(app.getBrandConfig() instanceof BwinDeBrandConfig);
        assertTrue(AppHelper.getInstance() instanceof CasAppHelper);
        assertTrue(InitializeManager.getInstance() != null);
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && AppConfig.instance().getServicesConfig().getPosApiUrl().isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("LOBBY " + AppConfig.instance().getPortalConfig().getmNewWebUrl() + " POS " + AppConfig.instance().getServicesConfig().getPosApiUrl() + " GEO " + AppConfig.instance().getGeoLocationData());
    }
}
