package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;
import com.dalmenia.betdroid_lib.ui.dialog.Dialogs;

/**
 * Shows one of the {@link Dialogs} information messages with an OK button.
 */
public class InfoDialogFragment extends AbstractDialogFragment {

    private static final String ARG_TYPE = "info_dialog_type";

    private OnDismissInfoListener mOnDismissInfoListener;

    /**
     * Told when the information dialog goes away, by OK, back or otherwise.
     */
    public interface OnDismissInfoListener {
        void onDismiss(DialogInterface dialog);
    }

    public static InfoDialogFragment newInstance(@NonNull Dialogs type) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return the message shown, or null for an instance not made by newInstance.
     */
    @Nullable
    public Dialogs getType() {
        Bundle args = getArguments();
        return args != null ? (Dialogs) args.getSerializable(ARG_TYPE) : null;
    }

    public void setOnDismissInfoListener(@Nullable OnDismissInfoListener listener) {
        mOnDismissInfoListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setPositiveButton(R.string.ok, null);
        Dialogs type = getType();
        if (type != null) {
            builder.setTitle(type.getTitleResId()).setMessage(type.getMessageResId());
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissInfoListener != null) {
            mOnDismissInfoListener.onDismiss(dialog);
        }
    }
}
