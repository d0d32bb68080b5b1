/*
 * Checks that CCB messages from the web page carry the parameters each known event requires, and
 * reports incomplete ones to the exception logger. isValidCCB parses the raw message, picks the
 * required key set by event name and delegates to validateParams, which gathers the missing keys
 * into one log line. messageFromWeb runs the same check on an already parsed message and does not
 * use its result, so there its only effect is the logging. Event names are matched
 * case-sensitively. Unknown or absent names are reported as invalid without logging.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.tracking.FabricLogger;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.common_lib.Logger2;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateCCBHandler extends AbstractWebMessageObserver {
    private final HomeActivity mHomeActivity;
    private final Context mContext;

    public ValidateCCBHandler(HomeActivity context) {
        this.mHomeActivity = (context);
        this.mContext = context.getApplicationContext();
    }


    /**
     * Every key in templateOfkeys is checked, so one log line lists all missing keys, and with
     * params null every key counts as missing. Because the set is a HashSet, the order of keys in
     * the line is not fixed. Example: PRE_LOGIN with only userName gives "CCB Event : PRE_LOGIN
     * has  malformed with missing keys : password" and returns false.
     */
    private boolean validateParams(String event, JSONObject params, Set<String> templateOfkeys) {
        String crashLog = null;
        for (String key : templateOfkeys) {
            try {
                // A value whose text is blank after trimming, such as " ", counts as missing just
                // like an absent key.
                if (params == null || !params.has(key) || params.get(key) == null ||
                        String.valueOf(params.get(key)).trim().length() == 0) {

                    if (crashLog == null) {
                        crashLog = "CCB Event : " + event + " has  malformed with missing keys : " + key;
                    } else {
                        crashLog = crashLog + ", " + key;
                    }
                }
            } catch (JSONException ex) {
                // A key whose value can't be read is also counted as missing and logged at once;
                // it appears again in the summary logged after the loop.
                ex.printStackTrace();

                if (crashLog == null) {
                    crashLog = "CCB Event : " + event + " has malformed with missing keys : " + key;
                } else {
                    crashLog = crashLog + ", " + key;
                }
                FabricLogger.getInstance().logException(FabricLogger.LOGGER.CCB_CRASH, crashLog);
            }
        }

        if (crashLog != null) {
            // The whole parameter object is attached before logging, so the report shows what was
            // actually received.
            FabricLogger.getInstance().setCcbJson(String.valueOf(params));
            FabricLogger.getInstance().logException(FabricLogger.LOGGER.CCB_CRASH, crashLog);
            return false;
        }

        return true;
    }

    @Override
    public boolean isValidCCB(String messageFromWeb) {
        boolean validEvent = false;
        String eventName = null;
        JSONObject params = null;
        try {
            // A parsing failure leaves eventName null, which skips the switch and returns false.
            JSONObject json = new JSONObject(messageFromWeb);

            // A JSON null for eventName or parameters is treated as absent rather than read as a
            // value.
            eventName = json.has("eventName") && !json.isNull("eventName")
                    ? json.getString("eventName") : null;
            params = json.has("parameters") && !json.isNull("parameters")
                    ? json.getJSONObject("parameters") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.errorTag(Logger2.LogTag.Exception, "messageFromWeb: " + e);
        }
        if (!TextUtils.isEmpty(eventName)) {
            // A switch on a String compares exactly, so names differing only in letter case fall
            // to default and return false.
            switch (eventName) {
                case "PRE_LOGIN": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("userName", "password")));
                    break;
                }
                case "POST_LOGIN": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("accountBalance", "accountCurrency",
                            "accountId", "countryCode", "language", "nameIdentifier", "screenName", "sessionToken", "ssoToken",
                            "timeStamp", "userToken", "workflowType")));
                    break;
                }
                case "REGISTRATION": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("accountId", "accountCurrency",
                            "language", "timeStamp")));
                    break;
                }
                case "IS_LOGGED_IN": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("isLoggedIn")));
                    break;
                }
                case "BetPlacement": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("betType", "bets", "currency", "isEachWaySelected",
                            "isLive", "stake", "totalPickCount")));
                    break;
                }
                case "BetConfirmation": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("betType", "bets", "stake")));
                    break;
                }
                case "BetPlaced": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("isSuccessful")));
                    break;
                }
                case "BetSlip": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("eventId",
                            "eventName", "marketId", "marketName", "resultId", "resultName", "sportId")));
                    break;
                }
                case "SensitivePage": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("action", "id",
                            "isSensitiveForPushNotifications", "isSensitiveForSliderGames", "type")));
                    break;
                }
                case "RegistrationEvent": {
                    validEvent = validateParams(eventName, params, new HashSet<>(Arrays.asList("accountCurrency",
                            "accountId", "language", "timeStamp")));
                }
                break;
                default:
            }
        }

        return validEvent;
    }

    @Override
    public void messageFromWeb(JSONObject messageFromWeb) {
        // The object is serialised and parsed again only to reuse isValidCCB; the boolean result
        // is discarded.
        isValidCCB(messageFromWeb.toString());
    }

}
