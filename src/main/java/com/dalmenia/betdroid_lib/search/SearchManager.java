package com.dalmenia.betdroid_lib.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.data.info.EventsData;
import com.dalmenia.betdroid_lib.favourites.Favourite;
import com.dalmenia.betdroid_lib.pos.MarketTemplate;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.betdroid_lib.pos.ResponseError;
import com.dalmenia.common_lib.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bet-search client: the lists' events, through the POS bet-search calls.
 */
public class SearchManager {

    private static final String TAG = "SearchManager";
    private static final SearchManager INSTANCE = new SearchManager();

    public static SearchManager instance() {
        return INSTANCE;
    }

    /**
     * The event with its markets of one market group (live or pre-match search); null when the
     * search does not know it or cannot be reached.
     */
    @Nullable
    public Event getEventByIdWithMarketGroupFilter(String globalId, long marketGroupId, boolean isLive) {
        Map<String, String> params = new HashMap<>();
        params.put("id", globalId);
        params.put("marketGroupId", String.valueOf(marketGroupId));
        params.put("live", String.valueOf(isLive));
        try {
            return parseEvent(new JSONObject(PosManager.instance().betSearch("Event", params)));
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "event " + globalId + " not loaded", e);
            return null;
        }
    }

    /**
     * The events of the favourite's league with the markets of the market filter, and no market
     * templates; no events when the search cannot be reached.
     */
    @NonNull
    public EventsData getEventsForFavourite(Favourite favourite, int marketFilterId) {
        Map<String, String> params = new HashMap<>();
        params.put("sportId", String.valueOf(favourite.getSportID()));
        params.put("leagueId", String.valueOf(favourite.getLeagueID()));
        params.put("marketGroupId", String.valueOf(marketFilterId));
        List<Event> events = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(PosManager.instance().betSearch("Events", params)).getJSONArray("events");
            for (int i = 0; i < array.length(); i++) {
                events.add(parseEvent(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "events of favourite " + favourite.getName() + " not loaded", e);
        }
        return new EventsData(new HashMap<Integer, List<MarketTemplate>>(), events);
    }

    /**
     * All live events, grouped by sport, with their markets of the given market templates; the
     * answer carries no templates, so the map of templates by sport stays empty.
     */
    @NonNull
    public EventsData getMS2LiveEvents(int[] marketTemplateIds) throws ResponseError, JSONException {
        StringBuilder ids = new StringBuilder();
        for (int id : marketTemplateIds) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        Map<String, String> params = new HashMap<>();
        params.put("marketTemplateIds", ids.toString());
        JSONArray array = new JSONObject(PosManager.instance().betSearch("LiveEvents", params)).getJSONArray("events");
        List<Event> events = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            events.add(parseEvent(array.getJSONObject(i)));
        }
        return new EventsData(new HashMap<Integer, List<MarketTemplate>>(), events);
    }

    private static Event parseEvent(JSONObject json) throws JSONException {
        return new Event(json);
    }
}
