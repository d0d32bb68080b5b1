package com.dalmenia.betdroid_lib.live_alerts;

/**
 * One change of a live-alert subscription, as sent to the POS: subscribe or unsubscribe.
 */
public class LiveAlertSubscriptionParams {

    public enum SubscriptionAction {
        subscription,
        unsubscription
    }

    private final SubscriptionAction action;

    public LiveAlertSubscriptionParams(SubscriptionAction action) {
        this.action = action;
    }

    public SubscriptionAction getAction() {
        return action;
    }
}
