package com.dalmenia.betdroid_lib.search;

/**
 * One selectable result (outcome) of a market, with its odds. An enabled result is active in its
 * market (not suspended or settled); an online one can be bet on right now. Two results are equal
 * when id, odds and both flags match.
 */
public class Result {

    private final long mId;
    private final double mOdds;
    private final boolean mOnline;
    private final boolean mEnabled;

    public Result(long id, double odds, boolean online, boolean enabled) {
        mId = id;
        mOdds = odds;
        mOnline = online;
        mEnabled = enabled;
    }

    public double getOdds() {
        return mOdds;
    }

    /**
     * True when the result can be bet on right now.
     */
    public boolean isOnline() {
        return mOnline;
    }

    /**
     * True while the result is active in its market.
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Result)) {
            return false;
        }
        Result other = (Result) obj;
        return mId == other.mId && Double.compare(mOdds, other.mOdds) == 0 && mOnline == other.mOnline
                && mEnabled == other.mEnabled;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(mId);
        result = 31 * result + Double.hashCode(mOdds);
        result = 31 * result + (mOnline ? 1 : 0);
        result = 31 * result + (mEnabled ? 1 : 0);
        return result;
    }
}
