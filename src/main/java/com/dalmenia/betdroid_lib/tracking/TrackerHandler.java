package com.dalmenia.betdroid_lib.tracking;

import android.content.Intent;
import android.location.Location;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.common_lib.Logger2;

/**
 * Entry point for tracking calls from the app. Each call is passed to the tracker registered
 * with BetdroidApplication.setTrackerHandler (the Dortatix tracker); with none registered it is
 * dropped. A failure inside the tracker is logged and never reaches the caller.
 */
public class TrackerHandler {

    private static final String TAG = "TrackerHandler";

    private static TrackerHandler instance;

    /**
     * One tracking call, applied to a tracker.
     */
    private interface TrackingCall {
        void sendTo(AppTracker tracker);
    }

    private TrackerHandler() {
    }

    public static synchronized TrackerHandler getInstance() {
        if (instance == null) {
            instance = new TrackerHandler();
        }
        return instance;
    }

    private void dispatch(String name, TrackingCall call) {
        AppTracker tracker = BetdroidApplication.getTrackerHandler();
        if (tracker == null) {
            Logger2.debug(TAG, name + ": no tracker registered");
            return;
        }
        try {
            call.sendTo(tracker);
        } catch (RuntimeException e) {
            Logger2.errorWithException(TAG, name + " failed", e);
        }
    }

    /**
     * Passes an intent that opened or re-opened an activity (deep link, push) to the trackers.
     */
    public void registerIntent(final Intent intent) {
        dispatch("registerIntent", tracker -> tracker.registerIntent(intent));
    }

    public void sendNotificationClickEvent(final String campaignId) {
        dispatch("sendNotificationClickEvent", tracker -> tracker.sendNotificationClickEvent(campaignId));
    }

    public void sendNotificationDismissEvent(final int notificationId) {
        dispatch("sendNotificationDismissEvent", tracker -> tracker.sendNotificationDismissEvent(notificationId));
    }

    public void registerDeviceWithToken(final String pushToken) {
        dispatch("registerDeviceWithToken", tracker -> tracker.registerDeviceWithToken(pushToken));
    }

    public void registerCountryCode() {
        dispatch("registerCountryCode", AppTracker::registerCountryCode);
    }

    public void trackUpdateCountry(final String countryId) {
        dispatch("trackUpdateCountry", tracker -> tracker.updateCountry(countryId));
    }

    public void trackUpdateState(final String stateCode) {
        dispatch("trackUpdateState", tracker -> tracker.updateState(stateCode));
    }

    public void updateLanguage() {
        dispatch("updateLanguage", AppTracker::updateLanguage);
    }

    public void setTrackingId(final String trackingId) {
        dispatch("setTrackingId", tracker -> tracker.setTrackingId(trackingId));
    }

    public void sendMasterAccountIdToDortatix(final String masterAccountId) {
        dispatch("sendMasterAccountIdToDortatix", tracker -> tracker.sendMasterAccountIdToDortatix(masterAccountId));
    }

    public void setHasLoggedInTag(final boolean loggedIn) {
        dispatch("setHasLoggedInTag", tracker -> tracker.setHasLoggedInTag(loggedIn));
    }

    public void setLastLoginDateTag(final long timestamp) {
        dispatch("setLastLoginDateTag", tracker -> tracker.setLastLoginDateTag(timestamp));
    }

    public void setLastRegistrationDateTag(final long timestamp) {
        dispatch("setLastRegistrationDateTag", tracker -> tracker.setLastRegistrationDateTag(timestamp));
    }

    public void setLastSessionCloseBalanceTag(final double balance) {
        dispatch("setLastSessionCloseBalanceTag", tracker -> tracker.setLastSessionCloseBalanceTag(balance));
    }

    public void sendSuccessfulDepositEvent(final double amount, final String currency, final String paymentMethod,
                                           final boolean firstDeposit) {
        dispatch("sendSuccessfulDepositEvent",
                tracker -> tracker.sendSuccessfulDepositEvent(amount, currency, paymentMethod, firstDeposit));
    }

    public void sendRegistrationEvent(final int accountId) {
        dispatch("sendRegistrationEvent", tracker -> tracker.sendRegistrationEvent(accountId));
    }

    public void trackSuccessBetPlacement(final Object betResponse) {
        dispatch("trackSuccessBetPlacement", tracker -> tracker.trackSuccessBetPlacement(betResponse));
    }

    public void sendBetConfirmationEvent(final Object betConfirmation) {
        dispatch("sendBetConfirmationEvent", tracker -> tracker.sendBetConfirmationEvent(betConfirmation));
    }

    public void sendAddBetToBetSlipEvent(final Object betSlip) {
        dispatch("sendAddBetToBetSlipEvent", tracker -> tracker.sendAddBetToBetSlipEvent(betSlip));
    }

    public void setLocation(final Location location) {
        dispatch("setLocation", tracker -> tracker.setLocation(location));
    }
}
