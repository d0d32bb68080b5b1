package de.valvidex.sdk.Activities.entry

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.data.provider.LocalizedStrings
import de.valvidex.sdk.IDnowSDK
import kotlinx.coroutines.launch

/**
 * The video identification's entry screen, opened by IDnowSDK.start for the calling activity: it
 * runs EntryViewModel (permissions, REST bootstrap), opens the chosen mode's screen and closes with
 * the flow's result.
 */
class Activities_EntryActivity : AppCompatActivity() {
    private val viewModel: EntryViewModel by viewModels()
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IDnowSDK.getInstance().entryActivity = this
        lifecycleScope.launch { viewModel.uiEvents.collect { show(it) } }
        lifecycleScope.launch { viewModel.resultFlow.collect { onEvent(it) } }
        if (savedInstanceState == null) viewModel.checkPermissions()
    }

    private fun show(state: Any) {
        when (state) {
            is MessageState -> AlertDialog.Builder(this).setMessage(state.message).setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> state.onAccepted() }.show()
            is PermissionsRequestState -> requestPermissions(state.permissions.toTypedArray(), state.requestCode)
        }
    }

    private fun onEvent(event: EntryEvent) {
        when (event) {
            is EntryEvent.PermissionsResult -> viewModel.onPermissionsChecked(event.permissions,
                event.permissions.filter { shouldShowRequestPermissionRationale(it) }.map { rationale(it) })
            is EntryEvent.Navigate -> launcher.launch(event.intent)
            is EntryEvent.ResultData -> finish()
            is EntryEvent.Finish -> if (event.removeTask) finishAndRemoveTask() else finish()
        }
    }

    private fun rationale(permission: String): String = when (permission) {
        android.Manifest.permission.CAMERA -> LocalizedStrings.getStringWithDefault(this, "js.mobile.ident.per.camera", LocalizedStrings.defaultCameraPermission)
        android.Manifest.permission.RECORD_AUDIO -> LocalizedStrings.getStringWithDefault(this, "js.mobile.ident.per.audio", LocalizedStrings.defaultAudioPermission)
        else -> "Bluetooth"
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.onRequestPermissionsResult(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    /** Leaving the entry screen cancels the identification. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        viewModel.onResult(ActivityResult(3, null))
    }

    override fun onDestroy() {
        if (IDnowSDK.getInstance().entryActivity === this) IDnowSDK.getInstance().entryActivity = null
        super.onDestroy()
    }
}
