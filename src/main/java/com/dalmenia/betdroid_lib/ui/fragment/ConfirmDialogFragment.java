package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;

/**
 * Asks the player to confirm an action: an action button in the given colour and a cancel
 * button. The action listener decides itself whether the dialog closes; cancel always closes it.
 */
public class ConfirmDialogFragment extends AbstractDialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ACTION_TEXT = "action_text";
    private static final String ARG_CANCEL_TEXT = "cancel_text";
    private static final String ARG_ACTION_COLOR = "action_color";
    private static final String ARG_ACTION_TYPE = "action_type";

    private View.OnClickListener mActionClickListener;
    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * The action the dialog confirms; it gives the action button its label when no text is
     * passed.
     */
    public enum ActionType {
        LOGIN(R.string.confirm_dialog_login_action);

        private final int defaultActionTextResId;

        ActionType(int defaultActionTextResId) {
            this.defaultActionTextResId = defaultActionTextResId;
        }
    }

    /**
     * Empty title or message are left out of the dialog; an empty action text is replaced by the
     * label of the action type.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, String actionText,
                                                    String cancelText, int actionColor,
                                                    @NonNull ActionType actionType) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_ACTION_TEXT, actionText);
        args.putString(ARG_CANCEL_TEXT, cancelText);
        args.putInt(ARG_ACTION_COLOR, actionColor);
        args.putSerializable(ARG_ACTION_TYPE, actionType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the default of the action button, which only closes the dialog.
     */
    public void setAtionClickListener(@Nullable View.OnClickListener listener) {
        mActionClickListener = listener;
    }

    public void setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        String title = args.getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        String message = args.getString(ARG_MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        String actionText = args.getString(ARG_ACTION_TEXT);
        if (TextUtils.isEmpty(actionText)) {
            ActionType actionType = (ActionType) args.getSerializable(ARG_ACTION_TYPE);
            actionText = getString(actionType != null ? actionType.defaultActionTextResId
                    : ActionType.LOGIN.defaultActionTextResId);
        }
        builder.setPositiveButton(actionText, null);
        builder.setNegativeButton(args.getString(ARG_CANCEL_TEXT), null);
        return builder.create();
    }

    /**
     * The action button is wired here, after the dialog has created its buttons, so a click does
     * not dismiss the dialog on its own.
     */
    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }
        Button action = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        action.setTextColor(requireArguments().getInt(ARG_ACTION_COLOR));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionClickListener != null) {
                    mActionClickListener.onClick(v);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
