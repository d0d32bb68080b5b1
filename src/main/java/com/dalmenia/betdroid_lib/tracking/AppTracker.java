/*
 * Declares the tracking operations the app calls into. These cover lifecycle hooks (init with the
 * Application, activity resume and pause, incoming intents), push token registration and removal,
 * and one-off events such as app open, deposit, registration, bet slip and bet placement, browsing
 * and notification clicks or dismissals. The rest set user tags describing the last bet, balance,
 * login, registration, language, country and location. The interface holds no state, so any
 * required order of calls and what each call does are left to the implementing class.
 */
package com.dalmenia.betdroid_lib.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;

public interface AppTracker {
    void sendOpenEvent();

    void sendSuccessfulDepositEvent(double finalDepositAmount, String finalDepositCurrency, String expMethodPayType, boolean loggerInstance);

    void sendRegistrationEvent(int isNoWebLogon);

    void sendAddBetToBetSlipEvent(Object betSlip);

    void sendBetConfirmationEvent(Object betConf);

    void trackSuccessBetPlacement(Object betResponse);

    void unRegisterDeviceWithToken(String pushToken);

    void sendBrowseEvent(String sportName);

    void sendNotificationClickEvent(String cfonAppSettingNotificationTrackerKey);

    void sendNotificationDismissEvent(int id);

    void registerActivityOnPause(Activity activity);

    void init(Application application);

    /**
     * Marked nullable, so callers must handle the case where no tracking id has been set or
     * obtained.
     */
    @Nullable
    String getTrackingId();

    void setTrackingId(String trackingId);

    void registerIntent(Intent intent);

    void registerDeviceWithToken(String pushToken);

    void unRegister();

    void updateLanguage();

    void updateCountry(String countryId);

    void updateState(String selectedState);

    void trackLastBetLeague(Long trackedLeague, Long betId);

    void setHasLoggedInTag(boolean b);

    void setLastBetOnSlotTag(long betTotalStake);

    void setLastBetOnBlackJackTag(long betTotalStake);

    void setLastBetOnRouletteTag(long betTotalStake);

    void setLastBetOnFootballTag(long betTotalStake);

    void setLastBetOnBasketballTag(long betTotalStake);

    void setLastBetOnTennisTag(long betTotalStake);

    void setLastBetOnVolleyballTag(long betTotalStake);

    void setLastBetOnOtherTag(long betTotalStake);

    void setLastBetOnLeagueTag(Long betSelectionLeagueId);

    void setLastBetInPlayTag(boolean inplay);

    void setLastBetOnPremierLeagueTag(String betSelectionLeagueName);

    void setLastEventIDBackedTag(long eventId);

    void setLastSessionCloseBalanceTag(double availableBalance);

    void setLastLoginDateTag(long currentTimeMillis);

    void setLastRegistrationDateTag(long lastRegistrationDate);

    void sendMasterAccountIdToDortatix(String newMasterAccountId);

    void setLocation(Location trackingPoint);

    void registerCountryCode();

    void registerActivityOnResume(Activity activity);

    /**
     * Pairs an event name with a Bundle of parameters, the same shape GTMTracker takes for its
     * mini-game events.
     */
    void sendMiniGameEvent(String eventName, Bundle params);
}
