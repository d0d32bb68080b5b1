/*
 * A process-wide WebChromeClient that links web content callbacks to the host activity and a
 * WebContainer. Titles go to the activity, the container's dialog is closed at full progress,
 * popup windows get a fresh WebView, file pickers go to the container's handler, and camera or
 * microphone requests are granted or held. getInstance lazily creates one shared instance. init
 * must run before any callback, because most handlers use the stored activity or container. At
 * most one web permission request is held, which the host can take through getPendingRequest or
 * reject with denyPendingRequest.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.common_lib.Logger2;
import com.norvomex.bwinwebviewengine.WebContainer;

import java.util.Arrays;

public class ParentWebChromeClient extends WebChromeClient {

    private static ParentWebChromeClient instance;

    public static ParentWebChromeClient getInstance() {
        if (instance == null)
            instance = new ParentWebChromeClient();
        return instance;
    }

    private final String TAG = ParentWebChromeClient.class.getName();

    private HomeActivityWrapper mActivity;
    private WebContainer mWebContainer;
    private PermissionRequest pendingRequest;

    /**
     * The activity is cast to HomeActivityWrapper, so passing any other Activity type throws a
     * ClassCastException.
     */
    public void init(WebContainer webContainer, Activity activity) {
        mWebContainer = webContainer;
        mActivity = (HomeActivityWrapper) activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mActivity.onReceiveTitle(view, title);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        Logger2.error("webview##*", "chromeclint-onCreateWindow");

        // A popup gets a new WebView that uses the shared ParentWebViewClient, flagged as a new
        // window.
        WebView newWebView = new WebView(view.getContext());
        ParentWebViewClient webviewClient = ParentWebViewClient.getInstance();
        webviewClient.init(mActivity, mWebContainer);
        webviewClient.setNewWindowCreated(true);
        newWebView.setWebViewClient(webviewClient);

        // The transport in resultMsg carries the new WebView back to the opener. sendToTarget
        // completes the hand-off, and returning true tells WebView that a window was supplied.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The dialog is looked up on every call and dismissed only once loading reaches 100.
        if (newProgress == 100 && mWebContainer.getDialog() != null) {
            Logger2.error("refres##", "cw-onProgressChanged");
            mWebContainer.getDialog().dismiss();

        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Allows location for this origin (true) without remembering the choice (false), so the
        // next request from the page triggers this prompt again.
        callback.invoke(origin, true, false);
    }

    @TargetApi(21)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // This method is called when the web content requests access to device resources
        // such as the camera or microphone.
        Logger2.error("Permission####", "New permission request received: " + Arrays.toString(request.getResources()));

        // Deny any previous pending request to avoid conflicts
        if (pendingRequest != null) {
            // Only one request can be held, so an older unanswered one is denied before it is
            // replaced.
            Logger.e("Permission####", "Denying old pending request to avoid conflicts");
            pendingRequest.deny();
            clearPendingRequest();
        }

        // Check if the request is for camera access and if camera permission is granted
        if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request stays unanswered until the host obtains CAMERA and takes it from
            // getPendingRequest. For example, [VIDEO_CAPTURE] without camera permission is held,
            // while [AUDIO_CAPTURE] alone goes to the else branch and is granted at once.
            Logger.e("Permission####", "Camera permission not granted, storing request");
            pendingRequest = request;
        } else {
            // If camera permission is already granted, grant the request immediately
            Logger.e("Permission####", "Granting resources: " + Arrays.toString(request.getResources()));
            // Grants every resource the page asked for in a single call.
            request.grant(request.getResources());
            clearPendingRequest();
        }
    }

    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The container's handler decides whether it took the callback. Otherwise the default
        // WebChromeClient behaviour returns false and no chooser is shown.
        if (mWebContainer.getFileChooserHandler() != null)
            return mWebContainer.getFileChooserHandler().handleFileChooser(filePathCallback, fileChooserParams);
        else
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Reporting the custom view as hidden right after it is shown tells WebView that the
        // custom view, such as fullscreen video, has already been dismissed.
        callback.onCustomViewHidden();
    }

    /**
     * Does nothing when no request is held.
     */
    public void denyPendingRequest() {
        if (pendingRequest != null) {
            pendingRequest.deny();
            clearPendingRequest();
        }
    }

    public PermissionRequest getPendingRequest() {
        return pendingRequest;
    }

    /**
     * Overwrites any held request without denying it, unlike onPermissionRequest.
     */
    public void setPendingRequest(PermissionRequest request) {
        this.pendingRequest = request;
    }

    public void clearPendingRequest() {
        pendingRequest = null;
    }
}
