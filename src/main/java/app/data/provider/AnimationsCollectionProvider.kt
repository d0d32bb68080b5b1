/*
 * Requests the animations for the SDK's company id on the IO dispatcher and passes the body to the
 * callback only when the response succeeds and has a body.
 */
package app.data.provider

import de.valvidex.sdk.IDnowSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AnimationsCollectionProvider : ApiProvider() {

    private val dispatcher = Dispatchers.IO

    suspend fun fetch(function: (Animations) -> Unit) {
        withContext(dispatcher) {
            try {
                val companyId = IDnowSDK.getCompanyId()
                val response = api.getAnimations(companyId)
                if (response.isSuccessful) {
                    // The callback runs inside the IO context, not the caller's, so any UI work in
                    // it must switch threads itself.
                    function(response.body() ?: throw Exception("Response body was null, but it shouldn't have been"))
                }
            } catch (e: Exception) {
                // The failure is swallowed; only the SDK logging flag is read
                IDnowSDK.isLoggingEnabled()
            }
        }
    }
}
