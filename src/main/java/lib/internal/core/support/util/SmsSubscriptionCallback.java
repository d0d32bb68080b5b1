package lib.internal.core.support.util;

/** Told once the service has answered the waiting list's SMS subscription, whatever the answer. */
public interface SmsSubscriptionCallback {
    void onCompleted();
}
