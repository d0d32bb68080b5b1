/*
 * Tracks the device's default network through a ConnectivityManager callback and keeps the latest
 * connectivity state in a state flow. start registers once and seeds the state from the active
 * network beforehand. The callback overrides then add or remove networks and recompute the
 * connected flag and transport from capabilities. Every change passes through update, which
 * notifies listeners only when the connected flag flips. Callers read the state through
 * isConnected and getConnectionName, or subscribe with addListener.
 */
package app.data.provider

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CopyOnWriteArrayList

internal object ConnectivityMonitor : ConnectivityManager.NetworkCallback() {

    interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }

    /**
     * Copy-on-write so listeners can be added while update iterates the list, without a
     * concurrent-modification error.
     */
    val listeners: MutableList<ConnectivityListener> = CopyOnWriteArrayList()

    /*
     MutableStateFlow is used to hold the current connectivity state
    */
    private val _state = MutableStateFlow(ConnectivityState())

    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Keeps start from registering the same callback twice. It is set only after registration
     * returns.
     */
    private var registered = false

    @Synchronized
    fun start(context: Context) {
        if (registered) return
        connectivityManager = context.applicationContext.getSystemService(ConnectivityManager::class.java)!!

        refreshActiveNetwork()
        // Register for updates of the default network
        connectivityManager.registerDefaultNetworkCallback(this)
        registered = true
    }

    private fun addNetwork(network: Network) {
        val current = _state.value.networks
        // A repeated availability report for a known network is ignored, so neither the state nor
        // the log changes.
        if (current.contains(network)) return

        update { currentState ->
            currentState.copy(networks = current + network)
        }
    }

    private fun removeNetwork(network: Network) {
        val updatedNetworks = _state.value.networks.toMutableSet()
        updatedNetworks.remove(network)
        // Connectivity and transport reset only when the last tracked network goes away. Losing
        // one of two networks keeps the previous values.
        update { currentState ->
            currentState.copy(
                networks = updatedNetworks,
                isConnected = if (updatedNetworks.isEmpty()) false else currentState.isConnected,
                transport = if (updatedNetworks.isEmpty()) NetworkType.Unknown else currentState.transport
            )
        }
    }

    private fun updateConnectivity(
        isConnected: Boolean,
        transport: NetworkType,
    ) {
        update { currentState ->
            currentState.copy(isConnected = isConnected, transport = transport)
        }
    }

    /**
     * WiFi is checked first, so a network reporting both WiFi and cellular counts as WiFi. Null
     * capabilities and other transports map to Unknown.
     */
    private fun getTransport(capabilities: NetworkCapabilities?): NetworkType {
        return when {
            capabilities == null -> NetworkType.Unknown
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WiFi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.Cellular
            else -> NetworkType.Unknown
        }
    }

    /**
     * Both INTERNET and VALIDATED are required, so a network that is up but has not passed
     * validation counts as disconnected.
     */
    private fun isInternetValidated(caps: NetworkCapabilities?): Boolean =
        caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    /**
     * Capabilities from any network overwrite the single global flag and transport, whichever
     * network reported them.
     */
    private fun onCapabilitiesUpdated(
        capabilities: NetworkCapabilities?
    ) {
        val transport = getTransport(capabilities)
        val isConnected = isInternetValidated(capabilities)

        updateConnectivity(
            isConnected = isConnected,
            transport = transport
        )
    }

    private fun update(transform: (ConnectivityState) -> ConnectivityState) {
        val oldState = _state.value
        val newState = transform(oldState)

        // An equal state is dropped, so identical capability reports cause no notification or log
        // entry.
        if (newState == oldState) return

        // Notify listeners on connectivity change
        if (oldState.isConnected != newState.isConnected) {
            // Listeners run before _state is written, so a listener that calls isConnected() here
            // still sees the old value.
            listeners.forEach { listener ->
                listener.onConnectivityChanged(newState.isConnected)
            }
        }
        _state.value = newState
        Logger2.logInfo("ConnectivityService", "State updated: $newState")
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        addNetwork(network)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        onCapabilitiesUpdated(networkCapabilities)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        removeNetwork(network)
    }

    fun isConnected(): Boolean = _state.value.isConnected

    // Reads the currently active network before the callback is registered
    private fun refreshActiveNetwork() {
        val active = connectivityManager.activeNetwork ?: return
        addNetwork(active)
        onCapabilitiesUpdated(
            connectivityManager.getNetworkCapabilities(active)
        )
    }

    fun getConnectionName(): String = _state.value.transport.displayName

    /**
     * A new listener immediately receives the current flag, so it needs no separate query.
     */
    internal fun addListener(listener: ConnectivityListener) {
        listeners.add(listener)
        listener.onConnectivityChanged(_state.value.isConnected)
    }

}
