package com.pos.gvc.gvclibrary.model;

/**
 * Session of a user logged in through the POS library: tokens and names from the login, address
 * and phone from the user data. It is the {@link UserDataModel} the app keeps after the login.
 */
public class SessionData extends UserDataModel {

    public final String sessionToken;
    public final String redirectUrl;
    public final String userToken;
    public final String userName;
    public final String lastLoginUtc;
    public final String city;
    public final String street;
    public final String phone;

    public SessionData(String sessionToken, String redirectUrl, String userToken, String userName, String ssoToken,
                       String screenName, String lastLoginUtc, String city, String street, String phone) {
        super(ssoToken, screenName);
        this.sessionToken = sessionToken;
        this.redirectUrl = redirectUrl;
        this.userToken = userToken;
        this.userName = userName;
        this.lastLoginUtc = lastLoginUtc;
        this.city = city;
        this.street = street;
        this.phone = phone;
    }
}
