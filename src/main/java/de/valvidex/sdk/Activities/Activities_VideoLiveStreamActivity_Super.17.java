package de.valvidex.sdk.Activities;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.util.IDnowForegroundService;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

import internal.ident.core.common.util.ActivityLifecycleTracker;
import app.data.provider.ApiCallback;
import internal.ident.core.common.util.ApiProvider;
import app.data.provider.ApiResult;
import internal.ident.core.common.util.ApiService;
import internal.ident.core.common.util.ApiServiceFactory;
import app.data.provider.ChatAdapter;
import app.data.provider.ChatMessage;
import app.data.provider.ContractViewCallbacks;
import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import internal.ident.core.common.util.DocumentType;
import app.data.provider.EventLogBroadcaster;
import app.data.provider.ExceptionMessageFormatter;
import internal.ident.core.common.util.ErrorFormatter;
import internal.ident.core.common.util.IdentSessionManager;
import internal.ident.core.common.util.ImageUploader;
import app.data.provider.KeyboardUtils;
import app.data.provider.LocalizedButtonBinder;
import app.data.provider.LocalizedStrings;
import app.data.provider.LogLevel;
import internal.ident.core.common.util.MessageFormatter;
import app.data.provider.ProgressCallback;
import app.data.provider.SignatureView;
import app.data.provider.StringWrapper;
import app.data.provider.TextHolder;
import app.data.provider.TextLocalizer;
import app.data.provider.TransactionActivity;
import internal.ident.core.common.util.UploadCallback;

public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener, ProgressCallback {
    public RelativeLayout overlayLayout;
    public ContractViewCallbacks cameraManager;
    public ListView chatListView;
    public ChatAdapter chatAdapter;
    public ImageView closeIcon;
    public EditText chatEditText;
    public Button cancelButton;
    public LinearLayout contentLayout;
    public LinearLayout actionLayout;
    public ImageView backIcon;
    public LinearLayout crossButtonLayout;
    public LottieAnimationView loadingAnimation2;
    public Context appContext;
    public Button backButton;
    public TextView titleText;
    public Button nextButton;
    public TextView bodyLabel;
    public BottomSheetDialog bottomSheet;
    public TextView agentDescText;
    public byte[] imageBytes;
    public String sessionToken;
    public TextView counterText;
    public ServiceConnection serviceConnection;
    public SignatureView permissionHandler;
    public TextView agentNoText;
    public EditText codeInput;
    public Context activityContext;
    public Button cancelAction;
    public RelativeLayout buttonContainer;
    public Button submitButton;
    public NotificationManager notificationManager;
    public FrameLayout dimLayout;
    public EditText commentInput;
    public Camera.ShutterCallback shutterCallback;
    public View overlayView2;
    public RelativeLayout chatButtonHolder;
    public View overlayView3;
    public TextView extraText2;
    public View bannerView;
    public ExplanationView explanationView;
    public View overlayView1;
    public Button fillButton;
    public RelativeLayout idleFrameLayout;
    public LottieAnimationView loadingAnimation3;
    public ESignatureOverlayView signatureOverlay;
    public boolean chatVisible;
    public TextView contentText;
    public int pageIndex;
    public Button nextButton1;
    public TextView captionText2;
    public TextView extraText;
    public ImageView iconImage;
    public TextView titleText2;
    public boolean cameraActive;
    public EditText inputField2;
    public IdentSessionManager sessionManager;
    public boolean abortRequested = false;
    public boolean isPaused = false;
    public boolean contractSigned = false;
    public long elapsedMillis = 0L;
    public boolean isFinished = false;
    public int currentStep2;
    public int lastStep;
    public Boolean pendingResult;
    public final ArrayList<ChatMessage> chatMessages;
    public boolean emailRequired;
    public int retryCount;
    public int asyncRetryCount;
    public boolean errorBranch2;
    public File frontImageFile;
    public File backImageFile;
    public File faceImageFile;
    public String documentName;
    public AlertDialog errorDialog;
    public boolean holdActive;

    @Override
    public void onDestroy() {

        if (!IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

        }
        // When SdkSettings.skipDestroyCleanup is set, KeyboardUtils is not told that this activity
        // is gone; the shared state reset below still runs.
        if (!SdkSettings.skipDestroyCleanup) {
            KeyboardUtils.onActivityDestroyed(this);
        }
        clearIdentificationState();
        // -1 in both step fields marks that no identification step is current once this activity
        // is gone.
        SdkSettings.currentStep = -1;
        SdkSettings.currentSubStep = -1;
        SdkSettings.activityActive = false;
        this.isFinished = true;

        // Cancel the same notification id that onResume and onStop cancel. A failure is only
        // logged, so the rest of the teardown still runs.
        try {
            notificationManager.cancel(1010101013);
        } catch (Exception e) {

            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);

            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).setMode(0);

        // Any failure to stop the foreground service is ignored so that super.onDestroy() is
        // always reached.
        try {
            stopService(new Intent(this, IDnowForegroundService.class));
        } catch (Exception e) {
        }

        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // abortRequested is true only between onResume and onPause. The error callback in
        // requestIdentificationStep shows a dialog only while it is true, so errors that arrive in
        // the background show none.
        this.abortRequested = false;
        // In picture-in-picture the activity is paused but still visible, so the session stays
        // active.
        if (!this.isInPictureInPictureMode()) {
            sessionManager.setActive(false);
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();

        abortRequested = true;
        cameraActive = false;
        // Attach this activity to the session manager on every resume, then cancel the
        // notification, which is not needed while in the foreground.
        sessionManager.attachActivity(this);
        notificationManager.cancel(1010101013);

        updateConnectionExplanation();


    }

    @Override
    public void onStart() {
        ActivityLifecycleTracker.onActivityStarted(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        ActivityLifecycleTracker.onActivityStopped();
        if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

        }
        stopService(new Intent(this, IDnowForegroundService.class));

        // The notification is cancelled here only when the activity is finishing. A plain stop
        // leaves it in place.
        if (this.isFinishing()) {
            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
            notificationManager.cancel(1010101013);
        }
        this.abortRequested = false;
        // Unbind only while holdActive is set. The flag is cleared only after a successful unbind,
        // so a failed unbind is retried on the next stop.
        if (holdActive) {
            try {
                unbindService(serviceConnection);
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }
                holdActive = false;
            } catch (Exception e) {
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }
                EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);

                EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.value);
            }
        }

    }

    public void clearSignatureView() {
        // CLEAR mode wipes the pixels to transparent instead of painting over them. The signed
        // flags are reset with the canvas so that an empty pad is never reported as signed.
        permissionHandler.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        permissionHandler.invalidate();
        contractSigned = false;
        signatureOverlay.setSigned(false);
    }

    public void finishAndReturnResult() {
        Intent returnIntent = new Intent();
        // Result code 13 goes both to the SDK callback and to setResult before the task is
        // removed, so both receivers get the same code.
        IDnowSDK.getInstance().deliverResult(13, returnIntent);
        setResult(13, returnIntent);
        finishAndRemoveTask();
    }

    public void submitDocumentPhotos() {
        Boolean bool1 = Boolean.TRUE;
        // documentUploadPending is set just above, so the block below always runs when this method
        // is called.
        SdkSettings.documentUploadStarted = bool1;
        SdkSettings.documentUploadPending = bool1;

        this.errorDialog = createProcessingDialog(this.errorDialog);

        if (SdkSettings.documentUploadPending) {
            // 0: front, back and face images; 2: front only; 1: front with back or face
            if (this.frontImageFile != null && this.backImageFile != null && this.faceImageFile != null) {
                SdkSettings.capturedImagesMode = 0;
            } else if (this.frontImageFile != null && this.backImageFile == null && this.faceImageFile == null) {
                SdkSettings.capturedImagesMode = 2;
            } else if (this.frontImageFile != null && (this.backImageFile != null || this.faceImageFile != null)) {
                SdkSettings.capturedImagesMode = 1;
            }

            // Only the bytes read for documentName are uploaded, and they are sent as the front
            // side.
            byte[] data = KeyboardUtils.readFileBytes(activityContext, documentName, true, false);

            sessionManager.uploadDocument(this, this, data, DocumentType.Side.idfrontside, cameraManager);

        }


    }


    public void scrollChatToBottom() {
        // Posting defers the scroll until after the list has handled the data change. With an
        // empty adapter the selection is -1.
        chatListView.post(new Runnable() {
            @Override
            public void run() {
                chatListView.setSelection(chatAdapter.getCount() - 1);
                chatListView.invalidate();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface can be created after the activity is destroyed, so dialogs and the camera
        // are not touched then.
        if (isDestroyed()) return;
        dismissErrorDialog();

        // SdkSettings.cameraOpened keeps the camera from being opened twice when the surface is
        // created again.
        if (SdkSettings.videoIdentPlusMode && !SdkSettings.cameraOpened && isContractRequired()) {
            openCamera2();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        try {
            if (isContractRequired()) {
                releaseCamera();
            }
        } catch (Error e) {
            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
        }

    }


    public void requestIdentificationStep() {
        String apiHost = SdkSettings.environment.getApiHost(IDnowSDK.getTransactionToken());

        ApiService service = ApiServiceFactory.create(ApiProvider.getClient(), apiHost);

        ApiCallback callback = new ApiCallback<Object>() {
            @Override
            public void onError(ApiResult error) {
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }

                (Activities_VideoLiveStreamActivity_Super.this.cancelButton).setEnabled(Boolean.TRUE);

                String title = "";
                String suggestion = "";
                String msg = ErrorFormatter.getMessage(error);

                title = ErrorFormatter.getTitle(msg);


                EventLogBroadcaster.sendLogEvent(getApplicationContext(), MessageFormatter.concat("error : ", msg), LogLevel.ERROR.value);

                EventLogBroadcaster.sendLogEvent(getApplicationContext(), MessageFormatter.concat("error : ", msg), LogLevel.INFO.value);


                // With an empty message the suggestion stays empty.
                if (!msg.equals("")) {
                    suggestion = ErrorFormatter.getSuggestion(msg);
                }

                if (error != null && error.getError() != null && abortRequested) {
                    // Use the server error code when there is one, otherwise 0. emailRequired was
                    // set before the request was sent, so the last flag shows which channel was
                    // used.
                    DialogHelper.showErrorDialog(appContext, error.getError().getCode(), false, suggestion, title, !emailRequired);
                } else if (abortRequested) {
                    DialogHelper.showErrorDialog(appContext, 0, false, suggestion, title, !emailRequired);
                }
                (Activities_VideoLiveStreamActivity_Super.this.overlayView3).setVisibility(View.GONE);
                if (!SdkSettings.videoIdentPlusMode) {
                    (Activities_VideoLiveStreamActivity_Super.this.overlayView2).setVisibility(View.VISIBLE);
                }

                underlineContentText();

                (Activities_VideoLiveStreamActivity_Super.this.captionText2).setVisibility(View.GONE);
                (Activities_VideoLiveStreamActivity_Super.this.extraText).setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(Object result, Response response) {
                (Activities_VideoLiveStreamActivity_Super.this.cancelButton).setEnabled(Boolean.TRUE);

                result.toString();

                response.isSuccessful();
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }

                if (SdkSettings.notifyOnRequestSuccess) {
                    KeyboardUtils.notifyRequestSucceeded(this);
                }

                // In video ident plus mode, the first successful send moves to SMS code entry
                // until SdkSettings.smsCodeVerified is set.
                if (SdkSettings.videoIdentPlusMode && !SdkSettings.smsCodeVerified) {
                    if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                    }

                    Activities_VideoLiveStreamActivity_Super.this.showSmsCodeStep();
                } else {
                    if ((Activities_VideoLiveStreamActivity_Super.this.loadingAnimation2) != null) {
                        (Activities_VideoLiveStreamActivity_Super.this.loadingAnimation2).setVisibility(View.GONE);
                    }

                    (Activities_VideoLiveStreamActivity_Super.this.overlayView3).setVisibility(View.GONE);

                    (Activities_VideoLiveStreamActivity_Super.this.overlayView2).setVisibility(View.VISIBLE);

                    underlineContentText();

                    (Activities_VideoLiveStreamActivity_Super.this.captionText2).setVisibility(View.GONE);
                }
            }
        };

        // Only email enabled sends email. Only phone, or neither, sends to the phone. With both
        // enabled, video ident plus mode always sends to the phone; otherwise backIcon's tag
        // chooses phone if true and email if false.
        if (!SdkSettings.emailVerificationEnabled || SdkSettings.phoneVerificationEnabled) {
            if (SdkSettings.emailVerificationEnabled && SdkSettings.phoneVerificationEnabled) {
                // backIcon's tag must already hold a Boolean when both channels are enabled. A
                // null tag throws on unboxing, and any other type throws on the cast.
                boolean backFlag = ((Boolean) (Activities_VideoLiveStreamActivity_Super.this.backIcon).getTag()).booleanValue();


                if (SdkSettings.videoIdentPlusMode) {
                    if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                    }

                    StringWrapper body = new StringWrapper(SdkSettings.phoneNumber);
                    service.sendPhoneVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);


                } else if (backFlag) {
                    if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                    }
                    this.emailRequired = false;
                    StringWrapper body = new StringWrapper(SdkSettings.phoneNumber);
                    service.sendPhoneVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);

                } else {
                    if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                    }
                    this.emailRequired = true;

                    TextHolder body = new TextHolder(SdkSettings.emailAddress);

                    service.sendEmailVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);

                }
            } else {
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }

                StringWrapper body = new StringWrapper(SdkSettings.phoneNumber);


                service.sendPhoneVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);


            }
        } else {
            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
            this.emailRequired = true;

            TextHolder body = new TextHolder(SdkSettings.emailAddress);


            service.sendEmailVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);

        }
    }


    public final void uploadSignature() {
        // imageType is a static field, so it must be set before upload() reads it.
        ImageUploader.imageType = "signature";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The drawing cache is compressed as JPEG at quality 100, the highest setting.
        this.permissionHandler.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, bos);
        ImageUploader.upload((byte[]) bos.toByteArray(), (UploadCallback) this);

    }

    public final void sendChatMessage() {
        Date currentTime = Calendar.getInstance().getTime();
        Context context2 = getApplicationContext();
        // Messages typed here are stored with the author "USER" and the current device time.
        chatMessages.add(new ChatMessage(
                chatEditText.getText().toString(),
                currentTime,
                "USER",
                LocalizedStrings.get(context2, "js.mobile.chat.text.user", LocalizedStrings.chatTextUser)

        )
        );

        chatAdapter.notifyDataSetChanged();

        chatEditText.setText("");
        // After sending, the input is cleared and the icon is reset to the send drawable.
        closeIcon.setImageDrawable(getResources().getDrawable(de.valvidex.sdk.R.drawable.ic_chat_send));

        scrollChatToBottom();

    }

    public void onAfterLayout() {
    }

    public void confirmCancelIdentification() {
        DialogHelper.showCancelDialog(this.appContext, false);
    }

    /**
     * Switches the UI to the SMS code input screen.
     */
    public void showSmsCodeStep() {

        (this.overlayView2).setVisibility(View.GONE);
        (this.overlayView3).setVisibility(View.GONE);
        if (this.submitButton != null) {
            ((Button) this.submitButton).setVisibility(View.GONE);
        }

        this.actionLayout.setVisibility(View.VISIBLE);

        // The email wording is used only when email verification is on and phone verification is
        // off, which matches the email-only branch of requestIdentificationStep.
        if ((SdkSettings.emailVerificationEnabled) && (!SdkSettings.phoneVerificationEnabled)) {
            TextLocalizer.apply(LocalizedStrings.agentDescEmail, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.5.email", agentDescText);
        } else {
            TextLocalizer.apply(LocalizedStrings.agentDesc, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.5", agentDescText);
        }

        // 3 is InputType.TYPE_CLASS_PHONE, which brings up the numeric phone keypad for the code.
        this.codeInput.setInputType(3);

        this.codeInput.setText("");
        this.codeInput.setHint(de.valvidex.sdk.R.string.sms_code);


        TextLocalizer.apply(LocalizedStrings.agentButtonResend, getApplicationContext(), "js.mobile.videoidentplus.take.agent.button.resend", agentNoText);

        LocalizedButtonBinder.apply(LocalizedStrings.agentButtonConfirm, getApplicationContext(), "js.mobile.videoidentplus.take.agent.button.confirm", cancelAction);

        this.crossButtonLayout.setOnClickListener(v -> {
            showContactForm(Boolean.TRUE);
        });

        this.cancelAction.setOnClickListener(v -> {
            runOnUiThread(new TanCodeInputWatcher(this));
        });

    }

    public abstract void onIdentificationStarted();

    public final void underlineContentText() {
        if (SdkSettings.underlineLinks) {
            this.contentText.setPaintFlags(this.contentText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public void dismissErrorDialog() {
        if (this.errorDialog != null && this.errorDialog.isShowing()) {
            this.errorDialog.dismiss();
        }

    }

    public final void restoreOverlayPosition() {
        // In picture-in-picture the screen coordinates would not match the full layout, so nothing
        // is moved.
        if (this.isInPictureInPictureMode()) {

            return;
        }

        try {
            if (dimLayout != null) {
                // lastStep == 0 means no position has been captured yet. A layout that really sits
                // at x 0 is measured again on every call.
                if (lastStep == 0.0f) {
                    int location[] = new int[2];

                    this.dimLayout.getLocationOnScreen(location);

                    lastStep = location[0];
                    // The status bar height is taken off the screen y. With location (40, 300) and
                    // a 72 px status bar, the layout is placed at x 40, y 228.
                    pageIndex = (location[1] - KeyboardUtils.getStatusBarHeight(this));
                }
                if (this.dimLayout != null) {
                    dimLayout.setX(lastStep);

                    dimLayout.setY(pageIndex);
                }
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }
            }


        } catch (Exception e) {
            EventLogBroadcaster.sendLogEvent(this, "Resetting the position was not possible: ", LogLevel.ERROR.value);
            EventLogBroadcaster.sendLogEvent(this, "Resetting the position was not possible: ", LogLevel.INFO.value);

            e.getMessage();
            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
        }


    }

}
