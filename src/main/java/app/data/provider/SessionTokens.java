package app.data.provider;

import de.valvidex.sdk.IDnowSDK;

/** The tokens that the SDP exchange sends: the transaction token and the video session's id. */
public class SessionTokens {
    public static String sessionId;

    public static String currentToken() {
        return IDnowSDK.getTransactionToken();
    }
}
