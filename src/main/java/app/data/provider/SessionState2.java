/*
 * Keeps the session id and key from a start result in static fields, and sets a static SDK flag
 * from the request's label.
 */
package app.data.provider;

import de.valvidex.sdk.IDnowSDK;

public class SessionState2 {

    public static String sessionId = "";
    public static String sessionKey = "";

    public synchronized static String getSessionId () {

        return sessionId;
    }

    /**
     * startObjectResult must not be null; with a null request, the id and key keep their earlier
     * values.
     */
    synchronized public static void applyConfig (StartObjectResult startObjectResult) {

        if (startObjectResult.request != null) {
            // Values are read and the logging flag checked, but nothing is logged
            startObjectResult.request.getSessionId ();
            IDnowSDK.isLoggingEnabled ();
            startObjectResult.request.getSessionKey ();
            IDnowSDK.isLoggingEnabled ();

            SessionState2.sessionId = startObjectResult.request.getSessionId ();
            SessionState2.sessionKey = startObjectResult.request.getSessionKey ();
        }

        String pLabel = null;

        if (startObjectResult.request != null && startObjectResult.request.getLabel () != null) {
            pLabel = startObjectResult.request.getLabel ();
        }
        // A null request or label, or any label other than the literal, sets the flag to true;
        // only an exact, case-sensitive match sets it false.
        de.valvidex.sdk.a_2.m = !"IDNOW".equals (pLabel);
    }
}
