/*
 * Suspend wrapper that forwards to onAuthenticationPossibleRestCallSuccess on the entry view
 * model.
 */
package de.valvidex.sdk.Activities.entry

suspend fun EntryViewModel.onAuthenticationPossibleRestCallSuccessCoroutine() {
    onAuthenticationPossibleRestCallSuccess()
}
