package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.betdroid.lib_idnow.handlers.IdnowKycActivity;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import de.valvidex.core.ui.consent.IDnowPrivacyActivity;
import de.valvidex.render.ViewIds;
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The page's initiateIdNow through the bridge: the identification flow starts, and its end loads the KYC page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class KycBridgeTest {
    private HomeActivityCWBwinslotsde home;

    @Before
    public void startTheLauncher() throws Exception {
        ConfigStandIn.awaitConfig();
        home = Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's message with the token and reference id: the bridge screen that the home screen started for 1074. */
    private Activity initiate(String referenceId, String token) throws Exception {
        ProgramHost.pageMessage(home.webContainer.getWebView(), "{\"eventName\":\"initiateIdNow\",\"parameters\":{\"referenceId\":\""
                + referenceId + "\",\"verificationToken\":\"" + token + "\"}}");
        IntentForResult started = awaitStarted(IdnowKycActivity.class, 20000);
        assertEquals(1074, started.requestCode);
        return Robolectric.buildActivity(IdnowKycActivity.class, started.intent).setup().get();
    }

    /** The next activity of this class that the app started for a result (others, such as permission requests, pass). */
    private IntentForResult awaitStarted(Class<?> screen, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (IntentForResult started; (started = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
                if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(screen.getName())) return started;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The bridge screen has closed: the home screen gets its result and loads the page. */
    private String pageAfter(Activity bridge) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!bridge.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(home).receiveResult(bridge.getIntent(), shadowOf(bridge).getResultCode(), shadowOf(bridge).getResultIntent());
        return shadowOf(home.webContainer.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void aTokenStartsTheAutomatedFlowAndItsCancelLoadsTheAutoKycPage() throws Exception {
        Activity bridge = initiate("", "TST-GOOD2");
        IntentForResult privacy = awaitStarted(IDnowPrivacyActivity.class, 20000);
        Activity screen = Robolectric.buildActivity(IDnowPrivacyActivity.class, privacy.intent).setup().get();
        screen.findViewById(ViewIds.cancel).performClick(); // "I do not agree"
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(ViewIds.yes_button).performClick();
        assertEquals(ConfigStandIn.url() + "/kyc/auto", pageAfter(bridge));
    }

    @Test
    public void aReferenceIdStartsTheVideoFlowForTheCompanyAndItsEndLoadsTheKycPage() throws Exception {
        Activity bridge = initiate("TST-VIDEO1", "");
        IntentForResult entry = awaitStarted(Activities_EntryActivity.class, 20000);
        assertEquals("casino", de.valvidex.sdk.IDnowSDK.getCompanyId());
        shadowOf(bridge).receiveResult(entry.intent, 3, null); // the entry screen closes: cancelled
        assertEquals(ConfigStandIn.url() + "/kyc", pageAfter(bridge));
    }

    @Test
    public void aMessageWithoutTokenOrReferenceIdStartsNothing() throws Exception {
        ProgramHost.pageMessage(home.webContainer.getWebView(), "{\"eventName\":\"initiateIdNow\",\"parameters\":{\"referenceId\":\"\",\"verificationToken\":\"\"}}");
        assertNull(awaitStarted(IdnowKycActivity.class, 0));
    }
}
