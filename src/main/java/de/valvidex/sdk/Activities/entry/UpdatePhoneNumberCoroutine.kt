/*
 * Suspend wrapper that passes the phone number on to sendPhoneNumber.
 */
package de.valvidex.sdk.Activities.entry

suspend fun EntryViewModel.updatePhoneNumberCoroutine(phone: String) {
    sendPhoneNumber(phone)
}
