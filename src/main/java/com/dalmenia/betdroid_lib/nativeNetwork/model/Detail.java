package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One pick of a contest wager, with the service's errors for it.
 */
public class Detail {
    @SerializedName("GameNumber") private int gameNumber;
    @SerializedName("Play") private String play;
    @SerializedName("Points") private Double points;
    @SerializedName("Description") private String description;
    @SerializedName("Errors") private List<ApiFaultException2> errors;

    public String getPlay() {
        return play;
    }

    public Double getPoints() {
        return points;
    }

    public String getDescription() {
        return description;
    }

    public List<ApiFaultException2> getErrors() {
        return errors;
    }
}
