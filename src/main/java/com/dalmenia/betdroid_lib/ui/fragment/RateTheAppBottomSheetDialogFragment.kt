/*
 * Shows a rate-the-app bottom sheet with three screens: an entry screen, a star-rating feedback
 * screen and a thank-you screen. Texts, styles and which screens show depend on the configured
 * rateMyAppVersion (2, 3 or 4) and on whether the Epcot theme is on. onCreateView sets everything
 * up in a fixed order, setting the binding's Epcot flag first because the caps, theming and
 * drawable steps read it. The negative entry button, or the view model's showFeedBack event,
 * cross-fades to the feedback screen. Star taps update currentRating, and the LoadingButton submit
 * callback sends that rating and the comment to the view model before fading to the thank-you
 * screen. Back-key and outside-tap closes go through handleDismiss, which logs to Kibana and GTM
 * and writes prefs according to the visible screen.
 */
package com.dalmenia.betdroid_lib.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dalmenia.betdroid_lib.BetdroidApplication
import com.dalmenia.betdroid_lib.Prefs
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.databinding.FragBottomsheetRateTheAppBinding
import com.dalmenia.betdroid_lib.tracking.GTMTracker
import com.dalmenia.betdroid_lib.ui.view.LoadingButton
import com.dalmenia.betdroid_lib.util.Logger
import com.dalmenia.betdroid_lib.util.ThemeHelper
import com.dalmenia.betdroid_lib.util.UiHelper
import com.dalmenia.betdroid_lib.util.Utility
import com.dalmenia.betdroid_lib.viewModel.RateTheAppViewModel
import com.dalmenia.kibana.model.KibanaEventTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * BottomSheetDialog Fragment for Rate the App.
 */
class RateTheAppBottomSheetDialogFragment : BottomSheetDialogFragment(), LoadingButton.LoadingButtonListener {


    /**
     * Inflated in onCreateView, and every view access below goes through it, so no method here may
     * run before onCreateView has assigned it.
     */
    internal lateinit var binding: FragBottomsheetRateTheAppBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this). Its LiveData events drive
     * dismissal, the switch to feedback, the in-app review and the store-rating path, and it
     * receives the submitted comment and rating.
     */
    private lateinit var rateTheAppViewModel: RateTheAppViewModel
    /**
     * Read from the style guide config in onCreateView before any button drawable is built. When
     * true, the config or theme corner radius is applied. When false, the submit button and the
     * non-Epcot positive buttons get a radius of 0, and the other buttons keep their shape's own
     * radius.
     */
    private var roundedCorners = false
    /**
     * Length in milliseconds of each fade in the screen changes: entry out, feedback in, submit
     * button out and thank-you in.
     */
    private var animDuration = 750L
    /**
     * Start delay in milliseconds before an incoming screen fades in, so the switch from entry to
     * feedback takes 750 + 200 + 750 = 1700 ms with the defaults.
     */
    private var animDelay = 200L
    /**
     * Milliseconds the version 2/3 thank-you screen stays up after its fade-in before the sheet
     * dismisses itself. setThankyouDismissTime replaces it from config, so 3 seconds becomes 3000.
     * Version 4 does not use it, because its done button dismisses instead.
     */
    internal var thankYouDismissTime = 5000L
    /**
     * Delay in milliseconds between a tap on the submit button and the actual submission, during
     * which the button shows its loading colors.
     */
    private var submitBtnAnimTime = 2000L
    /**
     * Minimum height in lines of the comment field in portrait. landscapeMinLines is the landscape
     * value, and setAlignment applies one or the other.
     */
    private var potraitMinLines = 8
    private var landscapeMinLines = 4
    /**
     * Number of filled stars, 0 for none. It also equals the tag of the last chosen star, since
     * star n sits at child index n - 1. It is reset to 0 in onCreateView and read by the submit
     * callback.
     */
    private var currentRating = 0
    /**
     * Set by the back-key handler after it has logged the close itself. onCancel then skips its
     * own logging once and clears the flag.
     */
    internal var isDismissHandled = false

    /**
     * Localization keys for version 2, passed to siteCoreData.getLocalizationStringsContent in
     * setSiteCoreStringsForRateTheApp, which maps each key to its view.
     */
    val RTA_ENTRY_SCREEN_TITLE = "good_time_title"
    val RTA_ENTRY_SCREEN_PRIMARY_DESC = "good_time_primary_title"
    val RTA_ENTRY_SCREEN_SECONDARY_DESC = "good_time_secondary_title"
    val RTA_ENTRY_SCREEN_POSITIVE_BTN = "good_time_secondary_button_title"
    val RTA_ENTRY_SCREEN_NEGATIVE_BTN = "good_time_primary_button_title"
    val FEEDBACK_DIALOG_TITLE = "feedback_title"
    val FEEDBACK_DIALOG_DESC = "feedback_sub_title"
    val FEEDBACK_SUBMIT_BTN = "feedback_button_title"
    val THANKYOU_DIALOG_TITLE = "feedback_success_title"
    val THANKYOU_DIALOG_DESC = "feedback_success_sub_title"
    val FEEDBACK_PLACEHOLDER_TEXT = "feedback_comment_placeholder_title"
    /**
     * Keys for version 3, looked up the same way.
     */
    val feedback_first_header_title = "feedback_first_header_title"
    val feedback_first_sub_header_title = "feedback_first_sub_header_title"
    val feedback_first_primary_button_title = "feedback_first_primary_button_title"
    val feedback_first_secondary_button_title = "feedback_first_secondary_button_title"
    val feedback_second_header_title = "feedback_second_header_title"
    val feedback_second_comment_placeholder_title =
        "feedback_second_comment_placeholder_title"
    val feedback_second_submit_button_title = "feedback_second_submit_button_title"
    val feedback_third_header_title = "feedback_third_header_title"
    val feedback_third_sub_header_title = "feedback_third_sub_header_title"
    val feedback_third_submit_button_title = "feedback_third_submit_button_title"

    /**
     * Keys for version 4, which adds a close button label, its own done button and its own
     * thank-you views.
     */
    val feedbackV4_first_header_title = "feedbackV4_first_header_title"
    val feedbackV4_first_primary_button_title = "feedbackV4_first_primary_button_title"
    val feedbackV4_first_secondary_button_title =
        "feedbackV4_first_secondary_button_title"
    val feedbackV4_first_sub_header_title = "feedbackV4_first_sub_header_title"
    val feedbackV4_header_close_button_title = "feedbackV4_header_close_button_title"
    val feedbackV4_second_comment_placeholder_title =
        "feedbackV4_second_comment_placeholder_title"
    val feedbackV4_second_header_title = "feedbackV4_second_header_title"
    val feedbackV4_second_send_button_title = "feedbackV4_second_send_button_title"
    val feedbackV4_third_done_button_title = "feedbackV4_third_done_button_title"
    val feedbackV4_third_header_title = "feedbackV4_third_header_title"
    val feedbackV4_third_sub_header_title = "feedbackV4_third_sub_header_title"


    /**
     * Gives every child of the star row a click listener. Each star's tag must parse as an integer
     * equal to its one-based position, because the fill and clear loops index the child at tag -
     * 1. A non-numeric tag throws when the star is tapped.
     */
    private fun addListeners(linearLayout: LinearLayout) {
        val childCount: Int = linearLayout.childCount
        for (i in 0 until childCount) {
            val childAt = linearLayout[i]
            childAt.setOnClickListener { view ->
                val parseInt = view.tag.toString().toInt()
                val rating = currentRating
                // A higher star fills the gap up to it. An equal or lower star empties everything
                // above it: with rating 4, a tap on star 2 empties stars 3 and 4. Tapping the
                // current star changes nothing except the version 3 pop animation.
                if (parseInt > rating) {
                    loadRatingWithAnim(parseInt, linearLayout)
                } else {
                    clearselection(parseInt, rating, linearLayout)
                }
            }
        }
    }

    /**
     * Wires the view model's LiveData to UI reactions, with the fragment as lifecycle owner so
     * observers are active only while it is started.
     */
    private fun addObservers() {
        rateTheAppViewModel.dialogDismiss.observe(this) {
            dismiss()
        }
        rateTheAppViewModel.showFeedBack.observe(this) {
            showFeedBack()
        }
        // Only a true value starts the in-app review; false or null is ignored.
        rateTheAppViewModel.showInAppRating.observe(this) { showInAppRating ->
            if (showInAppRating == true) {
                KibanaEventTracker.getInstance().logNewRTAInAppRating()
                // INVISIBLE hides the sheet's content while it keeps its layout size, before the
                // review flow is started on the host activity.
                requireView().visibility = View.INVISIBLE
                rateTheAppViewModel.inAppRating(requireActivity())
            }
        }

        // Any value on this event starts the store rating path and logs a like event. The emitted
        // value itself is not read.
        rateTheAppViewModel.showRTAFromPS.observe(this) {
            rateTheAppViewModel.getRatingFromPS()
            KibanaEventTracker.getInstance().logNewRTADialogLikeEvent()
        }
    }

    /**
     * Empties the stars from the old rating down to just above the chosen one, then makes the
     * chosen one the rating. The first parameter is the chosen star and shadows the field, and i
     * is the previous rating. With i = 5 and star 2 chosen, positions 5, 4 and 3 map to child
     * indices 4, 3 and 2.
     */
    private fun clearselection(currentRating: Int, i: Int, linearLayout: LinearLayout) {
        Logger.e("RatingPos", currentRating.toString())
        Logger.e("RatingCurrent", this.currentRating.toString())
        for (position in i downTo currentRating + 1) {
            loadEmptyStar(linearLayout[position - 1] as AppCompatImageView)
        }
        // Version 3 also plays the pop animation on the star that is now the last filled one.
        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
            showAnimation(linearLayout[currentRating - 1] as AppCompatImageView)
        }
        // Written only after the loop, which gets the old rating through the parameter i rather
        // than from this field.
        this.currentRating = currentRating
        Logger.e("Rating", currentRating.toString())
    }

    /**
     * Applies text colors, fonts and sizes to all three screens. With Epcot on, colors come from
     * ThemeHelper. Otherwise they come from the unifiedAppStyles config, and without such a config
     * the layout's own styling is kept. Must run after isEpcotEnabled has set the binding flag.
     */
    private fun colorThemingForAll() {
        // Only colors change in the Epcot branch, for every text view on all screens and the
        // handle icon; fonts and sizes stay as the layout sets them.
        if (binding.isEpcotEnabled == true) {
            binding.rtaEntryScreenTitle.setTextColor(ThemeHelper.getTitleColor())
            binding.rtaEntryScreenDesc.setTextColor(ThemeHelper.getDescColor())
            binding.rtaEntryScreenDesc2.setTextColor(ThemeHelper.getTitleColor())
            binding.rtaEntryScreenPositiveBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())
            binding.rtaEntryScreenNegativeBtn.setTextColor(ThemeHelper.getNegativeBtnTxtColor())

            binding.feedbackTitle.setTextColor(ThemeHelper.getTitleColor())
            binding.feedbackDesc.setTextColor(ThemeHelper.getTitleColor())
            binding.feedbackEditText.setTextColor(ThemeHelper.getFeedBackEditTextColor())
            binding.feedbackSubmitBtn.buttonLabelTextView.setTextColor(ThemeHelper.getPositiveBtnTxtColor())

            binding.thankyouScreenTitle.setTextColor(ThemeHelper.getTitleColor())
            binding.thankyouScreenDesc.setTextColor(ThemeHelper.getDescColor())
            binding.v4RtaFinalScrDoneBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())

            binding.v4ThankyouScreenTitle.setTextColor(ThemeHelper.getTitleColor())
            binding.v4ThankyouScreenDesc.setTextColor(ThemeHelper.getDescColor())
            ImageViewCompat.setImageTintList(
                binding.imgHandle,
                ColorStateList.valueOf(ThemeHelper.getCancelIconColor())
            )

        } else {
            // Each style value below is applied only when usable: colors only when
            // Utility.isValidColor accepts them, and sizes only when greater than 0. A missing or
            // zero entry therefore keeps the layout value, but fonts are set without such a check.
            val newRateMyAppStyleGuideConfig =
                AppConfig.instance().playMarketConfig?.newRateMyAppStyleGuideConfig
            val styles = newRateMyAppStyleGuideConfig?.unifiedAppStyles
            if (styles != null) {
                // Without an attached context the let yields null, and a null typeface makes the
                // view use the default one.
                binding.rtaEntryScreenTitle.typeface = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackFirstScreenTitleFont)
                    )
                }
                // textSize treats the plain float as scaled pixels, so a configured 18 becomes 18
                // sp.
                if (styles.feedbackFirstScreenTitleSize > 0) {
                    binding.rtaEntryScreenTitle.textSize =
                        styles.feedbackFirstScreenTitleSize.toFloat()
                }
                if (Utility.isValidColor(styles.feedbackFirstScreenTitleColor)) {
                    binding.rtaEntryScreenTitle.setTextColor(Color.parseColor(styles.feedbackFirstScreenTitleColor))
                }

                // One loaded font is shared by both description lines, so the two always match.
                val font = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackFirstScreenSubTitleFont)
                    )
                }
                binding.rtaEntryScreenDesc.typeface = font
                binding.rtaEntryScreenDesc2.typeface = font
                if (Utility.isValidColor(styles.feedbackFirstScreenSubTitleColor)) {
                    binding.rtaEntryScreenDesc.setTextColor(Color.parseColor(styles.feedbackFirstScreenSubTitleColor))
                    binding.rtaEntryScreenDesc2.setTextColor(Color.parseColor(styles.feedbackFirstScreenSubTitleColor))
                }
                if (styles.feedbackFirstScreenSubTitleSize > 0) {
                    binding.rtaEntryScreenDesc.textSize =
                        styles.feedbackFirstScreenSubTitleSize.toFloat()
                    binding.rtaEntryScreenDesc2.textSize =
                        styles.feedbackFirstScreenSubTitleSize.toFloat()
                }

                binding.rtaEntryScreenNegativeBtn.typeface = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackFirstScreenSecondaryBtnFont)
                    )
                }
                if (Utility.isValidColor(styles.feedbackFirstScreenSecondaryBtnTextColor)) {
                    binding.rtaEntryScreenNegativeBtn.setTextColor(
                        Color.parseColor(
                            styles.feedbackFirstScreenSecondaryBtnTextColor
                        )
                    )
                }
                if (styles.feedbackFirstScreenSecondaryBtnFontSize > 0) {
                    binding.rtaEntryScreenNegativeBtn.textSize =
                        styles.feedbackFirstScreenSecondaryBtnFontSize.toFloat()
                }

                binding.rtaEntryScreenPositiveBtn.typeface = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackFirstScreenPrimaryBtnFont)
                    )
                }
                if (Utility.isValidColor(styles.feedbackFirstScreenPrimaryBtnTextColor)) {
                    binding.rtaEntryScreenPositiveBtn.setTextColor(
                        Color.parseColor(
                            styles.feedbackFirstScreenPrimaryBtnTextColor
                        )
                    )
                }
                if (styles.feedbackFirstScreenPrimaryBtnFontSize > 0) {
                    binding.rtaEntryScreenPositiveBtn.textSize =
                        styles.feedbackFirstScreenPrimaryBtnFontSize.toFloat()
                }

                binding.feedbackTitle.typeface = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackSecondScreenTitleFont)
                    )
                }

                // The feedback description and the comment field share the comment font.
                val font2 = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackSecondScreenCommentTextFont)
                    )
                }
                binding.feedbackDesc.typeface = font2
                binding.feedbackEditText.typeface = font2

                if (Utility.isValidColor(styles.feedbackSecondScreenTitleColor)) {
                    binding.feedbackTitle.setTextColor(Color.parseColor(styles.feedbackSecondScreenTitleColor))
                }
                if (Utility.isValidColor(styles.feedbackSecondScreenDescTextColor)) {
                    binding.feedbackDesc.setTextColor(
                        Color.parseColor(
                            styles.feedbackSecondScreenDescTextColor
                        )
                    )
                }
                if (Utility.isValidColor(styles.feedbackSecondScreenCommentTextColor)) {
                    binding.feedbackEditText.setTextColor(
                        Color.parseColor(
                            styles.feedbackSecondScreenCommentTextColor
                        )
                    )
                }
                if (Utility.isValidColor(styles.feedbackSecondScreenCommentHintTextColor)) {
                    binding.feedbackEditText.setHintTextColor(
                        Color.parseColor(
                            styles.feedbackSecondScreenCommentHintTextColor
                        )
                    )
                }
                if (styles.feedbackSecondScreenCommentTextFontSize > 0) {
                    binding.feedbackEditText.textSize =
                        styles.feedbackSecondScreenCommentTextFontSize.toFloat()
                }

                binding.feedbackSubmitBtn.buttonLabelTextView.typeface = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackSecondScreenSubmitBtnTextFont)
                    )
                }
                if (Utility.isValidColor(styles.feedbackSecondScreenSubmitBtnTextColor)) {
                    binding.feedbackSubmitBtn.buttonLabelTextView.setTextColor(
                        Color.parseColor(
                            styles.feedbackSecondScreenSubmitBtnTextColor
                        )
                    )
                }
                if (styles.feedbackSecondScreenSubmitBtnTextFontSize > 0) {
                    binding.feedbackSubmitBtn.buttonLabelTextView.textSize =
                        styles.feedbackSecondScreenSubmitBtnTextFontSize.toFloat()
                }

                // Both done buttons take the submit button's font.
                val font3 = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackSecondScreenSubmitBtnTextFont)
                    )
                }
                binding.rtaFinalScrDoneBtn.typeface = font3
                binding.v4RtaFinalScrDoneBtn.typeface = font3

                if (Utility.isValidColor(styles.feedbackSecondScreenSubmitBtnTextColor)) {
                    binding.v4RtaFinalScrDoneBtn.setTextColor(
                        Color.parseColor(
                            styles.feedbackSecondScreenSubmitBtnTextColor
                        )
                    )
                }
                binding.btnClose.typeface = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackCloseBtnFont)
                    )
                }

                binding.v4ThankyouScreenTitle.typeface = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackThirdScreenTitleFont)
                    )
                }
                if (Utility.isValidColor(styles.feedbackThirdScreenTitleColor)) {
                    binding.v4ThankyouScreenTitle.setTextColor(
                        Color.parseColor(
                            styles.feedbackThirdScreenTitleColor
                        )
                    )
                }

                if (styles.feedbackFirstScreenTitleSize > 0) {
                    binding.thankyouScreenTitle.textSize =
                        styles.feedbackFirstScreenTitleSize.toFloat()
                }
                if (Utility.isValidColor(styles.feedbackThirdScreenTitleColor)) {
                    binding.thankyouScreenTitle.setTextColor(
                        Color.parseColor(
                            styles.feedbackThirdScreenTitleColor
                        )
                    )
                }

                if (Utility.isValidColor(styles.feedbackThirdScreenSubTitleColor)) {
                    binding.thankyouScreenDesc.setTextColor(
                        Color.parseColor(
                            styles.feedbackThirdScreenSubTitleColor
                        )
                    )
                }
                binding.v4ThankyouScreenDesc.typeface = context?.let {
                    ResourcesCompat.getFont(
                        it,
                        Utility.getFontIdBasedOnFont(styles.feedbackThirdScreenSubTitleFont)
                    )
                }
                if (Utility.isValidColor(styles.feedbackThirdScreenSubTitleColor)) {
                    binding.v4ThankyouScreenDesc.setTextColor(
                        Color.parseColor(
                            styles.feedbackThirdScreenSubTitleColor
                        )
                    )
                }
                if (styles.feedbackThirdScreenSubTitleFontSize > 0) {
                    binding.thankyouScreenDesc.textSize =
                        styles.feedbackThirdScreenSubTitleFontSize.toFloat()
                }

                // The version 2/3 done button shows only when the config asks for it. In the Epcot
                // branch, or without styles, its visibility is left as the layout sets it.
                if (styles.isFeedbackThirdScreenDoneBtnShow) {
                    binding.rtaFinalScrDoneBtn.visibility = VISIBLE
                } else {
                    binding.rtaFinalScrDoneBtn.visibility = GONE
                }
            }
        }
    }

    /**
     * Returns the config color for positive actions when it is valid, otherwise the bundled
     * feedback_positive_button color. Outside Epcot, this color is used to enable the submit
     * button.
     */
    private fun getPositiveButtonColor(): Int {
        var btnColor = AppConfig.instance().playMarketConfig?.newRateMyAppStyleGuideConfig
            ?.rtaPositiveButtonColor
        return if (Utility.isValidColor(btnColor)) {
            Color.parseColor(btnColor)
        } else {
            ContextCompat.getColor(requireContext(), R.color.feedback_positive_button)
        }
    }


    /**
     * Fill tint for selected stars: the config's ratingFillColor when valid, otherwise the bundled
     * resource color.
     */
    private fun getRatingFillColor(): Int {
        val playMarketConfig = AppConfig.instance().playMarketConfig
        if (playMarketConfig != null && playMarketConfig.newRateMyAppStyleGuideConfig != null && Utility.isValidColor(
                playMarketConfig.newRateMyAppStyleGuideConfig!!.ratingFillColor
            )
        ) {
            return Color.parseColor(playMarketConfig.newRateMyAppStyleGuideConfig!!.ratingFillColor)
        }
        return ContextCompat.getColor(requireContext(), R.color.feedback_rating_fill_color)
    }

    /**
     * Read by the submit callback after its delay, so it returns the rating as it stands then, not
     * as it was at the tap.
     */
    private fun getCurrentRating(): Int {
        return currentRating
    }

    /**
     * Screen width in pixels from the current display metrics, which follow the current
     * orientation.
     */
    private fun getDeviceWidth(): Float {
        return resources.displayMetrics.widthPixels.toFloat()
    }

    /**
     * Wraps the text in an <i> tag and parses it in compact mode, so any HTML already in the text
     * is also interpreted.
     */
    fun getItalicText(text: String): Spanned {
        return Html.fromHtml("<i>$text</i>", Html.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Sizes the dialog window with wrapped height and full screen width in portrait, or 80 percent
     * width in landscape: a 2400 px wide landscape screen gives 1920. It runs from onStart and
     * onConfigurationChanged, so rotation resizes the window.
     */
    private fun handleBottomSheetWidth() {
        val configuration = resources.configuration.orientation
        val layoutParams = WindowManager.LayoutParams()
        // Copying the current attributes first keeps every other window setting; only width and
        // height are replaced before the attributes are written back.
        layoutParams.copyFrom(dialog?.window?.attributes)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (configuration == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = getDeviceWidth().toInt()
            setAlignment(true)
        } else {
            layoutParams.width = (getDeviceWidth() * 0.8).toInt()
            setAlignment(false)
        }
        dialog?.window?.attributes = layoutParams
    }

    /**
     * Styles the entry screen's buttons and binds their actions. The positive click goes to the
     * view model, whose LiveData answers through addObservers, while the negative click moves to
     * the feedback screen directly.
     */
    private fun handleRTAEntryScreen() {
        setRTAPositiveButtonDrawable()
        setRTANegativeButtonDrawable()
        binding.rtaEntryScreenPositiveBtn.setOnClickListener { rateTheAppViewModel.handleRTAPositiveButtonClick() }
        binding.rtaEntryScreenNegativeBtn.setOnClickListener { showFeedBack() }
        // dismiss() does not go through onCancel, so closing with these views does not run
        // handleDismiss.
        binding.btnClose.setOnClickListener { dismiss() }
        binding.imgHandle.setOnClickListener { dismiss() }
        val appConfig = AppConfig.instance()
        val rtaPositiveButtonTextColor =
            appConfig.playMarketConfig?.newRateMyAppStyleGuideConfig?.rtaPositiveButtonTextColor
        // This runs after colorThemingForAll and setRTAPositiveButtonDrawable, so a valid config
        // text color wins over both the theme and the unified-style colors for these two buttons,
        // even with Epcot on.
        if (Utility.isValidColor(rtaPositiveButtonTextColor)) {
            binding.rtaEntryScreenPositiveBtn.setTextColor(
                Color.parseColor(
                    appConfig.playMarketConfig.newRateMyAppStyleGuideConfig.rtaPositiveButtonTextColor
                )
            )
            binding.rtaFinalScrDoneBtn.setTextColor(
                Color.parseColor(
                    appConfig.playMarketConfig.newRateMyAppStyleGuideConfig.rtaPositiveButtonTextColor
                )
            )
        }
    }

    /**
     * Sets the binding's isEpcotEnabled flag, which later steps read. With the feature on, it
     * initializes ThemeHelper and tints the sheet background. Any exception along the way leaves
     * the flag false, so the non-Epcot styling is used.
     */
    private fun isEpcotEnabled() {
        try {
            if (AppConfig.instance().featuresConfig.isEnableEpcotFeature) {
                ThemeHelper.initialize()
                // The shape is cast to GradientDrawable so its fill can be recolored. A null
                // drawable only skips the recolor, and the null is still set as the background.
                val bottomSheetDialog =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bottomsheet_shape
                    ) as GradientDrawable?
                bottomSheetDialog?.setColor(ThemeHelper.getEpcotBackgroundColor())
                binding.bottomSheet.background = bottomSheetDialog
                binding.isEpcotEnabled = true
            } else {
                binding.isEpcotEnabled = false
            }
        } catch (e: Exception) {
            Logger.e("exception", "message" + e.message)
            binding.isEpcotEnabled = false
        }
    }

    /**
     * Shows an unselected star: versions 3 and 4 use rta_star_disabled, and any other version uses
     * the _row variant. A valid emptyStarColor then tints it; without one, the view's existing
     * tint is not changed.
     */
    private fun loadEmptyStar(appCompatImageView: AppCompatImageView) {
        if (AppConfig.instance().featuresConfig.rateMyAppVersion != 3 && AppConfig.instance().featuresConfig.rateMyAppVersion != 4) {
            appCompatImageView.setImageResource(R.drawable.rta_star_disabled_row)
        } else {
            appCompatImageView.setImageResource(R.drawable.rta_star_disabled)
        }
        setEmptyStartColor(appCompatImageView)
    }

    /**
     * Shows a selected star tinted with the fill color. With Epcot on, each star also pops as it
     * fills.
     */
    private fun loadRatingStar(appCompatImageView: AppCompatImageView) {
        appCompatImageView.setImageResource(R.drawable.rta_star_enabled)
        ImageViewCompat.setImageTintList(
            appCompatImageView,
            ColorStateList.valueOf(getRatingFillColor())
        )

        if (binding.isEpcotEnabled == true) {
            showAnimation(appCompatImageView)
        }
    }

    /**
     * Raises the rating to star i. The fills run on a worker thread, so version 3 can space them
     * 300 ms apart without blocking the main thread. The field is updated right after the thread
     * starts, and the submit button is enabled here.
     */
    private fun loadRatingWithAnim(i: Int, linearLayout: LinearLayout) {
        val rating = currentRating
        if (i < rating && rating != 0) {
            clearselection(i, rating, linearLayout)
        }
        // Fills the stars one by one on a background thread so that the delay can animate them
        thread {
            // Positions are zero-based child indices: going from rating 1 to i = 4, the loop
            // visits 1, 2 and 3, which fills stars 2 to 4.
            for (position in rating until i) {

                // Views may only be touched on the main thread. Each iteration posts its own
                // captured position, so the stars fill in order even though the loop runs off the
                // main thread. A star above a rating tapped since then stays empty.
                activity?.runOnUiThread {
                    if (position < currentRating) {
                        loadRatingStar(linearLayout.getChildAt(position) as AppCompatImageView)
                    }
                }
                // Only version 3 waits between stars; other versions post all the fills at once.
                if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
                    Thread.sleep(300)
                }
            }
        }
        // Set on the calling thread before the posted fills run, so each posted check compares
        // against the new rating.
        currentRating = i

        // A rating makes the submit button usable. It takes the theme or config positive color in
        // place of the disabled grey set by showFeedBack.
        val btnColor: Int =
            if (binding.isEpcotEnabled == true) ThemeHelper.getPositiveBtnBg() else getPositiveButtonColor()
        binding.feedbackSubmitBtn.isLayoutEnabled = true
        setFeedBackSubmitButtonColor(btnColor)
    }

    /**
     * Replaces every %@ placeholder with the brand name. It prefers feedbackConfig.brandName,
     * falls back to the brand_name string resource, and uses an empty string without a context.
     * For example, "Enjoying %@?" with brand "Foo" becomes "Enjoying Foo?".
     */
    private fun replaceString(initLoadTaskString: String): String {
        return if ((AppConfig.instance().feedbackConfig) == null || AppConfig.instance().feedbackConfig.brandName == null) {
            val brandName = context?.getString(R.string.brand_name) ?: ""
            initLoadTaskString.replace("%@", brandName)
        } else {
            val brandName = AppConfig.instance().feedbackConfig.brandName
            initLoadTaskString.replace("%@", brandName)
        }
    }

    /**
     * Aligns content for the orientation. Portrait puts texts at the start edge with horizontal
     * bias 0 and 8 comment lines; landscape centers them with bias 0.5 and 4 lines.
     */
    private fun setAlignment(isPortrait: Boolean) {
        val layoutParams =
            binding.ratingBar.layoutParams as ConstraintLayout.LayoutParams
        val alignment: Int
        val horizontalBias: Float
        if (isPortrait) {
            alignment = Gravity.START
            horizontalBias = 0.0f
            binding.feedbackEditText.minLines = potraitMinLines
        } else {
            alignment = Gravity.CENTER
            horizontalBias = 0.5f
            binding.feedbackEditText.minLines = landscapeMinLines
        }
        var gravity = alignment
        // Version 3 always centers its texts
        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
            gravity = Gravity.CENTER
        }
        layoutParams.horizontalBias = horizontalBias
        binding.rtaEntryScreenTitle.gravity = gravity
        binding.rtaEntryScreenDesc.gravity = gravity
        binding.rtaEntryScreenDesc2.gravity = gravity
        binding.feedbackTitle.gravity = gravity
        binding.feedbackDesc.gravity = gravity
        binding.thankyouScreenTitle.gravity = gravity
        binding.thankyouScreenDesc.gravity = gravity
    }

    /**
     * Tints a star with the configured emptyStarColor, but only when that value is a valid color
     * string.
     */
    private fun setEmptyStartColor(appCompatImageView: AppCompatImageView) {
        val appConfig = AppConfig.instance()
        val emptyStarColor = appConfig?.playMarketConfig?.newRateMyAppStyleGuideConfig?.emptyStarColor
        if (Utility.isValidColor(emptyStarColor)) {
            ImageViewCompat.setImageTintList(
                appCompatImageView, ColorStateList.valueOf(
                    Color.parseColor(
                        appConfig.playMarketConfig.newRateMyAppStyleGuideConfig.emptyStarColor
                    )
                )
            )
        }
    }

    /**
     * Buttons use all caps only when Epcot is off. A null flag, possible only before
     * isEpcotEnabled runs, leaves caps as the layout sets them.
     */
    private fun setEpcotStyleButtonTexts() {
        if (binding.isEpcotEnabled != null) {
            val isEpcotEnable = !(binding.isEpcotEnabled as Boolean)
            binding.feedbackSubmitBtn.setButtonAllCaps(isEpcotEnable)
            binding.btnClose.setAllCaps(isEpcotEnable)
            binding.rtaEntryScreenPositiveBtn.setAllCaps(isEpcotEnable)
            binding.rtaEntryScreenNegativeBtn.setAllCaps(isEpcotEnable)
            binding.rtaFinalScrDoneBtn.setAllCaps(isEpcotEnable)
            binding.v4RtaFinalScrDoneBtn.setAllCaps(isEpcotEnable)
        }
    }

    /**
     * Builds the submit button's background from the epcot_feedback_submit_btn shape filled with
     * btnColor. With rounded corners on, the config corner radius is converted from dp; otherwise
     * the corners are square. The corner value must be numeric text, since toFloat throws on
     * anything else.
     */
    private fun setFeedBackSubmitButtonColor(btnColor: Int) {
        val gradientDrawable =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.epcot_feedback_submit_btn
            ) as GradientDrawable
        gradientDrawable.setColor(btnColor)

        val appConfig = AppConfig.instance()
        var cornerRadius =
            appConfig.playMarketConfig?.newRateMyAppStyleGuideConfig?.cornerRadius
        if (roundedCorners && cornerRadius != null && cornerRadius.isNotEmpty()) {
            gradientDrawable.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadius.toFloat())
        } else {
            gradientDrawable.cornerRadius = 0f
        }
        binding.feedbackSubmitBtn.setButtonColor(btnColor, gradientDrawable)
    }

    /**
     * Gives the entry screen's negative button a transparent bordered shape with a 2 px stroke.
     * With Epcot on, stroke, text color and radius come from ThemeHelper. Otherwise the stroke and
     * text use the first screen's secondary button text color when it is valid.
     */
    private fun setRTANegativeButtonDrawable() {
        val negativeBtnDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.transparent_bordered_btn)
        binding.rtaEntryScreenNegativeBtn.background = negativeBtnDrawable
        // The background is read back from the view and cast, so transparent_bordered_btn must be
        // a shape drawable or the cast throws.
        val negativeButtonBackground = binding.rtaEntryScreenNegativeBtn.background as GradientDrawable
        if (binding.isEpcotEnabled == true) {
            negativeButtonBackground.setStroke(2, ThemeHelper.getNegativeButtonStrokeColor())
            binding.rtaEntryScreenNegativeBtn.setTextColor(ThemeHelper.getNegativeBtnTxtColor())
            if (roundedCorners) {
                negativeButtonBackground.cornerRadius = ThemeHelper.getButtonCornerRadius()
            }
        } else {
            val config = AppConfig.instance()
            val btnBorderColor = config.playMarketConfig?.newRateMyAppStyleGuideConfig?.unifiedAppStyles?.feedbackFirstScreenSecondaryBtnTextColor
            if (Utility.isValidColor(btnBorderColor)) {
                negativeButtonBackground.setStroke(2, Color.parseColor(btnBorderColor))
                binding.rtaEntryScreenNegativeBtn.setTextColor(Color.parseColor(btnBorderColor))
            }
            var cornerRadius = config.playMarketConfig?.newRateMyAppStyleGuideConfig?.cornerRadius
            if (roundedCorners && cornerRadius != null && cornerRadius.isNotEmpty()) {
                negativeButtonBackground.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadius.toFloat())
            }
        }
    }

    /**
     * Styles the entry positive button and both done buttons. All three get the same drawable
     * object, so the three variables below refer to that one object, and every color or radius set
     * applies to all three buttons.
     */
    private fun setRTAPositiveButtonDrawable() {
        val positiveBtnDrawable =  ContextCompat.getDrawable(
            requireContext(),
            R.drawable.soft_upgrade_get_the_app
        )
        binding.rtaEntryScreenPositiveBtn.background = positiveBtnDrawable
        binding.rtaFinalScrDoneBtn.background = positiveBtnDrawable
        binding.v4RtaFinalScrDoneBtn.background = positiveBtnDrawable
        // soft_upgrade_get_the_app must be a shape drawable for these casts to succeed.
        val positiveButtonBackground = binding.rtaEntryScreenPositiveBtn.background as GradientDrawable
        val positiveDoneBtn = binding.rtaFinalScrDoneBtn.background as GradientDrawable
        val v4PositiveDoneBtn = binding.v4RtaFinalScrDoneBtn.background as GradientDrawable
        if (binding.isEpcotEnabled == true) {
            positiveButtonBackground.setColor(ThemeHelper.getPositiveBtnBg())
            positiveDoneBtn.setColor(ThemeHelper.getPositiveBtnBg())
            v4PositiveDoneBtn.setColor(ThemeHelper.getPositiveBtnBg())
            binding.rtaEntryScreenPositiveBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())
            binding.rtaFinalScrDoneBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())
            binding.v4RtaFinalScrDoneBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())
            if (roundedCorners) {
                val buttonCornerRadius = ThemeHelper.getButtonCornerRadius()
                positiveButtonBackground.cornerRadius = buttonCornerRadius
                positiveDoneBtn.cornerRadius = buttonCornerRadius
                v4PositiveDoneBtn.cornerRadius = buttonCornerRadius
            }
        } else {
            val config = AppConfig.instance()
            val btnColor =
                config.playMarketConfig?.newRateMyAppStyleGuideConfig?.rtaPositiveButtonColor
            if (Utility.isValidColor(btnColor)) {
                positiveButtonBackground.setColor(Color.parseColor(btnColor))
                positiveDoneBtn.setColor(Color.parseColor(btnColor))
                v4PositiveDoneBtn.setColor(Color.parseColor(btnColor))
            }
            val btnTextColor = config.playMarketConfig?.newRateMyAppStyleGuideConfig?.rtaPositiveButtonTextColor
            if (Utility.isValidColor(btnTextColor)) {
                binding.rtaEntryScreenPositiveBtn.setTextColor(Color.parseColor(btnTextColor))
                binding.rtaFinalScrDoneBtn.setTextColor(Color.parseColor(btnTextColor))
                binding.v4RtaFinalScrDoneBtn.setTextColor(Color.parseColor(btnTextColor))
            }
            val cornerRadius =
                config.playMarketConfig?.newRateMyAppStyleGuideConfig?.cornerRadius

            // With rounded corners on and a configured value, the radius is that value in dp
            // converted to pixels, so "8" becomes 8 dp. Otherwise all three buttons get square
            // corners.
            if (roundedCorners && cornerRadius != null && cornerRadius.isNotEmpty()) {
                positiveButtonBackground.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadius.toFloat())
                positiveDoneBtn.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadius.toFloat())
                v4PositiveDoneBtn.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadius.toFloat())
            } else {
                positiveButtonBackground.cornerRadius = 0f
                positiveDoneBtn.cornerRadius = 0f
                v4PositiveDoneBtn.cornerRadius = 0f
            }
        }
    }

    /**
     * Loads the localized texts for the configured version from siteCoreData. Each key is applied
     * only when a value comes back, so a missing key, or missing siteCoreData, keeps the layout's
     * text. Versions other than 2, 3 and 4 load none.
     */
    private fun setSiteCoreStringsForRateTheApp() {
        val instance = BetdroidApplication.instance()
        val siteCoreData = instance.siteCoreData
        val rateMyAppVersion = AppConfig.instance().featuresConfig.rateMyAppVersion
        // Version 4 also centers its titles and descriptions, and fills in the close button and
        // its own done button and thank-you views.
        if (rateMyAppVersion == 4) {
            siteCoreData?.getLocalizationStringsContent(feedbackV4_first_header_title)
                ?.let { goodTimeTitle ->
                    binding.rtaEntryScreenTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    binding.rtaEntryScreenTitle.text = goodTimeTitle
                }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_first_sub_header_title)
                ?.let { goodTimeDesc ->
                    binding.rtaEntryScreenDesc.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    // Only this version 4 description passes through replaceString, so %@ in it
                    // becomes the brand name.
                    binding.rtaEntryScreenDesc.text = replaceString(goodTimeDesc)
                }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_first_secondary_button_title)
                ?.let { binding.rtaEntryScreenNegativeBtn.text = it }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_first_primary_button_title)
                ?.let { binding.rtaEntryScreenPositiveBtn.text = it }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_second_header_title)
                ?.let { feedbackTitle ->
                    binding.feedbackTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER

                    binding.feedbackTitle.text = feedbackTitle
                }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_second_comment_placeholder_title)
                ?.let { binding.feedbackEditText.hint = it }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_second_send_button_title)
                ?.let { binding.feedbackSubmitBtn.buttonLabel = it }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_third_done_button_title)
                ?.let { binding.v4RtaFinalScrDoneBtn.text = it }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_header_close_button_title)
                ?.let { binding.btnClose.text = it }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_third_header_title)
                ?.let { thankyouTitle ->
                    binding.v4ThankyouScreenTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    binding.v4ThankyouScreenTitle.text = thankyouTitle
                }

            siteCoreData?.getLocalizationStringsContent(feedbackV4_third_sub_header_title)
                ?.let { thankyouDesc ->
                    binding.v4ThankyouScreenDesc.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    binding.v4ThankyouScreenDesc.text = thankyouDesc
                }
        } else if (rateMyAppVersion == 3) {
            siteCoreData?.getLocalizationStringsContent(feedback_first_header_title)
                ?.let { goodTimeTitle ->
                    binding.rtaEntryScreenTitle.text = goodTimeTitle
                }

            siteCoreData?.getLocalizationStringsContent(feedback_first_sub_header_title)
                ?.let { goodTimeDesc ->
                    binding.rtaEntryScreenDesc.text = goodTimeDesc
                }

            siteCoreData?.getLocalizationStringsContent(feedback_first_secondary_button_title)
                ?.let { binding.rtaEntryScreenNegativeBtn.text = it }

            siteCoreData?.getLocalizationStringsContent(feedback_first_primary_button_title)
                ?.let { binding.rtaEntryScreenPositiveBtn.text = it }

            // In version 3, the feedback title gets the brand name substituted, not the entry
            // description.
            siteCoreData?.getLocalizationStringsContent(feedback_second_header_title)
                ?.let { feedbackTitle ->
                    binding.feedbackTitle.text = replaceString(feedbackTitle)
                }

            siteCoreData?.getLocalizationStringsContent(feedback_second_comment_placeholder_title)
                ?.let { binding.feedbackEditText.hint = it }

            siteCoreData?.getLocalizationStringsContent(feedback_second_submit_button_title)
                ?.let { binding.feedbackSubmitBtn.buttonLabel = it }

            siteCoreData?.getLocalizationStringsContent(feedback_third_header_title)
                ?.let { thankyouTitle ->
                    binding.thankyouScreenTitle.text = thankyouTitle
                }

            siteCoreData?.getLocalizationStringsContent(feedback_third_sub_header_title)
                ?.let { thankyouDesc ->
                    binding.thankyouScreenDesc.text = thankyouDesc
                }

        } else if (rateMyAppVersion == 2) {
            // Only version 2 fills the second entry description and the feedback description,
            // which onCreateView shows only for versions other than 3 and 4.
            siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_TITLE)?.let { goodTimeTitle ->
                binding.rtaEntryScreenTitle.text = goodTimeTitle
            }

            siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_PRIMARY_DESC)
                ?.let { goodTimeDesc1 ->
                    binding.rtaEntryScreenDesc.text = goodTimeDesc1
                }

            siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_SECONDARY_DESC)
                ?.let { goodTimeDesc2 ->
                    binding.rtaEntryScreenDesc2.text = goodTimeDesc2
                }

            siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_NEGATIVE_BTN)
                ?.let { binding.rtaEntryScreenNegativeBtn.text = it }

            siteCoreData?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_POSITIVE_BTN)
                ?.let { binding.rtaEntryScreenPositiveBtn.text = it }

            siteCoreData?.getLocalizationStringsContent(FEEDBACK_DIALOG_TITLE)?.let { feedbackTitle ->
                binding.feedbackTitle.text = feedbackTitle
            }

            siteCoreData?.getLocalizationStringsContent(FEEDBACK_DIALOG_DESC)?.let { feedbackDesc ->
                binding.feedbackDesc.text = feedbackDesc
            }

            siteCoreData?.getLocalizationStringsContent(FEEDBACK_PLACEHOLDER_TEXT)
                ?.let { initLoadTaskString ->
                    binding.feedbackEditText.hint = initLoadTaskString
                }

            siteCoreData?.getLocalizationStringsContent(FEEDBACK_SUBMIT_BTN)
                ?.let { binding.feedbackSubmitBtn.buttonLabel = it }

            siteCoreData?.getLocalizationStringsContent(THANKYOU_DIALOG_TITLE)
                ?.let { thankyouTitle ->
                    binding.thankyouScreenTitle.text = thankyouTitle
                }

            siteCoreData?.getLocalizationStringsContent(THANKYOU_DIALOG_DESC)?.let { thankyouDesc ->
                binding.thankyouScreenDesc.text = thankyouDesc
            }
        }
    }

    /**
     * Replaces the default 5 s thank-you delay with the configured seconds when a style config
     * exists and the value is non-zero, so 4 becomes 4000 ms.
     */
    private fun setThankyouDismissTime() {
        val playMarketConfig = AppConfig.instance().playMarketConfig
        if (playMarketConfig?.newRateMyAppStyleGuideConfig != null && playMarketConfig.newRateMyAppStyleGuideConfig!!.confirmationScreenDismissTime != 0) {
            thankYouDismissTime =
                TimeUnit.SECONDS.toMillis(AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig.confirmationScreenDismissTime.toLong())
        }
    }

    /**
     * Prepares the comment field each time the feedback screen opens: a length cap when
     * feedbackTextMaxLength is above 0, and keyboard hiding when focus is lost.
     */
    private fun setUpFeedBackEditText() {
        val i = AppConfig.instance().feedbackConfig.feedbackTextMaxLength
        if (i > 0) {
            // Assigning a new array replaces any filters the field had and leaves exactly one
            // length filter, so a max of 500 stops input at 500 characters.
            binding.feedbackEditText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    AppConfig.instance().feedbackConfig.feedbackTextMaxLength
                )
            )
        }

        binding.feedbackEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                UiHelper.hideVirtualKeyboard(binding.feedbackEditText, 0)
            }
        }
    }

    /**
     * Enables the submit button with the positive color and resets every star to empty. It runs
     * once from onCreateView, before the listeners are added.
     */
    private fun setupRatingImageViews(linearLayout: LinearLayout) {
        val btnColor: Int = if (binding.isEpcotEnabled == true) {
            ThemeHelper.getPositiveBtnBg()
        } else {
            getPositiveButtonColor()
        }
        binding.feedbackSubmitBtn.isLayoutEnabled = true
        setFeedBackSubmitButtonColor(btnColor)

        val childCount: Int = linearLayout.childCount
        for (i in 0 until childCount) {
            loadEmptyStar(linearLayout.getChildAt(i) as AppCompatImageView)
        }

    }

    /**
     * Plays the pop_animation resource on a single star.
     */
    private fun showAnimation(appCompatImageView: AppCompatImageView) {
        appCompatImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_animation))
    }

    /**
     * Switches from the entry screen to the feedback screen. The prefs mark the prompt as not
     * pending and a rating as given before the fade starts, so both are already written if the
     * sheet is then closed.
     */
    private fun showFeedBack() {
        Prefs.setRateAppPending(activity, false)
        Prefs.setRatingGiven(activity, true)
        KibanaEventTracker.getInstance().logNewRTADialogDisLikeEvent()
        // Fades the entry screen out over animDuration. The end listener then hides the entry
        // screen and the thumbs image, and fades the feedback screen in from 0 after animDelay.
        binding.rtaEntryScreen.animate().alpha(0.0f).setDuration(animDuration)
            .setInterpolator(LinearInterpolator()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    binding.rtaEntryScreen.visibility = GONE
                    binding.rtsThumbsup.visibility = GONE
                    binding.feedbackScreen.visibility = VISIBLE
                    binding.feedbackScreen.alpha = 0.0f
                    binding.feedbackScreen.animate().alpha(1.0f).setDuration(animDuration)
                        .setInterpolator(LinearInterpolator()).setStartDelay(animDelay).start()
                }
            }).start()
        // These steps run at once, while the fade is still going.
        setUpFeedBackEditText()
        // The submit button starts disabled and grey until a star tap reaches loadRatingWithAnim,
        // which enables it again.
        binding.feedbackSubmitBtn.isLayoutEnabled = false
        setFeedBackSubmitButtonColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.button_disabled_color
            )
        )
        // Tapping submit calls back into LoadingButtonClicked on this fragment.
        binding.feedbackSubmitBtn.setListener(this)

        //Color theming
        val config = AppConfig.instance()
        val rtaPositiveButtonTextColor =
            config.playMarketConfig?.newRateMyAppStyleGuideConfig?.rtaPositiveButtonTextColor
        if (Utility.isValidColor(rtaPositiveButtonTextColor)) {
            binding.feedbackSubmitBtn.buttonLabelTextView.setTextColor(
                Color.parseColor(
                    config.playMarketConfig.newRateMyAppStyleGuideConfig.rtaPositiveButtonTextColor
                )
            )
            // The loader color follows the same config text color as the label.
            binding.feedbackSubmitBtn.DEFAULT_LOADER_COLOR = Color.parseColor(
                config.playMarketConfig.newRateMyAppStyleGuideConfig.rtaPositiveButtonTextColor
            )
        }
    }

    /**
     * Fades the submit button out, then replaces the feedback screen with the version's thank-you
     * screen. Versions 2 and 3 differ only in the success image, static or Lottie, and then
     * dismiss themselves. Version 4 waits for its done button.
     */
    private fun showThankYouPage() {
        binding.feedbackSubmitBtn.animate().alpha(0.0f).setDuration(animDuration)
            .setInterpolator(LinearInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    binding.feedbackScreen.visibility = GONE
                    // Versions other than 2, 3 and 4 match none of these blocks. They take the
                    // fade and auto-dismiss path with the thank-you screen's visibility left
                    // unchanged.
                    if (AppConfig.instance().featuresConfig.rateMyAppVersion == 2) {
                        binding.thankYouScreen.visibility = VISIBLE
                        binding.rtaFinalDoneLottie.visibility = GONE
                        binding.imgSuccess.visibility = VISIBLE
                        binding.v4ThankYouScreen.visibility = GONE
                    }
                    if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
                        binding.thankYouScreen.visibility = VISIBLE
                        binding.imgSuccess.visibility = GONE
                        binding.rtaFinalDoneLottie.visibility = VISIBLE
                        binding.v4ThankYouScreen.visibility = GONE
                    }
                    if (AppConfig.instance().featuresConfig.rateMyAppVersion == 4) {
                        binding.v4ThankYouScreen.visibility = VISIBLE
                        binding.v4RtaFinalScrDoneBtn.setOnClickListener { dismiss() }
                    } else {
                        binding.thankYouScreen.alpha = 0.0f
                        binding.thankYouScreen.animate().alpha(1.0f).setDuration(animDuration)
                            .setInterpolator(LinearInterpolator()).setStartDelay(animDelay)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animator: Animator) {
                                    super.onAnimationEnd(animator)
                                    // dismissAllowingStateLoss does not throw if the delay ends
                                    // after the host has saved its state, where a plain dismiss()
                                    // commit would.
                                    Handler(Looper.getMainLooper()).postDelayed({ dismissAllowingStateLoss() }, thankYouDismissTime)
                                }
                            }).start()
                        // The done button closes the sheet without waiting for the timer.
                        binding.rtaFinalScrDoneBtn.setOnClickListener { dismiss() }
                    }
                }
            }).start()
    }

    /**
     * Records a close according to the visible screen; kibanaClickAction names the close path. On
     * the entry screen it clears the pending flag, bumps the cancel count, and logs to Kibana with
     * the entry screen name and to GTM as a close. On the feedback screen it only logs, as a
     * feedback close. On the thank-you screen nothing is recorded.
     */
    fun handleDismiss(kibanaClickAction: String) {
        if (binding.rtaEntryScreen.visibility == VISIBLE) {
            Prefs.setRateAppPending(activity, false)
            Prefs.incrementCancelCount(context, false)
            KibanaEventTracker.getInstance().logNewRTACloseEvent(kibanaClickAction, "newRTAEntryScreen")
            GTMTracker.getInstance(activity).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppClose)
        } else if (binding.feedbackScreen.visibility == VISIBLE) {
            KibanaEventTracker.getInstance().logNewRTACloseEvent(kibanaClickAction, "newRTAFeedbackScreen")
            GTMTracker.getInstance(activity).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppFbClose)
        }
    }

    /**
     * Runs when the dialog is cancelled, for example by a tap outside. It logs the close unless
     * the back-key path has set isDismissHandled, in which case it only resets the flag for the
     * next cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!isDismissHandled) {
            handleDismiss("OutSideCancel")
        } else {
            isDismissHandled = false
        }
    }

    /**
     * Re-runs the width and alignment rules for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleBottomSheetWidth()
    }

    /**
     * Creates the bottom sheet dialog with the BottomSheetDialog style. A null context leaves it
     * null, and the final !! then throws.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val onCreateDialog = context?.let { BottomSheetDialog(it, R.style.BottomSheetDialog) }

        // Only version 4 reads the outside-tap setting of the style config; other versions, and
        // version 4 without that config, keep the dialog's default.
        val styleGuideConfig = AppConfig.instance().playMarketConfig?.newRateMyAppStyleGuideConfig
        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 4 && onCreateDialog != null && styleGuideConfig != null) {
            onCreateDialog.setCanceledOnTouchOutside(
                styleGuideConfig.isEnableOutsideClick
            )
        }


        // On show, the sheet is set to its expanded state and a callback whose methods do nothing
        // is registered.
        onCreateDialog?.setOnShowListener(DialogInterface.OnShowListener { dialogInterface ->
            val findViewById =
                (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout?> =
                BottomSheetBehavior.from(findViewById)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            val from: BottomSheetBehavior<*> = BottomSheetBehavior.from(findViewById)
            val callback = OnCreateDialogBottomSheetCallback()
            from.addBottomSheetCallback(callback)
        })
        // Handles only the back key. The down event returns false and goes on to default handling.
        // The up event logs the close, sets isDismissHandled, dismisses the sheet and consumes the
        // key.
        onCreateDialog?.setOnKeyListener { _, i, keyEvent ->
            if (i != KeyEvent.KEYCODE_BACK) {
                false
            } else if (keyEvent.action != KeyEvent.ACTION_UP) {
                false
            } else {
                // Logging comes before dismiss, so the visibility checks in handleDismiss still
                // see the current screen.
                handleDismiss("BackButtonCancel")
                isDismissHandled = true
                dismiss()
                true
            }
        }
        return onCreateDialog!!
    }

    /**
     * Inflates the layout and runs setup in a fixed order. The Epcot flag comes first, since the
     * caps, theming, drawable and star steps read it, and rounded corners are read before any
     * drawable is built. Strings and theming come before handleRTAEntryScreen, whose config text
     * color then wins. Per-version visibility follows, and last the stars are reset and given
     * listeners.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.frag_bottomsheet_rate_the_app, viewGroup, false
        )
        // The view model is created before addObservers, which subscribes to it.
        rateTheAppViewModel = ViewModelProvider(this)[RateTheAppViewModel::class.java]
        // Without a style guide config, roundedCorners stays false.
        if (AppConfig.instance().playMarketConfig != null && AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig != null) {
            roundedCorners =
                AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig.isRoundedCornersForButtons
        }
        isEpcotEnabled()
        setEpcotStyleButtonTexts()
        addObservers()
        setSiteCoreStringsForRateTheApp()
        colorThemingForAll()
        // The value set here is read later, when the thank-you screen schedules its auto-dismiss.
        setThankyouDismissTime()
        // Each new view starts with no stars selected.
        currentRating = 0
        handleRTAEntryScreen()
        // The image-based star row is used and the ratingBar view is hidden, though setAlignment
        // still sets its bias.
        binding.ratingBarImages.visibility = VISIBLE
        binding.ratingBar.visibility = GONE
        // Versions 3 and 4 show the thumbs-up image, hide the second entry description and the
        // feedback description, and stretch the submit button to fill its parent. Version 4 also
        // shows the close row and its static success image, while version 3 uses the Lottie
        // animation. Other versions hide the thumbs-up and the Lottie and show the static image
        // with both descriptions.
        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 4) {
            binding.llClose.visibility = VISIBLE
            binding.rtsThumbsup.visibility = VISIBLE
            binding.rtaFinalDoneLottie.visibility = GONE
            binding.v4ImgSuccess.visibility = VISIBLE
            binding.rtaEntryScreenDesc2.visibility = GONE
            binding.feedbackDesc.visibility = GONE
            val layoutParams = binding.feedbackSubmitBtn.layoutParams
            layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams?.height = LinearLayout.LayoutParams.MATCH_PARENT
            binding.feedbackSubmitBtn.layoutParams = layoutParams
        } else if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
            binding.rtsThumbsup.visibility = VISIBLE
            binding.rtaFinalDoneLottie.visibility = VISIBLE
            binding.imgSuccess.visibility = GONE
            binding.v4ImgSuccess.visibility = GONE
            binding.rtaEntryScreenDesc2.visibility = GONE
            binding.feedbackDesc.visibility = GONE
            val feedbackSubmitBtn = binding.feedbackSubmitBtn.layoutParams
            feedbackSubmitBtn?.width = LinearLayout.LayoutParams.MATCH_PARENT
            feedbackSubmitBtn?.height = LinearLayout.LayoutParams.MATCH_PARENT
            binding.feedbackSubmitBtn.layoutParams = feedbackSubmitBtn
        } else {
            binding.rtsThumbsup.visibility = GONE
            binding.rtaFinalDoneLottie.visibility = GONE
            binding.imgSuccess.visibility = VISIBLE
            binding.v4ImgSuccess.visibility = GONE
            binding.rtaEntryScreenDesc2.visibility = VISIBLE
            binding.feedbackDesc.visibility = VISIBLE
        }
        val linearLayout = binding.ratingBarImages
        // Stars are reset before listeners are added, so the first tap always starts from an
        // all-empty row with rating 0.
        setupRatingImageViews(linearLayout)
        val linearLayout2 = binding.ratingBarImages
        addListeners(linearLayout2)
        return binding.root
    }

    /**
     * Window attributes are written each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        handleBottomSheetWidth()
    }

    /**
     * Gives the sheet's parent a top margin of 20 raw pixels, not dp. The parent's layout params
     * must be CoordinatorLayout.LayoutParams, or the cast throws.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val parentView = view.parent as View
        val coordinatorLayout = parentView.layoutParams as CoordinatorLayout.LayoutParams
        coordinatorLayout.setMargins(0, 20, 0, 0)
        parentView.layoutParams = coordinatorLayout
    }

    /**
     * Called by LoadingButton on a submit tap. The button at once takes the loading color,
     * feedbackProgessBGColor when valid or brand_color otherwise, on a shape with a fixed 50 px
     * radius. After submitBtnAnimTime the rating and comment are logged and sent, and the
     * thank-you screen is shown.
     */
    override fun LoadingButtonClicked() {
        var btnColor = ContextCompat.getColor(requireContext(), R.color.brand_color)
        val config = AppConfig.instance()
        val customColor = config?.playMarketConfig?.newRateMyAppStyleGuideConfig?.unifiedAppStyles?.feedbackProgessBGColor
        if (Utility.isValidColor(customColor)) {
            btnColor = Color.parseColor(customColor)
        }
        val gradientDrawable =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.epcot_feedback_submit_btn
            ) as GradientDrawable


        gradientDrawable.cornerRadius = 50f
        binding.feedbackSubmitBtn.setButtonColor(btnColor, gradientDrawable);

        // After the 2000 ms delay, the current rating is read: 4 is logged as "4" and passed with
        // the comment text to submitFeedback. The pending prefs flag is then cleared through the
        // application instance.
        Handler(Looper.getMainLooper()).postDelayed({
            val rating = getCurrentRating()
            KibanaEventTracker.getInstance()
                .logNewRTAFeedBackSubmittedEvent(rating.toString())

            GTMTracker.getInstance(activity).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppSubmit)
            rateTheAppViewModel.submitFeedback(binding.feedbackEditText.text.toString(), rating)
            showThankYouPage()
            Prefs.setRateAppPending(BetdroidApplication.instance(), false)
        }, submitBtnAnimTime)
    }

    /**
     * Holds one shared instance of the fragment for callers.
     */
    companion object {
        private var instance: RateTheAppBottomSheetDialogFragment? = null

        /**
         * Synchronized, so concurrent calls here share one check. It returns the stored fragment,
         * creating and storing a new one when none is set.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): RateTheAppBottomSheetDialogFragment? {
            if (instance == null) {
                setInstance(RateTheAppBottomSheetDialogFragment())
            }
            return instance
        }

        /**
         * Replaces the stored instance; passing null makes the next getInstance create a new
         * fragment.
         */
        fun setInstance(fragment: RateTheAppBottomSheetDialogFragment?) {
            instance = fragment
        }
    }
}

/**
 * Registered by onCreateDialog each time the dialog is shown. Both callbacks are empty, so slides
 * and state changes trigger nothing here.
 */
private class OnCreateDialogBottomSheetCallback() : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, slideOffset: Float) {
    }

    override fun onStateChanged(view: View, newState: Int) {
    }
}
