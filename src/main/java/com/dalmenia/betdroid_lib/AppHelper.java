package com.dalmenia.betdroid_lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.login.Authorize;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.betdroid_lib.pos.Userdata;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivityWithAppMenu;
import com.dalmenia.betdroid_lib.ui.activity.AbstractWebViewActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;
import com.dalmenia.betdroid_lib.ui.fragment.LoginFragment;
import com.dalmenia.betdroid_lib.util.Broadcast;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.common_lib.AsyncTaskCoroutine;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/**
 * Static instance is null until setInstance runs. Activity fields track what is resumed and
 * started.
 */
public class AppHelper {
    private static AppHelper instance;
    protected Activity mCurrentActivity;
    protected HomeActivity mCurrentContentActivity;
    protected Activity mCurrentNonStopedActivity;
    private boolean hasDialogOnScreen;
    private boolean hasMaintenanceMessage;
    private boolean isLastActivityWasWebView = false;
    private boolean isSwipeBackAvailable = true;

    public AppHelper() {
    }

    /**
     * A null or empty list gives false. A null element throws, while a null s just never matches.
     */
    public static boolean containsCaseInsensitive(String s, ArrayList<String> list){
        if (list == null) {
            return false;
        }

        if (list.size() == 0) {
            return false;
        }

        for (String string : list){
            if (string.equalsIgnoreCase(s)){
                return true;
            }
        }
        return false;
    }

    public static boolean containsCaseInsensitiveSet(String s, Set<String> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (String string : list){
            if (string.equalsIgnoreCase(s)){
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set before killing, so if the process survives, onResumeActivity sees it and
     * retries.
     */
    public static void forceExitFromApp() {
        AppState.isForceExitFromApp = true;
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        catch(Exception e) {
        }
    }

    /**
     * Uses the device's default locale and time zone for names and zone.
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z").format(date);
    }

    /**
     * Extracts the domain name from a given URL using java.net.URI.
     * Handles potential exceptions during URI parsing and host retrieval.
     * Provides a basic fallback mechanism if URI.getHost() returns null.
     */
    public static String getDomainName(String url) {
        // Falls back to getHostFromUrl when the URI has no host or parsing fails. For example,
        // "example.com/a" has no scheme, so getHost() is null and the fallback gives
        // "example.com". A null url ends in the generic catch and yields "".
        try {
            System.out.println("INFO: getDomainName - Processing URL: " + url);

            // 1. Use java.net.URI to parse the URL
            java.net.URI uri = new java.net.URI(url);

            String domain = uri.getHost();

            // 2. Check if getHost() returned a valid non-null domain
            if (domain != null) {
                return domain; // Return the standard host
            } else {
                System.err.println("WARN: URI.getHost() returned null for URL: " + url + ". Attempting fallback.");
                // Fallback: If getHost() returns null, manually extract the part after scheme://.
                return getHostFromUrl(url); // Call the fallback for potentially relative or schemeless URLs
            }

        }
        catch (URISyntaxException e) {
            System.err.println("ERROR: URISyntaxException occurred for URL: " + url + ". Details: " + e.getMessage());
            return getHostFromUrl(url);
        }
        catch (Exception e) {
            System.err.println("ERROR: An unexpected Exception occurred while getting domain from URL: " + url + ". Details: " + e.getMessage());
            return getHostFromUrl(url);
        }
    }

    private static String getHostFromUrl(String url) {
        if (url == null) {
            return "";
        }

        try {
            String hostCandidate = url;

            // Attempt to strip scheme and authority to get to the host part.
            int authorityStartIdx = hostCandidate.indexOf("://");
            if (authorityStartIdx != -1) {
                hostCandidate = hostCandidate.substring(authorityStartIdx + 3);
            }

            // hostCandidate now should be like "host:port/path..." or "host/path..."
            // Find the start of the path, query, or fragment, whichever comes first.
            int pathStartIdx = hostCandidate.indexOf('/');
            int queryStartIdx = hostCandidate.indexOf('?');
            int fragmentStartIdx = hostCandidate.indexOf('#');

            int endIdx = hostCandidate.length();
            // The earliest of '/', '?' and '#' ends the host part.
            if (pathStartIdx != -1 && pathStartIdx < endIdx) endIdx = pathStartIdx;
            if (queryStartIdx != -1 && queryStartIdx < endIdx) endIdx = queryStartIdx;
            if (fragmentStartIdx != -1 && fragmentStartIdx < endIdx) endIdx = fragmentStartIdx;

            // The substring up to endIdx should now be host and optional port
            hostCandidate = hostCandidate.substring(0, endIdx);

            return hostCandidate;

        }
        catch (Exception e) {
            // Catch any potential exception during substring operations (though outer checks help)
            System.err.println("ERROR: Error in getHostFromUrl fallback for URL: " + url + ". Details: " + e.getMessage());
            return "";
        }
    }

    public static AppHelper getInstance() {
        return instance;
    }

    /**
     * Check main thread
     * @param thread Thread
     * @return true if main thread, otherwise false
     */
    public static boolean isMainThread(Thread thread) {
        return Looper.getMainLooper().getThread() == thread;
    }

    /**
     * Prefix match, so equality is already covered by startsWith. Empty entries are skipped
     * because startsWith("") matches every URL. Any exception, including a null url, yields false.
     */
    public static boolean isVanillaBlocked(String url) {
        try {
            if (AppConfig.instance().getVanillablockeddataConfig() != null && AppConfig.instance().getVanillablockeddataConfig().getVanillaAppBlockedUrls() != null) {
                for(String blockUrl:AppConfig.instance().getVanillablockeddataConfig().getVanillaAppBlockedUrls()){
                    if(!TextUtils.isEmpty(blockUrl) && (url.equals(blockUrl) || url.startsWith(blockUrl))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    public static void openLogin(Activity activity, boolean isSportsbookLogin, boolean hasAAMSWinBalance) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity)activity).getHomeFManager().openLogin(SlideDirection.DOWN, isSportsbookLogin, hasAAMSWinBalance);
        }
    }

    /**
     * Replaces the host part of a URL with a new host and/or port.
     * A resulting port of 443 with https, or 80 with any other scheme, is replaced by the default (-1) for cleaner URL output.
     *
     * @param originalUrl The original URL string.
     * @param newHost The new host string (e.g., "newexample.com" or "localhost:8080"). If it includes a port, that port is used. If it doesn't, the default port is used.
     * @return The URL string with the host (and potentially port, excluding standard 80/443) replaced, or originalUrl unchanged if originalUrl or newHost is null.
     * @throws RuntimeException if the original URL is malformed.
     */
    public static String replaceHostInUrl(String originalUrl, String newHost) {
        if (originalUrl == null || newHost == null) {
            return originalUrl;
        }

        try {
            URL url = new URL(originalUrl);

            String finalHost;
            int finalPort;
            boolean newHostProvidesPort = newHost.indexOf(":") != -1;

            int originalPort = url.getPort();

            if (newHostProvidesPort) {
                // If newHost includes a port, use it directly and parse.
                // Use the scheme from the original URL to construct a temporary URL for parsing.
                URL tempUrl = new URL(url.getProtocol() + "://" + newHost);
                finalHost = tempUrl.getHost();
                finalPort = tempUrl.getPort();
            } else {
                // If newHost doesn't provide a port, use newHost as the host and the default port.
                finalHost = newHost;
                finalPort = -1;
            }

            // Port normalization logic:
            // Check if the resolved scheme is HTTPS.
            boolean isUrlHttps = url.getProtocol().equals("https");

            // If the resolved port is 443 and the scheme is https, use the default port (-1).
            // Port 80 with any scheme other than https is handled the same way.
            if ((finalPort == 443 && isUrlHttps) || (finalPort == 80 && !isUrlHttps)) {
                finalPort = -1; // Use java.net.URL's convention for default port
            }

            // Reconstruct the URL using the original scheme, path and query,
            // but with the new host and the (potentially normalized) port.
            URL newUrl = new URL(
                    url.getProtocol(),
                    finalHost,
                    finalPort, // Use the normalized port
                    url.getFile() // .getFile() includes path and query
            );

            return newUrl.toString();

        }
        catch (MalformedURLException e) {
            // Re-throw as RuntimeException as the URL syntax was invalid
            throw new RuntimeException("Couldnt replace host in url, originalUrl=" + originalUrl + ", newHost=" + newHost);
        }
    }

    public static void setInstance(AppHelper instance) {
        AppHelper.instance = instance;
    }

    /**
     * Without a balance or user data, nothing is stored, broadcast or tracked.
     */
    public static void updateBalance(Balance balance) {
        if (balance != null) {
            Userdata userData = BetdroidApplication.instance().getUserData();
            if (userData != null) {
                userData.setBalance(balance);
                CharSequence[] values = {balance.toAmountString(), balance.getCurrency()};
                Broadcast.sendBroadcast(BetdroidApplication.instance(), Broadcast.Event.MY_BALANCE_UPDATED, values);
                Tracker.handleMyBalanceUpdated(balance);
            }
        }
    }

    /**
     * Acts only when the session has expired after a login and the activity is a FragmentActivity.
     */
    public void checkLoginSession(final Activity activity) {
        boolean isSessionValid = Session.instance().isValid();

        if (!isSessionValid && AppState.wasLoggedIn.get()) {
            if (activity instanceof FragmentActivity) {
                boolean is_session_loss_on_in_app_browser = activity instanceof AbstractWebViewActivity;

                if (is_session_loss_on_in_app_browser) {
                    // wasLoggedIn stays true here, so the home activity's own resume runs this
                    // check again with the extra set.
                    Intent intent = new Intent(activity, AppHelper.getInstance().getHomeActivityClass());
                    intent.putExtra("session_loss_on_in_app_browser", true);
                    activity.startActivity(intent);
                } else {
                    // Cleared before handling, so a single session loss is handled once.
                    AppState.wasLoggedIn.set(false);

                    boolean is_home_activity = activity instanceof HomeActivity;
                    // isLastActivityWasWebView is reset at the end of onResumeActivity, so it must
                    // be read here, before that.
                    if (is_home_activity && isLastActivityWasWebView) {
                        activity.getIntent().putExtra("session_loss_on_in_app_browser", true);
                    }
                    if (AutoLoginHelper.getInstance().needUseFingerprintLogin()) {
                        Logger.i(Logger.Type.Autologin, "AppHelper.onResumeActivity() " + "logout. Fingerprint authentication will be showed (or after session lost dialog)");
                        AutoLoginHelper.getInstance().setBackgroundFingerprintStarted(false);

                        if (is_home_activity) {
                            activity.getIntent().putExtra("fingerprint_login", true);
                        } else {
                            AutoLoginHelper.getInstance().setShowFingerprintOnHomeActivityResume(true);
                        }
                        if (AutoLoginHelper.getInstance().ignoreAutologinAndFingerprint()) {
                            // Logs out but keeps stored credentials.
                            final boolean clearCredentials = false;
                            Authorize.instance().logout(activity, clearCredentials);
                        } else {
                            AutoLoginHelper.getInstance().setLogoutOnFingerprintError(true);
                        }
                    } else {
                        AutoLoginHelper.getInstance().setBackgroundAutoLoginStarted(false);
                        boolean backgroundAutoLoginStarted = AutoLoginHelper.getInstance().startTryBackgroundLogin((FragmentActivity)activity, true);
                        // Logout only when no background login could start. Credentials are kept
                        // when autologin and fingerprint are ignored.
                        if (!backgroundAutoLoginStarted) {
                            Logger.i(Logger.Type.Autologin, "AppHelper.onResumeActivity() logout with clearing credentials");
                            final boolean clearCredentials = !AutoLoginHelper.getInstance().ignoreAutologinAndFingerprint();
                            Authorize.instance().logout(activity, clearCredentials);
                        }
                    }
                }
            }
        }
    }

    // Rewrites Dutch language markers in a portal URL to English
    public String fixLangParamForPortal(String urlPortal) {
        String result = urlPortal;

        if (result != null) {
            result = result.replace("lang=nl", "lang=en");
            result = result.replace("/nl/", "/en/");
        }

        return result;
    }

    public Activity getCurrentActivity() {
        return this.mCurrentActivity;
    }

    public AbstractActivityWithAppMenu getCurrentContentActivity() {
        return this.mCurrentContentActivity;
    }

    public Class<?> getHomeActivityClass() {
        return HomeActivity.class;
    }

    public Class getLoginFragmentClass() {
        return LoginFragment.class;
    }

    public boolean hasBetDetailsAAMSInfo() {
        return false;
    }

    public void hideLockScreenSpinner() {
        if (mCurrentActivity != null && mCurrentActivity instanceof AbstractActivityWithAppMenu) {
            ((AbstractActivityWithAppMenu)mCurrentActivity).hideScreenLockView();
        }
    }

    public boolean isSwipeBackAvailable() {
        return isSwipeBackAvailable;
    }

    public void onPauseActivity() {
        // Only the resumed activity is cleared. The started one is cleared separately in
        // onStopActivity.
        mCurrentActivity = null;
        AppState.appHasActiveActivity.set(false);
    }

    public void onPauseConnectionFailedActivity() {
        onPauseActivity();
    }

    public void onPauseContentActivity() {
        mCurrentContentActivity = null;
        onPauseActivity();
    }

    public void onPausePrefsActivity() {
        onPauseActivity();
    }

    public void onPauseWebActivity() {
        onPauseActivity();
        isLastActivityWasWebView = true;
    }

    public void onResumeActivity(Activity activity) {
        // Checked first so a pending forced exit happens before any other resume work.
        if (AppState.isForceExitFromApp) {
            forceExitFromApp();
        }

        if (AppState.isLandscapeOrientationEnabled) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        mCurrentActivity = activity;
        AppState.appHasActiveActivity.set(true);

        Session.instance().onResumeActivity();
        AutoLoginHelper.getInstance().onResumeActivity();
        // Runs before the flag reset below, which it depends on.
        checkLoginSession(activity);
        isLastActivityWasWebView = false;
    }

    public void onResumeConnectionFailedActivity(Activity activity) {
        onResumeActivity(activity);
    }

    public void onResumeContentActivity(HomeActivity activity) {
        Intent intent = activity.getIntent();
        // A LOGOUT extra finishes the activity and kills the process. The lines below run only if
        // the process survives.
        boolean needLogout = intent.getBooleanExtra("LOGOUT", false);
        if (needLogout) {
            activity.finish();
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            catch(Exception e) {
            }
        }
        mCurrentContentActivity = activity;
        onResumeActivity(activity);

        // A maintenance message deferred while no content activity was resumed is shown now.
        if (hasMaintenanceMessage) {
            hasMaintenanceMessage = false;
            tryToShowMaintenanceMessage();
        }
    }

    public void onResumePrefsActivity(Activity activity) {
        onResumeActivity(activity);
    }

    public void onResumeWebActivity(Activity activity) {
        onResumeActivity(activity);
    }

    public void onStartActivity(Activity activity) {
        mCurrentNonStopedActivity = activity;
    }

    public void onStartConnectionFailedActivity(Activity activity) {
        onStartActivity(activity);
    }

    public void onStartContentActivity(Activity activity) {
        onStartActivity(activity);
    }

    public void onStartPrefsActivity(Activity activity) {
        onStartActivity(activity);
    }

    public void onStartWebActivity(Activity activity) {
        onStartActivity(activity);
    }

    public void onStopActivity() {
        mCurrentNonStopedActivity = null;
    }

    public void onStopConnectionFailedActivity() {
        onStopActivity();
    }

    public void onStopContentActivity() {
        onStopActivity();
    }

    public void onStopPrefsActivity() {
        onStopActivity();
    }

    public void onStopWebActivity() {
        onStopActivity();
    }

    public void setAllowedEarlyPayout(boolean isAllowedEarlyPayout) {
        AppState.isAllowedEarlyPayout.set(isAllowedEarlyPayout);
    }

    public void setSwipeBackAvailable(boolean swipeBackAvailable) {
        isSwipeBackAvailable = swipeBackAvailable;
    }

    public void showLockScreenSpinner() {
        if (mCurrentActivity != null && mCurrentActivity instanceof AbstractActivityWithAppMenu) {
            ((AbstractActivityWithAppMenu)mCurrentActivity).showScreenLockView();
        }
    }

    public void tryToShowMaintenanceMessage() {
        // Shown only with a resumed content activity and no dialog already up. Otherwise it is
        // deferred until the next content resume.
        if (mCurrentContentActivity != null && !hasDialogOnScreen) {
            mCurrentContentActivity.showDialog(24);
            hasDialogOnScreen = true;
        } else {
            hasMaintenanceMessage = true;
        }
    }

    public void updateUserBalance() {
        // A failed fetch becomes null, which updateBalance ignores.
        new AsyncTaskCoroutine<Void, Balance>() {
            @Override
            public Balance doInBackground(Void... data) {
                try {
                    return PosManager.instance().getBalance();
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onPostExecute(Balance balance) {
                AppHelper.updateBalance(balance);
                super.onPostExecute(balance);
            }
        }.execute(new Void[]{null});
    }
}
