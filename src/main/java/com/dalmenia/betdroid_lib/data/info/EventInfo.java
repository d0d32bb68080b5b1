/*
 * Wraps a single search event as an Info result, and flags whether the event carries only partial
 * data.
 */
package com.dalmenia.betdroid_lib.data.info;

import com.dalmenia.betdroid_lib.search.Event;

public class EventInfo extends Info {
    private final Event event;
    public final boolean isPartialData;

    public EventInfo( Event event, boolean isPartialData ) {
        this.event = event;
        this.isPartialData = isPartialData;
    }
    public EventInfo( Event event) {
        this.event = event;
        // With the single-argument form, the event is treated as complete data.
        isPartialData = false;
    }

    public Event getEvent() {
        return event;
    }
}
