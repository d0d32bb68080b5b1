package com.dalmenia.betdroid_lib.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.LoginListener;
import com.dalmenia.betdroid_lib.exceptions.HttpConnectionError;
import com.dalmenia.betdroid_lib.gcm.AppGcmHelper;
import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.betdroid_lib.pos.ResponseError;
import com.dalmenia.betdroid_lib.pos.Userdata;
import com.dalmenia.common_lib.Logger2;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Native login and logout against the POS, and the login listeners. Listener and procedure
 * callbacks run on the main thread.
 */
public class Authorize {

    private static final String TAG = "Authorize";

    private static final Authorize sInstance = new Authorize();

    private final List<LoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Authorize instance() {
        return sInstance;
    }

    private Authorize() {
    }

    public void addLoginListener(LoginListener listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    /**
     * Whether a user is logged in (the session is authorized and holds a session token).
     */
    public boolean isLoggedIn() {
        return Session.instance().isValid();
    }

    /**
     * Logs in on a background thread. The listener gets onPreExecute first, then onFailedToLogin
     * (HTTP status and POS error code; 0 and 0 when no answer came) if the login fails, and
     * onProcessLoginFinished in every case. On success the session and user data are set, the
     * credentials are kept for auto-login or fingerprint login when asked, and the login
     * listeners get receiveLoginMessage.
     *
     * @param dateOfBirth sent for labels that ask for it; null otherwise
     */
    public void startLogin(@NonNull FragmentActivity activity, final String username, final String password,
                           @Nullable final Date dateOfBirth, final boolean stayLoggedIn,
                           final boolean useFingerprintLogin, @Nullable final LoginProcedureListener listener) {
        if (listener != null) {
            listener.onPreExecute();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int responseCode = 0;
                int errorCode = 0;
                boolean success = false;
                try {
                    JSONObject answer = PosManager.instance().login(username, password, dateOfBirth);
                    applyLogin(username, answer);
                    AutoLoginHelper.getInstance().setUserCredentials(username, password, stayLoggedIn, useFingerprintLogin);
                    if (stayLoggedIn || useFingerprintLogin) {
                        AutoLoginHelper.getInstance().saveUserCredentials();
                    }
                    success = true;
                } catch (ResponseError e) {
                    Logger2.error(TAG, "Login refused: " + e);
                    responseCode = e.statusCode;
                    errorCode = e.code;
                } catch (HttpConnectionError e) {
                    Logger2.errorWithException(TAG, "Login failed", e);
                } catch (Exception e) {
                    Logger2.errorWithException(TAG, "Login failed", e);
                }
                final boolean loggedIn = success;
                final int finalResponseCode = responseCode;
                final int finalErrorCode = errorCode;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loggedIn) {
                            for (LoginListener loginListener : loginListeners) {
                                loginListener.receiveLoginMessage();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailedToLogin(finalResponseCode, finalErrorCode);
                            }
                            for (LoginListener loginListener : loginListeners) {
                                loginListener.receiveLoginFailMessage();
                            }
                        }
                        if (listener != null) {
                            listener.onProcessLoginFinished();
                        }
                    }
                });
                if (loggedIn) {
                    sendGcmTokenToServer(Session.instance().getPosSession());
                }
            }
        });
    }

    private static void applyLogin(String username, JSONObject answer) {
        String sessionToken = answer.optString("sessionToken");
        if (TextUtils.isEmpty(sessionToken)) {
            throw new IllegalStateException("Login answer without session token");
        }
        PosSession posSession = new PosSession();
        posSession.setSsoTokenString(answer.optString("ssoToken"));
        posSession.updateTokens(sessionToken, answer.optString("userToken"));

        Userdata userdata = new Userdata();
        userdata.setUserName(username);
        userdata.setScreenName(answer.optString("screenName"));
        JSONObject balance = answer.optJSONObject("Balance");
        if (balance != null) {
            userdata.setBalance(new Balance(balance.optDouble("accountBalance", 0d), balance.optString("accountCurrency", null)));
        }

        Session session = Session.instance();
        session.setPosSession(posSession);
        session.setAuthorized(true);
        BetdroidApplication.instance().setUserData(userdata);
    }

    /**
     * Logs out locally at once (session, user data, and the stored credentials when asked), tells
     * the login listeners, and ends the session on the POS in the background.
     */
    public void logout(Context context, boolean clearCredentials) {
        final PosSession ended = new PosSession();
        PosSession current = Session.instance().getPosSession();
        if (current != null) {
            ended.setSsoTokenString(current.getSsoTokenString());
            ended.updateTokens(current.getPosTokens().getSessionToken(), current.getPosTokens().getUserToken());
        }
        Session.instance().setAuthorized(false);
        Session.instance().clear();
        BetdroidApplication.instance().setUserData(null);
        if (clearCredentials) {
            AutoLoginHelper.getInstance().clearOnLogout();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LoginListener loginListener : loginListeners) {
                    loginListener.receiveLogoutMessage();
                }
            }
        });
        if (ended.isValid()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    PosManager.instance().logout(ended);
                }
            });
        }
    }

    /**
     * Sends the stored push token for the given session to the POS (blocking). Does nothing when
     * there is no token or the session is not valid.
     */
    public void sendGcmTokenToServer(@Nullable PosSession posSession) {
        if (posSession == null || !posSession.isValid()) {
            return;
        }
        String token = AppGcmHelper.getRegistrationId(BetdroidApplication.instance());
        if (!TextUtils.isEmpty(token)) {
            PosManager.instance().registerForPushNotifications(posSession, token);
        }
    }

    /**
     * Accepts the terms and conditions for the logged-in user (blocking) and tells the login
     * listeners that the login is complete.
     *
     * @throws IllegalStateException when nobody is logged in or the POS refuses
     */
    public void finalizeTACWorkflow(FragmentActivity activity) {
        PosSession posSession = Session.instance().getPosSession();
        if (!isLoggedIn() || posSession == null) {
            throw new IllegalStateException("Not logged in");
        }
        if (!PosManager.instance().acceptTermsAndConditions(posSession)) {
            throw new IllegalStateException("Terms and conditions were not accepted");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LoginListener loginListener : loginListeners) {
                    loginListener.receiveLoginMessage();
                }
            }
        });
    }

    /**
     * Progress of one {@link #startLogin} call.
     */
    public interface LoginProcedureListener {

        void onPreExecute();

        /**
         * @param responseCode HTTP status of the refusal; 0 when no answer came
         * @param errorCode    POS error code; 0 when unknown
         */
        void onFailedToLogin(int responseCode, int errorCode);

        /**
         * Called last, whether the login worked or not.
         */
        void onProcessLoginFinished();
    }
}
