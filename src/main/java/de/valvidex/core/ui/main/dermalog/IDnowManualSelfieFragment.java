/*
 * Drives one fragment screen for the selfie and head-turn liveness steps. It switches its content
 * by an integer screen type and a session state passed in its arguments. onCreateView binds the
 * views and places them around the face oval reported by the selfie overlay. onViewCreated then
 * reads the arguments, and updateData shows one of five layouts: instruction, capture, preview,
 * success or liveness. Button clicks either report to the host activity through its callback
 * interface or send a command object to the shared orchestrator's service controller, while
 * delayed view posts check getView() so they do nothing once the view is gone.
 */
package de.valvidex.core.ui.main.dermalog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CaptureFrame;
import de.valvidex.core.data.ClientState;
import de.valvidex.core.data.SessionData;
import de.valvidex.core.dto.IDnowManualSelfieStartData;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.services.IDnowServiceController;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowGhostButton;
import de.valvidex.core.ui.component.IDnowLottieImageButton;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.ui.views.IDnowSelfieOverlay;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.StringResources;
import de.valvidex.core.util.ImagePreviewLoader;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.render.ViewIds;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.DrawableRes;

/**
 * Handles clicks for all four buttons in one onClick and receives network changes once it is
 * registered with the host in onViewCreated.
 */
public class IDnowManualSelfieFragment extends Fragment implements View.OnClickListener, NetworkStateListener {

    public static String TAG = IDnowManualSelfieFragment.class.getName();
    /**
     * Selects the layout in updateData: 0 instruction, 1 capture, 2 preview, 3 success, 4
     * liveness. It stays 0 when no arguments are set.
     */
    private int fragmentType;
    /**
     * Step of the session this screen belongs to. It picks the instruction variant in type 0, the
     * head-turn direction in type 4 and the success message in type 3, and it is passed back with
     * the commands and callbacks.
     */
    private SessionState sessionState;

    private ConstraintLayout controllerLayout;

    private TextView takeSelfieTitle;
    private TextView takeSelfieMessage;
    private TextView successText;

    private IDnowLottieImageButton captureButton;
    private IDnowPrimaryButton continueButton;
    private IDnowGhostButton redoButton;
    private ImageView imagePreview;

    private ConstraintLayout loadingLayout;
    private LottieAnimationView imageLoading;

    private LottieAnimationView faceInstruction;
    private ConstraintLayout instructionLayout;

    private LottieAnimationView stopSignal;
    private FrameLayout stopLayout;
    private TextView stopText;

    private IDnowSelfieOverlay selfieOverlay;
    private LottieAnimationView checkmark;
    private FrameLayout faceOvalSuccessLayout;
    private LottieAnimationView faceOvalSuccess;
    /**
     * Face oval bounds in screen pixels, computed once in initView and reused by the instruction
     * layout.
     */
    private RectF faceRect;
    /**
     * The instruction animation's own layout params object, changed in place and set again so its
     * width and top margin follow the face oval.
     */
    private ConstraintLayout.LayoutParams layoutParams;

    private LottieAnimationView focusDot;
    private LottieAnimationView arrow;
    private TextView popupMessage;

    private IDnowActivityCallback activityCallback;

    /**
     * Looks the fragment up through the shared fragment manager; the cast assumes the returned
     * fragment is of this class.
     */
    public static IDnowManualSelfieFragment findMe(IDnowBaseActivity activity) {
        return (IDnowManualSelfieFragment) IDnowFragmentManager.findFragment(activity, IDnowManualSelfieFragment.class);
    }

    /**
     * Uses the full display size from system resources rather than this view's size, so the
     * overlay computes the oval against screen pixels.
     */
    private RectF getFaceRect() {
        float parentWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        float parentHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        return selfieOverlay.getFaceRect(parentWidth, parentHeight);
    }

    /**
     * Fills the type 0 instruction screen; any state other than the two instruction states leaves
     * the views as inflated.
     */
    private void handleInstructionDataByState(SessionState sessionState) {
        switch (sessionState) {
            case SHOW_LIVENESS_INSTRUCTION:
                // Example at density 2: a top of 400 px and a width of 300 px give a top margin of
                // 384 px and a width of 380 px, so the animation frames the oval slightly larger
                // than it is.
                layoutParams.topMargin = (int) (faceRect.top - IDnowCommonUtils.dpToPx(requireContext(), 8));
                layoutParams.width = (int) (faceRect.width() + IDnowCommonUtils.dpToPx(requireContext(), 40));
                faceInstruction.setLayoutParams(layoutParams);
                AnimationHelper.playAnimation(
                        faceInstruction, "animation_liveness_instruction.json", DrawableRes.idnow_head_turn);

                takeSelfieTitle.setVisibility(View.GONE);
                continueButton.setText(StringResources.getString("idnow.platform.liveness.v4.instruction.button"));
                redoButton.setVisibility(View.GONE);
                captureButton.setVisibility(View.GONE);
                focusDot.setVisibility(View.VISIBLE);
                faceInstruction.setRepeatCount(ValueAnimator.INFINITE);
                faceInstruction.setVisibility(View.VISIBLE);
                imagePreview.setVisibility(View.GONE);

                // Runs on every animation frame and maps loop progress to cues: below 30 the right
                // arrow, 30 to 39 the right stop sign, 51 to 80 the left arrow, 81 to 89 the left
                // stop sign, and 40 to 50 or 90 and up hide both. The infinite repeat brings
                // progress back to 0 each cycle.
                faceInstruction.addAnimatorUpdateListener(animation -> {
                    // The animated value runs from 0 to 1 and is scaled to whole percent; for
                    // example, 0.355 becomes 35.
                    int progress = (int) ((float) animation.getAnimatedValue() * 100);
                    if (progress < 30) {
                        showArrow(
                                "animation_arrow_right.json",
                                "arrow_right.json",
                                DrawableRes.idnow_right_arrow);
                        takeSelfieMessage.setText(StringResources.getString("idnow.platform.liveness.v4.instruction.right.message"));
                    } else if (progress < 40) {
                        showStopRight();
                    } else if (progress > 50 && progress <= 80) {
                        showArrow(
                                "animation_arrow_left.json",
                                "arrow_left.json",
                                DrawableRes.idnow_left_arrow);
                        takeSelfieMessage.setText(StringResources.getString("idnow.platform.liveness.v4.instruction.left.message"));
                        // Hiding the stop sign here lets showStopLeft pass its visibility check
                        // later in the same cycle.
                        stopLayout.setVisibility(View.INVISIBLE);
                    } else if (progress > 80 && progress < 90) {
                        showStopLeft();
                    } else {
                        // Hiding both cues lets showArrow and showStopRight start again when the
                        // loop wraps back to the right-turn part; without it the left arrow would
                        // never replace the right one.
                        arrow.setVisibility(View.INVISIBLE);
                        stopLayout.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case SHOW_FACE_COMPARISON_INSTRUCTION:
                // Face comparison uses the oval top directly and only 20 dp of extra width, unlike
                // the 8 dp lift and 40 dp widening of the liveness layout.
                layoutParams.topMargin = (int) faceRect.top;
                layoutParams.width = (int) (faceRect.width() + IDnowCommonUtils.dpToPx(requireContext(), 20));
                faceInstruction.setLayoutParams(layoutParams);

                takeSelfieTitle.setText(StringResources.getString("idnow.platform.selfie.manual.instruction.title"));
                takeSelfieMessage.setText(StringResources.getString("idnow.platform.selfie.manual.instruction.message"));
                continueButton.setText(StringResources.getString("idnow.platform.selfie.manual.instruction.okButton"));
                redoButton.setVisibility(View.GONE);
                captureButton.setVisibility(View.GONE);
                AnimationHelper.playAnimation(
                        faceInstruction, "animation_selfie.json", DrawableRes.idnow_animation_selfie_wink);
                faceInstruction.setVisibility(View.VISIBLE);
                imagePreview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the type 4 head-turn step for the current direction. The popup text, stop sign and
     * image request follow later, after delays started by updateMessageAfterTime.
     */
    private void handleLiveness() {
        switch (sessionState) {
            case FACE_LOOKLEFT_IMAGE_VERIFICATION:
                takeSelfieMessage.setText(StringResources.getString("idnow.platform.liveness.v4.instruction.left.message"));
                // Starts a 3 s timer, and movingToGetImage adds another 3 s, so the verification
                // command goes out about 6 s after this call.
                updateMessageAfterTime(
                        StringResources.getString(
                                "idnow.platform.liveness.v4.popup.face.left.message",
                                "Turn head left and stop"));
                AnimationHelper.playAnimation(
                        arrow, "animation_arrow_left.json", DrawableRes.idnow_left_arrow);
                break;
            case FACE_LOOKRIGHT_IMAGE_VERIFICATION:
                takeSelfieMessage.setText(StringResources.getString("idnow.platform.liveness.v4.instruction.right.message"));
                updateMessageAfterTime(
                        StringResources.getString(
                                "idnow.platform.liveness.v4.popup.face.right.message",
                                "Turn head right and stop"));
                AnimationHelper.playAnimation(
                        arrow, "animation_arrow_right.json", DrawableRes.idnow_right_arrow);
                break;
            default:
                break;
        }
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowManualSelfieFragment.class);
    }

    /**
     * Binds views, applies fonts and texts, and places the instruction animation, focus dot and
     * success oval relative to the face oval. It runs from onCreateView, before the arguments are
     * read.
     */
    private void initView(View view) {
        controllerLayout = view.findViewById(ViewIds.instruction_controller_layout);
        takeSelfieTitle = view.findViewById(ViewIds.instruction_title);
        takeSelfieMessage = view.findViewById(ViewIds.instruction_message);
        IDnowCommonUtils.setFont(getContext(), takeSelfieTitle, "bold");
        captureButton = view.findViewById(ViewIds.manual_capture);
        continueButton = view.findViewById(ViewIds.button_continue);
        redoButton = view.findViewById(ViewIds.button_redo);
        imagePreview = view.findViewById(ViewIds.preview_image);
        loadingLayout = view.findViewById(ViewIds.idnow_loading_layout);
        imageLoading = view.findViewById(ViewIds.image_loading);
        captureButton.setContentDescription(StringResources.getString("idnow.platform.label.capture"));

        focusDot = view.findViewById(ViewIds.eye_focus_dot);
        arrow = view.findViewById(ViewIds.arrow);

        stopLayout = view.findViewById(ViewIds.stop_layout);
        stopSignal = view.findViewById(ViewIds.stop_signal);
        stopText = view.findViewById(ViewIds.stop_text);
        popupMessage = view.findViewById(ViewIds.instruction_popup);

        stopText.setText(StringResources.getString("idnow.platform.liveness.v4.instruction.stop", "STOP"));

        LottieAnimationView closeButton = view.findViewById(ViewIds.idnow_close_button);
        AnimationHelper.playAnimation(
                closeButton, "animation_close.json", DrawableRes.idnow_animation_close_button);
        AnimationHelper.setLayerColor(
                closeButton, "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        closeButton.setContentDescription(StringResources.getString("idnow.platform.label.close"));

        instructionLayout = view.findViewById(ViewIds.instruction_layout);
        faceInstruction = view.findViewById(ViewIds.animation_instruction);
        selfieOverlay = view.findViewById(ViewIds.border_overlay);
        checkmark = view.findViewById(ViewIds.idnow_checkmark);
        checkmark.setContentDescription(StringResources.getString("idnow.platform.tick.success"));
        successText = view.findViewById(ViewIds.idnow_success_text);
        IDnowCommonUtils.setFont(getContext(), successText, "bold");
        faceOvalSuccessLayout = view.findViewById(ViewIds.face_success_layout);

        // Kept as a field so handleInstructionDataByState can adjust the same params later.
        layoutParams = (ConstraintLayout.LayoutParams) faceInstruction.getLayoutParams();
        faceOvalSuccess = view.findViewById(ViewIds.face_oval_success);
        FrameLayout.LayoutParams successParams =
                (FrameLayout.LayoutParams) faceOvalSuccess.getLayoutParams();
        ConstraintLayout.LayoutParams focusParams =
                (ConstraintLayout.LayoutParams) focusDot.getLayoutParams();

        faceRect = getFaceRect();
        // When the overlay reports a null rect, or a top of 0 or less, the three views keep their
        // inflated positions.
        if (faceRect != null) {
            int topMargin = (int) faceRect.top;
            int width = (int) faceRect.width();
            // Worked example at density 2 with a top of 400 px and a width of 300 px: the
            // animation gets margin 384 and width 370, the focus dot margin 320, and the success
            // oval width 344 and margin 390.
            if (topMargin > 0) {
                layoutParams.topMargin = topMargin - IDnowCommonUtils.dpToPx(requireContext(), 8);
                layoutParams.width = IDnowCommonUtils.dpToPx(requireContext(), 35) + width;
                faceInstruction.setLayoutParams(layoutParams);

                focusParams.topMargin = topMargin - IDnowCommonUtils.dpToPx(requireContext(), 40);
                focusDot.setLayoutParams(focusParams);

                successParams.width = IDnowCommonUtils.dpToPx(requireContext(), 22) + width;
                successParams.topMargin = topMargin - IDnowCommonUtils.dpToPx(requireContext(), 5);
                faceOvalSuccess.setLayoutParams(successParams);
            }
        }

        AnimationHelper.playAnimation(
                focusDot, "animation_liveness_dot.json", "eyes_focus_dot.json",
                DrawableRes.idnow_liveness_dot);

        closeButton.setOnClickListener(
                v -> {
                    if (activityCallback != null) {
                        activityCallback.showAbortConfirmation();
                    }
                });
        // All four buttons route to onClick, which tells them apart by view id.
        captureButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);


        // The loading overlay starts hidden until a capture or a confirmation shows it.
        hideLoading();
        IDnowCommonUtils.setFont(getContext(), takeSelfieMessage, "regular");
        IDnowCommonUtils.setFont(getContext(), popupMessage, "regular");
    }

    /**
     * After a further 3 s, swaps the liveness cues for the loading overlay and sends the current
     * head-turn state to the service controller. Nothing is sent if the view is gone or no
     * controller exists.
     */
    private void movingToGetImage() {
        takeSelfieMessage.postDelayed(() -> {
            if (getView() != null) {
                popupMessage.setVisibility(View.GONE);
                focusDot.setVisibility(View.GONE);
                showLoading();
                takeSelfieMessage.setText(StringResources.getString("idnow.platform.liveness.v4.waiting.verify.message"));

                IDnowOrchestrator instance = IDnowOrchestrator.getInstance();
                // The second argument is null, so only the session state is carried.
                IDnowStartStateData data = new IDnowStartStateData<>(sessionState, null);
                IDnowServiceController serviceController = instance.serviceController;
                if (serviceController != null) {
                    serviceController.sendCommandFromUiToController(data);
                }
            }
        }, 3000);
    }

    /**
     * Uses the same argument keys that onViewCreated and showMe use; the keys must match for the
     * type and state to arrive.
     */
    public static IDnowManualSelfieFragment newInstance(int fragmentType, SessionState sessionState) {
        Bundle args = new Bundle();
        args.putInt("fragment_type", fragmentType);
        args.putSerializable("session_state", sessionState);

        IDnowManualSelfieFragment fragment = new IDnowManualSelfieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the animation only when the arrow is not already visible, so the per-frame listener
     * does not restart it on every frame. A null arrow is ignored.
     */
    private void showArrow(
            String animName, String jsonName, int resourceId) {
        if (arrow != null) {
            if (arrow.getVisibility() != View.VISIBLE) {
                AnimationHelper.playAnimation(arrow, animName, jsonName, resourceId);
                arrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restarts the loading animation each time the overlay is shown; hideLoading only hides the
     * layout.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        AnimationHelper.playAnimation(
                imageLoading, "animation_loading.json", DrawableRes.idnow_animation_loading);
    }

    /**
     * Builds the same arguments as newInstance and hands them to the fragment manager instead of
     * creating an instance here.
     */
    public static void showMe(
            IDnowBaseActivity activity, int fragmentType, SessionState sessionState) {
        Bundle args = new Bundle();
        args.putInt("fragment_type", fragmentType);
        args.putSerializable("session_state", sessionState);

        IDnowFragmentManager.showFragment(activity, IDnowManualSelfieFragment.class, args);
    }

    /**
     * Places the stop sign left of the arrow. Its start is pinned to the parent and its end sits
     * 20 dp before the arrow's start, and a bias of 1 pushes it against the arrow. The visibility
     * guard makes repeated calls from the frame listener do nothing until the sign is hidden
     * again.
     */
    private void showStopLeft() {
        if (stopLayout.getVisibility() != View.VISIBLE) {
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the current constraints, so applying the set changes only the stop
            // layout's anchors.
            constraintSet.clone(instructionLayout);
            constraintSet.connect(
                    ViewIds.stop_layout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(
                    ViewIds.stop_layout,
                    ConstraintSet.END,
                    ViewIds.arrow,
                    ConstraintSet.START,
                    IDnowCommonUtils.dpToPx(getContext(), 20));
            constraintSet.setHorizontalBias(ViewIds.stop_layout, 1f);
            constraintSet.applyTo(instructionLayout);
            stopLayout.setVisibility(View.VISIBLE);
            AnimationHelper.playAnimation(
                    stopSignal, "animation_stop_sign.json", "stop_signal.json",
                    DrawableRes.idnow_stop_sign);
        }
    }

    /**
     * Mirror of showStopLeft: the end is pinned to the parent, the start sits 20 dp after the
     * arrow's end, and bias 0 keeps the sign next to the arrow.
     */
    private void showStopRight() {
        if (stopLayout.getVisibility() != View.VISIBLE) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(instructionLayout);
            constraintSet.connect(
                    ViewIds.stop_layout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(
                    ViewIds.stop_layout,
                    ConstraintSet.START,
                    ViewIds.arrow,
                    ConstraintSet.END,
                    IDnowCommonUtils.dpToPx(getContext(), 20));
            constraintSet.setHorizontalBias(ViewIds.stop_layout, 0f);
            constraintSet.applyTo(instructionLayout);

            stopLayout.setVisibility(View.VISIBLE);
            AnimationHelper.playAnimation(
                    stopSignal, "animation_stop_sign.json", "stop_signal.json",
                    DrawableRes.idnow_stop_sign);
        }
    }

    /**
     * Applies the screen for fragmentType. It is called from onViewCreated and again for the
     * success screen; an unknown type changes nothing.
     */
    private void updateData() {
        switch (fragmentType) {
            case 0:
                handleInstructionDataByState(sessionState);
                break;
            case 1:
                takeSelfieTitle.setText(StringResources.getString("idnow.platform.selfie.manual.capture.title"));
                takeSelfieMessage.setText(StringResources.getString("idnow.platform.selfie.manual.capture.message"));
                // INVISIBLE rather than GONE keeps the continue button's space in the layout.
                continueButton.setVisibility(View.INVISIBLE);
                redoButton.setVisibility(View.GONE);
                captureButton.setVisibility(View.VISIBLE);
                // Re-enables capture, since an earlier capture click may have disabled it.
                captureButton.enable();
                faceInstruction.setVisibility(View.GONE);
                imagePreview.setVisibility(View.GONE);
                AnimationHelper.playAnimationOnce(
                        captureButton, "animation_capture.json", DrawableRes.idnow_camera_capture);
                break;
            case 2:
                takeSelfieTitle.setText(StringResources.getString("idnow.platform.selfie.manual.preview.title"));
                takeSelfieMessage.setText(StringResources.getString("idnow.platform.selfie.manual.preview.message"));
                continueButton.setText(StringResources.getString("idnow.platform.selfie.manual.preview.yesButton"));
                redoButton.setText(StringResources.getString("idnow.platform.selfie.manual.preview.redoButton"));
                continueButton.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.VISIBLE);
                captureButton.setVisibility(View.GONE);
                faceInstruction.setVisibility(View.GONE);
                imagePreview.setVisibility(View.VISIBLE);

                // Reads the last captured frame from the session singleton, so a frame must have
                // been stored before the preview screen is shown.
                CaptureFrame captureFrame = SessionData.getInstance().captureFrame;
                ClientState clientState = new ClientState();

                int width = captureFrame.width;
                int height = captureFrame.height;
                // The raw frame is converted and compressed, and the resulting bytes are handed to
                // the loader, which fills imagePreview.
                byte[] normalFormat = clientState.convertFrame(captureFrame.data, width, height);
                byte[] compressData = clientState.compressBitmap(normalFormat, 100);

                ImagePreviewLoader loader = new ImagePreviewLoader(imagePreview);
                loader.execute(compressData);
                break;
            // Liveness head-turn screen: shows the focus dot, the eyes-on-dot popup and the arrow,
            // then hands over to handleLiveness for the direction.
            case 4:
                takeSelfieTitle.setVisibility(View.GONE);
                faceInstruction.setVisibility(View.GONE);
                continueButton.setVisibility(View.INVISIBLE);
                redoButton.setVisibility(View.GONE);
                focusDot.setVisibility(View.VISIBLE);
                popupMessage.setVisibility(View.VISIBLE);
                popupMessage.setText(
                        StringResources.getString("idnow.platform.liveness.v4.popup.eyes.focus.message",
                                "keep both eyes on blue dot"));
                arrow.setVisibility(View.VISIBLE);

                // Anchors the message to the bottom of the instruction layout for this screen.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(instructionLayout);
                constraintSet.connect(
                        ViewIds.instruction_message,
                        ConstraintSet.BOTTOM,
                        ViewIds.instruction_layout,
                        ConstraintSet.BOTTOM);
                constraintSet.applyTo(instructionLayout);

                handleLiveness();
                break;
            // Success screen: hides the controls and the loading overlay and shows the checkmark
            // and oval. Only FACE_COMPARISON gets the selfie message; every other state gets the
            // liveness text.
            case 3:
                hideLoading();
                controllerLayout.setVisibility(View.GONE);
                checkmark.setVisibility(View.VISIBLE);
                AnimationHelper.playAnimation(
                        checkmark, "animation_checkmark.json", DrawableRes.idnow_animation_checkmark);
                successText.setVisibility(View.VISIBLE);
                faceOvalSuccessLayout.setVisibility(View.VISIBLE);
                if (sessionState == SessionState.FACE_COMPARISON) {
                    successText.setText(StringResources.getString("idnow.platform.selfie.manual.success.message"));
                } else {
                    successText.setText(StringResources.getString("idnow.platform.liveness.v4.success.message", "Success!"));
                }
                break;
            default:
        }
    }

    /**
     * After 3 s, replaces the popup text, schedules the image request and shows the stop sign on
     * the side of the head turn. A null state and a right-turn state both show it on the right.
     */
    private void updateMessageAfterTime(String message) {
        popupMessage.postDelayed(
                () -> {
                    if (getView() != null) {
                        popupMessage.setText(message);
                        movingToGetImage();
                        if (sessionState != null
                                && sessionState
                                == SessionState.FACE_LOOKLEFT_IMAGE_VERIFICATION) {
                            showStopLeft();
                        } else {
                            showStopRight();
                        }
                    }
                },
                3000);
    }

    /**
     * Shows the success screen at once. After 3 s it hides this fragment and passes the given
     * state to the host so the flow can move on; if the view is gone by then, neither happens.
     */
    public void displayFaceCheckSuccessInAFewSeconds(final SessionState state) {
        fragmentType = 3;
        updateData();
        faceOvalSuccessLayout.postDelayed(
                () -> {
                    if (getView() == null) {
                        return;
                    }
                    hideMe((IDnowBaseActivity) getActivity());
                    if (activityCallback != null) {
                        activityCallback.handleNextState(state);
                    }
                },
                3000);
    }

    /**
     * Public so callers outside the fragment can hide the overlay; onCaptureFailed and the success
     * screen also use it.
     */
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The callback is set only when the host activity implements the callback interface; every use
     * checks it for null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    /**
     * Undoes the effects of a capture click, hiding loading and re-enabling capture so the user
     * can try again.
     */
    public void onCaptureFailed() {
        hideLoading();
        captureButton.enable();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.button_continue) {
            // Continue does different things by type. Type 0 leaves the instruction screen and
            // tells the host which instruction was accepted; type 2 confirms the preview.
            if (fragmentType == 0) {
                hideMe((IDnowBaseActivity) requireActivity());
                if (activityCallback != null) {
                    activityCallback.continueInstructionScreenButton(sessionState);
                }
            } else if (fragmentType == 2) {
                showLoading();
                // Disabling continue keeps a second tap from sending a second confirmation while
                // loading is shown.
                continueButton.setEnabled(false);
                IDnowOrchestrator instance = IDnowOrchestrator.getInstance();
                IDnowManualSelfieStartData data = new IDnowManualSelfieStartData(sessionState, true);
                IDnowServiceController serviceController = instance.serviceController;
                if (serviceController != null) {
                    serviceController.sendCommandFromUiToController(data);
                }
            }
        } else if (v.getId() == ViewIds.manual_capture) {
            // Loading stays shown and capture stays disabled until onCaptureFailed or a later
            // screen change.
            showLoading();
            captureButton.disable();
            if (activityCallback != null) {
                activityCallback.captureImage();
            }
        } else if (v.getId() == ViewIds.button_redo) {
            // Redo returns to the capture screen by showing the fragment again with type 1 and the
            // same state.
            showMe(
                    (IDnowBaseActivity) getActivity(), 1, sessionState);
        } else if (v.getId() == ViewIds.idnow_close_button) {
            if (activityCallback != null) {
                activityCallback.showAbortConfirmation();
            }
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.idnow_fragment_manual_selfie, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback keeps it from being called on the host after the fragment is
        // destroyed.
        activityCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Notifies the host each time the view is torn down, so it can reset its face-instruction
        // flag.
        if (activityCallback != null) {
            activityCallback.resetFaceInstructionInitialized();
        }
    }

    /**
     * Waits 1 s before re-enabling all three buttons and checks the view both before scheduling
     * and when the delay ends. The buttons are enabled whatever state they were in before the
     * loss.
     */
    @Override
    public void onNetworkAvailable() {
        if (getView() != null) {
            continueButton.postDelayed(
                    () -> {
                        if (getView() != null) {
                            if (continueButton != null) {
                                continueButton.setEnabled(true);
                                captureButton.enable();
                                redoButton.setEnabled(true);
                            }
                        }
                    },
                    1000);
        }
    }

    /**
     * Disables all three action buttons at once; nothing happens when the view is gone.
     */
    @Override
    public void onNetworkLost() {
        if (getView() != null) {
            continueButton.setEnabled(false);
            captureButton.disable();
            redoButton.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read here, after initView has bound the views, so updateData can use
        // both. Without arguments the type stays 0 and the state keeps its current value.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt("fragment_type");
            sessionState = (SessionState) getArguments().getSerializable("session_state");
        }
        updateData();
        if (activityCallback != null) {
            // Registers for network changes only after the view exists, since the handlers touch
            // views.
            activityCallback.setOnNetworkChangedCallback(this);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the instruction layout's space in its parent while it is
     * hidden.
     */
    public void showInstructionMessage(boolean visible) {
        if (visible) {
            instructionLayout.setVisibility(View.VISIBLE);
        } else {
            instructionLayout.setVisibility(View.INVISIBLE);
        }
    }
}
