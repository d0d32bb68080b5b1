package com.dalmenia.betdroid_lib.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;

/**
 * Shown after the player put the OS primer off: notifications can still be switched on in the
 * settings. "Go to settings" and "Got it" are handed to the home screen
 * (HomeActivityWrapper.doPositiveClick and doNegativeClick), which dismisses the popup.
 */
public class OSPrimerConfirmPopUp extends AbstractDialogFragment {

    /**
     * @param activity the home screen that shows the popup and receives the answer.
     */
    public static OSPrimerConfirmPopUp newInstance(HomeActivityWrapper activity) {
        OSPrimerConfirmPopUp popUp = new OSPrimerConfirmPopUp();
        popUp.setCancelable(false);
        return popUp;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.os_primer_confirm_title)
                .setMessage(R.string.os_primer_confirm_message)
                .setPositiveButton(R.string.os_primer_go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof HomeActivityWrapper) {
                            ((HomeActivityWrapper) getActivity()).doPositiveClick();
                        }
                    }
                })
                .setNegativeButton(R.string.os_primer_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof HomeActivityWrapper) {
                            ((HomeActivityWrapper) getActivity()).doNegativeClick();
                        }
                    }
                })
                .create();
    }
}
