/*
 * Holds static helpers used around the app's WebViews. It provides error codes that
 * ParentWebViewClient sends to the Kibana tracker, toggles for WebView remote debugging, a dialog
 * when WebView is missing that links to its store page, and setup of the app's BrowserController.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.flavours.Flavour;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.web.BrowserController;

public class WebViewHelper {
   /**
    * Render-process crash code and description. ParentWebViewClient.onRenderProcessGone appends
    * whether the renderer crashed to the description.
    */
   public static String render_process_error_code ="6388";
   public static String render_process_error_desc = "render process error";

    /**
     * Reported by the blank-page probe when the body text trims to an empty string.
     */
    public static String webview_blank_page_error_code ="6389";
    public static String webview_blank_page_error_desc = "WebView body is empty";

    /**
     * Used as both the error code and the description prefix when injecting the bridge script
     * fails.
     */
    public static String CCB_JS_INJECTION ="ccb_js_injection";




    /**
     * Can only turn debugging on and never disables it. It acts when the settings-icon pref is
     * enabled or either Flavour name comparison holds.
     */
    public static void enableWebViewDebugging(Context context){
        if (Prefs.isSettingsiconEnabled(context) || "prod".equalsIgnoreCase(Flavour.prodMarketTest.name()) || "prod".equalsIgnoreCase(Flavour.prodTest.name())) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public static void handleWebViewNotInstalled(Activity activity, Exception e) {
        // Shows the dialog only when the feature pref is on and the lower-cased exception message
        // contains the keyword from prefs. The keyword is not lower-cased, so it must be stored in
        // lower case to match.
        if (Prefs.isWebviewNotFound(activity) && e.getMessage() != null && e.getMessage().toLowerCase().contains(Prefs.getNoWebviewKeyword(activity))) {
            new EpcotAlertDialog.Builder(activity)
                    .title(Prefs.getWebViewNotFoundDlgTitle(activity))
                    .message(Prefs.getWebViewNotFoundDlgText(activity))
                    .positiveButton(Prefs.getWebViewNotFoundDlgButton(activity))
                    .setListener(() -> {
                            openWebViewAppInPlayStore(activity);
                    })
                    .build()
                    .show();
        }
    }


    public static void initWebViewController(Activity activity){
        BetdroidApplication.instance().setmBrowserController(new BrowserController(BetdroidApplication.instance(), activity));
    }

    public static void openWebViewAppInPlayStore(Context context){
        // No resolve check is done, so startActivity throws ActivityNotFoundException if nothing
        // can open the configured URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Prefs.getUpdateWebviewUrl(context)));
        context.startActivity(intent);
    }

    /**
     * Unlike enableWebViewDebugging, this can also disable debugging. Stand-alone or valid-state
     * apps follow the WebView debug pref, and all others follow the promo debug pref.
     */
    public static void setEnableWebViewInspect(Activity activity){
        if (Prefs.isSettingsiconEnabled(activity) || "prod".equalsIgnoreCase(Flavour.prodMarketTest.name()) || "prod".equalsIgnoreCase(Flavour.prodTest.name())) {
            WebView.setWebContentsDebuggingEnabled(true);
        }else {
            if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                WebView.setWebContentsDebuggingEnabled(Prefs.isEnableWebViewDebug(BetdroidApplication.instance()));
            } else if (BetdroidApplication.instance().isValidSate()) {
                WebView.setWebContentsDebuggingEnabled(Prefs.isEnableWebViewDebug(BetdroidApplication.instance()));
            } else {
                WebView.setWebContentsDebuggingEnabled(Prefs.isEnablePromoWebViewDebug(BetdroidApplication.instance()));
            }
        }
    }
}
