package com.dalmenia.betdroid_lib.environments;

/**
 * The POS and betting API base URLs of the current environment and the access (partner) id sent
 * with POS requests.
 */
public class PosUrls {

    public final String pos_base_url;
    public final String betting_base_url;
    public final String partner_id;

    public PosUrls(String posBaseUrl, String bettingBaseUrl, String partnerId) {
        this.pos_base_url = posBaseUrl;
        this.betting_base_url = bettingBaseUrl;
        this.partner_id = partnerId;
    }
}
