/*
 * Holds one detector result: a box, its confidence score and the source image.
 */
package de.valvidex.core.capture.tensorflow

import android.graphics.RectF

import org.tensorflow.lite.support.image.TensorImage

data class Detection(
    val boundingBox: RectF,
    val score: Float,
    val tensorImage: TensorImage
)
