/*
 * Serves an in-memory list of alerts through the superclass's data-loading flow without fetching
 * anything. The list adapter is built once, on first request, and reused. A load request reports a
 * successful cached result at once. updateContentData replaces the type and alert list both here
 * and in any list adapter already built.
 */
package com.dalmenia.betdroid_lib.live_alerts.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.adapters.IReferencedItemsDataListAdapter;
import com.dalmenia.betdroid_lib.adapters.MyAlertsListAdapter;
import com.dalmenia.betdroid_lib.data.BwinDataListAdapter;
import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.data.info.ListItemsInfo;
import com.dalmenia.betdroid_lib.data.loadtask.PeriodicalDataLoadTask;
import com.dalmenia.betdroid_lib.live_alerts.MyAlert;
import com.dalmenia.betdroid_lib.live_alerts.MyAlertsComponent;

import java.util.List;

public class MyAlertsDataAdapter extends BwinDataListAdapter<ListItemsInfo<MyAlert>, MyAlert> {

    ///////////////////////////////////////////////////////////////////////////
    // Private members
    ///////////////////////////////////////////////////////////////////////////
    private final Context mContext;
    private final MyAlertsComponent.MyAlertsDelegate mAlertDelegate;
    /**
     * Non-final with mAlerts so that updateContentData can replace them and a list adapter built
     * later starts from the newest values.
     */
    private String mType;
    private final MyAlert mAlert;
    private List<MyAlert> mAlerts;
    private MyAlertsListAdapter mListAdapter;


    ///////////////////////////////////////////////////////////////////////////
    // Public constructors
    ///////////////////////////////////////////////////////////////////////////
    public MyAlertsDataAdapter(Context context, MyAlertsComponent.MyAlertsDelegate alertDelegate, String type, MyAlert alert, List<MyAlert> alerts) {
        mContext = context;
        mAlertDelegate = alertDelegate;
        mType = type;
        mAlert = alert;
        mAlerts = alerts;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Data load adapter methods
    ///////////////////////////////////////////////////////////////////////////
    @NonNull
    @Override
    public IReferencedItemsDataListAdapter createListAdapter(Context context) {
        // The context argument is ignored: the adapter is built from the constructor's context and
        // cached, so every call returns the same instance.
        if (mListAdapter == null) {
            mListAdapter = new MyAlertsListAdapter(mContext, mAlertDelegate, mType, mAlert, mAlerts);
        }
        return mListAdapter;
    }

    /**
     * Left empty because the data changes only through updateContentData, so there is no periodic
     * refresh to run.
     */
    @Override
    public void doStartUpdate() {
    }

    @Override
    public boolean containsFavourites() {
        return false;
    }

    /**
     * Requires createListAdapter to have run first, since mListAdapter stays null until then; the
     * rows are redrawn from the current data after the superclass handles the resume.
     */
    @Override
    public void onActivityResume(Activity activity, boolean clearCashedData) {
        super.onActivityResume(activity, clearCashedData);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * No request is made: the load ends immediately with a null Info and SUCCESS_CACHE, so
     * listeners see a completed load of the data already held.
     */
    @Override
    public void startLoad(Info info) {
        onEndContentLoad(null, PeriodicalDataLoadTask.RequestResult.SUCCESS_CACHE);
    }

    public void updateContentData(String type, List<MyAlert> alerts) {
        mType = type;
        mAlerts = alerts;

        // If the list adapter does not exist yet, only the fields change, and createListAdapter
        // picks them up when it builds it.
        if (mListAdapter != null) {
            mListAdapter.updateContentData(type, alerts);
        }
    }
}
