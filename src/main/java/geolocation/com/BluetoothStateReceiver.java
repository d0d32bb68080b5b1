package geolocation.com;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;

import java.lang.ref.WeakReference;

import app.geolocation.GeoLocationManager;

/**
 * Watches Bluetooth being switched on and off (registered for
 * BluetoothAdapter.ACTION_STATE_CHANGED) while beacon geolocation is in use. Off stops the
 * location updating and asks the user to switch Bluetooth on again; on restarts the geolocation
 * for a logged-in user.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    /**
     * Dialog text shown by GeoLocationManager.onBluetoothDisable.
     */
    private static final String BLUETOOTH_OFF_MESSAGE = "Bluetooth is turned off. Please turn it on to continue.";

    private final WeakReference<HomeActivityWrapper> activityRef;

    public BluetoothStateReceiver(HomeActivityWrapper activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        HomeActivityWrapper activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
        if (geoLocationManager == null || !geoLocationManager.isBeaconsEnabled()) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF) {
            geoLocationManager.onBluetoothDisable(BLUETOOTH_OFF_MESSAGE);
        } else if (state == BluetoothAdapter.STATE_ON && InterceptorLoginHandler.isLoggedIn) {
            geoLocationManager.restartGeolocation(geoLocationManager.isSelfieVerification());
        }
    }
}
