package de.valvidex.sdk.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import app.data.provider.ApiResult;
import app.data.provider.ApprovalPhrase;
import app.data.provider.ApprovalPhraseUrl;
import sdk.internal.core.shared.flow.CaptureStep;
import sdk.internal.core.shared.flow.ConfirmationCallback;
import sdk.internal.core.shared.flow.ContractHelper;
import app.data.provider.ContractViewCallbacks;
import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.ErrorInfo;
import sdk.internal.core.shared.flow.EventTracker;
import app.data.provider.ImageUtils;
import app.data.provider.KeyboardUtils;
import app.data.provider.LifecycleCallback;
import app.data.provider.LocalizedStrings;
import app.data.provider.Marker;
import app.data.provider.ProgressCallback;
import app.data.provider.RemoteMediaListener;
import app.data.provider.ResultCallback;
import app.data.provider.ResultListener;
import app.data.provider.SessionCallback;
import sdk.internal.core.shared.flow.SessionManager;
import sdk.internal.core.shared.flow.StringHelper;
import app.data.provider.TextLocalizer;
import app.data.provider.TransactionActivity;
import sdk.internal.core.shared.flow.VideoStreamHelper;

public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements
        ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    public SessionCallback identificationHandler;
    public ResultListener eSigningCallback;
    public ContractViewCallbacks cameraManager;
    public LinearLayout agentPanel;
    public ContractHelper contractHelper;
    public LinearLayout progressLayout;
    public LinearLayout cameraControlsLayout;
    public LifecycleCallback fileLogger;
    public View overlayView;
    public LinearLayout agentLayout2;
    public Marker agentCallback;
    public LinearLayout confirmationLayout;
    public RemoteMediaListener livestreamController;
    public LinearLayout captureLayout;
    public ConfirmationCallback confirmationCallback;
    public LinearLayout agentInfoLayout;
    public ResultCallback errorCallback;
    public FrameLayout footerFrame;
    public LinearLayout agentInfoLayout2;
    public ConstraintLayout cameraContainer2;
    public LifecycleCallback actionHandler;
    public Button cancelButton;
    public LinearLayout agentVideoLayout;
    public LinearLayout mainLayout;
    public LinearLayout hintPanel;
    public TextView statusText;
    public LinearLayout bottomLayout;
    public LinearLayout actionLayout;
    public LinearLayout bottomBarLayout;
    public LinearLayout optionsLayout;
    public ConstraintLayout cameraFrame2;
    public long startTime;
    public LinearLayout agentSuccessLayout;
    public Button confirmButton;
    public Button backButton;
    public RadioGroup optionGroup;
    public LottieAnimationView loadingAnimation2;
    public TextView titleText;
    public LottieAnimationView idleAnimation;
    public TextView subtitleText;
    public Context appContext;
    public TextView headerText;
    public BottomSheetDialog bottomSheet;
    public Button retryButton;
    public TextView infoText;
    public BottomSheetDialog agentSheet;
    public TextView agentDescText;
    public TextView messageText;
    public byte[] imageBytes;
    public boolean cameraReady;
    public String currentAction;
    public TextView connectingText;
    public ServiceConnection serviceConnection;
    public VideoStreamHelper videoStreamHelper;
    public TextView hintText;
    public ArrayList<SpannableString> checklistTexts;
    public TextView detailText;
    public ArrayList<ImageView> imageViews;
    public EditText codeInput;
    public TextView footnoteText;
    public TextView counterText;
    public RelativeLayout contentLayout;
    public ProgressBar progressBar;
    public RelativeLayout waitingRoomLayout;
    public Context activityContext;
    public ProgressBar progressBar2;
    public RelativeLayout contractLayout;
    public NotificationManager notificationManager;
    public FrameLayout contentFrame;
    public View overlayView2;
    public RelativeLayout enforcedLayout;
    public View overlayView3;
    public TextView forgotInstruction;
    public Button continueButton;
    public TextView captionText;
    public CompleteIdentificationView completeIdentificationView;
    public Button completeButton;
    public ExplanationView explanationView;
    public Button contractButton;
    public RelativeLayout audioOnlyView;
    public LottieAnimationView errorAnimation;
    public TextView footerText;
    public ESignatureOverlayView signatureOverlay;
    public Bitmap capturedBitmap;
    public LinearLayout contentLayout2;
    public TextView completionText;
    public TextView agentTitleText;
    public ImageView previewImage;
    public TextView captionText2;
    public RelativeLayout agentWaitLayout;
    public TextView extraText;
    public ImageView iconImage;
    public FrameLayout cameraFrame;
    public TextView bodyLabel;
    public FrameLayout overlayFrame;
    public TextView chatBadgeText;
    public SessionManager sessionManager;
    /**
     * Server error dialogs in the callbacks are shown only while this is true.
     */
    public boolean abortRequested = false;
    public boolean isPaused = false;
    public boolean contractViewed = false;
    public boolean contractVisible = true;
    public boolean dialogShown = false;
    public boolean isFinished = false;
    public final int screenMode;
    public int lastStep;
    public int currentStep;
    public boolean emailRequired;
    public int currentStep2;
    /**
     * The e-signing failure handler uses this field as its wrong-token counter.
     */
    public int cameraFacing;
    public String sessionToken;
    public String backImagePath;
    public String documentType;
    public boolean flashEnabled;
    public Runnable dismissAction;

    @Override
    @SuppressLint("ResourceAsColor")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme applies only to views inflated after it, so it must stay ahead of initViews.
        setTheme(androidx.appcompat.i.f);

        // SdkSettings fields are static and outlive earlier instances of this screen, so the
        // per-screen state is reset on every creation.
        SdkSettings.liveStreamStarted = false;
        // Pan instead of resize, so the layout keeps its size when the keyboard opens for code
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        startTime = System.currentTimeMillis();
        appContext = this;
        isFinished = false;
        dialogShown = false;
        // Window features have to be requested before content is set, so this stays ahead of
        // initViews.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display awake for the whole live-stream session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both stored positions go back to -1 each time the screen is created.
        SdkSettings.lastPositionX = -1;
        SdkSettings.lastPositionY = -1;

        // The waiting-for-agent event is logged only outside videoIdentPlus and auto-ident.
        if (!(SdkSettings.videoIdentPlus || SdkSettings.autoIdentMode)) {
            EventTracker.logEvent("Waiting for an agent screen shown", "EVENT_WAITING_FOR_AN_AGENT_SCREEN_SHOWN", "Waiting for an agent", "Screen", null);
        }

        initViews();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Modes are derived only when e-signing is on, and exactly one of the three flags is set
        // to true. None of them is cleared here, so values from earlier runs remain.
        if (SdkSettings.eSigningEnabled) {
            if (SdkSettings.autoIdentAvailable) {
                if (SdkSettings.autoIdentPreferred) {
                    SdkSettings.autoIdentMode = true;
                } else {
                    SdkSettings.hybridMode = true;
                }
            } else {
                SdkSettings.classicMode = true;
            }
        }

        {
            // initialize session manager
            sessionManager = new SessionManager(getApplicationContext());
        }

        {


            identificationHandler = new SessionCallback() {
                @Override
                public void onCredentialsReceived(String token, String sessionId) {
                    sessionManager.requestVerification(token, sessionId, null, confirmationCallback);
                }

                @Override
                public void onCompleted() {
                    closeNotifyViaPushPane();
                    hidePushNotificationView();
                }
            };

            confirmationCallback = new ConfirmationCallback() {

                @Override
                public void onConfirmed() {
                    // In videoIdentPlus a confirmation enters the waiting room with fileLogger.
                    // Its success callback finishes the activity with code 3.
                    if (SdkSettings.videoIdentPlus) {
                        sessionManager.startWaitingRoom(null, fileLogger);
                        showConnectingScreen();
                    } else {
                        closeNotifyViaPushPane();
                        hidePushNotificationView();
                    }

                }


                @Override
                public void onConfirmationFailed(ErrorInfo errorInfo) {
                    // A retry happens only when it is enabled and an ErrorInfo exists; otherwise
                    // the confirmation panel is shown. The videoIdentPlus block below runs after
                    // either branch.
                    if ((SdkSettings.retryOnConfirmationError) && errorInfo != null) {
                        errorInfo.retry();
                    } else {
                        // Show confirmation panel
                        LinearLayout panel = findViewById(R.id.confirmation_panel);
                        panel.setVisibility(View.VISIBLE);
                        explanationView.getNotifyViaPushView().setMiddlePanelVisible(false);

                        explanationView.getNotifyViaPushView().setWaitScreenSmsConfirmationDoneOnClickListener(
                                v -> returnToEntry()
                        );
                    }

                    if (SdkSettings.videoIdentPlus) {
                        if (confirmationLayout != null) {
                            confirmationLayout.setVisibility(View.GONE);
                            returnToEntry();
                        }
                    }

                }

            };

            eSigningCallback = new ResultListener() {
                @Override
                public void onSigningSucceeded() {
                    // 1. Preparation/success page logic
                    if (SdkSettings.eSigningEnabled && SdkSettings.nativeESigning) {
                        signatureOverlay.setESigningProgressContainerVisible(true);
                        signatureOverlay.setESigningSuccessContainerVisible(true);
                        if (SdkSettings.eSignOnlyMode) {
                            // The no-argument Handler binds to the calling thread's Looper, so
                            // this has to run on the main thread. The success container stays
                            // visible for 2000 ms before result screen 2 replaces it.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            showResultScreen(2);
                                        }
                                    },
                                    2000);
                        }
                    } else if (SdkSettings.videoIdentPlus && !SdkSettings.eSigningEnabled) {
                        showContactForm(false);
                        overlayView.setVisibility(View.VISIBLE);
                        cameraControlsLayout.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.GONE);
                        bottomBarLayout.setVisibility(View.GONE);
                        agentDescText.setVisibility(View.VISIBLE);
                        connectingText.setVisibility(View.VISIBLE);
                        codeInput.setVisibility(View.GONE);

                        if (SdkSettings.agentSuccessPanelEnabled) {
                            agentInfoLayout.setVisibility(View.GONE);
                            agentSuccessLayout.setVisibility(View.VISIBLE);
                        }

                        TextLocalizer.setLocalizedText(LocalizedStrings.VIDEO_CATEGORY, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.6", agentDescText);
                        connectingText.setVisibility(View.GONE);
                        agentInfoLayout2.setVisibility(View.GONE);
                        agentVideoLayout.setVisibility(View.GONE);
                        hintPanel.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        overlayView2.setVisibility(View.GONE);
                        completeIdentificationView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);

                        signatureOverlay.setVisibility(View.GONE);
                        enforcedLayout.setVisibility(View.VISIBLE);
                        IDnowSDK.isLoggingEnabled();
                        setChatVisible(true);
                    }
                }

                @Override
                public void onSigningStarted() {
                    signatureOverlay.setESigningProgressContainerVisible(true);
                    signatureOverlay.setESigningNativeContentVisible(false);
                    overlayView2.setVisibility(View.GONE);
                }

                @Override
                public void onSigningFailed(ApiResult result, String reason, String info, int status) {
                    if (SdkSettings.eSigningEnabled && SdkSettings.nativeESigning && !SdkSettings.eSigningRetryEnabled) {
                        // With no e-signing retry allowed, the first failure shows a fixed 500
                        // error dialog and ends the attempt, so no counting takes place.
                        DialogHelper.showErrorResultDialog(appContext, 500, false, null, reason, true, false, "");
                        actionHandler.onFailure();
                    } else {

                        if (SdkSettings.eSigningEnabled && SdkSettings.nativeESigning) {
                            // Counts wrong one-time codes, but only in native e-signing and only
                            // when the server answers 400 with "WRONG_CONFIRMATION_TOKEN". Any
                            // other failure leaves the count unchanged, so unrelated errors never
                            // use up attempts.
                            cameraFacing = status == 400 && info.equals("WRONG_CONFIRMATION_TOKEN") ? cameraFacing + 1 : cameraFacing;
                            signatureOverlay.setESigningProgressContainerVisible(false);
                            overlayView2.setVisibility(View.VISIBLE);
                        } else {
                            if (!reason.equals("")) reason = StringHelper.normalize(reason);
                        }
                        // 1. On the third failure, leave the signing flow
                        if (cameraFacing > 2) {
                            handleIdFailed();
                        }
                        // 2.If attempt is less than 3(3 attempts allowed), show retry message
                        else {
                            // if preparing page
                            if (SdkSettings.eSigningEnabled && SdkSettings.nativeESigning) {
                                String message = LocalizedStrings.get(getApplicationContext(), "js.signing.native.consentProtocol.confirmationToken.wrongOtpCode", LocalizedStrings.SIGNING_CATEGORY);
                                // Every {...} placeholder in the localized text is replaced with
                                // the attempts left, 3 - cameraFacing. After one wrong token, for
                                // example, "{n} attempts left" becomes "2 attempts left". The
                                // non-greedy match makes each brace group a separate match, and
                                // all of them get the same number.
                                message = message.replaceAll("\\{.*?\\}", String.valueOf(3 - cameraFacing));
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(appContext, R.style.IDnowAlertDialogStyle))
                                        .setMessage(message)
                                        .setPositiveButton(LocalizedStrings.get(getApplicationContext(), "js.mobile.common.ok", Integer.valueOf(LocalizedStrings.COMMON_CATEGORY)), (dialog, id) -> dialog.cancel());
                                Context context = appContext;
                                // The dialog is shown only while the activity is not finishing.
                                // Showing a dialog over a finishing activity fails with a bad
                                // window token.
                                if (context instanceof Activity) {
                                    if (!((Activity) context).isFinishing()) {
                                        DialogHelper.showDialogWithIcon(builder.create());
                                    }
                                }
                            } else {
                                int code = 0;
                                // Server error dialogs appear only when abortRequested is set. The
                                // detail code is used when present, otherwise 0.
                                if (result.getDetails() != null && abortRequested) {
                                    code = result.getDetails().getCode();
                                    DialogHelper.showServerErrorDialog(appContext, code, true, reason, info, !emailRequired);
                                } else if (abortRequested) {
                                    DialogHelper.showServerErrorDialog(appContext, code, true, reason, info, !emailRequired);
                                }
                            }
                        }
                    }
                }
            };


            cameraManager = new ContractViewCallbacks() {
                @Override
                public void onImageCaptured() {
                    if (!SdkSettings.keepCameraRunning) {
                        stopCameraPreview();
                    }
                    // Mode 2 swaps the capture layout for the second camera container. Both views
                    // must already be bound.
                    if (SdkSettings.uploadMode.equals(2)) {
                        if (captureLayout != null && cameraContainer2 != null) {
                            captureLayout.setVisibility(View.GONE);
                            cameraContainer2.setVisibility(View.VISIBLE);
                        }
                    }
                    // Modes 0 and 1 upload the back side at once, with this same callback.
                    // onUploadSucceeded(idbackside) then continues the flow; other modes stop the
                    // preview and show the back-side capture step.
                    if (SdkSettings.uploadMode.equals(1)|| SdkSettings.uploadMode.equals(0)) {
                        byte[] bytes = KeyboardUtils.readImageBytes(activityContext, backImagePath, true, false);
                        sessionManager.uploadImage(activityContext, Activities_VideoLiveStreamActivity_Super.this, bytes, CaptureStep.Step.idbackside, cameraManager);

                    } else {

                        stopCameraPreview();
                        SdkSettings.currentStep = CaptureStep.Step.idbackside;
                        showStep(SdkSettings.currentStep, false);
                    }
                }

                @Override
                public void onUploadSucceeded(CaptureStep.Step step) {
                    // Upload results can arrive after the activity is destroyed, and the views
                    // must not be touched then.
                    if(isDestroyed()) return;
                    if (!SdkSettings.keepCameraRunning) {
                        cameraManager.onStopCamera();
                    }

                    if (step.equals(CaptureStep.Step.idfrontside)) {
                        if (SdkSettings.videoIdentPlus && SdkSettings.agentPanelEnabled) {
                            cameraContainer2.setVisibility(View.GONE);
                            agentLayout2.setVisibility(View.VISIBLE);
                        } else {
                            // With skipBackSide nothing happens here, so the next step must be
                            // started from somewhere else.
                            if (SdkSettings.skipBackSide) {
                            } else {
                                SdkSettings.currentStep = CaptureStep.Step.idbackside;
                                showStep(SdkSettings.currentStep, false);
                            }
                        }
                    } else if (step.equals(CaptureStep.Step.idbackside)) {
                        // In upload mode 1 the else branch below runs as well, because the mode is
                        // not 0. The step chosen here can therefore be followed by a second
                        // showStep call.
                        if (SdkSettings.uploadMode.equals(1)) {
                            if(!SdkSettings.faceCaptureEnabled && SdkSettings.skipFaceCapture){
                                showStep(CaptureStep.Step.agent, false);
                            }else {
                                if (captureLayout != null && cameraContainer2 != null) {
                                    captureLayout.setVisibility(View.GONE);
                                    cameraContainer2.setVisibility(View.VISIBLE);
                                    if (!SdkSettings.keepCameraRunning) {
                                        stopCameraPreview();
                                    }
                                }
                            }
                        }
                        // In mode 0 the face image is read and uploaded directly as the face step.
                        // Its success comes back through the face branch below.
                        if (SdkSettings.uploadMode.equals(0)) {
                            // get image
                            if (captureLayout != null && cameraContainer2 != null) {
                                byte[] bytes = KeyboardUtils.readImageBytes(activityContext, documentType, true, true);
                                sessionManager.uploadImage(activityContext, Activities_VideoLiveStreamActivity_Super.this, bytes, CaptureStep.Step.face, cameraManager);
                            }
                        } else {
                            if(SdkSettings.faceCaptureEnabled && !SdkSettings.skipFaceCapture) {
                                SdkSettings.currentStep = CaptureStep.Step.face;
                                showStep(SdkSettings.currentStep, false);
                            }else {
                                showStep(CaptureStep.Step.agent, false);
                            }
                        }
                    } else if (step.equals(CaptureStep.Step.face)) {
                        if (SdkSettings.uploadMode.equals(0) || SdkSettings.uploadMode.equals(1)) {
                            if (captureLayout != null) {
                                if (cameraFrame2 != null) {
                                    captureLayout.setVisibility(View.GONE);
                                    stopCameraPreview();
                                    // keepCameraRunning is static, so turning it off here affects
                                    // the rest of the session and not just this screen.
                                    if (SdkSettings.releaseCameraAfterFace) {
                                        SdkSettings.keepCameraRunning = false;
                                    }
                                }
                            }
                        }

                        // The agent step follows the face upload in every upload mode.
                        showStep(CaptureStep.Step.agent, false);
                    }
                }

                @Override
                public void onError(boolean result) {

                    showErrorScreen(result);
                }

                @Override
                public void onShowBottomSheet() {
                    bottomSheet.show();
                }

                @Override
                public void onShowAgentPanel() {
                    cameraContainer2.setVisibility(View.GONE);
                    agentLayout2.setVisibility(View.VISIBLE);
                    agentPanel.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onStopCamera() {
                    stopCameraPreview();
                }
            };


            agentCallback = new Marker() {
                @Override
                public void onError(String message, String info, ApiResult result) {
                    // The cancel button is re-enabled so the user can leave after an error.
                    cancelButton.setEnabled(true);
                    // An empty message is left as it is; only non-empty text is normalized.
                    if (!message.equals(""))
                        message = StringHelper.normalize(message);
                    // As with signing failures, a server dialog appears only when abortRequested
                    // is set.
                    if (result != null && result.getDetails() != null && abortRequested) {
                        DialogHelper.showServerErrorDialog(appContext, result.getDetails().getCode(), false, message, info, !emailRequired);
                    } else if (abortRequested) {
                        DialogHelper.showServerErrorDialog(appContext, 0, false, message, info, !emailRequired);
                    }
                    overlayView3.setVisibility(View.GONE);
                    if (!SdkSettings.videoIdentPlus) {
                        overlayView2.setVisibility(View.VISIBLE);
                    }
                    updateCameraStatus();
                    captionText2.setVisibility(View.GONE);
                    extraText.setVisibility(View.GONE);
                }

                @Override
                public void onEmailRequired(boolean show) {
                    emailRequired = show;
                }

                @Override
                public void onRetryNeeded() {
                    cancelButton.setEnabled(true);
                    // In videoIdentPlus without e-signing, the waiting screen switches to its
                    // retry state instead of the overlays.
                    if (SdkSettings.videoIdentPlus && !SdkSettings.eSigningEnabled) {
                        IDnowSDK.isLoggingEnabled();
                        showWaitingRetry(); // error: waiting -> retry
                    } else {
                        if (loadingAnimation2 != null) {
                            loadingAnimation2.setVisibility(View.GONE);
                        }
                        overlayView3.setVisibility(View.GONE);
                        overlayView2.setVisibility(View.VISIBLE);
                        updateCameraStatus();
                        captionText2.setVisibility(View.GONE);
                    }
                }
            };


            livestreamController = new RemoteMediaListener() {
                @Override
                public void onConfirmationRequested() {

                    // The comparison is exact and case-sensitive, so any value other than "SMS"
                    // takes the connection path.
                    if (SdkSettings.confirmationMethod.equals("SMS")) {
                        sessionManager.requestVerification(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), null, confirmationCallback);
                    } else {
                        sessionManager.requestConnection(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), identificationHandler);
                    }
                }

                @Override
                public void onConfirmationRequested(ErrorInfo errorInfo) {

                    if (SdkSettings.confirmationMethod.equals("SMS")) {
                        sessionManager.requestVerification(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), errorInfo, confirmationCallback);
                    } else {
                        // The connection path does not use errorInfo; only the SMS path passes it
                        // on.
                        sessionManager.requestConnection(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), identificationHandler);

                    }
                }
            };

            contractHelper = new ContractHelper() {
                @Override
                public void onContractDownloaded(ResponseBody responseBody) throws FileNotFoundException, IOException {
                    // With a null body nothing is written, contractFilePath keeps its earlier
                    // value, and the contract screen is still shown.
                    if (responseBody != null) {
                        InputStream inputStream = responseBody.byteStream();
                        byte[] fileBytes = readStreamToBytes(inputStream);
                        String cacheDirPath = getFilesDir().toString();
                        File cacheDir = new File(getFilesDir() + "/AcmeSdk");
                        // The return value of mkdir is ignored; it reports false when the folder
                        // already exists, and writing goes ahead anyway.
                        cacheDir.mkdir();
                        // The millisecond timestamp keeps downloads from overwriting each other.
                        // The name starts with "/" because it is appended to the folder path.
                        String fileName = "/AcmeSdk-File-" + System.currentTimeMillis() + ".pdf";
                        String fullPath = cacheDirPath + "/AcmeSdk" + fileName;
                        FileOutputStream outputStream = new FileOutputStream(fullPath);
                        outputStream.write(fileBytes);
                        outputStream.close();
                        SdkSettings.contractFilePath = fullPath;
                    }
                    showContractScreen();
                }

                @Override
                public void resetChecklist() {
                    checklistTexts = new ArrayList<>();
                }

                @Override
                public void addChecklistText(SpannableString spannableString) {
                    checklistTexts.add(spannableString);
                }

                @Override
                public ClickableSpan createSpan(String fileUrl) {
                    return createLinkSpan(fileUrl);
                }

                @Override
                public void onChecklistReady() {
                    hideContractProgress();
                }

                @Override
                public void buildChecklist() {
                    String message = "";
                    Map<String, String> stringStringHashMap = new HashMap<>();
                    if (SdkSettings.approvalPhrases != null) {
                        progressBar2.setVisibility(View.INVISIBLE);
                        SdkSettings.approvalPhrases.toString();
                        SdkSettings.contractFilePath.toString();
                        IDnowSDK.isLoggingEnabled();

                        // The list is cleared before the loop so a rebuild does not duplicate
                        // entries. addChecklistText needs this reset to have run, because the
                        // field starts without a list.
                        contractHelper.resetChecklist();
                        for (ApprovalPhrase approvalPhrase : SdkSettings.approvalPhrases) {
                            // A phrase missing its name, translation key or value is skipped
                            // completely and gets no checklist entry.
                            if (approvalPhrase.getName() != null && approvalPhrase.getTranslationKey() != null && approvalPhrase.getValue() != null) {
                                approvalPhrase.toString();
                                IDnowSDK.isLoggingEnabled();
                                // Tags are stripped non-greedily, so "<b>Terms</b>" becomes
                                // "Terms" and the text between tags is kept.
                                message = approvalPhrase.getValue().replaceAll("\\<.*?>", "");
                                SpannableString spannableString = new SpannableString(message);
                                if (approvalPhrase.getUrls() != null && !approvalPhrase.getUrls().isEmpty()) {
                                    ApprovalPhraseUrl approvalPhraseUrl;
                                    approvalPhrase.getUrls().toString();
                                    IDnowSDK.isLoggingEnabled();
                                    for (String key : approvalPhrase.getUrls().keySet()) {
                                        approvalPhraseUrl = approvalPhrase.getUrls().get(key);
                                        String url = "";
                                        String label = "";
                                        if (null != approvalPhraseUrl) {
                                            url = approvalPhraseUrl.getLink();
                                            label = approvalPhraseUrl.getLabel();
                                            String action = approvalPhraseUrl.getAction();
                                            boolean isAction = action != null &&
                                                    action.equals("DOWNLOAD_SIGNATURE_CONTRACT");

                                            // Only the signature-contract download link is
                                            // redirected to the PDF saved by onContractDownloaded.
                                            // This relies on that download having set
                                            // contractFilePath first.
                                            if (label.equals("Signature Contract") && isAction) {
                                                url = SdkSettings.contractFilePath;
                                            }
                                        }
                                        Pattern compileAnchor = Pattern.compile("\\$\\(.*?\\)");
                                        // The map is keyed by label, so two URLs with the same
                                        // label keep only the last link. It is created once per
                                        // build, so entries from earlier phrases are still present
                                        // when later messages get their spans.
                                        stringStringHashMap.put(label, url);
                                        Matcher matcherAnchor = compileAnchor.matcher(message);
                                        // The matcher scans the message as it was before this
                                        // key's replacements. String.replace then swaps every copy
                                        // of the matched anchor, so a repeated anchor is handled
                                        // by its first match.
                                        while (matcherAnchor.find()) {
                                            if (matcherAnchor.group().contains(key)) {
                                                message = message.replace(matcherAnchor.group(), approvalPhraseUrl.getLabel());
                                            }
                                        }
                                    }
                                    // The spannable is rebuilt from the rewritten message, because
                                    // the one made from the raw text no longer matches its
                                    // indices.
                                    spannableString = new SpannableString(message);
                                    for (Map.Entry<String, String> entry : stringStringHashMap.entrySet()) {
                                        int start = message.indexOf(entry.getKey());
                                        int end = start + entry.getKey().length();
                                        spannableString.setSpan(contractHelper.createSpan(entry.getValue()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                approvalPhrase.getName();
                                IDnowSDK.isLoggingEnabled();
                                approvalPhrase.getTranslationKey();
                                approvalPhrase.getValue();
                                IDnowSDK.isLoggingEnabled();
                                contractHelper.addChecklistText(spannableString);
                            }
                        }
                    }
                    // This runs even when there are no approval phrases, so the contract progress
                    // is hidden in every case.
                    contractHelper.onChecklistReady(); // builds the checklist UI
                }
            };

            fileLogger = new LifecycleCallback() {
                @Override
                public void onSuccess() {
                    // Success and failure both finish with code 3. Failure goes through
                    // deliverAndFinish instead of finishWithCode.
                    finishWithCode(3);
                }

                @Override
                public void onFailure() {
                    ((Activities_VideoLiveStreamActivity_Super) appContext).deliverAndFinish(3);


                }
            };

            actionHandler = new LifecycleCallback() {
                @Override
                public void onSuccess() {
                    IDnowSDK.isLoggingEnabled();

                }

                @Override
                public void onFailure() {
                    IDnowSDK.isLoggingEnabled();
                }
            };

            errorCallback = (result, reason) -> {
                if (result != null && result.getDetails() != null && abortRequested) {
                    // A 400 with details shows no dialog here.
                    if (result.getDetails().getCode() != 400) {
                        DialogHelper.showErrorResultDialog(appContext, result.getDetails().getCode(), true, dismissAction, reason, true, true, "");
                    }
                } else if (abortRequested) {
                    DialogHelper.showErrorResultDialog(appContext, 0, true, dismissAction, reason, true, true, "");
                }
            };

        }


        // E-sign-only starts at the preparation container with the native and web-view containers
        // hidden. The contract screen is not shown from this branch.
        if (SdkSettings.eSignOnlyMode) {
            signatureOverlay.setVisibility(View.VISIBLE);
            signatureOverlay.setESigningPreparationContaoinerVisible(true);
            signatureOverlay.setESigningNativeContainerVisible(false);
            signatureOverlay.setESignWebViewContainerVisible(false);
            progressBar2.setVisibility(View.GONE);
            fetchTransactionInfo();
        } else {
            // A fresh auto-ident start, one that is not resumed, hides the capture container and
            // goes straight to the contract screen.
            if (SdkSettings.autoIdentMode && !SdkSettings.sessionResumed) {
                if (cameraContainer2 != null) {
                    cameraContainer2.setVisibility(View.GONE);
                }
            } else {

                // Waiting-list mode is set only when none of e-signing, hybrid or auto-ident is
                // active.
                if (!(SdkSettings.eSigningEnabled || SdkSettings.hybridMode || SdkSettings.autoIdentMode)) {
                    SdkSettings.waitingListMode = true;
                }
                // The push prompt appears only until the user has completed or skipped it once.
                if (IDnowSDK.isForcedWaitingList() && SdkSettings.videoIdentPlus && !SdkSettings.notifyViaPushDone && !SdkSettings.notifyViaPushSkipped) {
                    progressBar2.setVisibility(View.GONE);
                    showNotifyViaPushIfEligible();
                    setupNotifyViaPushPanel();
                } else if (SdkSettings.videoIdentPlus && SdkSettings.notifyViaPushDone) {
                    progressBar2.setVisibility(View.GONE);
                    showNotifySuccessPanel();
                } else if ((SdkSettings.videoIdentPlus && SdkSettings.waitingListMode) || (SdkSettings.videoIdentPlus && SdkSettings.sessionResumed) || (SdkSettings.videoIdentPlus && SdkSettings.hybridMode) || (SdkSettings.videoIdentPlus && SdkSettings.classicMode && !SdkSettings.autoIdentMode)) {
                    currentStep2 = ImageUtils.correctRotation(currentStep2);
                    // These three fields are rebound from the layout here, replacing any earlier
                    // assignment.
                    agentWaitLayout = findViewById(R.id.subscriberView);
                    cameraFrame = findViewById(R.id.frameLayoutDescription);
                    overlayFrame = findViewById(R.id.mainlayoutFrame);
                    agentWaitLayout.setVisibility(View.GONE);
                    cameraFrame.setVisibility(View.GONE);
                    overlayFrame.setVisibility(View.GONE);

                    setupFrameLayouts();

                    if (SdkSettings.agentPanelEnabled) {
                        setupViews();
                    }
                }
                // Returns before the contract screen unless auto-ident is on and the session is
                // not resumed.
                if (!SdkSettings.autoIdentMode || SdkSettings.sessionResumed) {
                    return;
                }
                if (cameraContainer2 != null) {
                    cameraContainer2.setVisibility(View.GONE);
                }
            }
            showContractScreen();
        }
    }


}
