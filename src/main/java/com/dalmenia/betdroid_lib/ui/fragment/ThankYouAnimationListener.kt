/*
 * When the preceding animation ends, plays the final done Lottie animation, then dismisses the
 * fragment after thankYouDismissTime on the main thread.
 */
package com.dalmenia.betdroid_lib.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import com.dalmenia.betdroid_lib.brandconfig.AppConfig

// handle dismiss on final animation end
class ThankYouAnimationListener(private val fragment: RateTheAppBottomSheetDialogFragment) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // play animation
        fragment.binding.rtaFinalDoneLottie.playAnimation()

        // handle dismiss
        Handler(Looper.getMainLooper()).postDelayed({
            // With the activity state check enabled, dismiss is skipped while the activity is
            // finishing, and a null activity counts as finishing.
            if (AppConfig.instance().featuresConfig.firebaseFixes.activityStateCheck) {
                val isFinishing = fragment.activity?.isFinishing ?: true
                if (!isFinishing) {
                    fragment.dismiss()
                }
            } else {
                fragment.dismiss()
            }
        }, fragment.thankYouDismissTime)
    }
}
