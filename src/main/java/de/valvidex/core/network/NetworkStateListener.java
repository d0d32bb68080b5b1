package de.valvidex.core.network;

/**
 * Interface for handling network state changes.
 * <p>
 * Implement this interface to receive callbacks when network connectivity
 * state changes (available or lost).
 */
public interface NetworkStateListener {
    /**
     * Called when network connectivity becomes available.
     */
    void onNetworkAvailable();

    /**
     * Called when network connectivity is lost.
     */
    void onNetworkLost();
}
