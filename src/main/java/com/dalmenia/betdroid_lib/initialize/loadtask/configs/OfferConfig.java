package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * Home page offer sizes. Defaults match the parser's defaults: 10 upcoming events per sport, 4
 * highlights, 5 live highlights per sport, 4 live sports and 4 upcoming sports.
 */
public class OfferConfig {

    private volatile int homePageUpcomingEventsPerSport = 10;
    private volatile int homePageHighlightsEventCount = 4;
    private volatile int homePageLiveHighlightsEventsPerSport = 5;
    private volatile int homePageLiveHighlightsSportCount = 4;
    private volatile int homePageUpcomingSportCount = 4;

    public void setHomePageUpcomingEventsPerSport(int homePageUpcomingEventsPerSport) {
        this.homePageUpcomingEventsPerSport = homePageUpcomingEventsPerSport;
    }

    public void setHomePageHighlightsEventCount(int homePageHighlightsEventCount) {
        this.homePageHighlightsEventCount = homePageHighlightsEventCount;
    }

    public void setHomePageLiveHighlightsEventsPerSport(int homePageLiveHighlightsEventsPerSport) {
        this.homePageLiveHighlightsEventsPerSport = homePageLiveHighlightsEventsPerSport;
    }

    public void setHomePageLiveHighlightsSportCount(int homePageLiveHighlightsSportCount) {
        this.homePageLiveHighlightsSportCount = homePageLiveHighlightsSportCount;
    }

    public void setHomePageUpcomingSportCount(int homePageUpcomingSportCount) {
        this.homePageUpcomingSportCount = homePageUpcomingSportCount;
    }
}
