/*
 * Drives the loading overlays of the main identification screen through six views handed in by the
 * constructor: a plain loading layout with its animation, and a richer layout that adds a title
 * and a description. The richer layout first shows an endless spinner, can then switch to a
 * one-shot checkmark or error animation, and three seconds later is hidden while the next session
 * state is handed to a callback. Showing and hiding the OCR capture and user feedback fragments is
 * left to those fragments' own static helpers.
 */
package de.valvidex.core.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.ui.main.automatic_capture.IDnowLNFragment;
import de.valvidex.core.ui.main.feedback.IDnowUserFeedbackWithInstructionImageFragment;
import de.valvidex.core.ui.main.feedback.IDnowUserFeedbackWithPreviewImageFragment;
import de.valvidex.core.ui.main.manual_capture.IDnowManualCaptureDocumentFragment;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.ColorRes;
import de.valvidex.render.DrawableRes;

public class IDnowActivityViewRouter {
    private TextView complexLoadingTitle;
    private TextView complexLoadingDescription;
    private LottieAnimationView complexLoadingImage;
    private ConstraintLayout complexLoadingLayout;
    private ConstraintLayout idnowLoadingLayout;
    private LottieAnimationView idnowImageLoading;

    /**
     * Stores the views without checking them; the show and hide methods use them directly, so a
     * null view fails only when one of those methods runs.
     */
    public IDnowActivityViewRouter(
            ConstraintLayout idnowLoadingLayout,
            LottieAnimationView idnowImageLoading,
            ConstraintLayout complexLoadingLayout,
            LottieAnimationView complexLoadingImage,
            TextView complexLoadingTitle,
            TextView complexLoadingDescription
    ) {
        this.idnowLoadingLayout = idnowLoadingLayout;
        this.idnowImageLoading = idnowImageLoading;
        this.complexLoadingImage = complexLoadingImage;
        this.complexLoadingLayout = complexLoadingLayout;
        this.complexLoadingTitle = complexLoadingTitle;
        this.complexLoadingDescription = complexLoadingDescription;
    }

    public void hideComplexLoading() {
        complexLoadingLayout.setVisibility(View.GONE);
        complexLoadingImage.setVisibility(View.GONE);
    }

    /**
     * Calls hide on both the manual capture fragment and the LN fragment without first checking
     * which one is shown.
     */
    public void hideCurrentOCRFragment(IDnowActivity idnowActivity) {
        IDnowManualCaptureDocumentFragment.hideMe(idnowActivity);
        IDnowLNFragment.hideMe(idnowActivity);
    }

    public void hideLoading() {
        idnowLoadingLayout.setVisibility(View.GONE);
        idnowImageLoading.setVisibility(View.GONE);
    }

    public void showComplexLoading() {
        showComplexLoading("", "", "", "");
    }

    public void showComplexLoading(String poNetworkStatusTitle, String networkStatusTitle, String poNetworkStatusDescription, String networkStatusDescription) {
        // Returns early when the layout is already visible, so a second call neither replaces the
        // title and description nor restarts the animation.
        if (complexLoadingLayout.getVisibility() == View.VISIBLE) { return; }
        complexLoadingLayout.setVisibility(View.VISIBLE);
        complexLoadingImage.setVisibility(View.VISIBLE);
        // The title and the description are each resolved from a pair of keys passed together to
        // StringResources.
        complexLoadingTitle.setText(StringResources.getString(poNetworkStatusTitle, networkStatusTitle));
        complexLoadingTitle.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        complexLoadingDescription.setText(StringResources.getString(poNetworkStatusDescription, networkStatusDescription));
        complexLoadingDescription.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        // Infinite repetition keeps the spinner running until the layout is hidden or a result
        // animation replaces it.
        complexLoadingImage.setRepeatCount(LottieDrawable.INFINITE);
        AnimationHelper.setAnimation(complexLoadingImage, "animation_loading.json", DrawableRes.idnow_animation_loading);
    }

    /**
     * Unlike showComplexLoading, this never returns early: it reuses a layout that may already be
     * visible and overwrites its texts and its animation.
     */
    public void showComplexResultAndContinue(SessionState nextSessionState, IDnowActivityCallback callback, String long_correct_title, String long_correct_description, boolean isCorrect) {
        if (complexLoadingLayout.getVisibility() != View.VISIBLE) {
            complexLoadingLayout.setVisibility(View.VISIBLE);
            complexLoadingImage.setVisibility(View.VISIBLE);
        }

        complexLoadingTitle.setText(long_correct_title);
        complexLoadingDescription.setText(long_correct_description);
        complexLoadingTitle.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        complexLoadingDescription.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        // Resets the endless repeat set by showComplexLoading so the checkmark or error animation
        // plays only once.
        complexLoadingImage.setRepeatCount(0);

        if (isCorrect) {
            AnimationHelper.setAnimation(complexLoadingImage, "animation_checkmark.json", DrawableRes.idnow_animation_checkmark);
        } else {
            AnimationHelper.setAnimation(complexLoadingImage, "animation_error.json", "static_error.json", DrawableRes.idnow_static_icon_cancel);
        }

        // Delay the continuation by 3 seconds so the result stays visible
        complexLoadingLayout.postDelayed(() -> {
            if (complexLoadingLayout == null) return;

            // With a null callback nothing here hides the layout, so the result stays on screen
            // until hideComplexLoading is called elsewhere.
            if (callback != null) {
                hideComplexLoading();
                callback.handleNextState(nextSessionState);
            }
        }, 3000L);
    }

    public void showLoading() {
        idnowLoadingLayout.setVisibility(View.VISIBLE);
        idnowImageLoading.setVisibility(View.VISIBLE);

        AnimationHelper.setAnimation(idnowImageLoading, "animation_loading.json", DrawableRes.idnow_animation_loading);
    }

    public void showUserFeedback(IDnowActivity idnowActivity, SessionState nextState, String stringBundle, String descriptionStringBundle) {
        // Routes on a substring of the key: a key containing document.not.allowed opens the
        // instruction-image fragment with texts already resolved, while any other key is passed
        // unresolved, together with nextState, to the preview-image fragment.
        if (stringBundle.contains("document.not.allowed")) {
            IDnowUserFeedbackWithInstructionImageFragment.showMe(
                    idnowActivity,
                    StringResources.getString(stringBundle),
                    StringResources.getString(descriptionStringBundle),
                    "",
                    Boolean.FALSE
            );
        } else {
            IDnowUserFeedbackWithPreviewImageFragment.showMe(idnowActivity, nextState, stringBundle, descriptionStringBundle);
        }
    }

    /**
     * The colour is set on the shared loading layout and nothing here resets it, so later
     * showLoading calls keep this background.
     */
    public void showWhiteBackgroundLoading(Context context) {
        idnowLoadingLayout.setBackgroundColor(context.getResources().getColor(ColorRes.idnow_loading_background));
        showLoading();
    }
}
