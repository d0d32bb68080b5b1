package com.dalmenia.betdroid_lib.eventbus;

/**
 * Subscriber of push registration steps (GcmEvent), delivered on the main thread. Implementers
 * annotate the method with @Subscribe(threadMode = ThreadMode.MAIN) and register on the
 * ApplicationEventBus.
 */
public interface GcmEventListener {

    void onEventMainThread(GcmEvent event);
}
