package geolocation.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.util.SystemHelper;

import java.lang.ref.WeakReference;

import geolocation.IpChangeListener;

/**
 * Connectivity receiver (registered for ConnectivityManager.CONNECTIVITY_ACTION) used by the
 * app's own IP detection. On each connectivity change it asks the POS for the public IP; when
 * that differs from the stored one, the new IP is recorded and a location check is requested.
 */
public class IpChangeReciever extends BroadcastReceiver implements IpChangeListener {

    private final WeakReference<Activity> activityRef;

    public IpChangeReciever(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        Activity activity = activityRef.get();
        // The IP lookup reports back through the activity's UI thread.
        if (activity != null && !activity.isFinishing()) {
            SystemHelper.getIPAddress(this, activity);
        }
    }

    @Override
    public void onIpChanged(String ipAddress) {
        BetdroidApplication.instance().setIpAddressFromPos(ipAddress);
        SystemHelper.triggetGeoIpcall();
    }
}
