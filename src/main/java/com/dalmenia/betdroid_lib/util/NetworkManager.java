package com.dalmenia.betdroid_lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the device connectivity and tells registered listeners, on the main thread, when the
 * connection comes back or is lost. Listeners are told only about changes of the connected state.
 */
public class NetworkManager {

    /**
     * Told about changes of the connected state, on the main thread.
     */
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    private final ConnectivityManager mConnectivityManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mLastConnected;

    public NetworkManager(@NonNull Context context) {
        mConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mLastConnected = isConnected();
        if (mConnectivityManager != null) {
            try {
                mConnectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        onConnectivityChanged();
                    }

                    @Override
                    public void onLost(@NonNull Network network) {
                        onConnectivityChanged();
                    }
                });
            } catch (RuntimeException e) {
                // Without the callback the state is still answered by isConnected().
                Logger.e(Logger.Type.Exception, "NetworkManager callback not registered: " + e.getMessage());
            }
        }
    }

    /**
     * True when the active network reports connected.
     */
    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        if (mConnectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Adding a listener twice has no further effect.
     */
    public void registerConnectionListener(@NonNull ConnectionListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(@NonNull ConnectionListener listener) {
        mListeners.remove(listener);
    }

    private void onConnectivityChanged() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean connected = isConnected();
                if (connected == mLastConnected) {
                    return;
                }
                mLastConnected = connected;
                for (ConnectionListener listener : mListeners) {
                    if (connected) {
                        listener.onConnected();
                    } else {
                        listener.onDisconnected();
                    }
                }
            }
        });
    }
}
