package com.dalmenia.slidergamelib;

import android.text.TextUtils;

/**
 * Static holder of the slider game session: the application info, the logged in player and the
 * state of the selected game, kept in one {@link SliderMessage}. All methods are synchronized on
 * the class, so they can be called from any thread.
 */
public final class SliderGameManager {

    private static final SliderMessage sMessage = new SliderMessage();
    private static int[] sSupportedGameTypes = new int[0];
    private static int sDefaultGameType;

    private SliderGameManager() {
    }

    /**
     * @return every game type this library knows, in catalogue order. A new array on each call.
     */
    public static int[] getGameTypes() {
        return SliderGamesConfig.getGameTypes();
    }

    /**
     * @return a copy of the game types currently offered to the player.
     */
    static synchronized int[] getSupportedGameTypes() {
        return sSupportedGameTypes.clone();
    }

    /**
     * Replaces the offered game types. The selected game is kept when it is still offered;
     * otherwise the default type is selected, or the first offered type when the default is not
     * offered either.
     */
    public static synchronized void updateGameTypes(final int[] gameTypes, final int defaultGameType) {
        sSupportedGameTypes = gameTypes == null ? new int[0] : gameTypes.clone();
        sDefaultGameType = defaultGameType;
        sMessage.getAppInfo().setGameTypes(sSupportedGameTypes.clone());
        final Integer current = sMessage.getGameState().getGameType();
        if (current == null || !GameType.isSupported(current)) {
            if (GameType.isSupported(defaultGameType) || sSupportedGameTypes.length == 0) {
                sMessage.getGameState().setGameType(defaultGameType);
            } else {
                sMessage.getGameState().setGameType(sSupportedGameTypes[0]);
            }
        }
    }

    /**
     * @return the selected game type, or the default type while none is selected.
     */
    public static synchronized int getCurrentGameType() {
        final Integer current = sMessage.getGameState().getGameType();
        return current != null ? current : sDefaultGameType;
    }

    /**
     * Selects a game; types that are not offered are ignored.
     */
    static synchronized void setCurrentGameType(final int gameType) {
        if (GameType.isSupported(gameType)) {
            sMessage.getGameState().setGameType(gameType);
        }
    }

    public static synchronized void changeLocale(final String language) {
        sMessage.getAppInfo().setLanguage(language);
    }

    public static synchronized void setScreenName(final String screenName) {
        sMessage.getHostLogin().setScreenName(screenName);
    }

    /**
     * Logs the player in to the slider games.
     *
     * @throws IllegalStateException if the authorize data is missing, or has no account name or
     *                               auth token.
     */
    public static synchronized void login(final SliderAuthorize authorize) {
        if (authorize == null) {
            throw new IllegalStateException("No slider game authorize data");
        }
        if (TextUtils.isEmpty(authorize.getAccountName()) || TextUtils.isEmpty(authorize.getAuthToken())) {
            throw new IllegalStateException("Slider game authorize data needs an account name and an auth token");
        }
        final SliderMessage.AppInfo appInfo = sMessage.getAppInfo();
        appInfo.setBrand(authorize.getBrand());
        appInfo.setBaseUrl(authorize.getBaseUrl());
        appInfo.setIpAddress(authorize.getIpAddress());
        appInfo.setLanguage(authorize.getLanguage());

        final SliderMessage.HostLogin hostLogin = sMessage.getHostLogin();
        hostLogin.setAccountName(authorize.getAccountName());
        hostLogin.setScreenName(authorize.getScreenName());
        hostLogin.setAuthToken(authorize.getAuthToken());
        hostLogin.setCountryCode(authorize.getCountryCode());
        hostLogin.setIpCountryCode(authorize.getIpCountryCode());
        hostLogin.setCurrencyCode(authorize.getCurrencyCode());
        hostLogin.setNameIdentifier(authorize.getNameIdentifier());
        hostLogin.setState(SliderMessage.HostLogin.State.LOGIN);

        updateGameTypes(authorize.getGameTypes(), authorize.getDefaultGameType());
        sMessage.getGameState().setState(SliderMessage.GameState.State.INIT);
    }

    /**
     * Logs the player out and drops the auth token. The offered game types stay.
     */
    public static synchronized void logout() {
        final SliderMessage.HostLogin hostLogin = sMessage.getHostLogin();
        hostLogin.setAuthToken(null);
        hostLogin.setState(SliderMessage.HostLogin.State.LOGOUT);
        sMessage.getGameState().setState(SliderMessage.GameState.State.LOGOUT);
    }

    /**
     * @return <code>true</code> while a player with a screen name is logged in, which the games
     * need to be played.
     */
    static synchronized boolean isAuthorized() {
        final SliderMessage.HostLogin hostLogin = sMessage.getHostLogin();
        return hostLogin.getState() == SliderMessage.HostLogin.State.LOGIN
                && !TextUtils.isEmpty(hostLogin.getScreenName());
    }

    /**
     * Records whether the game is on screen.
     */
    static synchronized void setGameVisible(final boolean visible) {
        sMessage.getGameState().setVisible(visible ? SliderMessage.GameState.Visible.SHOW
                : SliderMessage.GameState.Visible.HIDE);
    }
}
