package com.dalmenia.betdroid_lib.eventbus;

/**
 * Subscriber of video start, stop and full-screen events (VideoEvent), delivered on the main
 * thread. Implementers annotate the method with @Subscribe(threadMode = ThreadMode.MAIN) and
 * register on the ApplicationEventBus.
 */
public interface VideoEventListener {

    void onEventMainThread(VideoEvent event);
}
