package lib.internal.core.support.util;

public interface SmsSubscriptionCallback {
    
}
