// Stand-in for the Unissey liveness SDK (an outside SDK that no registry serves), with only the members
// that the flow calls. The view model records a selfie video for the configured delay from the camera
// frames that it is given and hands back a session result (the video file and its metadata).
@file:JvmName("UnisseyStandIn")

package com.unissey.sdk.model

import java.io.File

sealed class UnisseyEvent
object CameraReady : UnisseyEvent()
object RecordingStarted : UnisseyEvent()

object SelfieSubstantial

enum class VideoQuality { SD, HD, FHD, UHD, LOWEST, HIGHEST }

class LowerQualityThan(val quality: VideoQuality)

class VideoQualitySelector(val qualities: List<VideoQuality>, val fallbackStrategy: LowerQualityThan? = null)

class RecordingConfig(val delay: Int = 3000, val videoQualitySelector: VideoQualitySelector? = null)

class UiConfig(
    val isConsoleDebuggingEnabled: Boolean = false,
    val sessionToken: String? = null,
    val shouldConfigureWithRemoteConfig: Boolean = true,
    val isDebuggingEnabled: Boolean = false,
    val shouldDisplayBackButton: Boolean = false,
    val roundedCorner: Float = 0f,
)

class IadConfig(val data: String?)

class SessionConfig(val recordingConfig: RecordingConfig, val uiConfig: UiConfig, val iadConfig: IadConfig? = null)

class SessionResponse(val metadata: String, val videoFilePath: String)

typealias SessionResult = Result<SessionResponse>

/** What the stand-in recorded: the frames that it was given, written as the session's video file. */
fun recordSession(dir: File, frames: List<ByteArray>, config: SessionConfig): SessionResult {
    if (frames.isEmpty()) return Result.failure(IllegalStateException("no camera frames"))
    val file = File(dir, "unissey_selfie.bin")
    file.outputStream().use { out -> frames.forEach { out.write(it) } }
    return Result.success(SessionResponse("frames=${frames.size};iad=${config.iadConfig?.data != null}", file.path))
}
