package de.valvidex.core.ui.qes;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.store.FontStore;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.component.IDnowLottieCheckBox;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment;
import de.valvidex.core.ui.main.abort.IDnowCancelFeedbackFragment;
import de.valvidex.core.ui.main.abort.IDnowIdentAbortedFragment;
import de.valvidex.core.ui.main.dialog.IDnowUnifiedQuitFragment;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.Logger2;
import de.valvidex.core.util.RemoteConfig;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.DrawableRes;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ResourceStringIds;
import de.valvidex.render.ViewIds;

/**
 * Consent screen shown before the camera flow. The start button is enabled only while the consent
 * box is checked and a network is available. Abort, quit and cancel-feedback callbacks from
 * fragments in qes_terms_root are handled here.
 */
public class IDnowQesTermsActivity extends IDnowBaseActivity implements IDnowAbortPopupFragment.IDnowAbortConfirmationFragmentCallback, IDnowUnifiedQuitFragment.IDnowUnifiedQuitFragmentCallback, IDnowCancelFeedbackFragment.IDnowCancelFeedbackFragmentCallback {

    /**
     * The checkbox to control the consent
     */
    private IDnowLottieCheckBox checkBox;

    /**
     * The consent text
     */
    private TextView message;

    /**
     * The start button
     */
    private IDnowPrimaryButton btnStartIdentId;

    /**
     * The consent value
     */
    private boolean isPrivacyChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.idnow_activity_qes_terms);
        initView();

        // Configure when the network is visible again
        setNetworkConnectionCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Passing true does not by itself enable the button; the consent box must also be
                // checked.
                updateStartIdentButtonStatus(true);
            }

            @Override
            public void onLost(@NonNull Network network) {
                updateStartIdentButtonStatus(false);
                showBaseAlert(getResources().getString(ResourceStringIds.idnow_platform_error_noConnection));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        registerNetworkConnection();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached in onStart and detached in onStop, so logging is bound only while this screen
        // is visible.
        Logger2.activityStarted(this);
    }

    @Override
    public void onStop() {
        Logger2.activityStopped();
        unRegisterNetworkConnection();
        super.onStop();
    }

    /**
     * Initialise the screen
     */
    private void initView() {
        // Title
        TextView headerTitle = findViewById(ViewIds.consentScreenHeader);
        headerTitle.setText("Terms & Conditions");
        Typeface title_typeface = FontStore.getTypeface(this, "regular");
        if (title_typeface != null) {
            headerTitle.setTypeface(title_typeface);
        }

        // Cancel text
        TextView cancel = findViewById(ViewIds.cancel);
        cancel.setText(StringResources.getString("idnow.platform.consent.v2.cancel"));
        Typeface cancel_typeface = FontStore.getTypeface(this, "regular");
        if (cancel_typeface != null) {
            cancel.setTypeface(cancel_typeface);
        }

        // A ColorStateList uses the first matching entry, so the pressed state must come before
        // the empty default set, which matches every state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[0] // default
        };
        // Colors line up by index with states: GRAY_2 when pressed, PRIMARY otherwise.
        int[] cancelColorList = new int[]{
                IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2),
                IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY)
        };
        cancel.setTextColor(new ColorStateList(states, cancelColorList));

        // Consent message
        message = findViewById(ViewIds.checkScreenDocumentHeader);
        message.setText("I agree to the Terms of Service and Privacy Policy of ExampleIdent and SampleSign.");
        message.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        Typeface link_typeface = FontStore.getTypeface(this, "regular");
        if (link_typeface != null) {
            message.setTypeface(link_typeface);
        }

        // Close button
        LottieAnimationView cancelButton = findViewById(ViewIds.idnow_close_button);
        AnimationHelper.setAnimation(cancelButton, "animation_close.json", DrawableRes.idnow_animation_close_button);
        AnimationHelper.setLayerColor(cancelButton, "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_GREY));

        // Show the abort choices if pressed
        cancelButton.setOnClickListener(v -> showAbortFragment());
        cancelButton.setContentDescription(StringResources.getString("idnow.platform.label.close"));

        // Status Checkbox
        checkBox = findViewById(ViewIds.privacy_item_body_checkbox);
        checkBox.setContentDescription(StringResources.getString("idnow.platform.label.checkbox.unchecked"));
        AnimationHelper.setCheckboxAnimation(checkBox, "animation_checkbox.json", DrawableRes.idnow_animation_checkbox);

        // Capture if the checkbox is toggled
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPrivacyChecked = isChecked;
            // The checkbox event carries no network state, so it is read here. Otherwise checking
            // the box while offline would enable the button.
            updateStartIdentButtonStatus(IDnowCommonUtils.isNetworkAvailable(this));
        });

        // On tapping the text, the checkbox toggles
        message.setOnClickListener(v -> checkBox.toggle());

        // Confirm button
        btnStartIdentId = findViewById(ViewIds.buttonStartIdent);
        // Starts disabled. Only updateStartIdentButtonStatus enables it, once consent is given and
        // a network is present.
        btnStartIdentId.setEnabled(false);
        btnStartIdentId.setText(StringResources.getString("idnow.platform.consent.v2.proceedButton"));
        btnStartIdentId.setOnClickListener(v -> {
            Logger2.log("TnC_Continue Button");

            // Both conditions are checked again on click because the enabled state can lag behind
            // a network loss. With the box unchecked, a tap only logs the event.
            if (isPrivacyChecked) {
                if (IDnowCommonUtils.isNetworkAvailable(this)) {
                    startCameraActivity();
                } else {
                    showBaseAlert(getResources().getString(ResourceStringIds.idnow_platform_error_noConnection));
                }
            }
        });

        // Cancel button
        cancel.setOnClickListener(v -> IDnowAbortPopupFragment.showMe(IDnowQesTermsActivity.this, ViewIds.qes_terms_root, "USER_CANCELLATION_TERMS_DENIED"));

        // Update the Status Bar
        IDnowStyle.styleStatusBar(this);
    }

    /**
     * Display the abort required dialog for when backpressed
     */
    private void showAbortFragment() {
        showAbortChoices(this, ViewIds.qes_terms_root);
    }

    /**
     * Start the camera activity
     */
    private void startCameraActivity() {
        // When the orchestrator holds an activity, the camera activity is started from it, so the
        // result goes there rather than to this screen.
        Activity activity = IDnowOrchestrator.getInstance().activity;
        Intent i = new Intent(IDnowQesTermsActivity.this, IDnowActivity.class);

        if (activity != null) {
            activity.startActivityForResult(i, 0);
        } else {
            startActivityForResult(i, 0);
        }

        // This screen finishes in both branches and is removed from the back stack.
        finish();
    }

    /**
     * Change the UI state of the start ident button
     *
     * @param value Is the network connection available:
     *              - (true) connection available
     *              - (false) no connection available
     */
    private void updateStartIdentButtonStatus(boolean value) {
        // This can be called from the network callback, so the view update is posted to the UI
        // thread. The null check covers a call that arrives before the button is assigned.
        runOnUiThread(() -> {
            if (btnStartIdentId != null) {
                btnStartIdentId.setEnabled(isPrivacyChecked && value);
            }
        });
    }

    /**
     * Called when the user backpresses the app
     */
    @Override
    public void onBackPressed() {
        // Cancel feedback screen is visible
        Fragment cancelFeedbackFragment = IDnowCancelFeedbackFragment.findMe(this);
        // While the feedback screen is visible, back hides it only when feedback is optional. Back
        // never falls through to the abort dialog here.
        if (cancelFeedbackFragment != null && cancelFeedbackFragment.isVisible()) {
            if (!RemoteConfig.getInstance().isCancelFeedbackMandatory()) {
                IDnowCancelFeedbackFragment.hideMe(this);
            }
            // disable back press action
            return;
        }

        // the ident aborted screen is displayed
        Fragment identAbortedFragment = IDnowIdentAbortedFragment.findMe(this);
        // Back is ignored while the aborted screen is shown.
        if (identAbortedFragment != null && identAbortedFragment.isVisible()) {
            // disable back press action
            return;
        }

        // Default case
        showAbortFragment();
    }

    /**
     * Cancel Fragment callback cancel the abort process
     */
    @Override
    public void cancelFeebackCancelAbort() {
    }

    @Override
    public void cancelFeedbackConfirmAbort(String reason) {
        abortProcess(reason);
    }

    @Override
    public void abortPopupCancelAbortProcess(Boolean continueProcess, String reason) {
        // The popup is hidden in both cases. Only continueProcess true aborts, and it always uses
        // the terms-denied reason; the reason argument is not read here.
        IDnowAbortPopupFragment.hideMe(this);

        if (continueProcess) {
            abortProcess("USER_CANCELLATION_TERMS_DENIED");
        }
    }

    @Override
    public void unifiedQuitAbortForAlternativeMethod() {
        abortProcess("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
    }

    @Override
    public void unifiedQuitCancelAbortProcess() {
        IDnowUnifiedQuitFragment.hideMe(this);
    }

    /**
     * Abort the Ident Process
     *
     * @param reason The reason given for the cancellation process
     */
    private void abortProcess(String reason) {
        // The ident is cancelled first. handleAbort then receives a CANCELLED result carrying the
        // same reason, plus the qes_terms_root container id.
        IDnowOrchestrator.getInstance().cancelIdent(reason);
        IDnowResult idnowResult = new IDnowResult(IDnowResult.ResultType.CANCELLED, reason);
        IDnowOrchestrator.getInstance().handleAbort(IDnowQesTermsActivity.this, ViewIds.qes_terms_root, reason, idnowResult);
    }

    /**
     * When the apps lifecycle changes and
     * we are going to save the instance state
     *
     * @param state The bundle containing the state data to retain
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        // Saves the widget's checked state. The change listener keeps isPrivacyChecked equal to
        // it.
        state.putBoolean("term_of_service_data", checkBox.isChecked());
    }

    /**
     * When the apps lifecycle changes and we are going to restore the instance state
     *
     * @param savedInstanceState The bundle containing the state data to retain
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the consent flag directly, so the start button logic sees it before any
        // checkbox event.
        isPrivacyChecked = savedInstanceState.getBoolean("term_of_service_data");

        if (isPrivacyChecked) {
            checkBox.setChecked(false);
            checkBox.toggle();
        }
    }

    /**
     * Trigger when a result occurs on the activity
     * Such as from the camera
     *
     * @param requestCode The request code to process (sent when the activity started)
     * @param resultCode  The result code to process
     * @param data        The additional data sent back
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered here ends this screen.
        finish();
    }
}
