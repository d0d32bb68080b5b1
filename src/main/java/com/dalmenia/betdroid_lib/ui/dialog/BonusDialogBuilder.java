/*
 * Builds a cancelable alert dialog whose OK button opens LoginRegisterWebViewActivity and whose
 * Cancel button dismisses it. Each way of closing it, whether OK, Cancel or cancelling, calls the
 * given OnDialogCloseListener. The dialog is returned unshown, after FontFix has been applied to
 * it.
 */
package com.dalmenia.betdroid_lib.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.LoginRegisterWebViewActivity;
import com.dalmenia.betdroid_lib.util.FontFix;

public class BonusDialogBuilder {

    /**
     * Callback for any of the dialog's close paths; it takes no argument, so callers cannot tell
     * which path fired.
     */
    public interface OnDialogCloseListener{
        void onDialogClosed();
    }

    public static Dialog build(final Context context, @NonNull final OnDialogCloseListener closeListener){

        final String message = context.getString(R.string.string_empty);
        final String okButton = context.getString(R.string.alert_dialog_button_ok);
        final String cancelButton = context.getString(R.string.login_cancel_button_text);


        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton(okButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // There is no explicit dismiss here because AlertDialog dismisses itself
                        // after a button click, and a dismiss does not fire the cancel listener,
                        // so onDialogClosed runs once.
                        final Intent loginRegisterIntent = new Intent(context, LoginRegisterWebViewActivity.class);
                        context.startActivity(loginRegisterIntent);
                        closeListener.onDialogClosed();
                    }
                })
                .setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        closeListener.onDialogClosed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Covers cancellation such as the back key, which setCancelable(true) allows,
                    // so this path also reports the close.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        closeListener.onDialogClosed();
                    }
                }).create();

        FontFix.fixtDialog(alertDialog);

        return alertDialog;
    }
}
