package com.dalmenia.betdroid_lib.wrapper_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.crypt.BwinPtCryptUtil;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.cas_wrapper_bwin_de.ConfigStandIn;
import com.dalmenia.cas_wrapper_bwin_de.ProgramHost;
import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The page's login, logout and login-failure messages, delivered through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class LoginHandlersTest {
    static final String POST_LOGIN = "{\"eventName\":\"POST_LOGIN\",\"parameters\":{\"userName\":\"alice\","
            + "\"email\":\"alice@example.org\",\"accountId\":\"1001\",\"ssoToken\":\"sso-1\",\"sessionToken\":\"sess-1\","
            + "\"userToken\":\"ut-1\",\"nameIdentifier\":\"nid-1\",\"accountBalance\":\"12.5\",\"accountCurrency\":\"EUR\","
            + "\"countryCode\":\"DE\",\"screenName\":\"Alice\"}}";
    HomeActivityCWBwinslotsde activity;

    @Before
    public void startTheLauncher() throws Exception {
        activity = start();
    }

    static HomeActivityCWBwinslotsde start() throws Exception {
        ConfigStandIn.awaitConfig();
        HomeActivityCWBwinslotsde home = Robolectric.buildActivity(HomeActivityCWBwinslotsde.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** A message of the page, through the JS bridge it calls. */
    static void page(HomeActivityCWBwinslotsde home, String message) throws Exception {
        ProgramHost.pageMessage(home.webContainer.getWebView(), message);
    }

    void page(String message) throws Exception {
        page(activity, message);
    }

    /** One flow: the app's singletons live as long as its process, and each test class gets its own. */
    @Test
    public void theLoginMessagesKeepAndClearTheSessionAndCredentials() throws Exception {
        page("{\"eventName\":\"PRE_LOGIN\",\"parameters\":{\"userName\":\"alice\",\"password\":\"secret1\"}}");
        page(POST_LOGIN);
        assertTrue(InterceptorLoginHandler.isLoggedIn);
        assertEquals("sess-1", Session.instance().getPosSession().getPosTokens().getSessionToken());
        assertEquals("EUR", BetdroidApplication.instance().getUserData().getBalance().getCurrency());
        String stored = Prefs.getEncryptedUserCredentials(activity);
        assertFalse(stored.contains("secret1"));
        assertEquals("secret1", AutoLoginHelper.getInstance().getSavedUserCredentials().b);

        page("{\"eventName\":\"PasswordUpdate\",\"parameters\":{\"userName\":\"alice\",\"newPassword\":\"secret2\"}}");
        assertEquals("secret2", AutoLoginHelper.getInstance().getSavedUserCredentials().b);

        page("{\"eventName\":\"LOGOUT\",\"parameters\":{\"systemLogout\":false}}");
        assertFalse(InterceptorLoginHandler.isLoggedIn);
        assertFalse(Session.instance().isValid());
        assertNull(Session.instance().getPosSession().getSsoTokenString());

        page("{\"eventName\":\"LOGIN_FAILED\",\"parameters\":{\"errorCode\":\"601\"}}");
        assertNotNull(Prefs.getEncryptedUserCredentials(activity));
        page("{\"eventName\":\"LOGIN_FAILED\",\"parameters\":{\"errorCode\":\"600\"}}");
        assertNull(Prefs.getEncryptedUserCredentials(activity));

        // The credentials that the old app saved move into the credential store.
        BwinPtCryptUtil.generateKeyIfNeed();
        activity.getSharedPreferences("credentials", 0).edit().putString("username", BwinPtCryptUtil.encrypt("carol"))
                .putString("password", BwinPtCryptUtil.encrypt("secret4")).commit();
        AutoLoginHelper.getInstance().migrateUserCrdentilas();
        assertEquals("secret4", AutoLoginHelper.getInstance().getSavedUserCredentials().b);
    }

    @Test
    public void aLoginWithAUserNameAndNoEmailStillKeepsTheRememberMeChoice() throws Exception {
        page("{\"eventName\":\"PRE_LOGIN\",\"parameters\":{\"userName\":\"bob\",\"password\":\"secret3\"}}");
        page("{\"eventName\":\"POST_LOGIN\",\"parameters\":{\"userName\":\"bob\",\"accountId\":\"1002\","
                + "\"ssoToken\":\"sso-2\",\"sessionToken\":\"sess-2\",\"userToken\":\"ut-2\",\"nameIdentifier\":\"nid-2\","
                + "\"accountBalance\":\"3.0\",\"accountCurrency\":\"EUR\",\"countryCode\":\"DE\",\"screenName\":\"Bob\","
                + "\"rememberMeEnabled\":true}}");
        assertTrue(InterceptorLoginHandler.isLoggedIn);
        assertTrue(Prefs.getRememberMeEnabledFlag(activity));
    }
}
