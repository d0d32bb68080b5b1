/*
 * Runs a casino game URL, taken from the launching intent, in the base web view. The
 * BROWSER_PROGRESS extra switches between two modes. The normal game mode reports pause and resume
 * to the casino controller. The external-window mode shows a progress bar and tears down its
 * WebView on pause. Pop-ups from either mode start a new instance of this activity in
 * external-window mode. Back, casino logout and disabling all finish the activity, and
 * utilizeWebView detaches the WebView and destroys it after a delay.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.portal.Casino;
import com.dalmenia.betdroid_lib.portal.CasinoPageClient;
import com.dalmenia.betdroid_lib.web.chromeclient.BaseWebChromeClient;
import com.dalmenia.betdroid_lib.web.chromeclient.ProgressWebChromeClient;

public class WebCasinoGamesActivity extends AbstractWebViewActivity
        implements Casino.StateListener {

    // extra flag passed with intent
    public static final String BROWSER_PROGRESS = "browser_show_progress_flag";
    /**
     * The URL from the transferred-url extra; it stays null when the intent carries no extras.
     */
    private String mURL;
    /**
     * Built once by the casino controller and reused by later getWebViewClient calls.
     */
    private CasinoPageClient mWebViewClient;
    /**
     * True for windows opened through openNewTab; it decides the chrome client and the pause and
     * resume behavior.
     */
    private boolean mExternalWindow = false;

    /**
     * Static bridge used by the anonymous pop-up clients to start a new tab.
     */
    public static void openNewTabFromClient(
            WebCasinoGamesActivity webCasinoGamesActivity,
            WebView view,
            String url
    ) {
        webCasinoGamesActivity.openNewTab(view, url);
    }

    private void openNewTab(WebView view, String url) {
        // Every tab opened this way sets the flag to true, so tabs opened from tabs also run in
        // external-window mode.
        Intent intent = new Intent(view.getContext(), WebCasinoGamesActivity.class)
                .putExtra("intent.extra.transferred.url", url)
                .putExtra(BROWSER_PROGRESS, true);

        startActivity(intent);
    }

    @Override
    public String getURL() {
        return mURL;
    }

    /**
     * Both branches handle pop-ups the same way: a hidden WebView catches the first navigation and
     * opens it in a new activity. Only external windows get the progress-bar client.
     */
    @Override
    public WebChromeClient getWebChromeClient() {
        if (mExternalWindow) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
            return new ProgressWebChromeClient(progressBar){
                @Override
                public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                    super.onCreateWindow(view, dialog, userGesture, resultMsg);
                    WebView newWebView = new WebView(view.getContext());
                    newWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
                            openNewTabFromClient(WebCasinoGamesActivity.this, view, url);
                            return true;
                        }
                    });
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                    return true;
                }
            };
        } else {
            return new BaseWebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                    super.onCreateWindow(view, dialog, userGesture, resultMsg);
                    WebView newWebView = new WebView(view.getContext());
                    newWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            openNewTabFromClient(WebCasinoGamesActivity.this, view, url);
                            return true;
                        }
                    });
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                    return true;
                }
            };
        }
    }

    @Override
    public WebViewClient getWebViewClient() {
        if (mWebViewClient == null) {
            mWebViewClient = getBetdroidApplication().getCasinoController().createGameWebViewClient(this);
        }
        return mWebViewClient;
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        // Runs after the base initialisation so the controller adjusts the WebView that the base
        // class prepared.
        getBetdroidApplication().getCasinoController().tuneWebView(mWebView);
    }

    @Override
    public void onCasinoLogout() {
        // A casino logout is treated like a disable and closes the game.
        onDisabled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the URL and mode are already set if the base
        // class asks for them during creation. Without extras the URL stays null and the mode
        // stays normal.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mURL = extras.getString("intent.extra.transferred.url");
            if (mURL == null) {
                finish();
            }
            mExternalWindow = extras.getBoolean(BROWSER_PROGRESS, false);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Requests hardware acceleration for this window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
        if (BetdroidApplication.instance().getCasinoController() == null) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the WebView after the base teardown. If onPause already cleared it, this
        // returns at once.
        utilizeWebView();
    }

    @Override
    public void onDisabled() {
        finish();
    }

    @Override
    public void onEnabled() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the game, with no step back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A normal game is paused through the controller. An external window destroys its WebView,
        // so onResume has nothing to resume in that mode.
        if (!mExternalWindow) {
            getBetdroidApplication().getCasinoController().onPauseGame(this, mWebView);
        } else {
            utilizeWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mExternalWindow) {
            getBetdroidApplication().getCasinoController().onResumeGame(this, mWebView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a WebView that utilizeWebView already cleared.
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    @Override
    public void setForceReloadCasinoLobby() {
    }

    /**
     * Clearing both clients first stops further callbacks into this activity. The view is removed,
     * scheduled for destruction and nulled only when its parent is a ViewGroup; otherwise the
     * field keeps the client-less view.
     */
    public final void utilizeWebView() {
        if (mWebView == null) {
            return;
        }
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        ViewParent viewParent = mWebView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(mWebView);
            // Destroy the detached WebView after a delay
            final WebView webView = mWebView;
            // Destruction is posted on the application handler, delayed by the zoom-controls
            // timeout, so it runs after the view has left the layout.
            BetdroidApplication.instance().getHandler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            webView.destroy();
                        }
                    },
                    ViewConfiguration.getZoomControlsTimeout()
            );
            mWebView = null;
        }
    }

}
