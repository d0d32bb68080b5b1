package de.valvidex.sdk.Activities.storedidentity

/**
 * Possible states of the stored identity
 */
internal sealed class StoredIdentityState {
    /**
     * Empty means no identity is stored. Stored records whether the stored one is valid.
     */
    object Empty : StoredIdentityState()
    class Stored(val valid: Boolean) : StoredIdentityState()
}
