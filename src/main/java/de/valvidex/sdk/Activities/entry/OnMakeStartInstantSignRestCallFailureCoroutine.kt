/*
 * An instant-sign start failure still moves on to the chosen mode activity.
 */
package de.valvidex.sdk.Activities.entry

suspend fun EntryViewModel.onMakeStartInstantSignRestCallFailureCoroutine() {
    navigateToChosenModeActivity()
}
