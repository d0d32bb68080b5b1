/*
 * Runs one location pre-check for each call to check. It validates the keys and the environment,
 * takes a configuration from storage or the server, gets the device location on a handler thread,
 * then asks the service for the user's state, and finally hands a response or a numeric error to
 * the listener held by the app interactor. Control goes from check to getConfiguration (only when
 * nothing is stored), then startCheckingLocation, onReceiveLocation and getUserState, with retries
 * looping back into getUserState or getConfiguration. mInProgress blocks overlapping runs and is
 * cleared only by sendErrorMsg and sendUserLocationResponse, which also quit the handler thread. A
 * shared PerformanceMetric collects timestamps for each stage and is reset at the start of each
 * check.
 */
package com.velvetec.precheck.client;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvetec.precheck.exception.DependenciesNotFoundException;
import com.velvetec.precheck.interactor.LocationListener;
import com.velvetec.precheck.interactor.PreCheckClientInteractor;
import com.velvetec.precheck.interactor.PreCheckClientInteractorImpl;
import com.velvetec.precheck.interactor.PreCheckOperatorAppInteractor;
import com.velvetec.precheck.interactor.PreCheckOperatorAppInteractorImpl;
import com.velvetec.precheck.model.PreCheckClientConfig;
import com.velvetec.precheck.network.object.GetConfigurationResponse;
import com.velvetec.precheck.network.object.GetUserLocationResponse;
import com.velvetec.precheck.network.object.metric.CurrentPreCheckMetric;
import com.velvetec.precheck.network.object.metric.FullRequestConfigMetric;
import com.velvetec.precheck.network.object.metric.PerformanceMetric;
import com.velvetec.precheck.network.object.metric.PreviousPreCheckMetric;
import com.velvetec.precheck.network.object.metric.RequestConfigTimeInterval;
import com.velvetec.precheck.network.service.ServiceListener;
import com.velvetec.precheck.util.ConfigurationUtils;
import com.velvetec.precheck.util.LogHelper;
import com.velvetec.precheck.util.Utilities;
import com.velvetec.precheck.util.WeakContext;

import java.util.ArrayList;
import java.util.List;

public class VelveTecPreCheckClient implements IVelveTecPreCheckClient {

    private static final String TAG = "PreCheckSDK.Client";

    private final PreCheckClientInteractor mClientInteractor;
    private final PreCheckOperatorAppInteractor mAppInteractor;
    /**
     * Taken again on every check. Both terminal methods call quit on it, so it must be set before
     * any of them can run.
     */
    private VelveTecPreCheckHandlerThread mGcThreadHandler;

    /**
     * Set once check has passed the overlap test, and cleared only when an error or a response is
     * delivered.
     */
    private boolean mInProgress = false;
    private String  mServiceUrl;
    private String  mAKey;
    private String  mSecretKey;

    /**
     * Counts user-state requests in the current run. It is zeroed by resetPerformanceMetrics,
     * raised before each request, and compared with the configuration's maximum retry attempts.
     */
    private int mRequestEngineAttemptCount = 0;
    /**
     * Holds the last user-state error, or 615 for an empty answer without permissions, and is set
     * back to 0 on success. It is not cleared between checks, so the next configuration request
     * records it as precheck_err_code.
     */
    private int mPreviousErrorCode   = 0;
    private final PerformanceMetric mPerformanceMetric  = new PerformanceMetric();

    /**
     * The dependency check can throw before any field is set. The context is kept only through
     * WeakContext, so check reports 600 whenever WeakContext later returns null.
     */
    public VelveTecPreCheckClient(Context context, String serviceUrl, String aKey, String secretKey) throws DependenciesNotFoundException {
        Utilities.checkLocationServicesDependency(context);

        mPerformanceMetric.init_instance_ts = Utilities.getElapsedMillisecondsString();

        WeakContext.initializeWeakContext(context);

        mServiceUrl = serviceUrl;
        mAKey = aKey;
        mSecretKey = secretKey;
        mClientInteractor = new PreCheckClientInteractorImpl(mPerformanceMetric);
        mAppInteractor = new PreCheckOperatorAppInteractorImpl();
    }

    @Override
    public void check(VelveTecPreCheckClientListener listener) {
        LogHelper.d(TAG, "==== START ====");

        if (mInProgress) {
            LogHelper.w(TAG, "PreCheck is in progress.");

            // This reports straight to the caller's listener instead of going through
            // sendErrorMsg. The running check therefore keeps mInProgress set and its thread
            // alive, and 614 is not translated.
            listener.onError(614);
            return;
        }

        // This also zeroes the attempt counter, so a new run always starts with a full set of
        // retries.
        resetPerformanceMetrics();

        // This must come before any sendErrorMsg call below, because that method calls quit on
        // this handler.
        mGcThreadHandler = VelveTecPreCheckHandlerThread.getInstance();

        mInProgress = true;
        // The listener is registered before validation so that the 603, 600 and 616 errors below
        // reach it.
        mAppInteractor.registerListener(listener);
        if (TextUtils.isEmpty(mServiceUrl) || TextUtils.isEmpty(mAKey) || TextUtils.isEmpty(mSecretKey)) {
            LogHelper.w(TAG, "Empty Service URL or Secret key.");

            sendErrorMsg(603);
            return;
        }

        // Only one trailing slash is removed: "a/b/" becomes "a/b", and "a//" becomes "a/".
        if (mServiceUrl.endsWith("/")) {
            mServiceUrl = mServiceUrl.substring(0, mServiceUrl.length() - 1);
        }


        Context context = WeakContext.getContext();
        if (context == null) {
            LogHelper.w(TAG, "The context is null.");
            sendErrorMsg(600);
            return;
        }

        if (!mClientInteractor.isGooglePlayServicesAvailable(context)) {
            LogHelper.w(TAG, "Google Play Services is unavailable.");

            sendErrorMsg(616);
            return;
        }

        // A stored configuration skips the network fetch. Otherwise getConfiguration goes on into
        // startCheckingLocation from its success callback.
        PreCheckClientConfig preCheckConfig = mClientInteractor.loadConfigurations();
        if (preCheckConfig == null) {
            LogHelper.i(TAG, "There is no stored configuration. Start getting config from server");
            getConfiguration();
        } else {
            startCheckingLocation(preCheckConfig);
        }
    }

    private void getConfiguration() {
        // This timing entry covers one configuration request. It is added to the metric list
        // before the request goes out, so each refetch adds one more entry.
        final RequestConfigTimeInterval currentReqConfigTI = new RequestConfigTimeInterval();
        ServiceListener<GetConfigurationResponse> serviceListener = new ServiceListener<GetConfigurationResponse>() {
            @Override
            public void onSuccess(GetConfigurationResponse getConfigurationResponse) {
                // If conversion fails, the run ends with 662 before anything is stored, and this
                // request's end_ts stays unset.
                PreCheckClientConfig preCheckConfig = ConfigurationUtils.convert(getConfigurationResponse);
                if (preCheckConfig == null) {
                    LogHelper.d(TAG, "Invalid configuration response");

                    sendErrorMsg(662);
                    return;
                }
                LogHelper.d(TAG, getConfigurationResponse.toJson().toString());
                currentReqConfigTI.end_ts = Utilities.getElapsedMillisecondsString();

                // The raw response is stored so that the next check's loadConfigurations can skip
                // the fetch.
                mClientInteractor.storeConfigurations(getConfigurationResponse);

                startCheckingLocation(preCheckConfig);
            }

            @Override
            public void onError(int errorCode) {
                currentReqConfigTI.end_ts = Utilities.getElapsedMillisecondsString();

                sendErrorMsg(errorCode);
            }
        };

        FullRequestConfigMetric reqConfigMetric = mPerformanceMetric.current_precheck.configs;
        currentReqConfigTI.start_ts = Utilities.getElapsedMillisecondsString();
        currentReqConfigTI.precheck_err_code = String.valueOf(mPreviousErrorCode);

        if (reqConfigMetric.requests == null) {
            reqConfigMetric.requests = new ArrayList<>();
        }
        reqConfigMetric.requests.add(currentReqConfigTI);
        // This holds the number of earlier configuration requests in this run. The first request
        // gives 0, and a refetch after error 14 gives 1.
        reqConfigMetric.retry = String.valueOf(reqConfigMetric.requests.size() - 1);

        mClientInteractor.getConfigurationsFromServer(
                mServiceUrl,
                mAKey,
                mSecretKey,
                5000,
                serviceListener
        );
    }

    /**
     * Clears the flag and quits the handler before delivering the code, so a check started from
     * inside the listener is not rejected with 614.
     */
    private void sendErrorMsg(int errorCode) {
        mInProgress = false;
        mGcThreadHandler.quit();

        errorCode = translateServerError(errorCode);
        mAppInteractor.sendError(errorCode);
    }

    /**
     * Maps service codes to client codes: 2 becomes 607, 5 and 99 become 603, 10 becomes 604, 51
     * becomes 660, 52 becomes 661 and 53 becomes 663. Any other code, including the client's own
     * 6xx codes, passes through unchanged.
     */
    private int translateServerError(int errorCode) {
        switch (errorCode) {
            case 2:
                errorCode = 607;
                break;
            case 5:
            case 99:
                errorCode = 603;
                break;
            case 10:
                errorCode = 604;
                break;
            case 51:
                errorCode = 660;
                break;
            case 52:
                errorCode = 661;
                break;
            case 53:
                errorCode = 663;
                break;
        }
        return errorCode;
    }

    /**
     * This is the success counterpart of sendErrorMsg, with the same teardown before delivery.
     */
    private void sendUserLocationResponse(GetUserLocationResponse getUserLocationResponse) {
        mInProgress = false;
        mGcThreadHandler.quit();

        mAppInteractor.sendLocationResponse(getUserLocationResponse);
    }

    private void startCheckingLocation(@NonNull final PreCheckClientConfig preCheckConfig) {
        LogHelper.d(TAG, "==== Start checking location ====");

        // Without permissions or location services, the configuration decides whether to fail at
        // once with 615 or to go on with a null location. In the second case, getUserState later
        // turns an answer with no codes into 615.
        if (!mClientInteractor.isPermissionsGrantedAndLocationServicesEnabled()) {
            LogHelper.w(TAG, "Permissions not granted or Location Services disabled");
            if (preCheckConfig.isNoPermissionsImmediateReturn()) {
                sendErrorMsg(615);
            } else {
                onReceiveLocation(null, preCheckConfig);
            }
            return;
        }

        // Both callbacks stamp the geolocation end time, so the metric is closed whether or not a
        // fix arrived.
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationReceived(Location location) {
                mPerformanceMetric.current_precheck.geolocate.end_ts = Utilities.getElapsedMillisecondsString();

                onReceiveLocation(location, preCheckConfig);
            }

            @Override
            public void onNoLocation() {
                mPerformanceMetric.current_precheck.geolocate.end_ts = Utilities.getElapsedMillisecondsString();

                onReceiveLocation(null, preCheckConfig);
            }
        };

        mGcThreadHandler.doWork(() -> {
            mPerformanceMetric.current_precheck.geolocate.start_ts = Utilities.getElapsedMillisecondsString();

            mClientInteractor.requestCurrentLocation(
                    preCheckConfig.getMaxScanningDurationInMillis(),
                    preCheckConfig.getMaxLocationAgeInSeconds(),
                    locationListener
            );
        });
    }

    private void onReceiveLocation(@Nullable Location location, @NonNull final PreCheckClientConfig preCheckConfig) {
        // The connection is checked only after the location step, so a run that has a fix but no
        // network still ends with 602.
        if (!mClientInteractor.isConnectedToInternet()) {
            sendErrorMsg(602);
            return;
        }

        Location lastKnownLocation = null;
        boolean isLocationCached = false;
        // The cache is consulted only when the live request gave nothing and the configuration
        // allows it. A cache hit is flagged so that it is not written back to the cache after
        // success.
        if (location == null && preCheckConfig.shouldUseLastKnownLocation()) {
            mPerformanceMetric.current_precheck.check_cached_location.start_ts = Utilities.getElapsedMillisecondsString();
            lastKnownLocation = mClientInteractor.loadCachedLocation(preCheckConfig.getAcceptedAgeForLastKnownLocationInSecond());
            mPerformanceMetric.current_precheck.check_cached_location.end_ts = Utilities.getElapsedMillisecondsString();
            if (lastKnownLocation != null) {
                isLocationCached = true;
            }
        }

        // A cached location takes precedence; otherwise the live value, which may be null, is
        // passed on.
        getUserState(lastKnownLocation != null ? lastKnownLocation : location, isLocationCached, preCheckConfig);
    }

    private void getUserState(@Nullable Location location, boolean isCached, @NonNull final PreCheckClientConfig preCheckConfig) {
        // A fresh ID is generated on every call, and only the ID of the successful request is
        // saved into the previous-check metric.
        String reqId = mClientInteractor.generateRequestId();

        ServiceListener<GetUserLocationResponse> serviceListener = new ServiceListener<GetUserLocationResponse>() {
            @Override
            public void onSuccess(GetUserLocationResponse getUserLocationResponse) {
                if (getUserLocationResponse == null) {
                    LogHelper.d(TAG, "Invalid user location response");

                    sendErrorMsg(662);
                    return;
                }

                // When permissions are still missing and the configuration chose to continue, an
                // answer with neither a state code nor a country code fails with 615. That code is
                // kept as the previous error.
                if (!mClientInteractor.isPermissionsGrantedAndLocationServicesEnabled() && !preCheckConfig.isNoPermissionsImmediateReturn() &&
                        TextUtils.isEmpty(getUserLocationResponse.user_state_code) && TextUtils.isEmpty(getUserLocationResponse.user_country_code)) {
                    mPreviousErrorCode = 615;
                    sendErrorMsg(615);
                    return;
                }

                // Only a fresh live fix is cached, never a null location and never one that was
                // itself loaded from the cache.
                if (preCheckConfig.shouldUseLastKnownLocation() && location != null && !isCached) {
                    mClientInteractor.cacheLocation(location);
                }

                storePreviousPreCheckMetric(reqId);

                mPreviousErrorCode = 0;

                sendUserLocationResponse(getUserLocationResponse);
            }

            @Override
            public void onError(int errorCode) {
                mPreviousErrorCode = errorCode;

                // Code 14 drops the stored config and fetches a new one while attempts remain. The
                // attempt count is not reset. The listed codes are final. Anything else retries until
                // the count reaches getMaxRetryAttempts: with a maximum of 3, at most 3 requests go out.
                if (errorCode == 14 && mRequestEngineAttemptCount < preCheckConfig.getMaxRetryAttempts()) {
                    mClientInteractor.clearConfigurations();

                    // The refetch ends in startCheckingLocation, so the retry uses the new
                    // configuration and makes a new location request.
                    getConfiguration();
                } else if (errorCode == 2 ||
                        errorCode == 5 ||
                        errorCode == 10 ||
                        errorCode == 51 ||
                        errorCode == 52 ||
                        errorCode == 53 ||
                        mRequestEngineAttemptCount >= preCheckConfig.getMaxRetryAttempts()) {
                    sendErrorMsg(errorCode);
                } else {
                    // A plain retry reuses the same location and cached flag without asking for
                    // the location again.
                    getUserState(location, isCached, preCheckConfig);
                }
            }
        };

        mRequestEngineAttemptCount += 1;

        mGcThreadHandler.doWork(() -> {
            CurrentPreCheckMetric curPM = mPerformanceMetric.current_precheck;
            // The count was raised before this work was queued, so the first request reports a
            // retry of 0.
            curPM.precheck_service.retry = String.valueOf(mRequestEngineAttemptCount - 1);

            FullRequestConfigMetric reqConfigMetric = curPM.configs;
            List<RequestConfigTimeInterval> reqConfigTI = reqConfigMetric.requests;
            // An empty request list is set to null, so the metric holds no empty configuration
            // request array.
            if (reqConfigTI != null && reqConfigTI.isEmpty()) {
                reqConfigMetric.requests = null;
            }

            mClientInteractor.getUserState(
                    location, isCached,
                    reqId, preCheckConfig.getVersion(),
                    mServiceUrl, mAKey, mSecretKey,
                    preCheckConfig.getRequestTimeoutInMillis(), serviceListener);
        });
    }

    /**
     * Saves the successful request's ID and timings for the next check's previous_precheck. The
     * end time and the service end time share one timestamp. For example, a start of 1000, a
     * service start of 1400 and a current time of 2000 give a round_trip_ms of 1000 and a
     * service_round_trip_ms of 600.
     */
    private void storePreviousPreCheckMetric(@NonNull String reqId) {
        PreviousPreCheckMetric preCheckMetric = new PreviousPreCheckMetric();
        preCheckMetric.req_id = reqId;

        long curTs = Utilities.getElapsedMilliseconds();
        preCheckMetric.end_ts = String.valueOf(curTs);
        preCheckMetric.service_end_ts = String.valueOf(curTs);

        try {
            long initInstTs = Long.parseLong(mPerformanceMetric.current_precheck.start_ts);

            long precheckServiceStartTs = Long.parseLong(mPerformanceMetric.current_precheck.precheck_service.start_ts);

            preCheckMetric.service_round_trip_ms = String.valueOf(curTs - precheckServiceStartTs);
            preCheckMetric.round_trip_ms = String.valueOf(curTs - initInstTs);
        } catch (Exception e) {
            // round trips stay unset when a start timestamp is missing or malformed
        }

        mClientInteractor.storePreviousPrecheckMetric(preCheckMetric);
    }

    /**
     * Starts a fresh current metric and reloads the stored previous metric, using an empty one
     * when none is stored. mPreviousErrorCode is left as it is.
     */
    private void resetPerformanceMetrics() {
        mPerformanceMetric.current_precheck = new CurrentPreCheckMetric();
        PreviousPreCheckMetric preCheckMetric = mClientInteractor.loadPreviousPreCheckMetric();
        if (preCheckMetric == null) {
            preCheckMetric = new PreviousPreCheckMetric();
        }
        mPerformanceMetric.previous_precheck = preCheckMetric;

        mRequestEngineAttemptCount = 0;

        mPerformanceMetric.current_precheck.start_ts = Utilities.getElapsedMillisecondsString();
    }
}
