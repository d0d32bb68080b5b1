package com.dalmenia.betdroid_lib.nativeNetwork.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.BoundaryResultDetails;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LocationPrefOption;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LocationSettingsActivity;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import retrofit2.Response;

/**
 * Location reporting of the Nevada (stadium) app: tells the mobile service about app start, login,
 * logout, sleep and resume, each with the device's last known position, and asks for the location
 * setting of the boundary result that the service answers. Location is required only in a stadium
 * state.
 */
public class NevadaLocationService {

    private static final String TAG = "NevadaLocationService";

    /** Request code of the location settings screen, answered through onActivityResult. */
    public static final int REQUEST_LOCATION_SETTINGS = 8888;

    private static NevadaLocationService sInstance;

    private final Context context;
    /** The home screen that started the service; it receives the location settings' result. */
    private WeakReference<HomeActivityWrapper> home = new WeakReference<>(null);
    private volatile boolean started;
    private volatile boolean playerLoggedIn;

    public static synchronized NevadaLocationService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NevadaLocationService(context);
        }
        if (context instanceof HomeActivityWrapper) {
            sInstance.home = new WeakReference<>((HomeActivityWrapper) context);
        }
        return sInstance;
    }

    private NevadaLocationService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Whether the current state is a stadium state, where the player's location is checked.
     */
    public boolean isLocationRequired() {
        return SingleInitConfig.instance().checkCurrentStateIsStadium(context);
    }

    public void appStart() {
        started = true;
        report("AppStart");
    }

    public void playerLogin() {
        playerLoggedIn = true;
        report("PlayerLogin");
    }

    public void playerLogout() {
        if (playerLoggedIn) {
            playerLoggedIn = false;
            report("PlayerLogout");
        }
    }

    public void appSleep() {
        if (started) {
            report("AppSleep");
        }
    }

    public void appResume() {
        if (started) {
            report("AppResume");
        }
    }

    /**
     * Result of the location settings screen: once the user turned location on, the position is
     * reported again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_LOCATION_SETTINGS && resultCode == Activity.RESULT_OK) {
            report(playerLoggedIn ? "PlayerLogin" : "AppStart");
        }
    }

    /**
     * The newest last known position of the GPS and network providers; null without location
     * permission or position.
     */
    @Nullable
    public Location getLastLocation() {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if ((!fine && !coarse) || manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /**
     * Opens the location setting of the boundary result that the service found when the player
     * chose none for it or asked to be asked, over the home screen while it is shown; the home
     * screen hands its result back to onActivityResult.
     */
    private void askLocationSetting(BoundaryResultDetails boundaryResult) {
        String[] stored = {Prefs.getLocationOutside(context), Prefs.getLocationNear(context),
                Prefs.getLocationInsideNear(context), Prefs.getLocationInside(context)};
        LocationPrefOption option = LocationPrefOption.valueOfString(stored[boundaryResult.ordinal()]);
        HomeActivityWrapper activity = home.get();
        boolean shown = activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        if (shown && (option == LocationPrefOption.NotSpecified || option == LocationPrefOption.Unknown)) {
            activity.startActivityForResult(new Intent(activity, LocationSettingsActivity.class)
                    .putExtra("LocationOption", boundaryResult), REQUEST_LOCATION_SETTINGS);
        }
    }

    private void report(final String event) {
        if (!isLocationRequired()) {
            return;
        }
        JsonObject body = new JsonObject();
        Location location = getLastLocation();
        if (location != null) {
            body.addProperty("Latitude", location.getLatitude());
            body.addProperty("Longitude", location.getLongitude());
            body.addProperty("Accuracy", location.getAccuracy());
        }
        NetWorkService.getInstance(context).sendLocationEvent(event, body, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                if (!response.isSuccessful()) {
                    Logger2.error(TAG, event + " answered " + response.code());
                } else if (response.body() instanceof JsonObject && ((JsonObject) response.body()).has("BoundaryResult")) {
                    askLocationSetting(BoundaryResultDetails.valueOf(((JsonObject) response.body()).get("BoundaryResult").getAsString()));
                }
            }

            @Override
            public void onFailure(Object error) {
                Logger2.error(TAG, event + " failed: " + error);
            }
        });
    }
}
