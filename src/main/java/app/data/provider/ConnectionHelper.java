package app.data.provider;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/** Watches the network: when it is there the listening screen runs its action, when it is lost its failure action. */
public class ConnectionHelper {
    private static final ConnectionHelper instance = new ConnectionHelper();
    private Activity activity;
    private Runnable onAvailable, onLost;
    private ConnectivityManager.NetworkCallback callback;
    public boolean longPolling;

    public static ConnectionHelper getInstance() { return instance; }

    public void listen(Activity activity, Runnable onAvailable, Runnable onLost, boolean longPolling) {
        this.activity = activity;
        this.onAvailable = onAvailable;
        this.onLost = onLost;
        this.longPolling = longPolling;
    }

    /** Listens anew: the callback of the previous start goes, so only the last listen's screen is told, once. */
    public void start() {
        if (activity == null) return;
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (callback != null) manager.unregisterNetworkCallback(callback);
        manager.registerDefaultNetworkCallback(callback = new ConnectivityManager.NetworkCallback() {
            @Override public void onAvailable(Network network) { activity.runOnUiThread(onAvailable); }

            @Override public void onLost(Network network) { onLost.run(); }
        });
    }
}
