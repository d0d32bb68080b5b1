package com.dalmenia.betdroid_lib.ui.view;

import com.dalmenia.betdroid_lib.ui.InAppNotification;

/**
 * An activity that can show in-app notifications. Message handlers offer a notification here
 * first and fall back to a system notification when it is declined.
 */
public interface InAppNotificationTarget {

    /**
     * @return true when the notification is shown (or queued to be shown) by this target
     */
    boolean tryToShowInAppNotification(InAppNotification notification);
}
