package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.velvetec.precheck.client.PreCheckResult;
import com.velvetec.precheck.client.VelveTecPreCheckClient;
import com.velvetec.precheck.client.VelveTecPreCheckClientListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

/**
 * The example of the location pre-check library (com.velvetec.precheck): a device in Berlin asks the
 * pre-check service (the stand-in stubs/precheck_service.py) where its user is.
 * Run: mvn -q test -Dtest=PreCheckExampleTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class, shadows = {ProgramHost.FusedSide.class, PreCheckExampleTest.PlayServices.class})
public class PreCheckExampleTest {

    /** Asks once and returns "STATE COUNTRY", or "error CODE". */
    static String check(String aKey, String secretKey) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ProgramHost.FusedSide.place(new String[] {"location", "52.52", "13.40"});
        String[] answer = new String[1];
        new VelveTecPreCheckClient(app, ConfigStandIn.url() + "/precheck/", aKey, secretKey).check(new VelveTecPreCheckClientListener() {
            @Override
            public void onSuccess(PreCheckResult result) {
                answer[0] = result.getUserStateCode() + " " + result.getUserCountryCode();
            }

            @Override
            public void onError(int errorCode) {
                answer[0] = "error " + errorCode;
            }
        });
        for (long end = System.currentTimeMillis() + 15000; answer[0] == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("pre-check for the device at 52.52,13.40 with key " + aKey + ": " + answer[0]);
        return answer[0];
    }

    @Test
    public void theServicePlacesTheUser() throws Exception {
        assertEquals("BE DE", check("example-akey", "example-skey"));
    }

    @Test
    public void aKeyTheServiceDoesNotKnowIsRefused() throws Exception {
        assertEquals("error 604", check("other-akey", "example-skey"));
    }

    /** The device has Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }
}
