/*
 * Acts on the answer to a permission request: if granted it returns to checkPermissions for a
 * fresh check, otherwise it emits a localized failure message whose acceptance runs
 * DismissDeniedDialogReference, which calls onDismissPermissionsDeniedDialog on the view model.
 */
package de.valvidex.sdk.Activities.entry

import de.valvidex.sdk.IDnowSDK

import app.data.provider.LocalizedStrings

/**
 * Handles the result of a permission request
 */
internal class RequestPermissionsResultFlow(
    private val granted: Boolean,
    private val viewModel: EntryViewModel
) {
    suspend fun invokeOn() {
        if (granted) {
            viewModel.checkPermissions()
        } else {
            viewModel.uiEvents.emit(
                MessageState(
                    message = LocalizedStrings.getStringWithDefault(
                        IDnowSDK.getInstance().appContext,
                        "js.mobile.ident.per.failed.break",
                        LocalizedStrings.PER_FAILED_BREAK_ID
                    ),
                    onAccepted = DismissDeniedDialogReference(viewModel)
                )
            )
        }
    }
}
