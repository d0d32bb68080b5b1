/*
 * Reacts to TRIGGER_GEO_LOCATION web messages whose action is fetchLocation by preparing the
 * shared VelveTec client from the application's GeoLocationManager and starting a location check.
 * messageFromWeb first filters by event name through isGeoPoolReq. It then returns early unless
 * the user is logged in and the app is in the foreground. A cashier reason in the parameters is
 * mapped through CashierEvent to a reason code and request source; otherwise a generic retry
 * reason is set. The check then runs as a single request or as continuous updates, depending on
 * whether beacons are enabled.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.velvetec.client.VelveTecClient;
import com.velvetec.client.ReasonCode;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import app.geolocation.GeoLocationManager;

import org.json.JSONObject;

/**
 * Handles the TRIGGER_GEO_LOCATION web message by configuring the VelveTec client for the request
 * and then starting a location check.
 */
public class TriggertGeoLocationHandler extends AbstractWebMessageObserver {

    private final HomeActivity mHomeActivity;
    private String action;

    public TriggertGeoLocationHandler(final HomeActivity context) {
        mHomeActivity = context;
    }

    /**
     * Compares the message's eventName to the expected name ignoring case; a message without
     * eventName throws inside the try and yields false.
     */
    private boolean isGeoPoolReq(JSONObject messageFromWeb, String eventName) {
        try {
            final String eventNameFromWeb = messageFromWeb.getString("eventName");
            if (eventName.equalsIgnoreCase(eventNameFromWeb)) {
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean isValidCCB(String messageFromWeb) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject messageFromWeb) {
        try {
            if (!isGeoPoolReq(messageFromWeb, "TRIGGER_GEO_LOCATION"))
                return;

            JSONObject params = messageFromWeb.getJSONObject("parameters");
            action = params.has("action") ? params.getString("action") : null;
            if (action.equalsIgnoreCase("fetchLocation")) {
                if (!InterceptorLoginHandler.isLoggedIn || BetdroidApplication.instance().isAppisInBackground())
                    return;
                GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
                geoLocationManager.setStopped(false);
                VelveTecClient velveTecClient = geoLocationManager.getVelveTecClient();

                if (velveTecClient != null) {
                    String velveTecEvent = params.optString("geolocationReason");
                    // A non-empty "geolocationReason" marks a cashier-driven check. Without it, or
                    // with the cashier VelveTec feature off, the generic retry reason below is
                    // used.
                    boolean velveTecInFlight = !TextUtils.isEmpty(velveTecEvent);
                    if (velveTecInFlight && AppConfig.instance().getFeaturesConfig() != null
                            && AppConfig.instance().getFeaturesConfig().isEnableCashierVelvetec()) {
                        // Matching is case-insensitive, so a reason such as "Cashier-Deposit"
                        // selects CashierDeposit. An unknown reason throws
                        // IllegalArgumentException, which the outer catch absorbs before any
                        // request is started.
                        final CashierEvent cashierEvent = CashierEvent.getCashierEvent(velveTecEvent);

                        switch (cashierEvent) {
                            case CashierDeposit:
                            case QDDeposit:
                            case BQDDeposit:
                                velveTecClient.setReasonCode(ReasonCode.TRANSACTION_DEPOSIT);
                                geoLocationManager.setRequestSource("velvetec_deposit");
                                break;
                            case CashierWithdrawal:
                                velveTecClient.setReasonCode(ReasonCode.TRANSACTION_WITHDRAWAL);
                                geoLocationManager.setRequestSource("velvetec_withdrawl");
                                break;
                            default:
                                break;
                        }
                        velveTecClient.getCustomFields().put("type", "attempt");
                        velveTecClient.setGeolocationReason(velveTecEvent);
                    } else {
                        velveTecClient.setReasonCode(ReasonCode.USER_DRIVEN_RETRY);
                        velveTecClient.setGeolocationReason("Trigger_CCB_Geo_Pool");
                        geoLocationManager.setRequestSource("velvetec_MS2Request");
                    }

                    // Without beacons and in the foreground a one-shot request is made; otherwise
                    // the client is switched to continuous updates.
                    if (!geoLocationManager.isBeaconsEnabled() && !BetdroidApplication.instance().isAppisInBackground()) {
                        // The start time is only set when none is recorded (zero or negative), so
                        // a request already being timed keeps its original start.
                        if (geoLocationManager.getRequestStartTime() <= 0) {
                            geoLocationManager.setRequestStartTime(System.currentTimeMillis());
                        }
                        geoLocationManager.setUpdatingForPos(false);
                        velveTecClient.requestGeolocation();
                    }
                    else {
                        velveTecClient.startUpdating();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the cashier reason strings sent by the web page to constants, each keeping its display
     * text in mCashierEventName.
     */
    public enum CashierEvent {
        CashierDeposit("Cashier-Deposit"),
        QDDeposit("QD-Deposit"),
        BQDDeposit("BQD-Deposit"),
        CashierWithdrawal("Cashier-Withdrawal");

        private final String mCashierEventName;

        private CashierEvent(String name) {
            mCashierEventName = name;
        }

        /**
         * Returns the constant whose display text equals name ignoring case, e.g. "qd-deposit"
         * gives QDDeposit; no match throws IllegalArgumentException.
         */
        public static CashierEvent getCashierEvent(final String name) {
            for (CashierEvent event : values()) {
                if (event.mCashierEventName.equalsIgnoreCase(name)) {
                    return event;
                }
            }
            throw new IllegalArgumentException("No constant with text " + name + " found");
        }

        public String mCashierEventName() {
            return mCashierEventName;
        }
    }
}
