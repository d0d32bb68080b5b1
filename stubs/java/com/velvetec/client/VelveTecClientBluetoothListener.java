// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Bluetooth state needed for continuous (beacon) updating.
 */
public interface VelveTecClientBluetoothListener {

    void onBluetoothDisable(String message);

    void onBluetoothPermissionNotGranted(String message);
}
