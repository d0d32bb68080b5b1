/*
 * Starts app updates in one of two ways: a plain DownloadManager download into the public
 * Downloads folder, or an update flow. The update flow either opens an update page in another app
 * or passes a URL to DownloadNewVersion, which downloads and installs the package itself. Both
 * methods are static and share no state.
 */
package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.common_lib.Logger2;

public class DownloadHelper {
    public static boolean startDownloadAPK(
            @NonNull Activity context,
            @Nullable Uri uri,
            @NonNull String uriString
    ) {
        // The service comes from the application context, and a null service means no download can
        // be queued.
        DownloadManager downloadManager = ((DownloadManager) context.getApplicationContext()
                .getSystemService(
                        Context.DOWNLOAD_SERVICE));
        if (downloadManager == null) {
            Logger2.infoTag(Logger2.LogTag.Exception, "Context.getSystemService(Context.DOWNLOAD_SERVICE) returns null. \n Downloading not started.");
            return false;
        }
        try {
            if (uri == null) {
                uri = Uri.parse(uriString);
            }

            // The last path segment is both the notification title and the saved file name, so a
            // URL ending in /files/app.apk is stored as Downloads/app.apk.
            String fileName = uri.getLastPathSegment();
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            downloadManager.enqueue(request);
            return true;
        } catch (Exception e) {
            Logger2.logStackTrace(e);
        }
        return false;
    }

    public static void updateNewVersion(Activity activity, boolean isUpdateRequired) {
        // When the config asks for a store upgrade, the URL opens with ACTION_VIEW from the
        // application context, which needs FLAG_ACTIVITY_NEW_TASK. The Play Market update URL is
        // used when the app was installed from Play Market, otherwise the general update URL.
        if (AppConfig.instance().getGeneralConfig().isPlayStoreUpgradeReq()) {
            Context context = BetdroidApplication.instance().getApplicationContext();
            InitializeManager.getInstance();
            String url = InitializeManager.isAppFromPlayMarket(BetdroidApplication.instance()) ? AppConfig.instance().getPlayMarketConfig().getUpdateUrl()
                    : AppConfig.instance().getGeneralConfig().getNewUpdateUrl().toString();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            BetdroidApplication app = BetdroidApplication.instance();
            String url = app.getUpdateUrl();
            // The constructor starts the whole download at once, so the object is not kept.
            new DownloadNewVersion(activity, url);
        }
    }

}
