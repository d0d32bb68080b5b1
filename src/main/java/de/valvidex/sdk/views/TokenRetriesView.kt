/*
 * Shows a feedback panel for two states chosen by an integer mode. In mode 0 it shows blocked text
 * and one button that restarts the entry activity. In mode 1 it shows unblocked text, a try-again
 * button that runs a retry callback, and a second button that restarts the entry activity. Callers
 * first pass a fallback view, a progress bar and the callback through setRetryHandler, then call
 * setMode. The panel hides the fallback while it is shown, and either button action makes the
 * fallback visible again.
 */
package de.valvidex.sdk.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.data.provider.LocalizedStrings
import app.data.provider.TextLocalizer
import app.data.provider.TokenRetriesViewBinding
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import de.valvidex.sdk.SdkSettings

class TokenRetriesView : LinearLayout {
    val binding: TokenRetriesViewBinding

    /**
     * These are set only through setRetryHandler. While they are null, the fallback and progress
     * bar visibility changes and the retry call are skipped.
     */
    private var onRetry: (() -> Unit)? = null
    private var progressBar: ProgressBar? = null
    private var fallbackView: View? = null

    constructor(context: Context) : super(context) {
        binding = TokenRetriesViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        applyBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = TokenRetriesViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        applyBackground()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        binding = TokenRetriesViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        applyBackground()
    }

    /**
     * Picks one of two orange button drawables based on the getNewBrand flag. Each constructor
     * calls this after inflation, so the button already exists.
     */
    private fun applyBackground() {
        if (IDnowSDK.getNewBrand()) {
            binding.mainButton.setBackgroundResource(R.drawable.rounded_background_orange)
        } else {
            binding.mainButton.setBackgroundResource(R.drawable.rounded_button_orange)
        }

    }

    private fun attachClickListener(view: View) {
        view.setOnClickListener { v: View? ->
            restartEntryActivity(this, v)
        }
    }

    fun setRetryHandler(
        fallbackView: View,
        progressBar: ProgressBar,
        onRetry: () -> Unit
    ) {
        this.fallbackView = fallbackView
        this.onRetry = onRetry
        this.progressBar = progressBar
    }

    /**
     * Mode 1 wires the main button to onRetryClick and mode 0 wires it to the restart action. Any
     * other value leaves the existing listener in place.
     */
    private fun setButtonAction(mode: Int) {
        when (mode) {
            0 -> attachClickListener(binding.mainButton)
            1 -> binding.mainButton.setOnClickListener { v: View? ->
                onRetryClick(
                    this, v
                )
            }
        }
    }

    /**
     * Sets the texts before the listeners. In mode 1 the main button retries and the secondary
     * button restarts. Any other value does nothing, and the panel is not even shown.
     */
    fun setMode(mode: Int) {
        when (mode) {
            0 -> {
                updateFeedbackState(mode)
                attachClickListener(binding.mainButton)
            }
            1 -> {
                updateFeedbackState(mode)
                setButtonAction(mode)
                attachClickListener(binding.secondaryButton)
            }
        }
    }

    private fun updateFeedbackState(mode: Int) {
        // The visibility swap happens before the mode check, so it also runs for a mode the when
        // below does not handle.
        fallbackView?.visibility = GONE
        this.visibility = VISIBLE

        when (mode) {
            0 -> {
                TextLocalizer.setLocalizedText(LocalizedStrings.SET_BLOCKED_TITLE, IDnowSDK.getInstance(), context, "js.mobile.userfeedback.blocked.title", binding.titleView)
                TextLocalizer.setLocalizedText(LocalizedStrings.SET_BLOCKED_MESSAGE, IDnowSDK.getInstance(), context, "js.mobile.userfeedback.blocked.message", binding.messageView)

                binding.mainButton.text = IDnowSDK.getInstance().getStringWithDefault(
                    context, "js.mobile.userfeedback.blocked.finish", LocalizedStrings.SET_BLOCKED_FINISH)
                binding.secondaryButton.visibility = GONE
            }
            1 -> {
                TextLocalizer.setLocalizedText(LocalizedStrings.STATUS_UNBLOCKED_TITLE, IDnowSDK.getInstance(), context, "js.mobile.userfeedback.unblocked.title", binding.titleView)
                TextLocalizer.setLocalizedText(LocalizedStrings.STATUS_UNBLOCKED_MESSAGE, IDnowSDK.getInstance(), context, "js.mobile.userfeedback.unblocked.message", binding.messageView)

                binding.mainButton.text = IDnowSDK.getInstance().getStringWithDefault(
                    context, "js.mobile.userfeedback.unblocked.try.again", LocalizedStrings.STATUS_UNBLOCKED_TRY_AGAIN)

                binding.secondaryButton.visibility = VISIBLE
                TextLocalizer.setLocalizedText(LocalizedStrings.STATUS_UNBLOCKED_TRY_LATER, IDnowSDK.getInstance(), context, "js.mobile.userfeedback.unblocked.try.later", binding.secondaryButton)
            }
            else -> return
        }

        // Reached only for modes 0 and 1, because the else branch returns first. For other modes
        // the progress bar keeps its current visibility.
        progressBar?.visibility = GONE
    }

    companion object {
        /**
         * The view's context must be an Activity, since it is cast both for the Intent and for
         * finish(). Any other context type throws ClassCastException.
         */
        private fun restartEntryActivity(view: TokenRetriesView, v: View?) {
            if (view.fallbackView != null) {
                view.fallbackView!!.visibility = VISIBLE
            }
            view.visibility = GONE

            // In case if user do not provide own EntryActivity - set IDnowSDK base EntryActivity
            if (!IDnowSDK.getOverrideEntryActivity()) {
                // With no override, the SDK's own entry activity class is written into the shared
                // settings before the Intent below reads it.
                SdkSettings.entryActivityClass = Activities_EntryActivity::class.java
            }
            val i = Intent(view.context as Activity, SdkSettings.entryActivityClass)
            // CLEAR_TOP together with SINGLE_TOP reuses an entry activity instance already on the
            // back stack and drops the activities above it, instead of creating a new instance.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP

            // Finish the hosting activity before the entry activity is started again
            (view.context as Activity).finish()

            // Start the entry activity unless suppressed; an overriding entry activity is always started
            if (!SdkSettings.suppressEntryActivityStart || IDnowSDK.getOverrideEntryActivity()) {
                view.context.startActivity(i)
            }
        }

        /**
         * Hides the panel and shows the fallback before calling the retry callback, so the
         * callback starts from the fallback layout. With no handler set, the panel is hidden and
         * nothing else happens.
         */
        private fun onRetryClick(view: TokenRetriesView, v: View?) {
            view.visibility = GONE
            if (view.fallbackView != null) {
                view.fallbackView!!.visibility = VISIBLE
            }
            if (view.onRetry != null) {
                view.onRetry!!.invoke()
            }
        }
    }
}
