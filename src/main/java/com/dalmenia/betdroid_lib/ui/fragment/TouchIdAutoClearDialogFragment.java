package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;

import java.util.concurrent.TimeUnit;

/**
 * Tells a player with fingerprint login that the saved credentials are cleared after the
 * configured time (autoClearCredentialsTimeout, in seconds) and offers "don't show again", which
 * is stored in Prefs. When it goes away the home screen forgets it, so a later login may show a
 * new one.
 */
public class TouchIdAutoClearDialogFragment extends AbstractDialogFragment {

    private CheckBox mDontShowAgain;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mDontShowAgain = new CheckBox(requireContext());
        mDontShowAgain.setText(R.string.touch_id_auto_clear_dont_show_again);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mDontShowAgain.setPadding(padding, padding, padding, 0);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.touch_id_auto_clear_title)
                .setMessage(getString(R.string.touch_id_auto_clear_message, getTimeoutDays()))
                .setView(mDontShowAgain)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDontShowAgain.isChecked()) {
                            Prefs.setDontShowAgainEnabled(requireContext(), true);
                        }
                    }
                })
                .create();
    }

    /**
     * @return the configured timeout in whole days, at least 1.
     */
    private long getTimeoutDays() {
        FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
        long seconds = featuresConfig != null ? featuresConfig.getAutoClearCredentialsTimeout() : 0;
        return Math.max(1, TimeUnit.SECONDS.toDays(seconds));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            if (activity.getTouchIdAutoClearDialogFragment() == this) {
                activity.setTouchIdAutoClearDialogFragment(null);
            }
        }
    }
}
