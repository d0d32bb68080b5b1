/*
 * Packs each CameraX frame into one byte array holding the Y plane followed by interleaved V and U
 * rows, turns it upright, and passes it on together with a grey-scale copy of its Y bytes. At
 * construction the analyzer sets itself as captureHost on the TensorFlowHelper it shares with the
 * detector. It loads the model through ObjectDetectorLoader and reports results back through that
 * helper's processDetection or onNoDocumentDetected. While the CameraCapture sink reports analysis
 * as active, a TensorFlow Lite model runs on a bitmap of the frame; otherwise, or when no bitmap
 * is produced, the frames go straight to the sink's onSecurityFrames. The ImageProxy is closed on
 * every path, including early return and exceptions.
 */
package de.valvidex.core.capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy

import de.valvidex.core.capture.tensorflow.Detection
import de.valvidex.core.capture.tensorflow.DetectionListener
import de.valvidex.core.capture.tensorflow.ObjectDetectorLoader
import de.valvidex.core.capture.tensorflow.TensorFlowHelper
import de.valvidex.core.data.CaptureFrame
import de.valvidex.core.util.Logger2

import java.nio.FloatBuffer

import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage

/**
 * sink must be a CameraCapture, because processFrame casts it on every call and any other
 * CaptureHost would throw ClassCastException; frameSize is written whenever either of its
 * dimensions is still -1.
 */
class DocumentFrameAnalyzer(val sink: CaptureHost, val frameSize: CameraConfig, val detector: TensorFlowHelper) : DetectionListener {

    init {
        /**
         * A reference of the listener is assigned so the detector can forward frames back to this analyzer
         */
        detector.captureHost = this
    }

    /**
     * Takes ownership of the ImageProxy and always closes it, so a caller must not close or reuse
     * it. The steps run in a fixed order: Y copy, chroma copy, rotation, grey copy, then detection
     * or direct forwarding.
     */
    @OptIn(ExperimentalGetImage::class)
    fun processFrame(imageProxy: ImageProxy) {
        val image = imageProxy.image
        if (image == null) { imageProxy.close(); return }
        try {

        val width = image.width
        val height = image.height
        //update camera frame dimensions
        if (frameSize.width == -1 || frameSize.height == -1) {
            frameSize.width = width
            frameSize.height = height
        }
        // First plane: Luminance (Y, gray scale)
        // Second plane: U (Cb)
        // Third plane: V (Cr)
        val planes = image.planes

        val bufferY = planes[0].buffer
        val bufferU = planes[1].buffer
        val bufferV = planes[2].buffer

        // Extract image data from the planes into a single byte array (Y plane followed by interleaved V and U)
        val width1 = image.width
        val height1 = image.height
        // Total number of pixels.
        val ySize = width1 * height1
        // For YUV_420_888 this is 12, so a 640x480 frame gives ySize 307200 and frameBufferSize 12
        // * 307200 / 8 = 460800 bytes, room for Y plus one half-size chroma block.
        val bitsPerPixel = ImageFormat.getBitsPerPixel(image.format)
        // Despite its name, this is read from plane 0, so it is the Y row stride; the padding
        // skipped in both the Y and chroma loops is derived from it.
        val uvRowStride = planes[0].rowStride
        val uvPixelStride = planes[1].pixelStride
        val frameBufferSize = bitsPerPixel * ySize / 8
        var yuvFrame: ByteArray = ByteArray(frameBufferSize)
        // Read before the Y plane is consumed, because the bulk get moves the buffer position.
        val yRemaining = bufferY.remaining()
        bufferV.remaining()
        bufferU.remaining()

        // Y plane
        var frameOffset = 0
        // Bytes at the end of each Y row beyond the visible width, e.g. stride 704 and width 640
        // give 64 bytes skipped per row.
        var yRowPadding = uvRowStride - width1
        yRowPadding = if (uvRowStride != width1) yRowPadding else 0
        if (yRowPadding == 0) { // unpadded, copy entire plane
            bufferY[yuvFrame, frameOffset, ySize]
        } else { // padded, copy line by line
            for (y in 0 until height1) {
                bufferY[yuvFrame, frameOffset, width1]
                // The last row may end without padding, so the loop stops rather than moving the
                // position past the buffer limit, which ByteBuffer.position rejects.
                if (bufferY.limit() <= bufferY.position() + yRowPadding) {
                    break
                }
                bufferY.position(bufferY.position() + yRowPadding)
                frameOffset += width1
            }
        }
        // Chroma always starts right after ySize, even if the Y loop stopped early.
        frameOffset = ySize

        // U and V planes
        var uvWidth = width1
        // 4:2:0 chroma has one sample pair per 2x2 block, so half as many rows as Y.
        val uvHeight = height1 / 2

        // V and U samples are interleaved, V first
        if (uvPixelStride == 1) {
            uvWidth /= 2
        }
        // Only uvHeight - 1 rows are copied here; the final row is handled separately below
        // because it may be shorter.
        for (y in 0 until uvHeight - 1) {
            if (uvPixelStride == 1) { // Separate planes, interleave byte by byte
                for (x in 0 until uvWidth) {
                    yuvFrame[frameOffset++] = bufferV.get()
                    yuvFrame[frameOffset++] = bufferU.get()
                    if (x == yRowPadding) {
                        bufferU.position(bufferU.position() + yRowPadding)
                        bufferV.position(bufferV.position() + yRowPadding)
                    }
                }
            } else { // Two bytes for one sample
                // With a pixel stride of 2, width bytes are read from the V buffer per row and
                // stored as one interleaved chroma row, then the Y-derived padding is skipped.
                bufferV[yuvFrame, frameOffset, uvWidth]
                bufferV.position(bufferV.position() + yRowPadding)
                frameOffset += uvWidth
            }
        }

        // Copy the last row of the V plane, which ends without padding
        if (uvPixelStride != 1) {
            // For width 640 and pixel stride 2 this copies 639 bytes, so the array's last byte
            // keeps its zero initial value.
            bufferV[yuvFrame, frameOffset, uvWidth - uvPixelStride + 1]
        }

        // Rotation in degrees required to turn the image upright
        val rotation: Int = imageProxy.imageInfo.rotationDegrees
        if (rotation != 0) {
            // Only 90, 180 and 270 reach the loop; any other non-zero value throws, and the
            // finally block still closes the image.
            if (rotation % 90 != 0 || rotation < 0 || rotation > 270) {
                throw IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0")
            }
            val rotatedYuv = ByteArray(frameBufferSize)
            val yFrameSize = width * height
            // Flags per angle: 90 sets swap and xFlip, 180 sets xFlip and yFlip, 270 sets swap and
            // yFlip. E.g. at 90 with width 4, height 2, pixel (0,0) lands at output index 1, so
            // the frame turns clockwise.
            val swap = (rotation % 180 != 0)
            val xFlip = (rotation % 270 != 0)
            val yFlip = (rotation >= 180)
            for (j in 0 until height) {
                for (k in 0 until width) {
                    val yIn = j * width + k
                    // Clearing the low bit of k makes both columns of a 2x2 block read the same
                    // chroma pair, with V at the even offset and U after it.
                    val uIn = yFrameSize + (j shr 1) * width + (k and 1.inv())
                    val vIn = uIn + 1
                    val wOut = if (swap) height else width
                    val hOut = if (swap) width else height
                    val iSwapped = if (swap) j else k
                    val jSwapped = if (swap) k else j
                    val iOut = if (xFlip) wOut - iSwapped - 1 else iSwapped
                    val jOut = if (yFlip) hOut - jSwapped - 1 else jSwapped
                    val yOut = jOut * wOut + iOut
                    val uOut = yFrameSize + (jOut shr 1) * wOut + (iOut and 1.inv())
                    val vOut = uOut + 1
                    rotatedYuv[yOut] = (yuvFrame[yIn].toInt() and 0xFF).toByte()
                    rotatedYuv[uOut] = (yuvFrame[uIn].toInt() and 0xFF).toByte()
                    rotatedYuv[vOut] = (yuvFrame[vIn].toInt() and 0xFF).toByte()
                }
            }
            yuvFrame = rotatedYuv
        }

        // Full frame and a copy of the Y plane bytes only (grey scale)
        val yPlane = ByteArray(ySize)
        System.arraycopy(yuvFrame, 0, yPlane, 0, ySize)
        // The bytes behind frame are the rotated data, while width and height are passed in their
        // unrotated order.
        val frame = CaptureFrame(height, yuvFrame, width, 0)
        // The grey copy is taken after rotation, so its layout matches the Y part of frame.
        val greyscaleFrame = CaptureFrame(yPlane, height, width, frame.type)

        /**
         * Perform object detection while analysis is active - else forward the frames directly
         */
        if ((sink as CameraCapture).isAnalysisActive()) {
            // Asked on each analysed frame; the interpreter is then read from
            // ObjectDetectorLoader.detector and may still be null.
            ObjectDetectorLoader.loadDetector(detector.context)
            SystemClock.uptimeMillis()
            // Arguments go as height then width.
            val bitmap = detector.bitmapConverter.convert(yuvFrame, height, width).bitmap
            if (bitmap != null) {
                val interpreter = ObjectDetectorLoader.detector
                val detection: Detection? = if (interpreter == null) {
                    null
                } else {
                    // Indices 1 and 2 of the input shape are taken as height and width, as in a
                    // batch-height-width-channels layout.
                    val inputShape = interpreter.getInputTensor(0).shape()
                    val inputHeight = inputShape[1]
                    val inputWidth = inputShape[2]
                    // Scale the frame into the model's input size, keeping the aspect ratio
                    val scaledBitmap = Bitmap.createBitmap(inputWidth, inputHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(scaledBitmap)
                    // Starts fully transparent, so any area the scaled frame does not cover stays
                    // empty.
                    canvas.drawColor(0)
                    val matrix = Matrix()
                    val targetWidth = inputWidth.toFloat()
                    val targetHeight = inputHeight.toFloat()
                    // CENTER scales uniformly, e.g. a 640x480 bitmap into a 320x320 input gives
                    // scale 0.5 and a 320x240 image.
                    matrix.setRectToRect(
                        RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                        RectF(0.0f, 0.0f, targetWidth, targetHeight),
                        Matrix.ScaleToFit.CENTER
                    )
                    val transformedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    // The scaled copy is drawn at the origin, so in that example rows 240 to 319
                    // stay transparent.
                    canvas.drawBitmap(transformedBitmap, 0.0f, 0.0f, Paint(Paint.FILTER_BITMAP_FLAG))
                    // No operators are added, so the processor passes the bitmap's pixels through
                    // unchanged.
                    val tensorImage = ImageProcessor.Builder().build().process(TensorImage.fromBitmap(scaledBitmap))

                    val outputInterpreter = ObjectDetectorLoader.detector
                    val outputs: List<FloatArray> = if (outputInterpreter == null) {
                        emptyList()
                    } else {
                        val locationShape = outputInterpreter.getOutputTensor(0).shape()
                        val classShape = outputInterpreter.getOutputTensor(1).shape()
                        val scoreShape = outputInterpreter.getOutputTensor(2).shape()
                        // Sizes come from the output shapes, e.g. a location shape of [1, 10, 4]
                        // gives 40 floats and a score shape of [1, 10] gives 10.
                        val locationBuffer = FloatBuffer.allocate(locationShape[1] * locationShape[2])
                        val scoreBuffer = FloatBuffer.allocate(scoreShape[1])
                        val classBuffer = FloatBuffer.allocate(classShape[1])
                        locationBuffer.rewind()
                        scoreBuffer.rewind()
                        classBuffer.rewind()
                        val inputs = arrayOf<Any>(tensorImage.tensorBuffer.buffer)
                        outputInterpreter.runForMultipleInputsOutputs(
                            inputs,
                            mapOf<Int, Any>(0 to locationBuffer, 1 to classBuffer, 2 to scoreBuffer)
                        )
                        // Rewound so each bulk get starts at index 0, whatever position the run
                        // left.
                        locationBuffer.rewind()
                        scoreBuffer.rewind()
                        classBuffer.rewind()
                        val locations = FloatArray(locationBuffer.capacity())
                        val scores = FloatArray(scoreBuffer.capacity())
                        val classes = FloatArray(classBuffer.capacity())
                        locationBuffer.get(locations)
                        scoreBuffer.get(scores)
                        classBuffer.get(classes)
                        // This order is what the indices 0, 1 and 2 below rely on.
                        listOf(locations, classes, scores)
                    }
                    val locations = outputs[0]
                    val classes = outputs[1]
                    val scores = outputs[2]
                    // tensorImage comes from scaledBitmap, whose height is inputHeight, so scale
                    // is 1.0, scaledWidth equals targetWidth and horizontalPadding is 0.
                    val scale = targetHeight / tensorImage.height
                    val boxCount = locations.size / 4
                    val boxes = Array(boxCount) { RectF() }
                    val scaledWidth = scale * targetWidth
                    val horizontalPadding = (targetWidth - scaledWidth) / 2
                    for (index in 0 until boxCount) {
                        val offset = index * 4
                        val top = locations[offset]
                        val left = locations[offset + 1]
                        val bottom = locations[offset + 2]
                        val right = locations[offset + 3]
                        // Coordinates are read as normalized top, left, bottom, right and clamped
                        // to 0..1; bottom is also raised to at least top, e.g. top 0.1 and bottom
                        // 0.03 give an empty box that the filter below drops.
                        val clampedTop = top.coerceAtLeast(0.0f).coerceAtMost(1.0f)
                        val clampedLeft = ((left * targetWidth - horizontalPadding) / scaledWidth).coerceAtLeast(0.0f).coerceAtMost(1.0f)
                        val clampedBottom = bottom.coerceAtLeast(clampedTop).coerceAtMost(1.0f)
                        val clampedRight = ((right * targetWidth - horizontalPadding) / scaledWidth).coerceAtLeast(0.0f).coerceAtMost(1.0f)
                        // Converts to input-image pixels and shifts both x edges left by
                        // ObjectDetectorLoader.paddingPx.
                        boxes[index] = RectF(
                            clampedLeft * tensorImage.width - ObjectDetectorLoader.paddingPx,
                            clampedTop * tensorImage.height,
                            clampedRight * tensorImage.width - ObjectDetectorLoader.paddingPx,
                            clampedBottom * tensorImage.height
                        )
                    }
                    val candidates = ArrayList<Detection>()
                    // Only classes[0], truncated to Int, is used, as an index into boxes and
                    // scores, so it must lie in 0 until boxCount; at most one candidate results.
                    val firstClass = classes.getOrNull(0)
                    if (firstClass != null) {
                        val boxIndex = firstClass.toInt()
                        candidates.add(Detection(boxes[boxIndex], scores[boxIndex], tensorImage))
                    }
                    // Best non-empty candidate with a score of at least 0.8
                    candidates
                        .filter { !it.boundingBox.isEmpty && it.score >= 0.8f }
                        .maxByOrNull { it.score }
                }
                if (detection != null) {
                    Logger2.log("TF: document detected.")
                    // Cancelled before processDetection, so a detected frame never reports a
                    // missed detection.
                    detector.cancelNoDetectionTimeout()
                    detector.processDetection(detection, frame, greyscaleFrame)
                } else {
                    detector.onNoDocumentDetected()
                    // Without a detection, the previous overlay drawing is removed.
                    detector.overlayView?.clear()
                }
            } else {
                Logger2.log("TF: Object detector still not initialized or new frame is null; send frames without object detection.")
                // captureHost was set to this analyzer in init, so this reaches this instance's
                // own sink.
                val listener = detector.captureHost
                if (listener != null) {
                    ((listener as DocumentFrameAnalyzer).sink as CameraCapture).onSecurityFrames(frame, greyscaleFrame)
                }
            }
        } else {
            /**
             * Remove the detection overlay before forwarding the frames
             */
            detector.overlayView?.clear()
            (sink as CameraCapture).onSecurityFrames(frame, greyscaleFrame)
        }
        } finally {
            // Runs after every branch, so the camera can deliver the next frame.
            imageProxy.close()
        }
    }

}
