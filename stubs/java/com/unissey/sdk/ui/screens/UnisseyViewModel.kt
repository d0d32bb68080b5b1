// Stand-in for the Unissey liveness SDK's view model (an outside SDK that no registry serves).
package com.unissey.sdk.ui.screens

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.unissey.sdk.legacy.OnRecordEndedListener
import com.unissey.sdk.legacy.OnStateChangedListener
import com.unissey.sdk.model.CameraReady
import com.unissey.sdk.model.RecordingStarted
import com.unissey.sdk.model.SessionConfig
import com.unissey.sdk.model.recordSession

class UnisseyViewModel(private val sessionConfig: SessionConfig) : ViewModel() {
    private var recordEnded: OnRecordEndedListener? = null
    private var stateChanged: OnStateChangedListener? = null

    /** Camera frames that the host hands to the SDK while it records. */
    val frames = mutableListOf<ByteArray>()

    fun setOnRecordEndedListener(listener: OnRecordEndedListener) { recordEnded = listener }

    fun setOnStateChangedListener(listener: OnStateChangedListener) { stateChanged = listener }

    fun onCameraReady() { stateChanged?.onStateChanged(CameraReady) }

    /** Records for the configured delay, then reports the result of the frames given meanwhile. */
    fun startVideoCapture(context: Context) {
        stateChanged?.onStateChanged(RecordingStarted)
        Handler(Looper.getMainLooper()).postDelayed({
            recordEnded?.onRecordEnded(recordSession(context.filesDir, frames, sessionConfig))
        }, sessionConfig.recordingConfig.delay.toLong())
    }

    class Factory(private val sessionConfig: SessionConfig, private val listeners: List<Any>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = UnisseyViewModel(sessionConfig).also { vm ->
            listeners.forEach {
                if (it is OnRecordEndedListener) vm.setOnRecordEndedListener(it)
                if (it is OnStateChangedListener) vm.setOnStateChangedListener(it)
            }
        } as T

        companion object {
            fun create(preset: Any, sessionConfig: SessionConfig, clientAppCallback: Any? = null,
                       recordEndedListener: OnRecordEndedListener? = null): Factory =
                Factory(sessionConfig, listOfNotNull(clientAppCallback, recordEndedListener))
        }
    }
}
