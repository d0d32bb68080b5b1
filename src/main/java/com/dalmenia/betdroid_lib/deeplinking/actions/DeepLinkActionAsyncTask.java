/*
 * Runs a deep link action's background work through AsyncTaskCoroutine, then starts the action
 * against the activity and finishes the activity in every case. A URI that fails validation is
 * replaced by UnknownAction before its work runs.
 */
package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.dalmenia.common_lib.AsyncTaskCoroutine;

public class DeepLinkActionAsyncTask extends AsyncTaskCoroutine<Void, Void> {

    /**
     * Volatile because these fields are written in doInBackground and read in onPostExecute.
     */
    private volatile boolean mExceptionWasOcccured;
    private volatile DeepLinkAction mDeepLinkAction;
    private final Activity mActivity;
    private final Uri mDeepLinkActionUri;

    @Override
    public Void doInBackground(Void... params) {
        try {
            // The invalid action is swapped out, so both the background work and
            // runExternalDeeplink run on UnknownAction instead.
            if (!mDeepLinkAction.isValidActionUri()) {
                mDeepLinkAction = DeepLinkActionFactory.invalidActionMock();  //use default unknown action
            }
            mDeepLinkAction.doInBackground();
        } catch (Exception e) {
            Log.e("DeepLinkActionAsyncTask", "Deep link action failed: " + mDeepLinkActionUri, e);
            mExceptionWasOcccured = true;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void v) {

        if(!mExceptionWasOcccured) {
            mDeepLinkAction.runExternalDeeplink(mActivity);
            // Passing (0, 0) turns off the transition animation for the activity switch.
            mActivity.overridePendingTransition(0, 0);
        }
        mActivity.finish();
    }

    public DeepLinkActionAsyncTask(final Activity mActivity, final Uri mDeepLinkActionUri, final DeepLinkAction mDeepLinkAction) {
        this.mActivity = mActivity;
        this.mDeepLinkActionUri = mDeepLinkActionUri;
        this.mDeepLinkAction = mDeepLinkAction;

    }
}
