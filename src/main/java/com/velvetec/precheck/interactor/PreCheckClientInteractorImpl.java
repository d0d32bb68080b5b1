package com.velvetec.precheck.interactor;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.velvetec.precheck.location.LocationManager;
import com.velvetec.precheck.model.PreCheckClientConfig;
import com.velvetec.precheck.network.object.GetConfigurationRequest;
import com.velvetec.precheck.network.object.GetConfigurationResponse;
import com.velvetec.precheck.network.object.GetUserLocationRequest;
import com.velvetec.precheck.network.object.GetUserLocationResponse;
import com.velvetec.precheck.network.object.LocationCoordinates;
import com.velvetec.precheck.network.object.SdkInfo;
import com.velvetec.precheck.network.object.metric.PerformanceMetric;
import com.velvetec.precheck.network.object.metric.PreviousPreCheckMetric;
import com.velvetec.precheck.network.service.GetConfigurationService;
import com.velvetec.precheck.network.service.GetUserLocationService;
import com.velvetec.precheck.network.service.ServiceListener;
import com.velvetec.precheck.util.ConfigurationUtils;
import com.velvetec.precheck.util.LogHelper;
import com.velvetec.precheck.util.Utilities;
import com.velvetec.precheck.util.WeakContext;

/**
 * The check's work on the device: the stored configuration and metric (shared preferences
 * com.velvetec.precheck.PREF_PRECHECK), the location through LocationManager, and the two service
 * calls.
 */
public class PreCheckClientInteractorImpl implements PreCheckClientInteractor {

    private static final String TAG = "PreCheckSDK.Interactor";
    private static final String PREFS = "com.velvetec.precheck.PREF_PRECHECK";
    private static final String PREF_CONFIG = PREFS + ".CONFIG";
    private static final String PREF_PREVIOUS_METRIC = PREFS + ".PREVIOUS_METRIC";

    private final PerformanceMetric mPerformanceMetric;
    private LocationManager mLocationManager;

    public PreCheckClientInteractorImpl(PerformanceMetric performanceMetric) {
        mPerformanceMetric = performanceMetric;
    }

    private SharedPreferences prefs() {
        Context context = WeakContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private LocationManager locationManager() {
        if (mLocationManager == null && WeakContext.getContext() != null) {
            mLocationManager = new LocationManager();
            mLocationManager.init(WeakContext.getContext());
        }
        return mLocationManager;
    }

    @Override
    public boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override
    public PreCheckClientConfig loadConfigurations() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(PREF_CONFIG, null);
        try {
            return json == null ? null : ConfigurationUtils.convert(new GetConfigurationResponse(json));
        } catch (Exception e) {
            LogHelper.e(TAG, "Stored configuration unreadable", e);
            return null;
        }
    }

    @Override
    public void storeConfigurations(GetConfigurationResponse response) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(PREF_CONFIG, response.toJson().toString()).apply();
        }
    }

    @Override
    public void clearConfigurations() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(PREF_CONFIG).apply();
        }
    }

    @Override
    public void getConfigurationsFromServer(String url, String aKey, String secretKey, int timeoutInMillis,
                                            ServiceListener<GetConfigurationResponse> listener) {
        GetConfigurationRequest request = new GetConfigurationRequest();
        request.akey = aKey;
        request.skey = secretKey;
        request.os = "android";
        request.sdk = new SdkInfo();
        new GetConfigurationService(url, timeoutInMillis, listener).execute(request);
    }

    @Override
    public boolean isPermissionsGrantedAndLocationServicesEnabled() {
        Context context = WeakContext.getContext();
        return context != null
                && (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && locationManager().isLocationServiceEnabled();
    }

    /**
     * A last known fix no older than maxLocationAgeInSeconds is taken at once; otherwise updates
     * are asked for, and the first fix within maxScanningDurationInMillis is taken.
     */
    @Override
    public void requestCurrentLocation(int maxScanningDurationInMillis, int maxLocationAgeInSeconds, LocationListener listener) {
        LocationManager manager = locationManager();
        Handler handler = new Handler(Looper.myLooper());
        manager.requestLastLocation(last -> {
            if (last != null && System.currentTimeMillis() - last.getTime() <= maxLocationAgeInSeconds * 1000L) {
                listener.onLocationReceived(last);
                return;
            }
            boolean[] done = new boolean[1];
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(@NonNull LocationResult result) {
                    manager.removeLocationUpdates(this);
                    if (!done[0] && result.getLastLocation() != null) {
                        done[0] = true;
                        listener.onLocationReceived(result.getLastLocation());
                    }
                }
            };
            handler.post(() -> manager.requestLocationUpdates(callback, maxScanningDurationInMillis));
            handler.postDelayed(() -> {
                manager.removeLocationUpdates(callback);
                if (!done[0]) {
                    done[0] = true;
                    listener.onNoLocation();
                }
            }, maxScanningDurationInMillis);
        });
    }

    @Override
    public boolean isConnectedToInternet() {
        Context context = WeakContext.getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public Location loadCachedLocation(int acceptedAgeInSeconds) {
        Location cached = locationManager().loadCachedLocation();
        return cached != null && System.currentTimeMillis() - cached.getTime() <= acceptedAgeInSeconds * 1000L ? cached : null;
    }

    @Override
    public void cacheLocation(Location location) {
        locationManager().cacheLocation(location);
    }

    @Override
    public String generateRequestId() {
        return Utilities.generateUUID();
    }

    @Override
    public void getUserState(Location location, boolean isCached, String reqId, int configVersion, String url, String aKey,
                             String secretKey, int timeoutInMillis, ServiceListener<GetUserLocationResponse> listener) {
        GetUserLocationRequest request = new GetUserLocationRequest();
        request.akey = aKey;
        request.skey = secretKey;
        request.os = "android";
        request.device_uuid = Utilities.getDeviceUuid();
        if (location != null) {
            request.coordinates = new LocationCoordinates();
            request.coordinates.lat = location.getLatitude();
            request.coordinates.lng = location.getLongitude();
            request.coordinates.accuracy = location.getAccuracy();
        }
        request.sdk = new SdkInfo();
        request.config_ver = configVersion;
        request.is_cached_location = String.valueOf(isCached);
        request.req_id = reqId;
        mPerformanceMetric.current_precheck.precheck_service.start_ts = Utilities.getElapsedMillisecondsString();
        request.metrics = mPerformanceMetric;
        new GetUserLocationService(url, timeoutInMillis, listener).execute(request);
    }

    @Override
    public void storePreviousPrecheckMetric(PreviousPreCheckMetric metric) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(PREF_PREVIOUS_METRIC, metric.toJson().toString()).apply();
        }
    }

    @Override
    public PreviousPreCheckMetric loadPreviousPreCheckMetric() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(PREF_PREVIOUS_METRIC, null);
        try {
            return json == null ? null : new PreviousPreCheckMetric(json);
        } catch (Exception e) {
            return null;
        }
    }
}
