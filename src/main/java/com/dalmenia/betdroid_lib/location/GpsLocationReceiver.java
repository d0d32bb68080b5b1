/*
 * Keeps one shared receiver that reacts to location-provider changes. When location services turn
 * off, it shows the alert dialog passed to init. When they come back on, it dismisses both that
 * dialog and the permission dialog. init must run before broadcasts arrive, because every check
 * reads the stored activity and dialogs.
 */
package com.dalmenia.betdroid_lib.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.ui.ActivityHelper;

public class GpsLocationReceiver extends BroadcastReceiver {

    /**
     * Created lazily by getInstance; the private constructor means this is the only way to obtain
     * the receiver.
     */
    private static GpsLocationReceiver instance;
    private  AlertDialog mAlertDialog;
    private Activity mActivity;
    private AlertDialog locationPermDialog;


    public static GpsLocationReceiver getInstance() {
        if (instance == null) {
            instance = new GpsLocationReceiver();
        }
        return instance;
    }

    private GpsLocationReceiver() {
    }

    /**
     * Each call replaces the stored activity and dialogs, and the receiver keeps these references
     * until the next call.
     */
    public void init(Activity activity, AlertDialog alertDialog, AlertDialog permDialog) {
        mActivity = activity;
        mAlertDialog = alertDialog;
        locationPermDialog = permDialog;
    }

    @Override
    public void onReceive(Context context, @NonNull final Intent intent) {

        // Only provider-change broadcasts are handled; any other action leaves the dialogs
        // untouched.
        if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            if (!ActivityHelper.isLocationServiceEnabled(mActivity)) {
                if (mAlertDialog != null && !mAlertDialog.isShowing()) {
                    if (!mAlertDialog.isShowing()) {
                        // Returning here ends handling once the alert is shown; the enabled branch
                        // below could not apply anyway while services are off.
                        ActivityHelper.showWithCheck(mAlertDialog);
                        return;
                    }
                }
            }
            // If services are off and the alert was already showing, neither branch acts, so the
            // alert stays up.
            if (ActivityHelper.isLocationServiceEnabled(mActivity)) {
                if (locationPermDialog != null && locationPermDialog.isShowing())
                    locationPermDialog.dismiss();
                if (mAlertDialog != null && mAlertDialog.isShowing())
                    mAlertDialog.dismiss();
            }
        }
    }
}
