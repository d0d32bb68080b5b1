// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * The geolocation calls of the client.
 */
public interface IVelveTecClient {

    /**
     * Device services the client may find switched off.
     */
    enum LocationServiceType {
        LOCATION
    }

    void requestGeolocation() throws DependenciesNotFoundException, NetworkConnectionException,
            InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException,
            PermissionNotGrantedException, IsUpdatingLocationException, GeolocationInProgressException;

    void startUpdating() throws DependenciesNotFoundException, NetworkConnectionException,
            InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException,
            PermissionNotGrantedException, IsUpdatingLocationException, GeolocationInProgressException,
            IncompatibleTargetSDKVersionException;

    void stopUpdating();

    boolean isUpdating();
}
