package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.AppHelper;

/**
 * Starts pages opened from outside the home screen (notifications, deep links) so that closing
 * them leads back to the home activity rather than out of the app.
 */
public final class PortalPageStarter {

    private PortalPageStarter() {
    }

    /**
     * Starts the given intent on top of the home activity. A home activity already in the task is
     * reused (the activities above it are closed); otherwise a new one is created beneath the
     * page.
     */
    public static void startActivityStackWithHomeAtRoot(@NonNull Context context, @NonNull Intent intent) {
        Intent homeIntent = new Intent(context, AppHelper.getInstance().getHomeActivityClass());
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Outside an activity there is no task to start in.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivities(new Intent[]{homeIntent, intent});
    }
}
