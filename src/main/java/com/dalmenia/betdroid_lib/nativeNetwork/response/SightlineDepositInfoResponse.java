package com.dalmenia.betdroid_lib.nativeNetwork.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The player's Play+ (Sightline) account for deposits. It travels between the payment screens as a
 * Parcelable, written as its JSON.
 */
public class SightlineDepositInfoResponse implements Parcelable {

    @SerializedName("SightlineInfo")
    private SightlineInfo sightlineInfo;

    public SightlineInfo getSightlineInfo() {
        return sightlineInfo;
    }

    /** The Play+ account: its enrolment status (see EnrollmentStatus). */
    public static class SightlineInfo {

        @SerializedName("EnrollFundStatus")
        private String enrollFundStatus;

        public String getEnrollFundStatus() {
            return enrollFundStatus;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SightlineDepositInfoResponse> CREATOR = new Creator<SightlineDepositInfoResponse>() {
        @Override
        public SightlineDepositInfoResponse createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SightlineDepositInfoResponse.class);
        }

        @Override
        public SightlineDepositInfoResponse[] newArray(int size) {
            return new SightlineDepositInfoResponse[size];
        }
    };
}
