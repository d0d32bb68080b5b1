/*
 * Shows one URL from the launching intent in a JavaScript-enabled WebView under a header bar with
 * close, back, forward and reload buttons. onCreate builds the layout, the progress dialog and the
 * web clients, then calls loadData. loadData reads the URL, title and button flags from the
 * intent, and onNewIntent calls it again for a later intent. The dialog is shown when a page
 * starts and hidden when it finishes or the activity is destroyed. Mail links and URLs with a
 * marker substring are passed outside the WebView, and pop-up windows are sent to a custom tab.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.WrapperUrlLoadingHandler;

import pos.gvc.com.poslibrary.LayoutIds;

/**
 * The activity loads url on a WebView, the url is specified in intent,
 * It will have a header bar and simple web browsing buttons
 */
public class SelfStandingWebViewActivity extends FragmentActivity {

    /**
     * Intent extra keys read by loadData: the title, the URL and three booleans that show the
     * back, forward and reload buttons. The request key is not read here.
     */
    public static final String START_ACT_TITLE_CONTENT = "titleContent";
    public static final String START_ACT_URL_CONTENT = "urlContent";
    public static final String START_ACT_REQUEST_CONTENT = "requestContent";
    public static final String START_ACT_ENABLE_BACKWARD = "enable_backward";
    public static final String START_ACT_ENABLE_FORWARD = "enable_forward";
    public static final String START_ACT_ENABLE_RELOAD = "enable_reload";

    /**
     * Created once in onCreate; until then it is null and showLoading does nothing.
     */
    private Dialog dialog;
    /**
     * Set in onCreate. Every listener and navigation helper expects onCreate to have run first.
     */
    private WebView webView;

    /**
     * The early return keeps a single dialog for the activity's whole life. The dialog can be
     * dismissed with the back key but not by tapping outside it.
     */
    private void createProgressDialog() {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(this, android.R.style.Theme_Black);
        final View view = LayoutInflater.from(this).inflate(LayoutIds.itemLayout, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
    }

    /**
     * Shared by the hardware back key and the header back button. It walks back through web
     * history first and closes the activity only when no earlier page remains.
     */
    private void doBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Each header listener is a new anonymous instance and reaches the activity through the static
     * helpers below.
     */
    private View.OnClickListener getBrowseBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(SelfStandingWebViewActivity.this);
            }
        };
    }

    private View.OnClickListener getBrowseCloseClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    private View.OnClickListener getBrowseForwardClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no forward history the tap does nothing.
                if (getWebView(SelfStandingWebViewActivity.this).canGoForward()) {
                    getWebView(SelfStandingWebViewActivity.this).goForward();
                }
            }
        };
    }

    private View.OnClickListener getRefreshClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWebView(SelfStandingWebViewActivity.this).reload();
            }
        };
    }

    /**
     * Static accessors let the anonymous listener and client classes reach private state through
     * one named path.
     */
    public static WebView getWebView(SelfStandingWebViewActivity activity) {
        return activity.webView;
    }

    public static void navigateBack(SelfStandingWebViewActivity activity) {
        activity.doBack();
    }

    /**
     * A null intent is ignored. A missing or empty URL shows a toast and closes the activity
     * before the header is set up. The dialog is shown right after loadUrl, and the later
     * onPageStarted call is harmless because showLoading checks isShowing.
     */
    private void loadData(Intent newIntent) {
        if (newIntent != null) {
            String url = newIntent.getStringExtra(START_ACT_URL_CONTENT);
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, "URL not found.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            webView.loadUrl(url);

            showLoading(true);

            String title = newIntent.getStringExtra(START_ACT_TITLE_CONTENT);
            // Each button flag defaults to false, so back, forward and reload stay hidden unless
            // the intent asks for them. The close button is always shown.
            prepareWebViewHeader(this, title,
                    newIntent.getBooleanExtra(START_ACT_ENABLE_BACKWARD, false),
                    newIntent.getBooleanExtra(START_ACT_ENABLE_FORWARD, false),
                    newIntent.getBooleanExtra(START_ACT_ENABLE_RELOAD, false));
        }

    }

    /**
     * Lets the WebViewClient callbacks toggle the dialog from outside the instance.
     */
    public static void setLoadingVisible(SelfStandingWebViewActivity activity, final boolean loading) {
        activity.showLoading(loading);
    }

    private void prepareWebViewHeader(final FragmentActivity activity, final String title,
                                      boolean isBackButtonEnabled, boolean isForwardButtonEnabled,
                                      boolean isReloadButtonEnabled) {

        TextView headerTitle = activity.findViewById(R.id.header_title);
        // A null or empty title gives a blank header rather than the layout's default text.
        headerTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        ImageButton closeButton = activity.findViewById(R.id.header_close_button);
        closeButton.setOnClickListener(getBrowseCloseClickListener());

        ImageButton browseBack = activity.findViewById(R.id.header_browse_back);
        browseBack.setOnClickListener(getBrowseBackClickListener());

        ImageButton browseForward = activity.findViewById(R.id.header_browse_forward);
        browseForward.setOnClickListener(getBrowseForwardClickListener());

        ImageButton move_back = activity.findViewById(R.id.header_browse_refresh);
        move_back.setOnClickListener(getRefreshClickListener());

        // GONE also removes a hidden button's space from the header, so the visible buttons close
        // up.
        browseBack.setVisibility(isBackButtonEnabled ? View.VISIBLE : View.GONE);
        browseForward.setVisibility(isForwardButtonEnabled ? View.VISIBLE : View.GONE);
        move_back.setVisibility(isReloadButtonEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Checking isShowing makes repeated calls cost nothing. For example, loadData shows the
     * dialog, onPageStarted asks again with no change, and onPageFinished dismisses it once.
     */
    private void showLoading(final boolean loading) {
        if (dialog != null) {
            if (loading && !dialog.isShowing()) {
                dialog.show();
            }
            if (!loading && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached after
        // the activity is gone.
        showLoading(false);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_standing_web_view);
        // Color.parseColor throws IllegalArgumentException if either stored color string is not a
        // valid color.
        ActivityHelper.setStatusBarColor(this, Color.parseColor(Prefs.getStatusTopColor(this)), Color.parseColor(Prefs.getStatusBottomColor(this)));
        webView = findViewById(R.id.webView);
        WebSettings urlSettings = webView.getSettings();
        urlSettings.setJavaScriptEnabled(true);
        // The dialog must exist before loadData runs, or the first showLoading(true) would do
        // nothing.
        createProgressDialog();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setLoadingVisible(SelfStandingWebViewActivity.this, false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setLoadingVisible(SelfStandingWebViewActivity.this, true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (MailTo.isMailTo(url)) {
                    onInterceptMailToScheme(Uri.parse(url));
                    return true;
                } else {
                    try {
                        if (url.contains("bwinex")) {
                            WrapperUrlLoadingHandler.getInstance().onInterceptBwinExUriScheme(url);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // A pop-up request gets a fresh, never-shown WebView. Its first navigation is passed
            // to launchUrlInChromeTab instead of loading. The transport hands the new view back
            // through resultMsg, and returning true reports that the window was created.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                          Message resultMsg) {
                super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        WrapperUrlLoadingHandler.launchUrlInChromeTab(SelfStandingWebViewActivity.this, url);
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        loadData(getIntent());
    }

    public void onInterceptMailToScheme(Uri uri) {
        Intent _intentEmail =
                new Intent(Intent.ACTION_VIEW,
                        uri);
        // resolveActivity returns null when no installed app handles the mail intent, so a toast
        // is shown instead of starting an activity that does not exist.
        if (_intentEmail.resolveActivity(getPackageManager()) != null) {
            startActivity(_intentEmail);
        } else {
            Toast.makeText(this, "No email app is installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Loads straight from the passed intent. getIntent() still returns the launching intent
        // because setIntent is not called here.
        loadData(intent);
        super.onNewIntent(intent);
    }
}
