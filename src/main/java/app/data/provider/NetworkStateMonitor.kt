package app.data.provider

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import de.valvidex.sdk.IDnowSDK

/** Checks the network every few seconds, once started, and tells the registered listener whether it is connected. */
internal class NetworkStateMonitor private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: ConnectivityMonitor.ConnectivityListener? = null
    private var started = false
    private val check = object : Runnable {
        override fun run() {
            val manager = IDnowSDK.getInstance().appContext.getSystemService(ConnectivityManager::class.java)
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            listener?.onConnectivityChanged(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
            if (started) handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun register(listener: ConnectivityMonitor.ConnectivityListener) {
        this.listener = listener
    }

    fun isStarted() = started

    fun start() {
        started = true
        handler.postDelayed(check, INTERVAL_MS)
    }

    fun release() {
        started = false
        handler.removeCallbacks(check)
        listener = null
    }

    companion object {
        const val INTERVAL_MS = 3000L
        private val instance = NetworkStateMonitor()

        @JvmStatic
        fun getInstance() = instance
    }
}
