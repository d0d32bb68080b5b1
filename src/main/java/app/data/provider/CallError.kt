/*
 * Holds an optional list of error items with value equality. Two instances are equal when both
 * lists are null or the lists are equal, and a null list hashes to 0.
 */
package app.data.provider

class CallError {
    var errors: List<ErrorItem>? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallError) return false
        if (if (errors != null) errors != other.errors else other.errors != null) return false
        return true
    }

    override fun hashCode(): Int {
        val result = if (errors != null) errors.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Models_CallError(errors=" + errors + ")"
    }
}
