package com.velvetec.precheck.interactor;

import android.content.Context;
import android.location.Location;

import com.velvetec.precheck.model.PreCheckClientConfig;
import com.velvetec.precheck.network.object.GetConfigurationResponse;
import com.velvetec.precheck.network.object.GetUserLocationResponse;
import com.velvetec.precheck.network.object.metric.PreviousPreCheckMetric;
import com.velvetec.precheck.network.service.ServiceListener;

/**
 * What a check needs from the device, the store and the service.
 */
public interface PreCheckClientInteractor {
    boolean isGooglePlayServicesAvailable(Context context);

    PreCheckClientConfig loadConfigurations();

    void storeConfigurations(GetConfigurationResponse response);

    void clearConfigurations();

    void getConfigurationsFromServer(String url, String aKey, String secretKey, int timeoutInMillis,
                                     ServiceListener<GetConfigurationResponse> listener);

    boolean isPermissionsGrantedAndLocationServicesEnabled();

    void requestCurrentLocation(int maxScanningDurationInMillis, int maxLocationAgeInSeconds, LocationListener listener);

    boolean isConnectedToInternet();

    Location loadCachedLocation(int acceptedAgeInSeconds);

    void cacheLocation(Location location);

    String generateRequestId();

    void getUserState(Location location, boolean isCached, String reqId, int configVersion, String url, String aKey,
                      String secretKey, int timeoutInMillis, ServiceListener<GetUserLocationResponse> listener);

    void storePreviousPrecheckMetric(PreviousPreCheckMetric metric);

    PreviousPreCheckMetric loadPreviousPreCheckMetric();
}
