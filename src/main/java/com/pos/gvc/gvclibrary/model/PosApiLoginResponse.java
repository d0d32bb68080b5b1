package com.pos.gvc.gvclibrary.model;

/**
 * Login result handed to the app by the POS library: the SSO token and the screen name the app
 * sends with the login notification.
 */
public class PosApiLoginResponse {

    public String ssoToken;
    public String screenName;
}
