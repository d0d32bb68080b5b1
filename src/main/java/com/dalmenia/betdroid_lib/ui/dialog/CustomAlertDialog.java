/*
 * Builds an alert from the gotosettings_dialog layout with an optional title, message and two
 * buttons. It is styled from the app's feedback config or from default resource colors, then
 * restyled by ThemeHelper when the Epcot feature flag is on. The nested Builder gathers the values
 * and copies them in through private setters; create reads them. create returns a non-cancelable
 * dialog pinned near the top of the window, and show is create followed by show. Button taps
 * dismiss the dialog first, then report to the optional DialogButtonClickListener.
 */
package com.dalmenia.betdroid_lib.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.util.DialogButtonClickListener;
import com.dalmenia.betdroid_lib.util.ThemeHelper;

public class CustomAlertDialog {
    private final Context mContext;
    /**
     * A null value hides the matching view in create; these fields are set only by Builder.build.
     */
    private String title, message, negativeButton, positiveButton;
    private DialogButtonClickListener mDialogButtonClickListener;

    public CustomAlertDialog(Context mContext) {
        this.mContext = mContext;
    }

    private void setListener(DialogButtonClickListener mListener) {
        this.mDialogButtonClickListener = mListener;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    private void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void show() {
        AlertDialog dialog = create();
        dialog.show();
    }

    /**
     * Any exception while reading the feature config is printed and treated as false, so the
     * dialog falls back to non-Epcot styling.
     */
    private static boolean isEpcotEnabled() {
        boolean isEpcot = false;
        try {
            isEpcot = AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEpcot;
    }


    /**
     * Each call inflates a new view and builds a new dialog, so values read here are fixed for
     * that dialog once it is created.
     */
    public AlertDialog create() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Inflated with no parent because setView attaches it later, so the root's XML layout
        // params are not applied.
        View alertDialogView = LayoutInflater.from(mContext).inflate(R.layout.gotosettings_dialog, null);

        AppCompatTextView titleText = alertDialogView.findViewById(R.id.dialog_settings_title_tv);
        AppCompatTextView messageText = alertDialogView.findViewById(R.id.dialog_settings_desc_tv);
        AppCompatButton negativeBtn = alertDialogView.findViewById(R.id.close_button);
        AppCompatButton positiveBtn = alertDialogView.findViewById(R.id.gotosettings_button);
        RelativeLayout headerLayout = alertDialogView.findViewById(R.id.dialog_settings_header_layout);
        LinearLayout nfalertsDialog = alertDialogView.findViewById(R.id.nfalerts_dialog);

        Drawable coloredCloseButtonBg = ContextCompat.getDrawable(mContext, R.drawable.soft_upgrade_get_the_app);
        Drawable closeButtonBg = ContextCompat.getDrawable(mContext, R.drawable.soft_upgrade_get_the_app);
        DrawableCompat.wrap(coloredCloseButtonBg);
        closeButtonBg = DrawableCompat.wrap(closeButtonBg);
        // When a popup style guide is present, its color strings go through Color.parseColor,
        // which throws IllegalArgumentException on a malformed value, so every color in it must be
        // a valid color string.
        if (AppConfig.instance().getFeedbackConfig().getAlertPopupStyleGuide() != null) {
            int bgColor = Color.parseColor(AppConfig.instance().getFeedbackConfig().getAlertPopupStyleGuide().getBackgroundColor());
            int txtColor = Color.parseColor(AppConfig.instance().getFeedbackConfig().getAlertPopupStyleGuide().getTxtColor());
            int gotoSettingstxtColor = Color.parseColor(AppConfig.instance().getFeedbackConfig().getAlertPopupStyleGuide().getGotoSettingstxtColor());

            nfalertsDialog.setBackgroundColor(bgColor);
            titleText.setTextColor(txtColor);
            messageText.setTextColor(txtColor);
            DrawableCompat.setTint(closeButtonBg, bgColor);
            // Only a case-insensitive "NORMAL" style resets both buttons to the default typeface;
            // any other value keeps the layout's typeface.
            if (AppConfig.instance().getFeedbackConfig().getAlertPopupStyleGuide().getGotoSettingstxtStyle().equalsIgnoreCase("NORMAL")) {
                positiveBtn.setTypeface(Typeface.DEFAULT);
                negativeBtn.setTypeface(Typeface.DEFAULT);
            }

            positiveBtn.setBackgroundColor(Color.parseColor(AppConfig.instance().getFeedbackConfig().getAlertPopupStyleGuide().getGotoSettingsbgColor()));
            positiveBtn.setTextColor(gotoSettingstxtColor);
        } else {
            // Without a style guide, resource colors are used, and the title, message and button
            // text colors stay as the layout defines them.
            nfalertsDialog.setBackgroundColor(ContextCompat.getColor(mContext, R.color.splash_background_color));
            DrawableCompat.setTint(closeButtonBg, mContext.getResources().getColor(R.color.splash_background_color));
            positiveBtn.setBackgroundColor(mContext.getResources().getColor(R.color.splash_progress_color));
        }
        // In both branches the close button gets the tinted, wrapped drawable; the Epcot block
        // below may replace it.
        negativeBtn.setBackground(closeButtonBg);

        // Each null field hides its view. For example, a null title hides both the title text and
        // the header layout, leaving the message and buttons.
        titleText.setVisibility(title != null ? View.VISIBLE : View.GONE);
        titleText.setText(title != null ? title : "");
        headerLayout.setVisibility(title != null ? View.VISIBLE : View.GONE);
        messageText.setVisibility(message != null ? View.VISIBLE : View.GONE);
        messageText.setText(message != null ? message : "");
        negativeBtn.setVisibility(negativeButton != null ? View.VISIBLE : View.GONE);
        negativeBtn.setText(negativeButton != null ? negativeButton : "");
        positiveBtn.setVisibility(positiveButton != null ? View.VISIBLE : View.GONE);
        positiveBtn.setText(positiveButton != null ? positiveButton : "");

        builder.setView(alertDialogView);

        AlertDialog dialog = builder.create();
        // The back key and outside taps do not close the dialog, so it closes only through its
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        // The window is anchored to the top edge and shifted 400 pixels down; its horizontal
        // position is unchanged.
        wmlp.gravity = Gravity.TOP;
        wmlp.x = 0;
        wmlp.y = 400;


        // The dialog is dismissed before the callback runs, and with no listener a tap only
        // dismisses.
        negativeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (mDialogButtonClickListener != null) {
                mDialogButtonClickListener.onNegativeButtonClick();
            }
        });

        positiveBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (mDialogButtonClickListener != null) {
                mDialogButtonClickListener.onPositiveButtonClick();
            }
        });
        // The Epcot styling runs last, so its colors override those set by the style-guide or
        // default branch above. ThemeHelper is initialized before any of its getters are read.
        if (CustomAlertDialog.isEpcotEnabled()) {
            ThemeHelper.initialize();
            // The drawable is cast to GradientDrawable so its fill and a 2-pixel stroke can be
            // set; if the resource returns null, the button gets a null background.
            GradientDrawable negativeBtnBg = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.epcot_negitive_button_bg);
            if (negativeBtnBg != null) {
                negativeBtnBg.setColor(ThemeHelper.getNegativeBtnBg());
                negativeBtnBg.setStroke(2, ThemeHelper.getNegativeButtonStrokeColor());
            }
            negativeBtn.setBackground(negativeBtnBg);
            negativeBtn.setTextColor(ThemeHelper.getNegativeBtnTxtColor());

            GradientDrawable buttonBg = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.epcot_positive_button_bg);
            if (buttonBg != null) {
                buttonBg.setTint(ThemeHelper.getPositiveBtnBg());
            }
            positiveBtn.setBackground(buttonBg);
            positiveBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor());
            // The header background is the card header vector, tinted with the theme's header
            // color.
            Drawable drawable = (VectorDrawable) ContextCompat.getDrawable(mContext, R.drawable.epcot_card_header);
            if (drawable != null) {
                drawable.setTint(ThemeHelper.getHeaderBgColor());
            }
            headerLayout.setBackground(drawable);
            titleText.setTextColor(ThemeHelper.getTitleColor());

            alertDialogView.setBackgroundColor(ThemeHelper.getEpcotBackgroundColor());

            // Set layout parameters to align the titleText view to the left
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleText.setLayoutParams(layoutParams);
        }
        return dialog;
    }

    /**
     * Fluent builder in which every setter is optional and returns the same builder. build copies
     * the current values into a new CustomAlertDialog, so one builder can produce several dialogs.
     */
    public static class Builder {
        private final Context mContext;
        private String title, message, negativeButton, positiveButton;
        private DialogButtonClickListener mDialogButtonClickListener;


        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public CustomAlertDialog build() {
            CustomAlertDialog dialog = new CustomAlertDialog(mContext);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setNegativeButton(negativeButton);
            dialog.setPositiveButton(positiveButton);
            dialog.setListener(mDialogButtonClickListener);
            return dialog;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder negativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder positiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setListener(DialogButtonClickListener mListener) {
            this.mDialogButtonClickListener = mListener;
            return this;
        }
    }
}
