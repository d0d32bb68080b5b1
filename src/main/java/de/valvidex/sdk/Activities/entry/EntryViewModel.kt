package de.valvidex.sdk.Activities.entry

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.provider.AnimationsCollectionProvider
import app.data.provider.ApiProvider
import app.data.provider.MessagesProvider
import app.data.provider.StartObjectModel
import app.data.provider.StringWrapper
import de.valvidex.sdk.Activities.instasign.VerifyIdActivity
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.SdkSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The entry screen's flow: camera, microphone and (Android 12 and later) Bluetooth permissions,
 * then the REST bootstrap, then the chosen mode's screen (the video call, after its checklist when
 * the app shows that, or instant sign when the identification has trusted original data).
 */
class EntryViewModel : ViewModel() {
    /** MessageState and PermissionsRequestState for the screen. */
    val uiEvents = MutableSharedFlow<Any>()
    val resultFlow = MutableSharedFlow<EntryEvent>()
    private var instantSign = false

    private object Rest : ApiProvider()

    fun checkPermissions() {
        val required = mutableListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) required.add(Manifest.permission.BLUETOOTH_CONNECT)
        val context = IDnowSDK.getInstance().appContext
        val missing = required.filter { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        viewModelScope.launch { if (missing.isEmpty()) startBootstrap() else onPermissionsCheckResultCoroutine(missing) }
    }

    fun onPermissionsChecked(permissions: List<String>, rationales: List<String>) {
        viewModelScope.launch { PermissionsCheckResultFlow(this@EntryViewModel, permissions, rationales).invokeOn() }
    }

    fun onRequestPermissionsResult(granted: Boolean) {
        viewModelScope.launch { RequestPermissionsResultFlow(granted, this@EntryViewModel).invokeOn() }
    }

    /** Without the permissions the identification can't go on: the user has cancelled it. */
    fun onDismissPermissionsDeniedDialog() {
        viewModelScope.launch { onActivityResultCoroutine(ActivityResult(3, null)) }
    }

    fun onResult(result: ActivityResult) {
        viewModelScope.launch { onActivityResultCoroutine(result) }
    }

    private suspend fun startBootstrap() {
        MessagesProvider.fetch { SdkSettings.messagesFromBackend = it }
        try {
            if (!Rest.api.checkAuthenticationPossible(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).isSuccessful) {
                return handleRestCallFailureCoroutine()
            }
        } catch (e: Exception) {
            return onActivityResultCoroutine(ActivityResult(1, null))
        }
        onAuthenticationPossibleRestCallSuccessCoroutine()
    }

    suspend fun onAuthenticationPossibleRestCallSuccess() {
        AnimationsCollectionProvider.fetch { SdkSettings.customAssets = it }
        val company = IDnowSDK.getCompanyId()
        val token = IDnowSDK.getTransactionToken()
        val start = StartObjectModel(token, SdkSettings.phoneNumber, null, null, null, null)
        if (!runCatching { Rest.api.startIdentification(start, company, token).isSuccessful }.getOrDefault(false)) {
            return onStartRestCallFailureCoroutine()
        }
        val trusted = runCatching { Rest.api.startTrustedOriginalData(start, company, token) }.getOrNull()
        if (trusted == null || !trusted.isSuccessful) {
            return onMakeStartInstantSignRestCallFailureCoroutine()
        }
        instantSign = true
        SdkSettings.errorCode = trusted.body()?.errorCode.orEmpty()
        if (runCatching { Rest.api.getIdentification(token, company).isSuccessful }.getOrDefault(false)) {
            onGetCustomerRestCallSuccessCoroutine()
        } else {
            navigateToChosenModeActivity()
        }
    }

    /** The service doesn't know the token (or its company): the result is "wrong token". */
    suspend fun handleRestCallFailure() {
        onActivityResultCoroutine(ActivityResult(4, null))
    }

    suspend fun navigateToChosenModeActivity() {
        val context = IDnowSDK.getInstance().appContext
        resultFlow.emit(EntryEvent.Navigate(
            if (instantSign) Intent(context, VerifyIdActivity::class.java)
            else if (IDnowSDK.isShowVideoOverviewCheck(context)) Intent(context, IDnowSDK.getCheckScreenActivity())
            else Intent().setClassName(context, VIDEO_SCREEN)))
    }

    suspend fun sendPhoneNumber(phone: String) {
        runCatching {
            Rest.api.updateMobileNumber(StringWrapper(phone), IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken())
        }
    }

    suspend fun finishActivity(removeTask: Boolean) {
        resultFlow.emit(EntryEvent.Finish(removeTask))
    }

    companion object {
        /** The video call screen with the agent. */
        const val VIDEO_SCREEN = "de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_LIVESWITCH"
    }
}
