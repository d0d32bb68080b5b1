/*
 * Reveals a second view once the animation this listener is attached to finishes.
 */
package com.dalmenia.betdroid_lib.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeInVisibleViewListener(private val visibleView: View) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Only visibility changes here; the view's alpha is not touched.
        visibleView.visibility = View.VISIBLE
    }
}
