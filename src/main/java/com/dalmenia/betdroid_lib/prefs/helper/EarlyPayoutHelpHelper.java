/*
 * Runs a preference screen that only shows the early payout help dialog. onCreate finds the
 * HelpDialogPreference by its key and finishes the activity if the key is missing or has another
 * type. onResume opens the dialog and makes its dismissal finish the activity, and onPause removes
 * that listener again.
 */
package com.dalmenia.betdroid_lib.prefs.helper;

import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.dalmenia.betdroid_lib.prefs.view.HelpDialogPreference;
import com.dalmenia.common_lib.Logger2;

public class EarlyPayoutHelpHelper extends GeneralHelpHelper {

    private static final String TAG = EarlyPayoutHelpHelper.class.getName();

    private HelpDialogPreference mEarlyPayoutHelpDialog;

    @Override
    public void onCreate(PreferenceActivity prefsActivity) {
        super.onCreate(prefsActivity);

        Preference prefEarlyPayoutHelp = prefsActivity.findPreference("preferencescreen_help_earlypayout");

        if (prefEarlyPayoutHelp instanceof HelpDialogPreference) {
            mEarlyPayoutHelpDialog = (HelpDialogPreference) prefEarlyPayoutHelp;
        } else {
            Logger2.error(TAG, "Error not found key=preferencescreen_help_earlypayout");
            prefsActivity.finish();
        }
    }

    @Override
    public void onPause(PreferenceActivity prefsActivity) {
        // Clearing the listener means a dismissal while paused no longer finishes the activity;
        // onResume attaches it again.
        mEarlyPayoutHelpDialog.setOnDismissListener(null);
    }

    @Override
    public void onResume(final PreferenceActivity prefsActivity) {
        mEarlyPayoutHelpDialog.performShowDialog();
        // The listener is attached after the dialog is shown, and any dismissal then finishes the
        // activity.
        mEarlyPayoutHelpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                prefsActivity.finish();
            }
        });
    }
}
