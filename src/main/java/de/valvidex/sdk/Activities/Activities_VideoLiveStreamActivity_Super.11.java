package de.valvidex.sdk.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;

import app.data.provider.TransactionActivity;
import app.data.provider.ProgressCallback;
import app.data.provider.LocalizedButtonBinder;
import app.data.provider.LifecycleCallback;
import app.data.provider.KeyboardUtils;
import vendor.shared.core.internal.util.SessionManager;
import app.data.provider.TextLocalizer;
import app.data.provider.WaitScreenController;
import app.data.provider.TextFieldUtils;
import app.data.provider.CountryAdapter;
import app.data.provider.ResultListener;
import app.data.provider.LocalizedStrings;
import app.data.provider.DialogHelper;

/**
 * Base activity for the live stream screen. It binds all views in initViews and handles TAN
 * request and entry as well as contract signing.
 */
public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    public TextView titleText;
    public TextView subtitleText;
    public RelativeLayout chatButtonHolder;
    public ResultListener eSigningCallback;
    public TextView descriptionText;
    public TextView hintText;
    public ImageView chatIcon;
    public TextView counterTextView;
    public Button actionButton;
    public EditText emailField;
    public LottieAnimationView flashAnimation;
    public EditText inputField;
    public EditText confirmPasswordField;
    public Camera camera;
    public Button acceptButton;
    public LifecycleCallback actionHandler;
    public Button cancelButton;
    public RelativeLayout buttonHolderTop;
    public LinearLayout contentLayout;
    public RelativeLayout buttonHolderBottom;
    public LottieAnimationView feedbackLogo;
    public ImageView backCameraCheck;
    public LinearLayout extraLayout;
    public LinearLayout resultPanel;
    public View contentView;
    public TextView abortTitleView;
    public TextView abortDescView;
    public LottieAnimationView animationView;
    public TextView continueView;
    public LottieAnimationView buttonAnimation;
    public Button declineButton;
    public LottieAnimationView descAnimation;
    public RadioGroup optionGroup;
    public LottieAnimationView loadingAnimation2;
    public Context appContext;
    public TextView titleText2;
    public BottomSheetDialog bottomSheet;
    public TextView hintText2;
    public byte[] imageBytes;
    public boolean dialogShown;
    public String sessionToken;
    public TextView amountText;
    public ServiceConnection serviceConnection;
    public TextView elapsedText;
    public WebView backWebView;
    public TextView bodyLabel;
    public RelativeLayout waitingRoomLayout;
    public ProgressBar progressBar;
    public RelativeLayout contractLayout;
    public ProgressBar progressBar2;
    public RelativeLayout audioOnlyView;
    public TextView codeText;
    public RelativeLayout buttonContainer;
    public FrameLayout dimLayout;
    public EditText inputField2;
    public View overlayView2;
    public RelativeLayout enforcedLayout;
    public Button abortButton;
    public TextView percentLabel;
    public View overlayView3;
    public TextView chatBadgeText;
    public TextView footnoteText;
    public CompleteIdentificationView completeIdentificationView;
    public View explanationOverlay;
    public LottieAnimationView animationView2;
    public ExplanationView explanationView;
    public View bannerView;
    public RelativeLayout overlayLayout;
    public TextView connectingWithAgentText;
    public ESignatureOverlayView signatureOverlay;
    public LinearLayout bottomBar;
    public TextView contentText;
    public TextView captionText2;
    public TextView extraText;
    public ImageView iconImage;
    public WaitScreenController actionItems;
    public TextView titleTextView;
    public SessionManager sessionManager;
    public boolean isPaused = false;
    public boolean finished = false;
    public boolean contractVisible = true;
    /**
     * A value of 0 means no earlier tap, so the first tap is measured against device uptime.
     */
    public long lastClickTime = 0L;
    public boolean isFinished = false;
    public int attemptCount = 0;
    /**
     * The Handler is bound to the looper of the thread that builds the activity.
     */
    public final Handler handler = new Handler();
    public boolean abortRequested = false;
    public boolean fileReady = false;
    public int retryCount;
    public boolean emailRequired;
    public int currentStep;
    public int maxSteps;
    public final String defaultEmail;
    public boolean flashEnabled;
    public AlertDialog errorDialog;
    public boolean isAutoStopping;
    public Runnable onCaptureDone;

    /**
     * Runs the image upload off the UI thread. imageBytes and sessionToken must be set before
     * execute() is called.
     */
    public class ExecuteTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            // this is running on UI thread
            IDnowSDK.isLoggingEnabled();
        }

        @Override
        public String doInBackground(String... strings) {
            // this is background thread
            sessionManager.uploadImage(imageBytes, sessionToken, () -> pendingResult = false);
            // The result string is fixed; onPostExecute does not use it to decide anything.
            return "executed";
        }

        @Override
        public void onPostExecute(String s) {
            // this is running on UI thread
            IDnowSDK.isLoggingEnabled();
        }
    }



    /**
     * setContentView must come first so that every findViewById below resolves against
     * view_live_stream. Later steps read fields assigned earlier in this method.
     */
    @SuppressLint("CutPasteId")
    public void initViews(){
        setContentView(R.layout.view_live_stream);

        completeIdentificationView = findViewById(R.id.completeIdentificationView);
        signatureOverlay = findViewById(R.id.eSignatureOverlayView);


        abortTitleView = findViewById(R.id.feedback_title);
        abortDescView = findViewById(R.id.feedback_desc);

        optionGroup = findViewById(R.id.userAbort_radio);
        continueView = findViewById(R.id.feedback_cancel);
        declineButton = findViewById(R.id.feedback_button);

        extraLayout = findViewById(R.id.rateAgent_view);
        resultPanel = findViewById(R.id.userAbort_view);


        // The feedback screen opens on the rating view, with the abort view hidden.
        extraLayout.setVisibility(View.VISIBLE);
        resultPanel.setVisibility(View.GONE);

        contentView = findViewById(R.id.user_abort_feedback_view);
        feedbackLogo = findViewById(R.id.logo_screen_feedback);
        captionText2 = findViewById(R.id.textViewInsertTanHint);
        extraText = findViewById(R.id.textViewInsertTanHintCode);

        titleText = findViewById(R.id.textViewRetrieveTanInfo);
        subtitleText = findViewById(R.id.textViewRetrieveTanInfoModal);

        progressBar = findViewById(R.id.loadingSpinner);
        // MULTIPLY tints the spinner's indeterminate drawable with the primary color.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primaryColor), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        progressBar2 = findViewById(R.id.progressBarLoading);
        enforcedLayout = findViewById(R.id.explanationContainer);

        iconImage = findViewById(R.id.video_signing_mask);

        buttonHolderBottom = findViewById(R.id.buttonHolderBottom);
        buttonHolderTop = findViewById(R.id.buttonHolderTop);
        chatButtonHolder = findViewById(R.id.chatButtonHolder);


        // showWaitingBottomSheet has to run before bottomSheet.show(). The sheet is not shown when
        // appContext is an Activities_AgentFeedbackActivity.
        if(!SdkSettings.waitingSheetShown && SdkSettings.customWaitingRoom){

                showWaitingBottomSheet();
                if (!(appContext instanceof Activities_AgentFeedbackActivity))
                    bottomSheet.show();

        }


        // SRC_ATOP recolors only the mask's non-transparent pixels.
        int color = appContext.getResources().getColor(R.color.primary);
        iconImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        explanationOverlay = findViewById(R.id.notifyViaPushLowerPanel);
        bannerView = findViewById(R.id.notifyViaPushOKButton);

        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupNotifyViaPushPanel();

            }
        });

        counterTextView = (TextView) findViewById(R.id.textEnterIdentCode);
        hintText = (TextView) findViewById(R.id.textRequestIdentCode);


        // Only one pair of TAN views stays in the hierarchy: the half-size pair, or the full-size
        // pair. The other pair is removed from its parent, and that parent must be a FrameLayout,
        // otherwise the cast fails.
        if(!SdkSettings.fullSizeTanViews){
            overlayView2 =  findViewById(R.id.view_insert_tan_half_size);
            overlayView3 =  findViewById(R.id.view_retrieve_tan_half_size);

            // These are height ratios for the half-size views: 0.5 for the retrieve view and 0.7
            // for the insert view.
            setHeightRatio(overlayView3, 0.5);
            setHeightRatio(overlayView2, 0.7);
            View oldView = findViewById(R.id.view_insert_tan);
            FrameLayout parent = (FrameLayout) oldView.getParent();
            parent.removeView(oldView);

            View oldView2 = findViewById(R.id.view_retrieve_tan);
            FrameLayout parent2 = (FrameLayout) oldView2.getParent();
            parent2.removeView(oldView2);
            if(SdkSettings.boldIdentCodeTitles){
                hintText.setTypeface(null, Typeface.BOLD);
                counterTextView.setTypeface(null, Typeface.BOLD);
            }
        }else{
            overlayView2 =  findViewById(R.id.view_insert_tan);
            overlayView3 =  findViewById(R.id.view_retrieve_tan);
            View oldView = findViewById(R.id.view_insert_tan_half_size);
            FrameLayout parent = (FrameLayout) oldView.getParent();
            parent.removeView(oldView);

            View oldView2 = findViewById(R.id.view_retrieve_tan_half_size);
            FrameLayout parent2 = (FrameLayout) oldView2.getParent();
            parent2.removeView(oldView2);
        }

        if (SdkSettings.customRetrieveTanAlpha) {
            // Drawable alpha runs from 0 (transparent) to 255 (opaque), so retrieveTanAlpha has to
            // be in that range.
            overlayView3.getBackground().setAlpha(SdkSettings.retrieveTanAlpha);
        }

        descriptionText = findViewById(R.id.textViewForgotTan);


        cancelButton = findViewById(R.id.buttonRetrieveTan);
        cancelButton.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.request.title", LocalizedStrings.IDENTCODE_REQUEST_BUTTON_TITLE));

        if (IDnowSDK.getNewBrand())
            cancelButton.setBackgroundResource(R.drawable.rounded_background_grey);

        DialogHelper.styleProceedButton(cancelButton);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so a second tap cannot start another request. The
                // only place in this listener that enables it again is the failed-validation
                // branch below.
                cancelButton.setEnabled(false);
                // A field that still contains "***" shows the masked value the user never edited.
                // In that case the original value is written back into the field, and any other
                // text becomes the new email or phone number.
                if (SdkSettings.maskPersonalData) {
                    if (confirmPasswordField != null) {
                        boolean containsText = TextFieldUtils.containsText(confirmPasswordField, "***");
                        if (!containsText) {
                            SdkSettings.email = confirmPasswordField.getText().toString();
                        } else {
                            confirmPasswordField.setText(SdkSettings.originalEmail);
                        }
                    }
                    if (inputField != null) {
                        boolean containsText = TextFieldUtils.containsText(inputField, "***");
                        if (containsText) {
                            inputField.setText(SdkSettings.originalPhoneNumber);
                        } else {
                            SdkSettings.phoneNumber = inputField.getText().toString();
                        }
                    }
                } else {
                    // Without masking, both fields must already be bound, since they are used here
                    // without a null check. The email is compared first, and the phone number is
                    // taken only when the email is unchanged.
                    if (!confirmPasswordField.getText().toString().equals(SdkSettings.email)) {
                        SdkSettings.email = confirmPasswordField.getText().toString();
                    } else if (!inputField.getText().toString().equals(SdkSettings.phoneNumber)) {
                        SdkSettings.phoneNumber = inputField.getText().toString();
                    }
                }

                // The email message is shown when email TAN is the only channel, or when the
                // channel is selectable and email was chosen. Every other case uses the SMS
                // message. In each template the placeholder "xxx" is replaced with the address or
                // number.
                if (SdkSettings.emailTanEnabled && !SdkSettings.emailOrPhoneSelectable) {

                    titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.receive.tan.email.message", LocalizedStrings.RECEIVE_TAN_EMAIL_MESSAGE).replace("xxx", SdkSettings.email));
                    subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.receive.tan.email.message", LocalizedStrings.RECEIVE_TAN_EMAIL_MESSAGE).replace("xxx", SdkSettings.email));
                    TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_AGAIN_EMAIL_MESSAGE, getApplicationContext(), "js.mobile.videoident.identcode.request.again.email.message", descriptionText);

                } else if (SdkSettings.emailOrPhoneSelectable && SdkSettings.emailTanEnabled && emailRequired) {

                    titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.receive.tan.email.message", LocalizedStrings.RECEIVE_TAN_EMAIL_MESSAGE).replace("xxx", SdkSettings.email));
                    subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.receive.tan.email.message", LocalizedStrings.RECEIVE_TAN_EMAIL_MESSAGE).replace("xxx", SdkSettings.email));
                    TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_AGAIN_EMAIL_MESSAGE, getApplicationContext(), "js.mobile.videoident.identcode.request.again.email.message", descriptionText);
                } else {
                    titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).replace("xxx", SdkSettings.phoneNumber));
                    subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).replace("xxx", SdkSettings.phoneNumber));
                    TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_AGAIN_SMS_MESSAGE, getApplicationContext(), "js.mobile.videoident.identcode.request.again.sms.message", descriptionText);
                }

                if (SdkSettings.emailTanEnabled) {

                    // The tag on backCameraCheck must already hold a Boolean, because the cast
                    // unboxes it. This code only ever sets emailRequired to true and never resets
                    // it to false.
                    if ((boolean) backCameraCheck.getTag() == true) {
                        emailRequired = true;
                    }
                }


                // Only the field for the chosen channel is checked: the phone field when
                // emailRequired is false, the email field when it is true. The request goes ahead
                // only when DialogHelper.validateNotEmpty returns false for that field. Otherwise
                // the button is enabled again so the user can correct the input.
                if ((emailRequired ||!DialogHelper.validateNotEmpty(inputField,true, LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.invalid.phone.number",LocalizedStrings.INVALID_PHONE_NUMBER))) && (!emailRequired || !DialogHelper.validateNotEmpty(confirmPasswordField,true,LocalizedStrings.getString(getApplicationContext(), "js.errors.email.format", LocalizedStrings.EMAIL_FORMAT_ERROR)))) {


                    // ignore repeated taps within two seconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        IDnowSDK.isLoggingEnabled();
                    } else {
                        KeyboardUtils.hideKeyboard(Activities_VideoLiveStreamActivity_Super.this);
                        requestIdentCode();
                    }
                    // The timestamp is refreshed on every tap that passes validation, including
                    // ignored ones. Taps kept less than 2000 ms apart therefore keep extending the
                    // ignore window.
                    lastClickTime = SystemClock.elapsedRealtime();

                }else{
                    cancelButton.setEnabled(true);
            }
            }
        });

        acceptButton = findViewById(R.id.buttonAccept);
        if (IDnowSDK.getNewBrand())
            acceptButton.setBackgroundResource(R.drawable.rounded_background_grey);
        // Accept starts disabled; the text watchers below enable it once text is entered.
        acceptButton.setEnabled(false);
        DialogHelper.styleProceedButton(acceptButton);


        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.TAKE_AGENT_BUTTON_CONFIRM, appContext, "js.mobile.videoidentplus.take.agent.button.confirm", acceptButton);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                if (!DialogHelper.validateNotEmpty(emailField, true, LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.enter.code", LocalizedStrings.TAN_HINT_ENTER_CODE))) {

                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        IDnowSDK.isLoggingEnabled();
                    } else {

                        // The code is read from emailField when this runnable fires, 500 ms after
                        // the tap, not at tap time. The keyboard is also hidden only at that
                        // point.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.hideKeyboard(Activities_VideoLiveStreamActivity_Super.this);
                                sessionManager.submitTan(emailField.getText().toString(), eSigningCallback);

                            }
                        }, 500);




                    }

                    // This is the same 2000 ms debounce as the request button. It updates on every
                    // tap that has a non-empty code, whether or not that tap was ignored.
                    lastClickTime = SystemClock.elapsedRealtime();

                }
            }});

            }
        });


        emailField = findViewById(R.id.editTextInsertTan);
        emailField.setHint(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.enter.code", LocalizedStrings.TAN_HINT_ENTER_CODE));

        if (IDnowSDK.getNewBrand())
            emailField.setBackgroundResource(R.drawable.rounded_background_grey);

        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done action works like tapping accept, but only while acceptButton
                // is enabled, which needs a non-empty code. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboardFrom(Activities_VideoLiveStreamActivity_Super.this, v);
                    v.clearFocus();
                    if(acceptButton.isEnabled())
                    acceptButton.performClick();
                    return true;
                }
                return false;
            }
        });

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Accept is enabled exactly when the code field has at least one character.
                acceptButton.setEnabled(s.length() != 0);
                DialogHelper.styleProceedButton(acceptButton);
            }
        });
        // This is the same view id as hintText, so both fields refer to one TextView. The text set
        // here also replaces whatever was shown through hintText.
        percentLabel = (TextView) findViewById(R.id.textRequestIdentCode);
        TextLocalizer.setLocalizedText(LocalizedStrings.IDENTCODE_REQUEST_TITLE, getApplicationContext(), "js.mobile.videoident.identcode.request.title", percentLabel);
        footnoteText = (TextView) findViewById(R.id.mobile_number_textview);
        TextLocalizer.setLocalizedText(LocalizedStrings.PHONE_NUMBER_TITLE, getApplicationContext(), "js.mobile.videoident.identcode.phone.number.title", footnoteText);


        inputField = findViewById(R.id.editTextInsertMobileNr);
        if (confirmPasswordField!= null){ confirmPasswordField.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.phone.number.placeholder", LocalizedStrings.PHONE_NUMBER_PLACEHOLDER)); }


        if (IDnowSDK.getNewBrand())
            inputField.setBackgroundResource(R.drawable.rounded_background_grey);
        // The number is masked only when it is non-empty, and an empty number is shown as it is.
        // SdkSettings.phoneNumber must not be null here.
        inputField.setText(SdkSettings.maskPersonalData && !SdkSettings.phoneNumber.equals("") ? KeyboardUtils.maskPhoneNumber(SdkSettings.phoneNumber) : SdkSettings.phoneNumber);

        // When the number is locked, the field cannot be edited and gets no text watcher.
        if (SdkSettings.phoneNumberLocked) {

            inputField.setEnabled(false);
        } else {
            inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Editing the phone number also toggles acceptButton, based on the phone
                    // field's length.
                    acceptButton.setEnabled(s.length() != 0);
                    DialogHelper.styleProceedButton(acceptButton);
                }
            });

        }

        TextView infoText = findViewById(R.id.retrieve_tan_content);
        TextView fieldDescription = (TextView) findViewById(R.id.verify_info_textview);

        infoText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.request.message", LocalizedStrings.IDENTCODE_REQUEST_MESSAGE));
        TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_EMAIL_TITLE, getApplicationContext(), "js.mobile.videoident.identcode.request.email.title", fieldDescription);

        confirmPasswordField = findViewById(R.id.editTextInsertEmail);
        if (IDnowSDK.getNewBrand())
            confirmPasswordField.setBackgroundResource(R.drawable.rounded_background_grey);

        if (SdkSettings.maskPersonalData) {
            confirmPasswordField.setText(KeyboardUtils.maskEmail(SdkSettings.email));
            setupInputField(confirmPasswordField, "EMAIL");

        } else
            confirmPasswordField.setText(SdkSettings.email);


        contentLayout = findViewById(R.id.poweredByView);
        flashAnimation = findViewById(R.id.icon_powered_by);
        flashAnimation.setAnimation("static_logo.json");


        if (IDnowSDK.getShowIDnowLogo()) {
            flashAnimation.setVisibility(View.VISIBLE);
        } else {
            flashAnimation.setVisibility(View.GONE);
        }
        // The layer name "SecondaryVariant" must match a layer in static_logo.json, or no layer is
        // tinted.
        if (SdkSettings.whiteLogo)
            DialogHelper.tintLottieLayer(Color.WHITE, flashAnimation, "SecondaryVariant");
        else
            DialogHelper.tintLottieLayer(R.color.logo_fill, flashAnimation, "SecondaryVariant");
        explanationView = findViewById(R.id.explanationView);

        bottomBar = findViewById(R.id.helperImageContainer);
        bottomBar.setVisibility(View.GONE);

        buttonContainer = findViewById(R.id.subscriberContainer);
        dimLayout = findViewById(R.id.subscriberLayout);
        connectingWithAgentText = findViewById(R.id.connecting_with_agent_text);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_INSTRUCTION, getApplicationContext(), "js.mobile.customised.waiting.screen.instruction", connectingWithAgentText);
        animationView2 = findViewById(R.id.spinnerWA);

        animationView2.setAnimation("loading.json");
        // The loading spinner loops until it is hidden or stopped.
        animationView2.setRepeatCount(LottieDrawable.INFINITE);
        animationView2.playAnimation();

        // The padding equals the combined inset types. Returning CONSUMED stops these insets from
        // reaching the view's children.
        ViewCompat.setOnApplyWindowInsetsListener(connectingWithAgentText, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.n.e() | WindowInsetsCompat.n.a());
            // apply the insets as padding
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // A custom waiting room shows the instruction text and spinner in place of the subscriber
        // container.
        if (SdkSettings.customWaitingRoom && !SdkSettings.hideWaitingText) {
            connectingWithAgentText.setVisibility(View.VISIBLE);
            animationView2.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.GONE);
        }
        if (SdkSettings.lightGrayBackground)
            buttonContainer.setBackgroundResource(R.color.light_gray);

        // An empty number is never masked; it goes into the template unchanged.
        if (SdkSettings.maskPersonalData && !SdkSettings.phoneNumber.equals("")) {
            titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).
                    replace("xxx", getStoredPreference()));
            subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).
                    replace("xxx", KeyboardUtils.maskPhoneNumber(SdkSettings.phoneNumber)));
        } else {
            titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).
                    replace("xxx", SdkSettings.phoneNumber));
            subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).
                    replace("xxx", SdkSettings.phoneNumber));
        }
        counterTextView.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.enter.code", LocalizedStrings.IDENTCODE_ENTER_CODE));

        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These two checks are not chained. When emailOrPhoneSelectable is false, this
                // block runs and then the phone-number branch of the next if/else runs as well.
                if (!SdkSettings.emailOrPhoneSelectable && SdkSettings.emailTanEnabled) {
                    if (SdkSettings.maskPersonalData && !SdkSettings.email.equals("")) {
                        // Putting "xxx" back in place of the shown address turns the text into the
                        // template again. The subtitle is built from titleText's text, not from
                        // its own.
                        titleText.setText(titleText.getText().toString().replace(getStringSetting(), "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(KeyboardUtils.maskEmail(SdkSettings.email), "xxx"));
                    } else {
                        titleText.setText(titleText.getText().toString().replace(SdkSettings.email, "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(SdkSettings.email, "xxx"));

                    }
                }
                if (SdkSettings.emailOrPhoneSelectable && SdkSettings.emailTanEnabled && emailRequired) {
                    if (SdkSettings.maskPersonalData && !SdkSettings.email.equals("")) {
                        titleText.setText(titleText.getText().toString().replace(getStringSetting(), "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(KeyboardUtils.maskEmail(SdkSettings.email), "xxx"));
                    } else {
                        titleText.setText(titleText.getText().toString().replace(SdkSettings.email, "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(SdkSettings.email, "xxx"));
                    }

                } else {
                    if (SdkSettings.maskPersonalData && !getStoredPreference().equals("")) {
                        titleText.setText(titleText.getText().toString().replace(getStoredPreference(), "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(KeyboardUtils.maskPhoneNumber(SdkSettings.phoneNumber), "xxx"));
                    } else {
                        titleText.setText(titleText.getText().toString().replace(SdkSettings.phoneNumber, "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(SdkSettings.phoneNumber, "xxx"));
                    }
                }

                // The retrieve-code view is shown again and the insert-code view and its hints are
                // hidden, so the user can request a new code.
                overlayView3.setVisibility(View.VISIBLE);
                overlayView2.setVisibility(View.GONE);
                extraText.setVisibility(View.GONE);
                captionText2.setVisibility(View.GONE);

            }
        };

        // Half-size views use a button to ask for a new code, while full-size views use a tappable
        // text view. Both share backListener.
        if (!SdkSettings.fullSizeTanViews) {
            actionButton = findViewById(R.id.buttonForgotTan);

            if (IDnowSDK.getNewBrand()) {
                actionButton.setBackgroundResource(R.drawable.rounded_background_white);

            } else
                actionButton.setBackgroundResource(R.drawable.button_border);

            actionButton.setOnClickListener(backListener);

        } else {

            contentText = findViewById(R.id.textViewInsertTan);
            TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_CODE_AGAIN, appContext, "js.mobile.videoident.identcode.request.code.again", contentText);

            contentText.setOnClickListener(backListener);

        }

        waitingRoomLayout = findViewById(R.id.publisherView);
        contractLayout = findViewById(R.id.subscriberView);
        audioOnlyView = findViewById(R.id.audioOnlyView);


        // Returning true swallows every touch on the overlay's content, so the views underneath
        // receive none. The PDF view is also made non-interactive.
        signatureOverlay.setContentViewOnTouchListener((v,event)->true);
        signatureOverlay.getPdfWebView().setInteractionEnabled(false);
        signatureOverlay.getButtonNext().setOnClickListener(view -> advanceContractStep(null));
        signatureOverlay.setOnBackClickListener(view -> setupBackButton((String) null));
        initContractViews();
        createLegalTexts();
        signatureOverlay.setDeclineOnClickListener(view -> declineSigning());
        signatureOverlay.getSignContractView().setTextViewResignOnClickListener(view-> resignContract());

        handleWatermarkVisibility(contentLayout);
        setupEmailPhoneSelection();

        // With the wait screen enabled, the explanation container and the powered-by area are
        // hidden. The controller then draws its own content into mainlayoutFrame.
        if (SdkSettings.waitScreenEnabled) {
            enforcedLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);

            actionItems = new WaitScreenController(this);
            ViewGroup targetLayout = (ViewGroup) findViewById(R.id.mainlayoutFrame);
            actionItems.show(targetLayout);

        }

        ViewCompat.setOnApplyWindowInsetsListener(dimLayout, (v, insets) -> {
            Insets bars =
                    insets.getInsets(WindowInsetsCompat.n.e() | WindowInsetsCompat.n.a());
            // apply the insets as padding
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });


        // If this runs on the UI thread, runOnUiThread executes initLayout at once; otherwise it
        // is posted to the UI thread.
        runOnUiThread(() -> {
                    signatureOverlay.initLayout();
                }
        );


    }
}
