package com.dalmenia.betdroid_lib.nativeNetwork.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The player's Play+ (Sightline) account for withdrawals. It travels between the payment screens as a
 * Parcelable, written as its JSON.
 */
public class SightlineWithdrawalInfoResponse implements Parcelable {

    @SerializedName("SightlineInfo")
    private SightlineDepositInfoResponse.SightlineInfo sightlineInfo;

    public SightlineDepositInfoResponse.SightlineInfo getSightlineInfo() {
        return sightlineInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SightlineWithdrawalInfoResponse> CREATOR = new Creator<SightlineWithdrawalInfoResponse>() {
        @Override
        public SightlineWithdrawalInfoResponse createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SightlineWithdrawalInfoResponse.class);
        }

        @Override
        public SightlineWithdrawalInfoResponse[] newArray(int size) {
            return new SightlineWithdrawalInfoResponse[size];
        }
    };
}
