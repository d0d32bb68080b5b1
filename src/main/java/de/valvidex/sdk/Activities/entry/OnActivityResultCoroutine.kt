/*
 * Turns an activity result into the SDK's final outcome. A result code from 1 to 7 is stored
 * globally, and the stored code then decides which data Intent is built. For code 7 the activity
 * is finished and only the Intent is stored. Any other code is delivered, emitted on resultFlow
 * and then stored. The branch reads IDnowSDK.RESULT_CODE rather than the incoming code, so a code
 * outside 1 to 7 keeps whatever was set earlier.
 */
package de.valvidex.sdk.Activities.entry

import android.content.Intent
import androidx.activity.result.ActivityResult
import app.data.provider.KeyboardUtils
import app.data.provider.Logger2
import app.data.provider.internal.util.ProviderSetup
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.SdkSettings

suspend fun EntryViewModel.onActivityResultCoroutine(result: ActivityResult) {
    ProviderSetup.init()

    var resultCode = result.resultCode
    var data = result.data
    Logger2.logInfo(
        "IDNOW_ENTRY",
        "onActivityResult called : " + IDnowSDK.RESULT_CODE + "  " + resultCode
    )
    if (resultCode >= 1 && resultCode < 8) {
        IDnowSDK.RESULT_CODE = resultCode
        IDnowSDK.setCallFromHighCallVolumeActivity(false, IDnowSDK.getInstance().getAppContext())
    }
    val errorIntent = Intent()
    when (IDnowSDK.RESULT_CODE) {
        // Keeps the caller's Intent when it already carries resultErrorCode; otherwise it
        // substitutes a generic failure message.
        1 -> if (data == null || !data.hasExtra("resultErrorCode")) {
            errorIntent.putExtra(
                "resultDataError", IDnowSDK.getInstance().getAppContext().getString(
                IDnowSDK.MESSAGE_ID_FAILED
            )
            )
            data = errorIntent
        }

        2 -> {
            errorIntent.putExtra(
                "resultDataTransactionToken",
                IDnowSDK.getTransactionToken()
            )
            data = errorIntent
        }

        3 -> {
            errorIntent.putExtra(
                "resultDataError", IDnowSDK.getInstance().getAppContext().getString(
                IDnowSDK.MESSAGE_USER_CANCELED
            )
            )
            errorIntent.putExtra(
                "resultDataTransactionToken",
                IDnowSDK.getTransactionToken()
            )
            data = errorIntent
        }
        4 -> {
            errorIntent.putExtra(
                "resultDataError", IDnowSDK.getInstance().getAppContext().getString(
                IDnowSDK.MESSAGE_WRONG_TOKEN
            )
            )
            errorIntent.putExtra(
                "resultDataTransactionToken",
                IDnowSDK.getTransactionToken()
            )
            data = errorIntent
        }
        // Starts the ident again with the current token. A failure here is only logged, and an
        // empty Intent is still returned.
        5 -> {
            // Restart the ident with the same transaction token
            SdkSettings.restartRequested = true
            try {
                IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken())
            } catch (e: Exception) {
                Logger2.logError("IDNOW_ENTRY", "Error starting ident video ident", e)
            }
            data = errorIntent
        }
        else -> data = errorIntent
    }
    // Stops before deliverResult and the flow emission; only RESULT_INTENT is updated.
    if (IDnowSDK.RESULT_CODE == 7) {
        finishActivity(true)
        IDnowSDK.RESULT_INTENT = data
        return
    }
    // An incoming code of 0 falls back to the stored code; for example, incoming 0 with stored 3
    // delivers 3.
    if (resultCode == 0) {
        resultCode = IDnowSDK.RESULT_CODE
    }
    IDnowSDK.getInstance().deliverResult(resultCode, data)
    KeyboardUtils.hideKeyboard(IDnowSDK.getInstance().getAppContext())
    resultFlow.emit(EntryEvent.ResultData(data, resultCode))
    // Clears the calling activity reference unless the settings ask to keep it.
    if (!SdkSettings.keepCallingActivity) {
        IDnowSDK.getInstance().setCallingActivity(null)
    }
    IDnowSDK.RESULT_INTENT = data
}
