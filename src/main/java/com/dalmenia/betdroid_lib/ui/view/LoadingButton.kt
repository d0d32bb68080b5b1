package com.dalmenia.betdroid_lib.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalmenia.betdroid_lib.ui.animation.LoadingButtonAnimation

/**
 * A button that turns into a loader when tapped: the label fades out, a progress spinner shows and the button
 * shrinks to a round shape, then the listener is told. While disabled, or once loading, taps are ignored.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Told when an enabled button is tapped and its loading starts.
     */
    interface LoadingButtonListener {
        fun LoadingButtonClicked()
    }

    /** Color of the spinner, applied when loading starts. */
    @JvmField
    var DEFAULT_LOADER_COLOR: Int = Color.WHITE

    /** The label shown while not loading; callers style it directly. */
    val buttonLabelTextView: TextView = TextView(context)

    private val loader: ProgressBar = ProgressBar(context)
    private val animation = LoadingButtonAnimation(ANIMATION_TIME)
    private var listener: LoadingButtonListener? = null
    private var loading = false

    /** Whether a tap starts the loading. */
    var isLayoutEnabled: Boolean = true

    var buttonLabel: String
        get() = buttonLabelTextView.text.toString()
        set(value) {
            buttonLabelTextView.text = value
        }

    init {
        buttonLabelTextView.gravity = Gravity.CENTER
        buttonLabelTextView.maxLines = 1
        buttonLabelTextView.ellipsize = TextUtils.TruncateAt.END
        addView(buttonLabelTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))

        loader.isIndeterminate = true
        loader.visibility = View.GONE
        val loaderSize = (LOADER_SIZE_DP * resources.displayMetrics.density).toInt()
        addView(loader, LayoutParams(loaderSize, loaderSize, Gravity.CENTER))

        isClickable = true
        setOnClickListener { startLoading() }
    }

    fun setListener(listener: LoadingButtonListener?) {
        this.listener = listener
    }

    fun setButtonAllCaps(allCaps: Boolean) {
        buttonLabelTextView.isAllCaps = allCaps
    }

    /**
     * Gives the button the drawable as background, filled with the color.
     */
    fun setButtonColor(color: Int, drawable: GradientDrawable) {
        drawable.setColor(color)
        background = drawable
    }

    private fun startLoading() {
        if (!isLayoutEnabled || loading) {
            return
        }
        loading = true
        loader.indeterminateTintList = ColorStateList.valueOf(DEFAULT_LOADER_COLOR)
        loader.alpha = 1f
        animation.onFadeInVisibleView(buttonLabelTextView, loader)
        animation.animateShapeShrink(this)
        listener?.LoadingButtonClicked()
    }

    private companion object {
        const val ANIMATION_TIME = 300
        const val LOADER_SIZE_DP = 24
    }
}
