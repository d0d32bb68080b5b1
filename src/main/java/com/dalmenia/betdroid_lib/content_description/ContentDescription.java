package com.dalmenia.betdroid_lib.content_description;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.pos.MarketTemplate;

import java.util.List;

/**
 * Describes a content page to open: its kind, the carousel entry it was opened from (with the
 * entry's name and font icon), and how it takes part in navigation. Pages are passed between
 * screens as parcels, and their loaded data is cached under {@link #getContentDescriptionStableId()}.
 */
public class ContentDescription implements Parcelable, Cloneable {

    @NonNull
    public final ContentDescriptionType type;

    /** Carousel entry the page belongs to; null when it was not opened from the carousel. */
    @Nullable
    private CarouselType carouselType;
    @Nullable
    private String itemName;
    @Nullable
    private String itemFontIcon;
    /** Whether opening this page may jump straight to a deeper page (on by default). */
    private boolean useSmartNavigation = true;
    /** Whether this page starts a complete breadcrumb of its own, replacing the current one. */
    private boolean fullBreadcrumb;
    @Nullable
    private List<MarketTemplate> selectedMarketTemplates;
    /** Whether the page's content has a live event. */
    private boolean hasLiveEvent;
    /** A second cache key the next loaded data is also stored under; null when none. */
    @Nullable
    private String dubleStableId;

    public ContentDescription(@NonNull ContentDescriptionType type) {
        this.type = type;
    }

    /**
     * A page for a carousel entry that has no page kind of its own: the kind is the one the entry
     * opens (the lobby for entries that open no page, such as EDIT and SLIDER_GAME).
     */
    public ContentDescription(@NonNull CarouselType carouselType) {
        this(typeOf(carouselType));
        this.carouselType = carouselType;
    }

    protected ContentDescription(@NonNull Parcel in) {
        type = ContentDescriptionType.valueOf(in.readString());
        String carousel = in.readString();
        carouselType = carousel != null ? CarouselType.valueOf(carousel) : null;
        itemName = in.readString();
        itemFontIcon = in.readString();
        useSmartNavigation = in.readInt() != 0;
        fullBreadcrumb = in.readInt() != 0;
        dubleStableId = in.readString();
        hasLiveEvent = in.readInt() != 0;
    }

    @NonNull
    private static ContentDescriptionType typeOf(@NonNull CarouselType carouselType) {
        switch (carouselType) {
            case SPORTS:
                return ContentDescriptionType.az_sports;
            case TOP_SPORT:
            case LIVE:
            case TODAY:
                return ContentDescriptionType.bet_search_common;
            case TOURNAMENT:
                return ContentDescriptionType.special_tournament_page;
            case PROMOTIONS:
                return ContentDescriptionType.promotions;
            case CASINO:
            case LIVE_CASINO:
                return ContentDescriptionType.casino;
            case FAVOURITES:
                return ContentDescriptionType.favorites_list;
            case SEARCH:
                return ContentDescriptionType.search_page;
            case BETSLIP:
                return ContentDescriptionType.betslip;
            default:
                return ContentDescriptionType.lobby_page;
        }
    }

    /**
     * The two trails one after the other, as a new array.
     */
    @NonNull
    public static ContentDescription[] getConcatenatedArray(@NonNull ContentDescription[] first, @NonNull ContentDescription[] second) {
        ContentDescription[] result = new ContentDescription[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Key of this page's data in the cache: the page kind, marked when smart navigation is off,
     * because the page then shows its full content instead of jumping on. Pages of one kind that
     * show different content (a tournament's, a favourite's) add what tells them apart.
     */
    @NonNull
    public String getContentDescriptionStableId() {
        return useSmartNavigation ? type.name() : type.name() + "_full";
    }

    public boolean hasDubleStableId() {
        return dubleStableId != null;
    }

    @Nullable
    public String getDubleStableId() {
        return dubleStableId;
    }

    public void setDubleStableId(@Nullable String dubleStableId) {
        this.dubleStableId = dubleStableId;
    }

    @Nullable
    public CarouselType getCarouselType() {
        return carouselType;
    }

    public void setCarouselType(@Nullable CarouselType carouselType) {
        this.carouselType = carouselType;
    }

    @Nullable
    public String getItemName() {
        return itemName;
    }

    public void setItemName(@Nullable String itemName) {
        this.itemName = itemName;
    }

    public void setItemFontIcon(@Nullable String itemFontIcon) {
        this.itemFontIcon = itemFontIcon;
    }

    public void setUseSmartNavigation(boolean useSmartNavigation) {
        this.useSmartNavigation = useSmartNavigation;
    }

    /**
     * Makes this page show its own content instead of jumping on to a deeper page.
     */
    public void disableSmartNavigation() {
        useSmartNavigation = false;
    }

    public boolean isFullBreadcrumb() {
        return fullBreadcrumb;
    }

    public void setFullBreadcrumb(boolean fullBreadcrumb) {
        this.fullBreadcrumb = fullBreadcrumb;
    }

    /** The market templates chosen for the page's events; null when none were chosen. */
    @Nullable
    public List<MarketTemplate> getSelectedMarketTemplates() {
        return selectedMarketTemplates;
    }

    public void setSelectedMarketTemplates(@Nullable List<MarketTemplate> selectedMarketTemplates) {
        this.selectedMarketTemplates = selectedMarketTemplates;
    }

    public void setHasLiveEvent(boolean hasLiveEvent) {
        this.hasLiveEvent = hasLiveEvent;
    }

    /**
     * Whether this is the page of the user's favourites.
     */
    public boolean isFavorites() {
        return type == ContentDescriptionType.favorites_list;
    }

    /**
     * A copy with the same values, which can be changed without touching this one.
     */
    @NonNull
    @Override
    public ContentDescription clone() {
        try {
            return (ContentDescription) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(carouselType != null ? carouselType.name() : null);
        dest.writeString(itemName);
        dest.writeString(itemFontIcon);
        dest.writeInt(useSmartNavigation ? 1 : 0);
        dest.writeInt(fullBreadcrumb ? 1 : 0);
        dest.writeString(dubleStableId);
        dest.writeInt(hasLiveEvent ? 1 : 0);
    }

    public static final Creator<ContentDescription> CREATOR = new Creator<ContentDescription>() {
        @Override
        public ContentDescription createFromParcel(Parcel in) {
            return new ContentDescription(in);
        }

        @Override
        public ContentDescription[] newArray(int size) {
            return new ContentDescription[size];
        }
    };
}
