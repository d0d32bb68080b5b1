package com.dalmenia.betdroid_lib.nativeNetwork.contest;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenia.betdroid_lib.nativeNetwork.model.Contest;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Leg;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Wager;
import com.google.gson.Gson;

/**
 * A leg of one entry: the contest, the leg, the entry's wager for it (null without picks) and
 * whether it is the contest's current leg. Parcelled as its JSON.
 */
public class EntryLeg implements Parcelable {
    private final Contest contest;
    private final Leg leg;
    private final Wager wager;
    private final boolean currentLeg;

    public EntryLeg(Contest contest, Leg leg, Wager wager, boolean currentLeg) {
        this.contest = contest;
        this.leg = leg;
        this.wager = wager;
        this.currentLeg = currentLeg;
    }

    public Contest getContest() {
        return contest;
    }

    public Leg getLeg() {
        return leg;
    }

    public Wager getWager() {
        return wager;
    }

    public boolean isCurrentLeg() {
        return currentLeg;
    }

    public boolean hasPicks() {
        return wager != null && wager.getDetails() != null && !wager.getDetails().isEmpty();
    }

    /** Picks are taken while the contest and the leg are active and the entry has none for it. */
    public boolean canSubmitPicks() {
        return !hasPicks() && "Active".equalsIgnoreCase(contest.getStatus()) && "Active".equalsIgnoreCase(leg.getLegStatus());
    }

    /** The contest takes its picks only at a betting window (no account picks). */
    public boolean eposPicksRequired() {
        return contest.isAllowEposPicks() && !contest.isAllowAwPicks();
    }

    public String legDesc() {
        return leg.getLegDesc();
    }

    public String picksDesc() {
        return hasPicks() ? wager.getDetails().size() + " of " + leg.getNumPicks() + " picks made" : "No picks made";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<EntryLeg> CREATOR = new Creator<EntryLeg>() {
        @Override
        public EntryLeg createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), EntryLeg.class);
        }

        @Override
        public EntryLeg[] newArray(int size) {
            return new EntryLeg[size];
        }
    };
}
