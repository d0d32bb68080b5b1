/*
 * Open exception whose message defaults to empty and whose cause defaults to null.
 */
package org.jetbrains.kotlin.konan

open class KonanException(message:String = "", e:Throwable? = null):Exception(message, e)
