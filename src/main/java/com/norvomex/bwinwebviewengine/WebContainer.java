/*
 * Wraps one shared BWinWebView and carries JSON messages between its pages and native observers. A
 * page calls window.messageToNative, which passes the JSON text to the JsNativeBridge interface.
 * JsBridge posts it to the main thread, parseWebMessage turns it into a JSONObject, and
 * dispatchMessage hands it to every registered observer before logging its eventName to Kibana
 * unless that event is opted out. Observers answer through the WebContainerCallback methods, which
 * run javascript: URLs on the page. The class also resets cookies, cache and history and keeps the
 * user agent string.
 */
package com.norvomex.bwinwebviewengine;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.KinesisLogger;
import com.dalmenia.kibana.model.KibanaCCBEvent;
import com.dalmenia.kibana.model.KibanaEventDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebContainer implements WebMessageObserver.WebContainerCallback {
    /**
     * Static: each constructor call replaces it, so every instance and getSharedWebView use the
     * view passed most recently.
     */
    public static BWinWebView webView;
    public final Context context;
    /**
     * Kept in registration order; dispatchMessage notifies observers in that order.
     */
    public final List<WebMessageObserver> observers = new ArrayList<>();
    public WebContainerListener listener;
    public FileChooserHandler fileChooserHandler;
    public Dialog dialog;
    public MessageHandler messageHandler;
    public boolean loaded = false;
    public String userAgent = "";
    public boolean enabled = true;

    /**
     * Static and shared by all instances; in this class only its size is read, by goBack.
     */
    public static volatile ArrayList<String> historyUrls = new ArrayList<>();

    /**
     * Reads from the app's default shared preferences and returns defaultValue when the key is
     * absent.
     */
    public static String getPreference(Context context,String key,String defaultValue){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key,defaultValue);
    }
    /**
     * With isClear true, persistent cookies are removed as well. Both branches drop session
     * cookies, flush to storage and keep cookie acceptance on. Any exception is caught and
     * ignored.
     */
    public static void clearCookies(Context context , boolean isClear) {
        Logger2.info("appsflyer_test","Webcontianer-clearCookies");
        try {
            if(isClear) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().setAcceptCookie(true);
            }else {
                CookieManager.getInstance().flush();
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().setAcceptCookie(true);
            }

        }catch (Exception e){

        }
    }

    public static BWinWebView getSharedWebView() {
        return webView;
    }

    /**
     * Both arguments are checked before anything is stored, so a failed construction leaves the
     * static webView unchanged. init2(false) keeps persistent cookies.
     */
    public WebContainer(Context context, BWinWebView webView1) {
        if (webView1 == null) {
            throw new NullPointerException("BWinWebView Should not be null");
        }
        if (context == null) {
            throw new NullPointerException("Context Should not be null");
        }
        this.context = context;
        WebContainer.webView = webView1;
        init2(false);
    }

    public void resetBrowser(boolean isRefreshBAI) {
        clearBrowserData(isRefreshBAI);
        clearHistory2();
    }

    /**
     * Clearing runs before the load, so the new page starts without the old session cookies, cache
     * or back history. The dialog parameter is shown, not the field, and it must be non-null when
     * showProgress is true.
     */
    public void resetAndLoad(Dialog dialog,boolean isRefreshBAI, String url, boolean showProgress){
        clearBrowserData(isRefreshBAI);
        clearHistory2();
        if(showProgress) {
            dialog.show();
        }
        getWebView().loadUrl(url);
    }
    /**
     * Clears the same cookies as clearCookies and also wipes the WebView cache, disk files
     * included. With isClear true, persistent cookies are removed too.
     */
    public void clearBrowserData(boolean isClear) {
        try {
            if(isClear) {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
                CookieManager.getInstance().setAcceptCookie(true);
                getWebView().clearCache(true);
            }else{
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().flush();
                CookieManager.getInstance().setAcceptCookie(true);
                getWebView().clearCache(true);
            }
        } catch (Exception e) {
            Logger2.error("WebContainer", Log.getStackTraceString(e) );
        }
    }

    public String readUserAgent(WebView webView) {
        return webView.getSettings().getUserAgentString();
    }

    public void setEnabled(boolean enabled2) {
        this.enabled = enabled2;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Pages call window.messageToNative with an object. The object is JSON-stringified and passed
     * to the JsNativeBridge interface registered in init2, so it reaches parseWebMessage.
     */
    @NonNull
    public String getMessageToNativeScript() {
        return "window.messageToNative = function messageToNative(message) {\n" +
                "    console.log(message);\n" +
                "    JsNativeBridge.sendMessageToNative(JSON.stringify(message));\n" +
                "}";
    }

    /**
     * Serves the bundled asset as JavaScript and throws if the asset can't be opened.
     */
    public WebResourceResponse getWrapperJsResource() throws Exception {
        Logger2.info("single-webview","getWrapperJsResource");
        return new WebResourceResponse("text/javascript", "UTF-8", this.context.getAssets().open("javascript/inject_wrapper_ccb.js"));
    }

    /**
     * A plain substring test, so a URL that carries a query string after the file name still
     * matches.
     */
    public boolean isCcbWrapperJs(String url) {
        Logger2.info("single-webview", "isccbWrapperjs--" + url.contains("inject_wrapper_ccb.js"));
        return url.contains("inject_wrapper_ccb.js");
    }

    /**
     * Always returns null here.
     */
    public WebProvider getWebProvider() {
        return null;
    }

    public void setFileChooserHandler(FileChooserHandler fileChooserHandler2) {
        this.fileChooserHandler = fileChooserHandler2;
    }

    public void setDialog(Dialog dialog2) {
        this.dialog = dialog2;
    }

    public void setMessageHandler(MessageHandler messageHandler2) {
        this.messageHandler = messageHandler2;
    }

    public void setListener(WebContainerListener listener2) {
        this.listener = listener2;
    }

    /**
     * Duplicates are found with equals and are not added twice. The callback is set whenever
     * withCallback is true, even for an observer that is already registered.
     */
    public void addObserver(WebMessageObserver observer, boolean withCallback) {
        if (observer == null) {
            throw new NullPointerException("Null Observer");
        }
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
        if (withCallback) {
            observer.setWebContainerCallback(this);
        }
    }

    /**
     * The callback is cleared even if the observer was never registered, and only the first equal
     * entry is removed.
     */
    public void removeObserver(WebMessageObserver observer) {
        if (observer == null) {
            throw new NullPointerException("Null Observer");
        }
        observer.setWebContainerCallback(null);
        this.observers.remove(observer);
    }

    /**
     * Walks the list, removes the first entry for which equals holds, then stops.
     */
    public void removeObserverByIdentity(@NonNull WebMessageObserver observer) {
        if (observer == null) {
            throw new NullPointerException("Null Observer");
        }
        observer.setWebContainerCallback(null);
        Iterator<WebMessageObserver> iterator = this.observers.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            } else if (iterator.next().equals(observer)) {
                iterator.remove();
                break;
            }
        }
    }

    public FileChooserHandler getFileChooserHandler() {
        return this.fileChooserHandler;
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    public MessageHandler getMessageHandler() {
        return this.messageHandler;
    }

    public BWinWebView getWebView() {
        return webView;
    }

    /**
     * Writes back the string held in userAgent, captured in init2, so it can be restored after the
     * settings change.
     */
    public void applyUserAgent() {
        Logger2.debug("UA## set3",userAgent);
        getWebView().getSettings().setUserAgentString(userAgent);
        Logger2.debug("UA## set2",getWebView().getSettings().getUserAgentString());
    }

    /**
     * The flag is passed to clearCookies, so true removes persistent cookies too. Two separate
     * JsBridge objects are exposed as JsNativeBridge and Android, and both route into
     * parseWebMessage. userAgent is read last, so it holds the view's current string.
     */
    public void init2(boolean shouldApplyUserAgent) {
        clearCookies(context,shouldApplyUserAgent);
        Logger2.info("appsflyer_test","Webcontianer-init()");
        getWebView().addJavascriptInterface(new JsBridge(this.context), "JsNativeBridge");
        getWebView().addJavascriptInterface(new JsBridge(this.context), "Android");
        Logger2.debug("UA## set5",userAgent);
        userAgent = getWebView().getSettings().getUserAgentString();
        Logger2.debug("UA## set4",userAgent);
   }

    /**
     * Null is rejected before it reaches the WebView.
     */
    @Override
    public void loadUrl2(String url) {
        if (url == null) {
            throw new NullPointerException("URL Should not be null");
        }
        getWebView().loadUrl(url);
    }

    public void clearHistory2() {
        getWebView().clearHistory();
    }

    /**
     * Returns true only when a back navigation was started.
     */
    public boolean goBack() {
        boolean canGoBack = getWebView().canGoBack();
        // While tracked history URLs exist, do not navigate back from index 1
        if (historyUrls.size() > 0 && getWebView().copyBackForwardList().getCurrentIndex() == 1) {
            return false;
        }
        if (canGoBack) {
            getWebView().goBack();
        }
        return canGoBack;
    }

    /**
     * Observers always see the message first. Then eventName is read; if the key is missing, a
     * JSONException is thrown and caught, so no Kibana event is sent.
     */
    public void dispatchMessage(JSONObject json) {
        // A copy: an observer may remove itself while the message is dispatched.
        for (WebMessageObserver observer : new ArrayList<>(this.observers)) {
            observer.messageFromWeb(json);
        }
        try {
            Set<String> set = getOptedOutEvents(context);
            String eventName = json.getString("eventName");

            // Example: with the preference ["Login"] and eventName "login", the names match
            // ignoring case, so nothing is sent. An empty set sends every event.
            if(set != null && !set.isEmpty() && set.stream().anyMatch(item-> matchesIgnoreCase(eventName,item))){
                 //nothing
            }else{
                sendKibanaEvent(eventName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean matchesIgnoreCase(String eventName, String opt){
        return opt.equalsIgnoreCase(eventName);
    }

    /**
     * The preference holds a JSON array of event names, parsed with Gson. A null or empty value,
     * or the text "null", yields an empty set.
     */
    public static Set<String> getOptedOutEvents(Context context){
        Set<String> hSet = null;
        String optedOutEventsNames = getPreference(context,"optOutCCBEvents",null);
        if(optedOutEventsNames == null || optedOutEventsNames.isEmpty() || optedOutEventsNames.equalsIgnoreCase("null")){
            hSet = new HashSet<>();
            return hSet;
        }else{
            Type type = new TypeToken<Set<String>>(){}.getType();
            hSet = new Gson().fromJson(optedOutEventsNames, type);

        }
       return hSet;
    }

    /**
     * Builds a CCB event that holds only the name and hands it to the shared Kinesis logger.
     */
    public void sendKibanaEvent(String eventName){
        KibanaCCBEvent event = new KibanaCCBEvent.CCBBuilder().eventName(eventName).build();
        KibanaEventDetails details = new KibanaEventDetails(event);
        KinesisLogger.getInstance().logKibanaEvent(details);
    }

    /**
     * The message is pasted into the javascript: URL as the call's argument, so it must be a
     * JavaScript expression such as JSON text.
     */
    @Override
    public void sendToWeb(String message) {
        logMessage("To Web", message);
        webView.loadUrl("javascript:vanillaApp.native.messageToWeb(" + message + ")");
    }

    /**
     * Works like sendToWeb but calls the page's messageToCI function.
     */
    public void sendToCasinoIntegration(String message) {
        logMessage("To Casino-Integration", message);
        webView.loadUrl("javascript:messageToCI(" + message + ")");
    }

    @Override
    public void sendToCashier(String message) {
        logMessage("To Cashier", message);
        webView.loadUrl("javascript:messageToCashier(" + message + ")");
    }

    @Override
    public void receiveFromWeb(String message) {
        parseWebMessage(message);
    }

    /**
     * Invalid JSON is caught and printed, and nothing is dispatched.
     */
    public void parseWebMessage(String message) {
        logMessage("From Web", message);
        try {
            dispatchMessage(new JSONObject(message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every direction logs at error level under the same tag.
     */
    public final void logMessage(String title, String msg) {
        Logger2.error("WebContainer","showMessage() called with: title = [" + title + "], msg = [" + msg + "]");
    }

    /**
     * Reads the separate private file env_prefs, not the default preferences used by
     * getPreference, and returns null when unset.
     */
    public String getEnvName(){
        return context.getSharedPreferences("env_prefs",Context.MODE_PRIVATE).getString("envName",null);
    }
    @Override
    public String getURL() {
        return webView.getUrl();
    }

    public interface FileChooserHandler {
        boolean handleFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    public interface MessageHandler {
        boolean handle(String str);
    }

    public interface WebProvider {
    }

    public interface WebContainerListener {
    }

    public class JsBridge {
        public final Handler handler;

        public JsBridge(@NonNull Context context) {
            this.handler = new Handler(context.getMainLooper());
        }

        /**
         * Posting to the main-looper Handler moves parsing and every observer call onto the main
         * thread.
         */
        @JavascriptInterface
        public void sendMessageToNative(final String message) {
            this.handler.post(new Runnable() {
                public void run() {
                    WebContainer.this.parseWebMessage(message);
                }
            });
        }
    }
}
