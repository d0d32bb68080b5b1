package com.dalmenia.betdroid_lib.search;

import com.dalmenia.betdroid_lib.pos.MarketTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of the live list: a sport's live events (or the highlights or video events), with their
 * regions and leagues, the list of all live sports and the highlighted events.
 */
public class LiveData {

    private Long id;
    private String name;
    private Sport sport;
    private List<Sport> sports = new ArrayList<>();
    private List<Event> events = new ArrayList<>();
    private List<Event> highlightsEvents = new ArrayList<>();
    private final List<Region> regions = new ArrayList<>();
    private final List<League> leagues = new ArrayList<>();
    private Map<Integer, List<MarketTemplate>> marketTemplates;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Sport getSport() {
        return sport;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public List<Sport> getSports() {
        return sports;
    }

    public void setSports(List<Sport> sports) {
        this.sports = sports;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public int getNumberOfEvents() {
        return events.size();
    }

    public List<Event> getHighlightsEvents() {
        return highlightsEvents;
    }

    public void setHighlightsEvents(List<Event> highlightsEvents) {
        this.highlightsEvents = highlightsEvents;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public boolean hasRegion(Long regionId) {
        for (Region region : regions) {
            if (region.getId() != null && region.getId().equals(regionId)) {
                return true;
            }
        }
        return false;
    }

    public List<League> getLeagues() {
        return leagues;
    }

    public Map<Integer, List<MarketTemplate>> getMarketTemplates() {
        return marketTemplates;
    }

    public void setMarketTemplates(Map<Integer, List<MarketTemplate>> marketTemplates) {
        this.marketTemplates = marketTemplates;
    }
}
