/*
 * Holds a call stream quality level, which defaults to zero.
 */
package app.data.provider

data class CallStreamQuality(val quality: Int = 0)
