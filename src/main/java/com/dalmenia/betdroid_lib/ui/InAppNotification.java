package com.dalmenia.betdroid_lib.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A banner shown over the home screen while the app is in the foreground, instead of a system
 * notification. InAppNotificationManager shows it, plays its sound and routes the taps.
 */
public interface InAppNotification {

    /**
     * Id of the view inside getNotificationView whose tap triggers onContentAction.
     */
    int getContentLayoutId();

    /**
     * Builds the banner view. The context is the activity showing it.
     */
    View getNotificationView(Context context);

    /**
     * How long the banner stays before it hides by itself, in milliseconds.
     */
    int getShowTime();

    /**
     * Sound played when the banner appears, or null for none.
     */
    @Nullable
    Uri getSoundUri();

    /**
     * The user closed the banner with its close button.
     */
    void onCloseAction(Context context);

    /**
     * The user tapped the banner content.
     */
    void onContentAction(Context context);

    /**
     * The user tapped the banner's secondary button, such as the settings icon.
     */
    void onAdditionalAction(Context context);
}
