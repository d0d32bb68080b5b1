package de.valvidex.sdk.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.valvidex.android.eid.eIDSdk;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutOverlayView;
import java.io.File;

import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.DimensionReader;
import app.data.provider.EIdDataModel;
import internal.sdk.core.common.util.IdentTypes;
import app.data.provider.KeyboardUtils;
import app.data.provider.LocalizedButtonBinder;
import app.data.provider.LocalizedStrings;
import app.data.provider.ProgressCallback;
import app.data.provider.TextLocalizer;
import app.data.provider.TransactionActivity;
import app.data.provider.WaitScreenController;

/**
 * Abstract base for the video ident screen. It holds the views for the rerouting bottom sheet, the
 * panel for reusing saved images, and the photo capture frame, and initViews binds them all.
 * Subclasses supply showCaptureStep, showCapturedImage, hasCachedFiles, isFileExpired and
 * proceedWithCapturedImages.
 */
public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {
    public TextView headerText;
    public TextView progressTextView;
    public TextView subheaderText;
    public CountryAdapter countryAdapter;
    public TextView countdownText;
    public SharedPreferences sharedPreferences;
    public LinearLayout agentPanel;
    public LinearLayout progressLayout;
    public CameraCutoutOverlayView cameraCutoutOverlay;
    public LinearLayout cameraControlsLayout;
    public LottieAnimationView captureAnimation;
    public View overlayView;
    public LinearLayout backCameraLayout;
    public SurfaceView cameraSurface;
    public LinearLayout cameraOverlayLayout;
    public SurfaceHolder previewHolder;
    public LinearLayout captureLayout;
    public LinearLayout agentInfoLayout;
    public Button actionButton;
    public LinearLayout stepCircle1;
    public ConstraintLayout cameraContainer2;
    public LinearLayout stepCircle2;
    public LinearLayout mainLayout;
    public LinearLayout stepCircle3;
    public TextView infoText;
    public LinearLayout cameraFrame2;
    public TextView infoText2;
    public LinearLayout actionLayout;
    public LinearLayout bottomBarLayout;
    public LinearLayout buttonLayout;
    public LinearLayout crossButtonLayout;
    public LinearLayout statusLayout2;
    public ConstraintLayout agentLayout;
    public LottieAnimationView idleAnimation;
    public LinearLayout stepsLayout;
    public LottieAnimationView connectingAnimation;
    public LinearLayout agentLayout2;
    public LottieAnimationView tertiaryAnimation;
    public LinearLayout bodyLayout;
    public LottieAnimationView descAnimation;
    public LinearLayout footerLayout2;
    public LottieAnimationView buttonAnimation;
    public LottieAnimationView animationView;
    public Button continueButton;
    public LottieAnimationView loadingAnimation2;
    public LottieAnimationView errorAnimation;
    public TextView agentTitleText;
    public Context appContext;
    public TextView counterText;
    public TextView amountText;
    public BottomSheetDialog agentSheet;
    public TextView titleText2;
    public TextView agentDescText;
    public TextView descriptionText;
    public TextView connectingText;
    public TextView hintText;
    public ServiceConnection serviceConnection;
    public WaitScreenController waitScreenController;
    public TextView agentNoText;
    public TextView messageText;
    public TextView labelText;
    public TextView titleLabel;
    public EditText codeInput;
    public ImageButton menuButton;
    public TextView captionText;
    public TextView sublabelText;
    public TextView errorText;
    public Context activityContext;
    public TextView statusText2;
    public TextView timerText;
    public Button cancelAction;
    public LottieAnimationView dotsAnimation;
    public TextView elapsedText;
    public Button submitButton;
    public LottieAnimationView backImageAnimation;
    public Button helpButton;
    public EditText inputField;
    public LottieAnimationView faceImageAnimation;
    public View overlayView2;
    public Camera.PictureCallback pictureCallback;
    public LottieAnimationView frontStatusAnimation;
    public Camera.PictureCallback pictureCallback2;
    public LottieAnimationView backStatusAnimation;
    public View contentView;
    public LottieAnimationView faceStatusAnimation;
    public Button nextButton;
    public RelativeLayout overlayLayout;
    public LottieAnimationView idleAnimation2;
    public Bitmap capturedBitmap;
    public TextView frontStatusText;
    public TextView backStatusText;
    public ImageView previewImage;
    public TextView faceStatusText;
    public TextView captionText3;
    public ImageView imageView;
    public FrameLayout frameLayout;
    public TextView detailLabel;
    public TextView footerText2;
    public TextView statusText;
    public TextView footerText;
    public boolean abortRequested = false;
    public boolean cancelTriggered = false;
    public boolean isActive = true;
    public long startTime = 0L;
    public long elapsedTime = 0L;
    public boolean isFinished = false;
    public boolean agentRerouted;
    public String currentAction;
    /**
     * Cached captures picked up from storage for reuse, each null when absent or expired.
     * documentName, backImagePath and documentType hold the matching file names for front, back
     * and face.
     */
    public File frontImageFile;
    public File backImageFile;
    public File faceImageFile;
    public String documentName;
    public String backImagePath;
    public String documentType;


    /**
     * Must run after the activity's content view is set, because most lookups use the activity's
     * findViewById. Only the rerouting views come from their own inflated layout.
     */
    @SuppressLint({"ResourceAsColor", "WrongViewCast", "ResourceType"})
    public void initViews() {
        activityContext = this;

        View mView = getLayoutInflater().inflate(R.layout.view_rerouting, null);
        agentSheet = new BottomSheetDialog(activityContext, R.style.bottomSheetDialog);
        agentSheet.setContentView(mView);

        menuButton = mView.findViewById(R.id.cancelRerouting);
        sublabelText = mView.findViewById(R.id.titleRerouting);
        statusText2 = mView.findViewById(R.id.descRerouting);
        elapsedText = mView.findViewById(R.id.continueRerouting);
        helpButton = mView.findViewById(R.id.tryRerouting);

        TextLocalizer.setText(LocalizedStrings.REROUTING_TITLE, getApplicationContext(), "js.mobile.videoident.rerouting.title", sublabelText);
        TextLocalizer.setText(LocalizedStrings.REROUTING_DESC, getApplicationContext(), "js.mobile.videoident.rerouting.desc", statusText2);
        TextLocalizer.setText(LocalizedStrings.REROUTING_CONTINUE, getApplicationContext(), "js.mobile.videoident.rerouting.continue", elapsedText);

        LocalizedButtonBinder.setText(LocalizedStrings.REROUTING_EID, getApplicationContext(), "js.mobile.videoident.rerouting.eid", helpButton);

        helpButton.setOnClickListener(view -> {

            // The network check runs before the sheet is dismissed. When it fails, the sheet stays
            // open and the user can retry.
            if(!KeyboardUtils.isNetworkAvailable(activityContext)){
                DialogHelper.showNetworkFailureDialog(activityContext, false);
                return;
            }
            agentSheet.dismiss();

            EIdDataModel modelEID = new EIdDataModel();
            // The endpoint is looked up from the same transaction token that is passed on below,
            // so host and token always belong to the same transaction.
            modelEID.endPoint = SdkSettings.apiConfig.getApiHost(IDnowSDK.getTransactionToken());
            modelEID.id = IDnowSDK.getCompanyId();
            modelEID.transactionToken = IDnowSDK.getTransactionToken();

            // NoClassDefFoundError is an Error, not an Exception, so it has to be named to be
            // caught. It is thrown when the eIDSdk classes are not present at runtime. The flow
            // then shows an error and finishes instead of crashing.
            try {

                eIDSdk.setDarkModeEnabled(SdkSettings.darkModeEnabled);
                eIDSdk identusWrapper = eIDSdk.getInstance();
                // Inside the lambda, this still refers to the enclosing activity, so the eID SDK
                // is initialised with the activity and not with the click handler.
                identusWrapper.initialize(this);

                eIDSdk.setIDnowSDKEndpoint(modelEID.endPoint);
                eIDSdk.setCompanyId(modelEID.id);
                eIDSdk.setTransactionToken(modelEID.transactionToken);
                eIDSdk.setAppkey(SdkSettings.appKey);
                eIDSdk.setAppURL(SdkSettings.appUrl);
                eIDSdk.setEnableEIDQES(SdkSettings.enableEidQes);
                eIDSdk.setPhoneNumber(SdkSettings.phoneNumber);
                eIDSdk.setModels_clientInfoLanguage(KeyboardUtils.getClientLanguage());
                eIDSdk.setShowTermsConditionsEID(IDnowSDK.isShowTermsConditionsEID(), appContext);
                eIDSdk.setShowPoweredBy(SdkSettings.showPoweredBy);
                eIDSdk.setShowIDnowLogo(SdkSettings.showIdnowLogo);
                eIDSdk.setAuthadaStagingUrl(SdkSettings.authadaStagingUrl);
                eIDSdk.setAuthadaProductionUrl(SdkSettings.authadaProductionUrl);
                eIDSdk.setShowDialogsWithIcon(IDnowSDK.showDialogsWithIcon());

                // These flags are only ever switched on here. A false setting skips the call and
                // leaves the eID SDK's own value as it was.
                if (SdkSettings.enableIdCaptureEid)
                    eIDSdk.setEnableIDCaptureEID(true);

                if (SdkSettings.changePinEid)
                    eIDSdk.setChangePinEID(true);

                eIDSdk.setStandaloneEID(SdkSettings.standaloneEid);

                if (IDnowSDK.getNewBrand())
                    eIDSdk.setNewBrand(true);

                eIDSdk.setMessagesfromBackend(SdkSettings.messagesFromBackend);

            } catch (NoClassDefFoundError error) {
                DialogHelper.showErrorAndFinish(activityContext, "You are trying to perform an identification using the Electronic ID option please contact our support under support@mail.example");

            }
        });

        // Continue and cancel on the rerouting sheet behave the same. Both close the sheet and
        // resume with the back side, outside the capture container.
        elapsedText.setOnClickListener(view -> {
            agentSheet.dismiss();
            showCaptureStep(IdentTypes.ImageType.idbackside, false);
        });

        menuButton.setOnClickListener(view -> {
            agentSheet.dismiss();
            showCaptureStep(IdentTypes.ImageType.idbackside, false);
        });

        cameraContainer2 = findViewById(R.id.video_ident_plus_layout);

        Guideline heroGuide = cameraContainer2.findViewById(R.id.percent_35_guideline);
        // The split point is read from a dimension resource so it can differ per screen
        // configuration without code changes.
        heroGuide.setGuidelinePercent(new DimensionReader(this).readFloatResource(R.dimen.conference_screen_steps_container_guide_percent));

        backCameraLayout = findViewById(R.id.video_select_document_layout);
        cameraOverlayLayout = findViewById(R.id.video_ident_plus_layout_waiting_list);
        agentPanel = findViewById(R.id.selectdocumentLayout);
        progressLayout = findViewById(R.id.document_not_supported_layout);
        cameraControlsLayout = findViewById(R.id.video_ident_steps_layout);
        agentLayout2 = findViewById(R.id.agent_card_normal);
        agentInfoLayout = findViewById(R.id.card_vip);

        amountText = findViewById(R.id.idcard_text_normal);
        TextLocalizer.setText(LocalizedStrings.TAKE_AGENT_TITLE, getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", amountText);

        agentTitleText = findViewById(R.id.idcard_text_normal_steps);
        TextLocalizer.setText(LocalizedStrings.TAKE_AGENT_TITLE, getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", agentTitleText);


        captureLayout = findViewById(R.id.video_ident_plus_layout_retry_flow);
        bodyLayout = findViewById(R.id.agent_steps);
        footerLayout2 = findViewById(R.id.agent_normal_steps);
        idleAnimation2 = findViewById(R.id.poweredByViewVIP);


        /* Take Picture Layout */

        overlayView = findViewById(R.id.takePictureLayout);
        connectingText = findViewById(R.id.textDescription);
        codeInput = findViewById(R.id.textSMSCode);
        errorAnimation = findViewById(R.id.retakeImage);

        idleAnimation2.setAnimation("static_powered_by_idnow.json");
        idleAnimation2.playAnimation();

        errorAnimation.setAnimation("static_camera_retake.json");
        errorAnimation.playAnimation();
        agentNoText = findViewById(R.id.retakeAction);
        dotsAnimation = findViewById(R.id.document_front);
        backImageAnimation = findViewById(R.id.document_back);
        faceImageAnimation = findViewById(R.id.document_selfie);

        continueButton = findViewById(R.id.vip_save_button);

        captionText3 = findViewById(R.id.retakePhoto_retry);
        captureAnimation = findViewById(R.id.logo_retry_flow);

        frontStatusAnimation = findViewById(R.id.check_1);
        frontStatusAnimation.setAnimation("static_loading_round.json");
        frontStatusAnimation.playAnimation();

        backStatusAnimation = findViewById(R.id.check_2);
        backStatusAnimation.setAnimation("static_loading_round.json");
        backStatusAnimation.playAnimation();

        faceStatusAnimation = findViewById(R.id.check_3);
        faceStatusAnimation.setAnimation("static_loading_round.json");
        faceStatusAnimation.playAnimation();

        frontStatusText = findViewById(R.id.vip_document_text_1);
        backStatusText = findViewById(R.id.vip_document_text_2);
        faceStatusText = findViewById(R.id.vip_document_text_3);

        detailLabel = findViewById(R.id.vip_document_front);
        footerText2 = findViewById(R.id.vip_document_back);
        footerText = findViewById(R.id.vip_document_selfie);

        dotsAnimation.setAnimation("animate_id_front_hand_zoom.json");
        dotsAnimation.playAnimation();
        backImageAnimation.setAnimation("animate_id_back_hand_zoom.json");
        backImageAnimation.playAnimation();
        faceImageAnimation.setAnimation("animate_selfie_blink.json");
        faceImageAnimation.playAnimation();

        progressTextView = findViewById(R.id.reuse_title);
        countdownText = findViewById(R.id.reuse_desc);

        TextLocalizer.setText(LocalizedStrings.TAKE_FRONT_TITLE, getApplicationContext(), "js.mobile.videoidentplus.take.front.title", detailLabel);
        TextLocalizer.setText(LocalizedStrings.TAKE_BACK_TITLE, getApplicationContext(), "js.mobile.videoidentplus.take.back.title", footerText2);
        TextLocalizer.setText(LocalizedStrings.TAKE_SELFIE_TITLE, getApplicationContext(), "js.mobile.videoidentplus.take.selfie.title", footerText);
        TextLocalizer.setText(LocalizedStrings.REUSE_NEW_PHOTO, getApplicationContext(), "js.mobile.videoidentplus.reuse.take.new.photo", captionText3);
        TextLocalizer.setText(LocalizedStrings.REUSE_TITLE, getApplicationContext(), "js.mobile.videoidentplus.reuse.title", progressTextView);
        TextLocalizer.setText(LocalizedStrings.REUSE_DESC, getApplicationContext(), "js.mobile.videoidentplus.reuse.desc", countdownText);

        LocalizedButtonBinder.setText(LocalizedStrings.REUSE_USE_SAVED, getApplicationContext(), "js.mobile.videoidentplus.reuse.use.saved.images", continueButton);

        TextLocalizer.setText(LocalizedStrings.REUSE_CHECKING, getApplicationContext(), "js.mobile.videoidentplus.reuse.checking", frontStatusText);
        TextLocalizer.setText(LocalizedStrings.REUSE_CHECKING, getApplicationContext(), "js.mobile.videoidentplus.reuse.checking", backStatusText);
        TextLocalizer.setText(LocalizedStrings.REUSE_CHECKING, getApplicationContext(), "js.mobile.videoidentplus.reuse.checking", faceStatusText);

        TextLocalizer.setText(LocalizedStrings.TAKE_RETAKE_ID, getApplicationContext(), "js.mobile.videoidentplus.take.image.retake.id", agentNoText);


        submitButton = findViewById(R.id.requestIdentCodeButton);
        // Both primary buttons take their background from the brand flag, so they always match
        // each other.
        submitButton.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_orange : R.drawable.rounded_background_orange_old);
        continueButton.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_orange : R.drawable.rounded_background_orange_old);

        captureAnimation.setAnimation("static_logo.json");
        // Tinting targets the Lottie layer named "SecondaryVariant". Dark mode uses plain white.
        if (SdkSettings.darkModeEnabled)
            DialogHelper.tintLottieLayer(Color.WHITE, captureAnimation, "SecondaryVariant");
        else
            DialogHelper.tintLottieLayer(R.color.logo_fill, captureAnimation, "SecondaryVariant");
        if (IDnowSDK.getShowIDnowLogo())
            captureAnimation.setVisibility(View.VISIBLE);
        else
            captureAnimation.setVisibility(View.GONE);

        buttonLayout = findViewById(R.id.status_layout);

        if (SdkSettings.useInternalStorage) {
            // Mode 0 is Context.MODE_PRIVATE. These values decide whether saved images can be
            // reused in this transaction.
            sharedPreferences = this.getApplicationContext().getSharedPreferences("notifications", 0);
            SdkSettings.receiveNotifications = sharedPreferences.getBoolean("receiveNotifications", false);
            SdkSettings.receiveToken = sharedPreferences.getString("receiveToken", "nothing");


            // Continue starts hidden. Nothing in this method shows it again.
            continueButton.setVisibility(View.GONE);

            // Saved images are offered only when files exist, notifications are enabled, and the
            // stored token equals the current transaction token. The stored default "nothing"
            // makes the match fail when no token was ever saved.
            if (hasCachedFiles()
                    && SdkSettings.receiveNotifications && IDnowSDK.getTransactionToken().equals(SdkSettings.receiveToken)
            ) {
                SdkSettings.reuseSavedImages = Boolean.TRUE;
                cameraContainer2.setVisibility(View.GONE);


                captureLayout.setVisibility(View.VISIBLE);

                String path;
                File imgFile;

                if (SdkSettings.useInternalStorage) {
                    path = getFilesDir().toString() + "/IDnow";
                    imgFile = new File(this.getFilesDir() + "/IDnow");
                } else {
                    path = getCacheDir().toString() + "/IDnow";
                    imgFile = new File(this.getCacheDir() + "/IDnow");
                }

                // listFiles returns null when the directory does not exist or cannot be read, so
                // the null check covers the case of never having saved anything.
                File[] files = imgFile.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {

                        // Files are sorted by whether the name contains the enum name, tested
                        // front, back, then face. A name matching more than one is treated as the
                        // first it matches. Since listFiles gives no order guarantee, a later
                        // valid file of the same kind replaces an earlier one.
                        if (files[i].getName().contains(IdentTypes.ImageType.idfrontside.toString())) {

                            // An expired file is deleted and its slot cleared, so an outdated
                            // capture can never be offered for reuse.
                            if (isFileExpired(files[i], files[i].lastModified())) {

                                deleteFile(files[i].getName());
                                frontImageFile = null;
                                documentName = "";

                            } else {
                                // Reused files are rebuilt from path plus name, and path points to
                                // the same directory that was listed.
                                frontImageFile = new File(path, files[i].getName());
                                documentName = files[i].getName();


                            }
                        } else if (files[i].getName().contains(IdentTypes.ImageType.idbackside.toString())) {

                            if (isFileExpired(files[i], files[i].lastModified())) {
                                deleteFile(files[i].getName());

                                backImageFile = null;
                                backImagePath = "";


                            } else {
                                backImageFile = new File(path, files[i].getName());
                                backImagePath = files[i].getName();

                            }
                        } else if (files[i].getName().contains(IdentTypes.ImageType.face.toString())) {

                            if (isFileExpired(files[i], files[i].lastModified())) {

                                deleteFile(files[i].getName());
                                faceImageFile = null;
                                documentType = "";


                            } else {
                                faceImageFile = new File(path, files[i].getName());
                                documentType = files[i].getName();

                            }
                        }

                        if (frontImageFile != null) {

                            showCapturedImage(frontImageFile, IdentTypes.ImageType.idfrontside);
                        } else {


                            // Marks the reuse check as failed in timed stages, each posted 2000 ms
                            // after the last on the current thread's looper. At about 2 s all
                            // three rows show the error state. At about 4 s the back row is set
                            // again. At about 6 s, only if documentType is null, the face row is
                            // set, continue is hidden and the retake link is recoloured.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    frontStatusAnimation.setAnimation("static_error.json");
                                    backStatusAnimation.setAnimation("static_error.json");
                                    faceStatusAnimation.setAnimation("static_error.json");
                                    frontStatusAnimation.playAnimation();
                                    backStatusAnimation.playAnimation();
                                    faceStatusAnimation.playAnimation();

                                    TextLocalizer.setText(LocalizedStrings.REUSE_MISSING, getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", frontStatusText);
                                    TextLocalizer.setText(LocalizedStrings.REUSE_MISSING, getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", backStatusText);
                                    TextLocalizer.setText(LocalizedStrings.REUSE_MISSING, getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", faceStatusText);


                                    backImagePath = null;
                                    faceImageFile = null;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            backStatusAnimation.setAnimation("static_error.json");
                                            backStatusAnimation.playAnimation();
                                            TextLocalizer.setText(LocalizedStrings.REUSE_MISSING, getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", backStatusText);
                                            if (documentType == null) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        faceStatusAnimation.setAnimation("static_error.json");
                                                        faceStatusAnimation.playAnimation();
                                                        TextLocalizer.setText(LocalizedStrings.REUSE_MISSING, getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", faceStatusText);

                                                        continueButton.setVisibility(View.GONE);

                                                        captionText3.setTextColor(getResources().getColor(R.color.primary));

                                                    }
                                                }, 2000);
                                            }
                                        }
                                    }, 2000);


                                }
                            }, 2000);

                        }
                    }


                } else {
                    cameraContainer2.setVisibility(View.VISIBLE);
                    captureLayout.setVisibility(View.GONE);
                }


                // If no capture survived the scan, there is nothing to reuse and continue stays
                // hidden.
                if (frontImageFile == null && backImageFile == null && faceImageFile == null) {
                    continueButton.setVisibility(View.GONE);
                }


                continueButton.setOnClickListener(view -> {
                    // Reuse needs all three images. If any one is missing, the user is sent to the
                    // retake dialog and nothing is submitted.
                    if (frontImageFile == null || backImageFile == null || faceImageFile == null) {

                        DialogHelper.showRetakeRequiredDialog(activityContext);
                        return;
                    }
                    proceedWithCapturedImages();
                });

                captionText3.setOnClickListener(view -> {
                    // Both reuse flags are cleared together before the shared reuse state is
                    // reset, so neither one still reports reuse once the user chooses to take new
                    // photos.
                    SdkSettings.reuseInProgress = SdkSettings.reuseSavedImages = Boolean.FALSE;
                    KeyboardUtils.resetReuseState(activityContext);
                    cameraContainer2.setVisibility(View.VISIBLE);
                    captureLayout.setVisibility(View.GONE);

                });
            } else {
                // A failed reuse check also clears the stored reuse state, so a later screen
                // cannot pick up leftovers from an earlier transaction.
                SdkSettings.reuseSavedImages = Boolean.FALSE;
                KeyboardUtils.resetReuseState(this);
            }

        }

        // This runs after the reuse block whatever its outcome, so the capture frame below is
        // always initialised.
        cameraContainer2.setVisibility(View.VISIBLE);


        if (IDnowSDK.getShowPoweredBy())
            idleAnimation2.setVisibility(View.VISIBLE);
        else
            idleAnimation2.setVisibility(View.GONE);

        if (cameraContainer2.getVisibility() == View.VISIBLE) {

            /* Video Ident Frame Initialization */
            agentLayout = findViewById(R.id.video_ident_plus);
            cameraCutoutOverlay = findViewById(R.id.cameraCutout);

            previewImage = findViewById(R.id.imageViewPhoto);

            overlayLayout = findViewById(R.id.takePhotoLayoutScreen);


            cameraSurface = findViewById(R.id.surfaceview_takePhoto);

            previewHolder = cameraSurface.getHolder();

            // The activity receives the surface lifecycle callbacks for the camera preview.
            // setType is deprecated and ignored on newer Android versions, which pick the buffer
            // type themselves.
            previewHolder.addCallback(this);
            previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            cameraSurface.setFocusable(true);
            cameraSurface.setFocusableInTouchMode(true);

            idleAnimation = findViewById(R.id.circleCheck1);
            connectingAnimation = findViewById(R.id.circleCheck2);
            tertiaryAnimation = findViewById(R.id.circleCheck3);
            descAnimation = findViewById(R.id.circleCheck1_steps);
            buttonAnimation = findViewById(R.id.circleCheck2_steps);
            animationView = findViewById(R.id.circleCheck3_steps);


            // All six step checkmarks share one asset. Their layer named "Success" is tinted the
            // same fixed green.
            idleAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.tintLottieLayer(Color.parseColor("#00B140"), idleAnimation, "Success");
            idleAnimation.playAnimation();
            connectingAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.tintLottieLayer(Color.parseColor("#00B140"), connectingAnimation, "Success");
            connectingAnimation.playAnimation();
            tertiaryAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.tintLottieLayer(Color.parseColor("#00B140"), tertiaryAnimation, "Success");
            tertiaryAnimation.playAnimation();
            descAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.tintLottieLayer(Color.parseColor("#00B140"), descAnimation, "Success");
            descAnimation.playAnimation();
            buttonAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.tintLottieLayer(Color.parseColor("#00B140"), buttonAnimation, "Success");
            buttonAnimation.playAnimation();
            animationView.setAnimation("static_checkbox_round.json");
            DialogHelper.tintLottieLayer(Color.parseColor("#00B140"), animationView, "Success");
            animationView.playAnimation();


            counterText = findViewById(R.id.num_text);

            titleText2 = findViewById(R.id.idcard_text);
            agentDescText = findViewById(R.id.mainTextDescription);
            messageText = findViewById(R.id.num_text_steps);
            titleLabel = findViewById(R.id.idcard_text_steps);
            TextLocalizer.setText(LocalizedStrings.TAKE_AGENT_TITLE, getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", titleLabel);


            // The first step number defaults to "1". Without the four-step flow, the fourth circle
            // and the third step's checkmark are hidden, and the number becomes "2" for a passport
            // or "3" for any other document kind.
            counterText.setText("1");
            stepCircle1 = findViewById(R.id.circle1);
            stepCircle2 = findViewById(R.id.circle2);
            stepCircle3 = findViewById(R.id.circle3);

            cameraFrame2 = findViewById(R.id.circle4);

            if (!SdkSettings.fourStepFlow) {
                cameraFrame2.setVisibility(View.GONE);
                if (SdkSettings.selectedDocumentKind == IdentTypes.DocumentKind.passport)
                    counterText.setText("2");
                else
                    counterText.setText("3");
                animationView.setVisibility(View.GONE);


            }

            actionLayout = findViewById(R.id.layoutAction_1);
            bottomBarLayout = findViewById(R.id.layoutAction_2);
            cancelAction = findViewById(R.id.continueButton);
            cancelAction.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoidentplus.take.image.continue", LocalizedStrings.CONTINUE_FALLBACK));
            // The continue button uses the branded background under the new brand. Otherwise it
            // uses the enabled-step style, while the retake layout below gets the disabled-step
            // style.
            cancelAction.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_orange : R.drawable.vip_button_steps_enable);

            loadingAnimation2 = findViewById(R.id.takePictureButton);
            crossButtonLayout = findViewById(R.id.retakeButton);


            loadingAnimation2.setAnimation("static_camera_button.json");

            DialogHelper.tintLottieLayer(Color.parseColor(getResources().getString(R.color.primaryColor)), loadingAnimation2, "Primary");


            // At 0.8 alpha the shutter button appears slightly muted.
            loadingAnimation2.setAlpha(0.8f);
            crossButtonLayout.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_white : R.drawable.vip_button_steps_disable);

            IdentTypes.ImageType sideToCapture;
            // Front side wins when both the ID card step and the front side are required.
            // Otherwise the agent step is used if enabled. If neither applies, the method returns
            // without opening any capture step.
            if (SdkSettings.idCardStepEnabled && SdkSettings.frontSideRequired) {
                sideToCapture = IdentTypes.ImageType.idfrontside;
                SdkSettings.currentSide = sideToCapture;

            } else if (SdkSettings.idCardStepEnabled && SdkSettings.agentStepEnabled) {
                sideToCapture = IdentTypes.ImageType.agent;
                SdkSettings.currentSide = sideToCapture;
                // In the feedback activity with returnToFeedback set, currentSide is still updated
                // to agent, but the capture step is not opened.
                if (activityContext instanceof Activities_AgentFeedbackActivity) {
                    if (SdkSettings.returnToFeedback) {
                        return;
                    }
                }
            } else {
                return;
            }

            showCaptureStep(sideToCapture, SdkSettings.captureContainer);


        } else {
            agentPanel.getVisibility();
        }
    }
}
