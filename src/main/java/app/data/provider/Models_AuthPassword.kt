/*
 * Wraps a password that Gson serializes under the key "password".
 */
package app.data.provider

import com.google.gson.annotations.SerializedName

data class Models_AuthPassword(@SerializedName("password") val password: String)
