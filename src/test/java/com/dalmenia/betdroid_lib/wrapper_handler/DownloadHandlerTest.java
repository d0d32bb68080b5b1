package com.dalmenia.betdroid_lib.wrapper_handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DownloadAppClicked: the shared-data service runs while a sibling app downloads, once credentials are saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class DownloadHandlerTest {
    private HomeActivityCWBwinslotsde home;

    private void send(String json) throws Exception {
        LoginHandlersTest.page(home, json);
    }

    @Test
    public void aSiblingAppDownloadKeepsTheSharedDataServiceUpOnceCredentialsAreSaved() throws Exception {
        home = LoginHandlersTest.start();
        shadowOf(home.getApplication()).clearStartedServices();
        send("{\"eventName\":\"DownloadAppClicked\",\"parameters\":{}}");
        assertEquals(null, shadowOf(home.getApplication()).getNextStartedService());
        send("{\"eventName\":\"PRE_LOGIN\",\"parameters\":{\"userName\":\"alice\",\"password\":\"secret1\"}}");
        send(LoginHandlersTest.POST_LOGIN);
        send("{\"eventName\":\"DownloadAppClicked\",\"parameters\":{}}");
        assertEquals("com.dalmenia.betdroid_lib.data.BwinContentProviderService",
                shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
    }

}
