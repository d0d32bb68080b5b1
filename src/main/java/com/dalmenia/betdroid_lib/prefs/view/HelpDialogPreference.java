package com.dalmenia.betdroid_lib.prefs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

/** A help page preference whose dialog the settings screen can open itself, and hear it close. */
public class HelpDialogPreference extends WebViewDialogPreference {

    private DialogInterface.OnDismissListener mOnDismissListener;

    public HelpDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /** Opens the help dialog, as a tap on the preference does. */
    public void performShowDialog() {
        showDialog(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
