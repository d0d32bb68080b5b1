/*
 * Shows a full-screen loading overlay built from the loading_view layout, with an optional title.
 * showDialog builds and shows a new dialog on each call, and hideDialog dismisses the one built
 * last.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;

/**
 * Displays the loading dialog screen
 */
public class LoadingDialog {
    /**
     * The dialog built most recently. It is null until showDialog is first called, so hideDialog
     * does nothing before that.
     */
    private Dialog dialog;
    private String titleMsg;
    private final Activity activity;
    private ProgressBar progressBar;
    private TextView titleTv;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public LoadingDialog(Activity activity, String title) {
        this.activity = activity;
        titleMsg = title;
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * @param titleMsg set title for the dialog view
     */
    public void setTitle(String titleMsg) {
        // Only affects the next showDialog call. A dialog already on screen keeps its title.
        this.titleMsg = titleMsg;
    }

    public void showDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        //this is the main dialog.
        dialog = new Dialog(activity, android.R.style.Theme_Black);

        View loadingView = LayoutInflater.from(activity).inflate(R.layout.loading_view, null);

        progressBar = (ProgressBar) loadingView.findViewById(R.id.progressBar1);
        titleTv = (TextView) loadingView.findViewById(R.id.tv_title);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The shown dialog can also be closed with back or by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (!TextUtils.isEmpty(titleMsg)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleMsg);
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            titleTv.setVisibility(View.INVISIBLE);
        }

        // The transparent window background leaves only the inflated loading view visible over the
        // screen.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setContentView(loadingView);
        dialog.show();

    }
}
