/*
 * Base carousel entry holding a type, name and icon, extended by the specialised items.
 * fillJsonObject writes the three fields under the interface keys, getJsonString wraps it, and the
 * JSON constructor reads the same keys back; subclasses add their own keys at both ends.
 * getContentDescription maps the type to a new description on each call and stamps it with the
 * item's fields.
 */
package com.dalmenia.betdroid_lib.carousel.item;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.content_description.ContentDescriptionType;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultCarouselItem implements CarouselItem {
    /**
     * Shared entry for the edit slot, named and iconed from its type's resources.
     */
    @NonNull
    public static final DefaultCarouselItem EDIT = new DefaultCarouselItem(CarouselType.EDIT);

    protected final CarouselType mType;
    protected final String mName;
    protected final String mIcon;

    /**
     * Looks the name up through the application's string resources using the type's name id, so
     * the application instance must already exist.
     */
    public DefaultCarouselItem(CarouselType type) {
        this(type, BetdroidApplication.instance().getString(type.mNameID), type.getIconCode());
    }

    public DefaultCarouselItem(CarouselType type, String name, String icon) {
        mType = type;
        mName = name;
        mIcon = icon;
    }

    /**
     * Throws JSONException when the type, name or icon key is missing; valueOf throws
     * IllegalArgumentException when the stored type name matches no constant.
     */
    public DefaultCarouselItem(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        mType = CarouselType.valueOf(jsonObject.getString(TYPE));
        mName = jsonObject.getString(NAME);
        mIcon = jsonObject.getString(ICON);
    }

    /**
     * Equality is by type alone, so two items of the same type with different names are equal; o
     * must be a CarouselItem or the cast throws ClassCastException.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && ((CarouselItem) o).getType() == mType;
    }

    /**
     * Hashes only the type, matching equals.
     */
    @Override
    public int hashCode() {
        return mType != null ? mType.hashCode() : 0;
    }

    public void fillJsonObject(JSONObject jsonObject) throws JSONException {
        // Stores the enum constant's name so valueOf in the JSON constructor can restore it.
        jsonObject.put(TYPE, mType.name());
        jsonObject.put(NAME, mName);
        jsonObject.put(ICON, mIcon);
    }

    @Override
    public ContentDescription getContentDescription() {
        ContentDescription contentDescription;
        // Each call returns a fresh description; a null type makes the switch throw
        // NullPointerException.
        switch (mType) {
            case LOBBY:
                contentDescription =  new ContentDescription(ContentDescriptionType.lobby_page);
                break;
            case SPORTS:
                ContentDescMS2BetSearch bsSpots = new ContentDescMS2BetSearch(ContentDescriptionType.az_sports);
                bsSpots.setBetSearchContentType(BetSearchContentType.AZSports);
                bsSpots.setClickType(BetSearchTypeClick.AZSpotrs);
                bsSpots.setUseSmartNavigation(false);
                contentDescription = bsSpots;
                break;
            case LIVE:
                // Live and today searches use the no-argument search description, unlike sports,
                // which passes an explicit type and turns smart navigation off.
                ContentDescMS2BetSearch bsLive = new ContentDescMS2BetSearch();
                bsLive.setBetSearchContentType(BetSearchContentType.Live);
                bsLive.setClickType(BetSearchTypeClick.Live);
                contentDescription = bsLive;
                break;
            case TODAY:
                ContentDescMS2BetSearch bsToday = new ContentDescMS2BetSearch();
                bsToday.setBetSearchContentType(BetSearchContentType.Today);
                bsToday.setClickType(BetSearchTypeClick.Today);
                contentDescription = bsToday;
                break;

            case PROMOTIONS:
                contentDescription = new ContentDescription(ContentDescriptionType.promotions);
                break;

            case CASINO:
            case LIVE_CASINO:
                contentDescription = new ContentDescription(ContentDescriptionType.casino);
                break;
            case FAVOURITES:
                contentDescription = new ContentDescription(ContentDescriptionType.favorites_list);
                break;

            case SEARCH:
                contentDescription = new ContentDescription(ContentDescriptionType.search_page);
                break;

            case BETSLIP:
                contentDescription = new ContentDescription(ContentDescriptionType.betslip);
                break;
            // Types with no case of their own pass the carousel type itself to the description.
            default:
                contentDescription = new ContentDescription(mType);
                break;
        }

        contentDescription.setCarouselType(mType);
        contentDescription.setItemName(mName);
        contentDescription.setItemFontIcon(mIcon);

        return contentDescription;
    }

    @Override
    public String getIcon() {
        return mIcon;
    }

    @Override
    public String getJsonString() {
        JSONObject jsonObj = new JSONObject();
        try {
            fillJsonObject(jsonObj);
        } catch (JSONException e) {
            // A failing serialisation yields null, which the interface marks as allowed.
            return null;
        }
        return jsonObj.toString();
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public CarouselType getType() {
        return mType;
    }
}
