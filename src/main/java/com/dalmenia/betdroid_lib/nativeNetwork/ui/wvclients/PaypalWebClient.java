/*
 * Drives a PayPal deposit inside NevadaWebViewActivity by catching the WebView's return to the
 * configured host. shouldOverrideUrlLoading strips the leading '?' from a matching query and
 * passes it through paymentStatus to postPaymentStatus, which posts it with tptcId to
 * NetWorkService.payPalDeposit. A successful HTTP response sets RESULT_OK and finishes the
 * activity. An error body naming PayPalNewFundingSourceRedirection makes the activity load the URL
 * it carries, and other failures end in a dialog from showErrorPopUp. getSslErrorHostName and
 * showSslErrorDialog build a one-button alert for SSL errors.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui.wvclients;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.NevadaWebViewActivity;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.response.DepositResp;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import pos.gvc.com.poslibrary.StringIds;

import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Response;

public class PaypalWebClient extends WebViewClient {

    private final String Tag="PaypalWebClient";
    private DepositResp paymentService;

    private final NevadaWebViewActivity activity;
    private final String configUrl;
    private final long tptcId;
    private final int pollCount;
    private final int pollInterval;

    public PaypalWebClient(NevadaWebViewActivity activity, final String configUrl,long tptcId){
        this.activity = activity;
        this.configUrl = configUrl;
        // tptcId is fixed for the life of this client and goes into every status post as TptcId.
        this.tptcId  = tptcId;
        this.pollCount = SingleInitConfig.instance().getAppAuthResponse().getConfigSettings().getMobilePXPCardMaxPollCount();
        this.pollInterval = SingleInitConfig.instance().getAppAuthResponse().getConfigSettings().getMobilePXPCardPollInterval();
    }

    private void paymentStatus(final String queryString)
        {
            postPaymentStatus(queryString);
    }

    private void postPaymentStatus(final String queryString) {
        // The request body is a JSON object with exactly two properties: QueryString, which is the
        // query without its leading '?', and TptcId.
        JsonObject param = new JsonObject();
        param.addProperty("QueryString", queryString);
        param.addProperty("TptcId",tptcId);

        NetWorkService.getInstance(activity).payPalDeposit(param, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                 // isSuccessful() covers HTTP codes 200 to 299; any other code, such as 400, takes
                 // the error-body branch.
                 if(response.isSuccessful()){
                     // The result carries an empty Intent, so the caller learns only that the
                     // deposit flow ended with RESULT_OK.
                     Intent intent=new Intent();
                     activity.setResult(Activity.RESULT_OK,intent);
                     activity.finish();
                 }else {
                     Gson gson=new Gson();
                     try {
                         // The error body is read as an ApiFaultException2. If reading or parsing
                         // throws, the exception is printed and the HTTP status message is shown.
                         ApiFaultException2 errorApiFault = gson.fromJson(response.errorBody().string(), ApiFaultException2.class);
                         ApiFaultReason faultReason =errorApiFault.getFaultReason();
                         // Only this fault reason keeps the flow in the WebView; when the
                         // RedirectionUrl property is absent, no dialog is shown and nothing
                         // further happens.
                         if(errorApiFault.getFaultReason() ==ApiFaultReason.PayPalNewFundingSourceRedirection){
                             if(errorApiFault.getProperties().containsKey("RedirectionUrl")){
                                // A RedirectionUrl value that is not a String throws
                                // ClassCastException, which the catch below turns into the
                                // status-message dialog.
                                String url =(String) errorApiFault.getProperties().get("RedirectionUrl");
                                 activity.loadData(url);
                             }
                         }else {
                             showErrorPopUp("Error",errorApiFault.getMessage());
                         }

                     }catch (Exception ex){
                         ex.printStackTrace();
                         showErrorPopUp("Error",response.message());
                     }

                 }

            }

            @Override
            public void onFailure(Object error) {
                // Reached when the call fails without an HTTP response; the error object is
                // ignored and the fixed default message is shown.
                showErrorPopUp("Error", ApiFaultReason.DEFAULT_ERROR_MESSAGE);
            }
        });

    }

    private void showErrorPopUp(final String title,final String msg)
    {
        // Every error dialog in this client goes through here, with the activity as its context
        // and the last three arguments null.
        UiHelper.showDialog(activity,title,msg,null,null,null);
    }

    public String getSslErrorHostName(SslError error) {
        // Null when error.getUrl() cannot be parsed as a URL; showSslErrorDialog then falls back
        // to the full URL text.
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
        // The base class returns null, which leaves the WebView to load the resource itself.
        WebResourceResponse resourceResponse =super.shouldInterceptRequest(view, url);
        return resourceResponse;
    }


    /**
     * Posts the payment status when the WebView navigates to the configured host
     * with a query that starts with '?'; the WebView keeps handling the navigation.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        Logger2.error(Tag, "Navigating: {args.NavigationEvent}, {args.Url}");
        Uri uri=Uri.parse(configUrl);
        Uri uri2=request.getUrl();
        // A navigation matches only when its scheme and host equal those of configUrl, ignoring
        // case, and its query is not empty.
        if(uri2!=null && uri!=null && uri2.getScheme().equalsIgnoreCase(uri.getScheme()) && uri2.getHost().equalsIgnoreCase(uri.getHost())
                && !TextUtils.isEmpty(uri2.getQuery())) {
            String query = null;
            // Because getQuery() returns the text after the first '?', a leading '?' means the URL
            // held '??'; for the query '?token=abc', the string 'token=abc' is posted.
            if (uri2.getQuery() != null && uri2.getQuery().contains("?") && uri2.getQuery().length() > 1) {
                query = uri2.getQuery();
                if (query.indexOf('?') == 0) {
                    StringBuffer stringBuffer = new StringBuffer(query);
                    // Deleting index 0 removes only that one '?'; any later '?' stays in the
                    // posted string.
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
        // Replaces the -*host_name*- token in the message resource with the host or, when no host
        // was parsed, with the raw error URL.
        sslUntrusted=sslUntrusted.replace("-*host_name*-", hostName != null ? hostName : error.getUrl());

        AlertDialog.Builder dialogBuilder =new AlertDialog.Builder(view.getContext());
        // With a null listener the button just closes the dialog.
        dialogBuilder.setPositiveButton(StringIds.positiveButton,
                null
        );
        dialogBuilder.setMessage(sslUntrusted);
        dialogBuilder.create().show();
    }

}
