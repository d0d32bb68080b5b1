package com.dalmenia.betdroid_lib.wrapper_handler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** After a login: the session-time notice, then the idle warning and the idle logout (config: 600 s, 900 s less 60). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class SessionTimeoutTest {
    private static String shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.dialog_desc_tv);
        return dialog.isShowing() ? String.valueOf(text != null ? text.getText() : ((TextView) dialog.findViewById(android.R.id.message)).getText()) : "";
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aLoggedInPlayerIsToldTheSessionTimeThenLoggedOutWhenIdle() throws Exception {
        HomeActivityCWBwinslotsde home = LoginHandlersTest.start();
        LoginHandlersTest.page(home, "{\"eventName\":\"PRE_LOGIN\",\"parameters\":{\"userName\":\"alice\",\"password\":\"secret1\"}}");
        LoginHandlersTest.page(home, LoginHandlersTest.POST_LOGIN);
        ShadowDialog.getLatestDialog().dismiss();
        idle(600);
        assertTrue(shown(), shown().contains("0 h 10 m"));
        ShadowDialog.getLatestDialog().dismiss();
        idle(240);
        // The new inactive-session popup (config) counts down the last minute.
        assertTrue(shown(), shown().contains("logged out in 01:00"));
        idle(1);
        assertTrue(shown(), shown().contains("logged out in 00:59"));
        idle(59);
        assertTrue(shown(), shown().contains("logged out because you were inactive"));
        String last = shadowOf(home.webContainer.getWebView()).getLastLoadedUrl();
        assertTrue(last, last.contains("LOGOUT"));
    }
}
