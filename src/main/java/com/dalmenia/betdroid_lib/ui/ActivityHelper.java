/*
 * Static helpers shared by the app's screens: opening map locations and store pages, reading
 * package version data, checking server-sent version and app-type rules, sizing and tinting the
 * system bars, showing and dismissing dialogs, and wiping app data. Static state ties several
 * calls together: initializeView records the home activity, which refreshWebViewLevelWise later
 * hands to the sensitive-page check, and the click lock and animation lock flags are written here
 * and read back through isClickLocked and isLockedUI. refreshWebView is the main flow: it compares
 * a configured refresh count with the stored one, picks matching users or OS versions, then
 * reloads, resets or fully clears the web container by refresh level, level 4 ending in
 * clearApplicationData and a relaunch. Most methods read process-wide singletons such as the
 * application instance, the app configuration and Prefs, so they depend on those being set up.
 */
package com.dalmenia.betdroid_lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.flavours.Flavour;
import com.dalmenia.betdroid_lib.initialize.UpdateStatus;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.AlertPopupStyleGuide;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnableWebViewDebugFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RealTimeValidationConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RefreshWebViewDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ResetUserLevelDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UnifiedDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UpdateSpecificFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.VersionSpecificFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.WebViewRefreshConfig;
import com.dalmenia.betdroid_lib.pos.UpdatePopUpContent;
import com.dalmenia.betdroid_lib.ui.activity.CommonWebViewActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.SensitivePageHandler;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;
import com.norvomex.bwinwebviewengine.WebContainer;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class ActivityHelper {
    /**
     * Keys looked up in the parameters map of the remote app strings by getProgressDialogMessage;
     * the title key only gates the lookup, and the four level keys supply the text.
     */
    public static final String refresh_progress_desc_level1 = "refresh_progress_desc_level1";
    public static final String refresh_progress_desc_level2 = "refresh_progress_desc_level2";
    public static final String refresh_progress_desc_level3 = "refresh_progress_desc_level3";
    public static final String refresh_progress_desc_level4 = "refresh_progress_desc_level4";
    public static final String refresh_progress_dialog_tittle = "refresh_progress_dialog_tittle";
    /**
     * Default click lock length in milliseconds, used by the no-argument setClickLocked.
     */
    private static final int LOCK_CLICK_TIME = 200;
    /**
     * One shared runnable that clears the click lock; every setClickLocked call posts this same
     * instance on the application handler.
     */
    private static final Runnable mResetClickLockingTask = new Runnable() {

        @Override
        public void run() {
            ActivityHelper.setClickLockState(false);
        }

    };
    private static final String TAG = "ActivityHelper";
    /**
     * Set by initializeView whenever a HomeActivity initialises its view; initializeView reads it
     * to decide whether other screens may open, and refreshWebViewLevelWise passes it to the
     * sensitive-page check. It stays null until the first home screen initialises.
     */
    private static HomeActivity mHomeActivity;
    /**
     * volatile so a flag written on one thread is seen by handler or UI code reading it on
     * another.
     */
    private static volatile boolean isClickLocked;
    private static volatile boolean isAnimationExecuting;
    /**
     * Uptime in milliseconds of the last setLockedUI call, whether it locked or unlocked.
     */
    private static volatile long mStartFragmentAnimationTime;

    /**
     * Builds a geo URI with 0,0 coordinates and the address as an encoded query, so the maps app
     * searches for the text; e.g. "Main St" becomes q=Main%20St. Restricting the intent to the
     * maps package makes resolveActivity return null when that app is missing, and then the store
     * page for it is opened instead.
     */
    public static void openLocationInGoogleMaps(Context context, String latLongAddress) {
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(latLongAddress));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        mapIntent.setPackage("com.google.android.apps.maps");

        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        } else {
            redirectToPlayStore(context);
        }
    }

    /**
     * Locks clicks for the default 200 ms.
     */
    public static void setClickLocked() {
        setClickLocked(ActivityHelper.LOCK_CLICK_TIME);
    }

    /**
     * Sets the lock at once and posts the shared reset task after delayMillis. Earlier pending
     * resets are not removed, so if a 1000 ms lock follows a 200 ms lock 100 ms later, the first
     * reset still clears the flag about 100 ms after the second call.
     */
    public static void setClickLocked(final long delayMillis) {
        isClickLocked = true;
        BetdroidApplication betdroidApplication = BetdroidApplication.instance();
        betdroidApplication.getHandler().postDelayed(ActivityHelper.mResetClickLockingTask, delayMillis);
    }

    /**
     * Puts the coordinates both in the geo path and in the query, e.g. 51.5 and -0.1 give
     * geo:51.5,-0.1?q=51.5,-0.1, so the maps app gets them as position and as search text. Falls
     * back to the maps store page as above.
     */
    public static void openLocationInGoogleMaps(Context context, double latitude, double longitude) {
        String url = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude;
        Uri gmmIntentUri = Uri.parse(url);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        mapIntent.setPackage("com.google.android.apps.maps");

        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        } else {
            redirectToPlayStore(context);
        }
    }

    /**
     * The prefix is prepended as is and must carry its own scheme, e.g. prefix geo:, 1.5, 2.5 and
     * address "Main St" give geo:1.5,2.5?q=1.5,2.5(Main%20St). A null or empty address adds no
     * parenthesised label. Any exception, including one from startActivity, is swallowed, so the
     * caller never sees a failure.
     */
    public static void openLocationInGoogleMaps(Context context, String googleMapsPrefix, double latitude, double longitude, String address) {
        try {
            String url = googleMapsPrefix + latitude + "," + longitude + "?q=" + latitude + "," + longitude;
            if (!TextUtils.isEmpty(address)) {
                url += "(" + Uri.encode(address) + ")";
            }
            Uri gmmIntentUri = Uri.parse(url);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

            mapIntent.setPackage("com.google.android.apps.maps");

            if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(mapIntent);
            } else {
                redirectToPlayStore(context);
            }
        } catch ( Exception e ){

        }
    }

    /**
     * Used by the reset task and by callers that want to set or clear the lock without a timed
     * reset.
     */
    public static void setClickLockState(boolean locked) {
        isClickLocked = locked;
    }

    /**
     * Returns the package name and version name joined by an underscore, e.g. version name 4.2
     * gives packageName_4.2, and logs it; returns null if the package manager cannot find this
     * app's own package.
     */
    public static String agentString(Context context) {
        try {
            //here, we get the version name from the package info.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pinfo.versionName;
            String userAgent = pinfo.packageName + "_" + versionName;
            Logger2.debug(ActivityHelper.class.getName(), "user agent string for this application is " + userAgent);
            return userAgent;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Restyles the button only when the feedback config carries a style guide with the
     * rounded-corner flag set: the text colour and the tint of the rounded background drawable
     * come from the guide's colour strings, which Color.parseColor reads as #RRGGBB or #AARRGGBB.
     * Without a guide, or with the flag off, the colours set by setDiaButtonColor stay.
     */
    private static void checkForStyleChanges(Context context, Button btn) {
        AlertPopupStyleGuide alertPopupStyleGuide = AppConfig.instance().getFeedbackConfig().getAlertPopupStyleGuide();
        if (alertPopupStyleGuide == null) {
            return;
        }

        if (alertPopupStyleGuide.isRoundCorne()) {
            btn.setTextColor(Color.parseColor(alertPopupStyleGuide.getBtnTextColor()));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.popup_postive_btn_bg);
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(alertPopupStyleGuide.getBtnBGColor()));
            btn.setBackground(drawable);
        }
    }

    /**
     * Wipes local data in a fixed order: shared preferences first, then the package data
     * directory, then every entry in the parent of the cache directory except lib. Deletion errors
     * are swallowed so the browser reset, history clear, dialog dismissal and relaunch below still
     * run. The context must be an Activity because resLaunchApp receives it cast, and the dialog
     * must be non-null.
     */
    public static void clearApplicationData(Dialog dialog, Context context, WebContainer webContainer) {
        try {
            clearSharedPreferences(context);
            deleteDirectory(new File("/data/data/" + context.getPackageName()));
            File cache = BetdroidApplication.instance().getCacheDir();
            File appDir = new File(cache.getParent());

            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    // The lib entry is kept while every other entry under the app directory is
                    // deleted.
                    if (!s.equals("lib")) {
                        deleteFile(new File(appDir, s));
                    }
                }
            }
        } catch (Exception e) {
        }
        webContainer.resetBrowser(true);
        webContainer.clearHistory2();
        dialog.dismiss();
        // Finishes this activity and starts the home activity afresh so the app rebuilds from the
        // emptied storage.
        resLaunchApp((Activity) context);
    }

    /**
     * For each XML file in the shared_prefs folder, the matching preferences are cleared through
     * the API first, so a copy already loaded in memory is emptied too, and commit is used because
     * it writes before returning, ahead of the file itself being deleted. A missing or empty
     * folder leaves nothing to do, and exceptions are swallowed.
     */
    public static void clearSharedPreferences(Context context) {
        try {
            File dir = new File("/data/data/" + context.getPackageName()
                    + "/shared_prefs/");
            String[] children = dir.list();
            if (children != null && children.length > 0) {
                // then lets iterate and delete it
                for (int i = 0; i < children.length; i++) {
                    // clear each of the prefrances
                    context.getSharedPreferences(
                            children[i].replace(".xml", ""),
                            Context.MODE_PRIVATE).edit().clear().commit();
                    // Make the file deleted in the system
                    new File(dir, children[i]).delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows a non-cancelable dialog with one button that only dismisses it. The dialog
     * parameter is reassigned locally, so the caller's variable still holds whatever it passed in.
     */
    public static void createDialogWithSingleButton(AlertDialog dialog, Context context, String message, String btnText) {
        dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog).setMessage(message)
                .setCancelable(false).setPositiveButton(btnText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Depth-first: children are deleted before the directory, because File.delete fails on a
     * non-empty directory. The result reports only whether the top-level delete succeeded; child
     * failures are not returned. For a plain file listFiles returns null and the file is deleted
     * directly.
     */
    public static boolean deleteDirectory(File dir) {
        // Delete recursively all directories and files under directory.
        File[] list = dir.listFiles();
        if (list != null) {
            for (File file : list) {
                deleteDirectory(file);
            }
        }

        // Delete directory.
        return dir.delete();
    }

    /**
     * Unlike deleteDirectory, a directory here has its contents deleted recursively but is not
     * deleted itself, so subdirectories remain as empty folders. A null file counts as success,
     * and any exception makes the result false.
     */
    public static boolean deleteFile(File file) {
        boolean isDeleted = true;
        if (file != null) {
            try {
                if (file.isDirectory()) {
                    String[] files = file.list();
                    for (int i = 0; i < files.length; i++) {
                        // The recursive call comes first in the && so every child is still visited
                        // after an earlier failure; the other order would short-circuit and skip
                        // the rest.
                        isDeleted = deleteFile(new File(file, files[i])) && isDeleted;
                    }
                } else {
                    isDeleted = file.delete();
                }
            } catch (Exception e) {
                isDeleted = false;
            }
        }
        return isDeleted;
    }

    /**
     * Safely to try to dismiss the dialog and ignore exceptions.
     * <p>
     * Checking isFinishing alone is not enough: the activity may also be destroyed already,
     * in which case dismissing the dialog would fail.
     *
     * @param dialog
     */
    public static void dismissWithCheck(Dialog dialog) {
        // Nothing happens for a null or hidden dialog. The dialog's context is unwrapped once to
        // reach the activity it was built with.
        if (dialog != null && dialog.isShowing()) {
            Context dialogContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (dialogContext instanceof Activity) {
                // check isFinishing is not enough to avoid the exception when window exists
                Activity activity = (Activity) dialogContext;
                // When the owner activity is finishing or destroyed, the dialog is left untouched.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dismissWithTryCatch(dialog);
                }
            } else {
                dismissWithTryCatch(dialog);
            }
        }
    }

    private static void dismissWithTryCatch(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
            // dialog maybe not attach to the window,
            // when the exception occurs, simply ignore it, don't crash the app.
        }
    }

    /**
     * Decides update urgency from the version code as a string: with code 120, if the latest list
     * and the last-supported list both contain "120" the result is required, if only the latest
     * list does it is optional, otherwise not_required. The check runs when the server app type is
     * "both" or equals this build's type, ignoring case; any other type, or an exception such as a
     * null list or config, gives not_required.
     */
    public static UpdateStatus getAppSpecificUpdateStatus(Context context, UpdateSpecificFeatureConfig appSpecificFeatureConfig) {
        try {
            List<String> latestVersions = appSpecificFeatureConfig.getLatestVersions();
            List<String> lastSupportedVersions = appSpecificFeatureConfig.getLastSupportedVersions();
            String currentVersion = String.valueOf(versionCode(context));
            String appTypeFromServer = appSpecificFeatureConfig.getApptype();
            String appTypeFromDevice = getAppType(context);
            if (appTypeFromServer.equalsIgnoreCase("both")) {
                if (latestVersions.contains(currentVersion)) {
                    if (lastSupportedVersions.contains(currentVersion)) {
                        return UpdateStatus.required;
                    } else {
                        return UpdateStatus.optional;
                    }
                }
            } else if (appTypeFromServer.equalsIgnoreCase(appTypeFromDevice)) {
                if (latestVersions.contains(currentVersion)) {
                    if (lastSupportedVersions.contains(currentVersion)) {
                        return UpdateStatus.required;
                    } else {
                        return UpdateStatus.optional;
                    }
                }
            } else {
                return UpdateStatus.not_required;
            }
        } catch (Exception e) {
            return UpdateStatus.not_required;
        }
        return UpdateStatus.not_required;
    }

    /**
     * Returns "playstore" when InitializeManager reports a store install, otherwise the other
     * fixed type string; this is the value matched against the server apptype.
     */
    public static String getAppType(Context context) {
        if (InitializeManager.isAppFromPlayMarket(context)) {
            return "playstore";
        } else {
            return "itsfogo";
        }
    }

    /**
     * Returns this app's package name, or null if the package manager cannot find it.
     */
    public static String getBundleId(Context context) {
        try {
            //here, we get the package name from the package info.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pinfo.packageName;
            Logger2.debug(ActivityHelper.class.getName(), "user agent string for this application is " + versionName);
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This method appends Cloudflare Access protected HTML headers for an authorised and protected GET request
     *
     * @param CF_CLIENT_ID     dedicated Cloudflare service token id
     * @param CF_CLIENT_SECRET dedicated Cloudflare service token secret
     * @return updated HTML Headers
     */
    public static Map<String, String> getCloudflareProtectedHeaders(final String CF_CLIENT_ID, final String CF_CLIENT_SECRET) {
        // A new mutable map is built on every call, holding the id and secret under the two access
        // header names; null values are stored as given.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("CF-Access-Client-Id", CF_CLIENT_ID);
        extraHeaders.put("CF-Access-Client-Secret", CF_CLIENT_SECRET);
        return extraHeaders;
    }

    /**
     * Passes the portal wrapper base URL through Utility.constructURLStateSwitch; every refresh
     * level loads this URL.
     */
    public static String getLobbyUrl() {
        String lobbyUrl = Utility.constructURLStateSwitch(AppUrls.portal().getmWrapperBaseUrl());
        return lobbyUrl;

    }

    /**
     * On API 30 and later with insets available, reads the navigation bar inset on the side it
     * sits: bottom in portrait, right in landscape, left in landscape with right-to-left layout.
     * Otherwise, including when the decor view is not attached and insets are null, it falls back
     * to framework dimension resources, trying the landscape one first in landscape and the
     * portrait one if that gives 0. Returns 0 when nothing is found.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int height = 0;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 30 /* R */) {
            // Modern and precise way
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            if (insets != null) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        height = insets.getInsets(WindowInsets.Type.navigationBars()).left;
                    } else {
                        height = insets.getInsets(WindowInsets.Type.navigationBars()).right;
                    }
                } else {
                    height = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                }
                return height;
            }
        }

        int orientation = activity.getResources().getConfiguration().orientation;
        String resourceName = orientation == Configuration.ORIENTATION_LANDSCAPE ? "navigation_bar_height_landscape" : "navigation_bar_height";
        height = getSystemBarHeight(activity, resourceName);

        if (height == 0 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getSystemBarHeight(activity, "navigation_bar_height");
        }
        return height;
    }

    /**
     * Returns the user-visible Android release string, e.g. "13", which refreshWebView matches
     * against the configured OS versions.
     */
    public static String getOSDetails() {
        return android.os.Build.VERSION.RELEASE;

    }

    /**
     * The M2-migrated flag is read at click time, not when the listener is built, so a later
     * config change takes effect; with the flag off a click does nothing.
     */
    private static View.OnClickListener getOpenWebViewClickListener(final Context context, final String url) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isM2MigratedEnabled = AppConfig.instance().getPortalConfig().isM2Migrated();
                if (isM2MigratedEnabled) {
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("intent.extra.transferred.url", url);
                    context.startActivity(intent);
                }
            }
        };
        return listener;
    }

    /**
     * Returns remote text for levels 1 to 4 only when the remote strings exist and contain the
     * title key; the title itself is never returned. A level outside 1 to 4, or missing data,
     * gives the built-in fallback text, while a present title with a missing level key returns
     * null.
     */
    public static String getProgressDialogMessage(int level) {
        if (BetdroidApplication.instance().getSiteCoreData() != null) {
            UpdatePopUpContent mobileUpdateNotification =
                    BetdroidApplication.instance().getSiteCoreData().getAndroidAppStrings();

            if (mobileUpdateNotification != null) {
                HashMap<String, String> parameters = mobileUpdateNotification.getParameters();
                if (parameters.containsKey(refresh_progress_dialog_tittle)) {
                    if (level == 1) {
                        return parameters.get(refresh_progress_desc_level1);
                    } else if (level == 2) {
                        return parameters.get(refresh_progress_desc_level2);
                    } else if (level == 3) {
                        return parameters.get(refresh_progress_desc_level3);
                    } else if (level == 4) {
                        return parameters.get(refresh_progress_desc_level4);
                    }
                }
            }
        }
        return "Loading ,Please wait..";
    }

    /**
     * Inflates the progress layout and puts the level text from getProgressDialogMessage into it;
     * the dialog is only created, so the caller decides when to show it. refreshWebView casts the
     * result back to AlertDialog.
     */
    public static Dialog getProgressLoader(Activity activity, int leve) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View progressView = inflater.inflate(R.layout.progress, null);
        builder.setView(progressView);
        TextView loadingText = (TextView) progressView.findViewById(R.id.loading_msg);
        loadingText.setText(getProgressDialogMessage(leve));
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Lets callers tell how long it has been since setLockedUI last ran.
     */
    public static long getStartFragmentAnimationTime() {
        return mStartFragmentAnimationTime;
    }

    /**
     * Uses the status bar top inset on API 30 and later when the decor view has insets, otherwise
     * the framework status_bar_height dimension, and 0 if neither exists.
     */
    public static int getStatusBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30 /* R */ ) {
            // Modern and precise way
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                return insets.getInsets(WindowInsets.Type.statusBars()).top;
            }
        }
        return getSystemBarHeight(activity, "status_bar_height");
    }

    /**
     * Looks the name up among the framework's own dimension resources; getIdentifier returns 0 for
     * an unknown name, and then 0 pixels is returned.
     */
    private static int getSystemBarHeight(Context context, String resourceName) {
        int resourceId = context.getResources().getIdentifier(resourceName, "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Parses at most the first two dot-separated parts as integers, marking a non-numeric part as
     * -1: "4.12.3" gives [4, 12], "4.x" gives [4, -1], "7" gives [7] and "" gives [-1].
     * isArrayIdentical compares such results and needs equal lengths to match.
     */
    public static int[] getVersionNameSplitForDots(String version) {
        String[] split = version.split("\\.");
        int[] intSplit = new int[split.length > 2 ? 2 : split.length];
        for (int index = 0; index < intSplit.length; index++) {
            try {
                intSplit[index] = Integer.valueOf(split[index]);
            } catch (NumberFormatException ex) {
                intSplit[index] = -1;
            }
        }
        return intSplit;
    }

    /**
     * The static wrapper flag is set before the system location settings screen starts, so it is
     * already true when the user comes back.
     */
    public static void gotoLocationSerViceSettings(Context context) {
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        HomeActivityWrapper.isFromSettingsScreen = true;
        context.startActivity(myIntent);
    }

    /**
     * Checks up to five logo views whose ids and URL strings are found by name, regulation_logo_1
     * to regulation_logo_5 and their _url strings. A view absent from this layout is skipped, and
     * an empty URL string leaves the view without a listener.
     */
    public static void initRegulationWebViews(View view, Context context) {
        for (int i = 1; i <= 5; i++) {
            View regulationLogoView = view
                    .findViewById(context.getResources().getIdentifier("regulation_logo_" + i, "id",
                    context.getPackageName()));
            if (regulationLogoView != null) {
                String url = context.getString(context.getResources().getIdentifier("regulation_logo_" + i + "_url", "string",
                        context.getPackageName()));
                if (!url.isEmpty()) {
                    // Three placeholder values are swapped for portal help URLs; any other
                    // non-empty value is used as a literal URL.
                    switch (url) {
                        case "{REGULATION_LOGO_TEMPLATE_21_PLUS_URL}":
                            url = AppUrls.portal().getHelpResponsible21plus();
                            break;
                        case "{REGULATION_LOGO_TEMPLATE_18_PLUS_URL}":
                            url = AppUrls.portal().getHelpResponsible18plus();
                            break;
                        case "{REGULATION_LOGO_TEMPLATE_RESPONSIBLE_GAMING_URL}":
                            url = AppUrls.portal().getHelpResponsibleGaming();
                            break;
                    }
                    regulationLogoView.setOnClickListener(getOpenWebViewClickListener(context, url));
                    // Click sounds are turned off for these logos.
                    regulationLogoView.setSoundEffectsEnabled(false);
                }
            }
        }
    }

    /**
     * The static field keeps a reference to the latest home activity. When another screen is
     * finished here, setContentView is skipped, so callers must not assume the view was attached.
     */
    public static void initializeView(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull View view) {
        // If it's a HomeActivity just remember it.
        if (activity instanceof HomeActivity) {
            mHomeActivity = ((HomeActivity) activity);
        } else {
            // This is a normal screen, if there is no main activity we only
            // continue when the screen was opened through a "bwin" deep link,
            // otherwise the screen is finished.
            if (mHomeActivity == null) {
                // Stays null, and so leads to finishing, when the intent is not ACTION_VIEW, has
                // no data, or reading it throws.
                String scheme = null;

                try {
                    Intent intent = activity.getIntent();
                    Uri uri = intent.getData();
                    if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null) {
                        scheme = uri.getScheme();
                    }
                } catch (Exception e) {
                    scheme = null;
                }

                if (!"bwin".equals(scheme)) {
                    activity.finish();

                    return;
                }
            }
        }

        activity.setContentView(view);
    }

    /**
     * True when both are null, or both have the same length and elements in order: [4, 12] and [4,
     * 12] match, [4] and [4, 0] do not.
     */
    public static boolean isArrayIdentical(int[] a1, int[] a2) {
        return Arrays.equals(a1, a2);
    }

    /**
     * Parses the stored real-time validation config JSON with Gson on every call and returns true
     * when its send-location list holds the given location, ignoring case. A missing config, an
     * empty list or no match gives false.
     */
    public static boolean isCCBEligLoc(String multiDevicesLocations) {
        RealTimeValidationConfig rtvConfig = new Gson().fromJson(Prefs.getRTVCONFIG(BetdroidApplication.instance()), RealTimeValidationConfig.class);
        if (rtvConfig != null && rtvConfig.getSendLocCCB() != null && !rtvConfig.getSendLocCCB().isEmpty()) {
            for (String ccbLoc : rtvConfig.getSendLocCCB()) {
                if (ccbLoc.equalsIgnoreCase(multiDevicesLocations)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isClickLocked() {
        return isClickLocked;
    }

    /**
     * Combines Prefs flags and flavour-name checks with OR; any single true term enables debug.
     */
    public static boolean isDebugEnabled() {
        return Prefs.isSettingsiconEnabled(BetdroidApplication.instance())
                || "prod".equalsIgnoreCase(Flavour.prodMarketTest.name())
                || "prod".equalsIgnoreCase(Flavour.prodTest.name())
                || Prefs.isEnableAppsflyerLogs(BetdroidApplication.instance());
    }

    /**
     * Treats 0.299 R + 0.587 G + 0.114 B, scaled to 0..1, as brightness and calls a colour light
     * when darkness is below 0.5: white gives darkness 0 and is light, pure red gives 1 - 76.2/255
     * ≈ 0.70 and is dark. The alpha channel is ignored.
     */
    private static boolean isLightColor(int color) {
        double darkness = 1 - ((0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255);
        // When the darkness is below 0.5, it means it's a light color
        return darkness < 0.5;
    }

    /**
     * Enabled when either the GPS or the network provider is on; both providers are queried
     * regardless.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps_enabled || network_enabled;
    }

    /**
     * Returns the flag set by setLockedUI.
     */
    public static boolean isLockedUI() {
        return isAnimationExecuting;
    }

    /**
     * Same app-type gate as getAppSpecificUpdateStatus: the server type must be "both" or match
     * getAppType, and then the version code as a string must be in the list. A missing config,
     * null list or null type throws inside and yields false.
     */
    private static boolean isVersionSpecificFeatureEnabled(Context context, VersionSpecificFeatureConfig appSpecificFeatureConfig) {
        try {
            List<String> supportedVersionCodes = appSpecificFeatureConfig.getAppVersions();
            String appTypeFromServer = appSpecificFeatureConfig.getApptype();
            String appTypeFromDevice = getAppType(context);
            if (appTypeFromServer.equalsIgnoreCase("both")) {
                return supportedVersionCodes.contains(String.valueOf(versionCode(context)));
            } else if (appTypeFromServer.equalsIgnoreCase(appTypeFromDevice)) {
                return supportedVersionCodes.contains(String.valueOf(versionCode(context)));
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the check above there is no app-type gate: only the version code list decides, and a
     * null config or list yields false.
     */
    public static boolean isVersionSpecificWebviewDebugEnabled(Context context, EnableWebViewDebugFeatureConfig config) {
        try {
            List<String> supportedVersionCodes = config.getAppVersions();
            return supportedVersionCodes.contains(String.valueOf(versionCode(context)));

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both wrappers route a different config section through the same version and app-type check.
     */
    public static boolean noGeoBlock(Context context, AppConfig appConfig) {
        return isVersionSpecificFeatureEnabled(context, appConfig.getNoGeoblockConfig());
    }

    public static boolean noMobileSiteButton(Context context, AppConfig appConfig) {
        return isVersionSpecificFeatureEnabled(context, appConfig.getNoMobileSiteButtonConfig());
    }

    /**
     * The prefix is joined directly to "q=" and the encoded destination, so it must end with
     * whatever separator its scheme needs. The missing-maps fallback and exception swallowing
     * match the other map helpers.
     */
    public static void openLocationNavigationAddress(Activity activity, String googleMapsPrefix, String goingToLocation) {
        try {
            String url = googleMapsPrefix;
            Uri gmmIntentUri = Uri.parse(url + "q" + "=" + Uri.encode(goingToLocation));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

            mapIntent.setPackage("com.google.android.apps.maps");

            if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(mapIntent);
            } else {
                redirectToPlayStore(activity);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as above with raw coordinates: 1.5 and 2.5 give the prefix followed by q=1.5,2.5.
     */
    public static void openLocationNavigationInMaps(Activity activity, String googleMapsPrefix, double latitude, double longitude) {
        try {
            String url = googleMapsPrefix + "q" + "=" + latitude + "," + longitude;
            Uri gmmIntentUri = Uri.parse(url);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

            mapIntent.setPackage("com.google.android.apps.maps");

            if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(mapIntent);
            } else {
                redirectToPlayStore(activity);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the update URL from the store config through the application context, which is why
     * FLAG_ACTIVITY_NEW_TASK is added: starting an activity from a non-activity context requires
     * it. Nothing here catches a missing handler.
     */
    public static void openPlayStore() {
        Context context = BetdroidApplication.instance().getApplicationContext();
        String appPackageName = context.getPackageName();
        Intent rateIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(AppConfig.instance().getPlayMarketConfig().getUpdateUrl()));
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(rateIntent);
    }

    /**
     * Opens the maps app's store page, not this app's: first through the market scheme and, if no
     * store app handles that, through the store's web address; the second start is not guarded.
     */
    private static void redirectToPlayStore(Context context) {
        try {
            String appPackageName = "com.google.android.apps.maps";

            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {
            String appPackageName = "com.google.android.apps.maps";
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goToMarket);

        }
    }

    /**
     * Does work only when the configured refresh count differs from the count in Prefs. Two
     * independent rules can then call refreshWebViewLevelWise: a user rule matching the stored
     * user name (ignoring case) or email, and an OS rule matching the release string; an enabled
     * rule with an empty list applies to everyone. Each match makes its own call, so both rules or
     * several entries can refresh more than once. UiHelper.setWebViewRefreshCount is called in
     * every case, even when nothing ran.
     */
    public static void refreshWebView(AppConfig appConfig, Context context, WebContainer webContainer) {
        WebViewRefreshConfig webViewRefreshConfig =
                AppConfig.instance().getFeaturesConfig().getWebViewRefreshConfig();

        if (webViewRefreshConfig.getCount() != Prefs.getWebviewRefreshCount(context)) {

            // The dialog is built before any rule matches, and the context must be an Activity for
            // the cast.
            AlertDialog dialog =
                    (AlertDialog) ActivityHelper.getProgressLoader(((Activity) context),
                            webViewRefreshConfig.getRefreshLevel());
            boolean isEnabled;
            ResetUserLevelDataConfig userRefreshWebViewConfig =
                    webViewRefreshConfig.getResetUserLevelDataConfig();
            isEnabled = userRefreshWebViewConfig != null && userRefreshWebViewConfig.isEnable();

            if (isEnabled) {
                List<String> userList = userRefreshWebViewConfig.getUserList();

                webContainer.setDialog(dialog);
                if (userList != null && userList.size() > 0) {
                    for (String user : userList) {
                        if (!TextUtils.isEmpty(user) && (user.equalsIgnoreCase(Prefs.getUserNameOnly(context)) || user.equals(Prefs.getEmail(context)))) {
                            refreshWebViewLevelWise(context, webContainer, webViewRefreshConfig, dialog);
                        }

                    }
                } else {
                    refreshWebViewLevelWise(context, webContainer, webViewRefreshConfig, dialog);
                }
            }

            RefreshWebViewDataConfig osVersionRefreshWebViewConfig =
                    webViewRefreshConfig.getRefreshWebViewDataConfig();

            isEnabled = osVersionRefreshWebViewConfig != null && osVersionRefreshWebViewConfig.isEnable();
            if (isEnabled) {
                webContainer.setDialog(dialog);
                List<String> osVersions = osVersionRefreshWebViewConfig.getOsVersions();

                if (osVersions != null && osVersions.size() > 0) {
                    for (String version : osVersions) {
                        // Each configured version is tried both as a regular expression and as a
                        // case-insensitive literal: "1[0-3]" matches release "12", and "13"
                        // matches "13".
                        if (getOSDetails().matches(version) || getOSDetails().equalsIgnoreCase(version)) {

                         refreshWebViewLevelWise(context,webContainer,webViewRefreshConfig,dialog);
                        }
                    }
                } else {
                    refreshWebViewLevelWise(context, webContainer, webViewRefreshConfig, dialog);
                }
            }
        }

        UiHelper.setWebViewRefreshCount(appConfig.getFeaturesConfig());
    }

    /**
     * Does nothing when the recorded home screen shows a sensitive page. Level 1 only reloads the
     * lobby URL in the current web view, levels 2 and 3 pass it to resetAndLoad with false and
     * true respectively, and level 4 marks the app as refreshed and wipes all data with a
     * relaunch. Any other level does nothing; the progress dialog is shown only when the config
     * enables it.
     */
    private static void refreshWebViewLevelWise(Context context, WebContainer webContainer, WebViewRefreshConfig webViewRefreshConfig, AlertDialog dialog) {
        if (SensitivePageHandler.isSensitivePage(mHomeActivity)) return;
        switch (webViewRefreshConfig.getRefreshLevel()) {
            case 1:
                if (webViewRefreshConfig.isEnableProgressDialog()) {
                    dialog.show();
                }
                webContainer.getWebView().loadUrl(ActivityHelper.getLobbyUrl());
                break;
            case 2:
                webContainer.resetAndLoad(dialog, false, getLobbyUrl(),  webViewRefreshConfig.isEnableProgressDialog());
                break;
            case 3:
                webContainer.resetAndLoad(dialog, true, getLobbyUrl(), webViewRefreshConfig.isEnableProgressDialog());
                break;
            case 4:
                if (webViewRefreshConfig.isEnableProgressDialog()) {
                    dialog.show();
                }
                BetdroidApplication.instance().setAppRefreshed(true);
                ActivityHelper.clearApplicationData(dialog, context, webContainer);
                break;
        }
    }

    /**
     * Removes only the first child carrying the tag, which is enough while each call adds at most
     * one overlay per tag after removing the old one.
     */
    private static void removeOldOverlay(ViewGroup decorView, String tag) {
        for (int i = 0; i < decorView.getChildCount(); i++) {
            View child = decorView.getChildAt(i);
            if (tag.equals(child.getTag())) {
                decorView.removeView(child);
                break;
            }
        }
    }

    /**
     * Finishes the current screen, then starts the home activity class given by AppHelper;
     * FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance in the task, and
     * overridePendingTransition(0, 0) suppresses the transition animation.
     */
    public static void resLaunchApp(Activity activity) {
        activity.finish();

        Intent i = new Intent(activity, AppHelper.getInstance().getHomeActivityClass());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.overridePendingTransition(0, 0);
        activity.startActivity(i);
    }

    /**
     * Sends {"eventName": eventName, "parameters": {"bluetoothTurnOffTimestamp": current epoch
     * millis}} to the web page as a string; JSON or send errors are printed and not rethrown.
     */
    public static void sendBluetoothStatus(WebContainer mWebContainer, String eventName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventName", eventName);
            JSONObject dataObject = new JSONObject();
            dataObject.put("bluetoothTurnOffTimestamp", System.currentTimeMillis());
            jsonObject.put("parameters", dataObject);
            mWebContainer.sendToWeb(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only {"eventName": eventName}; the event name is the only data the page receives.
     */
    public static void sendCameraPermissionResult(WebContainer mWebContainer, String eventName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventName", eventName);
            mWebContainer.sendToWeb(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * buttonColor is a colour resource id resolved through ContextCompat.getColor, not a colour
     * value. Only the positive button is styled, and getButton returns null before the dialog is
     * created, so call this after show(). The style guide may then override text and background.
     */
    public static void setDiaButtonColor(Context context, AlertDialog dialog, int buttonColor) {
        if (dialog == null || context == null) {
            return;
        }
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(Color.WHITE);
            positiveButton.setBackgroundColor(ContextCompat.getColor(context, buttonColor));
            checkForStyleChanges(context, positiveButton);
        }
    }

    /**
     * When the geo-block exemption applies to this version and app type, forces both the general
     * enable flag and the store config's enabled flag on; otherwise leaves them as they were.
     */
    public static void setEnableApp(Context context, AppConfig appConfig) {
        if (noGeoBlock(context, appConfig)) {
            Logger2.error(TAG, "setEnableApp: ");
            appConfig.getGeneralConfig().setEnableApp(true);
            appConfig.getPlayMarketConfig().setEnabled(true);
        }
    }

    /**
     * Records the time on every call, both when locking and when unlocking.
     */
    public static void setLockedUI(boolean isAnimating) {
        isAnimationExecuting = isAnimating;
        mStartFragmentAnimationTime = SystemClock.uptimeMillis();
    }

    /**
     * Stores whether this version code is listed in the promo debug config; an exception such as a
     * null section leaves the stored preference unchanged.
     */
    public static void setPromoWebviewDebuging(Context context, UnifiedDataConfig config) {
        try {
            List<String> supportedVersionCodes = config.enableWebViewDebugFeatureConfig.getAppVersions();
            Prefs.setEnablePromoWebViewDebug(context, supportedVersionCodes.contains(String.valueOf(versionCode(BetdroidApplication.instance()))));
        } catch (Exception e) {

        }
    }

    /**
     * Colours both bars through the window, then adds coloured overlay views of the measured bar
     * sizes on top of the decor view, replacing any overlay left by a previous call via its tag.
     * Finally it picks light or dark bar icons from the colours' brightness:
     * WindowInsetsController on API 30 and later, system UI visibility flags before that. A null
     * activity does nothing.
     */
    public static void setStatusBarColor(Activity activity, int statusBarHexColor, int navBarHexColor) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        window.addFlags(Integer.MIN_VALUE);
        // Translucent bar flags are cleared because window bar colours have no effect while they
        // are set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarHexColor);
        window.setNavigationBarColor(navBarHexColor);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int statusBarHeight = getStatusBarHeight(activity);
        if (statusBarHeight > 0) {
            View statusBarView = new View(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight,
                    Gravity.TOP);
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(statusBarHexColor);
            statusBarView.setTag("status_bar_overlay");
            // Removing the old overlay first keeps repeated calls from stacking views.
            removeOldOverlay(decorView, "status_bar_overlay");

            decorView.addView(statusBarView);
        }
        int navBarHeight = getNavigationBarHeight(activity);
        if (navBarHeight > 0) {
            View navBarView = new View(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    navBarHeight,
                    Gravity.BOTTOM);
            // In landscape on API 30 and later the navigation bar sits at the side, so the overlay
            // becomes a full-height strip of that width, on the left for right-to-left layouts and
            // on the right otherwise, matching the side getNavigationBarHeight measured.
            if (sdkInt >= Build.VERSION_CODES.R && decorView.getRootWindowInsets() != null
                    && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                boolean isRtl = activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                lp = new FrameLayout.LayoutParams(navBarHeight, ViewGroup.LayoutParams.MATCH_PARENT,
                        isRtl ? Gravity.LEFT : Gravity.RIGHT);
            }
            navBarView.setLayoutParams(lp);
            navBarView.setBackgroundColor(navBarHexColor);
            navBarView.setTag("nav_bar_overlay");
            removeOldOverlay(decorView, "nav_bar_overlay");
            decorView.addView(navBarView);
        }
        boolean isLightStatusBar = isLightColor(statusBarHexColor);
        boolean isLightNavBar = isLightColor(navBarHexColor);
        if (sdkInt >= Build.VERSION_CODES.R) {
            final WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                int navBarLightMask = isLightNavBar ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0;
                // The mask limits each call to one appearance bit, so setting the status bar bit
                // does not clear the navigation bar bit and vice versa.
                controller.setSystemBarsAppearance(isLightStatusBar ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                controller.setSystemBarsAppearance(navBarLightMask, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        } else {
            View decor = window.getDecorView();
            // Starting from the current visibility keeps the other flags; only the two light-bar
            // bits are set or cleared.
            int visibility = decor.getSystemUiVisibility();
            if (isLightStatusBar) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (isLightNavBar) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decor.setSystemUiVisibility(visibility);

        }
    }

    /**
     * Looks up the version code, as a string, in the version-specific URL map and on a hit writes
     * that URL into the portal's web URL, its new web URL and the store config's new web URL. No
     * map, no entry or an exception leaves all three unchanged.
     */
    public static void setVersionSpecificWebUrl(Context context, AppConfig appConfig) {
        try {
            Map<String, String> versionSpecificUrlMap = appConfig.getVersionSpecificUrlConfig()
                    .getVersionSpecificUrlConfig();
            if (versionSpecificUrlMap != null) {
                String currentVersionCode = String.valueOf(versionCode(context));
                if (versionSpecificUrlMap.containsKey(currentVersionCode)) {
                    String webUrl = versionSpecificUrlMap.get(currentVersionCode);
                    appConfig.getPortalConfig().setmWebUrl(webUrl);
                    appConfig.getPortalConfig().setmNewWebUrl(webUrl);
                    appConfig.getPlayMarketConfig().setNewWebUrl(webUrl);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Safely to try to show the dialog and ignore exceptions.
     * <p>
     * Checking isFinishing alone is not enough: the activity may also be destroyed already,
     * in which case showing the dialog would fail.
     *
     * @param dialog
     */
    public static void showWithCheck(Dialog dialog) {
        // Unlike dismissWithCheck there is no isShowing check, so a dialog already showing is
        // passed to show() again.
        if (dialog != null) {
            Context dialogContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (dialogContext instanceof Activity) {
                // check isFinishing is not enough to avoid the exception when window exists
                Activity activity = (Activity) dialogContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    showWithTryCatch(dialog);
                }
            } else {
                showWithTryCatch(dialog);
            }
        }
    }

    private static void showWithTryCatch(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception ignored) {
            // dialog maybe not attach to the window,
            // when the exception occurs, simply ignore it, don't crash the app.
        }
    }

    /**
     * Only on API 31 and later calls launchLottieSplash on the activity; older versions do nothing
     * here.
     */
    public static void startSplashActivity(@androidx.annotation.NonNull HomeActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Logger.e("showmm", "homeacitivy-345");
            activity.launchLottieSplash(activity);
        }
    }

    /**
     * Reads the deprecated integer versionCode, which the version rules above compare as a decimal
     * string; returns -1 if the package is not found.
     */
    public static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Returns an empty string if the package is not found.
     */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Rebuilds the version name with each dot part parsed as an integer, which drops leading
     * zeros: "4.05.1" with build 312 gives " 4.5.1 ( Build #312 )". If any part is not a number
     * the raw name is used instead, e.g. " 4.1-beta ( Build #312 )". Returns null when the package
     * is not found.
     */
    public static String versionString(Context context) {
        String ver = null;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            ver = null;
            String sourceVer = pInfo.versionName;

            StringBuilder sb = new StringBuilder();
            String[] split = sourceVer.split("\\.");
            for (int index = 0, size = split.length; index < size; index++) {
                try {
                    sb.append(Integer.valueOf(split[index]));
                    if (size - 1 > index) {
                        sb.append(".");
                    }
                } catch (NumberFormatException ex) {
                    ver = " " + sourceVer + " ( Build #" + pInfo.versionCode + " )";
                    break;
                }
            }
            if (ver == null) {
                ver = " " + sb.toString() + " ( Build #" + pInfo.versionCode + " )";
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ver;
    }
}
