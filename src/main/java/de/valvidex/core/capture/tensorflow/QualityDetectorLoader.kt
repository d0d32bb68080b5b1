/*
 * Lazily creates one shared TensorFlow Lite interpreter for the quality model from the app assets.
 * On failure it logs the error and leaves qualityDetector null, so the next call tries again.
 */
package de.valvidex.core.capture.tensorflow

import android.content.Context

import de.valvidex.core.util.Logger2

import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.FileUtil

object QualityDetectorLoader {

    var qualityDetector: Interpreter? = null

    fun loadQualityDetector(context: Context) {
        if (qualityDetector != null) return // already loaded

        try {
            val model = FileUtil.loadMappedFile(context, "model_qualitydetection.tflite")
            val options = Interpreter.Options().setNumThreads(5)
            qualityDetector = Interpreter(model, options)
        } catch (e: Exception) {
            Logger2.log("TF: failed to initialize the quality detector." + e.message)
        }
    }
}
