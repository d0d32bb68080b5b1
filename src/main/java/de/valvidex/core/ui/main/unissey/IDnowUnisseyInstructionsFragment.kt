/*
 * Shows an instruction screen before a face video recording, in a start mode (fragmentType 1) or a
 * retry mode (any other value). showMe puts the session state and mode into the arguments, and
 * onViewCreated reads them before bindView runs. bindView looks up the views, sets the fixed
 * styling, step texts and listeners, then calls refreshFragmentType to apply everything that
 * depends on the mode. updateUI switches mode on a live fragment by reassigning the two fields and
 * rerunning refreshFragmentType, without binding again. The close and continue actions work only
 * when the host activity implements IDnowActivityCallback.
 */
package de.valvidex.core.ui.main.unissey

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView

import de.valvidex.ai.websocket.SessionState
import de.valvidex.core.ui.IDnowStyle
import de.valvidex.core.ui.base.IDnowBaseActivity
import de.valvidex.core.ui.base.IDnowFragmentManager
import de.valvidex.core.ui.component.IDnowPrimaryButton
import de.valvidex.core.ui.main.IDnowActivityCallback
import de.valvidex.core.util.IDnowCommonUtils
import de.valvidex.core.util.StringResources
import de.valvidex.core.util.AnimationHelper
import de.valvidex.core.util.Logger2
import de.valvidex.render.ViewIds
import de.valvidex.render.LayoutRes
import de.valvidex.render.DrawableRes

class IDnowUnisseyInstructionsFragment : Fragment() {

    /**
     * View references are filled by bindView and nulled in onDestroy, and every use goes through a
     * safe call, so refreshing without bound views changes nothing.
     */
    private var rootLayout: FrameLayout? = null
    private var instructionTitle: TextView? = null
    private var instructionMessage: TextView? = null
    private var instructionAnimation: LottieAnimationView? = null
    private var instructionStep1: LinearLayout? = null
    private var instructionStep1Image: LottieAnimationView? = null
    private var instructionStep1Text: TextView? = null
    private var instructionStep2: LinearLayout? = null
    private var instructionStep2Image: LottieAnimationView? = null
    private var instructionStep2Text: TextView? = null
    private var instructionStep3: LinearLayout? = null
    private var instructionStep3Image: LottieAnimationView? = null
    private var instructionStep3Text: TextView? = null
    private var continueButton: IDnowPrimaryButton?  = null
    /**
     * Set only in onAttach, and only if the host implements the interface; while it is null, close
     * and continue clicks do nothing.
     */
    private var activityCallback: IDnowActivityCallback? = null
    /**
     * Never inspected here, only handed back unchanged to whichever callback the continue button
     * picks.
     */
    private var sessionState: SessionState? = null
    // 1 shows the start instructions, any other value the retry instructions
    private var fragmentType: Int = 1
    /**
     * Must run after inflation; the lookups come first because the styling below and
     * refreshFragmentType read these fields.
     */
    private fun bindView(view: View) {

        rootLayout = view.findViewById(ViewIds.root_layout)
        instructionTitle = view.findViewById(ViewIds.instruction_title)
        instructionMessage = view.findViewById(ViewIds.instruction_message)
        instructionAnimation = view.findViewById(ViewIds.animation_instruction)

        instructionStep1 = view.findViewById(ViewIds.unissey_instruction_step_1)
        instructionStep1Image = view.findViewById(ViewIds.unissey_instruction_icon_1)
        instructionStep1Text = view.findViewById(ViewIds.unissey_instruction_text_1)

        instructionStep2 = view.findViewById(ViewIds.unissey_instruction_step_2)
        instructionStep2Image = view.findViewById(ViewIds.unissey_instruction_icon_2)
        instructionStep2Text = view.findViewById(ViewIds.unissey_instruction_text_2)

        instructionStep3 = view.findViewById(ViewIds.unissey_instruction_step_3)
        instructionStep3Image = view.findViewById(ViewIds.unissey_instruction_icon_3)
        instructionStep3Text = view.findViewById(ViewIds.unissey_instruction_text_3)

        continueButton = view.findViewById(ViewIds.button_continue)

        val close = view.findViewById<LottieAnimationView>(de.valvidex.render.ViewIds.idnow_close_button)

        AnimationHelper.setAnimation(
            close,
            "animation_close.json",
            DrawableRes.idnow_animation_close_button
        )
        // Colours the layer named disabledState in the close animation white.
        AnimationHelper.setLayerColor(
            close,
            "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE))
        close.contentDescription = StringResources.getString("idnow.platform.label.close")
        // Only logs and asks the host for an abort confirmation; the fragment does not remove
        // itself.
        close.setOnClickListener {
            Logger2.trackEvent("Video_selfie_Cancel button")
            activityCallback?.showAbortConfirmation()
        }

        IDnowCommonUtils.setFont(context, instructionTitle, "medium")
        IDnowCommonUtils.setFont(context,  instructionMessage, "regular")
        IDnowCommonUtils.setFont(context,  instructionStep1Text, "regular")
        IDnowCommonUtils.setFont(context,  instructionStep2Text, "regular")
        IDnowCommonUtils.setFont(context,  instructionStep3Text, "regular")


        // The three step texts are the same in both modes, so they are set once here rather than
        // on each refresh; the second argument is the English text passed along with each key.
        instructionStep1Text?.apply {
            text = StringResources.getString("idnow.platform.unissey.instruction.step1", "Keep a plain expression.")
            setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT))
        }

        instructionStep2Text?.apply {
            text = StringResources.getString("idnow.platform.unissey.instruction.step2", "Make sure you are alone.")
            setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT))
        }

        instructionStep3Text?.apply {
            text = StringResources.getString("idnow.platform.unissey.instruction.step3", "Avoid too dark or bright places.")
            setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT))
        }

        // Applies the mode-dependent texts, colours and animations to the views just bound.
        refreshFragmentType()

        // fragmentType is read when the click happens, not when the listener is set, so after
        // updateUI switches to retry the same listener calls handleNextState instead of
        // continueInstructionScreenButton, each time with the current sessionState.
        continueButton?.setOnClickListener {
            if (this.fragmentType == 1) {
                activityCallback?.continueInstructionScreenButton(sessionState)
            } else {
                activityCallback?.handleNextState(sessionState)
            }

        }

    }

    /**
     * Safe to call repeatedly: every mode-dependent property is overwritten in each branch, so
     * switching from one mode to the other leaves nothing from the previous mode behind.
     */
    private fun refreshFragmentType() {

        // For example fragmentType 1 picks the start instructions colour, while 0, 2 or any other
        // value picks the retry colour.
        val primaryColor =if (this.fragmentType == 1) {
             IDnowStyle.getColor(IDnowStyle.IDnowColor.UNISSEY_START_INSTRUCTIONS)
        } else {
             IDnowStyle.getColor(IDnowStyle.IDnowColor.UNISSEY_RETRY_INSTRUCTIONS)
        }


        instructionTitle?.text = if (this.fragmentType == 1) {
            StringResources.getString("idnow.platform.unissey.title", "Video of your face")
        } else {
            StringResources.getString("idnow.platform.unissey.retry.title", "Oops, there was an issue with your selfie...")
        }

        // Retry mode sets an empty message rather than leaving it untouched, so text from start
        // mode is cleared when updateUI switches modes.
        instructionMessage?.text = if (this.fragmentType == 1) {
            StringResources.getString("idnow.platform.unissey.message", "We need to check you are a real person.")
        } else {
            ""
        }

        continueButton?.text = if (this.fragmentType == 1) {
            StringResources.getString("idnow.platform.unissey.startButton", "Start recording")
        } else {
            StringResources.getString("idnow.platform.unissey.retryButton", "Try again")
        }

        // mutate() gives this background its own drawable state so the tint does not spread to
        // other views sharing the same resource; the 0.2 alpha makes each step box a faint shade
        // of the primary colour.
        instructionStep1?.background?.mutate()?.let {
            IDnowCommonUtils.tintDrawable(it,IDnowStyle.applyAlpha(primaryColor, 0.2f))
        }

        instructionStep2?.background?.mutate()?.let {
            IDnowCommonUtils.tintDrawable(it,IDnowStyle.applyAlpha(primaryColor, 0.2f))
        }

        instructionStep3?.background?.mutate()?.let {
            IDnowCommonUtils.tintDrawable(it,IDnowStyle.applyAlpha(primaryColor, 0.2f))
        }

        if (this.fragmentType == 1) {
            AnimationHelper.setAnimation(
                instructionAnimation,
                "animation_selfie_unissey.json",
                DrawableRes.idnow_animation_selfie_unissey
            )
        } else {
            AnimationHelper.setAnimation(
                instructionAnimation,
                "animation_selfie_unissey_retry.json",
                DrawableRes.idnow_animation_selfie_unissey_retry
            )
        }

        // The step icons are recoloured with the mode's primary colour on each refresh, so they
        // stay in step with the tinted step backgrounds.
        AnimationHelper.setAnimation(
            instructionStep1Image,
            "static_icon_user_expression.json",
            DrawableRes.idnow_static_icon_user_expression, primaryColor
        )

        AnimationHelper.setAnimation(
            instructionStep2Image,
            "static_icon_users_alone.json",
            DrawableRes.idnow_static_icon_users_alone, primaryColor
        )

        AnimationHelper.setAnimation(
            instructionStep3Image,
            "static_icon_sun.json",
            DrawableRes.idnow_static_icon_sun, primaryColor
        )

    }

    /**
     * A host that does not implement IDnowActivityCallback is accepted silently, leaving
     * activityCallback null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IDnowActivityCallback) {
            activityCallback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            LayoutRes.idnow_fragment_unissey_instructions,
            container,
            false
        )
    }


    /**
     * The timed event started here is the one ended in onViewCreated, so the measured span runs
     * from this instance's destruction to the next view creation.
     */
    override fun onDestroy() {
        super.onDestroy()
        rootLayout = null
        instructionTitle = null
        instructionMessage = null
        instructionAnimation = null
        instructionStep1 = null
        instructionStep1Image = null
        instructionStep1Text = null
        instructionStep2 = null
        instructionStep2Image = null
        instructionStep2Text = null
        instructionStep3 = null
        instructionStep3Image = null
        instructionStep3Text = null
        continueButton = null
        activityCallback = null
        Logger2.startTimedEvent("TS_Video Selfie instruction screen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before bindView because refreshFragmentType uses fragmentType; with
        // no arguments the mode defaults to 1 and the state to null, and as? also gives null for a
        // value of another type.
        sessionState = arguments?.getSerializable("session_state") as? SessionState
        fragmentType = arguments?.getInt("fragment_type", 1) ?: 1
        bindView(view)
        Logger2.trackEvent("Video_selfie_pre_Instruction screen shown")
        Logger2.endTimedEvent("TS_Video Selfie instruction screen")
    }

    /**
     * Replaces the state and the mode before refreshing, so the continue button sends the new
     * state on its next click.
     */
    fun updateUI(fragmentType: Int, sessionState: SessionState?) {
        this.sessionState = sessionState
        this.fragmentType = fragmentType
        refreshFragmentType()
    }

    companion object {

        /**
         * The cast is to a nullable type, so a null result from the lookup passes through as null.
         */
        @JvmStatic
        fun findMe(activity: IDnowBaseActivity): IDnowUnisseyInstructionsFragment? {
            return IDnowFragmentManager.findFragment(
                activity,
                IDnowUnisseyInstructionsFragment::class.java
            ) as IDnowUnisseyInstructionsFragment?
        }

        @JvmStatic
        fun hideMe(activity: IDnowBaseActivity) {
            IDnowFragmentManager.hideFragment(
                activity,
                IDnowUnisseyInstructionsFragment::class.java
            )
        }

        /**
         * The keys session_state and fragment_type must match those read in onViewCreated; a null
         * state is stored as null and later read back as null.
         */
        @JvmStatic
        fun showMe(activity: IDnowBaseActivity, state: SessionState?, fragmentType: Int) {
            val args: Bundle = Bundle()
            args.putSerializable("session_state", state)
            args.putInt("fragment_type", fragmentType)
            IDnowFragmentManager.showFragment(activity, IDnowUnisseyInstructionsFragment::class.java, args)
        }
    }

}
