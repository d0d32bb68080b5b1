package com.dalmenia.betdroid_lib.carousel.item;

import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.ContentDescTournament;
import com.dalmenia.betdroid_lib.pos.tournament.TournamentData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tournament entry identified by its tournament key; only the key, not the tournament data, goes
 * into JSON (the data's name is the item's name).
 */
public class TournamentCarouselItem extends DefaultCarouselItem {
    private static final String JSON_TOURNAMENT_KEY = "tournament_key";

    private TournamentData mTournamentData;
    private final String mTournamentKey;

    public TournamentCarouselItem(TournamentData data) {
        // The icon code is the same for every tournament and is not taken from the data.
        super(CarouselType.TOURNAMENT, data.getName(), "\uE999");
        mTournamentData = data;
        mTournamentKey = data.getTournamentKey();
    }

    @Override
    public ContentDescTournament getContentDescription() {
        return new ContentDescTournament(mTournamentData);
    }

    public TournamentCarouselItem(String json) throws JSONException {
        super(json);
        JSONObject jsonObject = new JSONObject(json);
        // Items restored from JSON rebuild the tournament data from the key and the item's name,
        // which is the tournament's name.
        mTournamentKey = jsonObject.getString(JSON_TOURNAMENT_KEY);
        JsonObject data = new JsonObject();
        data.addProperty("tournamentKey", mTournamentKey);
        data.addProperty("name", mName);
        mTournamentData = new Gson().fromJson(data, TournamentData.class);
    }

    @Override
    public boolean equals(Object o) {
        // Two items match when their tournament keys are equal.
        return o instanceof TournamentCarouselItem && ((TournamentCarouselItem) o).getTournamentKey().equals(mTournamentKey);
    }

    public String getTournamentKey() {
        return mTournamentKey;
    }

    public String getTournamentName() {
        return mTournamentData.getName();
    }

    @Override
    public void fillJsonObject(JSONObject jsonObject) throws JSONException {
        super.fillJsonObject(jsonObject);
        jsonObject.put(JSON_TOURNAMENT_KEY, mTournamentKey);
    }
}
