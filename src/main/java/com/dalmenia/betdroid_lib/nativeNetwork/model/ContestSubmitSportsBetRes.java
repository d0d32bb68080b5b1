package com.dalmenia.betdroid_lib.nativeNetwork.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the pick submission: the ticket number, the time of sale, the stored wager, and the
 * entry's number and leg. Parcelled as its JSON.
 */
public class ContestSubmitSportsBetRes implements Parcelable {
    @SerializedName("ETSN") private String eTSN;
    @SerializedName("SoldDt") private String soldDt;
    @SerializedName("Wager") private Wager wager;
    @SerializedName("EntrySeq") private long entrySeq;
    @SerializedName("Leg") private Leg leg;

    public String getETSN() {
        return eTSN;
    }

    public String getSoldDt() {
        return soldDt;
    }

    public Wager getWager() {
        return wager;
    }

    public long getEntrySeq() {
        return entrySeq;
    }

    public Leg getLeg() {
        return leg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ContestSubmitSportsBetRes> CREATOR = new Creator<ContestSubmitSportsBetRes>() {
        @Override
        public ContestSubmitSportsBetRes createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ContestSubmitSportsBetRes.class);
        }

        @Override
        public ContestSubmitSportsBetRes[] newArray(int size) {
            return new ContestSubmitSportsBetRes[size];
        }
    };
}
