/*
 * Carousel entry of the slider-game type that also carries an integer game id. The id is written
 * after the base fields and read back by the JSON constructor, which throws JSONException if it is
 * absent.
 */
package com.dalmenia.betdroid_lib.carousel.item;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.carousel.CarouselType;

import org.json.JSONException;
import org.json.JSONObject;

public class SliderGameItem extends DefaultCarouselItem {
    private static final String JSON_GAME_ID = "slider_game_id";
    private final int mGameId;

    public SliderGameItem(int gameId, String name, String icon) {
        super(CarouselType.SLIDER_GAME, name, icon);
        mGameId = gameId;
    }

    public SliderGameItem(@NonNull String json) throws JSONException {
        super(json);
        JSONObject jsonObject = new JSONObject(json);
        mGameId = jsonObject.getInt(JSON_GAME_ID);
    }

    /**
     * Equality and hash depend only on the game id, so differences in name and icon are ignored.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SliderGameItem && ((SliderGameItem) o).getGameId() == mGameId;
    }

    @Override
    public int hashCode() {
        return mGameId;
    }

    public int getGameId() {
        return mGameId;
    }

    @Override
    public void fillJsonObject(JSONObject jsonObject) throws JSONException {
        super.fillJsonObject(jsonObject);
        jsonObject.put(JSON_GAME_ID, mGameId);
    }
}
