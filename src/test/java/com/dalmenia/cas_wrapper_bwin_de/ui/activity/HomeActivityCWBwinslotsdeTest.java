package com.dalmenia.cas_wrapper_bwin_de.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.cas_wrapper_bwin_de.ConfigStandIn;
import com.dalmenia.cas_wrapper_bwin_de.ProgramHost;
import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The launcher: its web container loads the lobby, and the splash goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class HomeActivityCWBwinslotsdeTest {
    private HomeActivityCWBwinslotsde activity;

    @Before
    public void startTheLauncher() throws Exception {
        ConfigStandIn.awaitConfig();
        activity = Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int splashVisibility() {
        return activity.findViewById(R.id.layout_splash).getVisibility();
    }

    @Test
    public void theWebContainerLoadsTheLobbyOfTheConfig() {
        String url = shadowOf(activity.webContainer.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ConfigStandIn.url() + "/lobby"));
    }

    @Test
    public void theSplashGoesWhenItsTimerFires() {
        assertEquals(View.VISIBLE, splashVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Prefs.getSplashDismissInterval(activity)));
        assertEquals(View.GONE, splashVisibility());
    }

    @Test
    public void theSplashGoesOnThePagesRemoveLoaderEvent() throws Exception {
        assertEquals(View.VISIBLE, splashVisibility());
        // What the page sends through the JS bridge once its lobby is up.
        ProgramHost.pageMessage(activity.webContainer.getWebView(), "{\"eventName\":\"APP_INITIALIZED\",\"parameters\":{\"featureId\":\"lobby\"}}");
        assertEquals(View.GONE, splashVisibility());
    }
}
