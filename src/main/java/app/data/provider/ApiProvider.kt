/*
 * Gives subclasses an api property that is fetched again from ApiClient on every read, for the API
 * host that matches the current transaction token.
 */
package app.data.provider

import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.SdkSettings

abstract class ApiProvider {
    val api: IdentificationApi
        get() {
            val apiHost = SdkSettings.serverConfig.getApiHost(IDnowSDK.getTransactionToken())
            return ApiClient.getInstance().getCallsForEndpointKt(
                apiHost,
                IDnowSDK.getInstance().appContext
            )
        }

}
