// Stand-in for the wallet-payment library com.norvomex.lib_googlePay, which is not in this tree: only the
// members this app uses. No payment can be made here.
package com.norvomex.lib_googlePay.models;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The cashier's "initiategPay" request, read with Gson from the web message's "parameters" object
 * and passed to {@link com.norvomex.lib_googlePay.ui.GpayActivity} as an intent extra. Only the
 * transaction (as in the Google Pay payment data request: totalPrice, currencyCode, ...) is kept;
 * null when absent.
 */
public class GpayPaymentRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private HashMap<String, Object> transactionInfo;

    public HashMap<String, Object> getTransactionInfo() {
        return transactionInfo;
    }
}
