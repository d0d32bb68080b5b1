package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnablePlayServicesUpdate;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Asks the user to install or update Google Play services when they are missing or too old and
 * the user can fix it. One dialog at a time.
 */
public final class PlayservicesUpdateHelper {

    private static final int REQUEST_CODE_PLAY_SERVICES = 9001;

    private static PlayservicesUpdateHelper sInstance;

    private final Context mAppContext;
    private Dialog mDialog;

    private PlayservicesUpdateHelper(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static synchronized PlayservicesUpdateHelper getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new PlayservicesUpdateHelper(context);
        }
        return sInstance;
    }

    /**
     * Checks Play services when the config enables the check, and shows the system's update
     * dialog over the activity if the problem is one the user can resolve.
     */
    public void checkPlayServicesVersion(@NonNull EnablePlayServicesUpdate config, @NonNull Activity activity) {
        if (!config.isEnablePlayServices() || activity.isFinishing()) {
            return;
        }
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(mAppContext);
        if (status == ConnectionResult.SUCCESS) {
            return;
        }
        Logger.i(Logger.Type.other, "Play services status " + status);
        if (!availability.isUserResolvableError(status)) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = availability.getErrorDialog(activity, status, REQUEST_CODE_PLAY_SERVICES);
        if (mDialog != null) {
            mDialog.show();
        }
    }
}
