package com.dalmenia.betdroid_lib.eventbus;

/**
 * Subscriber of list updates (ListUpdateEvent), delivered on the main thread. Implementers annotate
 * the method with @Subscribe(threadMode = ThreadMode.MAIN) and register on the ApplicationEventBus.
 */
public interface ListUpdateListener {

    void onEventMainThread(ListUpdateEvent event);
}
