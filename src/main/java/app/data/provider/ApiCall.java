package app.data.provider;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The calls of the video screen: the transaction status, the waiting list and the ident code (API host), and the SDP exchange (video host). */
public interface ApiCall {
    @GET("/api/v1/{companyId}/identifications/{token}/status")
    Call<ApplicantProfile> getTransactionStatus(@Path("token") String token, @Path("companyId") String companyId);

    @POST("/api/v1/video/{token}/sdp")
    Call<SdpMessageDto> exchangeSdp(@Body SdpMessageDto message, @Path("token") String token, @Header("X-Session-Id") String sessionId);

    @POST("/api/v1/{companyId}/identifications/{token}/waitingList")
    Call<ApiRequestModel> request(@Body ApiRequestModel body, @Path("companyId") String companyId, @Path("token") String token, @Header("X-Session-Id") String sessionId);

    @POST("/api/v1/{companyId}/identifications/{token}/identCode/email")
    Call<Object> sendEmailVerification(@Body TextHolder body, @Path("companyId") String companyId, @Path("token") String token);

    @POST("/api/v1/{companyId}/identifications/{token}/identCode/sms")
    Call<Object> sendPhoneVerification(@Body StringWrapper body, @Path("companyId") String companyId, @Path("token") String token);
}
