/*
 * Runs a device geolocation loop that alternates between server requests and location runs of the
 * VelveTec client. Server requests go through a GeoPoolHelper with this manager as their
 * ResultCallback, and the client's listener callbacks also land here. A session starts in
 * initializeSession with an init request. Each server reply carries a command that either
 * schedules another check after a delay, asks the client to fetch a location, or stops everything.
 * A delivered encrypted result is sent back in an update request when config asks for it, and a
 * client failure goes back in an error request; stopGeolocation ends the loop by raising the
 * stopped flag that enqueueRequest and triggerGeolocation honour. Plain mode uses single-shot
 * requestGeolocation, while beacon or selfie mode uses continuous startUpdating, and shared flags
 * such as updatingForPos, locationAvailable, fromBackground and geoInProgressPending carry state
 * between handler tasks, client callbacks and dialogs.
 */
package app.geolocation;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import callback.ResultCallback;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LocationFetchOverlay;
import com.dalmenia.betdroid_lib.login.PosSession;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.KinesisLogger;
import com.dalmenia.kibana.model.KibanaAPIDetailsEvent;
import com.dalmenia.kibana.model.KibanaCCBEvent;
import com.dalmenia.kibana.model.KibanaEnumType;
import com.dalmenia.kibana.model.KibanaEventDetails;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.velvetec.client.CancelReason;
import com.velvetec.client.ClientDeviceConfigListenerNotFoundException;
import com.velvetec.client.DependenciesNotFoundException;
import com.velvetec.client.VelveTecClient;
import com.velvetec.client.VelveTecClientBluetoothListener;
import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientException;
import com.velvetec.client.VelveTecClientGeolocationCancellationListener;
import com.velvetec.client.VelveTecClientIntegrationSuggestion;
import com.velvetec.client.VelveTecClientIntegrationSuggestionListener;
import com.velvetec.client.VelveTecClientIpChangeListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;
import com.velvetec.client.GeolocationInProgressException;
import com.velvetec.client.IVelveTecClient;
import com.velvetec.client.IncompatibleTargetSDKVersionException;
import com.velvetec.client.InvalidLicenseFormatException;
import com.velvetec.client.IsUpdatingLocationException;
import com.velvetec.client.NetworkConnectionException;
import com.velvetec.client.PermissionNotGrantedException;
import com.velvetec.client.ReasonCode;

import geopool.GeoPoolHelper;

import geolocation.com.BluetoothStateReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import locationrequests.LocationCheckRequest;
import locationrequests.LocationErrorRequest;
import locationrequests.LocationInitRequest;
import locationrequests.LocationUpdateRequest;

import org.json.JSONException;
import org.json.JSONObject;

import posapi.PosApiClient;

/**
 * Implements the server ResultCallback and the client's listener interfaces, so one object
 * receives every step of the loop. The constructor registers it as event, stop-updating and
 * device-config listener, and as Bluetooth listener only when beacons are enabled.
 */
public class GeoLocationManager implements VelveTecClientListener, ResultCallback, VelveTecClientDeviceConfigListener,
        VelveTecClientStopUpdatingListener, VelveTecClientBluetoothListener, VelveTecClientIpChangeListener,
        VelveTecClientGeolocationCancellationListener, VelveTecClientIntegrationSuggestionListener {
    /**
     * Held as a Context, but UI work casts it to HomeActivityWrapper or HomeActivity, so those
     * casts throw ClassCastException unless the constructing Activity is one of them.
     */
    public final Context activity;
    public AlertDialog locationDialog = null;
    public AlertDialog bluetoothDialog = null;
    public VelveTecClient velveTecClient;
    /**
     * Last request accepted by enqueueRequest; onFailure replays it after 30 seconds, and
     * stopGeolocation clears it.
     */
    public PosApiClient.RequestCallback pendingRequest;
    /**
     * tokenId comes from server responses and is echoed in later check, update and error requests;
     * the session and user tokens come from initializeSession; minLocFlag stays null until a
     * WAIT_AND_CHECK response carries one.
     */
    public String tokenId, sessionToken, userToken, minLocFlag;
    /**
     * fetchLocationPending is raised by a FETCH_LOCATION command and overlayPending by every
     * accepted enqueueRequest; showLocationFetchOverlay needs both and clears both when it shows
     * the loading view.
     */
    public boolean fetchLocationPending;
    public boolean overlayPending;
    /**
     * Runs the WAIT_AND_CHECK follow-up and the 30-second retry, so
     * removeCallbacksAndMessages(null) on it cancels both at once.
     */
    public Handler handler;
    /**
     * Set by refreshLocation before a foreground check so that a following FETCH_LOCATION uses the
     * background-to-foreground reason; cleared by WAIT_AND_CHECK and by a delivered location.
     */
    public boolean fromBackground;
    public boolean selfieVerification;
    public boolean loggingOut;
    /**
     * Label for the duration event: velvetec_init for a server-driven fetch, velvetec_IP_change
     * for an IP-change fetch.
     */
    public String requestSource;
    public boolean bluetoothReceiverRegistered;
    /**
     * True while continuous updating was started rather than a single request; stopGeolocation
     * uses it to choose stopUpdating over cancelCurrentGeolocation.
     */
    public boolean updatingForPos;
    public BluetoothStateReceiver bluetoothReceiver;

    public enum CommandType {
        WAIT_AND_CHECK, FETCH_LOCATION, KILL
    }

    /**
     * Maps HTTP status codes to log text for onFailure; any other status logs null.
     */
    public static final Map<Integer, String> errorMessages = new HashMap<>();
    /**
     * Maps the command string of a server response to its CommandType; an unknown string yields
     * null, which onSuccess treats as a stop.
     */
    public static final Map<String, CommandType> commandTypes = new HashMap<>();
    /**
     * Millisecond start of the current client request, with 0 meaning unset. Starters only set it
     * when it is not positive, and result callbacks reset it to 0 after reporting the duration.
     */
    public long requestStartTime = 0;
    /**
     * Makes the LOGIN reason go out once: the first FETCH_LOCATION after a session start uses it
     * only while this is false, then sets it.
     */
    public boolean loginReasonSent = false;
    static {

        errorMessages.put(HttpsURLConnection.HTTP_INTERNAL_ERROR, "General backend error");
        errorMessages.put(HttpsURLConnection.HTTP_FORBIDDEN, "Gameplay with RealMoney not allowed");
        commandTypes.put("WaitAndCheck", CommandType.WAIT_AND_CHECK);
        commandTypes.put("FetchLocation", CommandType.FETCH_LOCATION);
        commandTypes.put("Kill", CommandType.KILL);
    }

    /**
     * Cleared by initializeSession and set by the first FETCH_LOCATION, which is how that fetch is
     * recognised as the session's first.
     */
    public volatile boolean locationInitialized;
    /**
     * While true, enqueueRequest drops requests and triggerGeolocation starts nothing.
     * stopGeolocation sets it; initializeSession, restartGeolocation and recheckLocationForeground
     * clear it.
     */
    public volatile boolean stopped;
    /**
     * Raised when the client rejects a start with GeolocationInProgressException;
     * retryPendingGeolocation consumes it after the running geolocation reports back.
     */
    public boolean geoInProgressPending = false;
    public final GeoPoolHelper geoPool;
    /**
     * Set on each server success; only setRequestSucceeded can clear it.
     */
    public volatile boolean requestSucceeded;
    /**
     * Set when the client delivers a location or finishes a cancellation. While true,
     * refreshLocation runs a foreground check and recheckLocationForeground returns early.
     */
    public boolean locationAvailable = false;
    /**
     * Makes refreshLocation use SystemHelper's geo-IP call instead of a server check.
     */
    public boolean useGeoIp;
    /** Set when the user switched to another state (region) of the app. */
    public boolean stateSwitched;

    public void setStateSwitched(boolean stateSwitched) {
        this.stateSwitched = stateSwitched;
    }

    public void setLocationAvailable(boolean locationAvailable) {
        this.locationAvailable = locationAvailable;
    }

    /**
     * Read from the feature config on every call rather than cached. With beacons on, the client
     * runs continuous updating instead of single requests.
     */
    public boolean isBeaconsEnabled() {
        return AppConfig.instance().getFeaturesConfig().isEnableBeacons();
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isRequestSucceeded() {
        return requestSucceeded;
    }

    /**
     * Presets the reason the client attaches to its next run, in priority order: beacons, then
     * selfie verification, then the default interval reason. For example, with beacons off, selfie
     * on and isFromForeground true, the reason becomes SelfieVerificationBgToFg with the
     * address-change code. Does nothing when the client failed to construct.
     */
    public final void applyGeolocationReason(boolean isFromForeground) {
        if (velveTecClient != null) {
            Logger2.error("showm", "setVelveTecReason-" + isFromForeground);
            if (isBeaconsEnabled()) {
                velveTecClient.setGeolocationReason(ReasonCode.ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD.getReason());
                velveTecClient.setReasonCode(ReasonCode.ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD);
            } else if (selfieVerification) {
                if (isFromForeground) {
                    velveTecClient.setGeolocationReason("SelfieVerificationBgToFg");
                } else {
                    velveTecClient.setGeolocationReason("SelfieVerification");
                }
                velveTecClient.setReasonCode(ReasonCode.ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD);
            } else {
                velveTecClient.setGeolocationReason(activity.getResources().getString(R.string.gl_reason));
                velveTecClient.setReasonCode(ReasonCode.INTERVAL);
            }
        }
    }

    public boolean isSelfieVerification() {
        return selfieVerification;
    }

    public void setRequestSucceeded(boolean isSuccess) {
        requestSucceeded = isSuccess;
    }

    public boolean isLoggingOut() {
        return loggingOut;
    }
    public void setUseGeoIp(boolean useGeoIp) {
        this.useGeoIp = useGeoIp;
    }

    public void setSelfieVerification(boolean selfieVerification) {
        this.selfieVerification = selfieVerification;
    }

    public void setLoggingOut(boolean loggingOut) {
        this.loggingOut = loggingOut;
    }

    /**
     * Any exception while creating or configuring the client is printed and logged. It leaves
     * velveTecClient null, or assigned but partly configured if a later setter threw, and the null
     * checks elsewhere cover the null case.
     */
    public GeoLocationManager(Activity activity) {
        this.activity = activity;
        geoPool = new GeoPoolHelper(AppConfig.instance());
        // new Handler() binds to the looper of the calling thread and throws on a thread without
        // one.
        handler = new Handler();
        try {
            velveTecClient = VelveTecClient.getInstance(activity);
            velveTecClient.setEventListener(this);
            // The Bluetooth listener is registered only if beacons are enabled at construction
            // time.
            if (isBeaconsEnabled()) {
                velveTecClient.setBluetoothListener(this);
            }
            velveTecClient.setStopUpdatingListener(this);
            velveTecClient.setDeviceConfigEventListener(this);
        } catch (DependenciesNotFoundException e) {
            e.printStackTrace();
            Logger2.debug("showm", "VelveTecClient was not created. Exception: " + e.getMessage());
        } catch (IncompatibleTargetSDKVersionException e) {
            e.printStackTrace();
            Logger2.error("showm", "VelveTecClient was not created. Exception: " + e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            Logger2.error("showm", "VelveTec Generic Exception: " + e.getMessage());
        }
    }

    /**
     * Issues a fresh single-shot geolocation on return to the foreground when no location exists
     * yet. It first passes four guards in order: the location-interruption feature flag, a
     * logged-in user, no available location, and an existing client. stopped is cleared before the
     * client check, so even a return on a null client re-enables queued requests. Beacon and
     * selfie modes are left to their continuous updating.
     */
    public final void recheckLocationForeground() {
        if (!AppConfig.instance().getFeaturesConfig().isEnableLocInterptionFix()) {
            Logger2.debug("showm", "reCheckLocationFG-dyancon");
            return;
        }
        if (!InterceptorLoginHandler.isLoggedIn) {
            Logger2.debug("showm", "reCheckLocationFG-isLoggedIn");
            return;
        }
        if (locationAvailable) {
            Logger2.debug("showm", "reCheckLocationFG-flag");
            return;
        }
        stopped = false;
        if (velveTecClient == null) {
            Logger2.debug("showm", "reCheckLocationFG-velveTecClient");
            return;
        }
        if (!isBeaconsEnabled() && !selfieVerification) {
            try {
                Logger2.debug("showm", "reCheckLocationFG-requestGeolocation*********");
                velveTecClient.requestGeolocation();
                // IP-change detection starts only after the request call returns; an exception
                // from the request skips it.
                startIpDetection();
            } catch (DependenciesNotFoundException | NetworkConnectionException | InvalidLicenseFormatException | ClientDeviceConfigListenerNotFoundException | PermissionNotGrantedException | IsUpdatingLocationException | GeolocationInProgressException e) {
                e.printStackTrace();
            }
        }else {
            Logger2.debug("showm", "reCheckLocationFG-for-Beacons-process");
        }
    }

    public void setLoginReasonSent(boolean loginReasonSent) {
        this.loginReasonSent = loginReasonSent;
    }

    /**
     * Shows at most one permission dialog at a time. Texts come from site content, with bundled
     * string resources as fallback for any null or empty value.
     */
    public void showLocationPermissionDialog() {
        if (locationDialog != null && locationDialog.isShowing()) return;

        String title = "", content = "", okTitle = "";
        SiteCoreData siteCoreData = BetdroidApplication.instance().getSiteCoreData();
        if (siteCoreData != null) {
            title = siteCoreData.getPlayStorePopUpContent("location_bluetooth_perm_tittle");
            content = siteCoreData.getPlayStorePopUpContent("location_bluetooth_perm_desc");
            okTitle = siteCoreData.getPlayStorePopUpContent("ok_button");
        }
        if (TextUtils.isEmpty(title))
            title = activity.getString(R.string.location_bluetooth_perm_tittle);
        if (TextUtils.isEmpty(content))
            content = activity.getString(R.string.location_bluetooth_perm_desc);
        if (TextUtils.isEmpty(okTitle))
            okTitle = activity.getString(R.string.ok);
        locationDialog = new EpcotAlertDialog.Builder((Activity) activity)
                .title(title)
                .message(content)
                .positiveButton(okTitle)
                .setListener(() -> {
                    // Closes any open Bluetooth prompt first, so only the settings page remains in
                    // front.
                    if (bluetoothDialog != null) bluetoothDialog.dismiss();
                    // Opens this app's system details page so the user can grant location or
                    // Bluetooth permission; NEW_TASK allows starting it from the stored Context.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .build().create();

        locationDialog.show();
    }

    // Retries a geolocation that was rejected earlier because another one was in progress
    public final void retryPendingGeolocation() {
        AppConfig appCfg = AppConfig.instance();
        if (appCfg == null) {
            return;
        }
        FeaturesConfig featuresConfig = appCfg.getFeaturesConfig();
        if (featuresConfig == null) {
            return;
        }
        // Retrying is opt-in through the feature config; without it a raised pending flag stays
        // raised and is not consumed here.
        if (!featuresConfig.isHandleGeoInProgExcp()) {
            return;
        }
        if (geoInProgressPending) {
            try {
                // Cleared before the attempt, so each rejection gets one retry from here; this
                // method's own catch blocks only print and do not raise the flag again.
                geoInProgressPending = false;
                // Uses the same mode choice as the other starters: a single request in plain mode,
                // continuous updating for beacons or selfie.
                if (!selfieVerification && !isBeaconsEnabled()) {
                    velveTecClient.requestGeolocation();

                } else {
                    velveTecClient.startUpdating();
                }
            } catch (DependenciesNotFoundException e) {
                e.printStackTrace();
            } catch (NetworkConnectionException e) {
                e.printStackTrace();
            } catch (InvalidLicenseFormatException e) {
                e.printStackTrace();
            } catch (ClientDeviceConfigListenerNotFoundException e) {
                e.printStackTrace();
            } catch (PermissionNotGrantedException e) {
                e.printStackTrace();
            } catch (IsUpdatingLocationException e) {
                e.printStackTrace();
            } catch (GeolocationInProgressException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the loading view only when the overlay feature is enabled, the home activity came back
     * from background, and both an accepted server request and a FETCH_LOCATION command are
     * pending. It clears all three flags, so the overlay appears once per such cycle. Any failure,
     * including a null config or a failed cast, is printed and ignored.
     */
    public final void showLocationFetchOverlay() {
        try {
            FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
            if (null == featuresConfig) {
                return;
            }
            LocationFetchOverlay locationFetchOverlay = featuresConfig.getLocationFetchOverlay();
            if (locationFetchOverlay == null || !locationFetchOverlay.isEnable()) {
                return;
            }
            HomeActivityWrapper homeActivityWrapper = (HomeActivityWrapper) activity;
            if (homeActivityWrapper.wasInBackground) {
                if (overlayPending && fetchLocationPending) {
                    homeActivityWrapper.showVelvetecLoadingView();
                    homeActivityWrapper.wasInBackground = false;
                    overlayPending = false;
                    fetchLocationPending = false;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {

                    }, locationFetchOverlay.getTimeOutInSecs() * 1000L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the client's own IP watcher, with this manager as listener so changes reach
     * onMyIpSuccess. This happens only when the alternative IP detection flag is off and the
     * watcher is not already running.
     */
    public final void startIpDetection() {
        if (!AppConfig.instance().getFeaturesConfig().isEnableEntainIPDetection()) {
            if (velveTecClient != null && !velveTecClient.isMyIpServiceRunning()) {
                Logger2.error("geolocationmanager-ipaddress", "isMyIpRunning" + velveTecClient.isMyIpServiceRunning());
                velveTecClient.startMyIpService(this);
            }
        }
    }

    /**
     * Halts the whole loop. Setting stopped blocks new server requests and client triggers,
     * removing handler messages cancels a scheduled check or retry, and dropping pendingRequest
     * stops replays. A single-shot request is cancelled with a reason and this manager as
     * cancellation listener, while continuous updating is stopped instead. The client's user
     * session is then invalidated and its IP watcher stopped.
     */
    public void stopGeolocation() {
        try {
            Logger2.debug("showm", "GeoLocationClient was stoped");
            stopped = true;
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
            pendingRequest = null;
            if (velveTecClient != null) {

                if (!isBeaconsEnabled() && !updatingForPos) {
                    velveTecClient.cancelCurrentGeolocation(CancelReason.REQUEST_NO_LONGER_NEEDED, "Initial Login location request cancelled to start Digital KYC process", this);
                } else {
                    velveTecClient.stopUpdating();
                }
                velveTecClient.invalidateUserSession();
                if (velveTecClient.isMyIpServiceRunning()) {
                    velveTecClient.stopMyIpService();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final String tokenId, final int statusCode, final boolean force) {
        Logger2.debug("showm", "statusCode: " + statusCode + "message: " + errorMessages.get(statusCode));
        if (force) {
            setLoggingOut(true);
            ((HomeActivityWrapper) activity).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((HomeActivityWrapper) activity).webContainer.sendToWeb("{\"eventName\":\"LOGOUT\"}");
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enqueueRequest(pendingRequest);
                }
            }, 30 * 1000);
        }
    }

    @Override
    public void onSuccess(String tokenId, JSONObject jsonResponse) throws JSONException {
        requestSucceeded = true;
        CommandType commandType;
        JSONObject jsonGeoCompysettings;
        String commandTypeStr = jsonResponse.getString("command");
        if (jsonResponse.has("Attributes") && !jsonResponse.isNull("Attributes")) {
            jsonGeoCompysettings = jsonResponse.getJSONObject("Attributes");
        } else {
            jsonGeoCompysettings = null;
        }
        Logger2.debug("showm", "onRequestSuccess: command name " + commandTypeStr);
        Logger2.debug("showm", "GeoLocationRequestSuccess");
        commandType = commandTypes.get(commandTypeStr);
        if (commandType == null) {
            Logger2.warning("showm", "Wrong command type in POS API GeoLocation response");
            stopGeolocation();
            return;
        }
        switch (commandType) {
            case WAIT_AND_CHECK:
                trackKibanaEvent("WAIT_AND_CHECK_VELVETEC");
                Logger2.warning("showm", "WAIT_AND_CHECK_VELVETEC");
                // WAIT_AND_CHECK stores the new token and optional minLocFlag, then schedules
                // checkLocation after timeForNextCall milliseconds on the handler; for example, a
                // value of 60000 runs the next check a minute later.
                this.tokenId = jsonGeoCompysettings.getString("tokenId");
                fromBackground = false;
                if(jsonGeoCompysettings.has("minLocFlag")) {
                    minLocFlag = jsonGeoCompysettings.getString("minLocFlag");
                }

                long timeForNextCall = jsonGeoCompysettings.getLong("timeForNextCall");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the token field when the task runs, not when it was scheduled, so
                        // a newer response's token is used if one arrived meanwhile.
                        checkLocation(sessionToken, userToken, GeoLocationManager.this, GeoLocationManager.this.tokenId);
                    }
                }, timeForNextCall);
                break;
            case FETCH_LOCATION:
                // FETCH_LOCATION arms its half of the overlay condition, then builds the client
                // request on the main looper.
                fetchLocationPending = true;
                trackKibanaEvent("FETCH_LOCATION_VELVETEC");
                Logger2.error("geolocation", "FETCH_LOCATION_GEOCOMPLY******************");
                JSONObject finalJsonGeoCompysettings = jsonGeoCompysettings;
                new Handler(activity.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            // optString does not throw on missing keys, and the surrounding catch
                            // blocks absorb whatever triggerGeolocation throws.
                            GeoLocationManager.this.tokenId = finalJsonGeoCompysettings.optString("tokenId");
                            String timeOnServer = finalJsonGeoCompysettings.optString("timeOnServer");
                            String otp = finalJsonGeoCompysettings.optString("otp");
                            String licenseCode = finalJsonGeoCompysettings.optString("licenseCode");
                            String customerCode = finalJsonGeoCompysettings.optString("userId");
                            String globalId = finalJsonGeoCompysettings.optString("globalId");
                            String tempMobileNumber = finalJsonGeoCompysettings.optString("mobileNumber");
                            ReasonCode rsnCode;
                            String reason;
                            // Reason choice: the session's first fetch uses Login unless it was
                            // already sent. Later fetches use the background-to-foreground reason
                            // when refreshLocation set fromBackground, and the default interval
                            // reason otherwise. For example, after refreshLocation and a
                            // FETCH_LOCATION reply, the reason is BackgroundToForeGround-GeoPool
                            // with POST_INTERVAL_FOREGROUND.
                            if (!locationInitialized) {
                                GeoLocationManager.this.locationInitialized = true;
                                if (!loginReasonSent) {
                                    reason = "Login";
                                    rsnCode = ReasonCode.LOGIN;
                                    loginReasonSent = true;
                                } else {
                                    reason = activity.getResources().getString(R.string.gl_reason);
                                    rsnCode = ReasonCode.INTERVAL;
                                }
                            } else if (fromBackground) {
                                reason = "BackgroundToForeGround-GeoPool";
                                rsnCode = ReasonCode.POST_INTERVAL_FOREGROUND;
                            } else {
                                    reason = activity.getResources().getString(R.string.gl_reason);
                                    rsnCode = ReasonCode.INTERVAL;
                                }
                            // Beacon and selfie modes override the reason chosen above, even on
                            // the first fetch, though locationInitialized and loginReasonSent have
                            // already been updated.
                            if (isBeaconsEnabled()) {
                                reason = ReasonCode.ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD.getReason();
                                rsnCode = ReasonCode.ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD;
                            } else if (selfieVerification) {
                                reason = "SelfieVerification";
                                rsnCode = ReasonCode.ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD;
                            }
                            Logger2.info("ipAddress-api","main_geComply_call_starts");
                            triggerGeolocation(licenseCode, customerCode, reason, rsnCode, otp, timeOnServer, tempMobileNumber, globalId);
                        } catch (VelveTecClientException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case KILL:
                trackKibanaEvent("KILL_VELVETEC");
                Logger2.warning("showm", "KILL_VELVETEC");
                // KILL is ignored when the config says so or during selfie verification; otherwise
                // the loop stops as for an unknown command.
                if (AppConfig.instance().getFeaturesConfig().isIgnoreKillCommand() || selfieVerification) {
                    break;
                }
                stopGeolocation();
                break;
            default:
                Logger2.warning("showm", "Wrong command type in POS API GeoLocation response");
                stopGeolocation();
                break;
        }
    }

    /**
     * Extracts the millisecond count between the parentheses and formats it with the US locale in
     * the device's default time zone, with a numeric zone offset. For the sample above, the
     * opening parenthesis is at index 5, so the digits start at 6; the closing one is at 19, and
     * substring(6, 19) yields the 13-digit value. Input without a number there makes substring or
     * parseLong throw.
     */
    public final String parseDotNetDate(String dotNetJsonDate) {
        //"/Date(1295638000000)/"
        int posStart = dotNetJsonDate.indexOf("(") + 1;
        int posEnd = dotNetJsonDate.indexOf(")");
        long dateTime = Long.parseLong(dotNetJsonDate.substring(posStart, posEnd));
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(dateTime));
    }

    /**
     * With a location already available, it runs a foreground check: a geo-IP call in geo-IP mode,
     * otherwise the foreground reason plus a server check flagged as coming from background.
     * recheckLocationForeground is always called afterwards, but it returns early while
     * locationAvailable is true, so it only acts when no location exists yet. Concurrent calls to
     * this method are serialised.
     */
    public synchronized void refreshLocation() {
        if (locationAvailable) {
            fromBackground = true;
            if (useGeoIp) {
                SystemHelper.triggetGeoIpcall();
            } else {
                applyGeolocationReason(true);
                checkLocation(sessionToken, userToken, GeoLocationManager.this, tokenId);
            }
        }
        recheckLocationForeground();

    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    /**
     * Sends a server request through the geo pool unless stopped. It remembers the request as
     * pendingRequest for the 30-second replay in onFailure and sets overlayPending for every
     * accepted request.
     */
    public final void enqueueRequest(PosApiClient.RequestCallback request) {
        if (!stopped) {
            overlayPending = true;
            geoPool.execute(request);
            pendingRequest = request;
        } else {
            Logger2.debug("showm", "VelveTecClient was stopped");
        }
    }

    /**
     * Starts a new session loop. It takes both tokens from the session, clears stopped and
     * locationInitialized so the next FETCH_LOCATION counts as the session's first, and sends the
     * init request.
     */
    public void initializeSession(PosSession session) {
        sessionToken = session.getPosTokens().getSessionToken();
        userToken = session.getPosTokens().getUserToken();
        stopped = false;
        locationInitialized = false;
        initializeLocation(sessionToken, userToken, this);
    }

    /**
     * Registers a receiver for Bluetooth adapter state changes at most once and reuses the
     * receiver instance. The flag is set only after registerReceiver succeeds, so a failed attempt
     * can be retried.
     */
    public void registerBluetoothReceiver(HomeActivityWrapper homeActivityWrapper) {
        if (!bluetoothReceiverRegistered) {
            try {
                if (bluetoothReceiver == null) {
                    bluetoothReceiver = new BluetoothStateReceiver(homeActivityWrapper);
                }
                IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                homeActivityWrapper.registerReceiver(bluetoothReceiver, filter);
                bluetoothReceiverRegistered = true;
            } catch (SecurityException e) {
                Logger2.errorWithException("showm", "Permission error registering Bluetooth receiver", e);
            } catch (IllegalArgumentException e) {
                Logger2.errorWithException("showm", "Invalid receiver or context", e);
            }catch (Exception e){
                Logger2.errorWithException("showm", "GenericException", e);
            }
        }
    }

    /**
     * Reports a client failure code and message to the server with the current token; it goes
     * through enqueueRequest, so it is dropped while stopped.
     */
    public final void notifyLocationError(String sessionToken, String userToken, int errorCode, String errorMessage, String tokenId, ResultCallback callbacks) {
        Logger2.debug("showm", "Notify Error Location:\n"
                + "errorCode: " + errorCode
                + " errorMessage: " + errorMessage
                + "tokenId: " + tokenId
        );
        enqueueRequest(new LocationErrorRequest(sessionToken, userToken, errorCode, errorMessage, tokenId, callbacks));
    }

    public final void initializeLocation(String sessionToken, String userToken, ResultCallback callbacks) {
        Logger2.debug("showm", "Initialize Location");
        enqueueRequest(new LocationInitRequest(sessionToken, userToken, callbacks));
    }

    /**
     * In beacon or selfie mode there is no server check: the client's continuous updating is
     * started directly. In plain mode, a check request carrying minLocFlag goes to the server. A
     * GeolocationInProgressException arms geoInProgressPending for a later retry; the other
     * exceptions are only printed.
     */
    public final void checkLocation(String sessionToken, String userToken, ResultCallback callbacks, String tokenId) {
        Logger2.debug("showm", "Check Location:\n"
                + "tokenId: " + tokenId
        );
        if (isBeaconsEnabled() || selfieVerification) {
            if (velveTecClient != null) {
                try {
                    Logger2.debug("showm", "velvetecClient.isUpdating()-CheckPosApi-" + velveTecClient.isUpdating());
                    // Set before startUpdating, so stopGeolocation chooses stopUpdating even if
                    // the start throws.
                    updatingForPos = true;
                    velveTecClient.startUpdating();
                } catch (DependenciesNotFoundException e) {
                    e.printStackTrace();
                } catch (NetworkConnectionException e) {
                    e.printStackTrace();
                } catch (InvalidLicenseFormatException e) {
                    e.printStackTrace();
                } catch (ClientDeviceConfigListenerNotFoundException e) {
                    e.printStackTrace();
                } catch (IncompatibleTargetSDKVersionException e) {
                    e.printStackTrace();
                } catch (IsUpdatingLocationException e) {
                    e.printStackTrace();
                } catch (GeolocationInProgressException e) {
                    geoInProgressPending = true;
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        } else {
            enqueueRequest(new LocationCheckRequest(sessionToken, userToken, callbacks, tokenId,minLocFlag));

        }
    }

    /**
     * Forwards the client's encrypted result to the server with the current token; it is dropped
     * while stopped.
     */
    public final void updateLocation(String sessionToken, String userToken, ResultCallback callbacks, String encryptedVelveTecResponse, String tokenId) {
        Logger2.debug("showm", "Update Location:\n"
                + " tokenId: " + tokenId
        );
        enqueueRequest(new LocationUpdateRequest(sessionToken, userToken, callbacks, encryptedVelveTecResponse, tokenId));
    }

    /**
     * Configures the client for one run and starts it. User, reason, license, reason code,
     * language, session key, time and phone number are always set, and the Global ID only when
     * non-empty. While the app is in background nothing is started, but the settings stay for the
     * next start. In plain mode it records the start time if unset, tags the source, shows the
     * fetch overlay and makes a single request; in beacon or selfie mode it starts continuous
     * updating.
     */
    public final void triggerGeolocation(String license, String user, String reason, ReasonCode code, String sessionKey, String timeOfOccurrence, String mobileNumber, String globalId) throws VelveTecClientException {
        Logger2.debug("showm", "Trigger Geolocation."
                + " UserId: " + user
                + " Reason: " + reason
                + " TimeOfOccuerence: " + timeOfOccurrence
                + " MobileNumber: " + mobileNumber);
        if (!stopped) {
            if (velveTecClient != null) {
                velveTecClient.setUserId(user);
                velveTecClient.setGeolocationReason(reason);
                velveTecClient.setLicense(license);
                velveTecClient.setReasonCode(code);
                // attach the two-letter code of the current language
                String currentLanguage = LocaleHelper.getCurrentLanguage();
                // Reduces locale tags to two letters: en-US or en_US split at the first separator
                // to en, and a three-letter code such as eng is cut to en.
                if (currentLanguage.contains("-") || currentLanguage.contains("_")) {
                    currentLanguage = currentLanguage.split("[-_]", 2)[0];
                }
                if (currentLanguage.length() > 2) {
                    currentLanguage = currentLanguage.substring(0, 2);
                }
                Logger2.error("lang@@@", "lanaguge-" + currentLanguage);
                velveTecClient.getCustomFields().put("language", currentLanguage);
                // The server's otp value serves both as the session_key field and as the client's
                // user session ID.
                velveTecClient.getCustomFields().put("session_key", sessionKey);
                velveTecClient.setUserSessionID(sessionKey);
                // A time value without a parenthesised number throws here, before any run starts,
                // and the exception reaches the caller.
                String dateTime = parseDotNetDate(timeOfOccurrence);
                velveTecClient.getCustomFields().put("time_of_occurrence", dateTime);
                velveTecClient.getCustomFields().put("userPhoneNumber", mobileNumber);
                if (globalId != null && !TextUtils.isEmpty(globalId)) {
                    velveTecClient.getCustomFields().put("Global ID", globalId);
                }
                if (BetdroidApplication.instance().isAppisInBackground()){
                    return;
                }
                if (velveTecClient != null) {
                    try {
                        Logger2.info("velvetec_number", "main_call");
                        if (!isBeaconsEnabled() && !selfieVerification) {
                            // Only set when unset, so a start time recorded by an earlier starter
                            // is kept until a result callback reports and resets it.
                            if (requestStartTime <= 0) {
                                requestStartTime = System.currentTimeMillis();
                            }
                            requestSource = "velvetec_init";
                            updatingForPos = false;
                            showLocationFetchOverlay();
                            velveTecClient.requestGeolocation();
                        } else {
                            updatingForPos = true;
                            velveTecClient.startUpdating();
                        }
                    } catch (DependenciesNotFoundException e) {
                        e.printStackTrace();
                    } catch (NetworkConnectionException e) {
                        e.printStackTrace();
                    } catch (InvalidLicenseFormatException e) {
                        e.printStackTrace();
                    } catch (ClientDeviceConfigListenerNotFoundException e) {
                        e.printStackTrace();
                    } catch (IncompatibleTargetSDKVersionException e) {
                        e.printStackTrace();
                    } catch (IsUpdatingLocationException e) {
                        e.printStackTrace();
                    }catch (GeolocationInProgressException e){
                        geoInProgressPending = true;
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            } else {
                Logger2.debug("showm", "VelveTecClient doesn't exist");
            }
        } else {
            Logger2.debug("showm", "VelveTecClient was stopped");
        }
    }

    /**
     * Sends one API analytics event tagged with the client request type, using url as a label;
     * failures while building or sending are printed and ignored.
     */
    public final void sendVelveTecEvent(String url, String response, boolean isSuccess) {
        try {
            KibanaAPIDetailsEvent eventDetails = new KibanaAPIDetailsEvent();
            eventDetails.setRequestType(KibanaEnumType.KibanaAPIRequestType.velveTec.name());
            eventDetails.setRequestUrl(url);
            eventDetails.setResponse(response);
            eventDetails.setResponseStatus(String.valueOf(isSuccess));
            KibanaEventTracker.getInstance().sendAPIEvent(eventDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like sendVelveTecEvent, but labels the event with requestSource and adds endTime minus
     * startTime as the duration; for example, a start of 1000 and an end of 3500 report 2500.
     */
    public final void sendVelveTecDurationEvent(String response, boolean isSuccess, long startTime, long endTime) {
        try {
            KibanaAPIDetailsEvent eventDetail = new KibanaAPIDetailsEvent();
            eventDetail.setRequestType(KibanaEnumType.KibanaAPIRequestType.velveTec.name());
            eventDetail.setRequestUrl(requestSource);
            eventDetail.setApiCallDuration(String.valueOf(endTime - startTime));
            eventDetail.setResponse(response);
            eventDetail.setResponseStatus(String.valueOf(isSuccess));
            KibanaEventTracker.getInstance().sendAPIEvent(eventDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> locationServicesDisabled) {
        return false;
    }

    @Override
    public void onBluetoothDisable(String str) {
        Logger2.error("geolocationmanager", "onBluetoothDisable");
        if (isBeaconsEnabled()) {
            if (velveTecClient != null) {
                velveTecClient.stopUpdating();
            }
            try {
                showBluetoothDialog(str);
            } catch (Exception e) {
                Logger2.error("geolocationmanager", e.getMessage());
            }
        }
    }

    @Override
    public void onBluetoothPermissionNotGranted(String str) {
        Logger2.error("geolocationmanager", "onBluetoothPermissionDenied");
        if (!Utility.checkAndRequestBluetoothPermission((HomeActivityWrapper) activity, false)) {
            showLocationPermissionDialog();
        }
    }

    @Override
    public void onGeolocationAvailable(String encryptedResponse) {
        locationAvailable = true;
        sendVelveTecDurationEvent(encryptedResponse, true, requestStartTime, System.currentTimeMillis());
        requestStartTime = 0;
        fromBackground = false;
        // When isAppFromPlayMarket is true, the flag comes from the play-market config, otherwise
        // from the general config; a null config sends no update.
        if (InitializeManager.isAppFromPlayMarket(activity)) {
            if (AppConfig.instance().getPlayMarketConfig() != null && AppConfig.instance().getPlayMarketConfig().isGeoPoolReq()) {
                Logger2.debug("showm", "GeoLocation available. VelveTec data success");
                updateLocation(sessionToken, userToken, this, encryptedResponse, tokenId);
            }
        } else if (AppConfig.instance().getGeneralConfig() != null && AppConfig.instance().getGeneralConfig().isGeoPoolReq()) {
            Logger2.debug("showm", "GeoLocation available. VelveTec data success");
            updateLocation(sessionToken, userToken, this, encryptedResponse, tokenId);
        }
        retryPendingGeolocation();
        applyGeolocationReason(false);
        ((HomeActivityWrapper) activity).hideVelvetecLoadingView();
        if (!isBeaconsEnabled() && !selfieVerification) {
            if (!AppConfig.instance().getFeaturesConfig().isiPChangeVelveTecPoll()) {
                return;
            }
            startIpDetection();

        }
    }

    @Override
    public void onGeolocationFailed(com.velvetec.client.Error error, String str) {
        // Reports the duration with requestSource as the response text, then stops unless a user
        // is logged in. A logged-in failure is sent to the server with the client's error code and
        // message, a pending rejected start is retried, and the loading view is hidden.
        sendVelveTecDurationEvent(requestSource, false, requestStartTime, System.currentTimeMillis());
        requestStartTime = 0;
        if (!InterceptorLoginHandler.isLoggedIn) {
            Logger2.error("showm", "isloggedIn-" + InterceptorLoginHandler.isLoggedIn);
            return;
        }
        Logger2.debug("showm", "GeoLocation is not avaialeble. VelveTec data failed."
                + " Error message: " + str
                + " ErrorCode: " + error.getCode()
        );
        notifyLocationError(sessionToken, userToken, error.getCode(), str, tokenId, this);
        retryPendingGeolocation();
        ((HomeActivityWrapper) activity).hideVelvetecLoadingView();
    }

    @Override
    public void onMyIpSuccess(String ip) {
        if (!AppConfig.instance().getFeaturesConfig().isiPChangeVelveTecPoll()) {
            return;
        }
        if (AppConfig.instance().getFeaturesConfig().isEnableEntainIPDetection()) {
            return;
        }
        BetdroidApplication.instance().setIpAddressFromPos(ip);
        try {
            Logger2.error("showm", "ipaddress-" + ip);
            if (velveTecClient != null && !BetdroidApplication.instance().isAppisInBackground()) {
                velveTecClient.getCustomFields().put("geo_ip_detect", "gc_ip_change_detect");
                velveTecClient.ackMyIpSuccess();
                velveTecClient.setGeolocationReason("IpChange-velveTec");
                velveTecClient.setReasonCode(ReasonCode.IP_CHANGE);
                if (requestStartTime <= 0) {
                    requestStartTime = System.currentTimeMillis();
                }
                requestSource = "velvetec_IP_change";
                // Marks a single-shot run, so stopGeolocation cancels it rather than stopping
                // updates.
                updatingForPos = false;
                velveTecClient.requestGeolocation();
            }
        }catch (GeolocationInProgressException e){
            geoInProgressPending = true;
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMyIpFailure(int code, String message, long responseTime) {
        Logger2.error("geolocationmanager", "ipaddress-faili-" + code + "s" + message + "l" + responseTime);
    }

    @Override
    public void onGeolocationCancellationFinished(boolean success, String message) {
        locationAvailable = true;
        try{
            sendVelveTecEvent("Velvetec-onGeolocationCancellationFinished", message, success);
            requestStartTime = 0;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onIntegrationSuggestionUpdates(List<VelveTecClientIntegrationSuggestion> integrationSuggestions) {
        try {
            for (VelveTecClientIntegrationSuggestion integrationSuggestion : integrationSuggestions) {
                int code = integrationSuggestion.getCode();
                VelveTecClientIntegrationSuggestion.Level level = integrationSuggestion.getLevel();
                boolean reqd = integrationSuggestion.getLevel() == VelveTecClientIntegrationSuggestion.Level.REQUIRED;
                String message = integrationSuggestion.getSuggestionMessage();
                sendVelveTecEvent("VelveTecClientIntegrationSuggestion", code + "-Message-" + message, reqd);
                Logger2.debug("Suggestion", "Code: " + code + ", Level: " + level + ", Message: " + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopUpdating(com.velvetec.client.Error error, String message) {
        Logger2.error("showm", "onStopUpdating" + error.getMessage() + "-" + error.getCode());
    }

    /**
     * In plain mode with a handler, it only cancels the handler's scheduled check or retry and
     * returns, leaving a running client request alone. In beacon or selfie mode, or with no
     * handler, it stops continuous updating.
     */
    public void stopBackgroundGeopool(boolean stopGeopool) {
        Logger2.debug("showm", "stoppedgeopoolBackground-removedcallbacks");
        if (!isBeaconsEnabled() && !selfieVerification) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                return;
            }
        }
        if (velveTecClient != null) velveTecClient.stopUpdating();
    }

    public AlertDialog getLocationDialog() {
        return locationDialog;
    }

    /**
     * Unregisters only while registered by this manager and clears the flag on success; the
     * platform's IllegalArgumentException for an unknown receiver is logged.
     */
    public void unregisterBluetoothReceiver(HomeActivityWrapper homeActivityWrapper) {
        if (bluetoothReceiver != null && bluetoothReceiverRegistered) {
            try {
                homeActivityWrapper.unregisterReceiver(bluetoothReceiver);
                bluetoothReceiverRegistered = false;
            } catch (IllegalArgumentException e) {
                Logger2.errorWithException("showm", "Receiver not registered. Ignoring unregister error.", e);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Without Bluetooth permission it shows the permission dialog instead. Otherwise it shows at
     * most one Bluetooth prompt, whose button logs an event and opens the system Bluetooth
     * settings.
     */
    public final void showBluetoothDialog(String content) {
        if (!Utility.checkAndRequestBluetoothPermission((HomeActivityWrapper) activity, false)) {
            showLocationPermissionDialog();
        } else {
            if (bluetoothDialog != null && bluetoothDialog.isShowing()) return;

            bluetoothDialog = new EpcotAlertDialog.Builder((HomeActivity) activity)
                    .message(content)
                    .positiveButton(LocaleHelper.getString(activity, R.string.alert_dialog_button_ok))
                    .setListener(() -> {
                        if (bluetoothDialog != null) bluetoothDialog.dismiss();
                        KibanaEventTracker.getInstance().logGCBluetooth();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        activity.startActivity(intent);
                    })
                    .build().create();

            bluetoothDialog.show();
        }

    }

    /**
     * Resumes after a stop without a server round trip. It clears stopped and sets the reason with
     * the same priority as applyGeolocationReason(false), but from the argument rather than the
     * field. It then starts a single request or continuous updating and records which one in
     * updatingForPos.
     */
    public void restartGeolocation(boolean isSelfieVerification) {
        try {
            this.stopped = false;
            if (isBeaconsEnabled()) {
                velveTecClient.setGeolocationReason(ReasonCode.ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD.getReason());
                velveTecClient.setReasonCode(ReasonCode.ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD);
            } else if (isSelfieVerification) {
                velveTecClient.setGeolocationReason("SelfieVerification");
                velveTecClient.setReasonCode(ReasonCode.ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD);
            } else {
                velveTecClient.setGeolocationReason(activity.getResources().getString(R.string.gl_reason));
                velveTecClient.setReasonCode(ReasonCode.INTERVAL);
            }
            if (!isSelfieVerification && !isBeaconsEnabled()) {
                updatingForPos = false;
                velveTecClient.requestGeolocation();

            } else {
                updatingForPos = true;
                velveTecClient.startUpdating();
            }
        } catch (DependenciesNotFoundException e) {
            e.printStackTrace();
        } catch (NetworkConnectionException e) {
            e.printStackTrace();
        } catch (InvalidLicenseFormatException e) {
            e.printStackTrace();
        } catch (ClientDeviceConfigListenerNotFoundException e) {
            e.printStackTrace();
        } catch (PermissionNotGrantedException e) {
            e.printStackTrace();
        }catch (IsUpdatingLocationException e){
            e.printStackTrace();
        }catch (GeolocationInProgressException e){
            geoInProgressPending = true;
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public VelveTecClient getVelveTecClient() {
        return velveTecClient;
    }


    /**
     * Wraps the given name in a CCB event and hands it to the logger; each handled command in
     * onSuccess calls it.
     */
    public void trackKibanaEvent(String sEvent) {
        KibanaCCBEvent ccbEvent = new KibanaCCBEvent.CCBBuilder()
                .eventName(sEvent)
                .build();
        KibanaEventDetails eventDetails = new KibanaEventDetails(ccbEvent);
        KinesisLogger.getInstance().logKibanaEvent(eventDetails);
    }

    public void setFromBackground(boolean fromBackground) {
        this.fromBackground = fromBackground;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public void setUpdatingForPos(boolean updatingForPos) {
        this.updatingForPos = updatingForPos;
    }
}
