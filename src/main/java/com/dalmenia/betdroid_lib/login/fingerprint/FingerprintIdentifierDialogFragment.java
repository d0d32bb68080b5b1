/*
 * Runs a fingerprint check in a full-screen dialog and reports the outcome to a Listener. onResume
 * starts identification on Fingerprint.instance().getCurrentIdentifier() with the shared callback,
 * and onPause stops it. The callback updates the icon and status text, which reset to the hint
 * after a delay, and it dismisses the dialog after a short pause. On the third failed match it
 * asks the listener to open the login page instead. onDismiss reports the last error id unless
 * success was recorded, and show() checks maintenance, enrollment and the user's preference before
 * handing the listener to the biometric manager's prompt.
 */
package com.dalmenia.betdroid_lib.login.fingerprint;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.crypt.KeySafe;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerprintIdentifierDialogFragment extends AbstractDialogFragment {
    /**
     * Sentinel held in mLastErrorId until a real error arrives, so a dismissal with no prior
     * error, such as pressing cancel, reports this value.
     */
    public static final int ERROR_CANCELLED_BY_USER = -1;
    /**
     * Used both to restore the hint text after a message and to delay the dismissal after an
     * irrecoverable error.
     */
    static final long ERROR_TIMEOUT_MILLIS = 2000;
    /**
     * Short pause so the success icon is visible before the listener is told and the dialog
     * closes.
     */
    static final long SUCCESS_DELAY_MILLIS = 400;

    public static String TAG = "FingerprintAuthenticationDialogFragment";

    private ImageView mIcon;
    private TextView mErrorTextView;
    private View mCancelButton;
    private FingerprintManagerCompat mFingerprintManager;

    /**
     * Counts non-matching touches while this dialog lives; only a success resets it to zero.
     */
    private int touchIdFailureCount;

    /**
     * Set on success so onDismiss does not also report an error.
     */
    private boolean isAuthenticationSucceed;
    private Listener mListener;
    private int mLastErrorId = ERROR_CANCELLED_BY_USER;

    private final BiometricManagerAndroidX biometricManager = new BiometricManagerAndroidX();

    private final FingerprintManagerCompat.AuthenticationCallback mAuthenticationCallback
            = new FingerprintManagerCompat.AuthenticationCallback() {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            Logger.e(Logger.Type.TouchId, "fingerprint-onAuthenticationError");

            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                // a cancelled identification is not shown to the user
                return;
            }
            showError(errString);
            // Recorded before the delayed dismiss so onDismiss passes this id to the listener.
            mLastErrorId = errMsgId;
            // The dismissal waits ERROR_TIMEOUT_MILLIS so the message can be read; the
            // fragment-manager check skips it once the fragment is detached.
            mIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getFragmentManager() != null) {
                        KibanaEventTracker.getInstance().sendBioMetricKibanaEvent("false");
                        // Allows dismissal even if the host's state has already been saved, since
                        // this runs from a delayed callback.
                        dismissAllowingStateLoss();
                    }
                }
            }, ERROR_TIMEOUT_MILLIS);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            // Help hints reuse the error styling and auto-clear but leave identification running.
            showError(helpString);
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            Logger.e(Logger.Type.TouchId, "fingerprint-onAuthenticationFailed");
            // Example: the first and second failures give counts 1 and 2 and show "not
            // recognized"; the third makes it 3, which is above 2, and switches to the login page.
            touchIdFailureCount = touchIdFailureCount + 1;

            if (touchIdFailureCount > 2) { // open the login page after repeated failures
                JSONObject openLoginScreenJson = new JSONObject();
                try {
                    openLoginScreenJson.put("eventName", "OPEN_LOGIN_SCREEN");

                    JSONObject parameters = new JSONObject();
                    parameters.put("errorReason", "biometricLoginFailed");

                    openLoginScreenJson.put("parameters", parameters);

                    mIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read when the posted task runs, so a listener set
                            // after this failure is still used.
                            Listener listener = mListener;
                            if (listener != null) {
                                listener.onOpenLoginPage(openLoginScreenJson.toString());
                            }
                        }
                    });
                    // The flag is set before dismiss, and onDismiss then also reports mLastErrorId
                    // because success was never recorded.
                    AutoLoginHelper.getInstance().setOpenedLoginPage(true);
                    FingerprintIdentifierDialogFragment.this.dismiss();
                } catch (JSONException jsonException) {
                    // On a JSON failure nothing is dismissed and the count keeps rising, so the
                    // next failure tries again.
                    jsonException.printStackTrace();
                }
            } else {
                Context context = mErrorTextView.getContext();
                showError(LocaleHelper.getString(context, R.string.fingerprint_not_recognized));
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            touchIdFailureCount = 0;
            showSuccess();
            // Set before the delayed dismiss so onDismiss skips the error report.
            isAuthenticationSucceed = true;
            mIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Listener listener = mListener;
                    if (listener != null) {
                        listener.onAuthenticationSuccess();
                    }
                    // Dismisses even when no listener is set.
                    dismissAllowingStateLoss();
                }
            }, SUCCESS_DELAY_MILLIS);
        }
    };

    /**
     * Restores the hint colour, hint text and idle icon; showError posts it on a timer.
     */
    private final Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            TextView errorDisplay = mErrorTextView;
            errorDisplay.setTextColor(
                    errorDisplay.getResources().getColor(R.color.fingerprint_hint_color));

            Context context = errorDisplay.getContext();
            errorDisplay.setText(LocaleHelper.getString(context, R.string.fingerprint_hint));
            mIcon.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    /**
     * Error appears with auto clear in 2 sec
     */
    private void showError(CharSequence errorMsg) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
        mErrorTextView.setText(errorMsg);
        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.fingerprint_warning_color));
        // Removing any pending reset before posting restarts the timer, so each new message stays
        // for the full ERROR_TIMEOUT_MILLIS.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
    }

    private void showSuccess() {
        // Cancels a pending reset so an earlier error timer cannot overwrite the success message.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mIcon.setImageResource(R.drawable.ic_fingerprint_success);
        mErrorTextView.setTextColor(
                mIcon.getResources().getColor(R.color.fingerprint_success_color));
        Context context = mErrorTextView.getContext();
        mErrorTextView.setText(LocaleHelper.getString(context, R.string.fingerprint_success));
    }

    /**
     * Start fingerprint listeners
     */
    private void startListening() {
        // Without enrolled fingerprints or an unlocked KeySafe nothing listens, and the dialog
        // stays on screen until cancelled.
        if (!Fingerprint.instance().hasEnrolledFingerprints() || !KeySafe.getInstance().isUnlocked()) {
            return;
        }
        Fingerprint.instance().getCurrentIdentifier().startIdentify(mAuthenticationCallback);
        mIcon.setImageResource(R.drawable.ic_fp_40px);
    }

    /**
     * Stop fingerprint listeners
     */
    private void stopListening() {
        // Runs on every pause, even when startListening returned early.
        Fingerprint.instance().getCurrentIdentifier().stopIdentify();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the listener, counter and flags across configuration
        // changes.
        setRetainInstance(true);
        mFingerprintManager = FingerprintManagerCompat.from(getActivity());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A window feature must be requested before content is set, so it is done right after the
        // base dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        String title = LocaleHelper.getString(v.getContext(), R.string.fingerprint_dialog_title_sports);
        title = UiHelper.replaceAppName(v.getContext(), title);
        ((TextView) v.findViewById(R.id.dialog_info_title)).setText(title);
        String description = LocaleHelper.getString(v.getContext(), R.string.fingerprint_description);
        ((TextView) v.findViewById(R.id.fingerprint_description)).setText(description);

        mIcon = (ImageView) v.findViewById(R.id.fingerprint_icon);
        mErrorTextView = (TextView) v.findViewById(R.id.fingerprint_status);

        mCancelButton = v.findViewById(R.id.cancel_button);
        ((TextView) mCancelButton).setText(LocaleHelper.getString(v.getContext(), R.string.login_cancel_button_text));
        // Cancel leaves mLastErrorId untouched, so onDismiss reports ERROR_CANCELLED_BY_USER
        // unless an error arrived earlier.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KibanaEventTracker.getInstance().sendBioMetricKibanaEvent("false");
                dismissAllowingStateLoss();
            }
        });
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal that does not follow a success reports an error, including the cancel
        // button, the error timeout and the third-failure path.
        if (!isAuthenticationSucceed && mListener != null) {
            mListener.onAuthenticationError(mLastErrorId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting here and stopping in onPause keeps the sensor in use only while the fragment is
        // in the foreground.
        startListening();
        AutoLoginHelper.getInstance().onResumeFingerprintFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Fills the screen over a transparent window so only the inflated layout is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * @param listener will be notified when Authentication is successful
     *                 or cancelled by user or finished with error
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Dialog listener
     */
    public interface Listener {
        /**
         * Called when the authentication is successful
         */
        void onAuthenticationSuccess();

        /**
         * Called if an irrecoverable error occurs during the authentication
         *
         * @param lastErrorId The last onAuthenticationError.errorId. ERROR_CANCELLED_BY_USER if the
         *                    dialog wasn't cancelled by an error
         */
        void onAuthenticationError(int lastErrorId);

        void onBiometricFailure();

        void onOpenLoginPage(String fromValue);
    }

    /**
     * Returns false during maintenance, without enrolled fingerprints, when fingerprint login is
     * off in Prefs, when the activity is inactive, or when any step throws.
     */
    @SuppressLint("NewApi")
    public boolean show(HomeActivity activity) {

        try {

            AppConfig appConfig = AppConfig.instance();
            if (appConfig.getGeneralConfig().isEnableMaintenance()) {
                return false;
            }

            if (!Fingerprint.instance().hasEnrolledFingerprints() || !Prefs.isFingerprintLogin(activity))
                return false;

            boolean supported = true;
            if (biometricManager != null) { // Androidx

                // The listener is forwarded here, so setListener must be called before show for
                // results to reach it.
                biometricManager.setListener(mListener);
                if (!activity.isActive()) return false;

                biometricManager.showBiometricPrompt(activity);

            } else if (activity.getHomeFManager() != null) { // Default
                activity.getHomeFManager().showDialogFragment(this);
            } else {
                return false;
            }
            // True means a prompt or dialog was requested, not that authentication has happened.
            return supported;
        } catch (Exception ignored) {
            return false;
        }
    }
}
