package de.valvidex.sdk.Activities;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.text.SpannableString;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;
import de.valvidex.sdk.Activities.storedidentity.StoredIdentityActivity;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import app.data.provider.AnalyticsTracker;
import app.data.provider.ApplicantProfile;
import app.data.provider.CompletionCallback;
import app.data.provider.CountryAdapter;
import app.data.provider.ErrorInfo;
import app.data.provider.FileRepository;
import app.data.provider.IdentApiClient;
import app.data.provider.KeyboardUtils;
import app.data.provider.LifecycleCallback;
import app.data.provider.LocalizedButtonBinder;
import app.data.provider.LocalizedStrings;
import app.data.provider.OverlayFragment;
import app.data.provider.ProgressCallback;
import app.data.provider.RegistrationCallback;
import app.data.provider.TextLocalizer;
import app.data.provider.TransactionActivity;
import app.data.provider.ViewStyler;
import app.data.provider.WaitingListHost;
import app.data.provider.WaitingStatusListener;

public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {
    public TextView hintText;
    public RelativeLayout chatButtonHolder;
    public TextView captionText;
    public SharedPreferences notificationStatusStore;
    public LinearLayout progressLayout;
    public SharedPreferences.Editor notificationStatusEditor;
    public LinearLayout agentInfoLayout;
    public LottieAnimationView animationView;
    public LifecycleCallback lifecycleCallback;
    public LinearLayout backCameraLayout;
    public LinearLayout cameraOverlayLayout;
    public RegistrationCallback registrationCallback;
    public Camera camera;
    public ConstraintLayout cameraContainer2;
    public Button cancelBtn;
    public LottieAnimationView alertAnimation;
    public LinearLayout rootLayout;
    public TextView alertTitle;
    public RelativeLayout backgroundRelativeLayout;
    public TextView alertDescription;
    public LinearLayout actionLayout;
    public Button alertButton;
    public LinearLayout bottombar1;
    public ConstraintLayout infoContainer;
    public LottieAnimationView firstStepAnimation;
    public LinearLayout waitingPositionLayout;
    public View mContentView;
    public LottieAnimationView secondStepAnimation;
    public LottieAnimationView thirdStepAnimation;
    public LottieAnimationView fourthStepAnimation;
    public LottieAnimationView fifthStepAnimation;
    public Button notifyButton;
    public Context context;
    public TextView agentDescText;
    public byte[] imageData;
    public boolean showCancelButton;
    public TextView labelTitle;
    public String statusMessage;
    public TextView labelTitle2;
    public TextView waitingPositionText;
    public ServiceConnection con;
    public WebView webView;
    public TextView waitingCloseText;
    public ArrayList<SpannableString> mSpannableList;
    public TextView waitingStatusText;
    public ArrayList<ImageView> mCheckImageViewList;
    public RelativeLayout waitingRoomLayout;
    public RelativeLayout contractLayout;
    public TextView delayedMessage;
    public Context activityContext;
    public ProgressBar progressBar;
    public RelativeLayout waitingRoomLayout2;
    public RelativeLayout buttonContainer;
    public NotificationManager notificationManager;
    public View overlayView;
    public RelativeLayout explanationContainer;
    public View videoOverlayView;
    public Camera.PictureCallback pictureCallback;
    public CompleteIdentificationView completeIdentificationView;
    public ExplanationView explanationLayout;
    public Button nextButton;
    public RelativeLayout backgroundRelativeLayout2;
    public ESignatureOverlayView eSignatureOverLayView;
    public LinearLayout textContainer;
    public TextView agentNameText;
    public ImageView previewImage;
    public TextView agentTimeText;
    public ErrorInfo notifyViaPushHelper;
    public IdentApiClient dataSource;
    public boolean isAppBackgrounded = false;
    public boolean sessionEnded = false;
    public boolean shouldShowContractStep = true;
    public int step = 1;
    public int previousState = 0;
    public boolean finishedFlow = false;
    public boolean isFinished = false;
    public Boolean stateFlag;
    public boolean cameraPreviewActive;
    public long lastTimestamp;

    /**
     * Reports result 3 and leaves the task. It then restarts the entry activity unless
     * skipEntryRestart is set without an override entry activity.
     */
    public void goBack() {
        // Without an override, the entry activity is reset to the default class before the back
        // intent is built.
        if (!IDnowSDK.getOverrideEntryActivity()) {
            SdkSettings.entryActivityClass = Activities_EntryActivity.class;
        }
        Intent backIntent = new Intent(context, SdkSettings.entryActivityClass);
        backIntent.setFlags(603979776);
        IDnowSDK.updateResultCode(3);
        finishAndRemoveTask();
        IDnowSDK.getInstance().deliverResult(3, this.getIntent());
        setResult(3, this.getIntent());
        finishAndRemoveTask();
        if (!SdkSettings.skipEntryRestart || IDnowSDK.getOverrideEntryActivity())
        	startActivity(backIntent);
    }
    
    /**
     * Returns null in three cases: the action is DOWNLOAD_SIGNATURE_CONTRACT, the text is not
     * valid JSON, or there is no "link" key.
     */
    public static String getDocumentURLFromJSON(String statusText) {
        try {
            JSONObject jsonObject = new JSONObject(statusText);
            String eventType = jsonObject.optString("action", "");

            if ("DOWNLOAD_SIGNATURE_CONTRACT".equals(eventType)) {
                return null;
            }
	     return jsonObject.optString("link", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The age is truncated to whole days before the comparison, so the result is true only once 8
     * full days have passed. For example, 7 days and 23 hours gives 7 and returns false.
     * lastModified is in epoch milliseconds, the same scale as Date.getTime().
     */
    public Boolean checkIfFileDatedAWeekAgo(File fileToCheck, long lastModified) {
        Date currentDate = new Date();
        long differenceInTime = currentDate.getTime() - lastModified;
        // 1000 * 60 * 60 * 24 = 86,400,000 ms per day, which fits in an int.
        int differenceInDays = (int) (differenceInTime / (1000 * 60 * 60 * 24));

        return differenceInDays > 7;
    }

    /**
     * showCancelButton is set first so that the result screen receives userCanceled = true. It
     * also makes finishActivityWithError skip its own finishing. The local finish with code 3 runs
     * before the cancel request is sent.
     */
    public void cancelIdf() {
        showCancelButton = true;
        progressBar.setVisibility(View.VISIBLE);
        disableSignatureButtons();
        finishActivitywithBroadcast(3);
        dataSource.cancelIdentification(null, lifecycleCallback);
    }

    /**
     * Rounds to the nearest pixel. For example, 16 dip at density 2.625 gives 42.0 px, which is
     * returned as 42.
     */
    public final int convertDipsToPixels(int dip) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dip * density);
    }

    @NonNull
    public final Intent createTransactionResultIntent(int result) {
        Intent intent = new Intent();
        int errorMessage;
        switch (result) {
            case 1: errorMessage = IDnowSDK.MESSAGE_ID_FAILED;
                break;
            case 3: errorMessage = IDnowSDK.MESSAGE_USER_CANCELED;
                break;
            default:
                return intent;
        }
        intent.putExtra("resultDataError", getString(errorMessage));
        intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
        return intent;
    }

    public void setFailedIdf() {
        disableSignatureButtons();
        progressBar.setVisibility(View.VISIBLE);

        // The activity finishes with code 1 only after failIdentification completes, through the
        // callback.
        CompletionCallback callback = () -> finishActivitywithBroadcast(1);
        dataSource.failIdentification(callback);
    }

    public final void onWaitingCrossClicked(View v) {
        AnalyticsTracker.trackEvent("Waiting list cross button clicked", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_CROSS_BTN", "Waiting list (Push notification)", "Button click events", null);
        IDnowSDK.isLoggingEnabled();
        cameraOverlayLayout.setVisibility(View.GONE);
        cameraContainer2.setVisibility(View.VISIBLE);
        backCameraLayout.setVisibility(View.GONE);
        TextLocalizer.apply(LocalizedStrings.TAKE_AGENT_DESC_3, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.3", agentDescText);
        actionLayout.setVisibility(View.GONE);
        bottombar1.setVisibility(View.GONE);
    }

	/**
	 * Joins the waiting list through dataSource. The listener reacts only to a document in state
	 * REQUESTED_CHAT; other states and a null document are ignored.
	 */
	public void connectWaitingList(@NonNull WaitingListHost manager, Context context, final boolean loadStatus) {
        WaitingStatusListener callback = new WaitingStatusListener() {
            @Override
            public void onStatusChanged(ApplicantProfile arrivedEntity) {
                // The notify-via-push offer is evaluated on every status change until it is either
                // disabled or already requested.
                if (!SdkSettings.notifyViaPushDisabled && !SdkSettings.notifyViaPushRequested) {
                    showNotifyViaPushIfEligible();
                }

                if (arrivedEntity.getDocument() != null) {
                    if ("REQUESTED_CHAT".equals(arrivedEntity.getDocument().getState())) {
                        if (arrivedEntity.isFlagC()) {
                            int current = getLayoutResId();
                            // A chatThreshold of -1 or lower disables this check. Otherwise, a
                            // value from getLayoutResId at or above the threshold fails the
                            // identification instead of accepting the chat.
                            int defaultStatus = SdkSettings.chatThreshold;
                            if (current >= defaultStatus && defaultStatus > -1) {
                                setFailedIdf();
                                return;
                            }
                            onChatAccepted();
                        } else {
							onChatDeclined();
                        }
                    }
                }
            }

            @Override
            public void onQueueUpdated(ApplicantProfile arrivedEntity) {
                updateQueueStatus(arrivedEntity);
            }
        };
        dataSource.joinWaitingList(manager, context, loadStatus, callback);
    }

    public void finishActivitywithBroadcast(int result) {
        // Set for every result, including 1 (failed), not only for cancellation.
        SdkSettings.identificationAborted = Boolean.TRUE;
        progressBar.setVisibility(View.GONE);
        deliverAndFinish(result);
    }

    public void setExplanationTitle(String inputTakePhotoTitle) {
        explanationLayout.setTextViewExplanationTitleText(inputTakePhotoTitle);
    }

    public final void showWaitingListSuccess(View view) {
        AnalyticsTracker.trackEvent("Waiting list success screen shown", "EVENT_WAITING_LIST_PUSH_SUCCESS_SCREEN_SHOWN", "Waiting list (Push notification)", "Screen", null);
        IDnowSDK.isLoggingEnabled();
        cameraContainer2.setVisibility(View.GONE);
        backCameraLayout.setVisibility(View.GONE);
        cameraOverlayLayout.setVisibility(View.VISIBLE);
        int position = SdkSettings.waitingListPosition;
        // A negative position hides the position row entirely instead of showing a number.
        if (position < 0) {
            waitingPositionLayout.setVisibility(View.GONE);
        } else {
            waitingPositionText.setText(Integer.toString(position));
        }
        notifyButton.setOnClickListener(v -> {
            // The opt-in and token are written to the "waiting" preferences so they outlive this
            // activity. They are also copied into SdkSettings for the running process.
            notificationStatusStore = getApplicationContext().getSharedPreferences("waiting", Context.MODE_PRIVATE);
            notificationStatusEditor = notificationStatusStore.edit();
            SdkSettings.receiveWaiting = true;
            SdkSettings.receiveToken = IDnowSDK.getTransactionToken();
            notificationStatusEditor.putBoolean("receiveWaiting", SdkSettings.receiveWaiting).apply();
            notificationStatusEditor.putString("receiveToken", SdkSettings.receiveToken).apply();
            dataSource.registerPushNotification(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), null, registrationCallback);
        });
        waitingCloseText.setOnClickListener(this::onWaitingCrossClicked);
    }

    public final void postLaidOutUri(FileRepository.FileEntry uri, RelativeLayout view) {
        // Posting to the view defers the file load until the view has been laid out.
        view.post(new FileBackgroundLoader(this, view, uri));
    }

    @Override
    public void hideNotifyViaPush() {
        // Does nothing if the push helper was never created, so the explanation views stay as they
        // are.
        ErrorInfo helper = notifyViaPushHelper;
        if (helper != null) {
            helper.hide();
            explanationLayout.setNotifyViaPushViewVisibility(false);
            explanationContainer.setVisibility(View.VISIBLE);
            explanationLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showTimeout() {
        progressBar.setVisibility(View.VISIBLE);
        disableSignatureButtons();

        // A timeout is reported to the caller as code 3, the same code used for cancellation, once
        // timeoutIdentification completes.
        CompletionCallback callback = () -> finishActivitywithBroadcast(3);
        dataSource.timeoutIdentification(callback);
    }

    /**
     * The view must exist and its parent must be a FrameLayout, otherwise the cast or the removal
     * throws.
     */
    public final void removeViewById(int id) {
        View view = findViewById(id);
        ((FrameLayout) view.getParent()).removeView(view);
    }

    public void showResultScreen(int result) {
        // The stored-identity screen is used only for result 2, and only once. finishedFlow is set
        // before leaving, so a second call takes the plain result-screen branch.
        if (SdkSettings.storedIdentityEnabled && !finishedFlow && result == 2 && !SdkSettings.storedIdentityShown) {
            finishedFlow = true;
            Intent identityIntent = new Intent(
                    this,
                    StoredIdentityActivity.class
            );
            if (SdkSettings.clearTaskOnFinish) {
                identityIntent.setFlags(1342210048);
            }
            identityIntent.putExtra("identification_successful", true);
            identityIntent.putExtra("response_code", result);
            startActivity(identityIntent);
            finishAndRemoveTask();
        } else {
            Intent intent = new Intent(this, Activities_ResultActivity.class);
            intent.putExtra("identification_successful", result == 2);
            intent.putExtra("response_code", result);
            intent.putExtra("userCanceled", showCancelButton);
            if (SdkSettings.clearTaskOnFinish) {
                intent.setFlags(1342210048);
            }
            // This branch always reports code 2 to the SDK and the caller, whatever result is
            // passed in. The real result travels only in the extras of the result-screen intent.
            IDnowSDK.getInstance().deliverResult(2, this.getIntent());
            setResult(2, this.getIntent());
            finishAndRemoveTask();
            startActivity(intent);
        }
    }

    public void toggleSubmitButton(ImageView imageView) {
        // The list is toggled only when both lists exist. Next is enabled when every spannable
        // item has a checked image.
        if (mSpannableList != null && mCheckImageViewList != null) {
            if (mCheckImageViewList.contains(imageView))
                mCheckImageViewList.remove(imageView);
            else
                mCheckImageViewList.add(imageView);
        }
        eSignatureOverLayView.setESignatureNextButtonEnabled(mCheckImageViewList.size() == mSpannableList.size());
    }

    // Switches between the explanation, complete-identification and video overlay views for the given mode.
    public void switchViewMode(int mode) {
        // The views are touched only inside this Runnable, so callers may invoke switchViewMode
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int current = previousState;
                // Skips the update when the mode is unchanged, and also when moving from 5 to 4.
                // previousState is still overwritten below, so a skipped 4 after 5 is recorded as
                // the current mode.
                if (mode != current && (mode != 4 || current != 5)) {
                    if (mode == 4 && !SdkSettings.autoIdentMode) {
                        if (SdkSettings.videoOverlayEnabled) {
                            if (SdkSettings.useAudioOverlay) {
                                applyAudioOnlyMode(Boolean.TRUE);
                            } else {
                                if (SdkSettings.overlayNeedsPrepare) {
                                    prepareOverlay();
                                }
                                videoOverlayView.setVisibility(View.VISIBLE);
                            }
                            explanationLayout.setVisibility(View.GONE);
                            explanationContainer.setVisibility(View.GONE);
                            setNavigationVisible(false);
                        } else {
                            completeIdentificationView.setVisibility(View.VISIBLE);
                            setNavigationVisible(true);
                            explanationLayout.setVisibility(View.GONE);
                        }
                    } else {
                        View shownView;
                        // Mode 5 shows the explanation container unless both autoIdentMode and
                        // videoOverlayEnabled are set. Every other non-4 mode falls through to the
                        // else branch and also hides the video overlay.
                        if (mode == 5 && (!SdkSettings.autoIdentMode || !SdkSettings.videoOverlayEnabled)) {
                            completeIdentificationView.setVisibility(View.GONE);
                            explanationContainer.setVisibility(View.VISIBLE);
                            shownView = explanationLayout;
                        } else {
                            completeIdentificationView.setVisibility(View.GONE);
                            videoOverlayView.setVisibility(View.GONE);
                            explanationLayout.setVisibility(View.VISIBLE);
                            shownView = explanationContainer;
                        }
                        shownView.setVisibility(View.VISIBLE);
                        setNavigationVisible(true);
                    }
                }
                previousState = mode;
            }
        });
    }

    public void finishActivityWithError(int result) {
        isFinished = true;
        if (IDnowSDK.getShowErrorSuccessScreen(context)) {
            // A true showCancelButton means cancelIdf already started finishing the activity, so
            // nothing more is done here.
            if (!showCancelButton) {
                if (SdkSettings.hideContentOnFinish) {
                    runOnUiThread(() -> {
                        if (mContentView != null) {
                            mContentView.setVisibility(View.GONE);
                        }
                    });
                }
                showResultScreen(result);
            }
        } else {
            // Audio is returned to normal mode before the activity finishes without a result
            // screen.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);

            Intent intent = new Intent();
            // Only result 2 carries the transaction token and only result 1 carries an error
            // message. This intent is built but never passed on; the deliverResult and setResult
            // calls below use getIntent().
            if (result == 2) {
                intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
            } else if (result == 1) {
                intent.putExtra("resultDataError", getString(IDnowSDK.MESSAGE_ID_FAILED));
            }
            if (!showCancelButton) {
                if (!IDnowSDK.getOverrideEntryActivity()) {
                    SdkSettings.entryActivityClass = Activities_EntryActivity.class;
                }
                Intent backIntent = new Intent(this, SdkSettings.entryActivityClass);
                backIntent.setFlags(603979776);

                IDnowSDK.updateResultCode(result);

                IDnowSDK.getInstance().deliverResult(result, this.getIntent());
                setResult(result, this.getIntent());
                finish();

                startActivity(backIntent);
            }
        }
    }

    public final void attachWebClient(WebView webView) {
        webView.setWebViewClient(new WebViewUrlOverrideClient(this));
    }

    public void showErrorScreen(boolean doExecuteRetry) {
        // Returns early so the views of a destroyed activity are never updated.
        if (isDestroyed()) {
            return;
        }
        resetCameraViews();
        cameraContainer2.setVisibility(View.GONE);
        backCameraLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        agentInfoLayout.setVisibility(View.VISIBLE);
        if (doExecuteRetry) {
            TextLocalizer.apply(LocalizedStrings.SOMETHING_WRONG_TITLE, getApplicationContext(), "js.mobile.videoidentplus.somehting.wrong.title", alertTitle);
            TextLocalizer.apply(LocalizedStrings.SOMETHING_WRONG_DESC, getApplicationContext(), "js.mobile.videoidentplus.somehting.wrong.desc", alertDescription);
            alertAnimation.setAnimation("static_front_back_id_alert.json");
            alertAnimation.playAnimation();
            LocalizedButtonBinder.apply(LocalizedStrings.SOMETHING_WRONG_BUTTON, getApplicationContext(), "js.mobile.videoidentplus.somehting.wrong.button", alertButton);

            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage.setImageBitmap(null);
                    // cameraPreviewActive is set only if startPreview returns normally. Only Error
                    // is caught here.
                    try {
                        camera.startPreview();
                        cameraPreviewActive = true;
                    } catch (Error e) {
                        IDnowSDK.isLoggingEnabled();
                    }

                    // Retrying re-enters the step stored in SdkSettings.currentStep rather than a
                    // fixed first step.
                    showStep(SdkSettings.currentStep, false);
                }
            });
        } else {
            TextLocalizer.apply(LocalizedStrings.COUNTRY_NOT_LISTED_TITLE, getApplicationContext(), "js.mobile.videoidentplus.country.not.listed.title", alertTitle);
            TextLocalizer.apply(LocalizedStrings.COUNTRY_NOT_LISTED_DESC, getApplicationContext(), "js.mobile.videoidentplus.country.not.listed.desc", alertDescription);
            alertAnimation.setAnimation("static_step_id_scan.json");
            alertAnimation.playAnimation();
            LocalizedButtonBinder.apply(LocalizedStrings.COUNTRY_NOT_LISTED_BUTTON, getApplicationContext(), "js.mobile.videoidentplus.country.not.button", alertButton);

            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The start-call flag is cleared before the restart, so the restarted
                    // identification can issue its call again. The restart happens only when
                    // activityContext is a WaitingListHost.
                    IDnowSDK.getInstance().setStartCallIssued(false);
                    Context hostContext = activityContext;
                    if (hostContext instanceof WaitingListHost) {
                        ((WaitingListHost) hostContext).restartIdentification();
                    }
                }
            });
        }
    }

    /**
     * Marks the flow finished and sets RETRY_RESULT_CODE to 3 before any result is built or
     * delivered.
     */
    public void deliverAndFinish(int result) {
        // The result is delivered with the error/token intent only when clearTaskOnFinish is off.
        // In the else branch below it is delivered again with this activity's own intent.
        isFinished = true;
        IDnowSDK.RETRY_RESULT_CODE = 3;
        Intent returnIntent = createTransactionResultIntent(result);
        if (!SdkSettings.clearTaskOnFinish) {
            IDnowSDK.getInstance().deliverResult(result, returnIntent);
            setResult(result, returnIntent);
        }
        clearIdentificationState();
        // When the error/success screen is shown, the result code is updated after
        // showResultScreen has started the next activity.
        if (IDnowSDK.getShowErrorSuccessScreen(this)) {
            showResultScreen(result);
            IDnowSDK.updateResultCode(result);
        } else {
            if (!IDnowSDK.getOverrideEntryActivity()) {
                SdkSettings.entryActivityClass = Activities_EntryActivity.class;
            }
            Intent backIntent = new Intent(this, SdkSettings.entryActivityClass);
            backIntent.setFlags(603979776);
            IDnowSDK.updateResultCode(result);
            IDnowSDK.getInstance().deliverResult(result, this.getIntent());
            setResult(result, this.getIntent());
            KeyboardUtils.hideKeyboard(activityContext);
            finishAndRemoveTask();
            // The entry activity is restarted unless skipEntryRestart is set without an override
            // entry activity. It also requires isShowVideoOverviewCheck to be true.
            if (!SdkSettings.skipEntryRestart || IDnowSDK.getOverrideEntryActivity()) {
                if (IDnowSDK.isShowVideoOverviewCheck(this)) {
                    startActivity(backIntent);
                }
            }
            // The skip flag is cleared after use, so it affects only one finish.
            SdkSettings.skipEntryRestart = false;
        }
    }

    public void setupBackButton(String messageKey) {
        ((Activities_VideoLiveStreamActivity_Super) context)
                .eSignatureOverLayView
                .setBackgroundViewColor(0);
        if (IDnowSDK.enableChat) {
            if (chatButtonHolder != null)
                chatButtonHolder.setVisibility(View.GONE);
        }
        if (SdkSettings.uiOverridesEnabled) {
            if (SdkSettings.uiOverrides.containsKey(IDnowSDK.OverridableUIElement.E_SIGNING_DOCUSIGN_BACK_BUTTON)) {
                ViewStyler.setViewColors(eSignatureOverLayView.getButtonNext(),
                        SdkSettings.uiOverrides.get(IDnowSDK.OverridableUIElement.E_SIGNING_DOCUSIGN_BACK_BUTTON).get(SdkSettings.UiProperty.BACKGROUND),
                        SdkSettings.uiOverrides.get(IDnowSDK.OverridableUIElement.E_SIGNING_DOCUSIGN_BACK_BUTTON).get(SdkSettings.UiProperty.TEXT));
            }
        }
        eSignatureOverLayView.setContentViewVisible(false);
        contractLayout.setVisibility(View.GONE);
        eSignatureOverLayView.setShowContractTextViewVisible(false);
        eSignatureOverLayView.setBufferViewVisible(false);
        eSignatureOverLayView.getButtonNext().setPressed(false);
        eSignatureOverLayView.reset();
        eSignatureOverLayView.getPdfWebView().setMarginBottom(72);
        eSignatureOverLayView.getButtonNext().setEnabled(true);
        LocalizedButtonBinder.apply(LocalizedStrings.ESIGN_BACK_SIGNING, getApplicationContext(), "js.mobile.ident.esign.back.signing", eSignatureOverLayView.getButtonNext());
        eSignatureOverLayView.setSignatureButtonViewVisible(false);
        // Step 1 hides only the sign-contract view. Steps above 1 hide the native container and
        // web view and show the buttons instead. A step of 0 or below changes neither.
        if (step == 1) {
            eSignatureOverLayView.getSignContractView().setVisibility(View.GONE);
        } else if (step > 1) {
            eSignatureOverLayView.setESigningNativeContainerVisible(false);
            webView.setVisibility(View.GONE);
            eSignatureOverLayView.setButtonViewVisible(true);
            buttonContainer.setVisibility(View.VISIBLE);
        }
        eSignatureOverLayView.getButtonNext().setOnClickListener(v -> {
            ((Activities_VideoLiveStreamActivity_Super) context)
                    .eSignatureOverLayView.setBackgroundViewColor(
                    getResources().getColor(de.valvidex.sdk.R.color.bgPrimaryColor)
            );
            advanceContractStep(messageKey);
        });
    }

    public void onFragmentAttached(Fragment fragment) {
        if (fragment instanceof OverlayFragment) {
            OverlayFragment.attach(this);
        }
    }

}
