package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * Receives the runtime-permission results of its activity and records the outcome of each
 * permission in the log.
 */
public class PermissionsController {

    private final Activity mActivity;

    public PermissionsController(@NonNull Activity activity) {
        mActivity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Logger.i(Logger.Type.Permission, mActivity.getClass().getSimpleName() + " request " + requestCode
                    + ": " + permissions[i] + (granted ? " granted" : " denied"));
        }
    }
}
