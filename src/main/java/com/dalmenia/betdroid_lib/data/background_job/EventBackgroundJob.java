/*
 * Loads a single event, limited to one market group and to live or non-live data, and wraps it in
 * an EventInfo for the BackgroundJob pipeline.
 */
package com.dalmenia.betdroid_lib.data.background_job;

import com.dalmenia.betdroid_lib.data.info.EventInfo;
import com.dalmenia.betdroid_lib.search.Event;
import com.dalmenia.betdroid_lib.search.SearchManager;
import com.dalmenia.common_lib.Logger2;

public class EventBackgroundJob extends BackgroundJob<EventInfo> {
    private final String eventGlobalId;
    private final long marketGroupId;

    private final boolean isLive;

    @Override
    public EventInfo requestData() {
        final Event eventData = SearchManager.instance().getEventByIdWithMarketGroupFilter(eventGlobalId, marketGroupId, isLive);
        Logger2.infoTag(Logger2.LogTag.BCA, "EventDataAdapter.requestData " + eventGlobalId + " marketID: " + marketGroupId);

        return new EventInfo(eventData);
    }

    public EventBackgroundJob(String globalId, long marketGroupId, boolean isLive) {
        this.eventGlobalId = globalId;
        this.marketGroupId = marketGroupId;
        this.isLive = isLive;
    }

    /**
     * Exposes the same filter id the request used, so callers can tell which market group this job
     * fetched.
     */
    public long getMarketGroupId() {
        return marketGroupId;
    }
}
