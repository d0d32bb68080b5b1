/*
 * An office-hours fetch failure still moves on to the chosen mode activity.
 */
package de.valvidex.sdk.Activities.entry

suspend fun EntryViewModel.onFetchOfficeHoursFailureCoroutine() {
    navigateToChosenModeActivity()
}
