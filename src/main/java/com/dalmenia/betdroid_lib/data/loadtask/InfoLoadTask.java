package com.dalmenia.betdroid_lib.data.loadtask;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.data.InfoDataFactory;
import com.dalmenia.betdroid_lib.data.background_job.IBackgroundJob;
import com.dalmenia.betdroid_lib.ui.HomeFragmentManager;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;

/**
 * Loads, once, the data of the page that a content description names (by the kind of data of its
 * page type), for the home screen's content stack to open it in the given direction.
 */
public abstract class InfoLoadTask extends PreloadTask {

    protected final HomeFragmentManager mComponent;
    protected final ContentDescription mContentDescription;
    protected final SlideDirection mDirection;
    /** The load job; set when the load runs. */
    protected IBackgroundJob mSearchTask;

    public InfoLoadTask(@NonNull Handler initiatorHandler, @NonNull PerformingTaskListener loadListener,
                        HomeFragmentManager component, ContentDescription contentDescription, SlideDirection direction) {
        super(initiatorHandler, loadListener);
        mComponent = component;
        mContentDescription = contentDescription;
        mDirection = direction;
    }

    @Override
    public void dataLoading() {
        mSearchTask = InfoDataFactory.newInstance(mContentDescription.type.infoType).getBackgroundJob();
        mSearchTask.setOnExecuteNanoseconds(System.nanoTime());
        mSearchTask.doUpdate();
    }
}
