/*
 * Reads the raw float stored in a dimension resource, following references, without converting it
 * to pixels.
 */
package app.data.provider

import android.content.Context
import android.util.TypedValue
import androidx.annotation.DimenRes

class DimensionReader(private val context: Context) {
    fun readFloatResource(@DimenRes resId: Int): Float {
        val value = TypedValue()
        context.resources.getValue(resId, value, true)
        return value.float
    }
}
