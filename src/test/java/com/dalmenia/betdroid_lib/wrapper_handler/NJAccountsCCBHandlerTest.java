package com.dalmenia.betdroid_lib.wrapper_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.cas_wrapper_bwin_de.NativeLoginApplication;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;
import com.pos.gvc.gvclibrary.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/** The platform's native login against the POS stand-in (stubs/pos_api.py, account alice). */
@RunWith(RobolectricTestRunner.class)
@Config(application = NativeLoginApplication.class)
public class NJAccountsCCBHandlerTest {
    /** Runs the main looper until the POS answer has been handled, for at most 10 s. */
    private static void awaitPos(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void logIn(HomeActivityCWBwinslotsde home, String password) {
        ((TextView) home.findViewById(R.id.uname)).setText("alice");
        ((TextView) home.findViewById(R.id.password)).setText(password);
        home.findViewById(R.id.login).performClick();
    }

    @Test
    public void aWrongPasswordShowsItsErrorAndTheRightOneLogsInWithAWelcomeBack() throws Exception {
        HomeActivityCWBwinslotsde home = LoginHandlersTest.start();
        LoginHandlersTest.page(home, "{\"eventName\":\"OpenLogin\",\"parameters\":{}}");
        TextView error = home.findViewById(R.id.login_error_message);
        logIn(home, "wrong");
        awaitPos(() -> error.getText().length() > 0);
        assertEquals(home.getString(R.string.error600), error.getText().toString());

        logIn(home, "secret1");
        ShadowActivity.IntentForResult[] postLogin = new ShadowActivity.IntentForResult[1];
        awaitPos(() -> (postLogin[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && postLogin[0].intent.getComponent() != null
                && WebViewActivity.class.getName().equals(postLogin[0].intent.getComponent().getClassName()));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, postLogin[0].intent).setup().get();
        // The post-login page ends on the app's link.
        page.webViewClient.shouldOverrideUrlLoading(page.webView, "bwin://sso-cookie/unique-1");
        Intent result = shadowOf(page).getResultIntent();
        home.onActivityResult(postLogin[0].requestCode, shadowOf(page).getResultCode(), result);
        awaitPos(() -> InterceptorLoginHandler.isLoggedIn);
        assertTrue(InterceptorLoginHandler.isLoggedIn);
        assertEquals("EUR", BetdroidApplication.instance().getUserData().getBalance().getCurrency());
        assertEquals(1001, BetdroidApplication.instance().getUserData().getAccountId());
        // The welcome names the user and the account's last login before this one (stubs/pos_accounts.json).
        android.os.Bundle welcome = shadowOf(home.getSystemService(android.app.NotificationManager.class))
                .getAllNotifications().get(0).extras;
        assertEquals("Welcome back, Alice!", welcome.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertTrue(welcome.getCharSequence(android.app.Notification.EXTRA_TEXT).toString().startsWith("Your last login: 05/01/2024"));
    }
}
