/*
 * Thin wrapper over the greenrobot `EventBus` default instance, so every instance of this class
 * posts to and registers with the same bus.
 */
package com.dalmenia.betdroid_lib.eventbus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class ApplicationEventBus {

    /**
     * Receives posted `String` events only if this wrapper itself has been registered as a
     * subscriber.
     */
    @Subscribe
    public void onEvent(String event) {
        System.out.println("Event: " + event);
    }

    public void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void sendEventSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public void register(Object subscriber) {
        try {
            // Checking registration first keeps a second `register` call from throwing. Any
            // `EventBusException`, such as a subscriber with no subscriber methods, is ignored.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (EventBusException ex) {
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
    public void registerSticky(Object subscriber) {
        // Unlike `register`, there is no duplicate check here, so registering an already
        // registered subscriber throws.
        EventBus.getDefault().register(subscriber);
    }

    public <T> void removeStickyEvent(Class<T> eventType) {
        EventBus.getDefault().removeStickyEvent(eventType);
    }

    public void removeStickyEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }
}
