package com.dalmenia.betdroid_lib.login;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Tokens of a POS session: the SSO token and the session and user tokens sent with POS calls.
 * Thread-safe.
 */
public class PosSession {

    private String ssoTokenString;
    private final PosTokens posTokens = new PosTokens();

    @Nullable
    public synchronized String getSsoTokenString() {
        return ssoTokenString;
    }

    public synchronized void setSsoTokenString(@Nullable String ssoTokenString) {
        this.ssoTokenString = ssoTokenString;
    }

    /**
     * The session and user tokens (never null; the tokens in it are null until set).
     */
    public PosTokens getPosTokens() {
        return posTokens;
    }

    /**
     * Replaces the session and user tokens.
     */
    public void updateTokens(@Nullable String sessionToken, @Nullable String userToken) {
        posTokens.set(sessionToken, userToken);
    }

    /**
     * Replaces only the session token.
     */
    public void updateSessionToken(@Nullable String sessionToken) {
        posTokens.setSessionToken(sessionToken);
    }

    /**
     * Whether the session holds a session token.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(posTokens.getSessionToken());
    }

    /**
     * Drops all tokens.
     */
    public synchronized void clear() {
        ssoTokenString = null;
        posTokens.set(null, null);
    }

    /**
     * The POS session token and user token.
     */
    public static class PosTokens {

        private String sessionToken;
        private String userToken;

        @Nullable
        public synchronized String getSessionToken() {
            return sessionToken;
        }

        @Nullable
        public synchronized String getUserToken() {
            return userToken;
        }

        synchronized void set(@Nullable String sessionToken, @Nullable String userToken) {
            this.sessionToken = sessionToken;
            this.userToken = userToken;
        }

        synchronized void setSessionToken(@Nullable String sessionToken) {
            this.sessionToken = sessionToken;
        }
    }
}
