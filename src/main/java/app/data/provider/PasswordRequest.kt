/*
 * Carries a password and its confirmation as a request body. Its JSON field names are fixed by
 * @SerializedName, so renaming the properties leaves the wire format unchanged. Equality and hash
 * cover both strings in order, and toString includes both values.
 */
package app.data.provider

import com.google.gson.annotations.SerializedName

class PasswordRequest(
    @SerializedName("password")
    private val password: String,
    @SerializedName("confirmedPassword")
    private val confirmedPassword: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordRequest) return false
        if (this.password != other.password) return false
        if (this.confirmedPassword != other.confirmedPassword) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.password.hashCode()
        result = result * 31 + this.confirmedPassword.hashCode()
        return result
    }

    override fun toString(): String {
        return "Models_Password(password=" + this.password + ", confirmedPassword=" + this.confirmedPassword + ")"
    }
}
