package de.valvidex.sdk.Activities.entry

import android.content.Intent

/** What the entry screen's view model asks of its activity. */
sealed class EntryEvent {
    data class PermissionsResult(val permissions: List<String>, val requestCode: Int) : EntryEvent()
    data class ResultData(val data: Intent?, val resultCode: Int) : EntryEvent()
    data class Navigate(val intent: Intent) : EntryEvent()
    data class Finish(val removeTask: Boolean) : EntryEvent()
}

/** A message dialog; accepting it runs onAccepted. */
data class MessageState(val message: String, val onAccepted: () -> Unit)

data class PermissionsRequestState(val permissions: List<String>, val requestCode: Int)
