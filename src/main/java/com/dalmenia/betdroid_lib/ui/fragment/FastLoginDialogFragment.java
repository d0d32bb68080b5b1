package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;
import com.dalmenia.betdroid_lib.util.FastLoginType;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.TimeHelper;
import com.dalmenia.betdroid_lib.util.Tuple;

/**
 * Offers fast (biometric) login after a password login. The answer is stored as a
 * {@link FastLoginType} name (Prefs fast login selection) and, for "not now" and "no thanks",
 * the day of the answer (Prefs no-thanks date, dd-MM-yyyy), which Utility.displayFastLoginDlg
 * reads before offering it again. Enabling switches fingerprint login on for the credentials of
 * the current login.
 */
public class FastLoginDialogFragment extends AbstractDialogFragment {

    private static final String ARG_SCREEN = "screen";
    private static final String DATE_PATTERN = "dd-MM-yyyy";

    private boolean mAnswered;

    public FastLoginDialogFragment() {
    }

    /**
     * @param activity the home screen the dialog is shown on.
     * @param screen   where the offer is made, e.g. "Login Process"; logged with the answer.
     */
    public FastLoginDialogFragment(HomeActivityWrapper activity, String screen) {
        Bundle args = new Bundle();
        args.putString(ARG_SCREEN, screen);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.fast_login_dialog_title)
                .setMessage(R.string.fast_login_dialog_message)
                .setPositiveButton(R.string.fast_login_dialog_enable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onAnswer(FastLoginType.ENABLE_BIOMETRICS);
                        enableFingerprintLogin();
                    }
                })
                .setNegativeButton(R.string.fast_login_dialog_not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onAnswer(FastLoginType.NOT_NOW);
                    }
                })
                .setNeutralButton(R.string.fast_login_dialog_no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onAnswer(FastLoginType.NO_THANKS);
                    }
                })
                .create();
    }

    /**
     * Leaving the dialog without a button counts as {@link FastLoginType#CLOSE}.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (!mAnswered) {
            onAnswer(FastLoginType.CLOSE);
        }
    }

    private void onAnswer(FastLoginType answer) {
        mAnswered = true;
        Context context = getContext();
        if (context == null) {
            return;
        }
        Prefs.setFastLoginSelVal(context, answer.name());
        if (answer == FastLoginType.NOT_NOW || answer == FastLoginType.NO_THANKS) {
            Prefs.setNoThanksDate(context, TimeHelper.getCurrentDateAndTimeInFormat(DATE_PATTERN));
        }
        Bundle args = getArguments();
        Logger.i(Logger.Type.Login, "fast login answer " + answer + " on "
                + (args != null ? args.getString(ARG_SCREEN) : null));
    }

    /**
     * Fingerprint login is switched on only when the key safe is unlocked and a fingerprint is
     * enrolled (AutoLoginHelper sends the player to the settings otherwise), and the credentials
     * of the current login are still in memory.
     */
    private void enableFingerprintLogin() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        AutoLoginHelper helper = AutoLoginHelper.getInstance();
        if (!helper.onFingerprintChecked(activity, true)) {
            return;
        }
        Tuple.AB<String, String> credentials = helper.getInMemoryCredentials();
        if (credentials == null || credentials.a == null || credentials.b == null) {
            return;
        }
        helper.setUserCredentials(credentials.a, credentials.b, Prefs.isAutoLogin(activity), true);
        helper.saveUserCredentials();
    }
}
