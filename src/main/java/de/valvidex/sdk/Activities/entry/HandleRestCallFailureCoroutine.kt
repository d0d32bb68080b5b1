/*
 * Suspend wrapper that runs handleRestCallFailure on the entry view model.
 */
package de.valvidex.sdk.Activities.entry

suspend fun EntryViewModel.handleRestCallFailureCoroutine() {
    handleRestCallFailure()
}
