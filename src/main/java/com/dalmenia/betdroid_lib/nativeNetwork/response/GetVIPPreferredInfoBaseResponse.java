package com.dalmenia.betdroid_lib.nativeNetwork.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.dalmenia.betdroid_lib.nativeNetwork.model.BankAccount;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetDepositWithDrawInfo;

import java.util.List;

/**
 * The player's VIP Preferred enrolment, bank accounts and limits. It travels between the payment screens as a
 * Parcelable, written as its JSON.
 */
public class GetVIPPreferredInfoBaseResponse implements Parcelable {

    @SerializedName("EnrollStatus")
    private String enrollStatus;

    @SerializedName("BankAccounts")
    private List<BankAccount> bankAccounts;

    @SerializedName("DepositInfo")
    private GetDepositWithDrawInfo depositInfo;

    @SerializedName("WithdrawalInfo")
    private GetDepositWithDrawInfo withdrawalInfo;

    public String getEnrollStatus() {
        return enrollStatus;
    }

    public List<BankAccount> getBankAccounts() {
        return bankAccounts;
    }

    public GetDepositWithDrawInfo getDepositInfo() {
        return depositInfo;
    }

    public GetDepositWithDrawInfo getWithdrawalInfo() {
        return withdrawalInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<GetVIPPreferredInfoBaseResponse> CREATOR = new Creator<GetVIPPreferredInfoBaseResponse>() {
        @Override
        public GetVIPPreferredInfoBaseResponse createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), GetVIPPreferredInfoBaseResponse.class);
        }

        @Override
        public GetVIPPreferredInfoBaseResponse[] newArray(int size) {
            return new GetVIPPreferredInfoBaseResponse[size];
        }
    };
}
