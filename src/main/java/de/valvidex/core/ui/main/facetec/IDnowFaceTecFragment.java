/*
 * Shows a pre-capture instruction screen for a face liveness check and, for the two liveness
 * session states, starts the FaceTec SDK and registers its look. showMe packs a fragment type and
 * a SessionState into the fragment arguments. onCreateView inflates the layout and runs initView,
 * which places the selfie animation against the oval rectangle reported by IDnowFaceTecOverlay.
 * onViewCreated then reads the arguments, may initialize and customize the SDK, and fills the text
 * through updateData. Button taps and network changes are passed to the hosting activity through
 * IDnowActivityCallback, which is also where the fragment registers itself as the network
 * listener.
 */
package de.valvidex.core.ui.main.facetec;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.facetec.sdk.FaceTecAuditTrailImagesToReturn;
import com.facetec.sdk.FaceTecAuditTrailType;
import com.facetec.sdk.FaceTecCancelButtonCustomization;
import com.facetec.sdk.FaceTecCustomization;
import com.facetec.sdk.FaceTecSDK;
import com.facetec.sdk.FaceTecVocalGuidanceCustomization;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.facetec.FaceTecCredentials;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.store.FontStore;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.ui.views.IDnowFaceTecOverlay;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.Logger2;
import de.valvidex.core.util.RemoteConfig;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.ColorRes;
import de.valvidex.render.DrawableRes;
import de.valvidex.render.DrawableResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ResourceStringIds;
import de.valvidex.render.ViewIds;

/**
 * Fragment that listens both for its own button clicks and for network changes from the host. The
 * view fields hold references only between onCreateView and onDestroyView, and are null outside
 * that window.
 */
public class IDnowFaceTecFragment extends Fragment implements View.OnClickListener, NetworkStateListener {

    private ConstraintLayout rootLayout;
    private TextView facTecMessage;
    /**
     * Set in onAttach only when the host activity implements IDnowActivityCallback, and cleared in
     * onDestroy. Every use checks for null, so with another host the buttons only log and network
     * loss shows no alert.
     */
    private IDnowActivityCallback activityCallback;
    /**
     * Read from the "fragment_type" argument. It stays 0 when no arguments were supplied, because
     * that is the int default.
     */
    private int fragmentType;
    /**
     * Read from the "session_state" argument. It decides whether the SDK is set up, which text and
     * animation are shown, and it is handed back to the host when Continue is pressed.
     */
    private SessionState sessionState;
    private LottieAnimationView faceInstruction;
    private IDnowPrimaryButton continueButton;
    private IDnowFaceTecOverlay facTecOverlay;

    /**
     * Both liveness states get the same message, the same start-button label and the winking
     * selfie animation. Other states fall into the empty default and keep whatever the inflated
     * layout shows, and the animation stays hidden.
     */
    private void handleInstructionDataByState(SessionState sessionState) {
        switch (sessionState) {
            case FACETEC_LIVENESS:
            case SHOW_FACETEC_INSTRUCTION:
                facTecMessage.setText(StringResources.getString("idnow.platform.facetec.instruction.message"));
                continueButton.setText(StringResources.getString("idnow.platform.facetec.instruction.startButton"));
                AnimationHelper
                        .setAnimation(faceInstruction, "animation_selfie.json", DrawableRes.idnow_animation_selfie_wink);
                // The animation view is made visible only here, after the Lottie file has been
                // loaded into it.
                faceInstruction.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }
    /**
     * Uses the system display metrics, which give the whole physical screen in pixels and not the
     * size of this fragment's view. The overlay therefore computes the oval in full-screen
     * coordinates. initView handles a null result.
     */
    private RectF getFaceRect() {
        final float screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        final float screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        return facTecOverlay.getFaceRect(screenWidth, screenHeight);
    }
    /**
     * Runs from onCreateView, before onViewCreated reads the arguments. It only wires views and
     * layout, and leaves the text to updateData.
     */
    private void initView(View root) {
        facTecMessage = root.findViewById(ViewIds.instruction_message);
        continueButton = root.findViewById(ViewIds.button_continue);
        rootLayout = root.findViewById(ViewIds.ft_root_layout);
        LottieAnimationView closeButton = root.findViewById(ViewIds.idnow_close_button);
        // The close button is a Lottie animation. Its layer named "disabledState" is tinted white,
        // and it gets an accessible label because it shows no text.
        AnimationHelper.setAnimation(closeButton, "animation_close.json", DrawableRes.idnow_animation_close_button);
        AnimationHelper.setLayerColor(closeButton, "disabledState",
                IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        closeButton.setContentDescription(StringResources.getString("idnow.platform.label.close"));
        faceInstruction = root.findViewById(ViewIds.animation_instruction);
        facTecOverlay = root.findViewById(ViewIds.border_overlay);
        // Places the instruction animation inside the oval that the overlay draws. For example,
        // with an oval top of 300 px and height of 600 px at density 3, 20 dp is 60 px and 35 dp
        // is 105 px. The result is a top margin of 360 px and a height of 705 px.
        RectF faceRect = getFaceRect();
        if (faceRect != null) {
            // The cast truncates the float top, so an oval starting at 0.7 px gives 0 and the
            // branch below is skipped.
            int topMarg = (int) faceRect.top;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) faceInstruction.getLayoutParams();
            // When the top is 0 or negative, the layout's own margin and height are kept
            // unchanged.
            if (topMarg > 0) {
                layoutParams.topMargin = topMarg + IDnowCommonUtils.dpToPx(requireContext(), 20);
                layoutParams.height = (int) faceRect.height() + IDnowCommonUtils.dpToPx(requireContext(), 35);
                faceInstruction.setLayoutParams(layoutParams);
            }
        }
        // On screens whose ratio from getScreenRatio is below 1.8, the instruction block is pushed
        // further down. For example, a ratio of 1.78 takes this branch and a ratio of 2.0 does
        // not.
        if (IDnowCommonUtils.getScreenRatio(getActivity()) < 1.8) {
            ConstraintSet set = new ConstraintSet();
            // Cloning copies every existing constraint of rootLayout first, so applyTo changes
            // only the bias and keeps the rest of the layout as it was.
            set.clone(rootLayout);
            // A vertical bias of 0.9 places instruction_layout 90% of the way down its vertical
            // constraint span.
            set.setVerticalBias(ViewIds.instruction_layout, .9f);
            set.applyTo(rootLayout);
        }
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        closeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        IDnowCommonUtils.setFont(getContext(), facTecMessage, "medium");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, fragmentType stays 0 and sessionState stays null.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt("fragment_type");
            sessionState = (SessionState) getArguments().getSerializable("session_state");
        }
        // The SDK is initialized and customized only for FACETEC_LIVENESS and
        // SHOW_FACETEC_INSTRUCTION. A null state or any other state skips it.
        if (sessionState != null && (sessionState == SessionState.FACETEC_LIVENESS || (sessionState == SessionState.SHOW_FACETEC_INSTRUCTION))) {
            initializeFaceTecSdk();
        }
        updateData();
        // Registers this fragment for network events on the host. onDestroyView removes the
        // registration again by passing null.
        if (activityCallback != null) {
            activityCallback.setOnNetworkChangedCallback(this);
        }
        Logger2.log("Video_selfie_pre_Instruction screen shown");
        // Starts a timed event that onDestroy ends with the same name. Renaming one side without
        // the other leaves the event unmatched.
        Logger2.startTimedEvent("TS_Video Selfie instruction screen");
    }

    private void updateData() {
        // Fragment type 0 is the instruction screen
        if (fragmentType == 0) {
            // Only the instruction type gets its text and animation filled. For any other type the
            // views keep their inflated defaults.
            handleInstructionDataByState(sessionState);
        }
    }
    /**
     * First starts SDK initialization through initFacetec. It then sets the audit trail options
     * and registers three customizations: default, low-light and dynamic dimming. These setters
     * run right after the initialize call and do not wait for its callback. All three objects
     * share their structure and differ only in a few colors. A change to shared styling must
     * therefore be made in all three blocks.
     */
    private void initializeFaceTecSdk() {
        initFacetec();
        // Audit trail images are requested at full resolution, and at most six are returned.
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.FULL_RESOLUTION);
        FaceTecSDK.setMaxAuditTrailImages(FaceTecAuditTrailImagesToReturn.UP_TO_SIX);

        // Default customization, used whenever no low-light or dynamic dimming customization applies
        FragmentActivity thisAct = requireActivity();

        // Vocal guidance is turned off
        FaceTecVocalGuidanceCustomization vocalGuidanceCustomization = new FaceTecVocalGuidanceCustomization();
        vocalGuidanceCustomization.mode = FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE;

        //Next create the main Customization object, and put the previously customized elements into it.
        FaceTecCustomization currentCustomization = new FaceTecCustomization();
        currentCustomization.vocalGuidanceCustomization = vocalGuidanceCustomization;

        // The three typefaces are looked up once by style name and reused on the guidance, result
        // and feedback screens.
        Typeface regular = FontStore.getTypeface(thisAct, "regular");
        Typeface medium = FontStore.getTypeface(thisAct, "medium");
        Typeface bold = FontStore.getTypeface(thisAct, "bold");

        // bgColor fills the overlay, the guidance, result and frame backgrounds. fgColor, which is
        // white here, is used for text, the ready-screen text background and the oval strokes.
        int bgColor = ContextCompat.getColor(thisAct, ColorRes.idnow_facetec_background);
        int fgColor = ContextCompat.getColor(thisAct, ColorRes.idnow_white);

        currentCustomization.getOverlayCustomization().backgroundColor = bgColor;
        // The branding image is switched off and given no drawable id.
        currentCustomization.getOverlayCustomization().showBrandingImage = false;
        currentCustomization.getOverlayCustomization().brandingImage = 0;
        currentCustomization.getGuidanceCustomization().backgroundColors = bgColor;
        currentCustomization.getGuidanceCustomization().foregroundColor = fgColor;
        // The guidance buttons take the app's primary button colors. The highlighted state uses
        // the pressed color and the disabled state uses the disabled button color.
        currentCustomization.getGuidanceCustomization().buttonTextNormalColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT);
        currentCustomization.getGuidanceCustomization().buttonBackgroundNormalColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON);
        currentCustomization.getGuidanceCustomization().buttonTextHighlightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT);
        currentCustomization.getGuidanceCustomization().buttonBackgroundHighlightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_PRESSED);
        currentCustomization.getGuidanceCustomization().buttonTextDisabledColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT);
        currentCustomization.getGuidanceCustomization().buttonBackgroundDisabledColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_DISABLED);
        // A border color of 0 is fully transparent in Android's ARGB ints, and together with a
        // zero width no border is drawn.
        currentCustomization.getGuidanceCustomization().buttonBorderColor = 0;
        currentCustomization.getGuidanceCustomization().buttonBorderWidth = 0;
        // The corner radius comes from RemoteConfig, so these buttons follow the same setting as
        // the app's own buttons.
        currentCustomization.getGuidanceCustomization().buttonCornerRadius = RemoteConfig.getInstance().getButtonCornerRadius();
        // 0 is a transparent ARGB value, so the oval on the ready screen is left unfilled.
        currentCustomization.getGuidanceCustomization().readyScreenOvalFillColor = 0;
        currentCustomization.getGuidanceCustomization().readyScreenTextBackgroundColor = fgColor;
        currentCustomization.getGuidanceCustomization().readyScreenTextBackgroundCornerRadius = 5;
        currentCustomization.getGuidanceCustomization().retryScreenImageBorderColor = 0;
        currentCustomization.getGuidanceCustomization().retryScreenImageBorderWidth = 2;
        currentCustomization.getGuidanceCustomization().retryScreenImageCornerRadius = 10;
        currentCustomization.getGuidanceCustomization().retryScreenOvalStrokeColor = fgColor;
        currentCustomization.getGuidanceCustomization().retryScreenSlideshowInterval = 2000;
        // The retry screen shows its images as a slideshow at the configured interval, in shuffled
        // order.
        currentCustomization.getGuidanceCustomization().enableRetryScreenSlideshowShuffle = true;

        //Guidance Screen Fonts
        currentCustomization.getGuidanceCustomization().headerFont = regular;
        currentCustomization.getGuidanceCustomization().subtextFont = regular;
        currentCustomization.getGuidanceCustomization().buttonFont = bold;
        currentCustomization.getGuidanceCustomization().readyScreenHeaderFont = medium;
        currentCustomization.getGuidanceCustomization().readyScreenSubtextFont = regular;
        currentCustomization.getGuidanceCustomization().retryScreenHeaderFont = bold;
        currentCustomization.getGuidanceCustomization().retryScreenSubtextFont = regular;

        //Result Screen
        currentCustomization.getResultScreenCustomization().backgroundColors = bgColor;
        currentCustomization.getResultScreenCustomization().foregroundColor = fgColor;
        currentCustomization.getResultScreenCustomization().activityIndicatorColor = fgColor;
        currentCustomization.getResultScreenCustomization().customActivityIndicatorRotationInterval = 800;
        // The result animation draws on the success color in white. The low-light block swaps this
        // foreground for black.
        currentCustomization.getResultScreenCustomization().resultAnimationBackgroundColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.SUCCESS_COLOR);
        currentCustomization.getResultScreenCustomization().resultAnimationForegroundColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE);
        // The upload progress bar is shown, with a light gray track and a fill in the primary
        // color.
        currentCustomization.getResultScreenCustomization().showUploadProgressBar = true;
        currentCustomization.getResultScreenCustomization().uploadProgressTrackColor = ContextCompat.getColor(thisAct, ColorRes.idnow_light_gray);
        currentCustomization.getResultScreenCustomization().uploadProgressFillColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);;
        //Result Screen Fonts
        currentCustomization.getResultScreenCustomization().messageFont = regular;

        //Feedback Customization
        currentCustomization.getFeedbackCustomization().backgroundColors = ContextCompat.getColor(thisAct, ColorRes.idnow_facetec_semi_transparent);
        currentCustomization.getFeedbackCustomization().textColor = fgColor;
        currentCustomization.getFeedbackCustomization().cornerRadius = 5;
        currentCustomization.getFeedbackCustomization().elevation = 10;

        //Feedback Fonts
        currentCustomization.getFeedbackCustomization().textFont = regular;

        //Frame Customization
        currentCustomization.getFrameCustomization().backgroundColor = bgColor;
        // The frame has a transparent zero-width border, square corners and no elevation, so it
        // blends into bgColor.
        currentCustomization.getFrameCustomization().borderColor = 0;
        currentCustomization.getFrameCustomization().borderWidth = 0;
        currentCustomization.getFrameCustomization().cornerRadius = 0;
        currentCustomization.getFrameCustomization().elevation = 0;

        //Oval Customization
        currentCustomization.getOvalCustomization().strokeColor = fgColor;
        // Both progress colors are the same primary color, so the oval progress is drawn in a
        // single color.
        currentCustomization.getOvalCustomization().progressColor1 = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);
        currentCustomization.getOvalCustomization().progressColor2 = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);

        // Replaces the SDK's cancel icon with the app's close icon. Rect takes left, top, right
        // and bottom, so the button is a 16 by 16 box with its corner at (12, 12).
        currentCustomization.getCancelButtonCustomization().customImage = DrawableResources.idnow_ic_close;
        currentCustomization.getCancelButtonCustomization().setLocation(FaceTecCancelButtonCustomization.ButtonLocation.CUSTOM);
        currentCustomization.getCancelButtonCustomization().setCustomLocation(new Rect(12,12,28,28));

        // Registers the default look before the two variants. Each of the following blocks builds
        // its own FaceTecCustomization instead of reusing this object.
        FaceTecSDK.setCustomization(currentCustomization);

        //Low-light customization
        {
            // The braces give this block its own scope, so names such as regularTf can be reused
            // in the dynamic dimming block. The activity returned here is the same one as thisAct.
            FragmentActivity lowLightActivity = requireActivity();
            FaceTecVocalGuidanceCustomization lowLightVocalGuidance = new FaceTecVocalGuidanceCustomization();
            lowLightVocalGuidance.mode = FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE;

            FaceTecCustomization lowLightCustomization = new FaceTecCustomization();
            lowLightCustomization.vocalGuidanceCustomization = lowLightVocalGuidance;

            Typeface regularTf = FontStore.getTypeface(lowLightActivity, "regular");
            Typeface mediumTf = FontStore.getTypeface(lowLightActivity, "medium");
            Typeface boldTf = FontStore.getTypeface(lowLightActivity, "bold");

            int lowLightBgColor = ContextCompat.getColor(lowLightActivity, ColorRes.idnow_facetec_background);
            // This is the main difference in low-light mode. The guidance text, result indicator,
            // ready-screen text background and oval strokes use black instead of white.
            int lowLightFontColor = ContextCompat.getColor(lowLightActivity, ColorRes.idnow_black);

            lowLightCustomization.getOverlayCustomization().backgroundColor = lowLightBgColor;
            lowLightCustomization.getOverlayCustomization().showBrandingImage = false;
            lowLightCustomization.getOverlayCustomization().brandingImage = 0;
            lowLightCustomization.getGuidanceCustomization().backgroundColors = lowLightBgColor;
            lowLightCustomization.getGuidanceCustomization().foregroundColor = lowLightFontColor;
            lowLightCustomization.getGuidanceCustomization().buttonTextNormalColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT);
            lowLightCustomization.getGuidanceCustomization().buttonBackgroundNormalColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON);
            lowLightCustomization.getGuidanceCustomization().buttonTextHighlightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT);
            lowLightCustomization.getGuidanceCustomization().buttonBackgroundHighlightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_PRESSED);
            lowLightCustomization.getGuidanceCustomization().buttonTextDisabledColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT);
            lowLightCustomization.getGuidanceCustomization().buttonBackgroundDisabledColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_DISABLED);
            lowLightCustomization.getGuidanceCustomization().buttonBorderColor = 0;
            lowLightCustomization.getGuidanceCustomization().buttonBorderWidth = 0;
            lowLightCustomization.getGuidanceCustomization().buttonCornerRadius = RemoteConfig.getInstance().getButtonCornerRadius();
            lowLightCustomization.getGuidanceCustomization().readyScreenOvalFillColor = 0;
            // The ready-screen text background follows the black font color here, as it follows
            // white in the other two customizations.
            lowLightCustomization.getGuidanceCustomization().readyScreenTextBackgroundColor = lowLightFontColor;
            lowLightCustomization.getGuidanceCustomization().readyScreenTextBackgroundCornerRadius = 5;
            lowLightCustomization.getGuidanceCustomization().retryScreenImageBorderColor = 0;
            lowLightCustomization.getGuidanceCustomization().retryScreenImageBorderWidth = 2;
            lowLightCustomization.getGuidanceCustomization().retryScreenImageCornerRadius = 10;
            lowLightCustomization.getGuidanceCustomization().retryScreenOvalStrokeColor = lowLightFontColor;
            lowLightCustomization.getGuidanceCustomization().retryScreenSlideshowInterval = 2000;
            lowLightCustomization.getGuidanceCustomization().enableRetryScreenSlideshowShuffle = true;

            //Guidance Screen Fonts
            lowLightCustomization.getGuidanceCustomization().headerFont = regularTf;
            lowLightCustomization.getGuidanceCustomization().subtextFont = regularTf;
            lowLightCustomization.getGuidanceCustomization().buttonFont = boldTf;
            lowLightCustomization.getGuidanceCustomization().readyScreenHeaderFont = mediumTf;
            lowLightCustomization.getGuidanceCustomization().readyScreenSubtextFont = regularTf;
            lowLightCustomization.getGuidanceCustomization().retryScreenHeaderFont = boldTf;
            lowLightCustomization.getGuidanceCustomization().retryScreenSubtextFont = regularTf;

            //Result Screen
            lowLightCustomization.getResultScreenCustomization().backgroundColors = lowLightBgColor;
            lowLightCustomization.getResultScreenCustomization().foregroundColor = lowLightFontColor;
            lowLightCustomization.getResultScreenCustomization().activityIndicatorColor = lowLightFontColor;
            lowLightCustomization.getResultScreenCustomization().customActivityIndicatorRotationInterval = 800;
            lowLightCustomization.getResultScreenCustomization().resultAnimationBackgroundColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.SUCCESS_COLOR);
            // The result animation foreground is black to match the rest of this customization,
            // while its background stays the success color.
            lowLightCustomization.getResultScreenCustomization().resultAnimationForegroundColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.BLACK);
            lowLightCustomization.getResultScreenCustomization().showUploadProgressBar = true;
            lowLightCustomization.getResultScreenCustomization().uploadProgressTrackColor = ContextCompat.getColor(lowLightActivity, ColorRes.idnow_light_gray);
            lowLightCustomization.getResultScreenCustomization().uploadProgressFillColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);;
            //Result Screen Fonts
            lowLightCustomization.getResultScreenCustomization().messageFont = regularTf;

            //Feedback Customization
            lowLightCustomization.getFeedbackCustomization().backgroundColors = ContextCompat.getColor(lowLightActivity, ColorRes.idnow_semi_transparent);
            lowLightCustomization.getFeedbackCustomization().textColor = ContextCompat.getColor(lowLightActivity, ColorRes.idnow_white);
            lowLightCustomization.getFeedbackCustomization().cornerRadius = 5;
            lowLightCustomization.getFeedbackCustomization().elevation = 10;

            //Feedback Fonts
            lowLightCustomization.getFeedbackCustomization().textFont = regularTf;

            //Frame Customization
            lowLightCustomization.getFrameCustomization().backgroundColor = lowLightBgColor;
            lowLightCustomization.getFrameCustomization().borderColor = 0;
            lowLightCustomization.getFrameCustomization().borderWidth = 0;
            lowLightCustomization.getFrameCustomization().cornerRadius = 0;
            lowLightCustomization.getFrameCustomization().elevation = 0;

            //Oval Customization
            lowLightCustomization.getOvalCustomization().strokeColor = lowLightFontColor;
            lowLightCustomization.getOvalCustomization().progressColor1 = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);
            lowLightCustomization.getOvalCustomization().progressColor2 = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);
            lowLightCustomization.getCancelButtonCustomization().customImage = DrawableResources.idnow_ic_close;
            lowLightCustomization.getCancelButtonCustomization().setLocation(FaceTecCancelButtonCustomization.ButtonLocation.CUSTOM);
            // The same custom icon and position as the default, so the cancel button does not move
            // when the SDK switches to low-light mode.
            lowLightCustomization.getCancelButtonCustomization().setCustomLocation(new Rect(12,12,28,28));

            //Set the Customization that will be used for Low-Light Mode.
            FaceTecSDK.setLowLightCustomization(lowLightCustomization);
        }
        //Dynamic dimming customization
        {
            // Built like the default customization with white text. The only difference is the
            // feedback background color.
            FragmentActivity dynamicDimmingActivity = requireActivity();
            FaceTecVocalGuidanceCustomization dynamicDimmingVocalGuidance = new FaceTecVocalGuidanceCustomization();
            dynamicDimmingVocalGuidance.mode = FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE;

            FaceTecCustomization dynamicDimmingCustomization = new FaceTecCustomization();
            dynamicDimmingCustomization.vocalGuidanceCustomization = dynamicDimmingVocalGuidance;

            Typeface regularTf = FontStore.getTypeface(dynamicDimmingActivity, "regular");
            Typeface mediumTf = FontStore.getTypeface(dynamicDimmingActivity, "medium");
            Typeface boldTf = FontStore.getTypeface(dynamicDimmingActivity, "bold");

            int dynamicDimmingBgColor = ContextCompat.getColor(dynamicDimmingActivity, ColorRes.idnow_facetec_background);
            // The white font color applies to the guidance, the result screen, the feedback text
            // and the oval strokes in this mode.
            int dynamicDimmingFontColor = ContextCompat.getColor(dynamicDimmingActivity, ColorRes.idnow_white);

            dynamicDimmingCustomization.getOverlayCustomization().backgroundColor = dynamicDimmingBgColor;
            dynamicDimmingCustomization.getOverlayCustomization().showBrandingImage = false;
            dynamicDimmingCustomization.getOverlayCustomization().brandingImage = 0;
            dynamicDimmingCustomization.getGuidanceCustomization().backgroundColors = dynamicDimmingBgColor;
            dynamicDimmingCustomization.getGuidanceCustomization().foregroundColor = dynamicDimmingFontColor;
            dynamicDimmingCustomization.getGuidanceCustomization().buttonTextNormalColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT);
            dynamicDimmingCustomization.getGuidanceCustomization().buttonBackgroundNormalColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON);
            dynamicDimmingCustomization.getGuidanceCustomization().buttonTextHighlightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT);
            dynamicDimmingCustomization.getGuidanceCustomization().buttonBackgroundHighlightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_PRESSED);
            dynamicDimmingCustomization.getGuidanceCustomization().buttonTextDisabledColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT);
            dynamicDimmingCustomization.getGuidanceCustomization().buttonBackgroundDisabledColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_DISABLED);
            dynamicDimmingCustomization.getGuidanceCustomization().buttonBorderColor = 0;
            dynamicDimmingCustomization.getGuidanceCustomization().buttonBorderWidth = 0;
            dynamicDimmingCustomization.getGuidanceCustomization().buttonCornerRadius = RemoteConfig.getInstance().getButtonCornerRadius();
            dynamicDimmingCustomization.getGuidanceCustomization().readyScreenOvalFillColor = 0;
            dynamicDimmingCustomization.getGuidanceCustomization().readyScreenTextBackgroundColor = dynamicDimmingFontColor;
            dynamicDimmingCustomization.getGuidanceCustomization().readyScreenTextBackgroundCornerRadius = 5;
            dynamicDimmingCustomization.getGuidanceCustomization().retryScreenImageBorderColor = 0;
            dynamicDimmingCustomization.getGuidanceCustomization().retryScreenImageBorderWidth = 2;
            dynamicDimmingCustomization.getGuidanceCustomization().retryScreenImageCornerRadius = 10;
            dynamicDimmingCustomization.getGuidanceCustomization().retryScreenOvalStrokeColor = dynamicDimmingFontColor;
            dynamicDimmingCustomization.getGuidanceCustomization().retryScreenSlideshowInterval = 2000;
            dynamicDimmingCustomization.getGuidanceCustomization().enableRetryScreenSlideshowShuffle = true;

            //Guidance Screen Fonts
            dynamicDimmingCustomization.getGuidanceCustomization().headerFont = regularTf;
            dynamicDimmingCustomization.getGuidanceCustomization().subtextFont = regularTf;
            dynamicDimmingCustomization.getGuidanceCustomization().buttonFont = boldTf;
            dynamicDimmingCustomization.getGuidanceCustomization().readyScreenHeaderFont = mediumTf;
            dynamicDimmingCustomization.getGuidanceCustomization().readyScreenSubtextFont = regularTf;
            dynamicDimmingCustomization.getGuidanceCustomization().retryScreenHeaderFont = boldTf;
            dynamicDimmingCustomization.getGuidanceCustomization().retryScreenSubtextFont = regularTf;

            //Result Screen
            dynamicDimmingCustomization.getResultScreenCustomization().backgroundColors = dynamicDimmingBgColor;
            dynamicDimmingCustomization.getResultScreenCustomization().foregroundColor = dynamicDimmingFontColor;
            dynamicDimmingCustomization.getResultScreenCustomization().activityIndicatorColor = dynamicDimmingFontColor;
            dynamicDimmingCustomization.getResultScreenCustomization().customActivityIndicatorRotationInterval = 800;
            dynamicDimmingCustomization.getResultScreenCustomization().resultAnimationBackgroundColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.SUCCESS_COLOR);
            dynamicDimmingCustomization.getResultScreenCustomization().resultAnimationForegroundColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE);
            dynamicDimmingCustomization.getResultScreenCustomization().showUploadProgressBar = true;
            dynamicDimmingCustomization.getResultScreenCustomization().uploadProgressTrackColor = ContextCompat.getColor(dynamicDimmingActivity, ColorRes.idnow_light_gray);
            dynamicDimmingCustomization.getResultScreenCustomization().uploadProgressFillColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);
            //Result Screen Fonts
            dynamicDimmingCustomization.getResultScreenCustomization().messageFont = regularTf;

            //Feedback Customization
            dynamicDimmingCustomization.getFeedbackCustomization().backgroundColors = ContextCompat.getColor(dynamicDimmingActivity, ColorRes.idnow_semi_transparent);
            dynamicDimmingCustomization.getFeedbackCustomization().textColor = dynamicDimmingFontColor;
            dynamicDimmingCustomization.getFeedbackCustomization().cornerRadius = 5;
            dynamicDimmingCustomization.getFeedbackCustomization().elevation = 10;

            //Feedback Fonts
            dynamicDimmingCustomization.getFeedbackCustomization().textFont = regularTf;

            //Frame Customization
            dynamicDimmingCustomization.getFrameCustomization().backgroundColor = dynamicDimmingBgColor;
            dynamicDimmingCustomization.getFrameCustomization().borderColor = 0;
            dynamicDimmingCustomization.getFrameCustomization().borderWidth = 0;
            dynamicDimmingCustomization.getFrameCustomization().cornerRadius = 0;
            dynamicDimmingCustomization.getFrameCustomization().elevation = 0;

            //Oval Customization
            dynamicDimmingCustomization.getOvalCustomization().strokeColor = dynamicDimmingFontColor;
            dynamicDimmingCustomization.getOvalCustomization().progressColor1 = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);
            dynamicDimmingCustomization.getOvalCustomization().progressColor2 = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);
            dynamicDimmingCustomization.getCancelButtonCustomization().customImage = DrawableResources.idnow_ic_close;
            dynamicDimmingCustomization.getCancelButtonCustomization().setLocation(FaceTecCancelButtonCustomization.ButtonLocation.CUSTOM);
            // The cancel button keeps the same icon and rectangle in all three modes.
            dynamicDimmingCustomization.getCancelButtonCustomization().setCustomLocation(new Rect(12,12,28,28));

            //Set the Customization for Dynamic Dimming Mode.
            FaceTecSDK.setDynamicDimmingCustomization(dynamicDimmingCustomization);
        }
    }

    /**
     * The callback result is only logged and is not stored. The rest of the fragment does not
     * check whether initialization succeeded.
     */
    public void initFacetec() {
        Logger2.log("Video_selfie begin initialize");

        FaceTecSDK.InitializeCallback initializeCallback = isSuccess -> {
            // Logging is skipped when the callback arrives after the view is gone, for example
            // when the user has already left the screen.
            if (getView() != null) {
                if(isSuccess){
                    Logger2.log("Video_selfie initialized");
                } else {
                    Logger2.log("Video_selfie facetec failed initialized");
                }
            }
        };

        // Without a production key the SDK is initialized in development mode
        if (TextUtils.isEmpty(FaceTecCredentials.productionKey)) {
            // Passes the device key identifier, the PEM public key and the shared callback,
            // without a production key argument.
            FaceTecSDK.initializeInDevelopmentMode(requireActivity(), FaceTecCredentials.deviceKeyIdentifier,
                    "-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzcFx8OHVd/ENfL43ImQj\nyKWGWtcLXg4JM3qH9G1Z0OHUkQrDaAasH2v1/nZOEA0fwguy+VsYckXhCSeUIl/c\nhSwmGe/xghE594WJck++PSqOhlR3I3fIEOxgIaNlVD9bopp7dhOaZPwWHWFkZC5s\n7OoaplUJfIOfNcgagkZvzaeflN7lyTBVY9br6rpgZKQIsn87SxOw7LyMSESo7F93\nFgA2o9VmffsHAwSzdzPYlsntbCuQpzoEb6erlIYWl8EP6by3Eqq/7m1BbfpV7DML\niGIVSfytqr0nJNYSamGx68LRO2p0NDRXYGozIb1IyJawJiYCv11CVJcyKpP5Qijp\nswIDAQAB\n-----END PUBLIC KEY-----",
                    initializeCallback);
        } else {
            // The same call as the development branch, with the production key added as the second
            // argument. Both branches use the same public key and callback.
            FaceTecSDK.initializeInProductionMode(requireActivity(), FaceTecCredentials.productionKey, FaceTecCredentials.deviceKeyIdentifier,
                    "-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzcFx8OHVd/ENfL43ImQj\nyKWGWtcLXg4JM3qH9G1Z0OHUkQrDaAasH2v1/nZOEA0fwguy+VsYckXhCSeUIl/c\nhSwmGe/xghE594WJck++PSqOhlR3I3fIEOxgIaNlVD9bopp7dhOaZPwWHWFkZC5s\n7OoaplUJfIOfNcgagkZvzaeflN7lyTBVY9br6rpgZKQIsn87SxOw7LyMSESo7F93\nFgA2o9VmffsHAwSzdzPYlsntbCuQpzoEb6erlIYWl8EP6by3Eqq/7m1BbfpV7DML\niGIVSfytqr0nJNYSamGx68LRO2p0NDRXYGozIb1IyJawJiYCv11CVJcyKpP5Qijp\nswIDAQAB\n-----END PUBLIC KEY-----",
                    initializeCallback);
        }
    }

    /**
     * The argument keys must match the ones read in onViewCreated. SessionState is used in a
     * switch with bare constant labels, which makes it an enum and so Serializable.
     */
    public static void showMe(IDnowBaseActivity activity, int fragmentType,
            SessionState sessionState) {
        Bundle arguments = new Bundle();
        arguments.putInt("fragment_type", fragmentType);
        arguments.putSerializable("session_state", sessionState);
        IDnowFragmentManager.showFragment(activity, IDnowFaceTecFragment.class, arguments);
    }

    /**
     * Delegates to IDnowFragmentManager, which looks the fragment up by its class.
     */
    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowFaceTecFragment.class);
    }

    /**
     * Casts whatever IDnowFragmentManager returns for this class to IDnowFaceTecFragment.
     */
    public static IDnowFaceTecFragment findMe(IDnowBaseActivity activity) {
        return (IDnowFaceTecFragment) IDnowFragmentManager.findFragment(activity,
                IDnowFaceTecFragment.class);
    }

    /**
     * Inflates with attachToRoot set to false, because the fragment framework adds the returned
     * view to the container itself. initView runs here, so the views are wired before
     * onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.idnow_fragment_factec, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Captures the host as the callback only when it implements IDnowActivityCallback. Other hosts
     * leave the field null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the continue button from the current connectivity each time the fragment resumes,
        // so its state does not depend only on listener events.
        continueButton.setEnabled(IDnowCommonUtils.isNetworkAvailable(getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        facTecOverlay = null;
        continueButton = null;
        facTecMessage = null;
        faceInstruction = null;
        rootLayout = null;
        // Passing null removes this fragment as the host's network listener, matching the
        // registration in onViewCreated.
        if (activityCallback != null) {
            activityCallback.setOnNetworkChangedCallback(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.endTimedEvent("TS_Video Selfie instruction screen");
        activityCallback = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.button_continue) {
            if (fragmentType == 0) {
                Logger2.log("Video_selfie_Start button");
                if (activityCallback != null) {
                    activityCallback.continueInstructionScreenButton(sessionState);
                }
            }
        } else if (view.getId() == ViewIds.idnow_close_button) {
            Logger2.log("Video_selfie_Cancel button");
            if (activityCallback != null) {
                activityCallback.showAbortConfirmation();
            }
        }
    }

    @Override
    public void onNetworkAvailable() {
        if (continueButton != null) {
            continueButton.setEnabled(true);
        }
    }

    @Override
    public void onNetworkLost() {
       if (continueButton != null) {
            continueButton.setEnabled(false);
        }
        if (activityCallback != null) {
            activityCallback.showAlertMessage(getResources().getString(ResourceStringIds.idnow_platform_error_noConnection));
        }
    }
}
