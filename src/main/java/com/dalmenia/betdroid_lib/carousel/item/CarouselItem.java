/*
 * Contract for an entry in the carousel: its type, display name and icon, a content description
 * built from them, and a JSON form that may be null.
 */
package com.dalmenia.betdroid_lib.carousel.item;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;

public interface CarouselItem {
    String TYPE = "type";
    String NAME = "name";
    String ICON = "icon";
    @SuppressWarnings("unused")
    String UNICODE = "unicode";

    ContentDescription getContentDescription();

    String getIcon();

    @Nullable
    String getJsonString();

    String getName();

    CarouselType getType();
}
