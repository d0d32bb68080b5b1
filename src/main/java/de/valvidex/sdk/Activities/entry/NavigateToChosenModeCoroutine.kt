/*
 * Suspend wrapper that calls navigateToChosenModeActivity on the entry view model.
 */
package de.valvidex.sdk.Activities.entry

suspend fun EntryViewModel.navigateToChosenModeCoroutine() {
    navigateToChosenModeActivity()
}
