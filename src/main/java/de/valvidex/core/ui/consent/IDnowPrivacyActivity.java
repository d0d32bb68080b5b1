/*
 * Runs the consent step of an identification session. On creation it reads the session's recording
 * configuration. If recording is enabled and IDnowVideoCapture has no video file, it clears the
 * root container and shows the video-recording fragment. That fragment's screen-capture request
 * returns through onActivityResult with code 102, which starts RecorderService and then builds the
 * consent views. The consent screen keeps two flags mirrored from its checkboxes, and
 * updateStartIdentButtonStatus combines them with connectivity to enable the start button.
 * Starting launches IDnowActivity and finishes this screen, while the close, cancel and back paths
 * go through abort fragments whose callbacks end in abortIdent, which hands the cancellation to
 * IDnowOrchestrator.
 */
package de.valvidex.core.ui.consent;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.capture.video.IDnowVideoCapture;
import de.valvidex.core.capture.video.RecorderService;
import de.valvidex.core.data.SessionData;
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
import de.valvidex.core.ui.main.video_recording.IDnowVideoRecordingFragment;
import de.valvidex.core.ui.viewinterface.IDnowAbortCallback;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.IDnowBrowser;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.Logger2;
import de.valvidex.core.util.RemoteConfig;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.DrawableRes;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ResourceStringIds;
import de.valvidex.render.ViewIds;

/**
 * {@link IDnowPrivacyActivity}, is consent  screen that lists down the list as a step  in the identification process.
 */
public class IDnowPrivacyActivity extends IDnowBaseActivity implements IDnowAbortPopupFragment.IDnowAbortConfirmationFragmentCallback, IDnowUnifiedQuitFragment.IDnowUnifiedQuitFragmentCallback, IDnowCancelFeedbackFragment.IDnowCancelFeedbackFragmentCallback, IDnowAbortCallback {

    /**
     * Mirrors the privacy checkbox. It is written by that checkbox's listener and by
     * onRestoreInstanceState, and read by the start button's click handler and by
     * updateStartIdentButtonStatus.
     */
    private boolean isPrivacyChecked;
    /**
     * Mirrors the video-recording checkbox. initView forces it to true when recording is disabled,
     * so the start condition then reduces to the privacy flag plus network.
     */
    private boolean isVideoRecChecked;
    /**
     * The view fields stay null until initView runs and are cleared in onDestroy. While the
     * recording step is showing, initView has not run, so every save, restore and update path
     * null-checks them.
     */
    private TextView termsLink;
    private IDnowLottieCheckBox privacyCheckbox;
    private IDnowLottieCheckBox videoRecCheckbox;
    private IDnowPrimaryButton btnStartIdentId;
    private TextView privacyLink;
    private TextView privacyMessage;
    private TextView videoRecMessage;

    /**
     * Shows the video recording step first when video recording is enabled and no video has been captured yet,
     * otherwise shows the consent screen.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.idnow_activity_privacy);

        // A null recordingConfig counts as recording disabled, and the consent screen is shown
        // directly.
        if(SessionData.getInstance().recordingConfig != null && SessionData.getInstance().recordingConfig.isEnabled()) {
            // A null videoFile is taken to mean no recording exists yet, so the recording step
            // runs first and consent waits for the screen-capture result.
            IDnowVideoCapture idnowVideoCapture = new IDnowVideoCapture(this);
            if(idnowVideoCapture.videoFile == null) {
                showVideoRecordingFragment();
                // Returning skips showConsent, so no consent views are bound and no network
                // callback is set in this pass.
                return;
            }
        }
        showConsent();
    }

    /** The consent screen: its views and texts, and the network callback. */
    private void showConsent() {
        Logger2.logScreenStart("TS_TnC Screen");
        Logger2.log("TnC Screen shown");
        initView();
        initData();

        // ConnectivityManager delivers these callbacks on a background thread, which is why
        // updateStartIdentButtonStatus posts its change to the UI thread.
        setNetworkConnectionCallback(new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(@NonNull Network network) {
                // Passing true here still leaves the button disabled unless both checkbox flags
                // are set.
                updateStartIdentButtonStatus(true);
            }
            @Override
            public void onLost(@NonNull Network network) {
                // Losing the network disables the button and shows the no-connection alert;
                // regaining it re-enables the button only if both boxes are checked.
                updateStartIdentButtonStatus(false);
                showBaseAlert(getResources().getString(ResourceStringIds.idnow_platform_error_noConnection));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.activityStarted(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unRegisterNetworkConnection in onStop, so button updates follow the screen's
        // visible lifetime.
        registerNetworkConnection();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null checkbox, as while the recording step is showing, is saved as false.
        outState.putBoolean("privacy_checkbox_data", privacyCheckbox != null && privacyCheckbox.isChecked());
        outState.putBoolean("videorec_checkbox_data", videoRecCheckbox != null && videoRecCheckbox.isChecked());
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The flag is assigned before the view check, so the button logic sees the restored value
        // even when no checkbox view exists to show it.
        this.isPrivacyChecked = savedInstanceState.getBoolean("privacy_checkbox_data");
        if (isPrivacyChecked && privacyCheckbox != null)
            privacyCheckbox.setChecked(true);

        // When recording is disabled, the hidden checkbox was checked in initView, so the saved
        // and restored value is true and matches the forced flag.
        this.isVideoRecChecked = savedInstanceState.getBoolean("videorec_checkbox_data");
        if (isVideoRecChecked && videoRecCheckbox != null)
            videoRecCheckbox.setChecked(true);

        // Recomputes the button from the restored flags and a direct network query, without
        // waiting for the connectivity callback.
        updateStartIdentButtonStatus(IDnowCommonUtils.isNetworkAvailable(this));
    }

    @Override
    public void onBackPressed(){

        // disable abort screen when cancel feedback screen is visible
        Fragment cancelFeedbackFragment = IDnowCancelFeedbackFragment.findMe(this);
        // While cancel feedback is visible, back never reaches the abort popup. It hides the
        // fragment only when remote config has cancel feedback disabled; otherwise back does
        // nothing.
        if (cancelFeedbackFragment!= null && cancelFeedbackFragment.isVisible()){
            if (!RemoteConfig.getInstance().isCancelFeedbackEnabled()) {
                IDnowCancelFeedbackFragment.hideMe(this);
            }
            return;
        }
        Fragment identAbortedFragment = IDnowIdentAbortedFragment.findMe(this);
        // disable back arrow when session Aborted is visible
        if (identAbortedFragment!= null && identAbortedFragment.isVisible()){
            // Back is swallowed while the aborted-session fragment is visible.
            return;
        }

        // In every other case, including while the video-recording fragment is showing, back opens
        // the abort choices.
        showAbortFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102: the screen capture that the video-recording step asked for. Allowed, the recording starts and the
        // consent screen follows; refused, the step says so and asks again.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // The capture result code and data intent travel to RecorderService as the extras
                // resultCode and resultIntent. ContextCompat uses startForegroundService on API 26
                // and later and startService below that.
                ContextCompat.startForegroundService(this, new Intent(this, RecorderService.class)
                        .putExtra("resultCode", resultCode).putExtra("resultIntent", data));
                IDnowVideoRecordingFragment.hideMe(this);
                // The layout is inflated again because showVideoRecordingFragment removed all
                // children of the root container. showConsent then binds the views and the network
                // callback fresh.
                setContentView(LayoutRes.idnow_activity_privacy);
                showConsent();
            } else {
                // Shows the recording fragment again in the same container, passing 1 where
                // showVideoRecordingFragment passes 0.
                IDnowVideoRecordingFragment.showMe(this, ViewIds.id_list_privacy_root, 1);
            }
            return;
        }
        // Any request code other than 102 finishes this activity.
        finish();
    }

    @Override
    public void onStop(){
        Logger2.activityStopped();
        // Unregistered before super.onStop, so a hidden screen stops reacting to network changes.
        unRegisterNetworkConnection();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logScreenEnd("TS_TnC Screen");
        // After these references are dropped, the null check in updateStartIdentButtonStatus turns
        // a late network callback into a no-op.
        privacyCheckbox = null;
        videoRecCheckbox = null;
        privacyMessage = null;
        videoRecMessage = null;
        privacyLink = null;
        termsLink = null;
        btnStartIdentId = null;
    }

    private void initData() {


        // These keys supply only the link labels. The URLs they open are looked up separately in
        // the click listeners set in initView.
        String termsLinkText = StringResources.getString("idnow.platform.consent.v2.terms");
        String privacyLinkText = StringResources.getString("idnow.platform.consent.v2.privacyPolicy");

        privacyLink.setText(privacyLinkText);
        termsLink.setText(termsLinkText);

        // A null typeface leaves the font from the layout in place; each view repeats the same
        // lookup.
        Typeface typeface = FontStore.getTypeface(this, "regular");

        if (typeface != null) {
            privacyMessage.setTypeface(typeface);
        }

        typeface = FontStore.getTypeface(this, "regular");
        if (typeface != null) {
            videoRecMessage.setTypeface(typeface);
        }

        typeface = FontStore.getTypeface(this, "regular");
        if (typeface != null) {
            privacyLink.setTypeface(typeface);
        }

        typeface = FontStore.getTypeface(this, "regular");
        if (typeface != null) {
            termsLink.setTypeface(typeface);
        }
    }

    private void initView() {

        btnStartIdentId = (IDnowPrimaryButton) findViewById(ViewIds.buttonStartIdent);
        // The button starts disabled; only updateStartIdentButtonStatus enables it, once both
        // flags and the network are true.
        btnStartIdentId.setEnabled(false);
        TextView header = (TextView) findViewById(ViewIds.consentScreenHeader);
        header.setText(StringResources.getString("idnow.platform.consent.v2.header"));
        Typeface typeface = FontStore.getTypeface(this, "regular");

        if (typeface != null) {
            header.setTypeface(typeface);
        }

        TextView cancel = (TextView) findViewById(ViewIds.cancel);
        cancel.setText(StringResources.getString("idnow.platform.consent.v2.cancel"));
        typeface = FontStore.getTypeface(this, "regular");

        if (typeface != null) {
            cancel.setTypeface(typeface);
        }

        // ColorStateList uses the first entry whose states match. A pressed cancel label gets
        // GRAY_2, and the empty set catches every other state with PRIMARY.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] { }
        };

        int[] colors = new int[] {
                de.valvidex.core.ui.IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2),
                de.valvidex.core.ui.IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY)
        };

        ColorStateList imageTextColors = new ColorStateList(states, colors);

        cancel.setTextColor(imageTextColors);

        LottieAnimationView imageViewClose = (LottieAnimationView) findViewById(ViewIds.btn_close);
        AnimationHelper.setAnimation(imageViewClose, "animation_close.json", DrawableRes.idnow_animation_close_button);
        //disabled state handling
        AnimationHelper.setLayerColor(imageViewClose, "disabledState", de.valvidex.core.ui.IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_GREY));

        // The close icon and the back key both lead to showAbortFragment.
        imageViewClose.setOnClickListener(view -> showAbortFragment());
        imageViewClose.setContentDescription(StringResources.getString("idnow.platform.label.close"));

        privacyLink = (TextView) findViewById(ViewIds.textViewPrivacyPolicy);
        int paintFlags = privacyLink.getPaintFlags();
        privacyLink.setPaintFlags(paintFlags);
        privacyLink.setTextColor(de.valvidex.core.ui.IDnowStyle.getColor(de.valvidex.core.ui.IDnowStyle.IDnowColor.PRIMARY));

        termsLink = (TextView) findViewById(ViewIds.textTermsOfService);
        int termPaintFlags = termsLink.getPaintFlags();
        termsLink.setPaintFlags(termPaintFlags);
        termsLink.setTextColor(de.valvidex.core.ui.IDnowStyle.getColor(de.valvidex.core.ui.IDnowStyle.IDnowColor.PRIMARY));

        privacyCheckbox = (IDnowLottieCheckBox) findViewById(ViewIds.privacy_item_body_checkbox);
        //accessibility
        privacyCheckbox.setContentDescription(StringResources.getString("idnow.platform.label.checkbox.unchecked"));
        AnimationHelper.setCheckboxAnimation(privacyCheckbox, "animation_checkbox.json", DrawableRes.idnow_animation_checkbox);

        // Each toggle updates the flag and rechecks the network, so unchecking disables the button
        // immediately even while online.
        privacyCheckbox.setOnCheckedChangeListener((v, isChecked) -> {
            Logger2.log("TnC approval checkbox clicked");
            isPrivacyChecked = isChecked;
            updateStartIdentButtonStatus(IDnowCommonUtils.isNetworkAvailable(IDnowPrivacyActivity.this));
        });

        privacyMessage = (TextView) findViewById(ViewIds.checkScreenDocumentHeader);
        privacyMessage.setText(StringResources.getString("idnow.platform.consent.v2.message"));
        privacyMessage.setTextColor(de.valvidex.core.ui.IDnowStyle.getColor(de.valvidex.core.ui.IDnowStyle.IDnowColor.TEXT));

        videoRecCheckbox = findViewById(ViewIds.video_recording_checkbox);
        videoRecCheckbox.setContentDescription(StringResources.getString("idnow.platform.label.checkbox.unchecked"));
        AnimationHelper.setCheckboxAnimation(videoRecCheckbox, "animation_checkbox.json", DrawableRes.idnow_animation_checkbox);
        videoRecCheckbox.setOnCheckedChangeListener((button, isChecked) -> {
            isVideoRecChecked = isChecked;
            updateStartIdentButtonStatus(IDnowCommonUtils.isNetworkAvailable(IDnowPrivacyActivity.this));
        });

        videoRecMessage = findViewById(ViewIds.checkVideoRecordingHeader);
        videoRecMessage.setTextColor(IDnowStyle.getColor(de.valvidex.core.ui.IDnowStyle.IDnowColor.TEXT));

        // This is the same recording test as in onCreate. When recording is off, the video consent
        // is hidden and pre-accepted.
        if(SessionData.getInstance().recordingConfig != null && SessionData.getInstance().recordingConfig.isEnabled()) {
            videoRecMessage.setText(StringResources.getString("idnow.platform.recording.consent.message", "I give my consent to record video of steps in the identification process for the purpose of compliance with local regulations."));
        } else {
            // Hide video checkbox text if video entry is disabled
            videoRecCheckbox.setVisibility(View.GONE);
            videoRecMessage.setVisibility(View.GONE);
            videoRecCheckbox.setChecked(true);
            // The flag is also assigned directly, so it is true regardless of whether setChecked
            // notifies the listener.
            isVideoRecChecked = true;
        }

        // Tapping either message text toggles its checkbox, so the change goes through the same
        // listener as a direct tap.
        privacyMessage.setOnClickListener(v -> privacyCheckbox.toggle());
        videoRecMessage.setOnClickListener(v -> videoRecCheckbox.toggle());

        privacyLink.setOnClickListener(view -> {
            onPrivacyPolicyClick(StringResources.getString("idnow.platform.consent.privacyPolicy.link"));
        });

        termsLink.setOnClickListener(view -> {
            onTermOfServiceClick(StringResources.getString("idnow.platform.consent.terms.link"));
        });

        btnStartIdentId.setText(StringResources.getString("idnow.platform.consent.v2.proceedButton"));
        btnStartIdentId.setOnClickListener(view -> {
            Logger2.log("TnC_Continue Button");
            // The click checks the flags and the network again. With a box unchecked it does
            // nothing; with both checked but offline it shows the alert instead of starting.
            if (isPrivacyChecked && isVideoRecChecked) {
                if (IDnowCommonUtils.isNetworkAvailable(this))
                    startCameraActivity();
                else
                    showBaseAlert(getResources().getString(ResourceStringIds.idnow_platform_error_noConnection));
            }
        });

        cancel.setOnClickListener(view -> {
            Logger2.log("I do not agree Button");
            // The popup receives the terms-denied reason, and abortPopupCancelAbort uses that same
            // reason when the user confirms.
            IDnowAbortPopupFragment.showMe(this, ViewIds.id_list_privacy_root, "USER_CANCELLATION_TERMS_DENIED");
        });

        IDnowStyle.styleStatusBar(this);
    }

    /**
     * Shared by the close icon and the back key.
     */
    private void showAbortFragment() {
        showAbortChoices(this, ViewIds.id_list_privacy_root);
        Logger2.log("TnC_Cancel Button");
    }

    public void onPrivacyPolicyClick(String urlStringWithProtocol) {
        Logger2.log("Privacy Policy link");
        startWebLink(urlStringWithProtocol);
    }

    public void onTermOfServiceClick(String urlStringWithProtocol) {
        Logger2.log("Terms and Conditions Link");
        startWebLink(urlStringWithProtocol);
    }

    private void showVideoRecordingFragment() {

        ((ViewGroup) findViewById(ViewIds.id_list_privacy_root)).removeAllViews();

        // hidden previous fragment, show new fragment
        IDnowVideoRecordingFragment.showMe(this, ViewIds.id_list_privacy_root, 0);
    }

    private void startCameraActivity() {
        // When the orchestrator holds an activity, IDnowActivity's result goes to it rather than
        // to this screen, which finishes right after launching.
        Activity parent = IDnowOrchestrator.getInstance().activity;
        Intent intent = new Intent(this, IDnowActivity.class);
        if (parent != null) {
            parent.startActivityForResult(intent,0);
        }else {
            startActivityForResult(intent, 0);
        }
        finish();
    }

    private void startWebLink(String link) {
        IDnowBrowser.openUrl(this, link);
    }

    /**
     * Enabled only when privacy, video and connectivity are all true. For example, checked,
     * checked and offline gives a disabled button, and unchecked, checked and online also gives
     * disabled.
     */
    private void updateStartIdentButtonStatus(boolean isNetConnected) {
        runOnUiThread(() -> {
            if (btnStartIdentId != null) {
                this.btnStartIdentId.setEnabled(isPrivacyChecked && isVideoRecChecked && isNetConnected);
            }
        });
    }

    @Override
    public void abortPopupCancelAbortProcess(Boolean cancellationByUser, String cancellationReason) {
        IDnowAbortPopupFragment.hideMe(IDnowPrivacyActivity.this);
        // Only a confirmed user cancellation aborts. The cancellationReason argument is ignored in
        // favour of the fixed terms-denied reason.
        if(cancellationByUser) abortIdent("USER_CANCELLATION_TERMS_DENIED");
    }

    @Override
    public void abortIdent(@Nullable String cancellationReason) {

        IDnowOrchestrator.getInstance().cancelIdent(cancellationReason);
        // A null reason becomes an empty string in the result object, while the orchestrator calls
        // receive the original null.
        IDnowResult result = new IDnowResult(IDnowResult.ResultType.CANCELLED, cancellationReason == null ? "" : cancellationReason);
        IDnowOrchestrator.getInstance().handleAbort(this, ViewIds.id_list_privacy_root, cancellationReason, result);
    }

    /*
       Unified Fragment Callback...
     */
    @Override
    public void unifiedQuitAbortForAlternativeMethod() {
        // Aborts with a reason naming an alternative identification method.
        abortIdent("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
    }

    @Override
    public void unifiedQuitCancelAbortProcess() {
        // Dismissing the quit dialog only hides it; checkbox flags and the button state are left
        // as they were.
        IDnowUnifiedQuitFragment.hideMe(IDnowPrivacyActivity.this);
    }

    @Override
    public void cancelFeedbackConfirmAbort(String feedback) {
        // The feedback text itself is passed on as the cancellation reason.
        abortIdent(feedback);
    }

    /**
     * Declining from the feedback screen leaves this activity's state unchanged.
     */
    @Override
    public void cancelFeebackCancelAbort() {
    }
}
