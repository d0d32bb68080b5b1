/*
 * Routes tracking events posted by the web page to the app's trackers: login, logout, deposit,
 * registration, bet slip, bet placement, bet confirmation and master account details. Each
 * message's eventName and parameters are read first, with an empty name or an empty parameters
 * object standing in for absent ones. The idle timeout dialog is checked next, and then the
 * upper-cased name picks one switch branch, while unknown names do nothing. The accountId field
 * carries the ID from a login or registration message over to a later master account message.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.InActiveSession;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to get the tracking details on LOGIN, DEPOSITE,etc respective event. So from here, we routed to respective tracker.
 *
 * */
public class TrackingEventHandler extends AbstractWebMessageObserver {

    /**
     * Parameter keys read from the message's parameters object.
     */
    private static final String TIME_STAMP = "timeStamp";
    private static final String ACCOUNT_ID = "accountId";
    private static final String ACCOUNT_CURRENCY = "accountCurrency";
    private static final String URL="URL";
    /**
     * Event names, compared after the incoming name is upper-cased, so "post_login" matches
     * POST_LOGIN.
     */
    private static final String TRACKING_LOGIN = "POST_LOGIN";
    private static final String TRACKING_DEPOSIT = "DEPOSIT";
    private static final String TRACKING_REGISTRATION = "REGISTRATION";
    private static final String TRACKING_LOGOUT = "LOGOUT";
    private static final String TRACKING_BET_SLIP = "BETSLIP";
    private static final String TRACKING_BET_PLACEMENT = "BETPLACEMENT";
    private static final String TRACKING_BET_CONFIRMATION = "BETCONFIRMATION";

    private final Context mContext;
    private final HomeActivityWrapper mHomeActivity;

    /**
     * Kept across messages: starts at 0, is overwritten only when a login or registration message
     * carries accountId, and is reused by MASTER_ACCOUNT_DETAILS.
     */
    int accountId = 0;

    public TrackingEventHandler(HomeActivityWrapper homeActivity) {
        this.mHomeActivity = homeActivity;
        this.mContext = mHomeActivity.getApplicationContext();

    }

    /**
     * Returns false whatever string is passed.
     */
    public boolean isValidCCB(String jsonMessage) {
        return false;
    }

    @Override
    public void messageFromWeb(final JSONObject jsonMessage) {

        String eventName = "";
        // Starts as an empty object so the has() checks in each branch work when the message has
        // no parameters.
        JSONObject parametersJson = new JSONObject();
        try {
            if (jsonMessage.has("eventName") && !jsonMessage.isNull("eventName")) {
                eventName = jsonMessage.getString("eventName");
            }
            if (jsonMessage.has("parameters") && !jsonMessage.isNull("parameters")) {
                parametersJson = jsonMessage.getJSONObject("parameters");
            }

        } catch (JSONException e) {
            // A JSON error keeps whatever was read so far and carries on; any other exception ends
            // handling for this message.
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.logStackTrace(e);
            return;
        }

        // The idle timeout check sees every event name, including ones no tracking branch handles.
        if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance())) {
            dismissIdleTimeOutDialog(eventName);
        }

        // Gson maps the parameters JSON onto the bet slip and bet confirmation models.
        Gson gson = new Gson();

        double cashBalance;
        String currencyCode;
        // Stays 0 when the message carries no timeStamp, and 0 is then passed to the date tags.
        long timestamp = 0;
        String url;
        BetSlipResult betSlipResult;
        BetPlacementInfoModel betConfirmationResult;

        if (!TextUtils.isEmpty(eventName)) {
            switch (eventName.toUpperCase()) {
                case TRACKING_LOGIN:
                    try {
                        // Any exception in this block, such as a non-numeric accountId, skips the
                        // remaining login calls silently.
                        if (parametersJson.has(ACCOUNT_ID)
                                && !parametersJson.isNull(ACCOUNT_ID)) {
                            // Without accountId the previous value is kept, so a first login
                            // without one reports 0.
                            accountId = parametersJson.getInt(ACCOUNT_ID);
                        }
                        if (parametersJson.has(ACCOUNT_CURRENCY)
                                && !parametersJson.isNull(ACCOUNT_CURRENCY)) {
                            currencyCode = parametersJson.getString(ACCOUNT_CURRENCY);
                        } else {
                            currencyCode = "";
                        }

                        if (parametersJson.has(TIME_STAMP) && !parametersJson.isNull(TIME_STAMP)) {
                            timestamp = parametersJson.getLong(TIME_STAMP);
                        }
                        BetdroidApplication.instance().setAccountID(String.valueOf(accountId));

                        WrapperAppsFlyerTracker.handleUserLogin(mContext, accountId, currencyCode);

                        // With master accounts enabled the Firebase login event and tracking ID
                        // are skipped here; the login event is sent later from
                        // MASTER_ACCOUNT_DETAILS with the master IDs.
                        if (!Utility.isMasterAccountEnabled()) {
                            FirebaseEventHelper.sendLoginEvent(accountId, currencyCode, "", "");
                            TrackerHandler.getInstance().setTrackingId(Integer.toString(accountId));
                        }

                        WrapperAppsFlyerTracker.handleMainActivityOnCreate(currencyCode);
                        TrackerHandler.getInstance().setHasLoggedInTag(true);
                        TrackerHandler.getInstance().setLastLoginDateTag(timestamp);
                    } catch (Exception e) {
                    }
                    break;
                case TRACKING_LOGOUT:
                    //User logged out
                    if (!SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
                        // The logged-in tag is cleared only outside a stadium state; the closing
                        // balance tag is set from accountBalance when present.
                        TrackerHandler.getInstance().setHasLoggedInTag(false);
                    }
                    if (parametersJson.has("accountBalance") && !parametersJson.isNull("accountBalance")) {
                        try {
                            cashBalance = parametersJson.getDouble("accountBalance");
                            TrackerHandler.getInstance().setLastSessionCloseBalanceTag(cashBalance);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                case TRACKING_DEPOSIT:
                    // Nothing is tracked without a URL; its query string carries the deposit
                    // details.
                    if (parametersJson.has(URL)
                            && !parametersJson.isNull(URL)) {
                        try {
                            url = parametersJson.getString(URL);
                            WrapperAppsFlyerTracker.handleSuccessfullDeposit(mHomeActivity, mContext, Uri.parse(url));
                            FirebaseEventHelper.sendSuccessfullDepositEvent(mHomeActivity, Uri.parse(url));
                            // Set on every deposit URL, whether or not the event is a first
                            // deposit.
                            mHomeActivity.setFTDTriggered(true);

                            Uri parsedUri = Uri.parse(url);
                            String event = parsedUri.getQueryParameter("event");
                            String paymentMethodName = parsedUri.getQueryParameter("type");
                            String currency = parsedUri.getQueryParameter("currency");
                            // For example, "?event=first_deposit&currency=EUR&amount=10.5" gives
                            // amount 10.5, currency "EUR" and isFTD true.
                            double amount = StringHelper
                                    .safeConvertToDouble(parsedUri.getQueryParameter("amount"));
                            // isFTD is true only for event "first_deposit" in any letter case; a
                            // missing event gives false.
                            boolean isFTD = "first_deposit".equalsIgnoreCase(event) ? true : false;
                            TrackerHandler.getInstance().sendSuccessfulDepositEvent(amount, currency, paymentMethodName, isFTD);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                case TRACKING_REGISTRATION:
                    try {
                        if (parametersJson.has(TIME_STAMP) && !parametersJson.isNull(TIME_STAMP)) {
                            timestamp = parametersJson.getLong(TIME_STAMP);
                        }
                        if (parametersJson.has(ACCOUNT_CURRENCY)
                                && !parametersJson.isNull(ACCOUNT_CURRENCY)) {
                            currencyCode = parametersJson.getString(ACCOUNT_CURRENCY);
                        } else {
                            currencyCode = "";
                        }
                        if (parametersJson.has(ACCOUNT_ID)
                                && !parametersJson.isNull(ACCOUNT_ID)) {
                            accountId = parametersJson.getInt(ACCOUNT_ID);
                        }

                        // Both stay empty unless master accounts are enabled, in which case they
                        // hold the account ID and the configured front end ID.
                        String accIdStr = "";
                        String frontEndId = "";
                        // Registration sets the app account ID and the AppsFlyer event just as
                        // login does, but the Firebase registration event is sent in every mode.
                        BetdroidApplication.instance().setAccountID(String.valueOf(accountId));
                        WrapperAppsFlyerTracker.handleSuccessfullRegistration(mContext, currencyCode, accountId);
                        if (Utility.isMasterAccountEnabled()) {
                            accIdStr = String.valueOf(accountId);
                            FeaturesConfig config = AppConfig.instance().getFeaturesConfig();
                            if (config != null) {
                                // The front end ID stays empty when no features config is loaded.
                                frontEndId = config.getFrontEndId();
                            }
                        }
                        FirebaseEventHelper.sendRegistrationEvent(currencyCode, accountId, accIdStr, frontEndId);
                        TrackerHandler.getInstance().setLastRegistrationDateTag(timestamp);
                        TrackerHandler.getInstance().sendRegistrationEvent(accountId);
                    } catch (Exception e) {
                    }
                    break;
                case TRACKING_BET_PLACEMENT:
                    // Passes the raw parameters object, which is empty when none was sent.
                    TrackerHandler.getInstance().trackSuccessBetPlacement(parametersJson);
                    break;
                case TRACKING_BET_CONFIRMATION:
                    // With no parameters this parses "{}", giving a model with default field
                    // values.
                    betConfirmationResult=gson.fromJson(parametersJson.toString(),BetPlacementInfoModel.class);
                    TrackerHandler.getInstance().sendBetConfirmationEvent(betConfirmationResult);
                    break;

                case TRACKING_BET_SLIP:
                    betSlipResult=gson.fromJson(parametersJson.toString(),BetSlipResult.class);
                    TrackerHandler.getInstance().sendAddBetToBetSlipEvent(betSlipResult);
                    break;

                case "MASTER_ACCOUNT_DETAILS":
                    // The branch runs only with master accounts enabled; both IDs default to empty
                    // when missing.
                    if (Utility.isMasterAccountEnabled()) {
                        try {
                            String masterAccId = "";
                            String frontEndId = "";
                            if (parametersJson.has("masterAccountId")
                                    && !parametersJson.isNull("masterAccountId")) {
                                masterAccId = parametersJson.getString("masterAccountId");
                            }

                            if (parametersJson.has("masterAccountFrontendId")
                                    && !parametersJson.isNull("masterAccountFrontendId")) {
                                frontEndId = parametersJson.getString("masterAccountFrontendId");
                            }
                            // Reuses accountId from an earlier login or registration message:
                            // after a login with accountId 42, this sends 42 with the master IDs.
                            FirebaseEventHelper.sendLoginEvent(accountId, "", masterAccId, frontEndId);

                            // The combined ID is front end ID, hyphen, master ID: "fe1" and "77"
                            // give "fe1-77", and both missing give "-".
                            TrackerHandler.getInstance().sendMasterAccountIdToDortatix(frontEndId + "-" + masterAccId);
                        } catch (Exception e) {

                        }

                    }
                    break;
            }
        }
    }

    /**
     * Dismisses the idle timeout dialog and shows the log back in screen when the login back event is received.
     * @param eventName
     */
    private void dismissIdleTimeOutDialog(String eventName) {
        // Acts only while the activity has begun showing the idle timeout dialog.
        if (mHomeActivity.isStartedShowingIdleTimeDlg()) {
            if (!TextUtils.isEmpty(eventName)) {
                FeaturesConfig features = AppConfig.instance().getFeaturesConfig();
                // The login-back event name comes from the in-active-session feature config and
                // stays null when either config level is absent, which makes the match below fail.
                String eventReady = null;
                if (features != null) {
                    InActiveSession inactiveSession = features.getInActiveSession();
                    if (inactiveSession != null) {
                        eventReady = inactiveSession.getSendLoginBackEvent();
                    }
                }

                if (!TextUtils.isEmpty(eventName)
                        && !TextUtils.isEmpty(eventReady)
                        && eventReady.equalsIgnoreCase(eventName)) {
                    // The flag is recorded on any match; the dialog is dismissed here only if
                    // isIdleTimeoutLoginClicked is already set and the dialog is still showing.
                    mHomeActivity.setIsEventReadyLoginBack(true);
                    if (mHomeActivity.isIdleTimeoutLoginClicked()) {
                        Dialog idleTimeOutDialog = mHomeActivity.getIdleTimeOutDialog();
                        if (idleTimeOutDialog != null && idleTimeOutDialog.isShowing()) {
                            ActivityHelper.dismissWithCheck(idleTimeOutDialog);
                            Logger2.error("idletimeout@@", "dyanconDismissEvent-"+eventReady);
                            mHomeActivity.showNewLogBackIn();
                        }
                    }
                }
            }
        }
    }

}
