/*
 * Declares the identification service's REST endpoints for Retrofit as suspend functions. Each
 * returns a Response, so callers read the status and error body themselves, since a non-2xx code
 * does not throw. Most paths carry the company short name and the transaction token as path
 * segments. The messages endpoint takes the short name as a query parameter instead. The feedback
 * body uses @JvmSuppressWildcards so its Map value type stays Any rather than a Java wildcard,
 * which Retrofit does not accept as a parameter type.
 */
package app.data.provider

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IdentificationApi {

    /**
     * The leading slash makes each path absolute against the host of the base URL, so any path
     * part of the base URL is dropped.
     */
    @GET("/assets/messages.json")
    suspend fun getMessages(@Query("shortName") companyShort : String): Response<Map<String, String>>

    @GET("/api/v1/{companyShort}/identifications/{transactionToken}/authenticationPossible")
    suspend fun checkAuthenticationPossible(@Path("companyShort") companyShort: String, @Path("transactionToken") transactionToken: String): Response<ToggleState>

    /**
     * The path carries only the token, with no company segment.
     */
    @GET("/api/v1/{transactionToken}/animations")
    suspend fun getAnimations(@Path("transactionToken") transactionToken: String): Response<Animations>

    @POST("/api/v1/{companyShort}/identifications/{transactionToken}/updateMobileNumber")
    suspend fun updateMobileNumber(
        @Body body: StringWrapper,
        @Path("companyShort") companyShort: String,
        @Path("transactionToken") transactionToken: String
    ): Response<StringWrapper>

    @POST("/api/v1/{companyShort}/trustedOriginalData/{transactionToken}/start")
    suspend fun startTrustedOriginalData(@Body body: StartObjectModel, @Path("companyShort") companyShort: String, @Path("transactionToken") transactionToken: String): Response<TrustedOriginalDataResult>

    @GET("/api/v1/{companyShort}/identifications/{transactionToken}")
    suspend fun getIdentification(@Path("transactionToken") transactionToken: String, @Path("companyShort") companyShort: String): Response<ApplicantProfile>

    @GET("/api/v1/{transactionToken}")
    suspend fun getTransaction(@Path("transactionToken") transactionToken: String): Response<DocumentInfo>

    @POST("/api/v1/{companyShort}/identifications/{transactionToken}/start")
    suspend fun startIdentification(@Body body: StartObjectModel, @Path("companyShort") companyShort: String, @Path("transactionToken") transactionToken: String): Response<StartObjectResult>

    @GET("/api/v1/{companyShort}/identifications/{transactionToken}/documents")
    suspend fun getDocuments(
        @Path("companyShort") companyShort: String,
        @Path("transactionToken") transactionToken: String
    ): Response<Array<Document>>

    /** {"stored", "valid"}: whether the service keeps the applicant's identity, and whether it is still valid. */
    @GET("/api/v1/{companyShort}/identifications/{transactionToken}/storedIdentity")
    suspend fun getStoredIdentity(@Path("companyShort") companyShort: String, @Path("transactionToken") transactionToken: String): Response<Map<String, Boolean>>

    /**
     * Same path as getStoredIdentity, but sent as a POST with no body; the response has the same
     * Boolean-valued map shape.
     */
    @POST("/api/v1/{companyShort}/identifications/{transactionToken}/storedIdentity")
    suspend fun storeIdentity(@Path("companyShort") companyShort: String, @Path("transactionToken") transactionToken: String): Response<Map<String, Boolean>>

    /** The applicant's rating of the agent: {"rating", "comment"}. */
    @POST("/api/v1/{companyShort}/identifications/{transactionToken}/feedback")
    suspend fun sendAgentFeedback(@Body body: Map<String, @JvmSuppressWildcards Any>, @Path("companyShort") companyShort: String, @Path("transactionToken") transactionToken: String): Response<Unit>
}
