/*
 * Holds login and user state for the library. The login result sits on one lazily created shared
 * instance. User data, settings, server config and language are static fields shared by the whole
 * class, so a setter called on any instance changes the same values.
 */
package com.pos.gvc.gvclibrary.model;

public class AppState2 {
    public static AppState2 instance;
    public static UserData userData;

    public static Credentials settings;
    /*
    Last login details
     */
    public LoginResponse2 loginInfo;

    public static ServerConfig config;

    public static String language;

    public static AppState2 getInstance() {
        if (instance == null) {
            instance = new AppState2();
        }
        return instance;
    }

    public static UserData getUserData() {
        return userData;
    }

    public static void setUserData(UserData userData) {
        AppState2.userData = userData;
    }

    public ServerConfig getConfig() {
        return config;
    }

    public LoginResponse2 getLoginInfo() {
        return loginInfo;
    }

    public Credentials getSettings() {
        return settings;
    }

    public void setConfig(ServerConfig config) {
        AppState2.config = config;
    }

    public void setLoginInfo(LoginResponse2 loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setSettings(Credentials settings) {
        this.settings = settings;
    }

    public void setLanguage(String language) {
        AppState2.language = language;
    }
}
