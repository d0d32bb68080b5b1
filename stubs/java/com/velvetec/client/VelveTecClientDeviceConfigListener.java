// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

import java.util.Set;

/**
 * Told when device services the client needs are switched off.
 */
public interface VelveTecClientDeviceConfigListener {

    /**
     * @return true if the app takes care of it (the request is dropped), false to let the request
     * go on and fail
     */
    boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> locationServicesDisabled);
}
