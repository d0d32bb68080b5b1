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
    public boolean longPolling;

    public static ConnectionHelper getInstance() { return instance; }

    public void listen(Activity activity, Runnable onAvailable, Runnable onLost, boolean longPolling) {
        this.activity = activity;
        this.onAvailable = onAvailable;
        this.onLost = onLost;
        this.longPolling = longPolling;
    }

    public void start() {
        if (activity == null) return;
        ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override public void onAvailable(Network network) { activity.runOnUiThread(onAvailable); }

            @Override public void onLost(Network network) { onLost.run(); }
        });
    }
}
