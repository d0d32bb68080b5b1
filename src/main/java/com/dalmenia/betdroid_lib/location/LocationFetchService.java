/*
 * Turns a device location into a postal address on the IntentService worker thread. The caller
 * passes a ResultReceiver and a Location as intent extras. The service reverse-geocodes the
 * location for a single match and stores city, state, country, postal code, feature name and
 * country code in the application's GPS data. It then posts a local "location_fetch_done"
 * broadcast. Failures go back to the receiver with code 1 and a message. Success reports only
 * through the broadcast, not the receiver.
 */
package com.dalmenia.betdroid_lib.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.common_lib.Logger2;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationFetchService  extends IntentService {
    private static final String TAG = "LocationFetchService";
    /**
     * Assigned at the start of onHandleIntent; respondWithResult needs it set, so it is only
     * called after the null check.
     */
    private ResultReceiver resultReceiver;
    private Location deviceLocation;

    public LocationFetchService() {
        super(TAG);
    }

    /**
     * The caller must read the message from the same bundle key used here.
     */
    private void respondWithResult(int resultCode, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("com.norvomex.RESULT_DATA_KEY", data);
        resultReceiver.send(resultCode, bundle);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        // Without a receiver there is nowhere to report to, so the request ends without a result
        // or a broadcast.
        resultReceiver = intent.getParcelableExtra("com.norvomex.RECEIVER");
        if (resultReceiver == null) {
            Logger2.info(TAG, "ResultReceiver not received");
            return;
        }

        deviceLocation = intent.getParcelableExtra("com.norvomex.LOCATION_DATA_EXTRA");
        if (deviceLocation == null) {
            Logger2.info(TAG, "Location not available, can't fetch address");
            respondWithResult(1, "Location not available, can't fetch address");
            return;
        }

        // Locale.US asks for address names in US English, and maxResults 1 limits the lookup to
        // the closest match.
        Geocoder geocoder = new Geocoder(this, Locale.US);
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(deviceLocation.getLatitude(), deviceLocation.getLongitude(),
                    1);

            // A null list and an empty list are both treated as "no address", and no broadcast is
            // sent in that case.
            if(addresses == null || addresses.size() == 0) {
                Logger2.info(TAG, "Address not available");
                respondWithResult(1, "Address not available");
            } else {

                Address address = addresses.get(0);
                GpsLocationData gpsLocation = new GpsLocationData();
                gpsLocation.setCity(addresses.get(0).getLocality());
                gpsLocation.setState(addresses.get(0).getAdminArea());
                gpsLocation.setCountry(addresses.get(0).getCountryName());
                gpsLocation.setPostalCode(addresses.get(0).getPostalCode());
                gpsLocation.setKnownName(addresses.get(0).getFeatureName()); // Only if available else return NULL
                gpsLocation.setCountyCode(addresses.get(0).getCountryCode());
                BetdroidApplication.instance().setGpsLocationData(gpsLocation);
                triggerLocationFetechReciever();
            }
        } catch (IOException e) {

            // The broadcast still goes out on an I/O failure, so listeners waiting for the
            // location step can continue; the stored GPS data is left unchanged.
            triggerLocationFetechReciever();
            Logger2.info(TAG, "Exception while getting address");
            respondWithResult(1, "Exception while getting address");
        }

    }

    private void triggerLocationFetechReciever() {
        // Posting to the application handler sends the broadcast from that handler's thread
        // instead of the service worker thread.
        BetdroidApplication.instance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Listeners on this action tell the location step apart from other steps by the
                // "extra" value.
                Intent locationFinished = new Intent("start_intialization").putExtra("extra", "location_fetch_done");
                LocalBroadcastManager.getInstance(BetdroidApplication.instance()).sendBroadcast(locationFinished);
            }
        });
    }
}
