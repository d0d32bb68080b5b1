/*
 * Emits the permission list on resultFlow with a fixed request code.
 */
package de.valvidex.sdk.Activities.entry

suspend fun EntryViewModel.onPermissionsCheckResultCoroutine(permissions: List<String>) {
    resultFlow.emit(EntryEvent.PermissionsResult(permissions, 46825))
}
