package de.valvidex.sdk.Activities.entry

/**
 * Dismisses the Dialog explaining the permissions are denied
 */
internal class DismissDeniedDialogReference(
    private val viewModel: EntryViewModel
) : () -> Unit {
    /**
     * Lets the dismissal be passed as the dialog's onAccepted callback.
     */
    override fun invoke() {
        viewModel.onDismissPermissionsDeniedDialog()
    }
}
