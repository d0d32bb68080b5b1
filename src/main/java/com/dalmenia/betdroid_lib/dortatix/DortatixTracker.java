/*
 * Adapts the BaseTracker interface to DortatixTracker2. initFromOnCreate starts the Dortatix SDK
 * with a tracking key, name identifier, product name, device id, front end, country and language.
 * Later calls report notification clicks and dismissals, geofenced locations and the user id. Most
 * forwarded events are also logged through the shared KibanaAppNotification singleton: message and
 * type are set on it right before KibanaEventTracker.logPushNotificationMessage is called. The
 * frontEnd field is filled only by initFromOnCreate and reused by sendNotificationClickEvent, so
 * clicks reported before that call send a null front end.
 */
package com.dalmenia.betdroid_lib.dortatix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DortaTixConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.TrackerConfig;
import com.dalmenia.betdroid_lib.tracking.BaseTracker;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.kibana.model.KibanaAppNotification;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.norvomex.lib_dortatix.DortatixTracker2;

/**
 * Forwards push, location and user-id events to DortatixTracker2 and mirrors most of them to
 * Kibana. The other BaseTracker hooks do nothing here.
 */
public class DortatixTracker extends BaseTracker {

    /**
     * Front end id read from FeaturesConfig in initFromOnCreate; it stays null when that config is
     * absent or initFromOnCreate has not run yet.
     */
    private String frontEnd;

    /**
     * Does nothing. Dortatix setup happens in initFromOnCreate.
     */
    @Override
    public void init(final Application application) {

    }


    /**
     * Any exception goes to handleInnerException, so a failed Dortatix setup never propagates to
     * the caller.
     */
    public void initFromOnCreate(Application application) {
        try {
            BetdroidApplication app = BetdroidApplication.instance();
            String optimeTrackingId;
            // The tracking key comes from the tracker config when it is non-empty, and from the
            // bwin_other_levels_frontend_key string resource otherwise.
            if (!TextUtils.isEmpty(AppConfig.instance().getTrackerConfig().getIndigoFrontEndKey())) {
                optimeTrackingId = AppConfig.instance().getTrackerConfig().getIndigoFrontEndKey();
            } else {
                optimeTrackingId = application.getString(R.string.bwin_other_levels_frontend_key);
            }
            // In the stadium state, the unified front end key from the single-init settings
            // replaces whichever key was chosen above, even if that value is null or empty.
            if (SingleInitConfig.instance().checkCurrentStateIsStadium(app)) {
                optimeTrackingId = SingleInitConfig.getInstance().getConfigSettings().getMobileServiceAppIndigoUnifiedFrontEndKey();
            }
            // Country stays null when the app has no country id; otherwise it is sent upper-cased,
            // e.g. "de" becomes "DE".
            String country = null;
            if (app.getCountryID() != null) {
                country = app.getCountryID().toUpperCase();
            }
            String language = BwinLanguage.currentLanguage;
            if (AppConfig.instance().getFeaturesConfig() != null) {
                frontEnd = AppConfig.instance().getFeaturesConfig().getFrontEndId();
            }
            // The fourth argument is the literal event label "init", which is also the message
            // logged to Kibana below; language is whatever BwinLanguage.currentLanguage holds at
            // this moment.
            DortatixTracker2.init(application, getNameIdentifier(), getPlayerMetricsProductName(), "init", getAndroidDeviceID(), frontEnd, country, language, optimeTrackingId);
            // KibanaAppNotification is a shared singleton, so each logging step here and below
            // sets message and type on it before calling logPushNotificationMessage.
            KibanaAppNotification mKibanaAppNotification = KibanaAppNotification.getInstance();
            mKibanaAppNotification.setMessage("init");
            mKibanaAppNotification.setType("dortatix");
            KibanaEventTracker.getInstance().logPushNotificationMessage();
        } catch (Exception e) {
            handleInnerException(e);
        }
    }


    /**
     * Android id of the application, passed as the device id to both init and trackCampaign.
     */
    private String getAndroidDeviceID() {
        return SystemHelper.getAndroidId(BetdroidApplication.instance());
    }


    /**
     * In the stadium state, with a logged-in player and loaded settings, the identifier is
     * "<customer id value>_<player id>", e.g. value "42" and player id 7 give "42_7"; otherwise
     * the name identifier stored in Prefs is used.
     */
    private String getNameIdentifier() {
        try {
            if (SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())
                    && SingleInitConfig.instance().getPlayerLoginResponse().getPlayer() != null
                    && SingleInitConfig.instance().getConfigSettings() != null) {
                return SingleInitConfig.instance().getConfigSettings()
                        .getMobileServiceAppAppsflyerCustomerIdVal() + "_"
                        + SingleInitConfig.instance().getPlayerLoginResponse().getPlayer().getId();
            }
            return Prefs.getNameIdentifier(BetdroidApplication.instance());
        } catch (Exception e) {
            // Any exception during the lookup, including one from a null login response, makes the
            // identifier null instead of failing the caller.
            return null;
        }
    }


    private String getPlayerMetricsProductName() {
        return BetdroidApplication.instance().getPlayerMetricsProductName();
    }

    /**
     * Exposes the notification click from a push notification to Dortatix.
     */
    @Override
    public void sendNotificationClickEvent(String notificationTypeId) {

        // Failures in Dortatix or Kibana tracking go to handleInnerException and do not break
        // notification handling.
        try {
                // The campaign is tagged with the event label "clicked" and the frontEnd captured
                // by initFromOnCreate.
                DortatixTracker2.trackCampaign(notificationTypeId, getNameIdentifier(), getPlayerMetricsProductName(),
                        "clicked", getAndroidDeviceID(), frontEnd);
                KibanaAppNotification mKibanaAppNotification = KibanaAppNotification.getInstance();
                mKibanaAppNotification.setMessage(notificationTypeId);
                // Unlike the other Kibana records in this class, a click also marks the
                // notification as opened.
                mKibanaAppNotification.setOpen("true");
                mKibanaAppNotification.setType("dortatix");
                KibanaEventTracker.getInstance().logPushNotificationMessage();

        } catch (Exception e) {
            handleInnerException(e);
        }
    }

    /**
     * Exposes the notification dismiss on Dortatix.
     */
    @Override
    public void sendNotificationDismissEvent(int notificationTypeId) {
        // The dismissal goes straight to DortatixTracker2, with no try block and no Kibana record.
        DortatixTracker2.trackPushDismiss(notificationTypeId);
    }

    /**
     * Update geolocation to Dortatix.
     */
    @Override
    public void setLocation(Location location) {

        DortaTixConfig dortatixConfig = AppConfig.instance().getDortatixConfig();
        // Locations are sent only when a Dortatix config exists with geofencing enabled; a null
        // location is dropped.
        if (dortatixConfig != null && dortatixConfig.isEnableGeoFencing() && location != null) {
            DortatixTracker2.trackLocation(location);
        }
    }

    /**
     * Update master account id.
     */
    @Override
    public void sendMasterAccountIdToDortatix(String masterId) {
        // Used only in master-account mode, where the id is sent unchanged. setTrackingId checks
        // the opposite flag, so only one of the two sets the Dortatix user id.
        if (Utility.isMasterAccountEnabled() && masterId != null && !masterId.isEmpty()) {
            DortatixTracker2.setUserId(masterId);
            KibanaAppNotification mKibanaAppNotification = KibanaAppNotification.getInstance();
            mKibanaAppNotification.setMessage(masterId);
            mKibanaAppNotification.setType("dortatix");
            KibanaEventTracker.getInstance().logPushNotificationMessage();
        }
    }

    /**
     * Send new userId to Dortatix.
     */
    @Override
    public void setTrackingId(String userID) {
        // Runs only when master-account mode is off; a null or empty id is ignored and nothing is
        // logged.
        if (!Utility.isMasterAccountEnabled() && userID != null && !userID.isEmpty()) {
            AppConfig appConfig = AppConfig.instance();
            TrackerConfig trackerConfig = appConfig.getTrackerConfig();
            FeaturesConfig featuresConfig = appConfig.getFeaturesConfig();
            if (trackerConfig != null) {
                DortaTixConfig dortatixConfig = trackerConfig.getDortatixConfig();
                // When the Dortatix config asks for it, the id is prefixed with a front end id:
                // the FeaturesConfig value if it is non-empty, otherwise SystemHelper's Kibana
                // front end id.
                if (dortatixConfig != null && dortatixConfig.isAppendFrontEndForUserId()) {
                    if (featuresConfig != null) {
                        String frontEndId = featuresConfig.getFrontEndId();
                        if (frontEndId != null && !frontEndId.isEmpty()) {
                            // e.g. front end "fe" and user id "123" give "fe_123".
                            userID = frontEndId + "_" + userID;
                        } else {
                            userID = SystemHelper.getKibanaFrontEndId(BetdroidApplication.instance()) + "_" + userID;
                        }
                    } else {
                        userID = SystemHelper.getKibanaFrontEndId(BetdroidApplication.instance()) + "_" + userID;
                    }
                }

            }
            // Without a tracker or Dortatix config, or with the append flag off, the id is sent as
            // given.
            DortatixTracker2.setUserId(userID);
            // The Kibana message carries the final id, with any prefix, exactly as Dortatix
            // received it.
            KibanaAppNotification mKibanaAppNotification = KibanaAppNotification.getInstance();
            mKibanaAppNotification.setMessage(userID);
            mKibanaAppNotification.setType("dortatix");
            KibanaEventTracker.getInstance().logPushNotificationMessage();
        }
    }

    /**
     * Always returns an empty string; this tracker keeps no tracking id of its own.
     */
    @Override
    public String getTrackingId() {
        return "";
    }

    /**
     * This and the tag, event and registration hooks below are no-ops for Dortatix.
     */
    @Override
    public void setHasLoggedInTag(boolean set) {
    }


    @Override
    public void setLastRegistrationDateTag(long epochDate) {
    }

    @Override
    public void setLastLoginDateTag(long epochDate) {
    }

    @Override
    public void setLastSessionCloseBalanceTag(double balance) {
    }

    @Override
    public void setLastBetOnFootballTag(long epochDate) {
    }

    @Override
    public void setLastBetOnBasketballTag(long epochDate) {
    }

    @Override
    public void setLastBetOnTennisTag(long epochDate) {
    }

    @Override
    public void setLastBetOnVolleyballTag(long epochDate) {
    }

    @Override
    public void setLastBetOnPremierLeagueTag(String epochDate) {
    }

    @Override
    public void setLastBetOnLeagueTag(Long epochDate) {
    }

    @Override
    public void setLastBetOnSlotTag(long epochDate) {
    }

    @Override
    public void setLastBetOnBlackJackTag(long epochDate) {
    }

    @Override
    public void setLastBetOnRouletteTag(long epochDate) {
    }

    @Override
    public void setLastBetInPlayTag(boolean set) {
    }

    @Override
    public void setLastBetOnOtherTag(long epochDate) {
    }

    @Override
    public void setLastEventIDBackedTag(long eventID) {
    }

    @Override
    public void registerIntent(Intent intent) {

    }

    @Override
    public void updateState(String state) {

    }

    @Override
    public void unRegister() {

    }

    @Override
    public void updateLanguage() {

    }

    @Override
    public void registerCountryCode() {

    }

    @Override
    public void updateCountry(String country) {

    }

    @Override
    public void sendAddBetToBetSlipEvent(Object bet) {

    }

    @Override
    public void sendRegistrationEvent(int userId) {

    }

    @Override
    public void sendBetConfirmationEvent(Object bet) {

    }

    @Override
    public void sendSuccessfulDepositEvent(double amount, String currency, String paymentMethod, boolean added) {

    }

    @Override
    public void trackSuccessBetPlacement(Object bet) {

    }

    @Override
    public void sendMiniGameEvent(String gameTag, Bundle b) {

    }

    /**
     * Token registration is ignored here; the only device identifier this class passes to Dortatix
     * is the Android id given to init and trackCampaign.
     */
    @Override
    public void registerDeviceWithToken(String token) {

    }

    @Override
    public void unRegisterDeviceWithToken(final String token) {

    }

    @Override
    public void sendBrowseEvent(String url) {

    }

    @Override
    public void trackLastBetLeague(Long epochDate, Long eventId) {

    }

    @Override
    public void registerActivityOnResume(Activity activity) {
    }

    @Override
    public void registerActivityOnPause(Activity activity) {
    }

    @Override
    public void sendOpenEvent() {

    }
}
