/*
 * Builds an install-time event from package metadata and DeviceInfo values and sends it through
 * trackEvent. trackEvent stamps five identity fields onto any map before handing it to e_2.i().u.
 * The remaining methods forward location, user id and push calls to DortatixManager, and
 * trackCampaign turns a campaign id into an int push open.
 */
package com.norvomex.lib_dortatix

import android.app.Application
import android.location.Location
import com.dortatix.android.e_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class DortatixTracker2 {

    companion object {
        val logger = TaggedLogger.create(javaClass.simpleName)


        @JvmStatic
        fun init(
            application: Application,
            accountName: String?,
            product: String?,
            eventName: String?,
            deviceId: String?,
            frontEnd: String?,
            country: String?,
            language: String?,
            userApp: String?
        ) {
            // Any exception in this block, such as a missing package, is logged and no event is
            // sent.
            val appContext = application as Application
            try {
                val packageManager = appContext.packageManager
                val packageName = appContext.packageName
                val packInfo = packageManager.getPackageInfo(packageName, 0)
                val dt = packInfo.firstInstallTime
                // The pattern writes local time with a colon-separated offset such as +01:00,
                // using the default locale.
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
                val firstInstalledTime = formatter.format(Date(dt))

                val appInfo = packageManager.getApplicationInfo(appContext.packageName, 0)
                // A LinkedHashMap iterates in insertion order, so the debug log lists the keys in
                // the order they are set here.
                val eventMap = LinkedHashMap<String, Any?>()
                eventMap["language"] = language
                eventMap["country"] = country
                eventMap["install_date"] = firstInstalledTime
                // platform and os_name both come from getPlatform, so they hold the same "kindle"
                // or "android" value.
                eventMap["platform"] = DeviceInfo.getPlatform()
                eventMap["time_zone"] = DeviceInfo.getTimeZoneOffset()
                eventMap["device_type"] = DeviceInfo.getDeviceModel()
                eventMap["device_version"] = DeviceInfo.getDeviceProduct()
                eventMap["manufacturer"] = DeviceInfo.getManufacturer()
                eventMap["os_name"] = DeviceInfo.getPlatform()
                eventMap["os_version"] = DeviceInfo.getOsVersion()
                eventMap["app_name"] = packageManager.getApplicationLabel(appInfo)
                eventMap["app_version"] = packInfo.versionName
                eventMap["app_version_int"] = packInfo.versionCode
                // trackEvent adds the account, product, device, front end and user app fields to
                // this map before sending it under eventName.
                trackEvent(
                    accountName,
                    product,
                    deviceId,
                    frontEnd,
                    eventName,
                    userApp,
                    eventMap
                )
            } catch (e: Exception) {
                logger.error("init exception", e)
            }
        }


        fun trackEvent(
            accountName: String?,
            product: String?,
            deviceId: String?,
            frontEnd: String?,
            eventName: String?,
            userApp: String?,
            map: MutableMap<String, Any?>
        ) {
            // These keys are written into the caller's map and replace any values it already had
            // under the same names. Null arguments are stored as null.
            map["account_name"] = accountName
            map["product"] = product
            map["device_id"] = deviceId
            map["front_end"] = frontEnd
            map["user_app"] = userApp

            e_2.i().u(eventName, map)
            logger.debug("dortatix event tracking $eventName - $accountName")
            logger.debug("dortatix event map $map")

        }

        @JvmStatic
        fun trackCampaign(
            campaignId: String?,
            campaignName: String?,
            source: String?,
            medium: String?,
            content: String?,
            term: String?
        ) {
            val eventMap = mutableMapOf<String, Any?>()
            eventMap["campaign_id"] = campaignId
            // Only a non-null id triggers a push open. A non-numeric id such as "abc" makes toInt
            // throw NumberFormatException, which is not caught here.
            if (campaignId != null) {
                trackPushOpen(campaignId.toInt())
            }
        }

        @JvmStatic
        fun trackLocation(location: Location) {
            // Forwarding keeps DortatixManager's catch, so location errors are logged rather than
            // thrown.
            DortatixManager.trackLocation(location)
        }

        @JvmStatic
        fun setUserId(id: String?) {
            DortatixManager.setUserId(id)
        }

        @JvmStatic
        fun trackPushDismiss(id: Int) {
            DortatixManager.trackPushDismiss(id)
        }

        @JvmStatic
        fun trackPushDelivered(id: String?) {
            DortatixManager.trackPushDelivered(id)
        }

        fun trackPushOpen(id: Int) {
            DortatixManager.trackPushOpen(id)
        }
    }
}
