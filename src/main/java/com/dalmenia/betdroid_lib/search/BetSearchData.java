package com.dalmenia.betdroid_lib.search;

import com.dalmenia.betdroid_lib.pos.MarketTemplate;

import java.util.List;
import java.util.Map;

/**
 * The events of a bet-search list and the market templates by sport id, kept with the list so it
 * can be rebuilt without a new request.
 */
public class BetSearchData {

    private List<Event> events;
    private Map<Integer, List<MarketTemplate>> marketTemplates;

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public Map<Integer, List<MarketTemplate>> getMarketTemplates() {
        return marketTemplates;
    }

    public void setMarketTemplates(Map<Integer, List<MarketTemplate>> marketTemplates) {
        this.marketTemplates = marketTemplates;
    }
}
