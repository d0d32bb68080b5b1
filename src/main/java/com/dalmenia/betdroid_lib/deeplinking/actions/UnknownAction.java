package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * Action for a deep link the app does not know or that is not valid: the app is just opened on
 * its home screen.
 */
public class UnknownAction implements DeepLinkAction {

    @Override
    public boolean isValidActionUri() {
        return false;
    }

    @Override
    public void doInBackground() {
        // Nothing to load.
    }

    /**
     * Opening the home screen needs no preloaded data.
     */
    @Override
    public boolean waitConfigLoading() {
        return false;
    }

    @Override
    public void runExternalDeeplink(Activity activity) {
        activity.startActivity(new Intent(activity, AppHelper.getInstance().getHomeActivityClass()));
    }

    /**
     * The home screen is already shown.
     */
    @Override
    public void runInternalDeeplink(HomeActivity activity) {
    }

    @NonNull
    @Override
    public String toString() {
        return "UnknownAction";
    }
}
