/*
 * Routes the outcome of a permission check: with no missing permissions it calls checkPermissions
 * again, otherwise it emits to the view model's uiEvents either an explanatory MessageState whose
 * acceptance later requests the permissions, or the PermissionsRequestState directly. invokeOn
 * suspends because emit can suspend.
 */
package de.valvidex.sdk.Activities.entry

import androidx.lifecycle.viewModelScope

import de.valvidex.sdk.IDnowSDK

import kotlinx.coroutines.launch

import app.data.provider.LocalizedStrings

/**
 * Handles the result of a permission check
 */
internal class PermissionsCheckResultFlow(
    private val viewModel: EntryViewModel,
    private val permissions: List<String>,
    private val rationales: List<String>
) {
    suspend fun invokeOn() {
        // An empty permission list wins even when rationales are present.
        when {
            // all permissions are granted
            permissions.isEmpty() -> {
                viewModel.checkPermissions()
            }
            // display the rationales to the user and request permissions after acceptance
            rationales.isNotEmpty() -> {
                val sb: StringBuilder = StringBuilder(
                    LocalizedStrings.getStringWithDefault(
                        IDnowSDK.getInstance().appContext, "js.mobile.ident.per.video",
                        LocalizedStrings.PER_VIDEO_ID
                    )
                )
                // The intro text is followed directly by the first rationale and later ones each
                // start a new line, so rationales ["A", "B"] yield intro + "A\nB" + closing text.
                for (i in rationales.indices) {
                    if (i != 0) sb.append('\n')
                    sb.append(rationales[i])
                }
                sb.append(
                    LocalizedStrings.getStringWithDefault(
                        IDnowSDK.getInstance().appContext,
                        "js.mobile.ident.per.intro.end",
                        LocalizedStrings.PER_INTRO_END_ID
                    )
                )
                viewModel.uiEvents.emit(
                    MessageState(
                        message = sb.toString(),
                        onAccepted = {
                            viewModel.viewModelScope.launch {
                                viewModel.uiEvents.emit(
                                    PermissionsRequestState(
                                        permissions = permissions, requestCode = 46825
                                    )
                                )
                            }
                        }
                    )
                )
            }
            // permissions can be requested directly without user agreement
            else -> {
                viewModel.uiEvents.emit(
                    PermissionsRequestState(
                        permissions = permissions, requestCode = 46825
                    )
                )
            }
        }
    }
}
