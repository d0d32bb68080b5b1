package com.dalmenia.betdroid_lib.data;

import android.app.Activity;
import android.content.Context;

import com.dalmenia.betdroid_lib.adapters.IReferencedItemsDataListAdapter;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;

import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.data.loadtask.PeriodicalDataLoadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the data of a page for its screen and tells its listeners when a load starts and ends.
 * Data loaded before serves a new load while it is not expired.
 */
public abstract class BwinDataAdapter<I extends Info> {

    private final List<IBwinDataLoadListener> mListeners = new ArrayList<>();
    protected Activity mActivity;
    private I mInfo;
    private ContentDescription mContentDescription;
    /** The task that reloads the data periodically, where the adapter runs one. */
    protected PeriodicalDataLoadTask<I> mUpdateTask;

    /** Starts fetching fresh data; the fetch ends in onEndContentLoad. */
    public abstract void doStartUpdate();

    /** Whether the data shows the user's favourites. */
    public abstract boolean containsFavourites();

    /** The list adapter that shows the data. */
    public abstract IReferencedItemsDataListAdapter<?> getListAdapter(Context context);

    /** The page whose data this is; its cached data is kept under it. */
    public ContentDescription getContentDescription() {
        return mContentDescription;
    }

    public void setContentDescription(ContentDescription contentDescription) {
        mContentDescription = contentDescription;
    }

    /** Hands the listeners the data at hand (held, else cached for the page), without fetching. */
    public void init() {
        Info info = mInfo != null ? mInfo : DataCache.get(mContentDescription);
        if (info != null) {
            onEndContentLoad((I) info, PeriodicalDataLoadTask.RequestResult.SUCCESS_CACHE);
        }
    }

    /** Drops the held data and fetches it again. */
    public void refresh() {
        mInfo = null;
        startLoad();
    }

    public void cancelUpdateTask() {
        if (mUpdateTask != null) {
            mUpdateTask.stop();
        }
    }

    public void addDataLoadListener(IBwinDataLoadListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDataLoadListener(IBwinDataLoadListener listener) {
        mListeners.remove(listener);
    }

    /** The screen is back; with clearCashedData the data loaded before is dropped. */
    public void onActivityResume(Activity activity, boolean clearCashedData) {
        mActivity = activity;
        if (clearCashedData) {
            mInfo = null;
        }
    }

    public void onActivityPause() {
        mActivity = null;
    }

    public void startLoad() {
        for (IBwinDataLoadListener listener : new ArrayList<>(mListeners)) {
            listener.onStartContentLoad();
        }
        startLoad(mInfo);
    }

    /** Serves the given data if it is still fresh, else fetches. */
    public void startLoad(Info info) {
        if (info != null && !info.isExpired()) {
            onEndContentLoad((I) info, PeriodicalDataLoadTask.RequestResult.SUCCESS_CACHE);
        } else {
            doStartUpdate();
        }
    }

    public void onEndContentLoad(I info, PeriodicalDataLoadTask.RequestResult requestResult) {
        if (info != null) {
            mInfo = info;
        }
        for (IBwinDataLoadListener listener : new ArrayList<>(mListeners)) {
            listener.onEndContentLoad(info, requestResult);
        }
    }
}
