/*
 * A dialog preference whose dialog body is an inflated layout holding a WebView. The WebView loads
 * the general terms help URL from AppUrls, and a progress view is hidden once the page finishes.
 * Every instance loads that same URL. Its key only decides whether a tracking call is made. The
 * title is cleared, and the inflated view is kept so getDialogView can return it.
 */
package com.dalmenia.betdroid_lib.prefs.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.web.BaseWebViewClient;
import com.dalmenia.betdroid_lib.web.chromeclient.BaseWebChromeClient;
import com.dalmenia.betdroid_lib.web.chromeclient.ExternalWindowWebChromeClient;
import com.dalmenia.common_lib.Logger2;

public class WebViewDialogPreference extends DialogPreference {

    /**
     * Replaced on each onCreateDialogView call, and null until the dialog view is first created.
     */
    private View mDialogView;

    public WebViewDialogPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebViewDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateDialogView() {
        mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help_webview, null);

        // Any exception, including a failed cast of the context to Activity or of the application
        // to BetdroidApplication, is logged. The inflated view is still returned, so the dialog
        // opens without a loaded page.
        try {
            final Activity activity = (Activity) getContext();

            final BetdroidApplication app = (BetdroidApplication) activity.getApplication();

            WebView webView = (WebView) mDialogView.findViewById(R.id.dialog_help_webview);
            app.getBrowserController().setupDefaultWebSettings(webView.getSettings());
            webView.setWebViewClient(new BaseWebViewClient(activity, false, false) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The WebView is made visible only here, after loading finishes, together with
                    // hiding the progress view.
                    mDialogView.findViewById(R.id.dialog_help_progres).setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
               }
            });

            webView.setWebChromeClient(new ExternalWindowWebChromeClient(new
                    BaseWebChromeClient()));
            webView.loadUrl(AppUrls.portal().getHelpGtac());

            // Tracking fires each time the dialog view is created, and only for the preference
            // keyed preferencescreen_help_gtac.
            if (getKey().equals("preferencescreen_help_gtac")) {
                Tracker.handleHelpGeneralTermsConditionsPage();
            }

        } catch (Exception ex) {
            Logger2.logStackTrace(ex);
        }

        return mDialogView;
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Overrides any title the superclass applied from the preference, so the dialog shows
        // none.
        builder.setTitle(null);
    }

    /**
     * Returns the view from the latest onCreateDialogView, or null if none has been created yet.
     */
    public static View getDialogView(WebViewDialogPreference preference) {
        return preference.mDialogView;
    }
}
