// Stand-in for the wallet-payment library com.norvomex.lib_googlePay, which is not in this tree: only the
// members this app uses. No payment can be made here, so every request is answered "not available" /
// "not paid".
package com.norvomex.lib_googlePay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norvomex.lib_googlePay.models.GpayAvailabilityRequest;
import com.norvomex.lib_googlePay.models.GpayPaymentRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Answers a wallet request at once and finishes, showing nothing. The answer is a complete cashier
 * message in a result extra:
 * <ul>
 * <li>extra "gpayAvailabilityRequest" → RESULT_OK with "availabilitystatus":
 * {"eventName":"gPayAvailabilityStatus","parameters":{"gpayAllowed":false}};</li>
 * <li>extra "gpayPaymentRequest" → RESULT_CANCELED with "gpayPaymentData":
 * {"eventName":"gPayErrorResponse","parameters":{"errorCode":100,"errorMessage":"..."}};</li>
 * <li>anything else → RESULT_CANCELED without data.</li>
 * </ul>
 * The boolean extra "gpayEnvironment" (true = production) is only logged.
 */
public class GpayActivity extends Activity {

    private static final String TAG = "GpayActivity";

    private static final String EXTRA_AVAILABILITY_REQUEST = "gpayAvailabilityRequest";
    private static final String EXTRA_PAYMENT_REQUEST = "gpayPaymentRequest";
    private static final String EXTRA_ENVIRONMENT = "gpayEnvironment";
    private static final String RESULT_AVAILABILITY_STATUS = "availabilitystatus";
    private static final String RESULT_PAYMENT_DATA = "gpayPaymentData";

    /** Error code of the payment reply; the same one the app sends for a technical error. */
    private static final int ERROR_CODE_NOT_AVAILABLE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        boolean production = request.getBooleanExtra(EXTRA_ENVIRONMENT, false);
        try {
            if (request.hasExtra(EXTRA_AVAILABILITY_REQUEST)) {
                GpayAvailabilityRequest availability =
                        (GpayAvailabilityRequest) request.getSerializableExtra(EXTRA_AVAILABILITY_REQUEST);
                Log.d(TAG, "availability asked (" + (production ? "production" : "test") + ", "
                        + (availability != null && availability.getAllowedPaymentMethods() != null
                        ? availability.getAllowedPaymentMethods().size() : 0)
                        + " payment methods): not available");
                Intent result = new Intent();
                result.putExtra(RESULT_AVAILABILITY_STATUS, availabilityStatus());
                setResult(RESULT_OK, result);
            } else if (request.hasExtra(EXTRA_PAYMENT_REQUEST)) {
                GpayPaymentRequest payment = (GpayPaymentRequest) request.getSerializableExtra(EXTRA_PAYMENT_REQUEST);
                HashMap<String, Object> transaction = payment != null ? payment.getTransactionInfo() : null;
                Log.d(TAG, "payment asked (" + (production ? "production" : "test") + ", "
                        + (transaction != null ? transaction.get("totalPrice") + " " + transaction.get("currencyCode") : "no transaction")
                        + "): not paid");
                Intent result = new Intent();
                result.putExtra(RESULT_PAYMENT_DATA, paymentError());
                setResult(RESULT_CANCELED, result);
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (JSONException e) {
            Log.e(TAG, "reply", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String availabilityStatus() throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.put("gpayAllowed", false);
        JSONObject message = new JSONObject();
        message.put("eventName", "gPayAvailabilityStatus");
        message.put("parameters", parameters);
        return message.toString();
    }

    private static String paymentError() throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.put("errorCode", ERROR_CODE_NOT_AVAILABLE);
        parameters.put("errorMessage", "Gpay is not available on this device");
        JSONObject message = new JSONObject();
        message.put("eventName", "gPayErrorResponse");
        message.put("parameters", parameters);
        return message.toString();
    }
}
