// Stand-in for the wallet-payment library com.norvomex.lib_googlePay, which is not in this tree: only the
// members this app uses. No payment can be made here.
package com.norvomex.lib_googlePay.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cashier's "gPayAvailability" request, read with Gson from the web message's "parameters"
 * object and passed to {@link com.norvomex.lib_googlePay.ui.GpayActivity} as an intent extra.
 * Only the payment methods asked about are kept (as in the Google Pay "is ready to pay" request);
 * null when absent.
 */
public class GpayAvailabilityRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<HashMap<String, Object>> allowedPaymentMethods;

    public ArrayList<HashMap<String, Object>> getAllowedPaymentMethods() {
        return allowedPaymentMethods;
    }
}
