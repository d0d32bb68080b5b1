/*
 * Decides which URLs from the web container are handled natively instead of loaded in the WebView.
 * handle checks, in this order: APK downloads, mailto links, the bwinex, cashierex, bankid and
 * bepgenapp schemes, URLs ending in "atis", and then configured prefixes opened in a Custom Tab. A
 * return of true means the URL was consumed. bwinex URLs become JSON events sent through the
 * container callback or are passed to DeepLinkHandler. One shared instance holds the current
 * activity and callback.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.util.DownloadHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.bwinwebviewengine.WebMessageObserver;

public class WrapperUrlLoadingHandler implements WebContainer.MessageHandler {

    private static final String TAG = WrapperUrlLoadingHandler.class.getSimpleName();
    /**
     * Receives the JSON events built in onInterceptBwinExUriScheme, so it must be set before a
     * bwinex URL with an event arrives.
     */
    WebMessageObserver.WebContainerCallback containerCallback;
    private static WrapperUrlLoadingHandler instance;
    private Activity context;

    /**
     * A non-null activity replaces both fields, so a null callback passed along with an activity
     * clears the stored callback.
     */
    public static WrapperUrlLoadingHandler getInstance(Activity activity, WebMessageObserver.WebContainerCallback callback) {

        if (instance == null) {
            instance = new WrapperUrlLoadingHandler(activity, callback);
        } else if (activity != null) {
            instance.context = activity;
            instance.containerCallback = callback;
        }
        return instance;
    }

    /**
     * For callers that run after setup; it throws instead of creating an instance that has no
     * activity.
     */
    public static WrapperUrlLoadingHandler getInstance() throws Exception {
        if (instance == null) {
            throw (new Exception("Url Handler not attached to Web container"));
        }
        return instance;
    }

    private WrapperUrlLoadingHandler(Activity context, WebMessageObserver.WebContainerCallback callback) {
        this.context = context;
        this.containerCallback = callback;
    }

    /**
     * Uses the NameNotFoundException from getPackageInfo as the sign that the package is not
     * installed.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Pins Chrome as the handler when it is installed. If no activity can show the custom tab, it
     * falls back to a plain ACTION_VIEW intent and does nothing when nothing resolves it.
     */
    public static void launchUrlInChromeTab(Context context, String bankURl) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        if (isAppInstalled(context, "com.android.chrome")) {
            customTabsIntent.intent.setPackage("com.android.chrome");
        }
        try {
            customTabsIntent.launchUrl(context, Uri.parse(bankURl));
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bankURl));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
            Logger.e(Logger.Type.Exception, "ANFE customTabs");
        }
    }

    public void error(String s, String s1, boolean b) {

    }

    /**
     * With this method you pass a url that should be handled by the MessageHandler.
     * When the MessageHandler tried to handle this it will return false if it did not do anything
     * or it will return true if it did do something.
     *
     * @param urlString
     * @return boolean if it did or did not handle the url
     */
    @Override
    public boolean handle(String urlString) {
        Logger.e("showm", "handle-" + urlString);
        Uri uri = Uri.parse(urlString);

        // Checked before any scheme, so a URL whose last path segment ends in ".apk" is downloaded
        // whatever its scheme.
        if (uri.getLastPathSegment() != null && uri.getLastPathSegment().endsWith(".apk")) {
            this.onInterceptApkFileUrl(uri);
            return true;
        }

        if (MailTo.isMailTo(urlString)) {
            this.onInterceptMailToScheme(uri);
            return true;
        }
        // Relative URLs skip the scheme checks and go straight to prefix matching.
        if (uri.isAbsolute()) {
            String scheme = uri.getScheme();
            // bwinex and bankid are compared case-sensitively; cashierex and bepgenapp are
            // compared ignoring case.
            if (scheme.equals("bwinex")) {
                this.onInterceptBwinExUriScheme(urlString);
                return true;
            } else if (scheme.equalsIgnoreCase("cashierex")) {
                Logger.e("showm", "cashierex");
                if (AppConfig.instance().getCustomChromeTabsConfig() != null && AppConfig.instance().getCustomChromeTabsConfig().isEnableOpenInBrowser()) {
                    Logger.e("showm", "dyanconFlagenabled");
                    this.onInterceptCashierExUriScheme(urlString);
                }
                // A cashierex URL is always consumed, even when open-in-browser is disabled and
                // nothing happens.
                return true;
            } else if (urlString.endsWith("atis")) {
                Utility.checkAndRequestPermissions(context);
                return false;
            } else if (scheme.equals("bankid") || scheme.equalsIgnoreCase("bepgenapp")) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlString)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        }
        if (AppConfig.instance().getCustomChromeTabsConfig() != null && AppConfig.instance().getCustomChromeTabsConfig().getAbsoluteUrls() != null) {
            for (String urlToIntercept : AppConfig.instance().getCustomChromeTabsConfig().getAbsoluteUrls()) {
                // An entry matches when the URL equals it or starts with it, so a short prefix
                // captures every path under it; empty entries are skipped and the first match
                // wins.
                if (!TextUtils.isEmpty(urlToIntercept)
                        && (urlString.equals(urlToIntercept) || urlString.startsWith(urlToIntercept))) {
                    launchUrlInChromeTab(context, urlString);
                    return true;
                }
            }
        }

        return false;
    }

    public void test(String urlString, boolean b) {

    }

    public void onInterceptApkFileUrl(Uri uri) {
        DownloadHelper.startDownloadAPK(this.context, uri, uri.toString());
    }

    public void onInterceptBwinExUriScheme(String urlString) {
        Uri uri = Uri.parse(urlString);

        Logger.i(Logger.Type.Web, "BwinExUriScheme BaseWebViewClient.onInterceptBwinExUriScheme uri = " + uri);
        try {
            // upload_doc gives UPLOAD_DOC, deposit or first_deposit gives DEPOSIT, and withdraw
            // gives WITHDRAW. Other non-empty events do nothing, and a missing event goes to push
            // navigation.
            String event = StringHelper.getQueryParameterIgnoreCase(uri, "event");
            if (!StringHelper.isEmptyString(event)) {
                if (event.equalsIgnoreCase("upload_doc")) {

                    // Embeds the full bwinex URL as parameters.URL in the event sent back through
                    // the callback.
                    containerCallback.receiveFromWeb(
                            "{\"eventName\": \"UPLOAD_DOC\",\"parameters\":{\"URL\":\""
                                    + urlString
                                    + "\"}}");

                    return;
                }
                if (event.equalsIgnoreCase("deposit") || event.equalsIgnoreCase("first_deposit")) {
                    containerCallback.receiveFromWeb(
                            "{\"eventName\":\"DEPOSIT\",\"parameters\":{\"URL\":\""
                                    + urlString
                                    + "\"}}");
                    return;
                }
                else if (event.equalsIgnoreCase("withdraw")) {
                    containerCallback.receiveFromWeb("{\"eventName\":\"WITHDRAW\"}");

                    return;
                }
            } else {
                Logger.i(Logger.Type.showm, "line*-198");
                DeepLinkHandler.getInstance(this.context).handlePushNavigation(urlString);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(Logger.Type.Web, "BwinExUriScheme BaseWebViewClient.onInterceptBwinExUriScheme e = " + e.getMessage());
        }
    }

    /**
     * Reached only when the open-in-browser flag of the Custom Tabs config is enabled.
     */
    public void onInterceptCashierExUriScheme(String urlString) {
        Uri uri = Uri.parse(urlString);

        Logger.i(Logger.Type.Web, "CasierExUriScheme BaseWebViewClient.onInterceptBwinExUriScheme uri = " + uri);
        try {
            Logger.i(Logger.Type.showm, "line*-216");
            DeepLinkHandler.getInstance(this.context).handleOpeningExternalChromeBrowser(urlString);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(Logger.Type.Web, "BwinExUriScheme BaseWebViewClient.onInterceptBwinExUriScheme e = " + e.getMessage());
        }
    }

    /**
     * Opens a mail app through ACTION_VIEW and shows a toast instead when no app resolves the
     * intent.
     */
    public void onInterceptMailToScheme(Uri uri) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            if (i.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(i);
            } else {
                Toast.makeText(context, "No supported email app is installed", Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }
}
