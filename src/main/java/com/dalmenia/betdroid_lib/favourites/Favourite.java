/*
 * Models a favourite that is either a player/team or a league, with identity defined by type,
 * sport id, league id and, for non-leagues, name. It writes its fields to an `AbstractParcel` and
 * reads them back in one fixed order. `getFavouriteString` serializes it as comma-separated text,
 * and `getLeague` lazily builds a cached `League` view of it.
 */
package com.dalmenia.betdroid_lib.favourites;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.content_description.AbstractParcel;
import com.dalmenia.betdroid_lib.search.League;
import com.dalmenia.betdroid_lib.search.Participant;

/*
 * Used for favourites, search etc.
 */
public class Favourite implements UFSportsListMember {

    public enum Type {
        PLAYER_TEAM("P"), LEAGUE("L");

        /**
         * A one-letter code, read by `setType(String)` and written first by `getFavouriteString`.
         */
        public final String VALUE;

        Type(String value) {
            VALUE = value;
        }
    }

    private Type mType;
    private String mKey;
    private String mName;
    private int mLanguageID;
    private int mCounterEvents;
    private int mLeagueID;
    private long mSportID;
    private League mLeague;
    private String mLocation;
    private String mSportName;
    private boolean isLive;


    @Override
    public void setType(String mType) {
        // Matching ignores case, so "l" selects `LEAGUE`. An unknown code leaves the type null,
        // making `isExist` false. A null argument throws `NullPointerException`.
        if(mType.equalsIgnoreCase(Type.LEAGUE.VALUE)) this.mType = Type.LEAGUE;
        else if(mType.equalsIgnoreCase(Type.PLAYER_TEAM.VALUE)) this.mType = Type.PLAYER_TEAM;
        else this.mType = null;
    }

    @NonNull
    @Override
    public League getLeague() {
        // Built once from the current fields and cached. Later changes to name, ids or event count
        // do not update the returned league.
        if(mLeague != null) return mLeague;

        League l = new League();

        l.setName(mName);
        l.setId((long) mLeagueID);
        l.setTop(false);
        l.setNumberOfEvents(mCounterEvents);
        l.setSportId(mSportID);

        mLeague = l;

        return l;
    }

    @Override
    public Type getType() {
        return mType;
    }

    @Override
    public void setType(Type type) {
        this.mType = type;
    }

    /**
     * Leaves key, location and sport name null. The location and sport-name getters replace null
     * with "-" on first read.
     */
    private Favourite(Type type, int leagueId, long sportID, String name) {
        this.mLeagueID = leagueId;
        this.mSportID = sportID;
        this.mName = name;
        this.mType = type;
    }

    public Favourite(long sportId, Participant participant) {
        // Only the participant's name is kept, and the league id is 0.
        this(Type.PLAYER_TEAM, 0, sportId, participant.getName());
    }

    public Favourite(int leagueId, long sportID, String name) {
        this(Type.LEAGUE, leagueId, sportID, name);
    }

    /**
     * Location and sport name start as "-", and the type starts null, so `isExist` is false until
     * a type is set.
     */
    public Favourite() {
        mType = null;
        mKey = "";
        mName = "";
        mLanguageID = 0;
        mCounterEvents = 0;
        mLeagueID = 0;
        mSportID = 0;
        mLeague = null;
        mLocation = "-";
        mSportName = "-";
        isLive = false;
    }

    /**
     * The cached league is not copied, so the copy builds its own on first `getLeague` call. A
     * null name becomes "".
     */
    public Favourite(Favourite otherFavourite) {
        setType(otherFavourite.getType());
        setKey(otherFavourite.getKey());
        setName(otherFavourite.getName());
        setLanguageID(otherFavourite.getLanguageID());
        setLeagueID(otherFavourite.getLeagueID());
        setSportID(otherFavourite.getSportID());
        setLocation(otherFavourite.getLocation());
        setSportName(otherFavourite.getSportName());
        setNumEvents(otherFavourite.getNumEvents());
        setLive(otherFavourite.isLive());
    }

    /**
     * Must read fields in exactly the order `writeToAbstractParcel` writes them. An ordinal of -1,
     * or one past the last type, gives a null type.
     */
    public Favourite(AbstractParcel parcel) {
        final Type[] types = Type.values();

        int typeOrdinal = parcel.readInt();
        if(typeOrdinal > -1 && typeOrdinal < types.length) mType = types[typeOrdinal];
        else mType = null;

        mKey = parcel.readString();
        mName = parcel.readString();
        mLanguageID = parcel.readInt();
        mCounterEvents = parcel.readInt();
        mLeagueID = parcel.readInt();
        mSportID = parcel.readLong();
        mLocation = parcel.readString();
        mSportName = parcel.readString();
        isLive = parcel.readBoolean();
    }

    public void writeToAbstractParcel(@NonNull AbstractParcel dest) {
        // A null type is written as -1 so the reading constructor can restore it as null.
        int typeOrdinal = (mType != null) ? mType.ordinal() : -1;
        dest.writeInt(typeOrdinal);

        dest.writeString(mKey);
        dest.writeString(mName);
        dest.writeInt(mLanguageID);
        dest.writeInt(mCounterEvents);
        dest.writeInt(mLeagueID);
        dest.writeLong(mSportID);
        dest.writeString(mLocation);
        dest.writeString(mSportName);
        dest.writeBoolean(isLive);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;

        if(obj instanceof Favourite) {
            Favourite item = (Favourite) obj;

            // Favourites of different types are never equal. Two null types count as the same
            // type.
            if(mType != item.getType()) return false;
            if(item.getSportID() == getSportID() && item.getLeagueID() == getLeagueID()) equal = true;

            // Leagues match on sport and league id alone, while other types also need equal names.
            // For example, two player/team favourites with sport 1 and league 0 but names "A" and
            // "B" are not equal.
            if(equal && mType != Type.LEAGUE) equal = item.getName().equals(getName());
        }

        return equal;
    }

    public String getFavouriteString() {

        // A favourite with no type serializes to an empty string.
        if(!isExist()) return "";

        StringBuilder result = new StringBuilder();

        // For example, a league with language 2, sport 5, league 7 and name "Cup" gives
        // "L,2,5,7,Cup".
        result.append(mType.VALUE);
        result.append(',');
        result.append(getLanguageID());
        result.append(',');
        result.append(getSportID());
        result.append(',');
        result.append(getLeagueID());
        result.append(',');
        result.append(getName());

        return result.toString();
    }

    public String getKey() {
        return mKey;
    }

    public int getLanguageID() {
        return mLanguageID;
    }

    public int getLeagueID() {
        return mLeagueID;
    }

    public String getLocation() {
        if(mLocation==null) mLocation = "-";
        return mLocation;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the event count boxed as an `Integer`.
     */
    public Integer getNumEvents() {
        return mCounterEvents;
    }

    public long getSportID() {
        return mSportID;
    }

    public String getSportName() {
        if(mSportName==null) mSportName = "-";
        return mSportName;
    }

    @Override
    public int hashCode() {
        // Follows `equals`, including the name only for non-league types. Adding 1 to the ordinal
        // keeps a null type distinct from the first constant, and the sport id's two 32-bit halves
        // are XORed together.
        int result = (mType != null) ? mType.ordinal() + 1 : 0;
        result = 31 * result + (int) (mSportID ^ (mSportID >>> 32));
        result = 31 * result + mLeagueID;
        if(mType != Type.LEAGUE && mName != null) result = 31 * result + mName.hashCode();
        return result;
    }

    public boolean isExist() {
        return mType!=null;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setLanguageID(int languageID) {
        this.mLanguageID = languageID;
    }

    public void setLeagueID(int leagueID) {
        this.mLeagueID = leagueID;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setName(String name) {
        if (name == null) {
            this.mName = "";
        } else {
            this.mName = name;
        }
    }

    public void setNumEvents(int numEvents) {
        this.mCounterEvents = numEvents;
    }

    public void setSportID(long sportID) {
        this.mSportID = sportID;
    }

    public void setSportName(String sportName) {
        this.mSportName = sportName;
    }

    /**
     * Plain holder of nullable public fields. Nothing in this class reads or writes it.
     */
    public static class Overview {
        public Long regionID,
                sportID;

        public String regionName,
                sportName,
                fullName,
                shortName;

        public Integer eventsCount;

        public Boolean isLive;
    }
}
