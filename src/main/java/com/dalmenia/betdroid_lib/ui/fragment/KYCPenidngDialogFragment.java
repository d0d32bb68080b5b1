package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;

/**
 * Tells a player whose identity check (KYC) is not verified yet that the login cannot go on.
 * One shared instance; after it is dismissed the next {@link #getInstance()} makes a new one.
 */
public class KYCPenidngDialogFragment extends AbstractDialogFragment {

    private static KYCPenidngDialogFragment instance;

    public static synchronized KYCPenidngDialogFragment getInstance() {
        if (instance == null) {
            instance = new KYCPenidngDialogFragment();
        }
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.kyc_pending_dialog_title)
                .setMessage(R.string.kyc_pending_dialog_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        synchronized (KYCPenidngDialogFragment.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
