/*
 * Lazily creates one process-wide TensorFlow Lite interpreter for the object detection model,
 * which is mapped from the app assets and runs on five threads, and reads a pixel padding size
 * from resources. A failed load is logged and leaves detector null, so a later call tries again.
 */
package de.valvidex.core.capture.tensorflow

import android.content.Context

import de.valvidex.core.util.Logger2
import de.valvidex.render.DimenRes

import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.FileUtil

object ObjectDetectorLoader {

    var detector: Interpreter? = null

    var paddingPx = 0

    fun loadDetector(context: Context) {
        if (detector != null) return // already loaded

        try {
            val model = FileUtil.loadMappedFile(context, "id_card_model_new.tflite")
            val options = Interpreter.Options().setNumThreads(5)
            detector = Interpreter(model, options)
            paddingPx = context.resources.getDimensionPixelSize(DimenRes.idnow_di_7dp)
        } catch (e: Exception) {
            Logger2.log("TF: failed to initialize the object detector." + e.message)
        }
    }
}
