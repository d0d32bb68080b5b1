/*
 * Applies the result of an account login request, given as an HTTP status code, to the signing
 * overlay and to the shared login flags in SdkSettings. The thread itself only posts the work to
 * the activity's UI thread, since every step touches views and dialogs. 400 and 412 count as
 * failure, 200 as success, and any other code changes nothing. The context must be an
 * Activities_VideoLiveStreamActivity_Super because it is cast to one, and responseCode must be
 * non-null because it is unboxed in each comparison.
 */
package de.valvidex.sdk.Activities;

import android.app.Dialog;
import android.content.Context;

import java.net.HttpURLConnection;

import de.valvidex.sdk.SdkSettings;

import app.data.provider.DialogHelper;

public class LoginResultThread extends Thread {
    public final Context context;
    public final Integer responseCode;
    public final Activities_VideoLiveStreamActivity_Super activity;
    public final Dialog dialog;

    public LoginResultThread(Activities_VideoLiveStreamActivity_Super activity, Integer responseCode, Context context, Dialog dialog) {
        this.activity = activity;
        this.responseCode = responseCode;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(() -> {
            if (LoginResultThread.this.responseCode == HttpURLConnection.HTTP_PRECON_FAILED || LoginResultThread.this.responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                ((Activities_VideoLiveStreamActivity_Super) LoginResultThread.this.context).signatureOverlay.setBackgroundViewVisibility(true);
                ((Activities_VideoLiveStreamActivity_Super) LoginResultThread.this.context).signatureOverlay.setProgressBarLoadingContractVisible(false);
                ((Activities_VideoLiveStreamActivity_Super) LoginResultThread.this.context).signatureOverlay.setProgressBarHeadlineVisible(false);
                ((Activities_VideoLiveStreamActivity_Super) LoginResultThread.this.context).signatureOverlay.setProgressBarDescriptionVisible(false);
                // The failed and succeeded flags are always set as opposites;
                // accountLoginCompleted is left untouched on failure.
                SdkSettings.accountLoginFailed = true;
                SdkSettings.accountLoginSucceeded = false;
                // The dialog is shown again on failure and dismissed on success, and the error
                // text is looked up by its key.
                LoginResultThread.this.dialog.show();
                DialogHelper.showInputErrorDialog(LoginResultThread.this.context, "js.signing.accountLogin.failed");
            } else if (LoginResultThread.this.responseCode == HttpURLConnection.HTTP_OK) {

                SdkSettings.accountLoginFailed = false;
                SdkSettings.accountLoginSucceeded = true;
                LoginResultThread.this.dialog.dismiss();
                ((Activities_VideoLiveStreamActivity_Super) LoginResultThread.this.context).signatureOverlay.setBackgroundViewVisibility(true);
                ((Activities_VideoLiveStreamActivity_Super) LoginResultThread.this.context).signatureOverlay.setProgressBarLoadingContractVisible(true);
                ((Activities_VideoLiveStreamActivity_Super) LoginResultThread.this.context).signatureOverlay.setProgressBarHeadlineVisible(true);
                ((Activities_VideoLiveStreamActivity_Super) LoginResultThread.this.context).signatureOverlay.setProgressBarDescriptionVisible(true);

                // Completion is flagged last, after the overlay shows its loading progress.
                SdkSettings.accountLoginCompleted = true;
            }
        });
    }
}
