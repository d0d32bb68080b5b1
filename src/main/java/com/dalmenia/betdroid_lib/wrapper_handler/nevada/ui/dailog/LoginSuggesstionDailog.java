package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.dailog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalmenia.betdroid_lib.R;

/**
 * Hint shown on the Nevada login screen when no user name has been saved yet: it tells a first-time
 * player which user name the login expects. A single button closes it.
 */
public class LoginSuggesstionDailog extends DialogFragment {

    public static LoginSuggesstionDailog newInstance() {
        return new LoginSuggesstionDailog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.login_suggestion_title)
                .setMessage(R.string.login_suggestion_message)
                .setPositiveButton(R.string.alert_dialog_button_ok, null)
                .create();
    }
}
