package com.dalmenia.betdroid_lib.nativeNetwork.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Nevada player login (read with Gson).
 */
public class PlayerLoginBaseResponse {

    @SerializedName(value = "userName", alternate = {"UserName"})
    private String userName;

    @SerializedName(value = "kycStatus", alternate = {"KycStatus"})
    private String kycStatus;

    @SerializedName(value = "sessionToken", alternate = {"SessionToken"})
    private String sessionToken;

    @SerializedName(value = "player", alternate = {"Player"})
    private Player player;

    public String getUserName() {
        return userName;
    }

    /**
     * The player's KYC status; "Verified" once the identity is checked. Never null.
     */
    public String getKycStatus() {
        return kycStatus != null ? kycStatus : "";
    }

    /**
     * The player's session token, sent with the calls made for the logged-in player.
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * The player's account; null when the answer has none.
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * The player's account.
     */
    public static class Player {

        @SerializedName(value = "id", alternate = {"Id", "PlayerId"})
        private long id;

        public long getId() {
            return id;
        }
    }
}
