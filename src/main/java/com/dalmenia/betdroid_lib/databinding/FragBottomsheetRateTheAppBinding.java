package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.view.LoadingButton;

import bwin.de.slots.BR;

/**
 * Binding of the frag_bottomsheet_rate_the_app layout: the rate-the-app bottom sheet with its entry screen (stars and
 * the two answer buttons), the feedback screen and the two thank-you screens, plus the isEpcotEnabled variable. The
 * layout binds no expressions; the fragment sets texts, colors and visibility itself and keeps the Epcot flag here.
 */
public final class FragBottomsheetRateTheAppBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final AppCompatImageView imgHandle;
    @NonNull
    public final LinearLayout llClose;
    @NonNull
    public final AppCompatTextView btnClose;
    @NonNull
    public final ConstraintLayout rtaEntryScreen;
    @NonNull
    public final AppCompatImageView rtsThumbsup;
    @NonNull
    public final AppCompatTextView rtaEntryScreenTitle;
    @NonNull
    public final AppCompatTextView rtaEntryScreenDesc;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final LinearLayout ratingBarImages;
    @NonNull
    public final AppCompatTextView rtaEntryScreenDesc2;
    @NonNull
    public final AppCompatButton rtaEntryScreenNegativeBtn;
    @NonNull
    public final AppCompatButton rtaEntryScreenPositiveBtn;
    @NonNull
    public final LinearLayout feedbackScreen;
    @NonNull
    public final AppCompatTextView feedbackTitle;
    @NonNull
    public final AppCompatTextView feedbackDesc;
    @NonNull
    public final AppCompatEditText feedbackEditText;
    @NonNull
    public final LoadingButton feedbackSubmitBtn;
    @NonNull
    public final LinearLayout thankYouScreen;
    @NonNull
    public final AppCompatImageView imgSuccess;
    @NonNull
    public final LottieAnimationView rtaFinalDoneLottie;
    @NonNull
    public final AppCompatTextView thankyouScreenTitle;
    @NonNull
    public final AppCompatTextView thankyouScreenDesc;
    @NonNull
    public final AppCompatButton rtaFinalScrDoneBtn;
    @NonNull
    public final LinearLayout v4ThankYouScreen;
    @NonNull
    public final AppCompatImageView v4ImgSuccess;
    @NonNull
    public final AppCompatTextView v4ThankyouScreenTitle;
    @NonNull
    public final AppCompatTextView v4ThankyouScreenDesc;
    @NonNull
    public final AppCompatButton v4RtaFinalScrDoneBtn;
    @Nullable
    private Boolean mIsEpcotEnabled;
    private FragBottomsheetRateTheAppBinding(@NonNull View rootView,
            @NonNull LinearLayout bottomSheet, @NonNull AppCompatImageView imgHandle,
            @NonNull LinearLayout llClose, @NonNull AppCompatTextView btnClose,
            @NonNull ConstraintLayout rtaEntryScreen, @NonNull AppCompatImageView rtsThumbsup,
            @NonNull AppCompatTextView rtaEntryScreenTitle, @NonNull AppCompatTextView rtaEntryScreenDesc,
            @NonNull RatingBar ratingBar, @NonNull LinearLayout ratingBarImages,
            @NonNull AppCompatTextView rtaEntryScreenDesc2, @NonNull AppCompatButton rtaEntryScreenNegativeBtn,
            @NonNull AppCompatButton rtaEntryScreenPositiveBtn, @NonNull LinearLayout feedbackScreen,
            @NonNull AppCompatTextView feedbackTitle, @NonNull AppCompatTextView feedbackDesc,
            @NonNull AppCompatEditText feedbackEditText, @NonNull LoadingButton feedbackSubmitBtn,
            @NonNull LinearLayout thankYouScreen, @NonNull AppCompatImageView imgSuccess,
            @NonNull LottieAnimationView rtaFinalDoneLottie, @NonNull AppCompatTextView thankyouScreenTitle,
            @NonNull AppCompatTextView thankyouScreenDesc, @NonNull AppCompatButton rtaFinalScrDoneBtn,
            @NonNull LinearLayout v4ThankYouScreen, @NonNull AppCompatImageView v4ImgSuccess,
            @NonNull AppCompatTextView v4ThankyouScreenTitle, @NonNull AppCompatTextView v4ThankyouScreenDesc,
            @NonNull AppCompatButton v4RtaFinalScrDoneBtn) {
        super((Object) null, rootView, 0);
        this.bottomSheet = bottomSheet;
        this.imgHandle = imgHandle;
        this.llClose = llClose;
        this.btnClose = btnClose;
        this.rtaEntryScreen = rtaEntryScreen;
        this.rtsThumbsup = rtsThumbsup;
        this.rtaEntryScreenTitle = rtaEntryScreenTitle;
        this.rtaEntryScreenDesc = rtaEntryScreenDesc;
        this.ratingBar = ratingBar;
        this.ratingBarImages = ratingBarImages;
        this.rtaEntryScreenDesc2 = rtaEntryScreenDesc2;
        this.rtaEntryScreenNegativeBtn = rtaEntryScreenNegativeBtn;
        this.rtaEntryScreenPositiveBtn = rtaEntryScreenPositiveBtn;
        this.feedbackScreen = feedbackScreen;
        this.feedbackTitle = feedbackTitle;
        this.feedbackDesc = feedbackDesc;
        this.feedbackEditText = feedbackEditText;
        this.feedbackSubmitBtn = feedbackSubmitBtn;
        this.thankYouScreen = thankYouScreen;
        this.imgSuccess = imgSuccess;
        this.rtaFinalDoneLottie = rtaFinalDoneLottie;
        this.thankyouScreenTitle = thankyouScreenTitle;
        this.thankyouScreenDesc = thankyouScreenDesc;
        this.rtaFinalScrDoneBtn = rtaFinalScrDoneBtn;
        this.v4ThankYouScreen = v4ThankYouScreen;
        this.v4ImgSuccess = v4ImgSuccess;
        this.v4ThankyouScreenTitle = v4ThankyouScreenTitle;
        this.v4ThankyouScreenDesc = v4ThankyouScreenDesc;
        this.v4RtaFinalScrDoneBtn = v4RtaFinalScrDoneBtn;
        // the processed layout tags its root with the layout name; the binding takes that place
        rootView.setTag(null);
        setRootTag(rootView);
    }

    /**
     * Whether the Epcot look is on; null until the fragment has decided.
     */
    @Nullable
    public Boolean getIsEpcotEnabled() {
        return mIsEpcotEnabled;
    }

    public void setIsEpcotEnabled(@Nullable Boolean isEpcotEnabled) {
        mIsEpcotEnabled = isEpcotEnabled;
        notifyPropertyChanged(BR.isEpcotEnabled);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.isEpcotEnabled) {
            setIsEpcotEnabled((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // no expressions to evaluate
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Inflates frag_bottomsheet_rate_the_app and binds it. With attachToParent the root is added to parent, which
     * must not be null then.
     */
    @NonNull
    public static FragBottomsheetRateTheAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frag_bottomsheet_rate_the_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated frag_bottomsheet_rate_the_app root, which is the bottom_sheet view itself.
     *
     * @throws NullPointerException naming the first required view that is missing.
     */
    @NonNull
    public static FragBottomsheetRateTheAppBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_sheet;
            if (rootView.getId() != id || !(rootView instanceof LinearLayout)) {
                break missingId;
            }
            LinearLayout bottomSheet = (LinearLayout) rootView;

            id = R.id.img_handle;
            AppCompatImageView imgHandle = ViewBindings.findChildViewById(rootView, id);
            if (imgHandle == null) {
                break missingId;
            }

            id = R.id.ll_close;
            LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
            if (llClose == null) {
                break missingId;
            }

            id = R.id.btn_close;
            AppCompatTextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.rta_entry_screen;
            ConstraintLayout rtaEntryScreen = ViewBindings.findChildViewById(rootView, id);
            if (rtaEntryScreen == null) {
                break missingId;
            }

            id = R.id.rts_thumbsup;
            AppCompatImageView rtsThumbsup = ViewBindings.findChildViewById(rootView, id);
            if (rtsThumbsup == null) {
                break missingId;
            }

            id = R.id.rta_entry_screen_title;
            AppCompatTextView rtaEntryScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (rtaEntryScreenTitle == null) {
                break missingId;
            }

            id = R.id.rta_entry_screen_desc;
            AppCompatTextView rtaEntryScreenDesc = ViewBindings.findChildViewById(rootView, id);
            if (rtaEntryScreenDesc == null) {
                break missingId;
            }

            id = R.id.rating_bar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.rating_bar_images;
            LinearLayout ratingBarImages = ViewBindings.findChildViewById(rootView, id);
            if (ratingBarImages == null) {
                break missingId;
            }

            id = R.id.rta_entry_screen_desc2;
            AppCompatTextView rtaEntryScreenDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (rtaEntryScreenDesc2 == null) {
                break missingId;
            }

            id = R.id.rta_entry_screen_negative_btn;
            AppCompatButton rtaEntryScreenNegativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (rtaEntryScreenNegativeBtn == null) {
                break missingId;
            }

            id = R.id.rta_entry_screen_positive_btn;
            AppCompatButton rtaEntryScreenPositiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (rtaEntryScreenPositiveBtn == null) {
                break missingId;
            }

            id = R.id.feedback_screen;
            LinearLayout feedbackScreen = ViewBindings.findChildViewById(rootView, id);
            if (feedbackScreen == null) {
                break missingId;
            }

            id = R.id.feedback_title;
            AppCompatTextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTitle == null) {
                break missingId;
            }

            id = R.id.feedback_desc;
            AppCompatTextView feedbackDesc = ViewBindings.findChildViewById(rootView, id);
            if (feedbackDesc == null) {
                break missingId;
            }

            id = R.id.feedback_edit_text;
            AppCompatEditText feedbackEditText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackEditText == null) {
                break missingId;
            }

            id = R.id.feedback_submit_btn;
            LoadingButton feedbackSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (feedbackSubmitBtn == null) {
                break missingId;
            }

            id = R.id.thank_you_screen;
            LinearLayout thankYouScreen = ViewBindings.findChildViewById(rootView, id);
            if (thankYouScreen == null) {
                break missingId;
            }

            id = R.id.img_success;
            AppCompatImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
            if (imgSuccess == null) {
                break missingId;
            }

            id = R.id.rta_final_done_lottie;
            LottieAnimationView rtaFinalDoneLottie = ViewBindings.findChildViewById(rootView, id);
            if (rtaFinalDoneLottie == null) {
                break missingId;
            }

            id = R.id.thankyou_screen_title;
            AppCompatTextView thankyouScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (thankyouScreenTitle == null) {
                break missingId;
            }

            id = R.id.thankyou_screen_desc;
            AppCompatTextView thankyouScreenDesc = ViewBindings.findChildViewById(rootView, id);
            if (thankyouScreenDesc == null) {
                break missingId;
            }

            id = R.id.rta_final_scr_done_btn;
            AppCompatButton rtaFinalScrDoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (rtaFinalScrDoneBtn == null) {
                break missingId;
            }

            id = R.id.v4_thank_you_screen;
            LinearLayout v4ThankYouScreen = ViewBindings.findChildViewById(rootView, id);
            if (v4ThankYouScreen == null) {
                break missingId;
            }

            id = R.id.v4_img_success;
            AppCompatImageView v4ImgSuccess = ViewBindings.findChildViewById(rootView, id);
            if (v4ImgSuccess == null) {
                break missingId;
            }

            id = R.id.v4_thankyou_screen_title;
            AppCompatTextView v4ThankyouScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (v4ThankyouScreenTitle == null) {
                break missingId;
            }

            id = R.id.v4_thankyou_screen_desc;
            AppCompatTextView v4ThankyouScreenDesc = ViewBindings.findChildViewById(rootView, id);
            if (v4ThankyouScreenDesc == null) {
                break missingId;
            }

            id = R.id.v4_rta_final_scr_done_btn;
            AppCompatButton v4RtaFinalScrDoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (v4RtaFinalScrDoneBtn == null) {
                break missingId;
            }

            return new FragBottomsheetRateTheAppBinding(rootView, bottomSheet, imgHandle, llClose, btnClose,
                    rtaEntryScreen, rtsThumbsup, rtaEntryScreenTitle, rtaEntryScreenDesc, ratingBar,
                    ratingBarImages, rtaEntryScreenDesc2, rtaEntryScreenNegativeBtn, rtaEntryScreenPositiveBtn,
                    feedbackScreen, feedbackTitle, feedbackDesc, feedbackEditText, feedbackSubmitBtn,
                    thankYouScreen, imgSuccess, rtaFinalDoneLottie, thankyouScreenTitle, thankyouScreenDesc,
                    rtaFinalScrDoneBtn, v4ThankYouScreen, v4ImgSuccess, v4ThankyouScreenTitle,
                    v4ThankyouScreenDesc, v4RtaFinalScrDoneBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
