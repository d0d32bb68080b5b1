// Stand-in for the Unissey liveness SDK's view API (an outside SDK that no registry serves).
package com.unissey.sdk.legacy

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.unissey.sdk.model.SessionResult
import com.unissey.sdk.model.UnisseyEvent
import com.unissey.sdk.ui.screens.UnisseyViewModel

interface OnRecordEndedListener {
    fun onRecordEnded(sessionResult: SessionResult)
}

interface OnStateChangedListener {
    fun onStateChanged(unisseyEvent: UnisseyEvent)
}

/** The SDK's screen: an empty camera frame; once attached the camera counts as ready. */
fun getUnisseyView(context: Context, viewModel: UnisseyViewModel): View =
    FrameLayout(context).also { it.post { viewModel.onCameraReady() } }
