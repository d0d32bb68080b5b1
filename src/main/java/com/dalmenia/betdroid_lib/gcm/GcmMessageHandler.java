package com.dalmenia.betdroid_lib.gcm;

import android.content.Context;
import android.os.Bundle;

/**
 * One handler of incoming push messages. AppGcmListenerService gives every message to every
 * registered handler; each one checks the bundle keys and ignores messages that are not its own.
 */
public interface GcmMessageHandler {

    /**
     * @param context the application context
     * @param extras  the message data, one string per key
     */
    void handleMessage(Context context, Bundle extras);
}
