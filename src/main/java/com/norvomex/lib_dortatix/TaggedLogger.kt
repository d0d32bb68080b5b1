package com.norvomex.lib_dortatix

import android.util.Log

/**
 * Wrapper for Android's logging API that writes every message under one tag.
 */
class TaggedLogger constructor(private val tag: String) {

    /** @see Log.d
     */
    fun debug(message: String) {
        Log.d(tag, message)
    }



    /** @see Log.e
     */
    fun error(message: String, exception: Exception) {
        Log.e(tag, message, exception)
    }


    companion object {
        /** Creates a logger for the given tag.
         */
        @JvmStatic
        fun create(tag: String): TaggedLogger {
            // Each call returns a new instance. Two loggers created with the same tag write under
            // that one tag.
            return TaggedLogger(tag)
        }
    }

}
