/*
 * Runs loading-button animations that all use animationTime as their duration in milliseconds, so
 * changing it affects only later calls.
 */
package com.dalmenia.betdroid_lib.ui.animation

import android.animation.ValueAnimator
import android.view.View

class LoadingButtonAnimation(var animationTime: Int) {

    var TAG = LoadingButtonAnimation::class.java.simpleName

    fun animateShapeShrink(view: View) {
        // Animates the width from its measured size down to twice its height, e.g. a 300x48 button
        // ends 96 px wide.
        val width = ValueAnimator.ofInt(view.measuredWidth, view.measuredHeight * 2)
        width.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            view.layoutParams.width = value
            // Changing layoutParams alone does not resize the view, so each frame must request
            // layout to apply the new width.
            view.requestLayout()
        }
        width.duration = animationTime.toLong()
        width.start()
    }

    fun fadeOutView(view: View) {
        view.animate()
            .alpha(0f)
            .setDuration(animationTime.toLong())
            .start()
    }

    fun onFadeInVisibleView(view: View, visibleView: View) {
        view.animate()
            .alpha(0f)
            .setDuration(animationTime.toLong())
            .setListener(FadeInVisibleViewListener(visibleView))
            .start()
    }
}
