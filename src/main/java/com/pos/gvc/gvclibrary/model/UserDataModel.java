package com.pos.gvc.gvclibrary.model;

/**
 * The logged-in user as the app keeps it after a POS login or registration: the SSO token and the
 * screen name (the login notification's user name).
 */
public class UserDataModel {

    public final String ssoToken;
    public final String screenName;

    public UserDataModel(String ssoToken, String screenName) {
        this.ssoToken = ssoToken;
        this.screenName = screenName;
    }
}
