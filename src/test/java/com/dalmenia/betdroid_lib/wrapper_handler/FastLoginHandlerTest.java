package com.dalmenia.betdroid_lib.wrapper_handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;
import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Biometric fast login: the opt-in after a login, the fingerprint, and the credential timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class FastLoginHandlerTest {
    private HomeActivityCWBwinslotsde activity;
    static final String NOT_LOGGED_IN = "{\"eventName\":\"IS_LOGGED_IN\",\"parameters\":{\"isLoggedIn\":false}}";
    static final String LOGOUT = "{\"eventName\":\"LOGOUT\",\"parameters\":{\"systemLogout\":false}}";

    private String lastToPage() {
        return shadowOf(activity.webContainer.getWebView()).getLastLoadedUrl();
    }

    private void page(String message) throws Exception {
        LoginHandlersTest.page(activity, message);
    }

    @Test
    public void aFingerprintSendsTheStoredCredentialsUntilTheyTimeOut() throws Exception {
        activity = LoginHandlersTest.start();
        page("{\"eventName\":\"PRE_LOGIN\",\"parameters\":{\"userName\":\"alice\",\"password\":\"secret1\"}}");
        page(LoginHandlersTest.POST_LOGIN);
        // The opt-in dialog after the login: enable.
        Dialog offer = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) offer).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Prefs.isFingerprintLogin(activity));
        page(LOGOUT);

        page(NOT_LOGGED_IN);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        String login = lastToPage();
        assertTrue(login, login.contains("\"eventName\":\"LOGIN\"") && login.contains("\"username\":\"alice\"")
                && login.contains("\"password\":\"secret1\""));

        // A day after the manual login, the stored credentials are no longer offered.
        page(LoginHandlersTest.POST_LOGIN.replace("sess-1", "sess-2"));
        page(LOGOUT);
        ShadowBiometricPrompt.reset();
        Prefs.setLastLoginDateTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25), activity);
        page(NOT_LOGGED_IN);
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertFalse(Prefs.isFingerprintLogin(activity));
    }
}
