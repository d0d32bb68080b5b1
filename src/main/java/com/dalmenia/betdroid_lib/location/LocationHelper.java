/*
 * Tracks the device location through the fused location provider, turns each usable fix into a
 * geolocation position event, and signals app initialization through a local broadcast. One shared
 * instance holds the latest Activity, which getInstance sets. getRegionData must run before the
 * update, stop and fallback methods, because it creates the provider client, settings client,
 * request and callback that they use. Control runs from getRegionData to requestLocation, which
 * either asks for permission or checks location settings and then subscribes to updates. Each fix
 * is judged for accuracy and handed to sendLocationInfo, which starts an address lookup, may
 * resolve the state name off the main thread, builds the JSON payload and forwards it. When the
 * location is unavailable, a short retry of the last known location runs before initialization is
 * released with an empty state name.
 */
package com.dalmenia.betdroid_lib.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnablePlayServicesUpdate;
import com.dalmenia.betdroid_lib.pos.ExecutorServiceHelper;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.PlayservicesUpdateHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;

import app.geolocation.InitCompletionListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Lazily created singleton; the Activity and the current location are static, so they are shared
 * by every caller of getInstance.
 */
public class LocationHelper {

    /**
     * Only this request code is matched in onActivityResult, where RESULT_OK restarts the settings
     * check and the updates.
     */
    public static final int REQUEST_CHECK_SETTINGS = 8888;
    /**
     * Request code passed to startResolutionForResult when the location settings need a change the
     * user must approve.
     */
    public static final int NEW_REQUEST_CHECK_SETTINGS = 88888;

    public static final int LOCATION_REQUEST_PERMISSIONS = 2222;
    private static String TAG = "gps@@";

    private final int UPDATE_INTERVAL = 5 * 1000;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LocationHelper instance;
    LocationRequest locationRequest;
    private String locationAddress;
    /**
     * Latest fix from the update callback; the delayed send and the address service both read it
     * at the moment they run.
     */
    private static Location currentLocation;
    private AddressResultReceiver addressResultReceiver;
    private FusedLocationProviderClient locationProviderClient;
    private SettingsClient mSettingsClient;
    /**
     * Last non-null Activity given to getInstance; it scopes the Task listeners, is used for
     * permission and settings prompts, and is cast to HomeActivityWrapper when the payload goes to
     * the web container.
     */
    private static Activity mActivity;
    LocationCallback locationCallback;
    /**
     * Rebuilt on every sendLocationInfo call; getMainJson returns null until the first send.
     */
    private JsonObject mainJson;
    /**
     * Static, so the Play Services update prompt path runs at most once while the process lives.
     */
    public  static boolean isShown = false;
    /**
     * Once true, a pending poor-accuracy timer only restarts updates and does not send again;
     * nothing in this class sets it back to false.
     */
    private boolean isLocationSent = false;
    private final String ADDRESS_REQUEST_KEY = "address-request";
    private final String LOCATION_ADDRESS_KEY = "location-address";
    private InitCompletionListener InitCompletionListener;
    private LocationSettingsRequest mLocationSettingsRequest;

    // --- Properties for Retry Logic ---
    private Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts fallback retries of the last known location; with MAX_RETRY_COUNT at 2 there are at
     * most three lookups: the first one plus two retries 3 s apart.
     */
    private int retryCount = 0;
    private final int MAX_RETRY_COUNT = 2;

    private LocationHelper() {
        // No Activity context here
    }

    /**
     * A non-null activity replaces the stored one even when the instance already exists, so the
     * latest screen is used; null keeps the previous Activity.
     */
    public static LocationHelper getInstance(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * In a non-standalone app with a stored valid state, initialization is released at once with
     * an empty state name, so it does not wait for a fix; location polling then starts in every
     * case.
     */
    public void startLocationPool() {
        Logger.e(TAG, "locationHelper-startLocationPool");
        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            if (isValidState()) {
                notifyLocationAvailability(BetdroidApplication.instance(), "");
            }
        }
        getRegionData();
    }

    /**
     * Valid only when a stored state code exists and is not "NA" in any letter case; for example
     * "na" or "" counts as no state.
     */
    private boolean isValidState() {
        String lastStateCode = Prefs.getLastStateCode(BetdroidApplication.instance());
        return !TextUtils.isEmpty(lastStateCode) && !lastStateCode.equalsIgnoreCase("NA");
    }

    // --- Sets up the location request and callback, then requests the location ---
    public void getRegionData() {
        BetdroidApplication application = BetdroidApplication.instance();
        // A poll interval of zero stops here, before the client, request and callback are created;
        // the later update methods rely on those objects.
        if(mActivity == null || Prefs.getLocPollInterval(BetdroidApplication.instance()) == 0){
            Logger.e(TAG, "Activity is null. Cannot proceed with location check.");
            return;
        }

        locationProviderClient = LocationServices.getFusedLocationProviderClient(application);
        // The settings request wraps locationRequest, so the request must be built first.
        createLocationRequest();
        buildLocationSettingsRequest();
        // Lets getAddress start the address service once a fix arrives.
        isAddressRequested = true;

        mSettingsClient = LocationServices.getSettingsClient(application);

        // --- LocationCallback with Fallback and Retry ---
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                // A live location makes any scheduled fallback retry unnecessary, so the retries
                // are cancelled and the counter starts over.
                if (locationAvailability.isLocationAvailable()) {
                    Logger.e(TAG, "Location is available");
                    // Cancel any pending retries on location update
                    retryHandler.removeCallbacksAndMessages(null);
                    retryCount = 0;
                } else {
                    Logger.e(TAG, "Location is unavailable");
                    // Without a stored state, the last known location is tried so the state can
                    // still be resolved; with a stored state, initialization is released right
                    // away with an empty name.
                    if (!isValidState()) {
                        // Attempt fallback fetch when location unavailable
                        attemptImmediateLocationFetch();
                    } else {
                        notifyLocationAvailability(BetdroidApplication.instance(), "");
                    }
                }
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Logger.e(TAG, "onLocationResult");
                // An empty result carries no fix, so nothing is stored or sent.
                if (locationResult.getLastLocation() == null)
                    return;
                try {
                    EnablePlayServicesUpdate enablePlayServicesUpdate = null;
                    if (AppConfig.instance().getFeaturesConfig() != null) {
                        enablePlayServicesUpdate = AppConfig.instance().getFeaturesConfig().getEnablePlayServicesUpdate();
                    }
                    // The update prompt needs the feature flag for geolocation errors and a null
                    // locations list; initPlayServicesUpdateTask then also requires the Play
                    // Services and FCM-id error flags.
                    if (!isShown && locationResult.getLocations() == null && enablePlayServicesUpdate != null && enablePlayServicesUpdate.isGeoLocationError()) {
                        isShown = true;
                        initPlayServicesUpdateTask(enablePlayServicesUpdate);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    Logger.e(TAG, "Location result is available");

                    // Stored before the accuracy check, so the delayed runnable can send a newer
                    // fix if one has arrived by then.
                    setCurrentLocation(locationResult.getLastLocation());
                    Logger.i(Logger.Type.DynaconInit, getCurrentLocation().toString());

                    // Poor accuracy: wait before sending the location
                    if ((getCurrentLocation().getSpeed() > 0 && getCurrentLocation().getAccuracy() > 200) || (getCurrentLocation().getAccuracy() > 400)) {
                        // Wait a bit for a better location, but set a timer to finalize
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Restart updates and send the location if it has not been sent yet
                                stopAndRequestLocationUpdates();
                                if (!isLocationSent) {
                                    sendLocationInfo(getCurrentLocation());
                                    isLocationSent = true;
                                }
                            }
                        }, Prefs.getLocationGpsPoolTime(BetdroidApplication.instance()));
                    } else {
                        // Good accuracy, send immediately
                        isLocationSent = true;
                        sendLocationInfo(getCurrentLocation());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "excpetion");
                    e.printStackTrace();
                }
            }
        };

        Logger.e(TAG, "before fetching addressLocation");
        requestLocation();
    }

    public void  onActivityResult(int requestCode, int resultCode,
                                   Intent data){
        // Other request codes, including NEW_REQUEST_CHECK_SETTINGS, fall through untouched.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Logger.e(Logger.Type.Applanguage, "User agreed to make required location settings changes.");
                    startLocationUpdates();
                    break;
                case Activity.RESULT_CANCELED:
                    Logger.e(Logger.Type.Applanguage, "User chose not to make required location settings changes.");
                    break;
            }
        }
    }

    public JsonObject getMainJson() {
        return mainJson;
    }

    /**
     * With permission, the flow goes on to the settings check; without it, only the permission
     * prompt is shown and no update starts here.
     */
    public void requestLocation() {
        if (mActivity == null) {
            Logger.e(TAG, "Activity is null in requestLocation. Cannot proceed.");
            return;
        }
        if (Utility.checkLocationPermission(mActivity)) {
            startLocationUpdates();
        } else {
            Utility.checkAndRequestLocationPermission(mActivity);
        }
    }

    private void createLocationRequest() {
        // The preference is in seconds. For example, 30 gives 30000 ms, and 0 or a negative value
        // falls back to 25 minutes (1500000 ms).
        int interval = Prefs.getLocPollInterval(BetdroidApplication.instance());
        long updateInterval = interval > 0 ? interval * 1000L : 25 * 60 * 1000L;

        // A maximum update delay of 100 ms keeps fixes from being batched, so each one reaches the
        // callback almost at once.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, updateInterval)
                .setWaitForAccurateLocation(false)
                .setMaxUpdateDelayMillis(100)
                .build();

        // When the interval is not positive and an earlier subscription exists, that subscription
        // is dropped.
        if (interval <= 0 && locationProviderClient != null && locationCallback != null) {
            locationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        mLocationSettingsRequest = builder.build();
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        if (mActivity == null) {
            Logger.e(TAG, "Activity is null in startLocationUpdates. Cannot proceed.");
            return;
        }
        Logger.e(TAG, "locationHelper-startLocationUpdates");
        // Updates start only after the settings check succeeds; the listeners are bound to
        // mActivity, so they are removed when that Activity stops.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(mActivity, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        locationProviderClient
                                .requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                    }
                })
                .addOnFailureListener(mActivity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Two status codes are acted on; for any other code the failure is left
                        // without further action.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            // Shows the system dialog to change settings; its result comes back
                            // under NEW_REQUEST_CHECK_SETTINGS.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Logger.e(Logger.Type.Applanguage, "Location settings are not satisfied. Attempting to upgrade location settings ");
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(getActivity(), NEW_REQUEST_CHECK_SETTINGS);
                                } catch (Exception sie) {
                                    Logger.e(Logger.Type.Applanguage, "PendingIntent unable to execute request.");
                                }
                                break;
                            // The dialog cannot fix this case, so the system location settings
                            // screen is opened and the reason is shown as a toast.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                                Logger.e(Logger.Type.Applanguage, errorMessage);
                                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getActivity().startActivity(intent);
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });
    }

    /**
     * Re-requesting only after removal completes means the new subscription never overlaps the old
     * one; the permission and settings checks run again.
     */
    public void stopAndRequestLocationUpdates() {
        locationProviderClient
                .removeLocationUpdates(locationCallback)
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logger.e(Logger.Type.DynaconInit, "Location updates stop");
                        requestLocation();
                    }
                });
    }

    /**
     * Also cancels pending fallback retries, so no last-location lookup fires after updates stop.
     */
    public void stopLocationUpdates() {
        retryHandler.removeCallbacksAndMessages(null);
        retryCount = 0;
        locationProviderClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logger.e(Logger.Type.DynaconInit, "Location updates stop");
                    }
                });
    }

    private void getAddress(Location location) {
        // Without a geocoder backend no address can be resolved, so the service is not started.
        if (!Geocoder.isPresent()) {
            Toast.makeText(BetdroidApplication.instance(), "Geocoder not present", Toast.LENGTH_LONG).show();
            return;
        }

        // The service is given the shared currentLocation, not the location argument.
        if (isAddressRequested && currentLocation != null) {
            startAddressFetcherService(mActivity);
        }
    }

    /**
     * Order matters: the address lookup and the initialization signal come before the payload is
     * built and forwarded.
     */
    private void sendLocationInfo(Location location) {
        if (location == null) return;
        getAddress(location);

        if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            // Without a stored state, the name is geocoded in the background and then broadcast;
            // with a stored state, only a single-app build broadcasts, using an empty name.
            if (!isValidState()) {
                fetchStateInBackground(location);
            } else if (BetdroidApplication.instance().isSingleApp()) {
                notifyLocationAvailability(BetdroidApplication.instance(), "");
            }
        }

        mainJson = new JsonObject();
        mainJson.addProperty("eventName", "GEO_LOCATION_POSITION");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("latitude", location.getLatitude());
        jsonObject.addProperty("longitude", location.getLongitude());
        jsonObject.addProperty("altitude", location.getAltitude());
        jsonObject.addProperty("accuracy", location.getAccuracy());
        jsonObject.addProperty("heading", location.getBearing());
        jsonObject.addProperty("speed", location.getSpeed());
        // Milliseconds are turned into whole seconds by integer division; for example, 12345 ms
        // becomes 12.
        jsonObject.addProperty("time", location.getTime() / 1000);
        jsonObject.addProperty("altitudeAccuracy", location.getVerticalAccuracyMeters());
        jsonObject.addProperty("headingAccuracy", location.getBearingAccuracyDegrees());
        jsonObject.addProperty("speedAccuracy", location.getSpeedAccuracyMetersPerSecond());
        mainJson.add("parameters", jsonObject);

        // The payload is forwarded only while polling is enabled, and it goes to the web only when
        // the container is initialized and the preference allows it; mainJson is kept either way
        // for getMainJson.
        if (Prefs.getLocPollInterval(BetdroidApplication.instance()) > 0) {
            if (BetdroidApplication.instance().isCCBInitilized() && Prefs.isEnableSendLocationCCB(BetdroidApplication.instance())) {
                ((HomeActivityWrapper) mActivity).webContainer.sendToWeb(mainJson.toString());
            }
            TrackerHandler.getInstance().setLocation(location);
        }
    }

    private void fetchStateInBackground(Location location){
        // Geocoding blocks on I/O, so it runs on an executor thread and the broadcast is posted
        // back through the application handler.
        Runnable r = () -> {
            String stateName = getStateName(BetdroidApplication.instance(), location);
            if(BetdroidApplication.instance().getHandler() != null) {
                BetdroidApplication.instance().getHandler().post(() -> {
                    Logger.e(TAG, "State: " + stateName);
                    notifyLocationAvailability(BetdroidApplication.instance(), stateName);
                });
            } else {
                // In this branch no broadcast is sent, so listeners waiting for
                // location_fetch_done get no signal from this path.
                Logger.e(TAG, "Handler in Application instance is null.");
            }
        };

        // Run the state lookup on a background thread
        new ExecutorServiceHelper(r).executeTask();
    }

    private void startAddressFetcherService(Context context) {
        Intent intent = new Intent(context, LocationFetchService.class);
        // A Handler with no arguments binds to the calling thread's looper, so the service's
        // results are delivered on that thread.
        addressResultReceiver = new AddressResultReceiver(new Handler(), isAddressRequested);
        // The service reads these extras by the exact keys "com.norvomex.RECEIVER" and
        // "com.norvomex.LOCATION_DATA_EXTRA".
        intent.putExtra("com.norvomex." + "RECEIVER", addressResultReceiver);
        intent.putExtra("com.norvomex." + "LOCATION_DATA_EXTRA", currentLocation);
        context.startService(intent);
    }

    /**
     * Keys that are missing leave the current fields unchanged; a null bundle changes nothing.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains(ADDRESS_REQUEST_KEY)) {
                isAddressRequested = savedInstanceState.getBoolean(ADDRESS_REQUEST_KEY);
            }
            if (savedInstanceState.keySet().contains(LOCATION_ADDRESS_KEY)) {
                locationAddress = savedInstanceState.getString(LOCATION_ADDRESS_KEY);
                Logger.i(Logger.Type.DynaconInit, "Address: " + locationAddress);
            }
        }
    }

    public static Location getCurrentLocation() {
        return currentLocation;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Static, so every holder of the singleton sees the new fix at once.
     */
    public static void setCurrentLocation(Location currentLocation) {
        LocationHelper.currentLocation = currentLocation;
    }

    private void initPlayServicesUpdateTask(EnablePlayServicesUpdate enablePlayServicesUpdate) {
        if(enablePlayServicesUpdate != null && enablePlayServicesUpdate.isEnablePlayServices() && enablePlayServicesUpdate.isFcmIdError()) {
            PlayservicesUpdateHelper.getInstance(mActivity).checkPlayServicesVersion(enablePlayServicesUpdate, mActivity);
        }
    }

    /**
     * Listeners get the action start_intialization with extra location_fetch_done; an empty
     * stateName means no state was resolved.
     */
    private void notifyLocationAvailability(Context context, String stateName) {
        Intent intent = new Intent("start_intialization");
        intent.putExtra("extra", "location_fetch_done");
        intent.putExtra("stateName", stateName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @SuppressLint("MissingPermission")
    private void attemptImmediateLocationFetch() {
        Logger.e(TAG, "Attempting immediate fallback location fetch...");

        // On success with a location, it is sent and the retries are cleared; a null result is
        // retried after 3 s. For example, null, null, null gives retry #1, retry #2, and then an
        // empty broadcast with the counter reset. A failed task broadcasts at once and does not
        // retry.
        locationProviderClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        Logger.e(TAG, "Fallback: Got last known location immediately");
                        sendLocationInfo(location);
                        retryHandler.removeCallbacksAndMessages(null);
                        retryCount = 0;
                    } else {
                        if (retryCount < MAX_RETRY_COUNT) {
                            retryCount++;
                            Logger.e(TAG, "Fallback retry #" + retryCount);
                            retryHandler.postDelayed(() -> attemptImmediateLocationFetch(), 3000);
                        } else {
                            Logger.e(TAG, "Failed to get location after retries.");
                            notifyLocationAvailability(BetdroidApplication.instance(), "");
                            retryCount = 0;
                        }
                    }

                })
                .addOnFailureListener(e -> {
                    Logger.e(TAG, "Immediate fetch failed: " + e.getMessage());
                    notifyLocationAvailability(BetdroidApplication.instance(), "");
                });
    }

    /**
     * Set in getRegionData and read by getAddress to decide whether the address service starts.
     */
    private boolean isAddressRequested;

    /**
     * Blocking reverse geocode that asks for at most one result and returns that result's
     * administrative area. It returns "" when no address is found or an exception is caught, and
     * it can return null when the address has no administrative area.
     */
    public static String getStateName(Context context, Location location) {
        Logger.e("gps@@", "location--***" + location.toString());
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;
        String stateName = "";
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Get the first address and extract the administrative area (State)
                stateName = addresses.get(0).getAdminArea();
                Logger.e(TAG, "State Name: " + stateName);
            } else {
                Logger.e(TAG, "No address found for the given location.");
            }
        } catch (IOException ioException) {
            // Catch network or IO errors
            Logger.e(TAG, "IO Exception getting address: " + ioException.getMessage());
        } catch (Exception exception) {
            // Catch invalid lat/lon values and other errors
            Logger.e(TAG, "Invalid latitude or longitude used: " + exception.getMessage());
        }
        return stateName;
    }
}
