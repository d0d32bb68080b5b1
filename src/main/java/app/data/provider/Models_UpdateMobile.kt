/*
 * Wraps a mobile number that Gson serializes under the key "mobile".
 */
package app.data.provider

import com.google.gson.annotations.SerializedName

data class Models_UpdateMobile(@SerializedName("mobile") val mobile: String)
