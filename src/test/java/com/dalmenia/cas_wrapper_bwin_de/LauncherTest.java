package com.dalmenia.cas_wrapper_bwin_de;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class LauncherTest {

    @Test
    public void launcherLoadsTheLobby() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && AppConfig.instance().getServicesConfig().getPosApiUrl().isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        ActivityController<HomeActivityCWBwinslotsde> controller = Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivityCWBwinslotsde activity = controller.get();
        System.out.println("URL " + shadowOf(activity.webContainer.getWebView()).getLastLoadedUrl());
    }
}
