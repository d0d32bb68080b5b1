/*
 * Connects a WebView to the app through a WebViewClient. It rewrites some resource requests,
 * reports load errors to the Kibana tracker, injects a JavaScript bridge, and decides how URLs,
 * SSL errors and renderer crashes are handled. init must bind an Activity and WebContainer before
 * any callback runs, because almost every callback dereferences mWebContainer or mActivity. The
 * page lifecycle updates the shared canLogin flag. When a page finishes, the client saves a
 * last-known-product URL from a cookie, probes for a blank body, posts an ON_PAGE_LOAD message to
 * the container and asks for the splash screen to be dismissed. isNewWindowCreated is a one-shot
 * flag, set from outside and consumed by the next URL-loading decision.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.SSLErrorConfig;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEvent;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CloudFlareAccessConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CookieValues;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FirebaseConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LastKnownProduct;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.AesUtility;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;
import com.dalmenia.betdroid_lib.wrapper_handler.WrapperUrlLoadingHandler;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.google.common.reflect.TypeToken;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norvomex.bwinwebviewengine.BWinWebView;
import com.norvomex.bwinwebviewengine.WebContainer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ParentWebViewClient extends WebViewClient {
    Activity mActivity;
    BWinWebView mBwinWebView;
    /**
     * One-shot flag, set through setNewWindowCreated. The next shouldOverrideUrlLoading call that
     * is not a tel: URL opens its URL in a Chrome tab and clears the flag.
     */
    private boolean isNewWindowCreated;
    /**
     * Starts true and is recomputed by isUrlMatched in onPageStarted and shouldOverrideUrlLoading.
     * It becomes false while the current URL matches a restricted pattern.
     */
    private boolean canLogin = true;

    /**
     * Holds the object returned by getInstance. It is created lazily and is not bound to any
     * Activity until init is called.
     */
    private static ParentWebViewClient instance;


    WebContainer mWebContainer;


    /**
     * The web view reference is captured once from the container here. Calling init again rebinds
     * all three fields.
     */
    public void init(Activity mActivity, WebContainer mWebContainer) {
        this.mActivity = mActivity;
        this.mWebContainer = mWebContainer;
        this.mBwinWebView = mWebContainer.getWebView();
    }

@Override
public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Legacy error overload, which receives the failing URL directly. Any exception from
    // readUserAgent or the tracker is printed and swallowed, so reporting cannot break the load
    // callback.
    super.onReceivedError(view, errorCode, description, failingUrl);
    try {
        KibanaEventTracker.getInstance().sendWebViewError(mWebContainer.readUserAgent(view), failingUrl,
                String.valueOf(errorCode), description);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, @NonNull WebResourceRequest request) {
        // Request interception has two independent paths. One replays GET requests with Cloudflare
        // Access headers. The other serves the wrapper JavaScript from the container. Every other
        // case returns the default from super, which lets the WebView load normally.
        String url = request.getUrl().toString();

        CloudFlareAccessConfig cloudFlareAccessConfig = null;
        // The Cloudflare config is read from prefs and parsed on every intercepted request. It is
        // parsed again by getCloudFlareConfig inside the branch.
        String jsonObjectString = Prefs.getCloudFlareConfig(BetdroidApplication.instance());
        if (jsonObjectString != null && !jsonObjectString.isEmpty()) {
            Gson gson = new Gson();
            cloudFlareAccessConfig = gson.fromJson(jsonObjectString, CloudFlareAccessConfig.class);
        }

        // Intercept-all applies only when the config flag is set and the environment name is
        // staging or beta, ignoring case. In any other environment, control goes to the wrapper-JS
        // check.
        if (cloudFlareAccessConfig != null &&
                cloudFlareAccessConfig.isInterceptAllUrls() &&
                (UiHelper.getEnv().equalsIgnoreCase("staging")
                        || UiHelper.getEnv().equalsIgnoreCase("beta"))) {
            Logger2.error("cloudFlare", "shouldInterceptRequest-isInterceptAllUrls");
            Map<String, String> headers = null;
            CloudFlareAccessConfig cloudFlareConfig = getCloudFlareConfig();
            if (cloudFlareConfig != null) {
                String CF_ACCESS_CLIENT_ID = cloudFlareConfig.getCfAccessClientId();
                String CF_ACCESS_CLIENT_SECRET = cloudFlareConfig.getCfAccessClientSecret();
                String DS = "12345678901234567890123456789012";
                // The stored client id and secret are encrypted. They are decrypted with AES-GCM
                // before being turned into request headers.
                CF_ACCESS_CLIENT_ID = AesUtility.decryptGCM(CF_ACCESS_CLIENT_ID, DS);
                CF_ACCESS_CLIENT_SECRET = AesUtility.decryptGCM(CF_ACCESS_CLIENT_SECRET, DS);

                headers = ActivityHelper.getCloudflareProtectedHeaders(CF_ACCESS_CLIENT_ID, CF_ACCESS_CLIENT_SECRET);
            }

            try {
                // Only GET requests are replayed, since a WebResourceRequest does not expose the
                // request body. Without headers, each request goes through default loading.
                if (headers == null || headers.isEmpty() || !"GET".equalsIgnoreCase(request.getMethod())) {
                    return super.shouldInterceptRequest(view, request);
                }

                URL urlObj = new URL(url);
                // The connection is wrapped for Firebase Performance monitoring. Headers must be
                // set before getContentType is called, because that call opens the connection.
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }

                String mimeType = conn.getContentType();
                String encoding = conn.getContentEncoding();
                InputStream is = conn.getInputStream();

                if (mimeType != null) {
                    // Parameters are stripped from the content type. For example, "text/html;
                    // charset=UTF-8" becomes "text/html".
                    mimeType = mimeType.split(";")[0];
                }
                if (encoding == null) {
                    encoding = "UTF-8";
                }

                // A missing content type is served as text/html. The stream from the connection is
                // passed on, so the WebView reads the body.
                return new WebResourceResponse(mimeType != null ? mimeType : "text/html", encoding, is);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including HttpURLConnection.getInputStream throwing on an error
                // status, falls back to normal WebView loading of the same request.
                return super.shouldInterceptRequest(view, request);
            }
        } else if (mWebContainer.isEnabled() && !TextUtils.isEmpty(url) && mWebContainer.isCcbWrapperJs(url)) {
            try {
                return mWebContainer.getWrapperJsResource();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        try {
            KibanaEventTracker.getInstance().sendWebViewError(mWebContainer.readUserAgent(view), view.getUrl(),
                    String.valueOf(error.getErrorCode()), error.getDescription().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The string-URL overload adds nothing and always defers to the default behaviour.
        return super.shouldInterceptRequest(view, url);
    }

    private void checkIfPageIsBlank(WebView webView) {
        // evaluateJavascript delivers the result JSON-encoded. An empty trimmed body therefore
        // arrives as the two-character string "\"\"", and only that value is reported as a blank
        // page.
        webView.evaluateJavascript("(function() { return document.body.innerText.trim(); })();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value != null && value.equals("\"\"")) {
                    KibanaEventTracker.getInstance().sendWebViewError(CCBConstants.getWebViewVersionDetails(webView), webView.getUrl(), WebViewHelper.webview_blank_page_error_code, WebViewHelper.webview_blank_page_error_desc);
                    Logger.e(Logger.Type.Web, "JavaScript eval: page is blank");
                }
            }
        });
    }

    /**
     * Returns null when the pref is null or empty. Otherwise it returns Gson's parse of the stored
     * JSON.
     */
    private CloudFlareAccessConfig getCloudFlareConfig() {
        CloudFlareAccessConfig cloudFlareAccessConfig = null;
        String jsonObjectString = Prefs.getCloudFlareConfig(BetdroidApplication.instance());
        if (TextUtils.isEmpty(jsonObjectString)) {
            return null;
        }
        Gson gson = new Gson();
        cloudFlareAccessConfig = gson.fromJson(jsonObjectString, CloudFlareAccessConfig.class);
        return cloudFlareAccessConfig;
    }

    /**
     * Gets the single instance of WebViewClient.
     *
     * @return single instance of WebViewClient
     */
    public static ParentWebViewClient getInstance() {
        // Lazily creates the shared instance on first call. Callers still need init before the
        // client is attached to a WebView.
        if (instance == null) {
            instance = new ParentWebViewClient();
        }
        return instance;
    }

    @NonNull
    private String getMimeType(String url) {
        if (url.endsWith(".html")) {
            return "text/html";
        } else if (url.endsWith(".js")) {
            return "application/javascript";
        } else if (url.endsWith(".css")) {
            return "text/css";
        } else {
            return "text/plain";
        }
    }

    /**
     * Fetches the URL with OkHttp, adding CF-Access header values. The content-encoding header is
     * used as the encoding, falling back to "utf-8". Returning null on any exception means default
     * loading if the result is handed back to the WebView.
     */
    private WebResourceResponse getNewResponse(@NonNull String url) {
        try {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url.trim())
                    .addHeader("CF-Access-Client-Id", "YOUR_CF_ACCESS_CLIENT_ID")
                    .addHeader("CF-Access-Client-Secret", "YOUR_CF_ACCESS_CLIENT_SECRET")
                    .build();
            Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            return new WebResourceResponse(getMimeType(url), response.header("content-encoding", "utf-8"), response.body().byteStream());
        } catch (Exception e) {
            return null;
        }
    }

    private Certificate getX509Certificate(SslCertificate sslCert) {
        // SslCertificate.saveState stores the DER bytes under the "x509-certificate" key. The
        // method returns null when they are absent or cannot be parsed as X.509.
        Bundle bundle = SslCertificate.saveState(sslCert);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return null;
        } else {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                Certificate cert = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                return cert;
            } catch (CertificateException e) {
                return null;
            }
        }
    }

    /**
     * Stops loading first when the config asks for it. The base onReceivedSslError then cancels
     * the request, and the dialog is shown last with the config, which may be null.
     */
    private void handlingInValidSSLError(WebView view, SslErrorHandler handler, SslError error, SSLErrorConfig sslErrorConfig) {
        if (sslErrorConfig != null) {
            if (sslErrorConfig.isEnableStopLoading()) {
                view.stopLoading();
            }
        }
        super.onReceivedSslError(view, handler, error);
        Utility.showSslErrorDialog(view, error, sslErrorConfig);
    }

    private boolean isUrlMatched(String url) {
        boolean match = false;
        try {
            Set<String> restrictedUrlsSet = Prefs.getRestrictedUrls(mActivity);
            Logger2.error("geo@@-1", restrictedUrlsSet.toString());
            if (restrictedUrlsSet.isEmpty()) {
                return true;
            }

            // Each entry is compiled as a regex and searched with find, so it matches anywhere in
            // the URL. The loop does not stop at the first hit.
            for (String str : restrictedUrlsSet) {
                Pattern pattern = Pattern.compile(str);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    match = true;
                }
            }
        } catch (Exception ex) {
            // If the set is null or a pattern fails to compile, the result depends on the patterns
            // checked so far. It is false if one already matched, otherwise true.
            return !match;
        }
        return !match;
    }

    /**
     * The config must be non-null here. The request continues only when the config enables
     * proceeding, and otherwise the handler is left untouched.
     */
    private static void proceedtheURl(SslErrorHandler handler, SSLErrorConfig sslErrorConfig) {
        if (sslErrorConfig.isEnableProceed()) {
            handler.proceed();
        }
    }

    /**
     * Reads the cookie named by the last-known-product config and URL-decodes it as a JSON map of
     * strings. If the value under jsonNameKey is in productList, the value under jsonUrlKey is
     * stored. For example, a decoded {"name":"sports","url":"/sports"} with jsonNameKey "name" and
     * productList containing "sports" saves "/sports".
     */
    private void setLaunchLastKnownProductUrl(String url) {

        LastKnownProduct lastKnownProduct = new Gson().fromJson(Prefs.getLastKnownProductData(BetdroidApplication.instance()),
                LastKnownProduct.class);
        if (lastKnownProduct != null && lastKnownProduct.isEnableLastKnwonProduct()) {
            CookieValues cookies = lastKnownProduct.getCookieValues();
            if (cookies != null) {
                String coockieJson = Utility.getCookie(url, cookies.getName());
                Logger2.error("coockies ", coockieJson);
                if (coockieJson != null) {
                    try {
                        String coockieDecoded = java.net.URLDecoder.decode(coockieJson, "UTF-8");
                        Logger2.error("coockies after decoding..", coockieDecoded);
                        Gson gson = new Gson();
                        Type type = new TypeToken<HashMap<String, String>>() {
                        }.getType();
                        HashMap<String, String> map = gson.fromJson(coockieDecoded, type);
                        Logger2.error("TAG", "coockies in hashmap .." + map);
                        if (map != null && cookies.getProductList().contains(map.get(cookies.getJsonNameKey()))) {
                            Prefs.setLastknownProductUrl(BetdroidApplication.instance(),
                                    map.get(cookies.getJsonUrlKey()));
                        }

                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this rethrow
                        // should not occur in practice.
                        throw new RuntimeException(e.getMessage(), e);
                    } catch (JsonParseException | IllegalArgumentException e) {
                        Logger2.error("coockies ", "could not parse cookie: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Null-safe counterpart of the check in handlingInValidSSLError. It stops loading only when a
     * config exists and enables stopping.
     */
    private static void stopLoading(WebView view, SSLErrorConfig sslErrorConfig) {
        if (sslErrorConfig != null && sslErrorConfig.isEnableStopLoading()) {
            view.stopLoading();
        }
    }

    public boolean isCanLogin() {
        return canLogin;
    }

    public boolean isNewWindowCreated() {
        return isNewWindowCreated;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // The blank-page check is asynchronous, so its report may arrive after the ON_PAGE_LOAD
        // message below. The URL is inserted into that JSON message without escaping.
        setLaunchLastKnownProductUrl(url);
        checkIfPageIsBlank(view);
        super.onPageFinished(view, url);
        mWebContainer.parseWebMessage("{\"eventName\": \"ON_PAGE_LOAD\",\"parameters\":{\"URL\":\"" + url + "\"}}");

        try {
            String envName = mWebContainer.getEnvName();
            Logger2.error("Performance", "getGlobalEnvironment===" + envName);
            // For environments whose name starts with "qa", in any case, the container's
            // messageToNative script is injected again after every finished page. A failure here
            // is only printed.
            if (!TextUtils.isEmpty(envName) && envName.toLowerCase().startsWith("qa")) {
                mBwinWebView.evaluateJavascript(mWebContainer.getMessageToNativeScript(), null);
                Logger2.error("Performance", "onPageFinished=== wrapper JS function added manually..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Logger2.error("Performance", "onPageFinished===" + url);

        // The splash is dismissed with true when the app is stand-alone, the application state is
        // not valid, or the current state is a stadium. The event is posted after every finished
        // page, not only the first.
        boolean isToDissmicellSreeen = BetdroidApplication.instance().getBrandConfig().isStandAloneApp() ||
                !BetdroidApplication.instance().isValidSate() ||
                SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance()) ? true : false;

        BetdroidApplication.instance().getEventBus().sendEvent(new DismissSplashEvent(isToDissmicellSreeen));


    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // canLogin is updated before the page loads, so it reflects the URL now being started.
        canLogin = isUrlMatched(url);

        // The bridge is injected only when the container is disabled or the URL contains the promo
        // host. It defines window.messageToNative, which sends the JSON-stringified message to
        // JsNativeBridge.sendMessageToNative.
        if (!mWebContainer.isEnabled() || url.contains("promo.nj.betmgm.com")) {
            try {

                mBwinWebView.evaluateJavascript("window.messageToNative = function messageToNative(message) {\n    JsNativeBridge.sendMessageToNative(JSON.stringify(message));\n}", null);
            } catch (Exception exception) {
                // Injection failures are reported with the CCB_JS_INJECTION code and the exception
                // message appended.
                KibanaEventTracker.getInstance().sendWebViewError(CCBConstants.getWebViewVersionDetails(view), view.getUrl(),
                        WebViewHelper.CCB_JS_INJECTION, WebViewHelper.CCB_JS_INJECTION + "-" + exception.getMessage());
                exception.printStackTrace();
            }

        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        try {
            // This callback covers HTTP error statuses for any resource, including subresources.
            // It reports the page URL from the view, not the failing request's URL.
            KibanaEventTracker.getInstance().sendWebViewError(mWebContainer.readUserAgent(view), view.getUrl(),
                    String.valueOf(errorResponse.getStatusCode()), errorResponse.getReasonPhrase());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {

            String jsonObject = Prefs.getSSLConfigData(mActivity);
            // The SSL config comes from prefs and can be null. The non-production branch ignores
            // it.
            SSLErrorConfig sslErrorConfig = new Gson().fromJson(jsonObject, SSLErrorConfig.class);
            // Outside production, every SSL error cancels the request without a dialog. In
            // production, the request is stopped or cancelled, a dialog is shown, and the error is
            // logged to both the portal and the Kibana tracker.
            if (!EnvironmentManager.isProductionEnvironment()) {
                handler.cancel();
                Logger.e(Logger.Type.Web, "ReceivedSslError() handler.cancel()");
            } else {
                handlingInValidSSLError(view, handler, error, sslErrorConfig);
                SystemHelper.sendSSLErrorLogPortalKibana(error, mActivity);
                KibanaEventTracker.getInstance().sendWebViewSSLError(mWebContainer.readUserAgent(view), view.getUrl(),
                        error.getPrimaryError() + "-SSL-CertificateError",
                        error.getCertificate().toString(), error.toString());
            }

        } catch (Exception exception) {
            // Any exception during handling, such as from parsing or reporting, is only logged.
            // The handler may then have been neither cancelled nor told to proceed.
            Logger2.error("Performance", "exception in SSLError handling::" + exception);
            exception.printStackTrace();
        }
    }

    @Override
    public boolean onRenderProcessGone(@Nullable WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells the system the renderer crash was handled, so the app process
        // survives. When the pref is off, super returns the default and the crash is left to the
        // platform.
        if (Prefs.isRenderProcessEnabled(BetdroidApplication.instance())) {

            Logger2.error("FIrebase", "render process1");
            if (view != null && Prefs.isEnableWebViewReload(BetdroidApplication.instance())) {
                // The reload happens before reporting. If view is null, the report's getUrl call
                // throws and is only logged.
                view.reload();
            }
            try {
                Logger2.error("FIrebase", "render process2");
                Logger2.error("FIrebase", "url :" + mBwinWebView);
                KibanaEventTracker.getInstance().sendWebViewError(CCBConstants.getWebViewVersionDetails(view), view.getUrl(),
                        WebViewHelper.render_process_error_code, WebViewHelper.render_process_error_desc + "-" + detail.didCrash());
            } catch (Exception e) {
                Logger2.error("FIrebase", "render process");
                e.printStackTrace();
            }
            return true;
        }
        Logger2.error("FIrebase", "render process3");
        return super.onRenderProcessGone(view, detail);
    }

    public void setCanLogin(boolean canLogin) {
        this.canLogin = canLogin;
    }

    public void setNewWindowCreated(boolean newWindowCreated) {
        this.isNewWindowCreated = newWindowCreated;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When enabled, every navigated URL is recorded as the Crashlytics "CrashTracking" key, so
        // a crash report shows the last URL.
        FirebaseConfig firebaseConfig = new Gson().fromJson(Prefs.getAppLoggeFirebaseData(mActivity), FirebaseConfig.class);

        if (firebaseConfig != null && firebaseConfig.isEnableCrashTrackingUrl()) {
            FirebaseCrashlytics.getInstance().setCustomKey("CrashTracking", url);
        }
        if (url.contains(".apk")) {
            mWebContainer.getWebProvider();
        }

        // tel: URLs go to the dialer and return true even when no dialer resolves, so the WebView
        // never tries to load them.
        if (url.startsWith("tel:")) {
            try {
                // Create an intent with the ACTION_DIAL action and the phone number
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // Check if there's an application that can handle this intent
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(intent);
                }
                // Return true to indicate that the URL loading has been handled
                return true;
            } catch (ActivityNotFoundException e) {
                // Handle the exception if the device does not have a dialing application
                e.printStackTrace();
            } catch (Exception e) {
                // If building or starting the dial intent throws, control falls through to the
                // restriction check and message handler below.
                e.printStackTrace();
            }
        } else if (isNewWindowCreated) {
            // The new-window flag routes exactly one URL to a Chrome tab and is then cleared.
            WrapperUrlLoadingHandler.launchUrlInChromeTab(mActivity, url);
            isNewWindowCreated = false;
            return true;
        }
        canLogin = isUrlMatched(url);
        // When the container has a message handler, its result alone decides whether the WebView
        // skips loading. Otherwise super lets the WebView load the URL.
        if(mWebContainer.getMessageHandler() != null){
            return mWebContainer.getMessageHandler().handle(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


}
