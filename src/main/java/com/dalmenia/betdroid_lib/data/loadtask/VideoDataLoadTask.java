/*
 * Fetches video data for one event when run, and delivers the result through the application
 * handler.
 */
package com.dalmenia.betdroid_lib.data.loadtask;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.pos.NotLoggedInException;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.betdroid_lib.pos.VideoData;
import com.dalmenia.betdroid_lib.search.Event;

public class VideoDataLoadTask
    implements
    Runnable
{
    public interface OnFinishLoadListener{
        void onFinishLoad(VideoData data);
    }
    protected OnFinishLoadListener mFinishListener;
    private final Event mEvent;
    public VideoDataLoadTask(OnFinishLoadListener listener, Event event) {
        mFinishListener = listener;
        mEvent = event;
    }

    @Override
    public void run() {
        try {
            // The fetch runs on whichever thread calls run(); only the listener call is posted to
            // the handler.
            final VideoData videoData = PosManager.instance().getVideoData(mEvent);
            BetdroidApplication.instance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mFinishListener.onFinishLoad(videoData);
                }
            });
        } catch (NotLoggedInException e) {
            BetdroidApplication.instance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mFinishListener.onFinishLoad(null);
                }
            });
        } catch (Exception e) {
            BetdroidApplication.instance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mFinishListener.onFinishLoad(null);
                }
            });
        }
    }
}
