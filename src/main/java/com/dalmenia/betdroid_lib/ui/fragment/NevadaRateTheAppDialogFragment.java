/*
 * Shows a rating dialog that cannot be cancelled with Back or an outside touch: first a
 * thumbs-up/thumbs-down panel, then a free-text feedback panel. A thumb click stores the chosen
 * PlayerRatingAction in the shared action field and switches panels through showFeedbackOptions.
 * The submit button later sends that action with the trimmed text through sendPlayerAppRating. The
 * close button reads isInFeedbackOptions: before a choice it reports Cancel to the server, and
 * afterwards it only dismisses. sendPlayerAppRating dismisses the dialog in both its success and
 * its failure callback.
 */
package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.tracking.GTMTracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;
import com.dalmenia.betdroid_lib.util.EmailFeedbackSender;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

public class NevadaRateTheAppDialogFragment extends AbstractDialogFragment {
    private final int mRating = 1;
    /**
     * Host activity passed to the constructor; the network success callback uses it to show the
     * confirmation dialog, and it is checked for null first.
     */
    private final HomeActivity homeActivity;
    private EditText mEditField;
    private Button mSubmitButton;
    /**
     * Trimmed contents of the edit field, refreshed on every text change; it starts empty, so
     * submit stays disabled until enough is typed.
     */
    private String mText = "";
    /**
     * Set only by showFeedbackOptions once a thumb is chosen; the close button branches on it.
     */
    private boolean isInFeedbackOptions;

    public NevadaRateTheAppDialogFragment(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, which is why it happens here
        // and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape while the 0.8 dim darkens the screen behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Both the dialog and the fragment are made non-cancelable, so only the close, thumb and
        // submit paths end the dialog.
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_dialog_rate_the_app, container, false);

        setupThumbsUp(view.findViewById(R.id.thumb_up));
        setupThumbsDown(view.findViewById(R.id.thumb_down));

        // The localized description is a format string whose placeholder receives the app name.
        String message = String.format(LocaleHelper.getString(getActivity(), R.string.rate_app_dialog_desc), getString(R.string._app_name));
        ((TextView) view.findViewById(R.id.dialog_info_subtitle_1)).setText(message);
        ((TextView) view.findViewById(R.id.dialog_info_title)).setText(LocaleHelper.getString(getActivity(), R.string.rate_app_dialog_title));

        // This local shadows the field; setupEditField copies it into the field so the submit
        // handler can reach it later.
        EditText mEditField = view.findViewById(R.id.rate_app_dialog_edit_text);
        final Button submit = view.findViewById(R.id.rate_app_dialog_button_ok);

        // The submit button is stored first because the edit field's text listener calls
        // onEnteredDataChanged, which dereferences mSubmitButton.
        setupSubmitButton(submit);
        setupEditField(mEditField);

        mEditField.setHint(LocaleHelper.getString(getActivity(), R.string.rate_app_feedback_dialog_hint));
        submit.setText(LocaleHelper.getString(getActivity(), R.string.rate_app_feedback_dialog_submit));

        setupCloseButton(view.findViewById(R.id.rate_app_close));

        setVisibility(R.id.thumbs_options, View.VISIBLE);
        setVisibility(R.id.feedback_options, View.GONE);
        return view;
    }

    /**
     * Does nothing while getView() returns null.
     */
    private void setVisibility(int layoutResId, int visibility) {
        if (getView() != null) {
            getView().findViewById(layoutResId).setVisibility(visibility);
        }
    }

    private void setupCloseButton(View closeBtn) {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any thumb choice, closing clears the pending flag, increments the cancel
                // count and sends Cancel with null comments; dismissal then comes from the network
                // callback. In the feedback panel, closing only tracks the event and dismisses
                // without sending anything.
                if (!isInFeedbackOptions) {
                    action = PlayerRatingAction.Cancel;
                    Prefs.setRateAppPending(getActivity(), false);
                    Prefs.incrementCancelCount(getContext(), false);
                    GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppClose);
                    sendPlayerAppRating(action, null);
                } else {
                    GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppFbClose);
                    dismiss();
                }
            }
        });
    }

    private void setupEditField(EditText mEditField) {
        this.mEditField = mEditField;
        // Caps feedback at 250 characters; longer input is cut off by the filter as it is typed or
        // pasted.
        InputFilter lengthInputFilter = new InputFilter.LengthFilter(250);
        mEditField.setFilters(new InputFilter[]{lengthInputFilter});
        mEditField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                // Forces the soft keyboard visible while the field has focus; losing focus, or
                // having no dialog, hides it instead.
                if (hasFocus && getDialog() != null) {
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else {
                    UiHelper.hideVirtualKeyboard(mEditField, 0L);
                }
            }
        });
        mEditField.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means "  ab  " counts as 2 characters, so surrounding spaces never
                // enable submit.
                mText = s.toString().trim();
                onEnteredDataChanged();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOOP
            }

            public void afterTextChanged(Editable s) {
                // NOOP
            }
        });
    }

    private void setupSubmitButton(Button button) {
        mSubmitButton = button;
        // Starts disabled; onEnteredDataChanged enables it once mText reaches 3 characters.
        button.setEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.setRateAppPending(getActivity(), false);
                // Clearing focus fires the focus listener above, which hides the keyboard before
                // the request is sent.
                if (mEditField.hasFocus()) {
                    mEditField.clearFocus();
                }
                GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppSubmit);
                // Sends whichever action the last thumb click stored, together with the trimmed
                // text.
                sendPlayerAppRating(action, mText);
            }
        });
    }

    private void setupThumbsDown(View tdBtn) {
        tdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.setRateAppPending(getActivity(), false);
                action = PlayerRatingAction.Dislike;
                // Dislike shows a localized prompt as subtitle, while Like below passes an empty
                // subtitle.
                showFeedbackOptions(LocaleHelper.getString(getActivity(), R.string.rate_app_feedback_dialog_desc));
                GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppDisLike);
            }
        });
    }

    private void setupThumbsUp(View tuBtn) {
        tuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.setRateAppPending(getActivity(), false);
                action = PlayerRatingAction.Like;
                showFeedbackOptions("");
                GTMTracker.getInstance(getActivity()).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppLike);
            }
        });
    }

    /**
     * Hides the thumbs panel, shows the feedback panel, retitles the dialog, sets the flag the
     * close button reads and records in Prefs that a rating was given.
     */
    private void showFeedbackOptions(String subTitle1) {
        // Switch from the thumbs layout to the feedback layout
        setVisibility(R.id.thumbs_options, View.GONE);
        setVisibility(R.id.feedback_options, View.VISIBLE);

        ((TextView) getView().findViewById(R.id.dialog_info_title)).setText(LocaleHelper.getString(getActivity(), R.string.rate_app_feedback_dialog_title));
        ((TextView) getView().findViewById(R.id.dialog_info_subtitle_1)).setText(subTitle1);

        isInFeedbackOptions = true;

        Prefs.setRatingGiven(getActivity(), true);
    }

    private void onEnteredDataChanged() {
        // For example "abc" enables submit and "ab" disables it, because mText is already trimmed.
        mSubmitButton.setEnabled(mText.length() >= 3);
    }

    /**
     * Builds an ordered map of rating, label, user, version, time, region, IP and device details
     * and emails it with the message through EmailFeedbackSender; a rating of 5 switches to the
     * positive recipient addresses. The early return needs both a message under 3 characters and a
     * rating below 1, so a message "ok" with rating 1 still continues.
     */
    private static void submitFeedback(@NonNull HomeActivity activity, @NonNull String message, int rating) {
        if (message.length() < 3 && rating < 1) return;

        BetdroidApplication application = (BetdroidApplication) activity.getApplication();
        String appVersion = ActivityHelper.agentString(application);
        Prefs.getAppInstanceId(application);
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String operatingSystem = Build.FINGERPRINT;
        String region = application.getCountryID();
        String currentDateTime = AppHelper.formatTime(Calendar.getInstance().getTime());
        String username = application.getUserData() == null ? "-" : application.getUserData().getUserName();

        // The email is sent only when StringHelper treats the message as non-empty, but the
        // confirmation dialog at the end is shown either way.
        boolean isEmptyEmail = StringHelper.isEmptyString(message);
        String feedbackEmail = AppConfig.instance().getFeedbackConfig().getFeedbackEmail();
        ArrayList<String> feedbackCCEmails = AppConfig.instance().getFeedbackConfig().getFeedbackCCEmails();

        if (!isEmptyEmail) {
            // LinkedHashMap keeps insertion order, so the log entries reach the sender in the
            // order they are put.
            Map<String, String> logs = new LinkedHashMap<>();
            logs.put("Rating", String.valueOf(rating));
            logs.put("Label", application.getString(R.string.label_url));
            logs.put("LastUsedUsername", username == null ? "-" : username);
            logs.put("Version", appVersion);
            logs.put("Time", currentDateTime);
            logs.put("Region", region == null ? "-" : region);
            logs.put("IPAddress", application.getIpAddressFromPos() == null ? "-" : application.getIpAddressFromPos());
            logs.put("Device", model);
            logs.put("Manufacturer", manufacturer);
            logs.put("OSVersion", osVersion);
            logs.put("OperatingSystem", operatingSystem);

            if (rating == 5) {
                feedbackEmail = AppConfig.instance().getFeedbackConfig().getFeedbackEmailPositive();
                feedbackCCEmails = AppConfig.instance().getFeedbackConfig().getFeedbackCCEmailsPositive();
            }

            new EmailFeedbackSender().send(message, logs, feedbackEmail, feedbackCCEmails);
        }

        UiHelper.showDialog(activity, LocaleHelper.getString(activity, R.string.feedback_submitted));
    }

    /**
     * Posts a JSON object with the action's enum name and the comments to PlayerAppRating; the
     * Cancel path passes null comments.
     */
    private void sendPlayerAppRating(@NonNull PlayerRatingAction action, String comments) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", action.name());
        jsonObject.addProperty("comments", comments);
        NetWorkService.getInstance(getActivity()).PlayerAppRating(jsonObject, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response pResponse) {
                // The confirmation appears only for non-empty comments, so a Cancel or an empty
                // submission dismisses silently.
                if (comments != null && comments.length() > 0) {
                    String message = LocaleHelper.getString(getActivity(), R.string.feedback_submitted);
                    HomeActivity activity = homeActivity;
                    if (activity != null) {
                        UiHelper.showDialog(activity, message);
                    }
                }
                dismiss();
            }

            @Override
            public void onFailure(Object pErrorMessage) {
                // A failed request also dismisses, with no message shown.
                dismiss();
            }
        });
    }

    /**
     * Written by the thumb and close handlers and read by the submit handler.
     */
    private PlayerRatingAction action;

    public enum PlayerRatingAction {
        Like,
        Dislike,
        Cancel
    }
}
