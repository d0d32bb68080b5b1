package com.dalmenia.betdroid_lib.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;

/**
 * OS primer shown at the bottom of the screen: asks the player to allow push notifications.
 * "Allow", "Later" and leaving the dialog (close) are handed to the home screen
 * (HomeActivityWrapper.doPositiveclickBottomDialog, doLaterClick, doCloseClick), which records the
 * answer and dismisses the dialog. One shared instance, see {@link #getInstance()}.
 */
public class OSPrimerOptInforPushDialog extends AbstractDialogFragment {

    private static OSPrimerOptInforPushDialog instance;

    private boolean mAnswered;

    /**
     * @return the shared dialog; a new one after the previous one was dismissed.
     */
    public static synchronized OSPrimerOptInforPushDialog getInstance() {
        if (instance == null) {
            instance = new OSPrimerOptInforPushDialog();
        }
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mAnswered = false;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.os_primer_opt_in_title)
                .setMessage(R.string.os_primer_opt_in_message)
                .setPositiveButton(R.string.allow_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAnswered = true;
                        HomeActivityWrapper activity = getHomeActivity();
                        if (activity != null) {
                            activity.doPositiveclickBottomDialog();
                        }
                    }
                })
                .setNegativeButton(R.string.os_primer_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAnswered = true;
                        HomeActivityWrapper activity = getHomeActivity();
                        if (activity != null) {
                            activity.doLaterClick();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Back or a touch outside closes the primer.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (!mAnswered) {
            mAnswered = true;
            HomeActivityWrapper activity = getHomeActivity();
            if (activity != null) {
                activity.doCloseClick();
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        synchronized (OSPrimerOptInforPushDialog.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Nullable
    private HomeActivityWrapper getHomeActivity() {
        return getActivity() instanceof HomeActivityWrapper ? (HomeActivityWrapper) getActivity() : null;
    }
}
