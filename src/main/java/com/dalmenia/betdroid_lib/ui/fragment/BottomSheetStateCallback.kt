/*
 * Bottom sheet callback that treats the sheet sliding fully hidden as a cancel and sends it to the
 * fragment's dismiss handling.
 */
package com.dalmenia.betdroid_lib.ui.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

// handle dismiss when the bottom sheet gets hidden
class BottomSheetStateCallback(private val fragment: RateTheAppBottomSheetDialogFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.handleDismiss("HandleCancel")
            // Set only after handleDismiss has run, marking this dismissal as already handled.
            fragment.isDismissHandled = true
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // No-op
    }

}
