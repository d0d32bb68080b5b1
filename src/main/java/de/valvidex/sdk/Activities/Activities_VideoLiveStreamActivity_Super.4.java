package de.valvidex.sdk.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.IdentState;
import de.valvidex.sdk.R;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutOverlayView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.data.provider.CMSCallback;
import app.data.provider.CaptureStep;
import app.data.provider.ConnectionHelper;
import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.EventLogBroadcaster;
import app.data.provider.EventTracker;
import app.data.provider.IntCallback;
import app.data.provider.LogLevel;
import app.data.provider.LocalizedStrings;
import app.data.provider.ProgressCallback;
import app.data.provider.SessionManager;
import app.data.provider.SpinnerAdapter;
import app.data.provider.TextFieldUtils;
import app.data.provider.TextLocalizer;
import app.data.provider.TextLocalizer2;
import app.data.provider.TransactionActivity;
import app.data.provider.WaitScreenController;

/**
 * Base activity for the video live stream flow. It handles connection events, step view updates
 * and the account login dialog shown during signing.
 */
public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    public TextView countdownText;
    public TextView countdownTextView;
    public TextView subtitleView;
    public CameraCutoutOverlayView cameraCutoutOverlay;
    public LottieAnimationView captureAnimation;
    public View overlayView;
    public LinearLayout agentInfoLayout;
    public CMSCallback errorCallback;
    public LinearLayout agentInfoLayout2;
    public ConstraintLayout cameraContainer2;
    public LinearLayout agentVideoLayout;
    public LinearLayout contentLayout;
    public LinearLayout hintPanel;
    public LinearLayout bottomLayout;
    public LinearLayout agentLayout2;
    public Context appContext;
    public TextView detailText;
    public TextView counterText;
    public byte[] imageBytes;
    public TextView agentTitleText2;
    public TextView agentDescText;
    public String sessionToken;
    public TextView agentNoText;
    public TextView connectingText;
    public ServiceConnection serviceConnection;
    public TextView progressTextView;
    public TextView counterTextView;
    public ArrayList<ImageView> imageViews;
    public TextView accountLoginHeadline;
    public TextView accountLoginInstruction;
    public ProgressBar progressBar;
    public TextView accountLoginHint;
    public Context activityContext;
    public TextView cantRememberPassword;
    public Button cancelAction;
    public RelativeLayout buttonContainer;
    public EditText emailEditText;
    public NotificationManager notificationManager;
    public EditText inputField2;
    public View overlayView2;
    public Button abortButton;
    public View overlayView3;
    public Button confirmButton;
    public CompleteIdentificationView completeIdentificationView;
    public Button contractButton;
    public ExplanationView explanationView;
    public RelativeLayout overlayLayout;
    public ESignatureOverlayView signatureOverlay;
    public Bitmap capturedBitmap;
    public LinearLayout bottomBar;
    public ImageView iconImage;
    public WaitScreenController actionItems;
    public boolean signingDialogIsVisible;
    public SessionManager sessionManager;
    public boolean abortRequested = false;
    public boolean isPaused = false;
    public boolean contractViewed = false;
    public boolean contractVisible = true;
    public long elapsedTime = 0L;
    public boolean isFinished = false;
    public int cameraFacing;
    public int currentStep2;
    public final String defaultEmail;
    public String backImagePath;
    public String currentAction;
    public AlertDialog errorDialog;
    public Runnable onFinish;

    /**
     * @noinspection unused
     */
    public void setupAccountLogin(final Dialog dialogSignAccountLogin, final Context context, final WebView webView) {
        // The session manager is created only on first use and is reused by the confirm handler
        // and by startConnectionListener.
        if (sessionManager == null) {
            // Every context passed in here is cast to this class, so it must be an instance of
            // Activities_VideoLiveStreamActivity_Super; any other Context throws
            // ClassCastException here or in the click handlers below.
            sessionManager = new SessionManager(((Activities_VideoLiveStreamActivity_Super) context).getApplicationContext());
        }
        // In cutout overlay mode the camera container is hidden while the login dialog is shown.
        if (IdentState.cutoutOverlayMode) {
            if (cameraContainer2 != null) {
                cameraContainer2.setVisibility(View.GONE);
            }
        }
        accountLoginHeadline = dialogSignAccountLogin.findViewById(R.id.headlineAccount);
        accountLoginInstruction = dialogSignAccountLogin.findViewById(R.id.instructionAccount);
        accountLoginHint = dialogSignAccountLogin.findViewById(R.id.hintAccount);
        cantRememberPassword = dialogSignAccountLogin.findViewById(R.id.cantRemember);

        emailEditText = dialogSignAccountLogin.findViewById(R.id.emailAccount);
        inputField2 = dialogSignAccountLogin.findViewById(R.id.passwordAccount);

        abortButton = dialogSignAccountLogin.findViewById(R.id.abortAccount);
        confirmButton = dialogSignAccountLogin.findViewById(R.id.confirmAccount);
        contractButton = dialogSignAccountLogin.findViewById(R.id.showContractTextViewLogin);

        contractButton.setText(LocalizedStrings.getString(context, "js.signature.check.contract", LocalizedStrings.checkContractDefault));
        // The new brand uses grey and orange rounded drawables; the other branch keeps the
        // bordered style. Both branches style the same four views.
        if (IDnowSDK.getNewBrand()){
            emailEditText.setBackgroundResource(R.drawable.background_rounded_grey);
            inputField2.setBackgroundResource(R.drawable.background_rounded_grey);
            abortButton.setBackgroundResource(R.drawable.rounded_background_grey);
            confirmButton.setBackgroundResource(R.drawable.rounded_background_orange);

        }else {
            emailEditText.setBackgroundResource(R.drawable.rounded_border_edittext);
            inputField2.setBackgroundResource(R.drawable.rounded_border_edittext);
            abortButton.setBackgroundResource(R.drawable.rounded_cornor_gray);
            confirmButton.setBackgroundResource(R.drawable.rounded_button_orange);
        }

        TextLocalizer2.setLocalizedText(LocalizedStrings.accountLoginDefault, IDnowSDK.getInstance(), appContext, "js.signing.accountLogin.headline", accountLoginHeadline);
        TextLocalizer2.setLocalizedText(LocalizedStrings.accountLoginDefault, IDnowSDK.getInstance(), appContext, "js.signing.accountLogin.instruction", accountLoginInstruction);
        TextLocalizer2.setLocalizedText(LocalizedStrings.accountLoginDefault, IDnowSDK.getInstance(), appContext, "js.signing.accountLogin.hint", accountLoginHint);
        TextLocalizer2.setLocalizedText(LocalizedStrings.accountLoginDefault, IDnowSDK.getInstance(), appContext, "js.signing.accountLogin.cantRemember.link", cantRememberPassword);
        //Buttons
        confirmButton.setText(LocalizedStrings.getString(this, "js.signing.continue", null));
        abortButton.setText(LocalizedStrings.getString(this, "js.signing.abort", null));
        //EDIT TEXT


        if (IdentState.prefillEnabled && IdentState.prefillData != null) {
            // With prefill data available, the email comes from the prefill under the "EMAIL" key;
            // otherwise the stored account email is shown.
            setupInputField(emailEditText, "EMAIL");
        } else {
            emailEditText.setText(IdentState.accountEmail);
        }

        emailEditText.setHint(LocalizedStrings.getString(this, "js.signing.accountLogin.help.email", null));
        emailEditText.setEnabled(false);// cant change

        inputField2.setHint(LocalizedStrings.getString(this, "js.signing.accountLogin.help.password", null));
        inputField2.setEnabled(true);
        //Hide/Show Contract Layout depending on the variable

        if (IdentState.hideContractButton) {
            contractButton.setVisibility(View.GONE);
        }

        // Going to the contract closes the login dialog and clears loginInProgress and
        // signingStarted, then returns to the signature overlay with the back button set up for
        // "LOGIN".
        contractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wenn contractButton geklickt wird:
                dialogSignAccountLogin.dismiss();
                IdentState.loginInProgress = false;
                IdentState.signingStarted = false;

                 ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewColor(Color.TRANSPARENT);
                 ((Activities_VideoLiveStreamActivity_Super) context).setupBackButton("LOGIN");

            }
        });
        cantRememberPassword.setOnClickListener(v -> DialogHelper.showWebFlowDialog(context, "NOT_REM_PASSWORD", null, null));
        confirmButton.setOnClickListener(v -> {
            // A field still showing the "***" marker does not overwrite IdentState.signingEmail,
            // so the value stored before is kept.
            if (!TextFieldUtils.containsText(emailEditText, "***"))
                IdentState.signingEmail = emailEditText.getText().toString();
            // An empty password never reaches sessionManager.login; it shows the same failure
            // dialog as a rejected login.
            if (!inputField2.getText().toString().equals("")) {
                IdentState.loginInProgress = true;
                ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewVisibility(true);
                ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarLoadingContractVisible(true);
                ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarHeadlineVisible(true);
                ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarDescriptionVisible(true);
                //Login to the service

                IntCallback resultLoginCallback = result -> new LoginResultThread(this, result, context, dialogSignAccountLogin).start();

                sessionManager.login(context, inputField2.getText().toString(), dialogSignAccountLogin, resultLoginCallback);
                // This branch acts only if login has already recorded a finished, failed attempt
                // by the time the call returns. The three flags are reset so the next confirm
                // starts from a clean state, and the progress overlay is hidden again before the
                // error dialog appears.
                if (IdentState.loginFinished) {
                    if (!IdentState.loginSuccessful) {
                        inputField2.setEnabled(true);
                        IdentState.loginFinished = false;
                        IdentState.loginSuccessful = false;
                        IdentState.loginInProgress = false;

                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewVisibility(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setShowContractTextViewVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBufferViewVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarLoadingContractVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarHeadlineVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarDescriptionVisible(false);
                        DialogHelper.showInputErrorDialog(context, "js.signing.accountLogin.failed");
                    }
                }


            } else {
                DialogHelper.showInputErrorDialog(context, "js.signing.accountLogin.failed");
            }

        });

        // Abort opens a confirmation first. The login dialog is handed over instead of being
        // dismissed here.
        abortButton.setOnClickListener(v -> DialogHelper.showDeclineConfirmDialog(context, dialogSignAccountLogin));


    }


    /**
     * The last argument to listen is true only when the SDK's connection type is LONG_POLLING.
     */
    public void startConnectionListener(final boolean chatEnabled) {
        ConnectionHelper.getInstance().listen(this, new Runnable() {
            @Override
            public void run() {
                // A session is started only with chat enabled, either before any session has
                // started or while signing has started.
                if (((chatEnabled && !IdentState.sessionStarted) || (chatEnabled && IdentState.signingStarted)))
                    sessionManager.startSession(errorCallback);

            }
        }, new Runnable() {
            @Override
            public void run() {
                // The failure runnable may run off the main thread, and Android dialogs must be
                // shown on the UI thread, so the dialog is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onFinish is passed only when runActionOnConnectionError is set;
                        // otherwise the dialog gets no action to run.
                        if (IdentState.runActionOnConnectionError) {
                            DialogHelper.showVideoErrorDialog(Activities_VideoLiveStreamActivity_Super.this, true, onFinish);
                        } else {
                            DialogHelper.showVideoErrorDialog(Activities_VideoLiveStreamActivity_Super.this, false, null);
                        }
                    }
                });
            }
        }, IDnowSDK.getConnectionType(appContext) == IDnowSDK.ConnectionType.LONG_POLLING);
        // A start failure is logged at ERROR and INFO level and then rethrown wrapped, so the
        // caller still sees a RuntimeException.
        try {
            ConnectionHelper.getInstance().start();
        } catch (RuntimeException e) {
            e.getMessage();
            IDnowSDK.isLoggingEnabled();
            EventLogBroadcaster.sendLogEvent(this, "error : " + e.getMessage(), LogLevel.ERROR.value);
            EventLogBroadcaster.sendLogEvent(this, "error : " + e.getMessage(), LogLevel.INFO.value);
            throw new RuntimeException(e);
        }
    }




    public final void bindSpinnerAdapter(Spinner growUp) {
        SpinnerAdapter areduSpinner = new SpinnerAdapter(appContext,
                android.R.layout.simple_spinner_item, IdentState.actionItems);
        growUp.setAdapter(areduSpinner);
        growUp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against a null item array and an index past its end, so a selection never
                // indexes out of bounds.
                if (IdentState.actionItems != null)
                    if (IdentState.actionItems.length > i) {
                        IdentState.actionItems[i].select();
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Reads the stream to its end in 1024-byte chunks; for example, a 2500-byte stream is copied
     * as 1024, 1024 and 452 bytes. The stream is not closed here, so the caller keeps ownership of
     * it.
     */
    public static byte[] readStreamToBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop. A return of 0 would also end it,
        // but that cannot happen with a non-empty buffer.
        while ((len = is.read(buffer, 0, buffer.length)) > 0) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }

    public void setExplanationText(String text) {
        explanationView.setTextViewExplanationContentText(text);
    }



    public void updateStepView(final String step) {
        // All view changes for a step run on the UI thread, so this method can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The step name maps to the number that selects the numbered branches below.
                final int stepNr = IdentState.stepNumbers.get(step);
                if (IdentState.videoIdentPlus) {
                    counterText.setText(LocalizedStrings.getStepTitle(activityContext, stepNr));
                    connectingText.setText(LocalizedStrings.getStepContent(activityContext, stepNr));

                    if (stepNr == 2) {
                        IDnowSDK.isLoggingEnabled();
                    }
                }
                iconImage.setVisibility(View.GONE);

                if (step.equals("finishedFace")) {
                    if (!IdentState.cutoutOverlayMode) {
                        bottomBar.setVisibility(View.VISIBLE);
                    } else {
                        // In cutout overlay mode the document cutout replaces the bottom bar once
                        // the face step is done.
                        setOverlayType(CaptureStep.Document);
                    }
                    EventTracker.send("Security steps front of ID screen shown", "EVENT_SECURITY_STEPS_FRONT_OF_ID_SCREEN_SHOWN", "FRONT SIDE ID", "Screen", null);

                } else if (step.equals("finishedIdFrontside")) {
                    if (!IdentState.cutoutOverlayMode) {
                        bottomBar.setVisibility(View.GONE);
                    } else {
                        // After the front side is captured, cutout mode hides the cutout overlay,
                        // and the plain layout hides the bottom bar.
                        cameraCutoutOverlay.setVisibility(View.GONE);
                    }

                } else if (step.equals("wiggleDone")) {
                    // After the wiggle step the document cutout or bottom bar is shown again for
                    // the back side.
                    if (IdentState.cutoutOverlayMode) {
                        setOverlayType(CaptureStep.Document);
                    } else {
                        bottomBar.setVisibility(View.VISIBLE);
                    }

                } else if (step.equals("finishedIdBackside")) {
                    if (!IdentState.cutoutOverlayMode) {
                        bottomBar.setVisibility(View.GONE);
                    } else {
                        cameraCutoutOverlay.setVisibility(View.GONE);
                    }

                } else if (step.equals("finished")) {


                }
                // With agent steps enabled, step 7 shows the title and content stored for step
                // number 99 instead of its own.
                if (stepNr == 7 && IdentState.agentStepsEnabled) {
                    explanationView.setTextViewExplanationContentText(LocalizedStrings.getStepContent(getApplicationContext(), 99));
                    explanationView.setTextViewExplanationTitleText(LocalizedStrings.getStepTitle(getApplicationContext(), 99));
                    IDnowSDK.isLoggingEnabled();
                    setChatVisible(true);
                } else if (stepNr == 8 && IdentState.agentStepsEnabled) {
                    //The signature OverlayGone
                    signatureOverlay.setVisibility(View.GONE);

                    buttonContainer.setVisibility(View.VISIBLE);


                    explanationView.setTextViewExplanationTitleText(LocalizedStrings.getString(appContext, "js.mobile.videoident.esign.progress.title", LocalizedStrings.esignProgressTitleDefault));
                    explanationView.setTextViewExplanationTitleText(LocalizedStrings.getString(appContext, LocalizedStrings.esignTitleKey, LocalizedStrings.esignTitleDefault));
                    explanationView.setTextViewExplanationContentText("");


                    setChatVisible(true);

                    if (IdentState.cutoutOverlayMode) {
                        if (IdentState.videoIdentPlus) {

                            // The overlay view is not shown while the activity is in
                            // picture-in-picture mode.
                            if (!isInPictureInPictureMode()) {
                                overlayView.setVisibility(View.VISIBLE);
                            }
                            agentLayout2.setVisibility(View.VISIBLE);
                            agentInfoLayout.setVisibility(View.GONE);


                            TextLocalizer.setLocalizedText(LocalizedStrings.agentDescDefault, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.6", counterText);
                            TextLocalizer.setLocalizedText(LocalizedStrings.successMessageDefault, getApplicationContext(), "js.mobile.videoidentplus.message.success", connectingText);

                            agentInfoLayout2.setVisibility(View.GONE);

                            agentVideoLayout.setVisibility(View.GONE);
                            hintPanel.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }


                } else if (stepNr == 25) {
                    explanationView.setTextViewExplanationContentText(IdentState.customStepContent);
                    explanationView.setTextViewExplanationTitleText(IdentState.customStepTitle);
                    iconImage.setVisibility(View.GONE);
                    setChatVisible(false);

                } else {
                    // This else branch is reached with stepNr 7 only when agentStepsEnabled is
                    // false. INVISIBLE rather than GONE keeps the title's layout space while an
                    // empty custom title is hidden.
                    if (stepNr == 7 && IdentState.customStepTitle.equals("")) {
                        explanationView.setExplanationTitleVisibility(View.INVISIBLE);
                    } else {
                        explanationView.setExplanationTitleVisibility(View.VISIBLE);
                    }
                    explanationView.setTextViewExplanationContentText(LocalizedStrings.getStepContent(getApplicationContext(), stepNr));
                    explanationView.setTextViewExplanationTitleText(LocalizedStrings.getStepTitle(getApplicationContext(), stepNr));
                    IDnowSDK.isLoggingEnabled();
                    setChatVisible(true);
                    // Only the generic branch clears contractVisible; the numbered branches leave
                    // it unchanged.
                    contractVisible = false;
                }
                // updateViews runs after every step, whichever branch was taken.
                updateViews();
            }
        });
    }

    public void postWebViewUpdate(final WebView webView, final Activities_VideoLiveStreamActivity_Super context) {
        // View.post defers loading the contract until the WebView's UI-thread queue runs it, so
        // the caller's thread is never used for it.
        webView.post(() -> loadContractPage(webView, context));
    }

}
