/*
 * Holds a list of events together with market templates grouped under integer ids. Both are plain
 * mutable fields, set through the constructor or the setters.
 */
package com.dalmenia.betdroid_lib.data.info;

import com.dalmenia.betdroid_lib.pos.MarketTemplate;
import com.dalmenia.betdroid_lib.search.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventsData {
    private Map<Integer, List<MarketTemplate>> marketTemplates;
    private List<Event> events;

    public EventsData() {
    }

    public Map<Integer, List<MarketTemplate>> getMarketTemplates() {
        return marketTemplates;
    }

    public EventsData(Map<Integer, List<MarketTemplate>> marketTemplates, List<Event> events) {
        this.marketTemplates = marketTemplates;
        this.events = events;
    }

    /**
     * Returns the templates stored under the given id, or a new empty list when none are stored,
     * so callers can iterate without a null check. The map itself must already be set, because it
     * is read directly.
     */
    public List<MarketTemplate> getMarketTemplates(int marketTemplateId) {
        List<MarketTemplate> marketTemplateList = marketTemplates.get(marketTemplateId);

        return marketTemplateList == null ? new ArrayList<>() : marketTemplateList;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public void setMarketTemplates(Map<Integer, List<MarketTemplate>> marketTemplates) {
        this.marketTemplates = marketTemplates;
    }
}
