/*
 * Checks and requests the camera, microphone and, on newer Android, Bluetooth connect permissions
 * that a video session needs. hasAllPermissions reports whether every one is granted.
 * requestPermissions collects the missing ones and either asks the system right away or first
 * shows an OK/Cancel dialog. That dialog names the missing permissions for which the system gives
 * no rationale flag.
 */
package app.data.provider

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build

internal class PermissionRequester(private val activity: Activity) {
    companion object {
        /**
         * Results of this request reach the activity tagged with this code.
         */
        const val REQUEST_VIDEO_PERMISSION_CODE = 46825
    }

    /**
     * Built fresh on each access; Bluetooth connect is added only from Android 12 (API S).
     */
    private val requiredPermissions: List<String>
        get() {
            val result = mutableListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                result.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
            return result
        }

    /**
     * Throws for any permission outside requiredPermissions.
     */
    private fun getPermissionLabel(permission: String): String {
        return when (permission) {
            Manifest.permission.CAMERA ->
                LocalizedStrings.getStringWithDefault(
                    activity, "js.mobile.ident.per.camera", LocalizedStrings.defaultCameraPermission
                )
            Manifest.permission.RECORD_AUDIO ->
                LocalizedStrings.getStringWithDefault(
                    activity, "js.mobile.ident.per.audio", LocalizedStrings.defaultAudioPermission
                )
            Manifest.permission.BLUETOOTH_CONNECT -> "Bluetooth"
            else -> throw IllegalArgumentException("Invalid permission")
        }
    }

    internal fun hasAllPermissions(): Boolean {
        return requiredPermissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * For example, with camera missing and no rationale flag, and audio granted, permissions holds
     * CAMERA and the labels hold the camera text, so the dialog appears. If every missing
     * permission has a rationale flag, the system request goes out with no dialog.
     */
    internal fun requestPermissions() {
        val permissionsLabels = ArrayList<String>()
        val permissions = ArrayList<String>()
        for (permission in requiredPermissions) {
            val show = addMissingPermission(permissions, permission)
            if (!show) {
                permissionsLabels.add(getPermissionLabel(permission))
            }
        }

        // Nothing is missing, so no dialog or request.
        if (permissions.size <= 0) {
            return
        }

        if (permissionsLabels.size > 0) {
            var message =
                LocalizedStrings.getStringWithDefault(
                    activity, "js.mobile.ident.per.video", LocalizedStrings.PER_VIDEO_ID
                ) + permissionsLabels[0]
            // Each further label is placed on a new line after a comma.
            for (i in 1 until permissionsLabels.size) {
                message = """
                    $message, 
                    ${permissionsLabels[i]}
                    """.trimIndent()
            }
            message += LocalizedStrings.getStringWithDefault(
                activity, "js.mobile.ident.per.intro.end", LocalizedStrings.PER_INTRO_END_ID
            )
            // The system request is only made from the dialog's listener, not when the dialog is
            // shown.
            val dialogClickListener = DialogInterface.OnClickListener { _, _ ->
                activity.requestPermissions(permissions.toTypedArray(), REQUEST_VIDEO_PERMISSION_CODE)
            }
            DialogHelper.showOkCancelDialog(activity, message, dialogClickListener)
        } else {
            activity.requestPermissions(permissions.toTypedArray(), REQUEST_VIDEO_PERMISSION_CODE)
        }
    }

    /**
     * Returns true for a granted permission, so it gets no label. For a missing one it adds it to
     * the list and returns its rationale flag.
     */
    private fun addMissingPermission(permissions: MutableList<String>, permission: String): Boolean =
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission)
            activity.shouldShowRequestPermissionRationale(permission)
        } else {
            true
        }
}
