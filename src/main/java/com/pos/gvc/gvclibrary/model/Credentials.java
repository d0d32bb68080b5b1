package com.pos.gvc.gvclibrary.model;

/**
 * What the POS web views hand back in a bwin:// link: the ticket (unique id) used as login token
 * for the auto-login, and the session cookie.
 */
public class Credentials {

    private final String uniqueId;
    private final String cookie;

    public Credentials(String uniqueId, String cookie) {
        this.uniqueId = uniqueId;
        this.cookie = cookie;
    }

    /**
     * The SSO token sent with the auto-login: the ticket of the link.
     */
    public String getLoginToken() {
        return uniqueId;
    }
}
