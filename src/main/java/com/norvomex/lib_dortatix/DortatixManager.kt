/*
 * Wraps calls into e_2 and f_2 behind static helpers for images, deep links, push events,
 * location, user id and credentials. Image links go from buildImageUrl to buildMediaUrl, which
 * takes the media base from e_2.h().p() or from the default mapping built with f_2.f_3.EU. The
 * event helpers pass ids straight to e_2.i() and log a debug line after the call. setCredentials
 * acts only when e_2.h() is set and four of its values are still null.
 */
package com.norvomex.lib_dortatix

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import com.dortatix.android.e_2
import com.dortatix.android.f_2
import com.dortatix.android.optimobile.UrlBuilder
import java.net.URL
import java.util.regex.Pattern

class DortatixManager {

    companion object {

        private val logger = TaggedLogger.create(javaClass.simpleName)


        @JvmStatic
        fun buildImageUrl(pictureUrl: String): String? {
            try {
                // The path is the screen width in pixels plus "x" and the picture path. A width of
                // 1080 and "a.jpg" give "/1080x/a.jpg", which is appended to the media base.
                val fullPath = "/${Resources.getSystem().displayMetrics.widthPixels}x/${pictureUrl}"
                // URL parsing rejects a result without a scheme, for example when no media base is
                // found and the string starts with "/". That exception is caught below and null is
                // returned.
                return URL(buildMediaUrl(fullPath)).toString()
            } catch (e: Exception) {
                logger.debug("DortaTix Image Url" + e)
            }
            return null
        }



        @JvmStatic
        fun initDeferredDeepLinks(
            application: Application,
            requestId: Int,
            dortatixDeferredDeepLinkHandler: DortatixDeepLinkHandler
        ) {
            val features = f_2.c_2().c().d()
            // The config gets f_2.f_3.EU, the feature set, requestId and the handler in this
            // builder order. It then goes to e_2.j together with the application.
            val dortatixConfig = f_2.b_2(
                f_2.f_3.EU,
                features
            )
                .c(requestId)
                .b(dortatixDeferredDeepLinkHandler)
                .a()

            e_2.j(application, dortatixConfig)
        }

        private fun buildMediaUrl(path: String): String {
            val defaultMap =
                UrlBuilder.defaultMapping(f_2.f_3.EU.toString())
            var mediaLink = ""
            // The media entry from e_2.h().p() is used whenever that map exists. If the entry is
            // missing, the base is empty and the default mapping is not used.
            if (e_2.h().p() != null) {
                mediaLink =
                    e_2.h().p()?.get(UrlBuilder.Service.MEDIA)
                        ?: ""
            } else {
                mediaLink = defaultMap[UrlBuilder.Service.MEDIA] ?: ""
            }
            return "$mediaLink$path"
        }

        @JvmStatic
        fun isValidUrl(urlString: String?): Boolean {
            val pattern: Pattern = Pattern.compile(
                "^(https?|ftp)://[\\w.-]+(?:\\.[\\w\\.-]+)+[/\\w\\.-]*\\??[\\w\\.-=&]*$",
                Pattern.CASE_INSENSITIVE
            )
            return urlString != null && pattern.matcher(urlString).matches()
        }

        @JvmStatic
        fun handleDeepLink(intent: Intent, activity: Bundle?) {
            e_2.i().z(intent, activity)
        }

        @JvmStatic
        fun handleIntent(intent: Intent) {
            e_2.i().y(intent)

        }

        @JvmStatic
        fun setPushEnabled(value: Boolean) {
            e_2.i().x(value)
        }

        fun trackPushDelivered(dortatixId: String?) {
            // A null id sends nothing. Otherwise one "push_delivered" event carries the id under
            // the key "id".
            dortatixId?.let {
                val eventMap = mutableMapOf<String, Any>()
                eventMap["id"] = it
                e_2.i().u("push_delivered", eventMap)
                logger.debug("dortatix push delivered $dortatixId")
            }
        }

        fun trackPushDismiss(notificationId: Int) {
            e_2.i().r(notificationId)
            logger.debug("dortatix push dismiss $notificationId")
        }

        fun trackPushOpen(notificationId: Int) {
            e_2.i().s(notificationId)
            logger.debug("dortatix push open $notificationId")

        }

        fun trackLocation(location: Location) {
            // Exceptions from the location call are caught and logged here, so they do not reach
            // the caller, unlike the other push and user calls.
            try {
                e_2.i().B(location)
                logger.debug("dortatix location $location")

            } catch (e: Exception) {
                logger.error("location exception", e)
            }
        }

        @JvmStatic
        fun setCredentials(
            dortaTixCredential: String,
            optiMobileCredential: String
        ) {

            val dortatixConfig = e_2.h()
            // Credentials are set only if e_2.h() is non-null and C(), o(), y() and q() all return
            // null; otherwise the call does nothing. e_2.i().q() runs only right after e_2.E.
            if (dortatixConfig != null) {
                if (dortatixConfig.C() == null &&
                    dortatixConfig.o() == null &&
                    dortatixConfig.y() == null &&
                    dortatixConfig.q() == null
                ) {
                    e_2.E(
                        dortaTixCredential,
                        optiMobileCredential
                    )
                    e_2.i().q()
                }
            }
        }

        fun setUserId(userEmail: String?) {
            // A null value is passed on unchanged.
            e_2.i().F(userEmail)
            logger.debug("dortatix sending user Id $userEmail")

        }


    }

}
