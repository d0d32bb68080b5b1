package com.pos.gvc.gvclibrary.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pos.gvc.gvclibrary.BwinURLSchemeDataExtractor;
import com.pos.gvc.gvclibrary.Utils;
import com.pos.gvc.gvclibrary.model.AppState2;
import com.pos.gvc.gvclibrary.model.Credentials;

import pos.gvc.com.poslibrary.LayoutIds;
import pos.gvc.com.poslibrary.StringIds;
import pos.gvc.com.poslibrary.ViewIds;

public class WebViewActivity extends Activity {

    public WebView webView;
    public TextView titleView;
    public ImageButton closeButton;
    public Dialog loadingDialog;
    /**
     * Set in onStart from the intent. The values "register", "password" and "post_login" pick both
     * the page and the result code, and null falls through to the workflow-type check.
     */
    public String requestContent;
    public String titleContent;
    public String urlContent;

    /**
     * Each get...Url method reads one URL from the AppState2 config and runs it through
     * Utils.replacePlaceholders before it is used.
     */
    public final String getPostLoginUrl() {
        var url = AppState2.getInstance().getConfig().getPostLoginUrl();
        return Utils.replacePlaceholders(url);
    }

    /**
     * Builds the dialog only once, and later calls keep the existing instance. Back can cancel it
     * but a touch outside cannot, and the transparent background leaves only the inflated layout
     * visible.
     */
    public final void createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, android.R.style.Theme_Black);
            var inflater = LayoutInflater.from(this);
            var layoutView = inflater.inflate(LayoutIds.itemLayout, null);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setContentView(layoutView);
        }
    }

    public final void initViews() {
        // Header background color from the intent
        findViewById(ViewIds.listView).setBackgroundColor(getIntent().getIntExtra("header_color", -1));
        webView = findViewById(ViewIds.progressView);
        titleView = findViewById(ViewIds.footerView);
        closeButton = findViewById(ViewIds.headerView);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // webViewClient is a field initialiser, so it is already set when the activity instance is
        // built, before onCreate reaches this line.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
    }

    public final String getHomeUrl() {
        var url = AppState2.getInstance().getConfig().getHomeUrl();
        return Utils.replacePlaceholders(url);
    }

    public final void finishWithResult(int result) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("MESSAGE", result);
        // The result code is always 2000, and the flow-specific value travels in the int extra
        // "MESSAGE".
        setResult(2000, resultIntent);
        finish();
    }

    public final String getPasswordUrl() {
        var url = AppState2.getInstance().getConfig().getForgotPasswordUrl();
        return Utils.replacePlaceholders(url);
    }

    /**
     * Register and password come first. After them, a non-zero workflowType picks the home URL
     * even when requestContent is "post_login". If nothing matches (for example requestContent is
     * null and workflowType is 0), no page loads and the dialog stays hidden.
     */
    public final void loadInitialUrl() {
        String url = null;
        if (requestContent != null && requestContent.equals("register")) {
            titleView.setText(getResources().getString(StringIds.registerTitle));
            url = getRegisterUrl();
        } else if (requestContent != null && requestContent.equals("password")) {
            titleView.setText(getResources().getString(StringIds.passwordTitle));
            url = getPasswordUrl();
        } else if (AppState2.getInstance().getLoginInfo().workflowType != 0) {
            titleView.setText(getResources().getString(StringIds.loginTitle));
            url = getHomeUrl();
        } else if (requestContent != null && requestContent.equals("post_login")) {
            titleView.setText(getResources().getString(StringIds.loginTitle));
            url = getPostLoginUrl();
        }

        if (url != null) {
            webView.loadUrl(url);
            // The dialog is shown as the load starts, and onPageFinished hides it again.
            showLoadingDialog(true);
        }
    }

    /**
     * Appends up to four query parameters, each only when its config value is non-null, and
     * Uri.Builder encodes each value. For example, if only getHomeUrl returns "h", the result is
     * the registration URL with "btag=h" added to its query.
     */
    public final String getRegisterUrl() {
        var baseUrl = AppState2.getInstance().getConfig().getRegistrationUrl();
        var urlWithPlaceholders = Utils.replacePlaceholders(baseUrl);
        Uri.Builder uriBuilder = Uri.parse(urlWithPlaceholders).buildUpon();

        var wm = AppState2.getInstance().getConfig().getLogoutUrl();
        if (AppState2.getInstance().getConfig().getLogoutUrl() != null) {
            uriBuilder.appendQueryParameter("wm", wm);
        }

        var btag = AppState2.getInstance().getConfig().getHomeUrl();
        if (btag != null) {
            uriBuilder.appendQueryParameter("btag", btag);
        }

        var tdpeh = AppState2.getInstance().getConfig().getSessionUrl();
        if (tdpeh != null) {
            uriBuilder.appendQueryParameter("tdpeh", tdpeh);
        }

        var campaignName = AppState2.getInstance().getConfig().getTimeoutUrl();
        if (campaignName != null) {
            uriBuilder.appendQueryParameter("campaignName", campaignName);
        }

        return uriBuilder.build().toString();
    }

    /**
     * Uses the same priority as loadInitialUrl: password gives 400, register gives 300, a non-zero
     * workflowType gives 100, and anything else gives 200. So "post_login" with workflowType 0
     * gives 200.
     */
    public final void finishWithResultCode() {
        if (requestContent != null && requestContent.equals("password")) {
            finishWithResult(400);
        } else if (requestContent != null && requestContent.equals("register")) {
            finishWithResult(300);
        } else if (AppState2.getInstance().getLoginInfo().workflowType != 0) {
            finishWithResult(100);
        }  else {
            finishWithResult(200);
        }
    }

    /**
     * The settings are applied before loadInitialUrl, so the first page already loads with
     * JavaScript and DOM storage. This runs on every onStart, which reloads the initial page each
     * time the activity comes back to the foreground.
     */
    public void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setGeolocationEnabled(true);

        loadInitialUrl();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setDatabasePath(
                "/data/data/" + getApplicationContext().getPackageName() + "/databases/"
        );
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Does nothing while the dialog is null. The isShowing checks make repeated calls harmless,
     * for example when onPageStarted fires after loadInitialUrl has already shown the dialog.
     */
    public final void showLoadingDialog(boolean show) {
        if (loadingDialog != null) {
            if (show && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            if (!show && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public final boolean handleBwinUrl(String url) {
        if (url.startsWith("bwin://") || url.startsWith("bwinex://")) {
            if (url.startsWith("bwin://NoSso") || url.startsWith("bwinex://NoSso")) {
                // NoSso URLs are consumed without further handling
            } else {
                var cookie = BwinURLSchemeDataExtractor.extractFirstPart(url);
                var uniqueId = BwinURLSchemeDataExtractor.extractSecondPart(url);

                // Both parts must be present. If either is missing, only a failure toast appears
                // and the activity stays open.
                if (cookie != null && uniqueId != null) {
                    Toast.makeText(this, "SUCCESS", Toast.LENGTH_SHORT).show();

                    // Credentials takes the second extracted part first and the first part second.
                    var settings = new Credentials(uniqueId, cookie);
                    AppState2.getInstance().setSettings(settings);
                    finishWithResultCode();
                } else {
                    Toast.makeText(this, "FAILURE", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialogLayout);
        createLoadingDialog();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each field is set only when its extra exists, so a missing extra leaves the earlier
        // value, which is null on first start.
        if (getIntent().hasExtra("requestContent")) {
            requestContent = getIntent().getStringExtra("requestContent");
        }
        if (getIntent().hasExtra("titleContent")) {
            titleContent = getIntent().getStringExtra("titleContent");
        }
        if (getIntent().hasExtra("urlContent")) {
            urlContent = getIntent().getStringExtra("urlContent");
        }

        configureWebView();
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the WebView and the activity go away, so it does not outlive
        // the activity's window.
        showLoadingDialog(false);
        webView.destroy();
        super.onDestroy();
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showLoadingDialog(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingDialog(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // false lets the WebView load ordinary URLs itself.
            return handleBwinUrl(url);
        }
    };
}
