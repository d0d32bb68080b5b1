package app.data.provider

import android.net.Network

/** The device's networks, whether one reaches the internet, and its transport. */
data class ConnectivityState(
    val networks: Set<Network> = emptySet(),
    val isConnected: Boolean = false,
    val transport: NetworkType = NetworkType.Unknown
)

enum class NetworkType(val displayName: String) {
    WiFi("WiFi"), Cellular("Cellular"), Unknown("Unknown")
}
