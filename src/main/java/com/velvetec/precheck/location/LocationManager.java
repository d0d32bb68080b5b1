package com.velvetec.precheck.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvetec.precheck.util.CachedLocationUtils;
import com.velvetec.precheck.util.LogHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The LocationManager responsible for requesting the location
 */
public class LocationManager {

    /**
     * Log tag for every message from this class.
     */
    private static final String TAG = "PreCheckSDK.LM";

    /**
     * The location services that is used to obtain an enabled provider at a higher level
     */
    private android.location.LocationManager mLocationServices;

    /**
     * The fused location provider client that is used to obtain the location
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * The cached location utilities
     */
    private CachedLocationUtils mCachedLocationUtils;

    /**
     * Location manager
     */
    public LocationManager() {
    }

    /**
     * Location manager
     *
     * @param fusedLocationProviderClient The fused location provider client that is used to obtain the location
     * @param locationServices            The location services that is used to obtain an enabled provider at a higher level
     * @param cachedLocationUtils         The cached location utilities
     */
    public LocationManager(FusedLocationProviderClient fusedLocationProviderClient,
                           android.location.LocationManager locationServices,
                           CachedLocationUtils cachedLocationUtils) {
        // The injected collaborators are used as given. A later call to init(Context) replaces all
        // three.
        this.mFusedLocationClient = fusedLocationProviderClient;
        this.mLocationServices = locationServices;
        this.mCachedLocationUtils = cachedLocationUtils;
    }

    /**
     * Creates the location request
     *
     * @param durationInMillis  the duration that the SDK can make a location request
     *
     * @return  the location request
     */
    private LocationRequest createLocationRequest(int durationInMillis) {
        // 104 = low power priority
        return new LocationRequest.Builder(100)
                .setPriority(104)
                .setMinUpdateIntervalMillis(100).setDurationMillis(durationInMillis).build();
    }

    /**
     * Cache location
     *
     * @param location  the location that is to be cached
     */
    public void cacheLocation(@NonNull final Location location) {
        // This dereferences mCachedLocationUtils without a null check, so init or the
        // three-argument constructor must run before any cache method.
        mCachedLocationUtils.cacheLocation(location);
    }

    /**
     * Clear the cached location
     */
    public void clearCachedLocation() {
        mCachedLocationUtils.clearCachedLocation();
    }

    /**
     * Initialize the location services and the cached location utility class
     *
     * @param context    the context
     */
    public void init(Context context) {
        // The application context is used so the client keeps no reference to a shorter-lived
        // Activity context.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
        // getSystemService can return null. isLocationServiceEnabled guards against that.
        mLocationServices = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mCachedLocationUtils = new CachedLocationUtils();
    }

    /**
     * Checks if the location service is enabled
     *
     * @return  returns true if the location service is enabled, false otherwise
     */
    public boolean isLocationServiceEnabled() {

        // Before init, or when the service is unavailable, location is reported as disabled rather
        // than throwing.
        if (mLocationServices == null) {
            return false;
        }

        LogHelper.d(TAG, "Check if Location service is Enabled");

        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        // Each provider is queried in its own try block, so an exception for one provider still
        // lets the other be checked.
        try {
            gpsEnabled = mLocationServices.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            LogHelper.e(TAG, ex.getMessage(), ex);
        }

        try {
            networkEnabled = mLocationServices.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            LogHelper.e(TAG, ex.getMessage(), ex);
        }

        // Either provider being enabled is enough. Both must be off for this to return false.
        return gpsEnabled || networkEnabled;
    }

    /**
     * Load the cached location
     *
     * @return  the cached location, null otherwise
     */
    @Nullable
    public Location loadCachedLocation() {
        return mCachedLocationUtils.loadCachedLocation();
    }

    /**
     * Remove the location updates
     *
     * @param callback  the callback regarding the location updates
     */
    public void removeLocationUpdates(LocationCallback callback) {
        // Before init this is a silent no-op. Pass the same callback instance that was given to
        // requestLocationUpdates.
        if (mFusedLocationClient != null) {
            LogHelper.d(TAG, "Remove location updates callback");
            mFusedLocationClient.removeLocationUpdates(callback);
        }
    }

    /**
     * Request the last location
     *
     * @param onLocationSuccessListener The listener for when the location request is successful
     */
    @SuppressLint("MissingPermission")
    public void requestLastLocation(OnSuccessListener<Location> onLocationSuccessListener) {
        // The caller must already hold location permission, because the lint check is suppressed.
        // Without a client the listener is never called. On success the delivered Location can
        // still be null when no last location exists.
        if (mFusedLocationClient != null) {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(onLocationSuccessListener);
        }
    }

    /**
     * Request the location updates
     *
     * @param callback          the callback regarding the location updates
     * @param durationInMillis  the duration that the SDK can make a location request
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationCallback callback, int durationInMillis) {
        // Results arrive on the calling thread's Looper, so call this from a thread that has one,
        // such as the main thread.
        if (mFusedLocationClient != null) {
            LogHelper.d(TAG, "Request location updates");

            // Updates stop on their own after durationInMillis. Call removeLocationUpdates with
            // the same callback to stop earlier.
            mFusedLocationClient.requestLocationUpdates(
                    createLocationRequest(durationInMillis),
                    callback,
                    Looper.myLooper());
        }
    }
}
