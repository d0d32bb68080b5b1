package com.dalmenia.betdroid_lib.nativeNetwork;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmenia.betdroid_lib.nativeNetwork.ui.wvclients.PayNearMeWebClient;
import com.dalmenia.betdroid_lib.nativeNetwork.ui.wvclients.PaypalWebClient;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.NevadaBaseActivity;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView.PaymentType;

/**
 * The payment provider's page of a deposit: it posts the "RedirectValue" extra to the
 * "cashisr_url" extra. PayPal's and PayNearMe's pages get their web clients, which watch for the
 * return to the "NotificationUrl" extra; the screen's result goes back to the payment screen.
 */
public class NevadaWebViewActivity extends NevadaBaseActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        PaymentType paymentType = (PaymentType) getIntent().getSerializableExtra("PaymentType");
        String notificationUrl = getIntent().getStringExtra("NotificationUrl");
        if (paymentType == PaymentType.PayPal) {
            webView.setWebViewClient(new PaypalWebClient(this, notificationUrl, getIntent().getLongExtra("TpctId", 0)));
        } else if (paymentType == PaymentType.PayNearMe) {
            webView.setWebViewClient(new PayNearMeWebClient(this, notificationUrl));
        } else {
            webView.setWebViewClient(new WebViewClient());
        }
        String redirectValue = getIntent().getStringExtra("RedirectValue");
        webView.postUrl(getIntent().getStringExtra("cashisr_url"), redirectValue == null ? new byte[0] : redirectValue.getBytes());
    }

    /** Loads the page at url, such as PayPal's page for another funding source. */
    public void loadData(String url) {
        webView.loadUrl(url);
    }
}
