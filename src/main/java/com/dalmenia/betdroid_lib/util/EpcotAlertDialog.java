/*
 * Builds a themed, non-cancelable AlertDialog from a custom layout, styled by the optional Epcot
 * style guide in the feedback config. Callers fill the nested Builder, whose build() copies each
 * value into a new dialog through the static setters at the bottom. create() then inflates the
 * layout, applies the style guide's colours, fonts, sizes and button shapes, and binds the texts.
 * It also wires click, show and dismiss listeners that report back through the stored listener
 * interfaces. Views with no text are hidden, and for the idle-timeout case the positive button
 * swaps to a loading row instead of dismissing.
 */
package com.dalmenia.betdroid_lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.EpcotStyleGuide;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;

import java.util.Objects;

/**
 * Holds only plain settings and listeners; no view exists until create() runs, and each create()
 * call inflates a fresh layout.
 */
public class EpcotAlertDialog {
    /**
     * Used to inflate and theme views and, in show(), to skip showing once the activity is
     * finishing.
     */
    private final Activity mContext;
    private String title;
    private String message;
    /**
     * Used only when the spannable message contains "%s"; it then fills that placeholder with a
     * timer after the dialog appears.
     */
    private SessionExpiredHelper mSessionExpiredHelper;
    private String negativeButtonText;
    private String positiveButtonText;
    /**
     * Requested cancel-icon visibility; create() may overwrite it with the style-guide value, and
     * the dismiss listener reads whatever value is left here.
     */
    private boolean showCancelIcon;
    private DialogButtonClickListener mDialogButtonClickListener;
    private DialogUIViewClickListener mDialogUIViewClickListener;
    /**
     * Takes priority over message only while the new inactive-session pop-up preference is on;
     * otherwise the plain message is shown.
     */
    private SpannableString spannableMessage;
    /**
     * Keeps the caller's cancel-icon choice over the style guide's, and makes the positive button
     * show a loading row instead of dismissing while that preference is on.
     */
    private boolean isIdleTimeOutDialog;

    public EpcotAlertDialog(Activity context) {
        this.mContext = context;
    }

    /**
     * Returns a new dialog without showing it; every view and listener is bound to this call's
     * inflated layout, while texts and flags are read from the fields at call time.
     */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Null root because the layout becomes the dialog's content through setView below rather
        // than joining a parent hierarchy.
        @SuppressLint("InflateParams") View dialogView = layoutInflater.inflate(R.layout.dialog_epcot_common, null);

        AppCompatTextView dialogTitle = dialogView.findViewById(R.id.dialog_title_tv);
        AppCompatTextView dialogMessage = dialogView.findViewById(R.id.dialog_desc_tv);
        AppCompatButton buttonNegative = dialogView.findViewById(R.id.cancel_button);
        AppCompatButton buttonPositive = dialogView.findViewById(R.id.positive_button);
        AppCompatImageView appCompatImageView = dialogView.findViewById(R.id.dialog_cancel_iv);
        RelativeLayout headerLayout = dialogView.findViewById(R.id.dialog_header_layout);
        LinearLayout loadingLayout = dialogView.findViewById(R.id.positive_button_loading);
        CardView cardView = dialogView.findViewById(R.id.dialogue_cardView);
        // Button text is upper-cased only when the Epcot feature is off.
        buttonNegative.setAllCaps(!AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature());
        buttonPositive.setAllCaps(!AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature());
        // With no feedback config the style guide is null and the whole styling block is skipped,
        // leaving the layout's defaults.
        EpcotStyleGuide alertDialogStyleGuide = AppConfig.instance().getFeedbackConfig() != null ? AppConfig.instance().getFeedbackConfig().getEpcotStyleGuide() : null;

        //header + title setting
        if (alertDialogStyleGuide != null) {
            // Each colour is applied only if Utility.isValidColor accepts it, so a value it
            // rejects leaves the layout's colour in place; the same guard repeats below.
            String bgLayout = alertDialogStyleGuide.getRootLayoutBG();
            if (Utility.isValidColor(bgLayout)) {
                cardView.setCardBackgroundColor(Color.parseColor(bgLayout));
            }
            // The style guide gives the corner radius in dp, converted here to pixels for the
            // card.
            cardView.setRadius(Utility.convertPixelForDp(mContext, alertDialogStyleGuide.getRootLayoutCornerRadius()));

            String headerBg = alertDialogStyleGuide.getHeaderBgColor();
            if (Utility.isValidColor(headerBg)) {
                headerLayout.setBackgroundColor(Color.parseColor(headerBg));
            }

            String btnCancelBg = alertDialogStyleGuide.getCancelIconColor();
            if (Utility.isValidColor(btnCancelBg))
                ImageViewCompat.setImageTintList(appCompatImageView, ColorStateList.valueOf(Color.parseColor(btnCancelBg)));

            // Idle-timeout dialogs keep the caller's cancel-icon choice, others take the style
            // guide's; the result is written back to the field so the dismiss listener restores
            // the same value.
            showCancelIcon = isIdleTimeOutDialog ? showCancelIcon : alertDialogStyleGuide.isCancelIconShow();

            String titleTxtColor = alertDialogStyleGuide.getTitleTxtColor();
            if (Utility.isValidColor(titleTxtColor)) {
                dialogTitle.setTextColor(Color.parseColor(titleTxtColor));
            }
            String fontTitle = alertDialogStyleGuide.getTitleTxtStyle();
            if (fontTitle != null && !fontTitle.isEmpty())
                dialogTitle.setTypeface(ResourcesCompat.getFont(mContext, Utility.getFontIdBasedOnFont(fontTitle)));
            // A size of zero or less means unset and keeps the layout's size; setTextSize reads
            // the value as sp.
            int titleTxtSize = alertDialogStyleGuide.getTitleTxtSize();
            if (titleTxtSize > 0) {
                dialogTitle.setTextSize(alertDialogStyleGuide.getTitleTxtSize());
            }

            String descTxtColor = alertDialogStyleGuide.getDescTxtColor();
            if (Utility.isValidColor(descTxtColor)) {
                dialogMessage.setTextColor(Color.parseColor(descTxtColor));
            }
            String fontDesc = alertDialogStyleGuide.getDescTxtStyle();
            if (fontDesc != null && !fontDesc.isEmpty())
                dialogMessage.setTypeface(ResourcesCompat.getFont(mContext, Utility.getFontIdBasedOnFont(fontDesc)));
            if (alertDialogStyleGuide.getDescTxtSize() > 0) {
                dialogMessage.setTextSize(alertDialogStyleGuide.getDescTxtSize());
            }

            //positive dialogue button customization
            String fontPositiveTxt = alertDialogStyleGuide.getPositiveBtnStyle();
            if (fontPositiveTxt != null && !fontPositiveTxt.isEmpty())
                buttonPositive.setTypeface(ResourcesCompat.getFont(mContext, Utility.getFontIdBasedOnFont(fontPositiveTxt)));
            if (alertDialogStyleGuide.getPositiveBtnTxtSize() > 0) {
                buttonPositive.setTextSize(alertDialogStyleGuide.getPositiveBtnTxtSize());
            }
            String positiveTxtBtnColor = alertDialogStyleGuide.getPositiveBtnTxtColor();
            if (Utility.isValidColor(positiveTxtBtnColor)) {
                buttonPositive.setTextColor(Color.parseColor(alertDialogStyleGuide.getPositiveBtnTxtColor()));
            }

            // The cast needs the resource to inflate to a GradientDrawable; a null result skips
            // all positive-button background styling, corner radius included.
            GradientDrawable positiveButtonShape = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.epcot_positive_button_bg);
            if (positiveButtonShape != null) {
                String positiveBtnBg = alertDialogStyleGuide.getPositiveBtnBg();
                if (Utility.isValidColor(positiveBtnBg)) {
                    positiveButtonShape.setColor(Color.parseColor(positiveBtnBg));
                }
                String positiveBtnStrokeColor = alertDialogStyleGuide.getPositiveBtnStrokeColor();
                if (positiveBtnStrokeColor != null && !positiveBtnStrokeColor.isEmpty() && Utility.isValidColor(positiveBtnStrokeColor)) {
                    // Stroke width 2 is in pixels, not dp.
                    positiveButtonShape.setStroke(2, Color.parseColor(positiveBtnStrokeColor));
                }
                positiveButtonShape.setCornerRadius(Utility.convertPixelForDp(mContext, alertDialogStyleGuide.getBtnCornerRadius()));
                buttonPositive.setBackground(positiveButtonShape);
            }
            //negative dialogue customization
            String fontNegativeTxt = alertDialogStyleGuide.getNegativeBtnStyle();
            if (fontNegativeTxt != null && !fontNegativeTxt.isEmpty())
                buttonNegative.setTypeface(ResourcesCompat.getFont(mContext, Utility.getFontIdBasedOnFont(fontNegativeTxt)));
            if (alertDialogStyleGuide.getNegativeBtnTxtSize() > 0) {
                buttonNegative.setTextSize(alertDialogStyleGuide.getNegativeBtnTxtSize());
            }
            if (Utility.isValidColor(alertDialogStyleGuide.getNegativeBtnTxtColor())) {
                buttonNegative.setTextColor(Color.parseColor(alertDialogStyleGuide.getNegativeBtnTxtColor()));
            }
            // Same shape styling as the positive button, using the separate negative-button
            // drawable.
            GradientDrawable negativeButtonShape = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.epcot_negitive_button_bg);
            if (negativeButtonShape != null) {
                String negativeBtnBg = alertDialogStyleGuide.getNegativeBtnBg();
                if (Utility.isValidColor(negativeBtnBg))
                    negativeButtonShape.setColor(Color.parseColor(negativeBtnBg));
                String negativeBtnStrokeColor = alertDialogStyleGuide.getNegativeBtnStrokeColor();
                if (Utility.isValidColor(negativeBtnStrokeColor))
                    negativeButtonShape.setStroke(2, Color.parseColor(negativeBtnStrokeColor));
                negativeButtonShape.setCornerRadius(Utility.convertPixelForDp(mContext, alertDialogStyleGuide.getBtnCornerRadius()));
                buttonNegative.setBackground(negativeButtonShape);
            }
        }

        // A null title hides both the title text and the header row around it.
        dialogTitle.setVisibility(title != null ? View.VISIBLE : View.GONE);
        dialogTitle.setText(title != null ? title : "");
        headerLayout.setVisibility(title != null ? View.VISIBLE : View.GONE);
        // The spannable message is used only when the preference is on and one was built; it gets
        // clickable links through LinkMovementMethod and a fixed 12sp regular font, overriding any
        // style-guide description font and size set above.
        if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance()) && spannableMessage != null) {
            dialogMessage.setVisibility(View.VISIBLE);
            dialogMessage.setText(spannableMessage != null ? spannableMessage : "");
            TextView textView = (TextView) dialogView.findViewById(R.id.dialog_desc_tv);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextSize(12);
            textView.setTypeface(ResourcesCompat.getFont(mContext, R.font.gt_america_standard_regular));
        } else {
            dialogMessage.setVisibility(message != null ? View.VISIBLE : View.GONE);
            dialogMessage.setText(message != null ? message : "");
        }
        // Reads showCancelIcon as possibly replaced by the style guide above.
        appCompatImageView.setVisibility(showCancelIcon ? View.VISIBLE : View.GONE);

        buttonNegative.setVisibility(negativeButtonText != null ? View.VISIBLE : View.GONE);
        buttonNegative.setText(negativeButtonText != null ? negativeButtonText : "");

        buttonPositive.setVisibility(positiveButtonText != null ? View.VISIBLE : View.GONE);
        buttonPositive.setText(positiveButtonText != null ? positiveButtonText : "");

        builder.setView(dialogView); // Build the dialog
        AlertDialog alertDialog = builder.create();
        // Neither back press nor an outside tap closes the dialog, so it closes through the
        // buttons, the cancel icon or an explicit dismiss().
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
        // With Epcot on, the window is anchored to the top and pushed 400 pixels down instead of
        // being centred; the attributes object is changed in place.
        if (featuresConfig != null && featuresConfig.isEnableEpcotFeature()) {
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams layoutParams = Objects.requireNonNull(window).getAttributes();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.x = 0; // x position
            layoutParams.y = 400; // y position
        }
        // The timer starts only once the dialog is visible, and only when the spannable message
        // holds a "%s" placeholder and a helper was supplied; the helper writes into the message
        // view.
        alertDialog.setOnShowListener(dialog -> {
            if (spannableMessage != null && spannableMessage.toString().contains("%s") && mSessionExpiredHelper != null) {
                mSessionExpiredHelper.replaceStringWithTimer(dialogMessage, spannableMessage, mContext); // Start timer after dialog is shown
            }
        });
        // Dismisses before notifying the listener; with no listener the click just closes the
        // dialog.
        buttonNegative.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (mDialogButtonClickListener != null) {
                mDialogButtonClickListener.onNegativeButtonClick();
            }
        });

        buttonPositive.setOnClickListener(v -> {
            // For idle-timeout dialogs with the preference on, the dialog stays open: the button
            // and cancel icon give way to the loading row, and someone must dismiss it once the
            // listener's work finishes.
            if (Prefs.getShowNewInActiveSessionPopUp(BetdroidApplication.instance()) && isIdleTimeOutDialog) {
                buttonPositive.setVisibility(View.GONE);
                appCompatImageView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                if (mDialogButtonClickListener != null) {
                    mDialogButtonClickListener.onPositiveButtonClick();
                }
            } else {
                // In every other case the positive button acts like the negative one: close, then
                // notify.
                alertDialog.dismiss();
                if (mDialogButtonClickListener != null) {
                    mDialogButtonClickListener.onPositiveButtonClick();
                }
            }
        });
        // The cancel icon closes the dialog and reports through the separate UI-view listener, not
        // the button listener.
        appCompatImageView.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (mDialogUIViewClickListener != null) {
                mDialogUIViewClickListener.crossButtonClick();
            }
        });
        // Restores the button and icon state changed by the idle-timeout loading path, so nothing
        // stays stuck in the loading state after the dialog closes.
        alertDialog.setOnDismissListener(dialog -> {
            loadingLayout.setVisibility(View.GONE);
            buttonPositive.setVisibility(View.VISIBLE);
            appCompatImageView.setVisibility(showCancelIcon ? View.VISIBLE : View.GONE);
        });
        return alertDialog;
    }

    /**
     * Builds and shows a new dialog on each call and skips it while the activity is finishing; the
     * dialog is not kept, so a caller that must dismiss it needs create() instead.
     */
    public void show() {
        if (!mContext.isFinishing()) {
            create().show();
        }
    }

    /**
     * Collects settings fluently; strings left unset stay null, which hides the matching view in
     * create().
     */
    @SuppressWarnings({"unused", "UnusedReturnValue"})
    public static class Builder {
        private final Activity mContext;
        private String title;
        private String message;
        private String negativeButton;
        private String positiveButton;
        private boolean showCancelIcon;
        private DialogButtonClickListener mDialogButtonClickListener;
        private DialogUIViewClickListener dialogUIViewClickListener;
        private SessionExpiredHelper mSessionExpiredHelper;
        private SpannableString spannableMessage;
        private boolean isIdleTimeOutDialog;

        public Builder(Activity context) {
            this.mContext = context;
        }

        public Builder title(String title) {
            this.title = title;
            return Builder.this;
        }

        public Builder message(String message) {
            this.message = message;
            return Builder.this;
        }

        public Builder mSessionExpiredHelper(SessionExpiredHelper mSessionExpiredHelper) {
            this.mSessionExpiredHelper = mSessionExpiredHelper;
            return Builder.this;
        }

        public Builder negativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return Builder.this;
        }

        public Builder positiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return Builder.this;
        }

        public Builder showCancelIcon(boolean  showCancelIcon) {
            this.showCancelIcon = showCancelIcon;
            return Builder.this;
        }

        public Builder setListener(DialogButtonClickListener mDialogButtonClickListener) {
            this.mDialogButtonClickListener = mDialogButtonClickListener;
            return Builder.this;
        }

        // Must follow mSessionExpiredHelper(...): with no helper set, the spannable message stays
        // null and create() falls back to the plain message.
        public Builder spannableMessage(String message, String replacementString) {
            if (mSessionExpiredHelper != null) {
                this.spannableMessage = mSessionExpiredHelper.spannableString(message, mContext, replacementString);
            }
            return Builder.this;
        }

        public Builder setCancelIVListener(DialogUIViewClickListener dialogUIViewClickListener) {
            this.dialogUIViewClickListener = dialogUIViewClickListener;
            return Builder.this;
        }

        @NonNull
        public Builder isIdleTimeOutDialog(boolean isIdleTimeOutDialog) {
            this.isIdleTimeOutDialog = isIdleTimeOutDialog;
            return this;
        }

        // Copies every collected setting into a new dialog through the static setters; calling it
        // twice gives two separate dialogs that share the same listeners.
        public EpcotAlertDialog build() {
            EpcotAlertDialog epcotAlertDialog = new EpcotAlertDialog(mContext);
            setSessionExpiredHelper(epcotAlertDialog,mSessionExpiredHelper);
            setTitle(epcotAlertDialog,title);
            setMessage(epcotAlertDialog,message);
            setSpannableMessage(epcotAlertDialog,spannableMessage);
            setNegativeButtonText(epcotAlertDialog,negativeButton);
            setPositiveButtonText(epcotAlertDialog,positiveButton);
            setShowCancelIcon(epcotAlertDialog,showCancelIcon);
            setIdleTimeOutDialog(epcotAlertDialog, isIdleTimeOutDialog);
            setDialogButtonClickListener(epcotAlertDialog,mDialogButtonClickListener);
            setDialogUIViewClickListener(epcotAlertDialog,dialogUIViewClickListener);
            return epcotAlertDialog;
        }
    }

    /**
     * Each static setter writes one field on the given dialog; build() uses them, and they can
     * also change a dialog before its next create().
     */
    public static void setIdleTimeOutDialog(EpcotAlertDialog instance, boolean isIdleTimeOutDialog) {
        instance.isIdleTimeOutDialog = isIdleTimeOutDialog;
    }

    public static void setDialogButtonClickListener(EpcotAlertDialog instance, DialogButtonClickListener mDialogButtonClickListener) {
        instance.mDialogButtonClickListener = mDialogButtonClickListener;
    }

    public static void setDialogUIViewClickListener(EpcotAlertDialog instance, DialogUIViewClickListener mDialogUIViewClickListener) {
        instance.mDialogUIViewClickListener = mDialogUIViewClickListener;
    }

    public static void setSessionExpiredHelper(EpcotAlertDialog instance, SessionExpiredHelper mSessionExpiredHelper) {
        instance.mSessionExpiredHelper = mSessionExpiredHelper;
    }

    public static void setMessage(EpcotAlertDialog instance, String message) {
        instance.message = message;
    }

    public static void setNegativeButtonText(EpcotAlertDialog instance, String negativeButtonText) {
        instance.negativeButtonText = negativeButtonText;
    }

    public static void setPositiveButtonText(EpcotAlertDialog instance, String positiveButtonText) {
        instance.positiveButtonText = positiveButtonText;
    }

    public static void setShowCancelIcon(EpcotAlertDialog instance, boolean showCancelIcon) {
        instance.showCancelIcon = showCancelIcon;
    }

    public static void setSpannableMessage(EpcotAlertDialog instance, SpannableString spannableMessage) {
        instance.spannableMessage = spannableMessage;
    }

    public  static void setTitle(EpcotAlertDialog instance, String title) {
        instance.title = title;
    }
}
