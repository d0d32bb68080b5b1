/*
 * Entry activity for incoming deep links. onCreate takes the intent's data URI, asks
 * DeepLinkActionFactory for an action, and runs a WrapperAction at once before finishing. For any
 * other action, onResume hands it to DeepLinkActionAsyncTask, which finishes the activity when
 * done. When the action wants to wait for config and DataPreloader.isPreloadData() is true, the
 * task starts only after a one-shot broadcast receiver reports the first data preload. The action
 * field is cleared at the end of every onResume, so a later resume finishes the activity instead
 * of running the action again. onDestroy unregisters a receiver that is still waiting.
 */
package com.dalmenia.betdroid_lib.deeplinking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.data.DataPreloader;
import com.dalmenia.betdroid_lib.deeplinking.actions.DeepLinkAction;
import com.dalmenia.betdroid_lib.deeplinking.actions.DeepLinkActionAsyncTask;
import com.dalmenia.betdroid_lib.deeplinking.actions.DeepLinkActionFactory;
import com.dalmenia.betdroid_lib.deeplinking.actions.WrapperAction;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.common_lib.Logger2;

public class DeepLinkActionActivity extends Activity {

    public static final String PARAM_URL = "param_deep_link_action_activity_url";

    /**
     * Filled from the intent data in onCreate; it stays null when the activity was started without
     * data.
     */
    private Uri deepLinkActionUri;
    private DeepLinkAction deepLinkAction;
    /**
     * Non-null only while waiting for the first preload broadcast; onDestroy uses it to
     * unregister.
     */
    private BroadcastReceiver firstDataPreloadedReceiver;


    /**
     * Called from the preload receiver with the URI and action captured when it was registered,
     * because the activity's own deepLinkAction field has been reset by then.
     */
    public static void runDeepLinkAction(DeepLinkActionActivity activity, Uri uri, DeepLinkAction action) {
        activity.executeDeepLinkAction(uri, action);
    }

    private void executeDeepLinkAction(Uri uri, DeepLinkAction action) {
        Logger2.infoTag(Logger2.LogTag.Initialization, "DeepLinkActionActivity.executeDeepLinkAction  act="+this+" uri=" + uri + " action=" + action);
        // Each call creates a new task. The task finishes this activity in onPostExecute whether
        // or not the action succeeded.
        new DeepLinkActionAsyncTask(this, uri, action).execute();
    }

    /**
     * Returns the data of an ACTION_VIEW intent as a string. For any other intent, it returns the
     * lobby URL read from Prefs and passed through Utility.constructURL.
     */
    private String handleAppLink() {

        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
        Uri appLinkData = appLinkIntent.getData();
        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {

            return appLinkData.toString();

        } else {

            Context context = BetdroidApplication.instance();
            return Utility.constructURL(Prefs.getLobbyurl(context));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deeplink_activity);
        Logger2.error("applinks@@","rwrwrw");
        Logger2.infoTag(Logger2.LogTag.DeepLink, "DeepLinkActionActivity.onCreate param_url="+deepLinkActionUri);

        //  receiving data from intent deep link activity
        if (deepLinkActionUri == null) {
            // Only fills the URI when it is unset. getData may return null, in which case the
            // factory returns null and onResume finishes the activity.
            deepLinkActionUri = getIntent().getData();
        }

        // Color.parseColor throws IllegalArgumentException if a stored color string cannot be
        // parsed.
        ActivityHelper.setStatusBarColor(this,
                Color.parseColor(Prefs.getStatusTopColor(this)),
                Color.parseColor(Prefs.getStatusBottomColor(this)));
        Logger2.error("applinks@@","first"+deepLinkActionUri);
        Logger2.error("applinks@@","first-onemore");
        // The factory returns null only for a null URI or a URI without an authority. Every other
        // URI yields an action, with UnknownAction as the fallback.
        deepLinkAction = DeepLinkActionFactory.getInstance(deepLinkActionUri);
        Logger2.error("applinks@@","deepLinkAction-"+deepLinkAction);

        // Tracking runs before the WrapperAction branch, so links handled and finished right here
        // are still registered.
        WrapperAppsFlyerTracker.handleDeepLinkActivityOnCreate(DeepLinkActionActivity.this);

        TrackerHandler.getInstance().registerIntent(getIntent());

        // Calling finish() inside onCreate makes Android skip onStart and onResume. As a result, a
        // WrapperAction is never also run by the async task.
        if(deepLinkAction!=null && deepLinkAction instanceof WrapperAction){
            ((WrapperAction)deepLinkAction).runExternalDeeplink(this);
            Logger2.error("applinks@@","deepLinkAction-rr");

            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is only passed to the tracker. getIntent() still returns the original
        // intent, and no action runs for the new one.
        TrackerHandler.getInstance().registerIntent(intent);
    }

    @Override
    public void onPause() {

        Logger2.infoTag(Logger2.LogTag.Initialization, "DeepLinkActionActivity.onPause           activity="+this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null action means there was no usable URI, or a previous onResume already started the
        // action.
        if (deepLinkAction == null) {
            finish();
            return;
        }

        // Waiting happens only when the action asks for it and the preloader reports
        // isPreloadData() as true.
        if (deepLinkAction.waitConfigLoading() && DataPreloader.getInstance(this).isPreloadData()) {

            Logger2.infoTag(Logger2.LogTag.Initialization, "DeepLinkActionActivity.onResume wait...  activity="+this);

            // Wait until the first data preload has finished
            final Uri finalDeepLinkActionUri = deepLinkActionUri;
            final DeepLinkAction finalDeeplinkAction = deepLinkAction;
            DataPreloader.getInstance(this).registerReceiverFirstDataPreloaded(firstDataPreloadedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    Logger2.infoTag(Logger2.LogTag.Initialization, "DeepLinkActionActivity. onReceive...     activity="+DeepLinkActionActivity.this);

                    // The receiver unregisters itself, so it fires the action only once.
                    DataPreloader.getInstance(context).unregisterReceiverDataPreloaded(this);
                    firstDataPreloadedReceiver = null;
                    runDeepLinkAction(DeepLinkActionActivity.this, finalDeepLinkActionUri, finalDeeplinkAction);
                }
            });

        } else {

            Logger2.infoTag(Logger2.LogTag.Initialization, "DeepLinkActionActivity.onResume          activity="+this);

            // Without the wait condition, the action starts immediately on this resume.
            executeDeepLinkAction(deepLinkActionUri, deepLinkAction);
        }

        //Reset deeplink after executing
        deepLinkAction = null;
    }

    @Override
    protected void onDestroy() {
        // If the activity is destroyed before the preload finishes, the receiver is removed so the
        // broadcast can no longer run the action on a dead activity.
        if (firstDataPreloadedReceiver != null) {
            DataPreloader.getInstance(this).unregisterReceiverDataPreloaded(firstDataPreloadedReceiver);
            firstDataPreloadedReceiver = null;
        }
        super.onDestroy();
    }

}
