package de.valvidex.sdk.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ExplanationView;

import retrofit2.Response;

import app.data.provider.ApiCall;
import app.data.provider.ApiCallback;
import app.data.provider.ApiRequestModel;
import app.data.provider.ApiResult;
import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.ErrorUtils;
import app.data.provider.EventLogBroadcaster;
import app.data.provider.LogLevel;
import app.data.provider.ProgressCallback;
import app.data.provider.RetrofitProvider;
import app.data.provider.ServiceFactory;
import app.data.provider.StringFormatter;
import app.data.provider.TransactionActivity;

/**
 * Shared base for the video live-stream screen. It holds view references for subclasses to fill,
 * and handles the transaction lookup, child results and back presses.
 */
public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback,
        SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    public WebView webView;
    public Button backButton, nextButton2;
    public TextView agentTitleText2, titleText2, labelCaption, counterText, connectingText, footerText, agentNoText,
            accountHintView;
    public FrameLayout dimLayout;
    public EditText commentInput, confirmPasswordField;
    public RelativeLayout overlayLayout;
    public View overlayView2, explanationOverlay, contentView;
    public Context appContext;
    public LinearLayout contentLayout;
    public boolean flashEnabled;
    public byte[] imageBytes;
    public ProgressBar progressBar2;
    public ServiceConnection serviceConnection;
    public CompleteIdentificationView completeIdentificationView;
    public ExplanationView explanationView;
    public ConstraintLayout cameraContainer2;
    public RelativeLayout chatLayout;
    public LinearLayout cameraControlsLayout;
    public String sessionToken;
    public int attemptCount = 0;
    public boolean isFinished = false;

    /**
     * The API host comes from the current transaction token. Success moves on to the waiting-list
     * step; failure hides the spinner, logs the message and shows an error dialog.
     */
    public void fetchTransactionInfo() {
        String baseUrl = SdkSettings.apiConfig.getApiHost(IDnowSDK.getTransactionToken());
        ApiCall service = ServiceFactory.createApiService(RetrofitProvider.getRetrofit(), baseUrl);
        ApiCallback<ApiRequestModel> callback = new ApiCallback<ApiRequestModel>() {
            @Override
            public void onSuccess(ApiRequestModel response, Response raw) {
                submitWaitingListState();
            }

            @Override
            public void onError(ApiResult error) {
                progressBar2.setVisibility(View.INVISIBLE);
                String msg = ErrorUtils.extractMessage(error);
                EventLogBroadcaster.sendLogEvent(appContext, StringFormatter.format("error : ", msg), LogLevel.ERROR.value);
                // Only a non-empty message is turned into user text; an empty one reaches the
                // dialog unchanged.
                if (!msg.equals("")) {
                    msg = ErrorUtils.toUserMessage(msg);
                }
                // Errors with details get the dialog with code 500; all others get code 0 with
                // different flags.
                if (error != null && error.getDetails() != null) {
                    DialogHelper.showErrorResultDialog(appContext, 500, false, null, msg, true, false, "");
                } else {
                    DialogHelper.showErrorResultDialog(appContext, 0, true, null, msg, false, false, "");
                }
            }
        };
        service.request(new ApiRequestModel(), IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), null).enqueue(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 closes this screen with the same code. Codes 5 and 7 restart the SDK with the
        // current token and differ only in the restartPending flag. Any other code returns to the
        // entry screen.
        if (resultCode == 3) {
            finishWithCode(3);
        } else if (resultCode == 5) {
            SdkSettings.restartPending = true;
            // A failed restart is not rethrown, so the result is still delivered and the task
            // still removed.
            try {
                IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken());
            } catch (Exception exe) {
                IDnowSDK.isLoggingEnabled();
            }
            setResult(resultCode);
            IDnowSDK.getInstance().deliverResult(resultCode, getIntent());
            finishAndRemoveTask();
        } else if (resultCode == 7) {
            SdkSettings.restartPending = false;
            try {
                IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken());
            } catch (Exception exe) {
                IDnowSDK.isLoggingEnabled();
            }
            setResult(resultCode);
            IDnowSDK.getInstance().deliverResult(resultCode, getIntent());
            finishAndRemoveTask();
        } else {
            // Unless an override is set, the entry screen is always the SDK's own.
            if (!IDnowSDK.getOverrideEntryActivity()) {
                SdkSettings.entryActivityClass = Activities_EntryActivity.class;
            }
            Intent intent = new Intent(this, SdkSettings.entryActivityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            IDnowSDK.updateResultCode(resultCode);
            IDnowSDK.getInstance().deliverResult(resultCode, getIntent());
            setResult(resultCode, getIntent());
            finishAndRemoveTask();
            // The intent is built before finishing. When a restart is pending and the default
            // entry screen is in use, the entry screen is not started again from here.
            if (SdkSettings.restartPending && !IDnowSDK.getOverrideEntryActivity()) {
                return;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order, and only the first match runs: chat, explanation overlay, fifth
        // attempt, waiting overlay, then the cancel dialog.
        if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
            showPreviewOverlay();
        } else if (explanationOverlay.getVisibility() == View.VISIBLE) {
            closeNotifyViaPushPane();

        } else if (attemptCount == 5) {
            IDnowSDK.RETRY_RESULT_CODE = 2;
            SdkSettings.retryRequested = false;
            clearIdentificationState();
            applyCameraState(Boolean.TRUE);

        } else if (SdkSettings.waitingEnabled && SdkSettings.overlayEnabled && contentView.getVisibility() != View.VISIBLE) {
            if (SdkSettings.frontCameraSelected) {
                cameraControlsLayout.setVisibility(View.GONE);

            } else if (SdkSettings.backCameraSelected) {
                cameraContainer2.setVisibility(View.GONE);

            }

            showAbortDialog();
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        } else {
            if (contentView.getVisibility() != View.VISIBLE) {
                DialogHelper.showCancelVideoIdentDialog(appContext, false);
            }
        }
        // This runs after every branch, so audio returns to normal mode and the session is marked
        // inactive even when the back press only closed a pane.
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        SdkSettings.active = false;
    }

    @Override
    public void onClick(View v) {}
}
