package geolocation.com;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.util.SystemHelper;

import java.lang.ref.WeakReference;

import geolocation.IpChangeListener;

/**
 * Network-callback form of {@link IpChangeReciever}, for registration with
 * ConnectivityManager.registerDefaultNetworkCallback. A new default network or a change of its
 * addresses triggers the public-IP check; a changed IP is recorded and a location check is
 * requested.
 */
public class IpChangeRecieverAPI extends ConnectivityManager.NetworkCallback implements IpChangeListener {

    private final WeakReference<Activity> activityRef;

    public IpChangeRecieverAPI(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        checkIp();
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        checkIp();
    }

    @Override
    public void onIpChanged(String ipAddress) {
        BetdroidApplication.instance().setIpAddressFromPos(ipAddress);
        SystemHelper.triggetGeoIpcall();
    }

    private void checkIp() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            SystemHelper.getIPAddress(this, activity);
        }
    }
}
