/*
 * Downloads a new package of the app through DownloadManager into the app's external-files
 * Downloads folder, shows a progress dialog that cannot be cancelled, and opens the package
 * installer when the download succeeds. The constructor runs everything: it checks that the system
 * downloads provider is enabled, then queues the request. The download id is stored in default
 * SharedPreferences and read back both by a background thread that polls progress and by a
 * receiver for ACTION_DOWNLOAD_COMPLETE. The volatile isDownloading flag keeps the polling thread
 * running until setup fails or the receiver sees success or failure.
 */
package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;

import java.io.File;

public class DownloadNewVersion {
    /**
     * Preference key under which the id of the queued download is kept.
     */
    private String Download_ID = "DOWNLOAD_ID";
    private ProgressDialog progressDialog;
    private DownloadManager apkDownloadManager;
    private SharedPreferences preferenceManager;
    private Handler progressHandler;

    /**
     * Written by the receiver on the main thread and read by the polling thread, hence volatile.
     */
    private volatile boolean isDownloading = false;
    private String destinationFolder = Environment.DIRECTORY_DOWNLOADS;
    private Context mContext;
    private String apkFileName;
    private String downloadURLPath;

    public DownloadNewVersion(Context context, String downloadURLPath) {
        mContext = context;
        this.downloadURLPath = downloadURLPath;
        progressHandler = new Handler();
        // The name is the package name plus .apk, so every download reuses one path, which
        // checkFolder clears first.
        apkFileName = BetdroidApplication.instance().getPackageName() + ".apk";
        init();
    }

    private void init() {
        try {
            // Throws IllegalArgumentException when the downloads provider package does not exist.
            // That case and any disabled state both finish the app, since no download could run.
            int state = mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                finishApp();
            } else {
                preferenceManager = PreferenceManager.getDefaultSharedPreferences(mContext);
                apkDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                downloadAPK();
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            finishApp();
        }
    }

    /**
     * Casts mContext to Activity, so the context passed in must be one; it finishes that activity
     * and then kills this process.
     */
    private void finishApp() {
        ((Activity) mContext).finish();
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadAPK() {
        try {
            // Removes an earlier package file at the destination before the new request is built.
            checkFolder();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURLPath));
            request.setTitle(mContext.getResources().getString(R.string.downloading_msg_text));
            request.setDestinationInExternalFilesDir(mContext, destinationFolder, apkFileName);
            createProgressDialog();

            // The flag is set before the thread starts, so its loop runs at once.
            isDownloading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Polls DownloadManager in a loop with no pause until isDownloading turns
                    // false. Each pass reads the id from preferences again, so it picks up the id
                    // stored after enqueue below.
                    while (isDownloading) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        long downloadId = preferenceManager.getLong(Download_ID, 0);
                        query.setFilterById(downloadId);
                        Cursor cursor = apkDownloadManager.query(query);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                long bytes_downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                int dl_progress = 0;
                                // The total is not positive while the size is unknown, so progress
                                // stays 0. For example, 5,000,000 of 20,000,000 bytes gives
                                // 5,000,000*100/20,000,000 = 25; multiplying before dividing keeps
                                // integer division from dropping to 0.
                                if (bytes_downloaded > 0 && bytes_total > 0) {
                                    dl_progress = (int) (bytes_downloaded * 100 / bytes_total);
                                }

                                // update the progress every time
                                final int finalDl_progress = dl_progress;
                                // Dialog updates go through the Handler made in the constructor,
                                // which posts to the looper of the thread that constructed this
                                // object.
                                progressHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.setProgress(finalDl_progress);
                                    }
                                });

                            }
                            cursor.close();
                        }
                    }
                }
            }).start();

            // From Android 13, a receiver registered at runtime must declare whether it is
            // exported; this one is registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            // The id returned by enqueue is what both the polling thread and the receiver look up.
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            long downloadId = apkDownloadManager.enqueue(request);
            SharedPreferences.Editor PrefEdit = preferenceManager.edit();
            PrefEdit.putLong(Download_ID, downloadId);
            PrefEdit.apply();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            isDownloading = false;
            if (progressDialog != null) progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
            isDownloading = false;
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    private void checkFolder() {
        // mkdirs returns true only when it has just created the folder, in which case no old file
        // can exist; otherwise an existing package file is deleted.
        if (!isNeedCreateFolder() && isFileExists(apkFileName)) {
            deleteFile(apkFileName);
        }
    }

    private boolean isNeedCreateFolder() {
        return new File(mContext.getExternalFilesDir(destinationFolder).getAbsolutePath()).mkdirs();
    }

    private boolean isFileExists(String fileName) {
        return new File(mContext.getExternalFilesDir(destinationFolder).getAbsolutePath(), fileName).exists();
    }

    private boolean deleteFile(String fileName) {
        return new File(mContext.getExternalFilesDir(destinationFolder).getAbsolutePath(), fileName).delete();
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getResources().getString(R.string.downloading_msg_text));
        progressDialog.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.download_dialog_progress));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Reads the stored id and checks that download's status; states other than success and failure
     * leave the flag, dialog and registration as they are.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            DownloadManager.Query query = new DownloadManager.Query();
            long downloadId = preferenceManager.getLong(Download_ID, 0);
            query.setFilterById(downloadId);
            Cursor cursor = apkDownloadManager.query(query);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                    int status = cursor.getInt(columnIndex);
                    int reason = cursor.getInt(columnReason);

                    if (status == DownloadManager.STATUS_SUCCESSFUL) {

                        isDownloading = false;
                        Prefs.setLastVersionCodeApp(mContext.getApplicationContext(), ActivityHelper.versionCode(mContext.getApplicationContext()));

                        // This path equals getExternalFilesDir(DIRECTORY_DOWNLOADS)/<package>.apk,
                        // where setDestinationInExternalFilesDir placed the file.
                        String apkFilePath = mContext.getExternalFilesDir(null).getAbsolutePath() + "/" + destinationFolder + "/" + apkFileName;
                        File apkFile = new File(apkFilePath);

                        openApkInstallerAPI24(apkFile);

                        mContext.unregisterReceiver(downloadReceiver);
                        progressDialog.dismiss();

                    } else if (status == DownloadManager.STATUS_FAILED) {

                        // Only a missing storage device gets a message, whose button ends the app;
                        // other failures just close the dialog and stop polling.
                        if (reason == DownloadManager.ERROR_DEVICE_NOT_FOUND) {
                            String message = mContext.getResources().getString(R.string.missing_sd_card);
                            showDialogAndFinishApp(message);
                        }

                        mContext.unregisterReceiver(downloadReceiver);
                        progressDialog.dismiss();
                        isDownloading = false;

                    }

                }
                cursor.close();
            }
        }
    };

    private void showDialogAndFinishApp(String message) {
        UiHelper.createDialog(mContext, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishApp();
            }
        }).show();
    }

    /**
     * Exposes the file through a FileProvider content URI with the authority <package>.provider
     * and grants read access so the installer can open it. getUriForFile throws if no provider
     * with that authority covers the file, and the catch logs it.
     */
    private void openApkInstallerAPI24(File apkFile) {
        try {
            Intent promptInstall = new Intent(Intent.ACTION_VIEW);

            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String applicationID = mContext.getApplicationContext().getPackageName();

            Uri downloaded_apk = FileProvider.getUriForFile(mContext, applicationID + ".provider", apkFile);
            promptInstall.setData(downloaded_apk);
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(promptInstall);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void openApkInstallerAPIBelow24(File apkFile) {
        try {
            Intent promptInstall = new Intent(Intent.ACTION_VIEW);
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            promptInstall.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            mContext.startActivity(promptInstall);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
