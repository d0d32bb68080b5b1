/*
 * Reads device facts from android.os.Build, java.util.TimeZone and the default locale and turns
 * each one into a plain value for event data. Each Build reader catches any exception, logs it and
 * returns "unknown", so callers always get a string. getPlatform builds on getManufacturer.
 */
package com.norvomex.lib_dortatix

import android.os.Build
import java.util.Locale
import java.util.TimeZone

object DeviceInfo {

    /**
     * Logger tagged with the class name of this object and used only in the catch blocks below.
     */
    private val logger = TaggedLogger.create(javaClass.name)

    /**
     * Returns the device model
     *
     * @return a String containing the device model
     */

    fun getDeviceModel(): String {
        // Returns Build.MODEL as it is, with no empty check or lowercasing, unlike
        // getManufacturer.
        return try {
            val manufacturer = Build.MODEL
            manufacturer
        } catch (e: Exception) {
            logger.error("DortaTixLibrary: ###ERROR### - Exception Getting Device Type: ", e)
            "unknown"
        }

    }

    fun getDeviceProduct(): String {
        return try {
            val manufacturer = Build.PRODUCT
            manufacturer
        } catch (e: Exception) {
            logger.error("DortaTixLibrary: ###ERROR### - Exception Getting Device Version: ", e)
            "unknown"
        }

    }

    /**
     * Returns the Manufacturer
     *
     * @return a String containing the Manufacturer
     */



    fun getManufacturer(): String {
        try {
            var manufacturer = Build.MANUFACTURER
            // A null or empty value becomes "unknown" before lowercasing, so the result is never
            // empty.
            if (manufacturer == null || manufacturer.isEmpty()) {
                manufacturer = "unknown"
            }
            // Lowercasing uses the default locale, so "Amazon" becomes "amazon".
            manufacturer = manufacturer.lowercase(Locale.getDefault())
            return manufacturer
        } catch (e: Exception) {
            logger.error("DortaTixLibrary: ###ERROR### - Exception Getting Device Manufacturer: ", e)
            return "unknown"
        }

    }

    fun getPlatform(): String {
        val manufacturer = getManufacturer()
        // The manufacturer is already lowercased, so "amazon" anywhere in it gives "kindle". Any
        // other value, including "unknown", gives "android".
        return  if (manufacturer.contains("amazon", ignoreCase = true)) "kindle" else "android"

    }

    /**
     * Returns the Operating System Version
     *
     * @return a String containing the Operating System Version
     */

    fun getOsVersion(): String {
        try {
            var version = Build.VERSION.RELEASE
            if (version == null || version.isEmpty()) {
                version = "unknown"
            }
            version = version.lowercase(Locale.getDefault())
            // Underscores become dots after lowercasing, so a release string "8_1" is returned as
            // "8.1".
            version = version.replace("_", ".")
            return version
        } catch (e: Exception) {
            logger.error("DortaTixLibrary: ###ERROR### - Exception Getting OS Version: ", e)
            return "unknown"
        }

    }



    /**
     * Returns the Device Timezone Offset
     *
     * @return an Integer containing the Timezone Offset
     */

    fun getTimeZoneOffset(): Int {
        // This is the raw offset from UTC in milliseconds, without daylight saving time, so a zone
        // one hour east of UTC gives 3600000.
        val timeZone = TimeZone.getDefault()
        return timeZone.rawOffset
    }
}
