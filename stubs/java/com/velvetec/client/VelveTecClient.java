// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Client of the VelveTec location service. The real SDK verifies the operator's licence with the
 * VelveTec server before it geolocates and returns an encrypted location. This stand-in has no
 * such server to reach, so after its local checks every request ends through the SDK's error
 * path: {@link VelveTecClientListener#onGeolocationFailed} with {@link #ERROR_LICENSE_NOT_VERIFIED}.
 * It never reports a location. Listener calls are posted to the main thread.
 */
public class VelveTecClient implements IVelveTecClient {

    /** The licence could not be verified with the VelveTec server. */
    static final int ERROR_LICENSE_NOT_VERIFIED = 100;
    /** Location services are switched off on the device. */
    static final int ERROR_LOCATION_SERVICES_DISABLED = 101;
    /** The public-IP service could not be reached. */
    static final int ERROR_IP_SERVICE_UNREACHABLE = 102;

    /** Oldest target SDK the client accepts: runtime permissions must be in force. */
    private static final int MIN_TARGET_SDK = Build.VERSION_CODES.M;

    private static VelveTecClient instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> customFields = new HashMap<>();

    private VelveTecClientListener eventListener;
    private VelveTecClientBluetoothListener bluetoothListener;
    private VelveTecClientStopUpdatingListener stopUpdatingListener;
    private VelveTecClientDeviceConfigListener deviceConfigListener;
    private VelveTecClientIpChangeListener ipChangeListener;

    private String license;
    private String userId;
    private String userSessionId;
    private String geolocationReason;
    private ReasonCode reasonCode;

    private Runnable pendingRequest;
    private boolean updating;
    private boolean myIpServiceRunning;
    private boolean ipChangeAcknowledged = true;

    private VelveTecClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns the one client of the process, created with the application context on first use.
     */
    public static synchronized VelveTecClient getInstance(Context context)
            throws DependenciesNotFoundException, IncompatibleTargetSDKVersionException {
        if (instance == null) {
            int targetSdk = context.getApplicationInfo().targetSdkVersion;
            if (targetSdk > 0 && targetSdk < MIN_TARGET_SDK) {
                throw new IncompatibleTargetSDKVersionException("Target SDK " + targetSdk
                        + " is lower than the minimum " + MIN_TARGET_SDK);
            }
            instance = new VelveTecClient(context);
        }
        return instance;
    }

    public void setEventListener(VelveTecClientListener listener) {
        this.eventListener = listener;
    }

    public void setBluetoothListener(VelveTecClientBluetoothListener listener) {
        this.bluetoothListener = listener;
    }

    public void setStopUpdatingListener(VelveTecClientStopUpdatingListener listener) {
        this.stopUpdatingListener = listener;
    }

    public void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener) {
        this.deviceConfigListener = listener;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSessionID(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public void setGeolocationReason(String geolocationReason) {
        this.geolocationReason = geolocationReason;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Extra fields sent with the next request. The map is live: callers put values into it.
     */
    public Map<String, String> getCustomFields() {
        return customFields;
    }

    /**
     * Forgets the user, the session id, the licence and the custom fields.
     */
    public synchronized void invalidateUserSession() {
        userId = null;
        userSessionId = null;
        license = null;
        customFields.clear();
    }

    /**
     * Starts one geolocation. The result arrives through the event listener.
     */
    @Override
    public synchronized void requestGeolocation() throws DependenciesNotFoundException, NetworkConnectionException,
            InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException,
            PermissionNotGrantedException, IsUpdatingLocationException, GeolocationInProgressException {
        if (updating) {
            throw new IsUpdatingLocationException("Continuous updating is running");
        }
        if (pendingRequest != null) {
            throw new GeolocationInProgressException("A geolocation is already in progress");
        }
        checkRequest();
        if (locationServicesHandledByApp()) {
            return;
        }
        startLicenceCheck(false);
    }

    /**
     * Starts continuous updating, as used with beacons. Each attempt reports through the event
     * listener; updating stops after a failure and the stop listener is told.
     */
    @Override
    public synchronized void startUpdating() throws DependenciesNotFoundException, NetworkConnectionException,
            InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException,
            PermissionNotGrantedException, IsUpdatingLocationException, GeolocationInProgressException,
            IncompatibleTargetSDKVersionException {
        if (updating) {
            throw new IsUpdatingLocationException("Continuous updating is already running");
        }
        if (pendingRequest != null) {
            throw new GeolocationInProgressException("A geolocation is already in progress");
        }
        checkRequest();
        checkBluetooth();
        if (locationServicesHandledByApp()) {
            return;
        }
        updating = true;
        startLicenceCheck(true);
    }

    @Override
    public synchronized void stopUpdating() {
        if (updating) {
            updating = false;
            if (pendingRequest != null) {
                mainHandler.removeCallbacks(pendingRequest);
                pendingRequest = null;
            }
        }
    }

    @Override
    public synchronized boolean isUpdating() {
        return updating;
    }

    /**
     * Cancels a running single request. The listener learns whether there was one to cancel.
     */
    public synchronized void cancelCurrentGeolocation(CancelReason reason, final String message,
                                                      final VelveTecClientGeolocationCancellationListener listener) {
        final boolean cancelled = pendingRequest != null && !updating;
        if (cancelled) {
            mainHandler.removeCallbacks(pendingRequest);
            pendingRequest = null;
        }
        if (listener != null) {
            final String text = cancelled ? message : "No geolocation in progress (" + reason + ")";
            mainHandler.post(() -> listener.onGeolocationCancellationFinished(cancelled, text));
        }
    }

    /**
     * Starts watching the public IP. The IP service is on the VelveTec server, which this
     * stand-in cannot reach, so the listener gets {@link VelveTecClientIpChangeListener#onMyIpFailure}
     * and the watch stays registered until {@link #stopMyIpService()}.
     */
    public synchronized void startMyIpService(VelveTecClientIpChangeListener listener) {
        ipChangeListener = listener;
        myIpServiceRunning = true;
        final long started = SystemClock.elapsedRealtime();
        mainHandler.post(() -> {
            VelveTecClientIpChangeListener current;
            synchronized (VelveTecClient.this) {
                current = myIpServiceRunning ? ipChangeListener : null;
            }
            if (current != null) {
                current.onMyIpFailure(ERROR_IP_SERVICE_UNREACHABLE, "The IP service is not reachable",
                        SystemClock.elapsedRealtime() - started);
            }
        });
    }

    public synchronized void stopMyIpService() {
        myIpServiceRunning = false;
        ipChangeListener = null;
    }

    public synchronized boolean isMyIpServiceRunning() {
        return myIpServiceRunning;
    }

    /**
     * Confirms that the app handled the last IP change, so the next change is reported.
     */
    public synchronized void ackMyIpSuccess() {
        ipChangeAcknowledged = true;
    }

    /**
     * Checks that the app is ready for a request: listeners, licence, permission and network.
     */
    private void checkRequest() throws ClientDeviceConfigListenerNotFoundException, InvalidLicenseFormatException,
            PermissionNotGrantedException, NetworkConnectionException {
        if (deviceConfigListener == null) {
            throw new ClientDeviceConfigListenerNotFoundException("Set a VelveTecClientDeviceConfigListener first");
        }
        if (license == null || TextUtils.isEmpty(license.trim())) {
            throw new InvalidLicenseFormatException("No licence set");
        }
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new PermissionNotGrantedException("No location permission granted");
        }
        if (!isNetworkConnected()) {
            throw new NetworkConnectionException("No network connection");
        }
    }

    /**
     * Tells the Bluetooth listener, if any, when Bluetooth cannot be used for beacons.
     */
    private void checkBluetooth() {
        final VelveTecClientBluetoothListener listener = bluetoothListener;
        if (listener == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
            mainHandler.post(() -> listener.onBluetoothPermissionNotGranted("Bluetooth permission not granted"));
            return;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        boolean enabled;
        try {
            enabled = adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            enabled = false;
        }
        if (!enabled) {
            mainHandler.post(() -> listener.onBluetoothDisable("Bluetooth is turned off"));
        }
    }

    /**
     * With location services off, the device config listener decides: true drops the request,
     * false lets it go on (it then fails as usual).
     */
    private boolean locationServicesHandledByApp() {
        if (isLocationEnabled()) {
            return false;
        }
        Set<LocationServiceType> disabled = Collections.singleton(LocationServiceType.LOCATION);
        return deviceConfigListener.onLocationServicesDisabled(disabled);
    }

    /**
     * Queues the licence check. Its server is out of reach, so the check always refuses.
     */
    private void startLicenceCheck(final boolean continuous) {
        pendingRequest = new Runnable() {
            @Override
            public void run() {
                VelveTecClientListener listener;
                VelveTecClientStopUpdatingListener stopListener;
                synchronized (VelveTecClient.this) {
                    if (pendingRequest != this) {
                        return;
                    }
                    pendingRequest = null;
                    if (continuous) {
                        updating = false;
                    }
                    listener = eventListener;
                    stopListener = stopUpdatingListener;
                }
                Error error = new Error(ERROR_LICENSE_NOT_VERIFIED, "The licence could not be verified");
                String message = "Licence server not reachable (" + reasonCode + ": " + geolocationReason + ")";
                if (listener != null) {
                    listener.onGeolocationFailed(error, message);
                }
                if (continuous && stopListener != null) {
                    stopListener.onStopUpdating(error, message);
                }
            }
        };
        mainHandler.post(pendingRequest);
    }

    private boolean hasPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state is unknown; let the request try.
            return true;
        }
    }

    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
