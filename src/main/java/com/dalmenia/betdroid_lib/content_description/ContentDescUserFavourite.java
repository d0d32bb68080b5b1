package com.dalmenia.betdroid_lib.content_description;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.favourites.Favourite;

/**
 * The events page of one of the user's favourites, with the market filter it shows.
 */
public class ContentDescUserFavourite extends ContentDescription {

    @NonNull
    public final Favourite favourite;
    private final int marketFilterId;

    public ContentDescUserFavourite(@NonNull Favourite favourite, int marketFilterId) {
        super(ContentDescriptionType.favorites_events_list);
        this.favourite = favourite;
        this.marketFilterId = marketFilterId;
        setItemName(favourite.getName());
    }

    protected ContentDescUserFavourite(@NonNull Parcel in) {
        super(in);
        favourite = new Favourite(new ParcelValues(in));
        marketFilterId = in.readInt();
    }

    public int getMarketFilterId() {
        return marketFilterId;
    }

    /** The page's cache key, of its favourite and market filter. */
    @NonNull
    @Override
    public String getContentDescriptionStableId() {
        return super.getContentDescriptionStableId() + "_" + favourite.getFavouriteString() + "_" + marketFilterId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        favourite.writeToAbstractParcel(new ParcelValues(dest));
        dest.writeInt(marketFilterId);
    }

    public static final Creator<ContentDescUserFavourite> CREATOR = new Creator<ContentDescUserFavourite>() {
        @Override
        public ContentDescUserFavourite createFromParcel(Parcel in) {
            return new ContentDescUserFavourite(in);
        }

        @Override
        public ContentDescUserFavourite[] newArray(int size) {
            return new ContentDescUserFavourite[size];
        }
    };

    /** The favourite's values, written to and read from the page's parcel. */
    private static final class ParcelValues implements AbstractParcel {
        private final Parcel parcel;

        ParcelValues(Parcel parcel) {
            this.parcel = parcel;
        }

        @Override
        public int readInt() { return parcel.readInt(); }

        @Override
        public long readLong() { return parcel.readLong(); }

        @Override
        public String readString() { return parcel.readString(); }

        @Override
        public boolean readBoolean() { return parcel.readInt() != 0; }

        @Override
        public void writeInt(int value) { parcel.writeInt(value); }

        @Override
        public void writeLong(long value) { parcel.writeLong(value); }

        @Override
        public void writeString(String value) { parcel.writeString(value); }

        @Override
        public void writeBoolean(boolean value) { parcel.writeInt(value ? 1 : 0); }
    }
}
