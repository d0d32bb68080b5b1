package com.dalmenia.betdroid_lib.portal;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.navigation.ENPController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Controller of the casino part of the app, created once the remote config is available.
 * <p>
 * Screens showing casino content register as StateListener and unregister when destroyed. The
 * casino menu of the navigation panel reports picks here (ENPController MENU mode): the picked
 * category becomes the lobby's content and the lobby is marked for a fresh load. setForceReloadLobby
 * marks it too, e.g. after a web screen that may have changed the session. The lobby page takes the
 * mark (takeForceReloadLobby) when it comes back on screen and loads again.
 */
public class Casino implements ENPController.ContentListener {

    /**
     * Told about casino availability and casino logout.
     */
    public interface StateListener {
        void onCasinoLogout();

        void onDisabled();

        void onEnabled();
    }

    private final BetdroidApplication mApplication;
    private final AppConfig mConfig;
    private final List<StateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mForceReloadLobby;
    @Nullable
    private volatile ContentDescription mContentDescription;

    public Casino(@NonNull BetdroidApplication application, AppConfig config) {
        mApplication = application;
        mConfig = config;
    }

    /**
     * Registering the same listener again has no further effect.
     */
    public void registerListener(@NonNull StateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(@NonNull StateListener listener) {
        mListeners.remove(listener);
    }

    public void setForceReloadLobby(boolean forceReloadLobby) {
        mForceReloadLobby = forceReloadLobby;
    }

    /**
     * True when the lobby is marked for a fresh load; the mark is cleared.
     */
    public boolean takeForceReloadLobby() {
        boolean forceReloadLobby = mForceReloadLobby;
        mForceReloadLobby = false;
        return forceReloadLobby;
    }

    /**
     * The casino category currently shown in the lobby; null until one is picked.
     */
    @Nullable
    public ContentDescription getContentDescription() {
        return mContentDescription;
    }

    @Override
    public void onContentSelected(@NonNull ContentDescription description) {
        mContentDescription = description;
        mForceReloadLobby = true;
    }

    public CasinoPageClient createGameWebViewClient(@NonNull Activity activity) {
        return new CasinoPageClient(activity);
    }

    /**
     * Game pages run scripts, keep local storage and play media without a tap.
     */
    public void tuneWebView(@NonNull WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public void onPauseGame(@NonNull Activity activity, WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResumeGame(@NonNull Activity activity, WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }
}
