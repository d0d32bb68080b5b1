package com.dalmenia.betdroid_lib.search;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.common_lib.Logger2;

import org.json.JSONObject;

import java.util.HashMap;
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
            JSONObject json = new JSONObject(PosManager.instance().betSearch("Event", params));
            Event event = new Event();
            event.setId(json.getString("id"));
            event.setLive(json.optBoolean("live"));
            return event;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "event " + globalId + " not loaded", e);
            return null;
        }
    }
}
