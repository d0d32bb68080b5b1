package com.dalmenia.betdroid_lib.eventbus;

/**
 * Subscriber of Nevada flow events (NevadaEvent), delivered on the main thread. Implementers
 * annotate the method with @Subscribe(threadMode = ThreadMode.MAIN) and register on the
 * ApplicationEventBus.
 */
public interface NevadaEventListener {

    void onEventMainThread(NevadaEvent event);
}
