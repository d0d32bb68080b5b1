/*
 * Builds, themes and shows the SDK's alert dialogs, and offers small helpers for camera lookup,
 * unit conversion and view colouring. A typical dialog builder wraps the context in a
 * ContextThemeWrapper using getDialogTheme() and fills the title, message and buttons from
 * LocalizedStrings, which takes a key and a fallback resource. It then passes the dialog to
 * showDialogIfActive, which shows it through showDialogWithIcon and showBrandedDialog only while
 * the hosting Activity isn't finishing. Button handlers either just close the dialog, call back
 * into the host activity (cast to FlowCallback or a live-stream activity type), or finish it after
 * delivering a result code plus an Intent with the transaction token and error text. The static
 * errorMessage is shared state: several builders write it and their click handlers read it back
 * later.
 */
package app.data.provider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import de.valvidex.sdk.Activities.Activities_AgentFeedbackActivity;
import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_LIVESWITCH;
import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_Super;
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;

public class DialogHelper {

    /**
     * Shared text that the dialog builders store and their click handlers read later, when the
     * user clicks, not when the dialog is built. If a second such builder runs before the first
     * dialog is answered, the first dialog's handler sends the newer text. Writers are
     * showImagesErrorDialog, showDocumentNotClassifiedDialog, showPictureNeededDialog,
     * showErrorResultDialog, showErrorAndFinish and showErrorAndClose.
     * showNameVerificationQuitDialog only reads it, so it sends whatever an earlier builder left
     * there.
     */
    public static String errorMessage = "";

    /**
     * Asks a yes/no question about the e-sign step. Both handlers cast the context at click time,
     * so it must implement FlowCallback for Yes and be an Activities_VideoLiveStreamActivity_Super
     * for No. Otherwise the click throws ClassCastException rather than failing when the dialog is
     * built.
     */
    public static void showESignDialog(final Context context, final boolean isLiveSwitch) {
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.esign.dialog.title", LocalizedStrings.esignDialogTitleRes))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.esign.dialog.desc", LocalizedStrings.esignDialogDescRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.yes", LocalizedStrings.commonYesRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is cancelled before the flow callback runs, so it is already
                        // closing when cancelIdent or continueIdent moves the flow on.
                        dialog.cancel();
                        // SdkSettings.cancelAfterESign decides the outcome of Yes: true ends the
                        // identification through cancelIdent, false resumes it through
                        // continueIdent.
                        if (SdkSettings.cancelAfterESign) {
                            ((FlowCallback) context).cancelIdent();
                        } else {
                            ((FlowCallback) context).continueIdent();
                        }
                    }
                })
                .setNegativeButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.no", LocalizedStrings.commonNoRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activities_VideoLiveStreamActivity_Super)context).clearIdentificationState();
                        dialog.cancel();
                    }
                }).create();

        // A context that is not an Activity, or an Activity that is finishing, means the dialog is
        // never shown and no handler can run.
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Gate used by most builders here. It shows the dialog only for an Activity context that is
     * not finishing, and then goes through showDialogWithIcon so the optional icon and branding
     * are applied. Because non-Activity contexts are filtered out here, dialogs shown this way
     * never reach the try/catch branch inside showBrandedDialog.
     */
    public static void showDialogIfActive(Context context , AlertDialog alertDialog){
        if (context instanceof Activity && !((Activity) context).isFinishing() ) {
            showDialogWithIcon(alertDialog);
        }
    }

    /**
     * Read each time a dialog is built, so a change to SdkSettings.useDefaultDialogStyle affects
     * only dialogs created afterwards. When the flag is false the forced-dark style is used; when
     * it is true the regular style is used.
     */
    public static int getDialogTheme() {
        return !SdkSettings.useDefaultDialogStyle ? R.style.IDnowAlertDialogStyleForcedDark
                : R.style.IDnowAlertDialogStyle;
    }

    /**
     * Confirms declining the signing step. The passed dialog is touched only on the Yes path, and
     * only when signing is both enabled and its dialog is visible. In that case the signing dialog
     * is dismissed, the activity's content view is made visible again and its abort dialog is
     * opened. In every other case the identification is cancelled through FlowCallback. The
     * context must be an Activities_VideoLiveStreamActivity_Super whenever that first branch is
     * taken.
     */
    public static void showDeclineConfirmDialog(final Context context, final Dialog dialog) {
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.signing.sure-to-decline.title", LocalizedStrings.declineTitleRes))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.signing.sure-to-decline", LocalizedStrings.declineMessageRes)).setPositiveButton(
                        LocalizedStrings.getStringWithDefault(context, "js.mobile.common.yes", LocalizedStrings.commonYesRes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Both signing flags must be true to take the return-to-abort
                                // path. For example, signingEnabled true with signingDialogVisible
                                // false falls into the cancel branch.
                                if (SdkSettings.signingEnabled && SdkSettings.signingDialogVisible) {
                                    dialog.dismiss();
                                    ((Activities_VideoLiveStreamActivity_Super) context).contentView.setVisibility(View.VISIBLE);
                                    ((Activities_VideoLiveStreamActivity_Super) context).showAbortDialog();
                                } else {
                                    // Clears the start-call flag before cancelling, so the SDK no
                                    // longer treats a call as started once the ident ends.
                                    IDnowSDK.getInstance().setStartCallIssued(false);
                                    // The instanceof guard lets this branch run without throwing
                                    // when the context isn't a FlowCallback, although the cancel
                                    // is then skipped.
                                    if (context instanceof FlowCallback) {
                                        ((FlowCallback) context).cancelIdent();
                                    }
                                }
                            }
                        })
                .setNegativeButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.no", LocalizedStrings.commonNoRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No only closes this confirmation, leaving the signing dialog and flow
                        // untouched.
                        dialog.cancel();
                    }
                }).create();
        // Not cancelable, so the back key and outside taps don't close it and the user must answer
        // Yes or No.
        alertDialog.setCancelable(false);
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Shows a custom-layout dialog, not an AlertDialog, so it gets no theme wrapper, icon or
     * branding. It is shown without the finishing check. The texts are resolved with the SDK
     * application context rather than the passed context. The caller's listener receives only the
     * clicked view and the dialog is not returned, so nothing in this method dismisses it.
     */
    public static void showAccountExpiredDialog(Context context, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView, or the platform throws when the
        // content is already set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_idnow_account_expired);
        // The three TextViews and the animation view are looked up in the inflated layout. Their
        // ids must exist in alert_idnow_account_expired, or the cast result is null and setText
        // throws.
        TextView titleTextView = (TextView) dialog.findViewById(R.id.account_expired_title);
        titleTextView.setText(LocalizedStrings.getStringWithDefault(IDnowSDK.getInstance().getAppContext(), "js.mobile.account.expired.title", LocalizedStrings.accountExpiredTitleRes));
        TextView descTextView = (TextView) dialog.findViewById(R.id.account_expired_desc);
        descTextView.setText(LocalizedStrings.getStringWithDefault(IDnowSDK.getInstance().getAppContext(), "js.mobile.account.expired.desc", LocalizedStrings.accountExpiredDescRes));
        TextView continueTextView = (TextView) dialog.findViewById(R.id.account_expired_continue);
        continueTextView.setText(LocalizedStrings.getStringWithDefault(IDnowSDK.getInstance().getAppContext(), "js.mobile.common.continue", LocalizedStrings.commonContinueRes));
        // The brand flag picks the continue button background, using the same two drawables that
        // styleProceedButton chooses between for the rounded case.
        if (IDnowSDK.getNewBrand()) {
            continueTextView.setBackgroundResource(R.drawable.rounded_background_orange);
        } else {
            continueTextView.setBackgroundResource(R.drawable.rounded_button_orange);
        }
        final LottieAnimationView animationView = (LottieAnimationView) dialog.findViewById(R.id.account_expired_animation);
        // Loads the animation by asset name from the app's assets and starts it right away, before
        // the dialog is shown.
        animationView.setAnimation("static_time_out.json");
        animationView.playAnimation();
        continueTextView.setOnClickListener(onClickListener);
        // Set after setContentView so the window wraps the custom layout instead of using the
        // default dialog width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back key and outside taps are ignored, leaving the continue view's listener as the only
        // way forward.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Error dialog with a caller-supplied message. OK ends the activity as a user cancel: result
     * code 3 with the user-canceled text and transaction token, delivered both to the activity
     * result and to the SDK. It goes straight to showBrandedDialog, so no icon is set. With a
     * non-Activity context, OK only closes the dialog.
     */
    public static void showGenericErrorDialog(final Context context, String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.error", LocalizedStrings.commonErrorRes))
                .setMessage(message)
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent intent;
                        intent = new Intent();
                        // The error extra carries the user-canceled string resource, not the
                        // message shown in the dialog.
                        intent.putExtra("resultDataError", context.getString(IDnowSDK.MESSAGE_USER_CANCELED));
                        intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                        if (context instanceof Activity) {
                            final Activity activity = (Activity) context;
                            // setResult must come before finish() for the result to reach the
                            // calling activity. deliverResult passes the same code and intent to
                            // the SDK's own listener.
                            activity.setResult(3, intent);
                            IDnowSDK.getInstance().deliverResult(3, intent);
                            // Hides the soft keyboard before finishing so it doesn't stay open
                            // over the next screen.
                            KeyboardUtils.hideKeyboard(context);
                            activity.finish();
                        }
                    }
                }).create();
        showBrandedDialog(alertDialog, null);
    }

    /**
     * Picks one of several localized messages for a failed server request and shows it with a
     * single OK button. Status 500 wins over every flag. Next comes a TAN request whose
     * serverResponse equals CONFIRMATION_TOKEN_LIMIT_EXCEEDED. After that, isTAN, then isMobileNo,
     * then the e-mail message as the fallback. For example, error_code 400 with isTAN false and
     * isMobileNo true shows the mobile-number message. serverResponse must be non-null whenever
     * isTAN is true and error_code isn't 500, since equals is called on it.
     */
    public static void showServerErrorDialog(final Context context, final int error_code, final boolean isTAN, final String res,
                                             final String serverResponse, final boolean isMobileNo) {
        Integer finalID;
        String default_key;
        String final_message;

        // 500 is checked first, so even a TAN request with the limit-exceeded response shows the
        // generic server error for that status.
        if (error_code == 500) {
            finalID = LocalizedStrings.error500Res;
            default_key = "js.mobile.error.500";
            final_message = LocalizedStrings.getStringWithDefault(context, default_key, finalID);
        } else if (isTAN && serverResponse.equals("CONFIRMATION_TOKEN_LIMIT_EXCEEDED")) {
            // This message alone is resolved through the SDK singleton's getStringWithDefault
            // rather than LocalizedStrings.
            final_message = IDnowSDK.getInstance().getStringWithDefault(context,
                    "js.ident-code.error.confirmation.attemps.exceeded", LocalizedStrings.confirmationAttemptsExceededRes);
        } else {
            // Reached for any other status. isTAN takes priority over isMobileNo, so a call with
            // both true shows the TAN message.
            if (isTAN) {
                finalID = LocalizedStrings.tanErrorRes;
                default_key = "js.mobile.ident.dialog.error.tan";
            } else if (isMobileNo) {
                finalID = LocalizedStrings.mobileNoErrorRes;
                default_key = "js.mobile.ident.error.mobile.no";
            } else {
                finalID = LocalizedStrings.emailErrorRes;
                default_key = "js.mobile.ident.error.email";
            }
            final_message = LocalizedStrings.getStringWithDefault(context, default_key, finalID);
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setMessage(final_message)
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK only closes the dialog; no result is delivered and the
                                // activity stays open.
                                dialog.cancel();
                            }
                        }).create();
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Reports that images could not be loaded, with fixed English texts instead of localized keys.
     * Yes ends the activity with result code 1. Try again only closes the dialog, so the caller
     * must start any retry itself. The context must be an Activity for the Yes cast.
     */
    public static void showImagesErrorDialog(final Context context) {
        // Stored in the shared field because the Yes handler reads errorMessage at click time, not
        // this local text.
        errorMessage = "We are not able to get your images";


        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setMessage(errorMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent intent = new Intent();
                        // The intent carries the transaction token and the shared errorMessage,
                        // which may have been overwritten by another builder since this dialog was
                        // shown.
                        intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                        intent.putExtra("resultDataError", errorMessage);
                        // Result code 1 goes to the SDK before the activity result is set and the
                        // activity finishes.
                        IDnowSDK.getInstance().deliverResult(1, intent);
                        ((Activity) context).setResult(1, intent);
                        ((Activity) context).finish();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Try again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        // Not cancelable, so the user must choose one of the two buttons.
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Asks about the agent feedback. OK clears the start-call flag and the agent-call flag, then
     * closes the feedback activity with result 1 when the context is that activity. Try again only
     * closes the dialog, so the feedback screen stays.
     */
    public static void showAgentFeedbackDialog(final Context context) {

        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.agent.feedback.dialog.title", LocalizedStrings.agentFeedbackTitleRes))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.agent.feedback.dialog.content", LocalizedStrings.agentFeedbackContentRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The flags are reset before closing, so later code sees no call in
                        // progress even when the context isn't the feedback activity and nothing
                        // closes.
                        IDnowSDK.getInstance().setStartCallIssued(false);
                        SdkSettings.agentCallActive = false;
                        if (context instanceof Activities_AgentFeedbackActivity) {
                            ((Activities_AgentFeedbackActivity) context).closeWithResult(1);
                        }
                    }
                }).setNegativeButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.identresult.button.try.again", LocalizedStrings.tryAgainRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Shown when video ident fails unexpectedly. OK finishes the current activity with result code
     * 3 and then starts SdkSettings.restartActivityClass with the same intent. Unlike most
     * builders it calls showDialogWithIcon directly, so showBrandedDialog performs the finishing
     * check. The context must be an Activity, or the handler's cast throws on click.
     */
    public static void showVideoIdentFailedDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()));
        builder.setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.identresult.failed.title", LocalizedStrings.identFailedTitleRes))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.videoident.unexpected.error.description", LocalizedStrings.unexpectedErrorDescRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reused in two roles: it is both the result intent handed to the
                                // SDK and the activity result, and the intent that restarts the
                                // flow.
                                Intent intent = new Intent(context, SdkSettings.restartActivityClass);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Records code 3 as the SDK's result before delivering it, so both
                                // the stored code and the delivered code are 3.
                                IDnowSDK.updateResultCode(3);
                                IDnowSDK.getInstance().deliverResult(3, intent);
                                final Activity activity = (Activity) context;
                                activity.setResult(3, intent);
                                activity.finish();

                                // For the LIVESWITCH activity the video-ident session type is
                                // removed from the registry, so it is no longer listed after the
                                // restart.
                                if (activity instanceof Activities_VideoLiveStreamActivity_LIVESWITCH) {
                                    SessionTypeRegistry.getInstance().removeSessionType(IDnowSDK.SessionType.VIDEO_IDENT);
                                }

                                // finish() only schedules the activity's end, so the same context
                                // can still start the restart activity right after it.
                                context.startActivity(intent);
                            }
                        });

        final AlertDialog alertDialog = builder.create();
        // Outside taps are ignored, but the dialog stays cancelable with the back key because
        // setCancelable isn't called.
        alertDialog.setCanceledOnTouchOutside(false);
        showDialogWithIcon(alertDialog);
    }

    /**
     * Builds the waiting popup, shows it when the activity is active, and returns it so the caller
     * can dismiss it later. The dialog is returned even when the activity is finishing and nothing
     * was shown. Quit cancels the countdown and the ident. Wait only closes the popup.
     */
    public static AlertDialog createWaitingDialog(final Context context) {
        final AlertDialog waitingDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.customised.waiting.screen.popup.title", LocalizedStrings.waitingPopupTitleRes))
                .setMessage(
                        LocalizedStrings.getStringWithDefault(context, "js.mobile.customised.waiting.screen.popup.desc", LocalizedStrings.waitingPopupDescRes))
                .setPositiveButton(
                        LocalizedStrings.getStringWithDefault(context, "js.mobile.customised.waiting.screen.popup.quit", LocalizedStrings.waitingPopupQuitRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Quit closes the popup first, then clears the start-call flag and
                                // stops the activity's countdown. This cast is unconditional, so
                                // the context must be an Activities_VideoLiveStreamActivity_Super,
                                // while cancelIdent is guarded by an instanceof check.
                                dialog.cancel();
                                IDnowSDK.getInstance().setStartCallIssued(false);
                                ((Activities_VideoLiveStreamActivity_Super) context).cancelCountdown();
                                if (context instanceof FlowCallback) {
                                    ((FlowCallback) context).cancelIdent();
                                }
                            }
                        }).setNegativeButton(
                        LocalizedStrings.getStringWithDefault(context, "js.mobile.customised.waiting.screen.popup.wait", LocalizedStrings.waitingPopupWaitRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create();
        // Outside taps are ignored so a stray touch doesn't hide the waiting popup; the back key
        // can still cancel it.
        waitingDialog.setCanceledOnTouchOutside(false);
        showDialogIfActive(context , waitingDialog);
        return waitingDialog;
    }

    /**
     * Scans camera indices from 0 in order and returns the first back-facing one, or -1 when none
     * exists, including on a device with no cameras. For example, with front camera 0 and back
     * camera 1 the result is 1. Uses the android.hardware.Camera API.
     */
    public static int findBackCameraId() {
        // One CameraInfo is reused and refilled by getCameraInfo on each pass instead of
        // allocating one per camera.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan as findBackCameraId but for the front-facing camera. It returns the lowest
     * matching index or -1. For example, with back camera 0 and front camera 1 it returns 1.
     */
    public static int findFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies dp by the display density, and Math.round rounds to the
        // nearest pixel, with halves going up. For example, 16 dp at density 2.0 gives 32, and 15
        // dp at density 1.5 gives 22.5, which rounds to 23.
        final int pixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
        return pixels;
    }

    /**
     * Adds the launcher icon when the SDK is set to show dialogs with icons, then shows and styles
     * the dialog through showBrandedDialog. The icon must be set before show so the title area
     * includes it. Resources come from the dialog's own context, which for the builders here is
     * the themed wrapper.
     */
    public static AlertDialog showDialogWithIcon(AlertDialog alertDialog) {
        final Context context = alertDialog.getContext();
        Drawable icon = IDnowSDK.showDialogsWithIcon() ? context.getResources().getDrawable(R.drawable.ic_launcher) : null;
        if (icon != null) {
            alertDialog.setIcon(icon);
        }
        return showBrandedDialog(alertDialog, icon);
    }

    /**
     * Replace the default Android dialog elements with some white-labeled elements and styles, as defined in the AAR resources
     *
     * @param alertDialog The dialog we want to brand
     * @param icon        An icon for the dialog; it is not applied
     */
    public static AlertDialog showBrandedDialog(AlertDialog alertDialog, Drawable icon) {
        // A null dialog returns null without showing or styling anything.
        if (alertDialog == null) {
            return null;
        }

        // Get the context and resources
        final Context context = alertDialog.getContext();
        // Used below both for the boolean switches that turn on title and divider colouring and
        // for the colours themselves.
        final Resources resources = context.getResources();

        // Conditionally show the dialog
        if (context instanceof Activity) {
            // Only show the dialog if the activity isn't already finishing
            if (!((Activity) context).isFinishing()) {
                // A finishing activity skips show(), but the styling code below still runs and the
                // unshown dialog is still returned.
                alertDialog.show();
            }
        } else {
            // Non-Activity contexts have no finishing state to check. show() can throw, for
            // example a WindowManager.BadTokenException when there is no valid window token, so
            // the failure is caught and logged instead of crashing.
            try {
                // Replicate the conditional with a try/catch
                alertDialog.show();
            } catch (Exception e) {
                // Catch specific exceptions and add info for known situations
                String message;
                // Both branches log at ERROR; the only difference is the message prefix, which
                // marks the bad-token case.
                LogLevel logLevel;
                if (e instanceof WindowManager.BadTokenException) {
                    message = "BadTokenException @ showBrandedDialog : " + e;
                    logLevel = LogLevel.ERROR;
                } else {
                    message = "showBrandedDialog : " + e;
                    logLevel = LogLevel.ERROR;
                }
                // The message is broadcast to the SDK's event log using the level's numeric value.
                EventLogBroadcaster.sendLogEvent(context, message, logLevel.value);
            }
        }

        // Set styles if needed
        if (resources.getBoolean(R.bool.customize_dialog_title_color)) {
            // Runs after show(), which builds the dialog's content, so the platform's internal
            // title view can be found in the decor view. If anything fails, the default title
            // colour simply stays.
            try {
                final int textColor = resources.getColor(R.color.dialog_title);
                // The platform's internal alertTitle id is resolved by name at run time. If the
                // lookup yields 0 or the view is missing, findViewById returns null and
                // setTextColor throws, which the catch below absorbs.
                final int titleTextResourceId = resources.getIdentifier("alertTitle", "id", "android");
                final TextView title = (TextView) alertDialog.getWindow().getDecorView().findViewById(titleTextResourceId);
                title.setTextColor(textColor);
            } catch (Exception ex) {
                if (IDnowSDK.isLoggingEnabled()) {

                }
            }
        }

        if (resources.getBoolean(R.bool.customize_dialog_divider_color)) {
            // Same technique as the title colour, using the platform's internal titleDivider view.
            // Any failure, including a missing view, leaves the divider unchanged.
            try {
                final int color = resources.getColor(R.color.dialog_divider);
                final int dividerResourceId = resources.getIdentifier("titleDivider", "id", "android");
                final View divider = alertDialog.getWindow().getDecorView().findViewById(dividerResourceId);
                divider.setBackgroundColor(color);
            } catch (Exception ex) {
                if (IDnowSDK.isLoggingEnabled()) {

                }
            }
        }

        // The same instance is returned whether or not it was shown, so callers can't use the
        // return value to tell if show() ran.
        return alertDialog;
    }

    /**
     * Darkens a colour by lowering its HSV value by 0.12, clamping at 0, while keeping hue,
     * saturation and alpha. For example, opaque pure red has value 1.0, which becomes 0.88, about
     * 0xFFE00000. Black stays black because the value clamps at 0. styleProceedButton uses it for
     * the pressed state.
     */
    public static int darkenColor(int argb) {
        float[] hsv = new float[3];
        Color.colorToHSV(argb, hsv);
        hsv[2] = (float) (hsv[2] - 0.12);
        if (hsv[2] < 0.0f) {
            hsv[2] = 0.0f;
        }

        int alpha = Color.alpha(argb);
        return Color.HSVToColor(alpha, hsv);
    }

    /**
     * Applies colour strings in the formats Color.parseColor accepts, such as "#RRGGBB" or
     * "#AARRGGBB". An empty string skips that colour. A malformed string throws
     * IllegalArgumentException, which is swallowed. Because the background is applied first, a
     * valid background and a bad text colour still change the background. The text colour only
     * applies to TextView subclasses, and both strings must be non-null.
     */
    public static void setViewColors(View view, String backgroundColor, String textColor) {
        try {
            if (!backgroundColor.isEmpty()) {
                view.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            if (!textColor.isEmpty()) {
                final int color = Color.parseColor(textColor);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(color);
                }
            }
        } catch (final IllegalArgumentException e) {
            if (IDnowSDK.isLoggingEnabled()) {

            }

        }
    }

    /**
     * Installs a StateListDrawable for the pressed, enabled and disabled looks of the proceed
     * button. There are four variants, chosen by SdkSettings.roundedButtons and the brand flag.
     * Only the non-rounded, old-brand variant also sets the text colour. That colour is chosen
     * from isEnabled() at call time, so it must be called again after the enabled state changes.
     */
    public static void styleProceedButton(final Button button) {
        Drawable buttonActive;
        Drawable buttonNotActive;
        Drawable buttonPressed;
        StateListDrawable buttonColorStates = new StateListDrawable();
        if (SdkSettings.roundedButtons) {
            if (IDnowSDK.getNewBrand()) {
                buttonActive = button.getResources().getDrawable(R.drawable.rounded_background_orange);
                buttonPressed = buttonActive;
                buttonNotActive = button.getResources().getDrawable(R.drawable.rounded_background_orange_disable);
            } else {
                buttonActive = button.getResources().getDrawable(R.drawable.rounded_button_orange);
                buttonPressed = buttonActive;
                buttonNotActive = button.getResources().getDrawable(R.drawable.rounded_button_disable);
            }

            // A StateListDrawable uses the first entry whose states all match, so pressed is added
            // before enabled. Otherwise an enabled button would never show its pressed look.
            buttonColorStates.addState(new int[]{android.R.attr.state_pressed}, buttonPressed);
            buttonColorStates.addState(new int[]{android.R.attr.state_enabled}, buttonActive);
            // An empty state set matches any state, so it must be added last. It ends up used only
            // for buttons that are neither pressed nor enabled, which means disabled buttons.
            buttonColorStates.addState(new int[]{}, buttonNotActive);

        } else {
            if (IDnowSDK.getNewBrand()) {
                // The non-rounded new-brand variant uses the same drawables and order as the
                // rounded new-brand variant.
                int[] disabledState = new int[]{};
                buttonActive = button.getResources().getDrawable(R.drawable.rounded_background_orange);
                buttonPressed = buttonActive;
                buttonNotActive = button.getResources().getDrawable(R.drawable.rounded_background_orange_disable);
                buttonColorStates.addState(new int[]{android.R.attr.state_pressed}, buttonPressed);
                buttonColorStates.addState(new int[]{android.R.attr.state_enabled}, buttonActive);
                buttonColorStates.addState(disabledState, buttonNotActive);
            } else {
                final Resources resources = button.getResources();
                final int proceedButtonBackgroundColor = resources.getColor(R.color.proceed_button_background);
                final int proceedButtonTextActive = resources.getColor(R.color.proceed_button_text);

                // When the resource flag is set, ready-made drawables are used for the pressed and
                // enabled states, and the primaryVariantColor resource is used as the disabled
                // background.
                if (resources.getBoolean(R.bool.customize_proceed_button_state_colors)) {
                    buttonColorStates.addState(
                            new int[]{android.R.attr.state_pressed}, resources.getDrawable(R.drawable.pressed_button_background));
                    buttonColorStates.addState(
                            new int[]{android.R.attr.state_enabled}, resources.getDrawable(R.drawable.active_button_background));
                    buttonColorStates.addState(new int[]{}, resources.getDrawable(R.color.primaryVariantColor));
                    // The text colour is evaluated once from the current enabled state, using the
                    // disabled colour resource only when the button is disabled.
                    button.setTextColor(!button.isEnabled() ? resources.getColor(R.color.proceed_button_text_disabled) : proceedButtonTextActive);
                } else {
                    // Without custom state drawables, the pressed colour is the background
                    // darkened by darkenColor, so the pressed state is always a little darker than
                    // the enabled one.
                    buttonColorStates.addState(
                            new int[]{android.R.attr.state_pressed},
                            new ColorDrawable(darkenColor(proceedButtonBackgroundColor)));
                    buttonColorStates.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(proceedButtonBackgroundColor));
                    // The disabled background keeps the RGB of the normal background and takes its
                    // alpha from the button_inactive_alpha_value integer resource. For example, an
                    // alpha of 128 with 0xFF3366CC gives 0x803366CC. The disabled text colour
                    // below is faded the same way.
                    final int proceedButtonBackgroundColorDisabled = Color.argb(
                            resources.getInteger(
                                    R.integer.button_inactive_alpha_value), Color.red(proceedButtonBackgroundColor),
                            Color.green(proceedButtonBackgroundColor), Color.blue(proceedButtonBackgroundColor));
                    buttonColorStates.addState(new int[]{}, new ColorDrawable(proceedButtonBackgroundColorDisabled));
                    button.setTextColor(!button.isEnabled()
                            ? Color.argb(
                            resources.getInteger(
                                    R.integer.button_inactive_alpha_value), Color.red(proceedButtonTextActive),
                            Color.green(proceedButtonTextActive), Color.blue(proceedButtonTextActive))
                            : proceedButtonTextActive);
                }
                // This variant sets the background and returns here. The other three variants fall
                // through to the setter below.
                button.setBackground(buttonColorStates);
                return;
            }
        }
        // Applies the state list for the two rounded variants and the non-rounded new-brand
        // variant.
        button.setBackgroundDrawable(buttonColorStates);
    }

    /**
     * The color argument is a colour resource id, resolved here with getColor. SRC_IN keeps only
     * the drawable's shape and alpha and fills it with that colour, so a multicolour icon comes
     * out single-coloured.
     */
    public static void setTintedImage(ImageView view, int imageId, int color) {
        Context context = view.getContext();
        Drawable drawable = context.getResources().getDrawable(imageId);
        drawable.setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
        view.setImageDrawable(drawable);
    }

    public static void setCheckIcon(ImageView view, boolean active) {
        // Picks the active or inactive icon configured in SdkSettings.checkIcons and tints it with
        // the check_icon colour resource.
        setTintedImage(view, active ? SdkSettings.checkIcons.activeIcon : SdkSettings.checkIcons.inactiveIcon, R.color.check_icon);
    }

    /**
     * Sets the text to the current default colour at alpha 141 while selected, focused or pressed,
     * and at alpha 224 otherwise, keeping the RGB. The first matching row wins and the empty row
     * matches everything, so it comes last. For example, black text becomes 0x8D000000 when
     * pressed and 0xE0000000 at rest. Calling it again reads 224-alpha black as the default and
     * produces the same list.
     */
    public static void applyTextColorStates(TextView view) {
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_pressed};
        states[3] = new int[]{};

        int textColor = view.getTextColors().getDefaultColor();
        int active = Color.argb(224, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        int inactive = Color.argb(141, Color.red(textColor), Color.green(textColor), Color.blue(textColor));

        int colors[] = {inactive, inactive, inactive, active};

        ColorStateList textColorStates = new ColorStateList(states, colors);
        view.setTextColor(textColorStates);
    }

    /**
     * Adds a COLOR_FILTER override to every Lottie layer matching path at any depth, which is what
     * the "**" wildcard in the KeyPath means, and then starts the animation. The value passed as
     * resourceId goes straight into PorterDuffColorFilter as an ARGB colour, so callers must pass
     * a resolved colour. SRC_ATOP paints that colour over the layer's opaque pixels.
     */
    public static void setTintedLottieAnimation(int resourceId, LottieAnimationView view, String path) {
        view.addValueCallback(
                new KeyPath("**",path),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<ColorFilter>() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        // Returns a new filter for each frame the callback is asked about; the
                        // colour never changes between frames.
                        return new PorterDuffColorFilter(resourceId, PorterDuff.Mode.SRC_ATOP);
                    }
                });
        view.playAnimation();
    }

    public static void openNfcSettings(Activity activity){
        // Opens the system NFC settings screen. NEW_TASK starts it in its own task. If no activity
        // handles the action, startActivity throws ActivityNotFoundException, which is not caught
        // here.
        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void showNfcRequiredDialog(final Context context) {
        Dialog dialog = new Dialog(context);

        dialog.setTitle(LocalizedStrings.getStringWithDefault(context.getApplicationContext(),
                "js.mobile.eid.nfc.required.title",
                LocalizedStrings.nfcRequiredTitleRes));

        // The AlertDialog below is what the user sees. Its texts use the application context, and
        // the theme comes from the passed context.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()));
        builder.setTitle(LocalizedStrings.getStringWithDefault(context.getApplicationContext(),
                "js.mobile.eid.nfc.required.title",
                LocalizedStrings.nfcRequiredTitleRes));
        builder.setMessage(LocalizedStrings.getStringWithDefault(context.getApplicationContext(),
                "js.mobile.eid.nfc.required.message",
                LocalizedStrings.nfcRequiredMessageRes));
        // Not cancelable, so the only way out is the button that opens NFC settings. Like any
        // AlertDialog button, a click also dismisses the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(LocalizedStrings.getStringWithDefault(
                context.getApplicationContext(), "js.mobile.eid.nfc.required.button.text", LocalizedStrings.nfcRequiredButtonRes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The context is cast to Activities_EntryActivity at click time, so this dialog
                // must be opened from that activity.
                openNfcSettings((Activities_EntryActivity) context);
            }
        });
        // Shown directly, without the finishing check, icon or branding used by most other
        // builders.
        builder.create().show();
    }

    /**
     * Shown when a document can't be classified, with fixed English texts. Yes leaves the capture
     * view: it hides the second camera container and agent panel, shows the back-camera and
     * progress layouts, and stops the preview. Try again returns to capture of the ID front side.
     * Both handlers expect an Activities_VideoLiveStreamActivity_Super with these views and its
     * camera already set up.
     */
    public static void showDocumentNotClassifiedDialog(final Context context) {
        errorMessage = "We are not able to classify your document";
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setMessage(errorMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activities_VideoLiveStreamActivity_Super) context).cameraContainer2.setVisibility(View.GONE);
                        ((Activities_VideoLiveStreamActivity_Super) context).backCameraLayout.setVisibility(View.VISIBLE);
                        ((Activities_VideoLiveStreamActivity_Super) context).agentPanel.setVisibility(View.GONE);
                        ((Activities_VideoLiveStreamActivity_Super) context).progressLayout.setVisibility(View.VISIBLE);
                        ((Activities_VideoLiveStreamActivity_Super) context).overlayLayout.setBackgroundDrawable(null);
                        ((Activities_VideoLiveStreamActivity_Super) context).camera.stopPreview();
                        // Closes after the view changes, so the activity's new layout is already
                        // in place when the dialog goes away.
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Try again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activities_VideoLiveStreamActivity_Super) context).cameraContainer2.setVisibility(View.VISIBLE);
                        ((Activities_VideoLiveStreamActivity_Super) context).backCameraLayout.setVisibility(View.GONE);
                        ((Activities_VideoLiveStreamActivity_Super) context).overlayLayout.setBackgroundDrawable(null);
                        ((Activities_VideoLiveStreamActivity_Super) context).camera.startPreview();
                        ((Activities_VideoLiveStreamActivity_Super) context).showStep(CaptureTypes.Step.idfrontside, false);
                        // Try again restarts the preview before showStep, so the front-side step
                        // begins with a running camera.
                        dialog.cancel();
                    }
                });
        // Not cancelable, so the user must choose between leaving and retrying.
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Tells the user that missing pictures must be taken, with fixed English texts. OK closes the
     * dialog and then asks the live-stream activity to continue with the missing pictures. The
     * context must be an Activities_VideoLiveStreamActivity_Super.
     */
    public static void showPictureNeededDialog(final Context context) {
        errorMessage = "Now you will proceed to take the pictures that are missing";
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle("Picture Needed")
                .setMessage(errorMessage)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ((Activities_VideoLiveStreamActivity_Super) context).proceedToMissingPictures();
                    }
                });
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Shows a failure dialog whose text comes from LocalizedStrings.getErrorMessage. OK closes the
     * dialog, and when finishActivity is true it either hands control back through
     * onErrorConfirmed or finishes with a result code. The try-again button runs the retry
     * handler. showTryAgainButton may be reassigned here only because no anonymous class captures
     * it. finishActivity, finishByCallback and resultErrorCode are captured, so they must stay
     * effectively final.
     */
    public static void showErrorResultDialog(final Context context, int resultErrorCode, boolean showTryAgainButton, final Runnable retryHandler, String reason,
                                             boolean finishActivity, boolean finishByCallback, String additionalMessage) {
        errorMessage = LocalizedStrings.getErrorMessage(context, resultErrorCode, reason, additionalMessage);

        // No retry for these status codes
        if (resultErrorCode == 410 || resultErrorCode == 412
                || resultErrorCode == 500 || resultErrorCode == 503) {
            // These four statuses never get a try-again button, whatever the caller asked for. For
            // example, 503 with showTryAgainButton true still shows only OK.
            showTryAgainButton = false;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(R.string.result_screen_status_failed)
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // With finishActivity false, OK only closes the dialog and the activity
                        // stays open.
                        if (finishActivity) {
                            // finishByCallback lets the activity handle the confirmed error
                            // itself; without a FlowCallback nothing further happens.
                            if (finishByCallback) {
                                if (context instanceof FlowCallback) {
                                    ((FlowCallback) context).onErrorConfirmed();
                                }
                            } else {
                                IDnowSDK.updateResultCode(1);
                                Intent intent = new Intent();
                                intent.putExtra("resultErrorCode", resultErrorCode);
                                intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                                // The error text is read from the shared field at click time, so
                                // it matches this dialog only if no other builder has written it
                                // since.
                                intent.putExtra("resultDataError", errorMessage);

                                int resultCode;
                                // Maps the status to the result code: 404 gives 4, and every other
                                // status gives 1. For example, 410 ends with code 1.
                                switch (resultErrorCode) {
                                    case 404: {
                                        resultCode = 4;
                                        break;
                                    }
                                    default: {
                                        resultCode = 1;
                                        break;
                                    }
                                }

                                IDnowSDK.updateResultCode(resultCode);
                                IDnowSDK.getInstance().deliverResult(resultCode, intent);

                                ((Activity) context).setResult(resultCode, intent);
                                ((Activity) context).finish();
                            }

                        }
                    }
                });
        // The neutral button is added only when retry is still allowed after the status check. A
        // null retryHandler makes it just close the dialog.
        if (showTryAgainButton) {
            builder.setNeutralButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.identresult.button.try.again", LocalizedStrings.tryAgainRes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (retryHandler != null) {
                        retryHandler.run();
                    }
                }
            });
        }

        AlertDialog alertDialog = builder.create();
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Shows a message with a single cancel-labelled button wired to the caller's listener. It goes
     * straight to showBrandedDialog, so no icon is set, and it stays cancelable with the back key.
     */
    public static void showCancelDialog(final Context context, String message, DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setMessage(message)
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.cancel", LocalizedStrings.commonCancelRes), listener);
        AlertDialog alertDialog = builder.create();
        showBrandedDialog(alertDialog, null);
    }

    /**
     * Shows err with one OK button that ends the activity with result code 1 and err as the error
     * text. err is also stored in the shared field, which the handler reads when clicked. The
     * context must be an Activity. The dialog is not cancelable.
     */
    public static void showErrorAndFinish(final Context context, String err) {
        errorMessage = err;
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()));
        builder.setMessage(err)
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final Intent intent = new Intent();
                                // The order is deliverResult to the SDK, then setResult, then
                                // finish, with the dialog cancelled after the activity has been
                                // told to finish.
                                intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                                intent.putExtra("resultDataError", errorMessage);
                                IDnowSDK.getInstance().deliverResult(1, intent);
                                ((Activity) context).setResult(1, intent);
                                ((Activity) context).finish();
                                dialog.cancel();
                            }
                        });
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        showDialogIfActive(context, alertDialog);
    }

    /**
     * Builds the same dialog as showErrorAndFinish: err is stored in the shared field, and OK
     * delivers result code 1 with it and finishes the Activity context. The dialog is not
     * cancelable.
     */
    public static void showErrorAndClose(final Context context, String err) {
        errorMessage = err;
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()));
        builder.setMessage(err)
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final Intent intent = new Intent();
                                intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                                intent.putExtra("resultDataError", errorMessage);
                                IDnowSDK.getInstance().deliverResult(1, intent);
                                ((Activity) context).setResult(1, intent);
                                ((Activity) context).finish();
                                dialog.cancel();
                            }
                        });
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        showDialogIfActive(context, alertDialog);
    }

    /**
     * OK runs the caller's listener. Cancel ends the activity as a user cancel with result code 3,
     * the user-canceled text and the transaction token, and hides the keyboard first. It skips the
     * finishing check and icon, going straight to showBrandedDialog. The dialog is not cancelable.
     */
    public static void showOkCancelDialog(final Context context, String err, DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setMessage(err)
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes), listener)
                .setCancelable(false)
                .setNegativeButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.cancel", LocalizedStrings.commonCancelRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent intent = new Intent();
                        intent.putExtra("resultDataError", context.getString(IDnowSDK.MESSAGE_USER_CANCELED));
                        intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                        // For a non-Activity context, Cancel only closes the dialog and no result
                        // is delivered.
                        if (context instanceof Activity) {
                            final Activity activity = (Activity) context;
                            activity.setResult(3, intent);
                            IDnowSDK.getInstance().deliverResult(3, intent);
                            KeyboardUtils.hideKeyboard(context);
                            activity.finish();
                        }
                    }
                });
        AlertDialog alertDialog = builder.create();
        showBrandedDialog(alertDialog, null);
    }

    /**
     * Yes/no question with a caller-supplied message. No ends the activity with result code 1 and
     * an intent whose resultErrorCode extra is 3 and whose error text is the ID-failed string. The
     * context must be an Activity. The dialog is not cancelable.
     */
    public static void showSelectionDialog(final SelectionCheckboxItem selectionCheckboxItem, String message, final Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()));
        dialogBuilder.setMessage(message)

                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.yes", LocalizedStrings.commonYesRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This button has no working handler and always throws a NullPointerException
                        throw null;
                    }
                })
                .setNegativeButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.no", LocalizedStrings.commonNoRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The dialog is cancelled before the result is built, and finish() ends
                        // the activity right after delivery.
                        dialog.cancel();
                        final Intent intent = new Intent();
                        intent.putExtra("resultErrorCode", 3);
                        intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                        intent.putExtra("resultDataError",
                                context.getResources().getString(IDnowSDK.MESSAGE_ID_FAILED));
                        IDnowSDK.getInstance().deliverResult(1, intent);
                        ((Activity) context).setResult(1, intent);
                        ((Activity) context).finish();
                    }
                });
        dialogBuilder.setCancelable(false);

        AlertDialog alertDialog = dialogBuilder.create();
        showDialogIfActive(context, alertDialog);
    }

    /**
     * Returns true when the field's text is empty and false otherwise, so a field holding only
     * spaces returns false. When show_error is true, the warning is set as the field's error text,
     * coloured red across its whole length. warningMessage must then be non-null, since its length
     * is read.
     */
    public static boolean validateNotEmpty(EditText textField, boolean show_error,
                                           String warningMessage) {
        if (textField.getText()
                .toString().length() == 0) {
            if (show_error) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                SpannableStringBuilder builder = new SpannableStringBuilder(warningMessage);
                builder.setSpan(foregroundColorSpan, 0, warningMessage.length(), 0);
                textField.setError(builder);
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the connection error. OK closes the dialog and, only when presentStepAvailable is true
     * and the context is a FlowCallback, calls onErrorConfirmed. Otherwise nothing else happens.
     */
    public static void showConnectionErrorDialog(final Context context, boolean presentStepAvailable) {
        final AlertDialog connectionErrorDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.connection.error.title", LocalizedStrings.connectionErrorTitleRes))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.connection.error.desc", LocalizedStrings.connectionErrorDescRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (presentStepAvailable) {
                                    if (context instanceof FlowCallback) {
                                        ((FlowCallback) context).onErrorConfirmed();
                                    }
                                }
                            }
                        }).create();
        showDialogIfActive (context, connectionErrorDialog);
    }

    /**
     * Shares the connection-error title but shows the Bluetooth message. Unlike the connection
     * error, OK always clears the start-call flag and the agent-call flag. It only then applies
     * the same presentStepAvailable and FlowCallback check before calling onErrorConfirmed.
     */
    public static void showBluetoothErrorDialog(final Context context, boolean presentStepAvailable) {
        final AlertDialog bluetoothErrorDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.connection.error.title", LocalizedStrings.connectionErrorTitleRes))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.bluetooth.error", LocalizedStrings.bluetoothErrorRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                IDnowSDK.getInstance().setStartCallIssued(false);
                                SdkSettings.agentCallActive = false;
                                if (presentStepAvailable) {
                                    if (context instanceof FlowCallback) {
                                        ((FlowCallback) context).onErrorConfirmed();
                                    }
                                }
                            }
                        }).create();

        showDialogIfActive (context , bluetoothErrorDialog);
    }

    /**
     * Reports that no camera is available. OK ends the activity with result code 1 and the camera
     * error string as the error text. The context must be an Activity for the casts in the
     * handler.
     */
    public static void showNoCameraDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()));
        builder.setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.dialog.no.camera", LocalizedStrings.noCameraRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                final Intent intent = new Intent();
                                intent.putExtra("resultDataError",
                                        context.getResources().getString(R.string.dialog_error_camera_content));
                                intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                                IDnowSDK.getInstance().deliverResult(1, intent);
                                ((Activity) context).setResult(1, intent);
                                ((Activity) context).finish();
                            }
                        });
        AlertDialog alertDialog = builder.create();
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Reports a network failure. With presentStepAvailable true and an Activity context, OK ends
     * the activity with result code 1 and the no-connection text. Otherwise OK only closes the
     * dialog.
     */
    public static void showNetworkFailureDialog(final Context context, boolean presentStepAvailable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()));
        builder.setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.network.connection.failure", LocalizedStrings.networkFailureRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (presentStepAvailable) {
                                    final Intent intent = new Intent();
                                    intent.putExtra("resultDataError", context.getString(IDnowSDK.MESSAGE_ID_FAILED_NO_CONNECTION));
                                    intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                                    if (context instanceof Activity) {
                                        final Activity activity = (Activity) context;
                                        IDnowSDK.getInstance().deliverResult(1, intent);
                                        activity.setResult(1, intent);
                                        activity.finish();
                                    }
                                }
                            }
                        });
        AlertDialog alertDialog = builder.create();
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Like showNoCameraDialog but with a title and description. It finishes through an
     * Activities_VideoLiveStreamActivity_Super cast, so the context must be that type, not just
     * any Activity.
     */
    public static void showCameraErrorDialog(final Context context) {
        AlertDialog cameraErrorDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.camera.error", LocalizedStrings.cameraErrorTitleRes))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.camera.error.desc", LocalizedStrings.cameraErrorDescRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                final Intent intent = new Intent();
                                intent.putExtra("resultDataError",
                                        context.getResources().getString(R.string.dialog_error_camera_content));
                                intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                                IDnowSDK.getInstance().deliverResult(1, intent);
                                ((Activity) context).setResult(1, intent);
                                ((Activities_VideoLiveStreamActivity_Super) context).finish();
                            }
                        }).create();

        showDialogIfActive(context , cameraErrorDialog);
    }

    /**
     * Chooses texts by SdkSettings.websocketErrorOccurred. A websocket error shows its own message
     * and a try-later label; otherwise the generic video error and OK are used. The main button
     * always calls onErrorConfirmed through an unchecked FlowCallback cast. The try-again button
     * appears when presentStep is true or a websocket error occurred. actionCallback must then be
     * non-null, since it is run without a check.
     */
    public static void showVideoErrorDialog(final Context context, final boolean presentStep, final Runnable actionCallback) {
        String message;
        String buttonText;
        if (!SdkSettings.websocketErrorOccurred) {
            message = LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.dialog.video.error", LocalizedStrings.videoErrorRes);
            buttonText = LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes);
        } else {
            message = LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.websocket.error.message", LocalizedStrings.websocketErrorMessageRes);
            buttonText = LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.websocket.error.action.try.later", LocalizedStrings.websocketTryLaterRes);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.identresult.failed.title", LocalizedStrings.identFailedTitleRes))
                .setMessage(message)

                .setPositiveButton(buttonText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ((FlowCallback) context).onErrorConfirmed();

                            }
                        });

        // For example, presentStep false with a websocket error still shows try again, while
        // presentStep false without one shows only the main button.
        if (presentStep || SdkSettings.websocketErrorOccurred) {
            builder.setNeutralButton(
                    LocalizedStrings.getStringWithDefault(context, "js.mobile.identresult.button.try.again", LocalizedStrings.tryAgainRes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            actionCallback.run();
                        }
                    });
        }

        AlertDialog alertDialog = builder.create();
        showDialogIfActive(context , alertDialog);
    }

    /**
     * Builds but does not show the connection error dialog; the caller decides when to show it and
     * may keep it to dismiss later. Abort closes it and opens the cancel confirmation with
     * isLiveStream true. Outside taps are ignored.
     */
    public static AlertDialog createIcelinkErrorDialog(final Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.icelink.connection.error", LocalizedStrings.icelinkConnectionErrorRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.ident.icelink.error.abort", LocalizedStrings.icelinkErrorAbortRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Passing true means that answering No in the confirmation on a
                                // LIVESWITCH activity calls its showErrorDialog2.
                                showCancelVideoIdentDialog(context, true);
                            }
                        })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Confirms cancelling the video ident. Yes clears the start-call flag and calls cancelIdent
     * when the context is a FlowCallback. No closes the dialog, and on the
     * Activities_VideoLiveStreamActivity_LIVESWITCH type, with isLiveStream true, calls
     * showErrorDialog2. Otherwise No has no further effect.
     */
    public static void showCancelVideoIdentDialog(final Context context, final boolean isLiveStream) {
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.videoident.cancel.alert.title", LocalizedStrings.cancelAlertTitleRes))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.videoident.cancel.alert.message", LocalizedStrings.cancelAlertMessageRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.yes", LocalizedStrings.commonYesRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        IDnowSDK.getInstance().setStartCallIssued(false);
                        if (context instanceof FlowCallback) {
                            ((FlowCallback) context).cancelIdent();
                        }
                    }
                })
                .setNegativeButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.no", LocalizedStrings.commonNoRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (isLiveStream && context instanceof Activities_VideoLiveStreamActivity_LIVESWITCH) {
                            ((Activities_VideoLiveStreamActivity_LIVESWITCH) context).showErrorDialog2();
                        }
                    }
                }).create();

        showDialogIfActive(context , alertDialog);
    }

    public static void showInputErrorDialog(Context context, String errCode) {
        String genericErrorTitle = "js.mobile.ident.auth.warning";
        String errMessage = "";
        // Known codes map to the localization key of the same text; any other code leaves the key
        // empty. errCode must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (errCode) {
            case "js.signing.email.presence":
                errMessage = "js.signing.email.presence";
                break;
            case "js.signing.mobilenumber.presence":
                errMessage = "js.signing.mobilenumber.presence";
                break;
            case "js.signing.mobilenumber.format":
                errMessage = "js.signing.mobilenumber.format";
                break;
            case "js.signing.email.format":
                errMessage = "js.signing.email.format";
                break;
            case "js.signing.password.presence":
                errMessage = "js.signing.password.presence";
                break;
            case "js.signing.selectPassword.validation.password":
                errMessage = "js.signing.selectPassword.validation.password";
                break;
            case "js.signing.selectPassword.validation.confirmedPassword":
                errMessage = "js.signing.selectPassword.validation.confirmedPassword";
                break;
            case "js.signing.accountInformation.alreadyExists":
                errMessage = "js.signing.accountInformation.alreadyExists";
                break;
            case "js.signing.accountLogin.failed":
                errMessage = "js.signing.accountLogin.failed";
            default:
                break;
        }

        // The message uses getString with a null default, while the title falls back to the
        // auth-warning resource.
        String final_error_message = LocalizedStrings.getString(context, errMessage, null);
        String final_error_title = LocalizedStrings.getStringWithDefault(context, genericErrorTitle,
                LocalizedStrings.authWarningRes);

        // Shown directly, with no finishing check, icon or branding. The dialog is not cancelable,
        // so only OK closes it.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(final_error_title)
                .setMessage(final_error_message)
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.common.ok", LocalizedStrings.commonOkRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // OK clears SdkSettings.inputErrorDialogShown, which this method
                                // never sets.
                                SdkSettings.inputErrorDialogShown = false;
                            }
                        }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks whether to quit name verification. Quit ends the activity with result code 3 and the
     * shared errorMessage, which this method does not set, so its text comes from whichever
     * builder wrote it last. Dismiss only closes the dialog. The context must be an Activity.
     */
    public static void showNameVerificationQuitDialog(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme()))
                .setTitle(LocalizedStrings.getStringWithDefault(context, "js.mobile.name.verification.alert.title", LocalizedStrings.nameVerificationTitleRes))
                .setMessage(LocalizedStrings.getStringWithDefault(context, "js.mobile.name.verification.alert.message", LocalizedStrings.nameVerificationMessageRes))
                .setPositiveButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.name.verification.alert.quit", LocalizedStrings.nameVerificationQuitRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                final Intent intent = new Intent();
                                intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
                                intent.putExtra("resultDataError", errorMessage);
                                IDnowSDK.getInstance().deliverResult(3, intent);
                                ((Activity) context).setResult(3, intent);
                                ((Activity) context).finish();
                                dialog.cancel();
                            }
                        })
                .setNegativeButton(LocalizedStrings.getStringWithDefault(context, "js.mobile.name.verification.alert.dismiss", LocalizedStrings.nameVerificationDismissRes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create();

        showDialogIfActive(context , alertDialog);
    }

    /**
     * Opens a full-layout dialog for one web-flow step chosen by flowName. Each step picks a
     * layout and passes setup to a method on an Activities_VideoLiveStreamActivity_LIVESWITCH
     * object created here. d is used only by the update flow, and view by every flow except the
     * forgot-password one. An unmatched flowName sets no layout and runs no setup, yet the dialog
     * is still sized and shown. flowName must be non-null.
     */
    public static void showWebFlowDialog(final Context context, String flowName, final Dialog d, WebView view) {
        Activities_VideoLiveStreamActivity_LIVESWITCH videoLiveStreamActivity = new Activities_VideoLiveStreamActivity_LIVESWITCH();
        final Dialog accountLoginDialog = new Dialog(context);
        // The window feature must be requested before setContentView, which the branches below
        // call.
        accountLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(flowName.equals(LOGIN)){
            accountLoginDialog.setContentView(R.layout.activity_account_login);
            videoLiveStreamActivity.setupAccountLogin(accountLoginDialog, context, view);
        }else if(flowName.equals(REGISTER)){
            accountLoginDialog.setContentView(R.layout.activity_activities_registration);
            videoLiveStreamActivity.setupRegisterDialog(accountLoginDialog, context, view);
        }else if(flowName.equals(PASSWORD)){
            accountLoginDialog.setContentView(R.layout.activity_select_password);
            videoLiveStreamActivity.setupPasswordDialog(accountLoginDialog, context, view);
        }else if(flowName.equals(UPDATE)){
            accountLoginDialog.setContentView(R.layout.activity_account_update);
            videoLiveStreamActivity.setupUpdateDialog(accountLoginDialog, context, d, view);
        }
        else if(flowName.equals(NOT_REM_PASSWORD)) {
            accountLoginDialog.setContentView(R.layout.activity_forgot_password);
            videoLiveStreamActivity.setupForgotPasswordDialog(accountLoginDialog, context);
        }
        // Sized after the content is set so the window wraps the chosen layout; the dialog is not
        // cancelable.
        accountLoginDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        accountLoginDialog.setCancelable(false);
        // The context must be an Activities_VideoLiveStreamActivity_Super. The dialog is shown
        // only while it isn't finishing.
        if (!((Activities_VideoLiveStreamActivity_Super)context).isFinishing()) {
            accountLoginDialog.show();
        }
    }

    /**
     * Flow names that showWebFlowDialog matches with equals, so callers must pass strings with
     * these exact values.
     */
    private static String LOGIN = "LOGIN";
    private static String REGISTER = "REGISTER";
    private static String PASSWORD = "PASSWORD";
    private static String UPDATE = "UPDATE";
    private static String NOT_REM_PASSWORD = "NOT_REM_PASSWORD";
}
