/*
 * A successful customer fetch moves on to the chosen mode activity.
 */
package de.valvidex.sdk.Activities.entry

suspend fun EntryViewModel.onGetCustomerRestCallSuccessCoroutine() {
    navigateToChosenModeActivity()
}
