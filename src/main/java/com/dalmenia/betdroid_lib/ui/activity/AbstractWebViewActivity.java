/*
 * Hosts a web view inside the in-app browser layout and wires a header with back, forward, refresh
 * and close controls. onCreate applies optional fullscreen from the intent, inflates the layout,
 * sets the casino lobby force-reload flag and colors the status bar. Each onResume calls
 * initializeViews, which builds, attaches and loads the web view only while mWebView is null, so
 * the page loads once per activity instance. Boolean intent extras keyed by the public tag
 * constants choose fullscreen, header hiding, navigation hiding and a transparent background, and
 * subclasses supply the address through getURL.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.compat.Compat;
import com.dalmenia.betdroid_lib.ui.view.FontIconTextView;
import com.dalmenia.betdroid_lib.util.LockedClickListener;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.web.BaseWebViewClient;
import com.dalmenia.betdroid_lib.web.chromeclient.ExternalWindowWebChromeClient;
import com.dalmenia.betdroid_lib.web.chromeclient.ProgressWebChromeClient;
import com.norvomex.bwinwebviewengine.BWinWebView;
import com.norvomex.bwinwebviewengine.WebContainer;

public abstract class AbstractWebViewActivity extends AbstractActivity {

    /**
     * Stays null until the first onResume; initializeViews treats null as the signal to build and
     * load, so later resumes keep the current page.
     */
    protected BWinWebView mWebView;

    /**
     * Steps back in web history, and when there is no history to go back to it finishes the
     * activity instead, so the control also acts as a close.
     */
    private View.OnClickListener getBrowseBackClickListener(final FragmentActivity activity, final WebView webView) {
        return new LockedClickListener() {
            @Override
            public void onClickAction(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        };
    }

    /**
     * At the end of the forward history a click does nothing.
     */
    private View.OnClickListener getBrowseForwardClickListener(final FragmentActivity activity, final WebView webView) {
        return new LockedClickListener() {
            @Override
            public void onClickAction(View view) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        };
    }

    private View.OnClickListener getRefreshClickListener(final WebView webView) {
        return new LockedClickListener() {
            @Override
            public void onClickAction(View view) {
                webView.reload();
            }
        };
    }

    /**
     * Looks up all four header controls in the activity's content view, so it must run after
     * setContentView with a layout that contains these ids; a missing view gives null and the
     * method call on it throws.
     */
    private void prepareWebViewHeader(final FragmentActivity activity, final WebView webView, final boolean hideNavigation) {
        final FontIconTextView mContactClose = (FontIconTextView) activity.findViewById(R.id.ms2_header_close_button);
        UiHelper.setupMS2HeaderCloseButton(mContactClose);

        FontIconTextView mHeaderBrowseBackFont = (FontIconTextView) activity.findViewById(R.id.header_browse_back);
        mHeaderBrowseBackFont.setText("\ue978");
        mHeaderBrowseBackFont.setOnClickListener(getBrowseBackClickListener(activity, webView));

        FontIconTextView mHeaderBrowseForwardFont = (FontIconTextView) activity.findViewById(R.id.header_browse_forward);
        mHeaderBrowseForwardFont.setText("\ue98c");
        mHeaderBrowseForwardFont.setOnClickListener(getBrowseForwardClickListener(activity, webView));

        FontIconTextView mHeaderBrowseRefreshFont = (FontIconTextView) activity.findViewById(R.id.header_browse_refresh);
        mHeaderBrowseRefreshFont.setText("\ue98b");
        mHeaderBrowseRefreshFont.setOnClickListener(getRefreshClickListener(webView));

        // hide navigation icons when needed
        if (hideNavigation) {
            mHeaderBrowseBackFont.setVisibility(View.GONE);
            mHeaderBrowseForwardFont.setVisibility(View.GONE);
            mHeaderBrowseRefreshFont.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreate, so each new web activity asks the casino lobby to reload; when there
     * is no casino controller nothing happens.
     */
    public void setForceReloadCasinoLobby() {
        if (BetdroidApplication.instance().getCasinoController() != null) {
            BetdroidApplication.instance().getCasinoController().setForceReloadLobby(true);
        }
    }

    public static final String HIDE_LOGO_TAG = "hide_logo_tag";
    public static final String FULLSCREEN_TAG = "fullscreen_tag";
    public static final String TRANSPARENT_BACKGROUND_CONTAINER_TAG = "transparent_background_container_tag";

    public WebViewClient getWebViewClient() {
        return new BaseWebViewClient(this);
    }

    /**
     * Binds the progress client to the progressBar view, so it needs the content view to be set
     * already.
     */
    public WebChromeClient getWebChromeClient() {
        return new ExternalWindowWebChromeClient(new ProgressWebChromeClient((ProgressBar) findViewById(R.id.progressBar)));
    }


    /**
     * Must run before setContentView, because Android rejects requestWindowFeature once the
     * content has been added.
     */
    private void setFullscreenMode() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public abstract String getURL();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the false default, an absent or false extra leaves the normal window, and only a
        // true value turns on fullscreen.
        if (getIntent().hasExtra(FULLSCREEN_TAG) && getIntent().getBooleanExtra(FULLSCREEN_TAG, false)) {
            setFullscreenMode();
        }
        setContentView(R.layout.in_app_web_activity);
        setForceReloadCasinoLobby();

        // Both colors come from preference strings, and Color.parseColor throws
        // IllegalArgumentException if either string is not a valid color.
        ActivityHelper.setStatusBarColor(this, Color.parseColor(Prefs.getStatusTopColor(this)), Color.parseColor(Prefs.getStatusBottomColor(this)));
    }

    public static final String HIDE_HEADER_TAG = "hide_header_tag";
    public static final String HIDE_NAVIGATION_IN_HEADER_TAG = "hide_navigation_in_header_tag";

    private void writeCookies() {
    }

    /**
     * Prefers a web view from the browser controller and falls back to the shared WebContainer
     * view, then adds it to the container before applying the header and background options from
     * the intent.
     */
    public void initializeViews() {
        if (mWebView == null) {
            if (getBetdroidApplication().getBrowserController() != null) {
                mWebView = getBetdroidApplication().getBrowserController().createWebView(this);
            } else {
                mWebView = WebContainer.getSharedWebView();
            }
            ViewGroup browserContainer = (ViewGroup) findViewById(R.id.in_app_browser_container);
            browserContainer.addView(mWebView);
            Compat.setLayoutTransition(browserContainer);
            Intent intent = getIntent();
            // Hiding the whole header takes precedence, and in that case the navigation-hiding
            // flag is never read.
            if (intent.hasExtra(HIDE_HEADER_TAG) && intent.getBooleanExtra(HIDE_HEADER_TAG, false)) {
                View header = browserContainer.findViewById(R.id.in_app_browser_header);
                header.setVisibility(View.GONE);
            } else {
                boolean hideNavigationTag = (intent.hasExtra(HIDE_NAVIGATION_IN_HEADER_TAG) && intent.getBooleanExtra(
                        HIDE_NAVIGATION_IN_HEADER_TAG, false));
                prepareWebViewHeader(this, mWebView, hideNavigationTag);
            }

            if (intent.hasExtra(TRANSPARENT_BACKGROUND_CONTAINER_TAG)
                    && intent.getBooleanExtra(TRANSPARENT_BACKGROUND_CONTAINER_TAG, false)) {
                browserContainer.setBackgroundColor(getResources().getColor(R.color.black_transparent));
            }
            // The subclass URL passes through the language-parameter adjustment before loading.
            String urlToLoad = AppHelper.getInstance().fixLangParamForPortal(getURL());
            mWebView.loadUrl(urlToLoad);
        }
    }

    @Override
    public void onResume() {
        writeCookies();
        // Runs on every resume, but the null check inside means only the first call builds and
        // loads anything.
        initializeViews();
        AppHelper.getInstance().onResumeWebActivity(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppHelper.getInstance().onStartWebActivity(this);

    }


    @Override
    public void onStop() {
        super.onStop();
        AppHelper.getInstance().onStopWebActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppHelper.getInstance().onPauseWebActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the activity is active and the page has history; otherwise
        // it falls through to default handling.
        if (isActive() && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
