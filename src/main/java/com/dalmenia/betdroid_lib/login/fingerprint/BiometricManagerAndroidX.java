/*
 * Shows an AndroidX BiometricPrompt for login and reports its outcome to a
 * FingerprintIdentifierDialogFragment.Listener, to Firebase and to Kibana event tracking.
 * showBiometricPrompt builds the prompt on the main executor. It takes the title and description
 * from localized strings unless site content supplies non-empty overrides, then records a
 * prompt-loaded event. The callback from getAuthenticationCallback maps error codes to readable
 * messages, counts failed attempts and resets that count on success. The listener is read at each
 * callback, so it may be set or replaced at any time and is skipped while null.
 */
package com.dalmenia.betdroid_lib.login.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.pos.UpdatePopUpContent;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.kibana.model.KibanaBioMetricEvent;
import com.dalmenia.kibana.model.KibanaEventTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class BiometricManagerAndroidX
{


    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private FingerprintIdentifierDialogFragment.Listener mListener;
    /**
     * Failed attempts since the last success; showing a new prompt does not reset it, only a
     * successful authentication does.
     */
    private int touchIdFailureCount;

    public void setListener(FingerprintIdentifierDialogFragment.Listener listener)
    {
        this.mListener = listener;
    }

    @TargetApi (Build.VERSION_CODES.P)
    public void showBiometricPrompt(Context context)
    {

        executor = ContextCompat.getMainExecutor(context);
        // The cast requires context to be a FragmentActivity; any other Context throws
        // ClassCastException here before anything is shown.
        biometricPrompt = new BiometricPrompt((FragmentActivity) context, executor, getAuthenticationCallback());

        // These defaults stay in effect when site content is absent or its override values are
        // missing or empty.
        String dialogTitle = UiHelper.replaceAppName(context, LocaleHelper.getString(context, R.string.fingerprint_dialog_title_sports));
        String dialogDescription = LocaleHelper.getString(context, R.string.fingerprint_description);
        // Any exception while reading site content is logged. Whatever was already assigned,
        // defaults or an applied title override, is kept.
        try
        {
            if (BetdroidApplication.instance().getSiteCoreData() != null)
            {
                UpdatePopUpContent touchFaceIdPopUpContent = BetdroidApplication.instance().getSiteCoreData().getTouchFaceIdPopUpContent();
                if (touchFaceIdPopUpContent != null)
                {
                    HashMap<String, String> popUpMap = touchFaceIdPopUpContent.getParameters();
                    // An override is used only when its key exists with a non-empty value. The
                    // title override goes through replaceApplicationName; the description is used
                    // as given. A key mapped to null throws here and is caught below.
                    if (popUpMap.containsKey("biometric_dialog_title") && !popUpMap.get("biometric_dialog_title").isEmpty())
                        dialogTitle = UiHelper.replaceApplicationName(context, popUpMap.get("biometric_dialog_title"));


                    if (popUpMap.containsKey("biometric_dialog_description") && !popUpMap.get("biometric_dialog_description").isEmpty())
                        dialogDescription = popUpMap.get("biometric_dialog_description");

                }
            }
        } catch (Exception exception)
        {
            Logger.e(Logger.Type.other, "fastlogin dlg " + exception.getMessage());
        }
        // Create Prompt InfoBuilder object.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                // Add a title for biometric dialog box.
                .setTitle(dialogTitle)
                // Adding description to authenticating using biometric credentials.
                .setDescription(dialogDescription)
                //  Adds a button so the user can cancel the authentication.
                .setNegativeButtonText(LocaleHelper.getString(context, R.string.login_cancel_button_text))
                .build();
        // Displays the "log in" prompt.
        biometricPrompt.authenticate(promptInfo);

        // These events fire right after authenticate returns, so they mark the prompt loading
        // rather than an outcome; authentication status is recorded as false at this point.
        FirebaseEventHelper.handleBiometricDialogState("login_process", "load");
        KibanaBioMetricEvent biometricEvent = KibanaBioMetricEvent.getInstance();
        biometricEvent.setIsBiometricPromptLoaded("true");
        biometricEvent.setAuthenticationStatus("false");
        biometricEvent.setEnable("true");
        biometricEvent.setIsBioMetricSupported("true");

        KibanaEventTracker.getInstance().sendBioMetricEvent("kibanaBiometricEventOnPromptLoad");

    }

    /**
     * A new callback is built for each prompt; BiometricPrompt runs its methods on the executor
     * given above, which is the main-thread executor.
     */
    private BiometricPrompt.AuthenticationCallback getAuthenticationCallback()
    {
        return new BiometricPrompt.AuthenticationCallback()
        {
            @Override
            public void onAuthenticationError(int errorCode, final CharSequence errString)
            {
                Logger.e(Logger.Type.TouchId, "BiometricPrompt-onAuthenticationError");
                // Tracking receives the raw code; the switch below only fills a readable message
                // on the event object.
                FirebaseEventHelper.handleEventTrackingErrors(errorCode);
                KibanaBioMetricEvent biometricEvent = KibanaBioMetricEvent.getInstance();
                biometricEvent.setErrorCode(String.valueOf(errorCode));
                biometricEvent.setErrorCodeMessage(errString.toString());

                // Each listed BiometricPrompt error code gets a fixed English message; any other
                // code falls to default, which embeds errString.
                switch (errorCode)
                {
                    case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                        biometricEvent.setErrorMessage(("The hardware is unavailable. Try again later."));
                        break;
                    case BiometricPrompt.ERROR_UNABLE_TO_PROCESS:
                        biometricEvent.setErrorMessage(("The sensor was unable to process the current image."));
                        break;
                    case BiometricPrompt.ERROR_TIMEOUT:
                        biometricEvent.setErrorMessage(("The current operation has been running too long and has timed out."));
                        break;
                    case BiometricPrompt.ERROR_NO_SPACE:
                        biometricEvent.setErrorMessage(("The operation can\'t be completed because there is not enough device storage remaining."));
                        break;
                    case BiometricPrompt.ERROR_CANCELED:
                        biometricEvent.setErrorMessage(("The operation was canceled because the biometric sensor is unavailable. This may happen when the user is switched, the device is locked, or another pending operation prevents it."));
                        break;
                    case BiometricPrompt.ERROR_LOCKOUT:
                        biometricEvent.setErrorMessage(("The operation was canceled because the API is locked out due to too many attempts. This occurs after 5 failed attempts, and lasts for 30 seconds."));
                        break;
                    case BiometricPrompt.ERROR_VENDOR:
                        biometricEvent.setErrorMessage(("The operation failed due to a vendor-specific error."));
                        break;
                    case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                        biometricEvent.setErrorMessage(("The operation was canceled because ERROR_LOCKOUT occurred too many times. Biometric authentication is disabled until the user unlocks with their device credential (i.e. PIN, pattern, or password)."));
                        break;
                    case BiometricPrompt.ERROR_USER_CANCELED:
                        biometricEvent.setErrorMessage(("The user canceled the operation."));
                        break;
                    case BiometricPrompt.ERROR_NO_BIOMETRICS:
                        biometricEvent.setErrorMessage(("The user does not have any biometrics enrolled."));
                        break;
                    case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                        biometricEvent.setErrorMessage(("The device does not have the required authentication hardware."));
                        break;
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                        biometricEvent.setErrorMessage(("The user pressed the negative button."));
                        break;
                    case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                        biometricEvent.setErrorMessage(("The device does not have pin, pattern, or password set up."));
                        break;
                    default:
                        biometricEvent.setErrorMessage("Unknown authentication error: " + errString);
                        break;
                }
                // The listener always receives error code 0 followed by onBiometricFailure; the
                // real errorCode reaches only the tracking calls.
                if (mListener != null)
                {
                    mListener.onAuthenticationError(0);
                    mListener.onBiometricFailure();
                }
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationFailed()
            {
                Logger.e(Logger.Type.TouchId, "BiometricPrompt-onAuthenticationFailed");
                // The counter lives on this object, so it keeps growing across prompts until a
                // success clears it.
                touchIdFailureCount++;
                FirebaseEventHelper.handleBiometricTrackingFailureEvent("login_failure", "9999", "biometric authentication failed");
                // With VelveTec required, the third and later failures (count > 2) send the user
                // to the login page. Counts 1 and 2 only report an error.
                if (BetdroidApplication.instance().getBrandConfig().isVelveTecRequired() && touchIdFailureCount > 2)
                {
                    try
                    {
                        // Builds
                        // {"eventName":"OPEN_LOGIN_SCREEN","parameters":{"errorReason":"biometricLoginFailed"}}
                        // and hands it to the listener as a string.
                        JSONObject loginObject = new JSONObject();
                        loginObject.put("eventName", "OPEN_LOGIN_SCREEN");
                        Map<String, String> parameter = new HashMap<>();
                        parameter.put("errorReason", "biometricLoginFailed");

                        loginObject.put("parameters", new JSONObject(parameter));
                        if (mListener != null)
                        {
                            mListener.onOpenLoginPage(loginObject.toString());
                        }

                        // The flag is set and the prompt is cancelled even when no listener is
                        // registered.
                        AutoLoginHelper.getInstance().setOpenedLoginPage(true);
                        biometricPrompt.cancelAuthentication();
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    // Without the VelveTec requirement, or below the threshold, a failed attempt
                    // reports the same generic code 0 that the error callback uses.
                    if (mListener != null)
                    {
                        mListener.onAuthenticationError(0);
                    }
                }
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
            {
                // Only a success resets the failure counter to zero.
                touchIdFailureCount = 0;
                if (mListener != null)
                {
                    mListener.onAuthenticationSuccess();
                }
                super.onAuthenticationSucceeded(result);

            }
        };
    }

}
