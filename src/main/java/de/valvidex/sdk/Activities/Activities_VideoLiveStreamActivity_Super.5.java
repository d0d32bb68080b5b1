package de.valvidex.sdk.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import internal.shared.core.support.util.ContactInformation;
import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.EventLogBroadcaster;
import app.data.provider.ExceptionMessageFormatter;
import app.data.provider.LocalizedButtonBinder;
import app.data.provider.LocalizedStrings;
import app.data.provider.LogLevel;
import app.data.provider.ProgressCallback;
import internal.shared.core.support.util.SessionManager;
import app.data.provider.TextFieldUtils;
import app.data.provider.TransactionActivity;
import internal.shared.core.support.util.TransferCallback;

/**
 * Abstract base for the live video stream screen. It holds the widget references and builds the
 * contact registration, phone update and forgot-password dialogs used during signing. Subclasses
 * provide the SurfaceHolder, click and country callbacks.
 */
public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    //Final vars
    public final String defaultEmail;

    // Basic vars
    public SessionManager sessionManager;
    /**
     * Passed unchanged to the SessionManager calls in submitContact.
     */
    public boolean abortRequested = false;
    public boolean isPaused = false;
    public long elapsedTime = 0L;

    public String sessionToken;
    public boolean isFinished = false;
    public byte[] imageBytes;
    public int pageIndex;

    // Widgets and other UI-Elements
    public TextView counterTextView;
    public RelativeLayout chatButtonHolder;
    public RelativeLayout buttonHolderTop;
    public RelativeLayout buttonHolderBottom;
    public TextView countdownTextView;

    public LottieAnimationView loadingAnimation;
    public LottieAnimationView idleAnimation2;
    public LottieAnimationView captureAnimation;

    public AlertDialog errorDialog;
    public RelativeLayout overlayLayout;
    public FrameLayout cameraFrame;
    public TextView detailText;
    public TextView messageText;
    public TextView connectingText;
    public View overlayView2;
    public LinearLayout contentLayout;

    public ProgressBar progressBar;
    public TextView agentTitleText;
    public TextView agentDescText;
    public TextView captionText2;
    public TextView captionText3;
    public ExplanationView explanationView;

    // Buttons for dialogs
    public Button abortButton;
    public Button nextButton;
    public Button backButton;
    public Button registerConfirmButton;
    public Button registerContractButton;
    public Button cancelButton2;
    public EditText editTextInput2;
    public ArrayList<ImageView> imageViews;
    public NotificationManager notificationManager;
    public ESignatureOverlayView signatureOverlay;

    // Dialog elements for registration
    public TextView registerHead;
    public TextView labelText;
    public TextView heading;
    public TextView registerHint;
    public EditText emailField2;
    public EditText _editTextInput4;

    public TextView agentDescriptionText;
    public TextView forgotInstruction;
    public Button forgotAbortButton;
    public ServiceConnection serviceConnection;
    public Context appContext;
    public int cameraFacing;

    /**
     * Validates the register dialog's email and phone and hands them to the session manager.
     * Checks run in this order: email present, phone present, email format, phone format. Only the
     * first failure is shown as an error dialog.
     */
    public final void submitContact(Context context, WebView webView, Dialog browserDialog, View v){
        // validate input fields
        // check if text field is in *** state
        if (!TextFieldUtils.containsText(_editTextInput4, "***")) {
            SdkSettings.phoneNumber = _editTextInput4.getText().toString();
        }
        // check if text field is in *** state
        if (!TextFieldUtils.containsText(emailField2, "***")) {
            SdkSettings.email = emailField2.getText().toString();
        }

        // check if text field is in *** state
        if (!TextFieldUtils.containsText(_editTextInput4, "***")) {
            SdkSettings.phoneNumber = _editTextInput4.getText().toString();
        }

        String messageKey = null;
        if (SdkSettings.email.equals("")) {
            messageKey = "js.signing.email.presence";
        } else if (SdkSettings.phoneNumber.equals("")) {
            messageKey = "js.signing.mobilenumber.presence";
        } else {
            String emailAddress = SdkSettings.email.toString();
            String emailPattern = "^[a-zA-Z0-9_+&*-]+(?:\\."
                    + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z"
                    + "A-Z]{2,7}$";
            Pattern emailPatternMethod = Pattern.compile(emailPattern);
            Matcher matcher = emailPatternMethod.matcher(emailAddress);
            if (!matcher.matches()) {
                messageKey = "js.signing.email.format";
            } else if (!SdkSettings.phoneNumber.startsWith("+") || !SdkSettings.phoneNumber.substring(1).matches("[0-9]+")) {
                messageKey = "js.signing.mobilenumber.format";
            } else {
                ContactInformation contactInformation = new ContactInformation(SdkSettings.email, SdkSettings.phoneNumber);
                // The contract path is used only when a contract session is active and a contract
                // URL is set. Otherwise the contact is registered on its own.
                if ((SdkSettings.contractSessionActive) && !(SdkSettings.contractUrl.equals(""))) {
                    sessionManager.submitWithContract(
                            context,
                            _editTextInput4.getText().toString(),
                            abortRequested,
                            webView,
                            contactInformation,
                            browserDialog
                    );
                } else {
                    // The manager is created on first use, from the application context rather
                    // than the activity.
                    if (sessionManager == null) {
                        // Requires the passed context to be this activity type, or the cast throws
                        // ClassCastException.
                        Activities_VideoLiveStreamActivity_Super activity = (Activities_VideoLiveStreamActivity_Super) context;
                        Context applicationContext = activity.getApplicationContext();
                        sessionManager = new SessionManager(applicationContext);
                    }
                    sessionManager.registerContact(context, contactInformation, browserDialog, webView, abortRequested);
                }
                // The error dialog below is reached only when some check failed and messageKey is
                // set.
                return;
            }
        }

        // show dialog for invalid input field entry
        DialogHelper.showInputErrorDialog(context, messageKey);
    }

    /**
     * Moves the chat button between the top and bottom holders. This does nothing unless chat is
     * enabled and the holder exists. A View can have only one parent, so it is detached from both
     * holders before addView, which would otherwise throw IllegalStateException.
     */
    public void setChatVisible(boolean visible){
        if (IDnowSDK.enableChat) {

            if (chatButtonHolder != null) {
                try {
                    buttonHolderTop.removeView(chatButtonHolder);
                    } catch (Exception e) {
                    // Detach failures are caught, so the move continues. Each one is sent to the
                    // event log at both ERROR and INFO level.
                    e.getMessage();
                    if (IDnowSDK.isLoggingEnabled().getClass() != null) {
                        EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.code);
                        EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.code);
                    }
                }
                try {
                    buttonHolderBottom.removeView(chatButtonHolder);
                } catch (Exception e) {
                    e.getMessage();
                    if (IDnowSDK.isLoggingEnabled().getClass() != null) {
                        EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.code);
                        EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.code);
                    }
                }

                // Showing moves the button to the bottom holder at once. Hiding moves it to the
                // top holder only after 500 ms.
                if (visible) {

                    try {
                        buttonHolderTop.removeView(chatButtonHolder);
                    } catch (Exception e) {
                        e.getMessage();
                        if (IDnowSDK.isLoggingEnabled().getClass() != null) {
                            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.code);
                            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.code);
                        }
                    }
                    buttonHolderBottom.addView(chatButtonHolder);
                    } else {

                        // new Handler() binds to the calling thread's Looper, so this method must
                        // run on a thread that has one, normally the main thread.
                        new Handler().postDelayed(new Runnable() {

                            public void run() {
                                try {
                                    buttonHolderBottom.removeView(chatButtonHolder);
                                } catch (Exception e) {
                                    e.getMessage();
                                    if (IDnowSDK.isLoggingEnabled().getClass() != null) {
                                        EventLogBroadcaster.sendLogEvent(getApplicationContext(), ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.code);
                                        EventLogBroadcaster.sendLogEvent(getApplicationContext(), ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.code);
                                    }
                                }
                                buttonHolderTop.addView(chatButtonHolder);

                            }

                        }, 500L);

                    }
            }
        }
    }

    /**
     * Loads the contract into the WebView, hides the loading progress views, and shows the
     * contract text and buffer views unless the contract view is disabled.
     */
    public final void loadContractPage(WebView webView, Activities_VideoLiveStreamActivity_Super activity) {
        // finally load the page
        webView.loadUrl(SdkSettings.contractUrl);
        webView.setWebViewClient(new WebViewUrlOverrideClient(this));
        if (!SdkSettings.contractViewDisabled) {
            signatureOverlay.setShowContractTextViewVisible(true);
            signatureOverlay.setBufferViewVisible(true);
        }
        activity.signatureOverlay.setBackgroundViewVisibility(false);
        activity.signatureOverlay.setProgressBarLoadingContractVisible(false);
        activity.signatureOverlay.setProgressBarHeadlineVisible(false);
        activity.signatureOverlay.setProgressBarDescriptionVisible(false);
    }

    /**
     * Binds the forgot-password dialog. "Continue" ends this screen with result code 3 and returns
     * to the check screen or the entry activity. "Abort" only closes the dialog.
     */
    public void setupForgotPasswordDialog(Dialog dialog, Context context){
        agentDescriptionText = (TextView) dialog.findViewById(R.id.headlineForgotPassword);
        forgotInstruction = (TextView) dialog.findViewById(R.id.instructionForgotPassword);
        cancelButton2 = (Button) dialog.findViewById(R.id.confirmForgotPassword);
        forgotAbortButton = (Button) dialog.findViewById(R.id.abortForgotPassword);

        // The branding flag selects the drawable set. The same choice appears in the update and
        // register dialogs.
        if (IDnowSDK.getNewBrand()){
            cancelButton2.setBackgroundResource(R.drawable.rounded_background_orange);
            forgotAbortButton.setBackgroundResource(R.drawable.rounded_background_grey);
        } else {
            cancelButton2.setBackgroundResource(R.drawable.rounded_button_orange);
            forgotAbortButton.setBackgroundResource(R.drawable.rounded_cornor_gray);
        }

        agentDescriptionText.setText(LocalizedStrings.localize(this, "js.signing.accountForgot.headline", null));
        forgotInstruction.setText(LocalizedStrings.localize(this, "js.signing.accountForgot.instruction", null));
        cancelButton2.setText(LocalizedStrings.localize(this, "js.signing.accountForgot.btn.continueWithIdentification", null));
        forgotAbortButton.setText(LocalizedStrings.localize(this, "js.signing.abort", null));

        cancelButton2.setOnClickListener(view -> {

            dialog.dismiss();

            SdkSettings.continueWithIdentification = true;

            Intent goHomeIntent;
            if (IDnowSDK.isShowVideoOverviewCheck(context)) {
                goHomeIntent = new Intent(context, IDnowSDK.getCheckScreenActivity());
            } else {
                goHomeIntent = new Intent(context, Activities_EntryActivity.class);
            }
            goHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Result code 3 is reported to the SDK, delivered with this intent and set as the
            // activity result before the activity finishes.
            IDnowSDK.updateResultCode(3);
            IDnowSDK.getInstance().deliverResult(3, getIntent());
            setResult(3, getIntent());

            clearIdentificationState();

            finishAndRemoveTask();

            // The entry screen is restarted unless suppressEntryRestart is set. An overridden
            // entry activity forces the restart either way.
            if ((!SdkSettings.suppressEntryRestart) || (IDnowSDK.getOverrideEntryActivity())) {
                context.startActivity(goHomeIntent);
            }

            // The suppression applies to one pass only and is cleared after each use.
            SdkSettings.suppressEntryRestart = false;

        });

        forgotAbortButton.setOnClickListener(view -> {

            dialog.dismiss();
        });

    }

    /**
     * Binds the phone-only update dialog. Confirm validates the number, updates it through the
     * session manager and then opens the contract.
     */
    public void setupUpdateDialog(Dialog dialog, Context context, Dialog browserDialog, WebView webView){
        TextView headline = (TextView) dialog.findViewById(R.id.headlineUpdate);
        TextView instruction = (TextView) dialog.findViewById(R.id.instructionUpdate);
        EditText phoneNumber = (EditText) dialog.findViewById(R.id.phoneUpdate);
        Button confirm = (Button) dialog.findViewById(R.id.confirmUpdate);
        Button cancel = (Button) dialog.findViewById(R.id.abortUpdate);
        Button showContractTextView = (Button) dialog.findViewById(R.id.
                showContractTextViewUpdate);

        LocalizedButtonBinder.setLocalizedText(
                LocalizedStrings.contractCount,
                context,
                "js.signature.check.contract",
                showContractTextView
        );
        TextView registrationLink = (TextView) dialog.findViewById(R.id.continueIDnowAccount);

        if (IDnowSDK.getNewBrand()) {
            phoneNumber.setBackgroundResource(R.drawable.background_rounded_grey);
            confirm.setBackgroundResource(R.drawable.rounded_background_orange);
            cancel.setBackgroundResource(R.drawable.rounded_background_grey);

        } else {
            phoneNumber.setBackgroundResource(R.drawable.rounded_border_edittext);
            confirm.setBackgroundResource(R.drawable.rounded_button_orange);
            cancel.setBackgroundResource(R.drawable.rounded_cornor_gray);
        }

        headline.setText(LocalizedStrings.localize(this, "js.signing.accountForgot.headline",
                null
        ));

        instruction.setText(LocalizedStrings.localize(this,
                "js.signing.accountInformation.hint.noRegistration",
                null));

        confirm.setText(LocalizedStrings.localize(this, "js.signing.continue",
                null));
        cancel.setText(LocalizedStrings.localize(this, "js.signing.abort",
                null));

        // The number is masked only when masking is on and a stored number exists. Otherwise the
        // initial number is shown in plain text.
        if ((SdkSettings.maskStoredContactData) && (!SdkSettings.storedPhoneNumber.equals(""))) {
            setupInputField(phoneNumber, "PHONE");
        } else {
            phoneNumber.setText(SdkSettings.initialPhoneNumber);
        }

        phoneNumber.setHint(LocalizedStrings.localize(this, "js.signing.accountInformation.help.phone", null));
        registrationLink.setText(LocalizedStrings.localize(this, "js.signing.accountInformation.createAccount.link", null));

        if (SdkSettings.contractViewDisabled) {
            showContractTextView.setVisibility(View.GONE);
        }

        // Lets the user read the contract before confirming. Signing and
        // continue-with-identification are cleared, and the back button is tagged "UPDATE",
        // matching this dialog. The register dialog passes "REGISTER".
        showContractTextView.setOnClickListener(view -> {
            dialog.dismiss();

            SdkSettings.signingInProgress = false;
            SdkSettings.continueWithIdentification = false;

                    Activities_VideoLiveStreamActivity_Super videoLiveStreamActivity = (Activities_VideoLiveStreamActivity_Super) context;
                    videoLiveStreamActivity.signatureOverlay.setBackgroundViewColor(Color.TRANSPARENT);
                    videoLiveStreamActivity.setupBackButton("UPDATE");
                }
        );
        registrationLink.setOnClickListener(view -> {
            dialog.dismiss();
            DialogHelper.showWebFlowDialog(context, "REGISTER", dialog, webView);
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showDeclineConfirmDialog(context, dialog);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {

            // Same view changes as loadContractPage, but applied to the overlay of the activity
            // passed as context.
            public final void openContract(Context context, WebView webView) {
                SdkSettings.signingInProgress = true;
                Activities_VideoLiveStreamActivity_Super videoLiveStreamActivity = (Activities_VideoLiveStreamActivity_Super) context;
                videoLiveStreamActivity.signatureOverlay.setBackgroundViewVisibility(false);
                videoLiveStreamActivity.signatureOverlay.setProgressBarLoadingContractVisible(false);
                videoLiveStreamActivity.signatureOverlay.setProgressBarHeadlineVisible(false);
                videoLiveStreamActivity.signatureOverlay.setProgressBarDescriptionVisible(false);
                if (!SdkSettings.contractViewDisabled) {
                    videoLiveStreamActivity.signatureOverlay.setShowContractTextViewVisible(true);
                    videoLiveStreamActivity.signatureOverlay.setBufferViewVisible(true);
                }
                webView.loadUrl(SdkSettings.contractUrl);
                webView.setWebViewClient(new WebViewUrlOverrideClient(Activities_VideoLiveStreamActivity_Super.this));
            }

            @Override
            public void onClick(View view) {
                // check if text field is in *** state

                if (!TextFieldUtils.containsText(phoneNumber, "***")) {
                    SdkSettings.phoneNumber = phoneNumber.getText().toString();
                }

                String messageKey = null;
                String phoneNumberString = SdkSettings.phoneNumber;

                String substring = "";
                // This guard keeps substring(1) from being called on an empty string.
                if (phoneNumberString != null && !phoneNumberString.isEmpty()) {
                    substring = phoneNumberString.substring(1);
                }

                if (phoneNumberString.equals("")) {
                    messageKey = "js.signing.mobilenumber.presence";
                } else if (!phoneNumberString.startsWith("+") || !substring.matches("[0-9]+")) {
                    messageKey = "js.signing.mobilenumber.format";
                } else {
                    // The loading overlay is shown before the update request starts.
                    SdkSettings.signingInProgress = true;

                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewVisibility(true);
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarLoadingContractVisible(true);
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarHeadlineVisible(true);
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarDescriptionVisible(true);

                    // The callback posts openContract to the WebView's thread, so the contract
                    // loads on the UI thread after the update reports back.
                    TransferCallback transferCallbackPassThrough = () -> webView.post(() -> openContract(context, webView));
                    if (sessionManager == null) {
                        Context applicationContext = context.getApplicationContext();
                        sessionManager = new SessionManager(applicationContext);
                    }
                    sessionManager.updatePhoneNumber(context, phoneNumberString, dialog, transferCallbackPassThrough);

                    // When the update-failed flag is set, signing is cleared and every overlay
                    // part shown above is hidden again.
                    if (SdkSettings.phoneUpdateFailed) {
                        SdkSettings.signingInProgress = false;
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewVisibility(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setShowContractTextViewVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBufferViewVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarLoadingContractVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarHeadlineVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarDescriptionVisible(false);
                    }

                    // The input error dialog below is shown only when validation failed.
                    return;
                }

                DialogHelper.showInputErrorDialog(context, messageKey);
            }});
    }

    /**
     * Binds the registration dialog for email and phone. Each setup first resets both values to
     * their initial ones, so edits from an earlier attempt are dropped.
     */
    public void setupRegisterDialog(Dialog dialog, Context context, WebView webView){
        SdkSettings.email = SdkSettings.initialEmail;
        SdkSettings.phoneNumber = SdkSettings.initialPhoneNumber;

        registerHead = (TextView) dialog.findViewById(R.id.headlineReg);
        labelText = (TextView) dialog.findViewById(R.id.instructionReg);
        heading = (TextView) dialog.findViewById(R.id.noRegistrationReg);
        // INVISIBLE rather than GONE, so the hidden link still takes up its layout space.
        heading.setVisibility(SdkSettings.hideNoRegistrationLink ? View.INVISIBLE : View.VISIBLE);
        registerHint = (TextView) dialog.findViewById(R.id.hintReg);
        emailField2 = (EditText) dialog.findViewById(R.id.emailReg);
        _editTextInput4 = (EditText) dialog.findViewById(R.id.mobilePhoneReg);
        registerConfirmButton = (Button) dialog.findViewById(R.id.confirmReg);
        abortButton = (Button) dialog.findViewById(R.id.abortReg);
        registerContractButton = (Button) dialog.findViewById(R.id.
                showContractTextViewRegister);
        // The contract count is passed as the argument of the localized button text.
        registerContractButton.setText(LocalizedStrings.localize(context,
                "js.signature.check.contract",
                LocalizedStrings.contractCount));

        if (IDnowSDK.getNewBrand()) {
            emailField2.setBackgroundResource(R.drawable.background_rounded_grey);
            _editTextInput4.setBackgroundResource(R.drawable.background_rounded_grey);
            registerConfirmButton.setBackgroundResource(R.drawable.rounded_background_orange);
            abortButton.setBackgroundResource(R.drawable.rounded_background_grey);
        } else {
            emailField2.setBackgroundResource(R.drawable.rounded_border_edittext);
            _editTextInput4.setBackgroundResource(R.drawable.rounded_border_edittext);
            registerConfirmButton.setBackgroundResource(R.drawable.rounded_button_orange);
            abortButton.setBackgroundResource(R.drawable.rounded_cornor_gray);
        }

        registerHead.setText(LocalizedStrings.localize(this, "js.signing.accountInformation.headline",
                null
        ));

        labelText.setText(LocalizedStrings.localize(this, "js.signing.accountInformation.instruction",
                null
        ));

        registerHint.setText(LocalizedStrings.localize(this, "js.signing.accountInformation.hint",
                null
        ));

        heading.setText(LocalizedStrings.localize(this,
                "js.signing.accountInformation.noRegistration.link",
                null));

        registerConfirmButton.setText(LocalizedStrings.localize(this, "js.signing.continue",
                null));
        abortButton.setText(LocalizedStrings.localize(this, "js.signing.abort",
        null));

        // The email is masked when masking is on and any stored email exists, even an empty one.
        // The phone below needs a non-empty stored number.
        if ((SdkSettings.maskStoredContactData) && (SdkSettings.storedEmail != null)) {
            setupInputField(emailField2, "EMAIL");
        } else {
            emailField2.setText(SdkSettings.initialEmail);
        }
        if ((SdkSettings.maskStoredContactData) && (!SdkSettings.storedPhoneNumber.equals(""))) {
            setupInputField(_editTextInput4, "PHONE");
        } else {
            _editTextInput4.setText(SdkSettings.initialPhoneNumber);
        }

        emailField2.setHint(LocalizedStrings.localize(this, "js.signing.accountInformation.help.email", null));
        _editTextInput4.setHint(LocalizedStrings.localize(this, "js.signing.accountInformation.help.phone", null));

        if (SdkSettings.contractViewDisabled) {
            registerContractButton.setVisibility(View.GONE);
        }

        registerContractButton.setOnClickListener(view -> {
            dialog.dismiss();
            SdkSettings.signingInProgress = false;
            SdkSettings.continueWithIdentification = false;
            Activities_VideoLiveStreamActivity_Super videoLiveStreamActivity = (Activities_VideoLiveStreamActivity_Super) context;
            videoLiveStreamActivity.signatureOverlay.setBackgroundViewColor(Color.TRANSPARENT);
            videoLiveStreamActivity.setupBackButton("REGISTER");
        });

        // The no-registration link records the choice, then cancels rather than dismisses, so any
        // cancel listener runs. It then opens the "UPDATE" web flow.
        heading.setOnClickListener(view -> {
            SdkSettings.noRegistrationSelected = true;
            dialog.cancel();
            DialogHelper.showWebFlowDialog(context, "UPDATE", dialog, webView);
        });
        registerConfirmButton.setOnClickListener(view -> submitContact(context, webView, dialog, view));

        abortButton.setOnClickListener(view -> {
            // The aborted dialog type is recorded before the decline confirmation is shown.
            SdkSettings.abortedDialogType = "REGISTER";
            DialogHelper.showDeclineConfirmDialog(context, dialog);

        });
    }

}
