/*
 * Builds the live page from the live events for the chosen market templates. It splits them into
 * one LiveData group per consecutive run of a sport, with its regions and leagues, then adds a
 * Highlights group at the front and a Videos group at the end. Every group shares the same sport
 * list and ranked highlight list, and all groups get the full market template map from the
 * response.
 */
package com.dalmenia.betdroid_lib.data.background_job;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.BwinConstants;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.data.info.EventsData;
import com.dalmenia.betdroid_lib.data.info.LiveInfo;
import com.dalmenia.betdroid_lib.search.Event;
import com.dalmenia.betdroid_lib.search.League;
import com.dalmenia.betdroid_lib.search.LiveData;
import com.dalmenia.betdroid_lib.search.Region;
import com.dalmenia.betdroid_lib.search.SearchManager;
import com.dalmenia.betdroid_lib.search.Sport;
import com.dalmenia.betdroid_lib.search.Tournament;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveBackgroundJob extends BackgroundJob<LiveInfo> {

    private int[] mMarketTemplateIds;

    @Override
    public LiveInfo requestData() throws Exception {

        final EventsData eventsData = SearchManager.instance().getMS2LiveEvents(mMarketTemplateIds);

        //grouping data and prepare for present it
        List<LiveData> liveDataList = parseLiveEventData(eventsData);
        // This runs after parsing because the highlight and video pages are built from the sport
        // groups and their shared highlight list.
        addAdditinalPages(liveDataList);

        for (LiveData liveData : liveDataList) {
            liveData.setMarketTemplates(eventsData.getMarketTemplates());
        }

        return new LiveInfo(liveDataList);
    }

    public LiveBackgroundJob(int[] templateIds) {
        mMarketTemplateIds = templateIds;
    }

    private void addAdditinalPages(@NonNull List<LiveData> liveDataList) {

        // No sport groups means no events, so neither extra page is added.
        if (liveDataList.isEmpty()) {
            return;
        }

        // Add Highlights group

        final LiveData highlights = new LiveData();
        highlights.setId(BwinConstants.LIVE_PAGE_HIGHLIGHTS_GROUP_ID);
        highlights.setName(BetdroidApplication.instance().getString(R.string.string_empty));
        // Any group would do, since parseLiveEventData gives every group the same highlight list.
        // sortBySports keeps the rank order within each sport.
        highlights.setEvents(sortBySports(liveDataList.get(0).getHighlightsEvents()));
        highlights.setSports(liveDataList.get(0).getSports());
        League league = null;
        for (Event e : highlights.getEvents()) {
            // The returned league is fed back in, so consecutive highlight events of the same
            // league share one League entry.
            league = addLeagueToLiveData(highlights, league, e, false);
        }

        // Add Videos group

        final LiveData video = new LiveData();
        video.setId(BwinConstants.LIVE_PAGE_VIDEO_GROUP_ID);
        video.setName(BetdroidApplication.instance().getString(R.string.string_empty));

        List<Event> videoEvents = new ArrayList<>();
        // Video events are collected before the Highlights group is inserted at index 0, so
        // highlight events are not counted twice.
        for (LiveData ld : liveDataList) {

            for (Event e : ld.getEvents()) {
                if (!e.isVideoAvailable()) {
                    continue;
                }

                // The copy carries the autoplay flag, leaving the event object held by its sport
                // group untouched.
                Event eventCopy = new Event(e);
                eventCopy.setVideoStartPlayAutomatically(true);

                videoEvents.add(eventCopy);
            }

        }

        video.setEvents(videoEvents);
        for (Event e : videoEvents) {
            // Passing null as the current league makes each video event get its own League entry
            // with a count of one.
            addLeagueToLiveData(video, null, e, false);
        }


        // Each extra page is added only when it has events, with Highlights first, Videos last and
        // the sport groups in between.
        if (!highlights.getEvents().isEmpty()) {
            liveDataList.add(0, highlights);
        }

        if (!videoEvents.isEmpty()) {
            liveDataList.add(video);
        }


    }

    @NonNull
    private League addLeagueToLiveData(LiveData liveData, League league, Event event, boolean firstEventOfSuport) {
        // A new League starts when there is no current one, when the event's league differs from
        // it, or when a sport group begins; otherwise the current one is counted up. Leagues are
        // therefore runs of consecutive events, so L1, L1, L2, L1 gives entries L1 with 2, L2 with
        // 1 and L1 with 1.
        if (league == null || !event.getLeagueId().equals(league.getId()) || firstEventOfSuport) {
            league = new League();
            league.setName(event.getLeagueName());
            league.setId(event.getLeagueId());
            league.setGroupId(event.getLeagueGroupId());
            league.setRegionId(event.getReagionId());
            league.setRegionName(event.getRegionName());
            league.setSportId(event.getSportId());
            league.setSportName(event.getSportName());
            league.setNumberOfEvents(1);
            if (event.isPlayable()) {
                league.setPlayableCount(league.getPlayableCount() + 1);
            }
            liveData.getLeagues().add(league);
        } else {
            league.setNumberOfEvents(league.getNumberOfEvents() + 1);
            if (event.isPlayable()) {
                league.setPlayableCount(league.getPlayableCount() + 1);
            }
        }

        return league;
    }

    @NonNull
    private Region addRegionFromEventToLiveData(LiveData liveData, Sport sport, Region region, Event event, boolean firstEventOfSuport) {
        // Unlike leagues, regions are merged by id within a group. An existing id is looked up in
        // the group's list and counted up, so R1, R2, R1 gives R1 with 2 and R2 with 1.
        if (region == null || !liveData.hasRegion(event.getReagionId()) || firstEventOfSuport) {
            region = new Region(sport);
            region.setId(event.getReagionId());
            region.setName(event.getRegionName());
            region.setCodeName(event.getRegionCodeName());
            region.setEventsCount(1);
            liveData.getRegions().add(region);

        } else {
            final Long regionId = event.getReagionId();
            for (Region r : liveData.getRegions()) {
                if (regionId.equals(r.getId())) {
                    region = r;
                }
            }
            region.setEventsCount(region.getEventsCount() + 1);
        }

        return region;
    }

    @NonNull
    private Region addRegionFromTournamentToLiveData(LiveData liveData, Sport sport, Region region, Event event, boolean firstEventOfSuport) {

        Tournament tournament = event.getTournament();

        if (region == null || !liveData.hasRegion((long) tournament.getId()) || firstEventOfSuport) {
            region = new Region(sport);
            region.setName(tournament.getName());
            region.setCodeName(tournament.getName());
            region.setId((long) tournament.getId());
            region.setEventsCount(1);
            liveData.getRegions().add(region);

        } else {
            region.setEventsCount(region.getEventsCount() + 1);
        }
        return region;
    }

    @NonNull
    private Region addRegionToLiveData(LiveData liveData, Sport sport, Region region, @NonNull Event event, boolean firstEventOfSuport) {
        // Regions on the live page always come from the event's own region data.
        return addRegionFromEventToLiveData(liveData, sport, region, event, firstEventOfSuport);
    }

    private List<LiveData> parseLiveEventData(EventsData liveEventData) {
        List<Event> eventList = liveEventData.getEvents();
        List<LiveData> liveDataList = new ArrayList<LiveData>();
        List<Sport> sportList = new ArrayList<Sport>();
        List<Event> highlightsList = new ArrayList<Event>();

        LiveData liveData = null;
        Sport sport = null;
        Region region = null;
        League league = null;

        for (Event e : eventList) {
            // A new sport group starts whenever the sport id differs from the previous event's. A
            // sport that reappears later, as in A, A, B, A, therefore gets a second group.
            if (liveData != null && e.getSportId().equals(sport.getId())) {

                liveData.getEvents().add(e);
                region = addRegionToLiveData(liveData, sport, region, e, false);
                league = addLeagueToLiveData(liveData, league, e, false);
                sport.setNumEvents(sport.getNumEvents() + 1);

            } else {
                liveData = new LiveData();
                // The Sport starts at one for this event and is counted up for each following
                // event of the same run.
                sport = new Sport(e.getSportId(), e.getSportName(), 1);
                sportList.add(sport);
                liveData.setSport(sport);
                liveData.setId(e.getSportId());
                liveData.setName(e.getSportName());
                liveData.getEvents().add(e);
                // Passing true forces a fresh region and league, so nothing carries over from the
                // previous sport's group.
                region = addRegionToLiveData(liveData, sport, region, e, true);
                league = addLeagueToLiveData(liveData, league, e, true);
                liveDataList.add(liveData);
            }

            // Only events with a rank of zero or more are highlights.
            if (e.getHighlightsRank() >= 0) {
                highlightsList.add(e);
            }
        }

        Collections.sort(highlightsList, new Comparator<Event>() {
            @Override
            public int compare(Event event1, Event event2) {
                // The order is ascending by rank, so rank 0 comes first.
                return event1.getHighlightsRank() - event2.getHighlightsRank();
            }
        });

        for (LiveData ld : liveDataList) {
            // The same sportList and highlightsList objects are shared by every group, so a change
            // made through one group shows in all of them.
            ld.setSports(sportList);
            ld.setHighlightsEvents(highlightsList);

            if (!ld.getId().equals(BwinConstants.LIVE_PAGE_HIGHLIGHTS_GROUP_ID)) {
                // add "ALL" region
                if (ld.getRegions().size() > 1) {
                    final Region allRegion = new Region(ld.getSport());
                    allRegion.setName(BetdroidApplication.instance().getString(R.string.string_empty).toUpperCase());
                    allRegion.setCodeName(BetdroidApplication.instance().getString(R.string.string_empty).toUpperCase());
                    allRegion.setEventsCount(ld.getNumberOfEvents());
                    allRegion.setId(BwinConstants.LIVE_REGION_ALL);

                    ld.getRegions().add(0, allRegion);
                }
            }
        }

        return liveDataList;
    }

    /**
     * Groups events by sport, in order of each sport's first appearance, while keeping their order
     * within a sport; A1, B1, A2 becomes A1, A2, B1.
     */
    private List<Event> sortBySports(List<Event> events) {
        final List<Event> sorted = new ArrayList<>();
        final Map<Integer, List<Event>> validMap = new LinkedHashMap<>();
        for (Event event : events) {
            final int id = event.getSportId().intValue();
            List<Event> eventPerSport = validMap.get(id);
            if (null == eventPerSport) {
                eventPerSport = new ArrayList<>();
                validMap.put(id, eventPerSport);
            }
            eventPerSport.add(event);
        }

        for (Map.Entry<Integer, List<Event>> entry : validMap.entrySet()) {
            final List<Event> value = entry.getValue();
            sorted.addAll(value);
        }


        return sorted;
    }


}
