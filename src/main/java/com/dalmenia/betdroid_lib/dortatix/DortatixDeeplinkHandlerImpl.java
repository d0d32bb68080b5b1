package com.dalmenia.betdroid_lib.dortatix;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.util.Logger;
import com.norvomex.lib_dortatix.DeepLinkActionHandler;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Every deep link from Dortatix is logged. It is either dispatched at once or held until CCB is
 * initialized.
 */
public class DortatixDeeplinkHandlerImpl implements DeepLinkActionHandler {

    private final Queue<String> messageQueue = new LinkedList<>();

    /**
     * Gets the message queue.
     *
     * @return the message queue
     */
    public Queue<String> getMessageQueue() {
        return messageQueue;
    }

    @Override
    public void handleDeeplinkAction(String deeplinkAction) {
        Logger.e("Dortatix DeeplinkHandlerImpl url", deeplinkAction);
        // Null or empty actions are logged and then dropped.
        if (deeplinkAction != null && !deeplinkAction.isEmpty()) {
            // Before CCB is initialized, links are queued in arrival order in the queue returned
            // by getMessageQueue. After that they go straight to DeepLinkHandler.
            if (!BetdroidApplication.instance().isCCBInitilized()) {
                messageQueue.offer(deeplinkAction);
            } else {
                DeepLinkHandler.getInstance().handleDeepLink(deeplinkAction);
            }
        }
    }

}
