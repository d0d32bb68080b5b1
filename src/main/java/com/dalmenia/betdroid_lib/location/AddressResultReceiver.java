package com.dalmenia.betdroid_lib.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.dalmenia.common_lib.Logger2;

/**
 * Receives the outcome of an address lookup by LocationFetchService. Result code 0 is success,
 * any other code a failure; the text is under "com.norvomex.RESULT_DATA_KEY". The address itself
 * is stored on the application by the service.
 */
public class AddressResultReceiver extends ResultReceiver {

    private static final int SUCCESS_RESULT = 0;
    private static final String RESULT_DATA_KEY = "com.norvomex.RESULT_DATA_KEY";
    private static final String TAG = "AddressResultReceiver";

    private boolean addressRequested;
    private String lastResult;

    /**
     * @param handler          handler the results are delivered on
     * @param addressRequested whether an address lookup was asked for; cleared when a result comes
     */
    public AddressResultReceiver(Handler handler, boolean addressRequested) {
        super(handler);
        this.addressRequested = addressRequested;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        lastResult = resultData != null ? resultData.getString(RESULT_DATA_KEY) : null;
        if (resultCode == SUCCESS_RESULT) {
            Logger2.info(TAG, "Address found: " + lastResult);
        } else {
            Logger2.info(TAG, "Address lookup failed (" + resultCode + "): " + lastResult
                    + (addressRequested ? "" : " (not requested)"));
        }
        addressRequested = false;
    }
}
