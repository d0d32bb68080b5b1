/*
 * Carousel entry for casino content that carries an extra value besides the type, name and icon.
 * fillJsonObject writes the value under its own key after the base fields, and the JSON
 * constructor reads it back, so an item round-trips through getJsonString. Both constructors build
 * a casino content description once from the item's fields and keep it.
 */
package com.dalmenia.betdroid_lib.carousel.item;

import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.content_description.ContentDescriptionType;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CasinoItem extends DefaultCarouselItem{

    private static final String JSON_ITEM_ID = "item_id_key";

    public final String mValue;

    private final ContentDescription mContentDescription;

    public CasinoItem(CarouselType type, String name, String icon, String value) {
        super(type, name, icon);
        mValue = value;

        mContentDescription = new ContentDescription(ContentDescriptionType.casino);
        mContentDescription.setCarouselType(type);
        mContentDescription.setItemName(name);
        mContentDescription.setItemFontIcon(icon);
    }

    public CasinoItem(String json) throws JSONException {
        super(json);
        JSONObject jsonObject = new JSONObject(json);
        // JSON without the item key gives an empty value instead of failing, so JSON holding only
        // the base fields still loads.
        if (jsonObject.has(JSON_ITEM_ID)) {
            mValue = jsonObject.getString(JSON_ITEM_ID);
        } else {
            mValue = "";
        }

        mContentDescription = new ContentDescription(ContentDescriptionType.casino);
        mContentDescription.setCarouselType(getType());
        mContentDescription.setItemName(getName());
        mContentDescription.setItemFontIcon(getIcon());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base check compares only the type, so the value, name, icon and content description
        // must then all match as well.
        if (!super.equals(o)) return false;

        CasinoItem that = (CasinoItem) o;

        if (!Objects.equals(mValue, that.mValue)) return false;
        if (!Objects.equals(mName, that.mName)) return false;
        if (!Objects.equals(mIcon, that.mIcon)) return false;
        return mContentDescription.equals(that.mContentDescription);

    }

    @Override
    public void fillJsonObject(JSONObject jsonObject) throws JSONException {
        super.fillJsonObject(jsonObject);
        jsonObject.put(JSON_ITEM_ID, mValue);
    }

    @Override
    public ContentDescription getContentDescription() {
        return mContentDescription;
    }

    /**
     * Hashes the value and content description; equal items share both, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        int result = mValue != null ? mValue.hashCode() : 0;
        result = 31 * result + mContentDescription.hashCode();
        return result;
    }
}
