/*
 * Checks where a detected document box sits relative to four target corners on an overlay, tells
 * the user how to move the document, scores image quality with a second model, and forwards
 * infrared and color frames to the capture sink. processDetection drives the flow: it scales the
 * box into overlay coordinates, sets the overlay corner fields that isPositionValid then reads,
 * and calls isQualityAccepted before forwarding. Once a frame is accepted, setBypass starts a
 * timer whose end sets bypassChecks; after that, frames are forwarded without position or quality
 * checks. UI feedback is always posted to the main looper, while two handler threads run the
 * no-detection and bypass timers.
 */
package de.valvidex.core.capture.tensorflow

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

import de.valvidex.core.IDnowOrchestrator
import de.valvidex.core.capture.CameraCapture
import de.valvidex.core.capture.FrameBitmapConverter
import de.valvidex.core.capture.DocumentFrameAnalyzer
import de.valvidex.core.data.CaptureFrame
import de.valvidex.core.util.Logger2
import de.valvidex.core.util.RemoteConfig
import de.valvidex.core.util.StringResources

import java.nio.FloatBuffer
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp

class TensorFlowHelper(
    val context: Context
) {
    /**
     * Frame forwarding casts this to DocumentFrameAnalyzer; while it is null, frames on the
     * checked path are dropped at the position check.
     */
    var captureHost: DetectionListener? = null
    var overlayView: IDnowTFOverlayView? = null
    var feedbackListener: UiFeedbackListener? = null
    /**
     * Target area in the same scaled overlay coordinates as the detected box; while it is null,
     * isPositionValid accepts every position.
     */
    var documentRect: RectF? = null
    val bitmapConverter = FrameBitmapConverter()
    /**
     * Pending no-detection timeout on helperHandler; it stays set after it fires until
     * cancelNoDetectionTimeout clears it.
     */
    var noDetectionTask: Runnable? = null
    /**
     * Pending runnable that turns bypassChecks on; it is kept so setBypass can cancel it.
     */
    var bypassResetTask: Runnable? = null
    /**
     * When true, processDetection forwards frames without position or quality checks; it is atomic
     * because the timer thread writes it.
     */
    val bypassChecks = AtomicBoolean(false)
    val sessionData = IDnowOrchestrator.getInstance().clientState

    /**
     * Runs the no-detection timeout and is started on construction.
     */
    val helperThread =
        HandlerThread("AcmeTensorFlowHelperThread").apply { start() }
    val helperHandler = Handler(helperThread.looper)

    /**
     * Runs only the bypass timer that setBypass posts.
     */
    val qualityTimeoutThread =
        HandlerThread("AcmeTensorFlowQualityCheckTimeoutThread").apply { start() }
    val qualityTimeoutHandler = Handler(qualityTimeoutThread.looper)

    /**
     * Loads both shared interpreters up front; each loader returns at once if its model is already
     * loaded.
     */
    init {
        ObjectDetectorLoader.loadDetector(context)
        QualityDetectorLoader.loadQualityDetector(context)
    }

    /**
     * Acts only while a timeout is pending. It removes the timeout and reports on the main thread
     * that a document is detected, so repeated calls post the status only once.
     */
    fun cancelNoDetectionTimeout() {
        noDetectionTask?.let {
            helperHandler.removeCallbacks(it)
            noDetectionTask = null

            feedbackListener?.let {
                Handler(Looper.getMainLooper()).post {
                    it.onDetectionStatus(true)
                }
            }
        }
    }

    /**
     * Expects detection.boundingBox in tensorImage pixel coordinates. Without an overlay, the
     * frames are forwarded unchecked. With an overlay, the corners are compared first; then either
     * the bypass path forwards the frames at once, or the position and quality checks must both
     * pass.
     */
    fun processDetection(
        detection: Detection,
        infraredSecurityCaptureResult: CaptureFrame,
        colorSecurityCaptureResult: CaptureFrame
    ) {
        val overlay = overlayView

        if (overlay != null) {
            val detectedRectNoScale = detection.boundingBox
            val tensorImage = detection.tensorImage

            // fix document coordinates after scaling
            val scale = max(
                overlay.width / tensorImage.width.toFloat(),
                overlay.height / tensorImage.height.toFloat()
            )
            // Scales by the larger of the two ratios, with no offset. For example, a 320x320 image
            // on a 1080x1920 overlay gives max(3.375, 6.0) = 6.0, so a box left edge of 40 becomes
            // 240.
            val detectedRect = RectF(
                detectedRectNoScale.left * scale,
                detectedRectNoScale.top * scale,
                detectedRectNoScale.right * scale,
                detectedRectNoScale.bottom * scale
            )

            // Corners of the scaled box; the overlay draws these unless a check below clears one.
            val topLeft = PointF(
                detectedRect.left,
                detectedRect.top
            )
            val bottomLeft = PointF(
                detectedRect.left,
                detectedRect.bottom
            )
            val topRight = PointF(
                detectedRect.right,
                detectedRect.top
            )
            val bottomRight = PointF(
                detectedRect.right,
                detectedRect.bottom
            )

            // draw the detected document positions on UI
            overlay.detectedTopLeft = topLeft
            overlay.detectedBottomLeft = bottomLeft
            overlay.detectedTopRight = topRight
            overlay.detectedBottomRight = bottomRight

            // compare each detected corner with its target corner
            overlay.targetTopLeft.let {
                // A missing target makes the corner invalid, and it is reported with Int.MAX_VALUE
                // as its distance.
                if (it == null) {
                    overlay.topLeftIndicator = IDnowTFOverlayView.distanceIndicator(2147483647.0)
                    overlay.topLeftValid = false
                } else {
                    // check if current detected corner is outside valid area
                    if (topLeft.x < it.x || topLeft.y < it.y) {
                        // The corner counts as outside when it lies left of or above the target.
                        // It is hidden when it is left of the target, or when it is only above the
                        // target and within 150 of the overlay top. In every outside case it is
                        // marked invalid.
                        if (it.x - topLeft.x > 0.0F) {
                            overlay.detectedTopLeft = null
                        } else if (topLeft.y < 150.0f) {
                            overlay.detectedTopLeft = null
                        }

                        // current position is invalid
                        overlay.topLeftIndicator = IDnowTFOverlayView.distanceIndicator(2147483647.0)
                        overlay.topLeftValid = false
                    } else {
                        // Inside, the corner is valid within a straight-line distance of 150. For
                        // example, target (100, 300) and corner (160, 380) give sqrt(60² + 80²) =
                        // 100, which is valid, while (300, 400) gives about 223.6, which is
                        // invalid.
                        val distanceX =
                            overlay.targetTopLeft!!.x - topLeft.x
                        val distanceY = overlay.targetTopLeft!!.y - topLeft.y
                        val distance = sqrt(
                            distanceX.toDouble().pow(2.0) + distanceY.toDouble().pow(2.0)
                        )
                        overlay.topLeftIndicator = IDnowTFOverlayView.distanceIndicator(distance)
                        overlay.topLeftValid = distance <= 150.0f // notify UI that UL is in valid position
                    }
                }
            }

            // Same rule, mirrored: bottom-left is outside when it is left of or below its target.
            overlay.targetBottomLeft.let {
                if (it == null) {
                    overlay.bottomLeftIndicator = IDnowTFOverlayView.distanceIndicator(2147483647.0)
                    overlay.bottomLeftValid = false
                } else {
                    // check if current detected corner is outside valid area
                    if (bottomLeft.x < it.x || bottomLeft.y > it.y) {
                        // Hidden when it is left of the target, or when it is below the target and
                        // at or within 150 of overlay.bottom.
                        if (it.x - bottomLeft.x > 0.0f) {
                            overlay.detectedBottomLeft = null
                        } else if (bottomLeft.y >= overlay.bottom - 150.0f) {
                            overlay.detectedBottomLeft = null
                        }
                        // current position is invalid
                        overlay.bottomLeftIndicator = IDnowTFOverlayView.distanceIndicator(2147483647.0)
                        overlay.bottomLeftValid = false
                    } else {
                        val distanceX =
                            overlay.targetBottomLeft!!.x - bottomLeft.x
                        val distanceY = bottomLeft.y - overlay.targetBottomLeft!!.y
                        val distance = sqrt(
                            distanceX.toDouble().pow(2.0) + distanceY.toDouble().pow(2.0)
                        )
                        overlay.bottomLeftIndicator = IDnowTFOverlayView.distanceIndicator(distance)
                        overlay.bottomLeftValid = distance <= 150.0f // notify UI that BL is in valid position
                    }
                }
            }

            // Top-right is outside when it is right of or above its target. It is hidden when it
            // is right of the target, or when it is above the target and within 150 of the top.
            overlay.targetTopRight.let {
                if (it == null) {
                    overlay.topRightIndicator = IDnowTFOverlayView.distanceIndicator(2147483647.0)
                    overlay.topRightValid = false
                } else {
                    // check if current detected corner is outside valid area
                    if (topRight.x > it.x || topRight.y < it.y) {
                        if (topRight.x - it.x > 0.0f) {
                            overlay.detectedTopRight = null
                        } else if (topRight.y < 150.0f) {
                            overlay.detectedTopRight = null
                        }
                        // current position is invalid
                        overlay.topRightIndicator = IDnowTFOverlayView.distanceIndicator(2147483647.0)
                        overlay.topRightValid = false
                    } else {
                        val distanceX =
                            it.x - topRight.x
                        val distanceY = topRight.y - it.y
                        val distance = sqrt(
                            distanceX.toDouble().pow(2.0) + distanceY.toDouble().pow(2.0)
                        )
                        overlay.topRightIndicator = IDnowTFOverlayView.distanceIndicator(distance)
                        overlay.topRightValid = distance <= 150.0f // notify UI that UR is in valid position
                    }
                }
            }

            // Bottom-right is outside when it is right of or below its target. It is hidden when
            // it is right of the target, or when it is below the target and at or within 150 of
            // overlay.bottom.
            overlay.targetBottomRight.let {
                if (it == null) {
                    overlay.bottomRightIndicator = IDnowTFOverlayView.distanceIndicator(2147483647.0)
                    overlay.bottomRightValid = false
                } else {
                    // check if current detected corner is outside valid area
                    if (bottomRight.x > it.x || bottomRight.y > it.y) {
                        if (bottomRight.x - it.x > 0.0f) {
                            overlay.detectedBottomRight = null
                        } else if (bottomRight.y >= overlay.bottom - 150.0f) {
                            overlay.detectedBottomRight = null
                        }
                        // current position is invalid
                        overlay.bottomRightIndicator = IDnowTFOverlayView.distanceIndicator(2147483647.0)
                        overlay.bottomRightValid = false
                    } else {
                        val distanceX =
                            it.x - bottomRight.x
                        val distanceY = it.y - bottomRight.y
                        val distance = sqrt(
                            distanceX.toDouble().pow(2.0) + distanceY.toDouble().pow(2.0)
                        )
                        overlay.bottomRightIndicator = IDnowTFOverlayView.distanceIndicator(distance)
                        overlay.bottomRightValid = distance <= 150.0f // notify UI that BR is in valid position
                    }
                }
            }

            // Redraws only after all four corners and flags are set, so each drawn frame reflects
            // one detection.
            overlay.redraw()

            // Bypass is turned on only by the timer that setBypass starts after an accepted frame.
            // From then on, every frame that arrives while an overlay exists is forwarded here.
            if (bypassChecks.get()) {
                Logger2.log("TF: bypass quality and position checks; sending frame to backend.")

                // Feedback goes to the main thread, while the frames are handed over on this
                // thread. A null captureHost skips the hand-over; otherwise the casts require it
                // to be a DocumentFrameAnalyzer whose sink is a CameraCapture, else they throw.
                Handler(Looper.getMainLooper()).post {
                    feedbackListener?.onTensorFlowFeedback(
                        StringResources.getString("idnow.platform.tf.holdSteady", "Hold steady")
                    )
                }

                ((captureHost as DocumentFrameAnalyzer?)?.sink as CameraCapture?)?.onSecurityFrames(
                    infraredSecurityCaptureResult,
                    colorSecurityCaptureResult
                )
            } else {
                // isPositionValid reads the corner flags set above, so it must run after them. It
                // posts its own move hints, and a null captureHost also drops the frame here.
                if (!isPositionValid(detectedRect) || captureHost == null) {
                    Logger2.log("TF: detected card is not positioned correctly.")
                    return
                }

                val sendToBackendTs = SystemClock.uptimeMillis()
                Logger2.log("TF: detected card is not positioned correctly.")

                // A rejected frame already got its hint inside isQualityAccepted. An accepted
                // frame gets a hold-steady message and is then forwarded.
                if (isQualityAccepted(tensorImage)) {
                    Logger2.log("TF: sending validated frame to backend.")
                    feedbackListener?.let {
                        Handler(Looper.getMainLooper()).post {
                            it.onTensorFlowFeedback(
                                StringResources.getString("idnow.platform.tf.holdSteady", "Hold steady")
                            )
                        }
                    }

                    ((captureHost as DocumentFrameAnalyzer).sink as CameraCapture).onSecurityFrames(
                        infraredSecurityCaptureResult,
                        colorSecurityCaptureResult
                    )

                    // Starts the bypass timer. Until it fires, later frames still go through the
                    // full checks, and each accepted frame restarts the timer.
                    setBypass(true)
                }
            }
        } else {
            // Without an overlay no corners can be checked, so frames are forwarded under the same
            // null and cast rule as the bypass path.
            Logger2.log("TF: cannot draw detected card as UI is cleared. Send frames without TF validation")
            ((captureHost as DocumentFrameAnalyzer?)?.sink as CameraCapture?)?.onSecurityFrames(
                infraredSecurityCaptureResult,
                colorSecurityCaptureResult
            )
        }
    }

    /**
     * true cancels any pending timer, clears bypassChecks and schedules it to turn on after the
     * remote timeout, which defaults to 7000 ms. false only cancels a pending timer and leaves
     * bypassChecks as it is.
     */
    fun setBypass(enabled: Boolean) {
        // Cancel previous timeout if any
        bypassResetTask?.let {
            qualityTimeoutHandler.removeCallbacks(it)
            bypassResetTask = null
        }

        if (enabled) {
            // checks stay active until the timeout turns the bypass on
            bypassChecks.set(false)

            bypassResetTask = Runnable {
                bypassChecks.set(true)
            }

            qualityTimeoutHandler.postDelayed(
                bypassResetTask!!,
                RemoteConfig.getInstance().tensorflowQualityCheckTimeout?.toLong() ?: 7_000L
            )
        }
    }

    /**
     * Returns true when documentRect or overlayView is unset. Otherwise, a box fully inside
     * documentRect is valid only if all four corner flags are set. Any other box is invalid and
     * gets one hint, chosen by the first edge offset above 80, checked in the order top-above,
     * top-below, left, right.
     */
    fun isPositionValid(rect: RectF): Boolean {
        // if doc area is not initialized, return valid
        if (documentRect == null || overlayView == null) return true

        // RectF.contains needs the whole box inside the area; edges may touch.
        if (documentRect!!.contains(rect)) {
            val positionValid =
                overlayView!!.topLeftValid && overlayView!!.bottomLeftValid &&
                    overlayView!!.topRightValid && overlayView!!.bottomRightValid

            if (!positionValid) {
                // if corners are not near each other but in ideal place, display move closer
                feedbackListener?.let {
                    Handler(Looper.getMainLooper()).post {
                        it.onTensorFlowFeedback(
                            StringResources.getString(
                                "idnow.platform.tf.moveCloser",
                                "Move document closer to the camera"
                            )
                        )
                    }
                }
            }

            return positionValid
        } else if (documentRect!!.top - rect.top > 80) {
            // The box top is more than 80 above the area top. For example, area top 200 and box
            // top 100 give 100 > 80, so the user is told to move down.
            feedbackListener?.let {
                Handler(Looper.getMainLooper()).post {
                    it.onTensorFlowFeedback(
                        StringResources.getString(
                            "idnow.platform.tf.moveDown",
                            "Move document down, so the document is fully visible"
                        )
                    )
                }
            }
        } else if (rect.top - documentRect!!.top > 80) {
            feedbackListener?.let {
                Handler(Looper.getMainLooper()).post {
                    it.onTensorFlowFeedback(
                        StringResources.getString(
                            "idnow.platform.tf.moveUp",
                            "Move document up, so the document is fully visible"
                        )
                    )
                }
            }
        } else if (rect.left - documentRect!!.left > 80) {
            // The box left edge is more than 80 to the right of the area's left edge.
            feedbackListener?.let {
                Handler(Looper.getMainLooper()).post {
                    it.onTensorFlowFeedback(
                        StringResources.getString(
                            "idnow.platform.tf.moveLeft",
                            "Move document to the left, so the document is fully visible"
                        )
                    )
                }
            }
        } else if (documentRect!!.right - rect.right > 80) {
            feedbackListener?.let {
                Handler(Looper.getMainLooper()).post {
                    it.onTensorFlowFeedback(
                        StringResources.getString(
                            "idnow.platform.tf.moveRight",
                            "Move document to the right, so the document is fully visible"
                        )
                    )
                }
            }
        } else if (feedbackListener != null) {
            // Reached when no compared edge is off by more than 80, for example a box reaching 30
            // past every side of the area; the bottom edge is never compared.
            feedbackListener?.let {
                Handler(Looper.getMainLooper()).post {
                    it.onTensorFlowFeedback(
                        StringResources.getString(
                            "idnow.platform.tf.moveFurther",
                            "Move document further from the camera"
                        )
                    )
                }
            }
        }
        // Every box not fully inside documentRect returns false, even when a hint was posted.
        return false
    }

    /**
     * Starts as accepted, so a missing interpreter or input shape leaves the frame accepted.
     */
    fun isQualityAccepted(croppedBitmap: TensorImage): Boolean {
        var accepted = true

        // Retries loading if an earlier attempt failed; a model that is already loaded returns at
        // once.
        QualityDetectorLoader.loadQualityDetector(context)

        val qualityCheckTs = SystemClock.uptimeMillis()

        // process cropped bitmap to feed it to TF
        QualityDetectorLoader.qualityDetector?.let {
            val inputTensor = it.getInputTensor(0)
            val shape = inputTensor?.shape()
            if (shape != null) {
                // Reads the model input shape as [batch, height, width, ...].
                val h = shape[1] // height
                val w = shape[2] // width

                // Resizes bilinearly to the model size, then subtracts 0.5 from each value with
                // divisor 1, so 255 becomes 254.5.
                val resizeOp = ImageProcessor.Builder()
                    .add(ResizeOp(h, w, ResizeOp.ResizeMethod.BILINEAR))
                    .add(NormalizeOp(0.5f, 1.0f))
                    .build()
                    .process(croppedBitmap)

                var scoreArray: FloatArray? = null
                val detector = QualityDetectorLoader.qualityDetector
                if (detector != null) {
                    // The output holds as many floats as the output tensor's second dimension;
                    // only the first one is used as the score.
                    val outputBuffer = FloatBuffer.allocate(detector.getOutputTensor(0).shape()[1])
                    outputBuffer.rewind()

                    // Run inference
                    detector.run(resizeOp.tensorBuffer.buffer, outputBuffer)

                    outputBuffer.rewind()
                    scoreArray = FloatArray(outputBuffer.capacity())
                    outputBuffer.get(scoreArray)
                }

                // An empty score array counts as 0.0 and is rejected. For example, 0.42 passes the
                // 0.3 threshold, and 0.25 fails it.
                scoreArray?.let { scores ->
                    val qualityScore = scores.firstOrNull() ?: 0.0f
                    if (qualityScore >= 0.3f) {
                        Logger2.log("TF: quality is accepted: $qualityScore")

                        accepted = true
                    } else {
                        Logger2.log("TF: quality is too low: $qualityScore")

                        accepted = false
                    }
                }
            }
        }

        accepted.let {
            if (it) {
                val qualityCheckedTs = SystemClock.uptimeMillis()
            } else {
                // Only a rejection posts feedback.
                feedbackListener?.let {
                    Handler(Looper.getMainLooper()).post {
                        it.onTensorFlowFeedback(
                            StringResources.getString(
                                "idnow.platform.tf.poorQuality",
                                "Please try to refocus, as current image quality is insufficient"
                            )
                        )
                    }
                }
            }
        }

        return accepted
    }

    /**
     * The timeout comes from remote config and defaults to 5000 ms. A fired task is not cleared,
     * so no new timeout starts until cancelNoDetectionTimeout runs.
     */
    fun startNoDetectionTimeout() {
        // a pending timeout keeps running and is not restarted
        val task = noDetectionTask ?: Runnable { onNoDocumentDetected() }.also {
            noDetectionTask = it
            helperHandler.postDelayed(it, RemoteConfig.getInstance().tensorflowDetectionTimeout?.toLong() ?: 5_000L)
        }
    }

    /**
     * Runs on helperThread when the timeout fires and hands the not-detected status to the main
     * thread.
     */
    fun onNoDocumentDetected() {
        Logger2.log("TF: show no document detected feedback.")

        feedbackListener?.let {
            Handler(Looper.getMainLooper()).post {
                it.onDetectionStatus(false)
            }
        }
    }
}
