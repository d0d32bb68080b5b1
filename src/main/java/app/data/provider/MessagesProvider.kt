/*
 * Loads the message map for the SDK's company id. It works either as a suspending call or as a
 * tracked background job on a main scope that switches to the IO dispatcher.
 */
package app.data.provider

import de.valvidex.sdk.IDnowSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MessagesProvider : ApiProvider() {

    private val dispatcher = Dispatchers.IO
    private val scope = MainScope()
    private var fetchJob: Job? = null

    suspend fun fetch(function: (Map<String, String>) -> Unit) {
        withContext(dispatcher) {
            performFetch(function)
        }
    }

    fun fetchAsync(onDone: (Map<String, String>) -> Unit) {
        // A new async fetch cancels the previous one, so only the latest launched job is tracked.
        // Suspending fetch calls are never cancelled here.
        fetchJob?.cancel()
        fetchJob = scope.launch(dispatcher) {
            performFetch(onDone)
        }
    }

    private suspend fun performFetch(function: (Map<String, String>) -> Unit) {
        try {
            val companyId = IDnowSDK.getCompanyId()
            val response = api.getMessages(companyId)
            if (response.isSuccessful) {
                // In both paths the callback runs on the IO dispatcher.
                function(response.body() ?: throw Exception("Response body was null, but it shouldn't have been"))
            }
        } catch (e: Exception) {
            // The failure is swallowed; only the SDK logging flag is read
            IDnowSDK.isLoggingEnabled()
        }
    }

    fun cancelFetch() {
        fetchJob?.cancel()
        fetchJob = null
    }
}
