package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeedbackConfig;
import com.dalmenia.betdroid_lib.tracking.GTMTracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;
import com.dalmenia.betdroid_lib.util.EmailFeedbackSender;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rate-the-app dialog (version 1): thumbs up sends the player to the store page, thumbs down
 * asks for a comment that is mailed to the feedback address. One shared instance; after it is
 * dismissed the next {@link #getInstance()} makes a new one.
 */
public class RateTheAppDialogFragment extends AbstractDialogFragment {

    private static final int MIN_FEEDBACK_LENGTH = 3;
    private static final int MAX_FEEDBACK_LENGTH = 250;
    private static final int RATING_DISLIKE = 1;

    private static RateTheAppDialogFragment instance;

    private EditText mFeedbackField;
    private Button mSubmitButton;
    private boolean mInFeedbackOptions;

    public static synchronized RateTheAppDialogFragment getInstance() {
        if (instance == null) {
            instance = new RateTheAppDialogFragment();
        }
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dialog_rate_the_app, container, false);
        Context context = inflater.getContext();
        ((TextView) view.findViewById(R.id.dialog_info_title))
                .setText(LocaleHelper.getString(context, R.string.rate_app_dialog_title));
        ((TextView) view.findViewById(R.id.dialog_info_subtitle_1)).setText(String.format(
                LocaleHelper.getString(context, R.string.rate_app_dialog_desc), getString(R.string._app_name)));

        view.findViewById(R.id.thumb_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLike();
            }
        });
        view.findViewById(R.id.thumb_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDislike();
            }
        });
        view.findViewById(R.id.rate_app_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });

        mSubmitButton = view.findViewById(R.id.rate_app_dialog_button_ok);
        mSubmitButton.setText(LocaleHelper.getString(context, R.string.rate_app_feedback_dialog_submit));
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        mFeedbackField = view.findViewById(R.id.rate_app_dialog_edit_text);
        mFeedbackField.setHint(LocaleHelper.getString(context, R.string.rate_app_feedback_dialog_hint));
        mFeedbackField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_FEEDBACK_LENGTH)});
        mFeedbackField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSubmitButton.setEnabled(s.toString().trim().length() >= MIN_FEEDBACK_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        view.findViewById(R.id.thumbs_options).setVisibility(View.VISIBLE);
        view.findViewById(R.id.feedback_options).setVisibility(View.GONE);
        return view;
    }

    private void onLike() {
        Context context = requireContext();
        Prefs.setRatingGiven(context, true);
        GTMTracker.getInstance(context).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppLike);
        ActivityHelper.openPlayStore();
        dismissAllowingStateLoss();
    }

    private void onDislike() {
        Context context = requireContext();
        Prefs.setRatingGiven(context, true);
        GTMTracker.getInstance(context).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppDisLike);
        View view = requireView();
        view.findViewById(R.id.thumbs_options).setVisibility(View.GONE);
        view.findViewById(R.id.feedback_options).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_info_title))
                .setText(LocaleHelper.getString(context, R.string.rate_app_feedback_dialog_title));
        ((TextView) view.findViewById(R.id.dialog_info_subtitle_1))
                .setText(LocaleHelper.getString(context, R.string.rate_app_feedback_dialog_desc));
        mInFeedbackOptions = true;
    }

    /**
     * Before a choice, closing counts as a cancelled rating; after thumbs down it only closes the
     * feedback form.
     */
    private void onClose() {
        Context context = requireContext();
        if (mInFeedbackOptions) {
            GTMTracker.getInstance(context).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppFbClose);
        } else {
            GTMTracker.getInstance(context).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppClose);
            Prefs.incrementCancelCount(context, false);
        }
        dismissAllowingStateLoss();
    }

    private void onSubmit() {
        Context context = requireContext();
        GTMTracker.getInstance(context).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppSubmit);
        sendFeedback(mFeedbackField.getText().toString().trim());
        UiHelper.showDialog(requireActivity(), LocaleHelper.getString(context, R.string.feedback_submitted));
        dismissAllowingStateLoss();
    }

    /**
     * Mails the comment with the app and device details to the configured feedback address.
     */
    private void sendFeedback(String message) {
        BetdroidApplication application = BetdroidApplication.instance();
        FeedbackConfig feedbackConfig = AppConfig.instance().getFeedbackConfig();
        if (feedbackConfig == null) {
            return;
        }
        String username = application.getUserData() == null ? null : application.getUserData().getUserName();
        String region = application.getCountryID();
        Map<String, String> logs = new LinkedHashMap<>();
        logs.put("Rating", String.valueOf(RATING_DISLIKE));
        logs.put("Label", application.getString(R.string.label_url));
        logs.put("LastUsedUsername", username == null ? "-" : username);
        logs.put("Version", ActivityHelper.agentString(application));
        logs.put("Time", AppHelper.formatTime(Calendar.getInstance().getTime()));
        logs.put("Region", region == null ? "-" : region);
        logs.put("Device", Build.MODEL);
        logs.put("Manufacturer", Build.MANUFACTURER);
        logs.put("OSVersion", Build.VERSION.RELEASE);
        new EmailFeedbackSender().send(message, logs, feedbackConfig.getFeedbackEmail(),
                feedbackConfig.getFeedbackCCEmails());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        synchronized (RateTheAppDialogFragment.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
