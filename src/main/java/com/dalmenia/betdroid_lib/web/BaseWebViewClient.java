package com.dalmenia.betdroid_lib.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.common_lib.Logger2;

/**
 * WebViewClient of the app's in-app web screens. http(s) pages load in the view. With scheme
 * interception on, app links ("bwin:") go to onInterceptBwinUriScheme and other schemes (mail,
 * phone, store and so on) are handed to the system; with error handling on, a failed main page
 * shows an error dialog.
 */
public class BaseWebViewClient extends WebViewClient {

    private static final String TAG = "BaseWebViewClient";
    private static final String BWIN_SCHEME = "bwin";

    protected final Activity mActivity;
    private final boolean mInterceptSchemes;
    private final boolean mShowErrors;
    /** One error dialog per page load. */
    private boolean mErrorShown;

    /**
     * With scheme interception and error dialogs on.
     */
    public BaseWebViewClient(@NonNull Activity activity) {
        this(activity, true, true);
    }

    /**
     * @param interceptSchemes hand app links and non-web schemes to the app or the system
     * @param showErrors       show a dialog when the main page fails to load
     */
    public BaseWebViewClient(@NonNull Activity activity, boolean interceptSchemes, boolean showErrors) {
        mActivity = activity;
        mInterceptSchemes = interceptSchemes;
        mShowErrors = showErrors;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view, request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, Uri.parse(url));
    }

    private boolean handleUrl(WebView view, Uri uri) {
        if (!mInterceptSchemes || uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("javascript")) {
            return false;
        }
        if (scheme.equals(BWIN_SCHEME)) {
            onInterceptBwinUriScheme(view, uri);
            return true;
        }
        if (MailTo.isMailTo(uri.toString())) {
            startExternal(new Intent(Intent.ACTION_SENDTO, uri));
            return true;
        }
        if (scheme.equals("tel")) {
            startExternal(new Intent(Intent.ACTION_DIAL, uri));
            return true;
        }
        startExternal(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    private void startExternal(Intent intent) {
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "no app for " + intent.getData());
        }
    }

    /**
     * An app link from the page: by default it is opened by the home activity and this screen
     * closes.
     */
    public void onInterceptBwinUriScheme(WebView view, Uri uri) {
        Class<?> homeClass = AppHelper.getInstance().getHomeActivityClass();
        Intent intent = new Intent(mActivity, homeClass);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        try {
            mActivity.startActivity(intent);
            if (!homeClass.isInstance(mActivity)) {
                mActivity.finish();
            }
        } catch (ActivityNotFoundException e) {
            Logger2.logStackTrace(e);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mErrorShown = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failing images or scripts do not make the page unusable.
        if (request.isForMainFrame()) {
            onMainPageError(String.valueOf(error.getDescription()));
        }
    }

    private void onMainPageError(String description) {
        Logger2.error(TAG, "page failed: " + description);
        if (!mShowErrors || mErrorShown || mActivity.isFinishing()) {
            return;
        }
        mErrorShown = true;
        UiHelper.showInfoDialogWithOkButton(mActivity, mActivity.getString(R.string.error_screen_message_heading));
    }
}
