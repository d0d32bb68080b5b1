package geopool;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;

import posapi.PosApiClient;

/**
 * Sends the geolocation requests of GeoLocationManager to the POS geolocation service. The POS
 * client is built on the first request, when the base URL and access id are known, and reused
 * after that, so requests run one at a time in submission order.
 */
public class GeoPoolHelper {

    /**
     * Service part of the URL: requests go to {baseUrl}/V3/GeoLocation.svc/{request path}.
     */
    public static final String SERVICE_PATH = "GeoLocation.svc";

    private final AppConfig appConfig;
    private PosApiClient posApiClient;

    public GeoPoolHelper(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Queues the request. A null request is ignored.
     */
    public void execute(PosApiClient.RequestCallback request) {
        if (request == null) {
            return;
        }
        getClient().request(SERVICE_PATH, request);
    }

    private synchronized PosApiClient getClient() {
        if (posApiClient == null) {
            posApiClient = new PosApiClient(appConfig);
        }
        return posApiClient;
    }
}
