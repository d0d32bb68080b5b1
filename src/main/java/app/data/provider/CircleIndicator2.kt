/*
 * Shows a row or column of small dot views, one child per position, with the selected dot drawn
 * from one drawable and tint and all others from a second. Construction reads the drawable
 * attributes, then initDimensions fixes the dot size, margin and fallback drawables.
 * setIndicatorCount adds or removes children to match a count and repaints every dot.
 * setCurrentPosition then repaints only the old and new selected dots. mLastPosition carries the
 * selected index between these calls.
 */
package app.data.provider

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import de.valvidex.sdk.R

open class CircleIndicator2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Size and margin stay -1 until initDimensions sets them in pixels from DEFAULT_SIZE.
     */
    var mIndicatorMargin: Int = -1
    var mIndicatorWidth: Int = -1
    var mIndicatorHeight: Int = -1

    @DrawableRes
    var mIndicatorBackgroundResId: Int = 0

    @DrawableRes
    var mIndicatorUnselectedBackgroundResId: Int = 0

    /**
     * A null tint makes applyIndicatorBackground set the plain resource with no tinting.
     */
    var mIndicatorTintColor: ColorStateList? = null
    var mIndicatorTintUnselectedColor: ColorStateList? = null
    /**
     * Index of the dot drawn as selected; -1 means none has been selected yet.
     */
    var mLastPosition = -1

    /**
     * -1 makes initDimensions fall back to rounded_white; readAttributes stores -1 when the
     * attribute is absent.
     */
    @DrawableRes
    var background = -1

    /**
     * Uses the same -1 fallback rule as background.
     */
    @DrawableRes
    var unselectedBackground = -1

    init {
        readAttributes(context, attrs)
    }

    /**
     * The margin goes on both sides along the layout's axis, so two neighbouring dots are two
     * margins apart.
     */
    private fun addIndicator(orientation: Int) {
        val indicator = View(context)
        val params = generateDefaultLayoutParams()
        params.width = mIndicatorWidth
        params.height = mIndicatorHeight
        if (orientation == HORIZONTAL) {
            params.leftMargin = mIndicatorMargin
            params.rightMargin = mIndicatorMargin
        } else {
            params.topMargin = mIndicatorMargin
            params.bottomMargin = mIndicatorMargin
        }
        addView(indicator, params)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // The typed array is recycled right after the two resource ids are read.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCircleIndicator)
            background = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable, -1)
            unselectedBackground =
                typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable_unselected, -1)
            typedArray.recycle()
        }
        if (isInEditMode) {
            setIndicatorCount(3, 1)
        }
        initDimensions()
    }

    /**
     * Converts DEFAULT_SIZE from dp to pixels and rounds by adding 0.5 before truncating. For
     * example, 5 dp at density 2.0 gives 10.0, so 10 px. The same value is used for width, height
     * and margin.
     */
    private fun initDimensions() {
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE.toFloat(), resources.displayMetrics
        )
        mIndicatorWidth = (radius + 0.5f).toInt()
        mIndicatorHeight = mIndicatorWidth
        mIndicatorMargin = mIndicatorWidth

        mIndicatorBackgroundResId =
            if (background == -1) R.drawable.rounded_white else background
        mIndicatorUnselectedBackgroundResId =
            if (unselectedBackground == -1) R.drawable.rounded_white else unselectedBackground
    }

    /**
     * Repaints every child against mLastPosition, so it needs no old index, unlike
     * setCurrentPosition.
     */
    private fun updateIndicators() {
        val childCount = childCount
        if (childCount <= 0) return
        for (i in 0 until childCount) {
            val indicator = getChildAt(i)
            val isCurrent = i == mLastPosition
            val selectedId = if (isCurrent) mIndicatorBackgroundResId else mIndicatorUnselectedBackgroundResId
            val tintColor = if (isCurrent) mIndicatorTintColor else mIndicatorTintUnselectedColor
            applyIndicatorBackground(indicator, selectedId, tintColor)
        }
    }

    /**
     * Returns early when the position is unchanged. Otherwise only two views are repainted.
     * getChildAt returns null for an index out of range, so a bad position paints nothing but is
     * still stored.
     */
    protected fun setCurrentPosition(currentPosition: Int) {
        if (mLastPosition == currentPosition) return
        val lastIndicator = getChildAt(mLastPosition)
        if (mLastPosition >= 0 && lastIndicator != null) {
            applyIndicatorBackground(
                lastIndicator, mIndicatorUnselectedBackgroundResId,
                mIndicatorTintUnselectedColor
            )
        }
        val currentIndicator = getChildAt(currentPosition)
        if (currentIndicator != null) {
            applyIndicatorBackground(
                currentIndicator, mIndicatorBackgroundResId,
                mIndicatorTintColor
            )
        }
        mLastPosition = currentPosition
    }

    /**
     * With a tint, the drawable is mutated before tinting, so the tint does not spread to other
     * users of the same resource drawable.
     */
    private fun applyIndicatorBackground(
        view: View,
        @DrawableRes backgroundResId: Int,
        tintColor: ColorStateList?
    ) {
        if (tintColor != null) {
            val drawable =
                ContextCompat.getDrawable(context, backgroundResId)
            if (drawable != null) {
                val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
                DrawableCompat.setTintList(wrappedDrawable, tintColor)
                ViewCompat.setBackground(view, wrappedDrawable)
            }
        } else {
            view.setBackgroundResource(backgroundResId)
        }
    }

    /**
     * Trims trailing children or appends new ones until the count matches, then paints them all.
     * For example, with 5 children, a count of 3 and position 1, removeViews(3, 2) runs and only
     * dot 1 gets the selected look.
     */
    protected fun setIndicatorCount(numberOfIndicators: Int, currentPosition: Int) {
        val childCount = childCount
        if (numberOfIndicators < childCount) {
            removeViews(numberOfIndicators, childCount - numberOfIndicators)
        } else if (numberOfIndicators > childCount) {
            val orientation = orientation
            var i = 0
            val childrenToAdd = numberOfIndicators - childCount
            while (i < childrenToAdd) {
                addIndicator(orientation)
                i += 1
            }
        }
        for (i in 0 until numberOfIndicators) {
            val indicator = getChildAt(i)
            val isCurrent = currentPosition == i
            val selectedId = if (isCurrent) mIndicatorBackgroundResId else mIndicatorUnselectedBackgroundResId
            val tintColor = if (isCurrent) mIndicatorTintColor else mIndicatorTintUnselectedColor
            applyIndicatorBackground(indicator, selectedId, tintColor)
        }
        mLastPosition = currentPosition
    }

    companion object {
        /**
         * Dot diameter in dp, which initDimensions converts to pixels.
         */
        const val DEFAULT_SIZE = 5
    }
}
