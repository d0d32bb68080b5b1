package com.velvetec.precheck.interactor;

import android.location.Location;

/**
 * Outcome of one location request: a fix, or none within the scanning time.
 */
public interface LocationListener {
    void onLocationReceived(Location location);

    void onNoLocation();
}
