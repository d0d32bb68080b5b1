package geolocation;

/**
 * Told when the device's public IP differs from the last one stored.
 */
public interface IpChangeListener {

    /**
     * Called on the UI thread with the new public IP.
     */
    void onIpChanged(String ipAddress);
}
