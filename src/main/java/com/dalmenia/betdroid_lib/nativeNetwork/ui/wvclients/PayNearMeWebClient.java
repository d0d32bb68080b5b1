/*
 * Watches WebView navigations for a return to the configured payment host and extracts a status
 * query from them. shouldOverrideUrlLoading compares each request's scheme and host with
 * configUrl, strips a leading '?' from the query, and hands the rest to paymentStatus, which
 * forwards it to postPaymentStatus, where it is only logged. getSslErrorHostName and
 * showSslErrorDialog together build a one-button alert naming the host behind an SSL error.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui.wvclients;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.response.DepositResp;
import com.dalmenia.common_lib.Logger2;
import pos.gvc.com.poslibrary.StringIds;

import java.net.MalformedURLException;
import java.net.URL;

public class PayNearMeWebClient extends WebViewClient {

    private final String Tag="PaypalWebClient";
    private DepositResp paymentService;

    private final Activity activity;
    private final String configUrl;
    private final int pollCount;
    private final int pollInterval;

    public PayNearMeWebClient(Activity activity, String configUrl){
        this.activity = activity;
        this.configUrl = configUrl;
        // Both poll settings are read once from the auth response held by SingleInitConfig, so
        // that response and its config settings must be loaded before this client is built.
        this.pollCount = SingleInitConfig.instance().getAppAuthResponse().getConfigSettings().getMobilePXPCardMaxPollCount();
        this.pollInterval = SingleInitConfig.instance().getAppAuthResponse().getConfigSettings().getMobilePXPCardPollInterval();
    }

    private void paymentStatus(final String queryString)
    {
        postPaymentStatus(queryString);
    }

    private void postPaymentStatus(final String queryString) {
        Logger2.debug("PaynearMe", "query " + queryString);
    }

    public String getSslErrorHostName(SslError error) {
        // Stays null when error.getUrl() is not a valid URL, for example text with no scheme,
        // because the MalformedURLException is swallowed.
        String hostName = null;
        try {
            URL url = new URL(error.getUrl());
            hostName = url.getHost();
        } catch (MalformedURLException ignore) {
        }
        return hostName;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse resourceResponse =super.shouldInterceptRequest(view, url);
        return resourceResponse;
    }


    /**
     * Reports the payment status when the WebView navigates to the configured host
     * with a query that starts with '?'; the WebView keeps handling the navigation.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        Logger2.debug(Tag, "Navigating: {args.NavigationEvent}, {args.Url}");
        Uri uri=Uri.parse(configUrl);
        Uri uri2=request.getUrl();
        // Scheme and host are compared ignoring case, and a navigation whose query is empty or
        // missing is passed over without reporting anything.
        if(uri2!=null && uri!=null && uri2.getScheme().equalsIgnoreCase(uri.getScheme()) && uri2.getHost().equalsIgnoreCase(uri.getHost())
                && !TextUtils.isEmpty(uri2.getQuery())) {
            String query = null;
            // Uri.getQuery() returns the decoded text after the first '?', so a query that starts
            // with '?' only arises from a doubled '??'; for '??status=ok' the query is
            // '?status=ok' and 'status=ok' is reported, while 'a=1?b' has its '?' past index 0 and
            // reports nothing.
            if (uri2.getQuery() != null && uri2.getQuery().contains("?") && uri2.getQuery().length() > 1) {
                query = uri2.getQuery();
                if (query.indexOf('?') == 0) {
                    StringBuffer stringBuffer = new StringBuffer(query);
                    stringBuffer.replace(0, 1, "");
                    query = stringBuffer.toString();
                    paymentStatus(query);
                }
            }
        }
        return super.shouldOverrideUrlLoading(view,request);
    }

    public void showSslErrorDialog(WebView view,final SslError error){

        String sslUntrusted=view.getContext().getString(StringIds.sslErrorMessage);
        String hostName=getSslErrorHostName(error);
        // The message resource holds the token -*host_name*-, which is replaced by the host, or by
        // the whole error URL when no host could be parsed.
        sslUntrusted=sslUntrusted.replace("-*host_name*-", hostName != null ? hostName : error.getUrl());

        AlertDialog.Builder dialogBuilder =new AlertDialog.Builder(view.getContext());
        // With a null listener the button only dismisses the dialog.
        dialogBuilder.setPositiveButton(StringIds.positiveButton,
                null
        );
        dialogBuilder.setMessage(sslUntrusted);
        dialogBuilder.create().show();
    }

}
