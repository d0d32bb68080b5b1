/*
 * Mutable message holder made of nested parts: app info, host login, game state and an optional
 * score, plus a message id and a network status. The app info, host login and game state objects
 * are created with the message, and their getters return them for in-place filling. The score is
 * created only on the first getScore call, so isScoreExists tells whether any caller has asked for
 * one. Each enum's toString returns a display name that differs from its constant name; for
 * example, Visible.SHOW_LEFT prints "ShowLeft".
 */
package com.dalmenia.slidergamelib;

import androidx.annotation.NonNull;

class SliderMessage {

    /**
     * Getter and setter bean whose fields stay null until set; setGameTypes stores the array
     * reference it is given.
     */
    public static class AppInfo {

        private String baseUrl;
        private String brand;
        private int[] gameTypes;
        private String ipAddress;
        private String language;

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getBrand() {
            return brand;
        }

        public int[] getGameTypes() {
            return gameTypes;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public String getLanguage() {
            return language;
        }

        public void setBaseUrl(final String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public void setBrand(final String brand) {
            this.brand = brand;
        }

        public void setGameTypes(final int[] gameTypes) {
            this.gameTypes = gameTypes;
        }

        public void setIpAddress(final String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public void setLanguage(final String language) {
            this.language = language;
        }
    }

    /**
     * Follows the same bean pattern for the login details; state records whether this message is a
     * login or a logout.
     */
    public static class HostLogin {

        private String accountName;
        private String authToken;
        private String countryCode;
        private String currencyCode;
        private String ipCountryCode;
        private String nameIdentifier;
        private String screenName;
        private State state;

        public String getAccountName() {
            return accountName;
        }

        public String getAuthToken() {
            return authToken;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getIpCountryCode() {
            return ipCountryCode;
        }

        public String getNameIdentifier() {
            return nameIdentifier;
        }

        public String getScreenName() {
            return screenName;
        }

        public State getState() {
            return state;
        }

        public void setAccountName(final String accountName) {
            this.accountName = accountName;
        }

        public void setAuthToken(final String authToken) {
            this.authToken = authToken;
        }

        public void setCountryCode(final String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCurrencyCode(final String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setIpCountryCode(final String ipCountryCode) {
            this.ipCountryCode = ipCountryCode;
        }

        public void setNameIdentifier(final String nameIdentifier) {
            this.nameIdentifier = nameIdentifier;
        }

        public void setScreenName(final String screenName) {
            this.screenName = screenName;
        }

        public void setState(final State state) {
            this.state = state;
        }

        public enum State {
            LOGIN("Login"),
            LOGOUT("Logout");

            private final String name;

            /**
             * toString returns this display name rather than the constant name, so LOGOUT gives
             * "Logout".
             */
            State(final String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return this.name;
            }
        }
    }

    /**
     * gameType is boxed so it stays null until setGameType is called; because the setter takes a
     * primitive, it cannot be set back to null.
     */
    public static class GameState {

        private Integer gameType;
        private State state;
        private Visible visible;

        public Integer getGameType() {
            return gameType;
        }

        public State getState() {
            return state;
        }

        public Visible getVisible() {
            return visible;
        }

        public void setGameType(final int gameType) {
            this.gameType = gameType;
        }

        public void setState(final State state) {
            this.state = state;
        }

        public void setVisible(final Visible visible) {
            this.visible = visible;
        }

        /**
         * NONE is an ordinary constant; a GameState whose state was never set returns null from
         * getState, not NONE.
         */
        public enum State {
            RESET("Reset"),
            INIT("Init"),
            LOGOUT("Logout"),
            NONE("None");

            private final String name;

            State(final String name) {
                this.name = name;
            }

            @Override
            @NonNull
            public String toString() {
                return this.name;
            }
        }

        public enum Visible {
            SHOW("Show"),
            HIDE("Hide"),
            SHOW_LEFT("ShowLeft"),
            SHOW_RIGHT("ShowRight");

            private final String name;

            Visible(final String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return this.name;
            }
        }
    }

    /**
     * height is null until set. show defaults to Boolean.TRUE, so a new Score reports shown unless
     * setShow(false) is called.
     */
    public static class Score {

        private Integer height;
        private Boolean show = Boolean.TRUE;

        public Integer getHeight() {
            return height;
        }

        public Boolean isShow() {
            return show;
        }

        public void setHeight(final int height) {
            this.height = height;
        }

        public void setShow(final boolean show) {
            this.show = show;
        }
    }

    public enum NetworkStatus {
        CONNECTED("Connected"),
        DISCONNECTED("Disconnected");

        private final String name;

        NetworkStatus(final String name) {
            this.name = name;
        }

        @Override
        @NonNull
        public String toString() {
            return this.name;
        }
    }

    /**
     * These three are final and created eagerly, so their getters never return null and callers
     * change them through the returned references.
     */
    private final AppInfo appInfo = new AppInfo();
    private final HostLogin hostLogin = new HostLogin();
    private final GameState gameState = new GameState();
    /**
     * messageId and networkStatus stay null until their setters run.
     */
    private Integer messageId;
    private NetworkStatus networkStatus;
    /**
     * Stays null until getScore creates it. Use isScoreExists when only checking, because getScore
     * itself creates an empty Score.
     */
    private Score score = null;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public GameState getGameState() {
        return gameState;
    }

    public HostLogin getHostLogin() {
        return hostLogin;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    /**
     * The first call stores a new Score with show true and no height; later calls return that same
     * instance.
     */
    public Score getScore() {
        if (score == null) {
            score = new Score();
        }
        return score;
    }

    public boolean isScoreExists() {
        return score != null;
    }

    public void setMessageId(final Integer messageId) {
        this.messageId = messageId;
    }

    public void setNetworkStatus(final NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

}
