/*
 * Keeps a single process-wide slot of events for one league id; put replaces both the id and the
 * list.
 */
package com.dalmenia.betdroid_lib.live_alerts;

import com.dalmenia.betdroid_lib.search.Event;

import java.util.List;

public class LiveAlertsCache
{
    private Long mleagueId;
    private List<Event> mEvents;
    
    private static final LiveAlertsCache instance = new LiveAlertsCache();
    
    private LiveAlertsCache() {
    }

    public static LiveAlertsCache instance() {
        return instance;
    }

    /**
     * Returns null when nothing is stored, when the stored id is null, or when the id differs; ids
     * are compared by value through Long.equals.
     */
    public List<Event> get(Long leagueId) {
        if (mleagueId == null)
            return null;
        if (mleagueId.equals(leagueId)) {
            return mEvents;
        }

        return null;
    }

    public void put(Long leagueId, List<Event> events) {
        mleagueId = leagueId;
        mEvents   = events;
    }
}
