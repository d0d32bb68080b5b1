package de.valvidex.core.network;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.rest.IDnowBaseResponse;
import de.valvidex.core.data.rest.IDnowCancelRequest;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowOriginalData;
import de.valvidex.core.data.rest.IDnowResources;
import de.valvidex.core.data.rest.IDnowResourcesRequest;
import de.valvidex.core.data.rest.IDnowStartResponse;
import de.valvidex.core.data.rest.StartBodyRequest;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The REST service of one kind (see {@link NetworkCache}) on the configured server.
 */
public final class ApiServiceFactory {

    public final Service service;

    public ApiServiceFactory(int kind) {
        service = new Retrofit.Builder()
                .baseUrl(NetworkCache.buildUrl(IDnowOrchestrator.serverConfig.baseUrl, kind))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Service.class);
    }

    public interface Service {
        @GET("{token}/clientinfo")
        Call<IDnowClientInfo> getInfo(@Path("token") String token);

        @POST("{client}/identifications/{token}/start")
        Call<IDnowStartResponse> startIdent(@Body StartBodyRequest request, @Path("token") String token, @Path("client") String client);

        @POST("{client}/identifications/{token}/cancel")
        Call<IDnowBaseResponse> cancelIdent(@Body IDnowCancelRequest request, @Path("token") String token, @Path("client") String client);

        @POST("resources")
        Call<IDnowResources> getResources(@Body IDnowResourcesRequest request);

        @GET("{session}/fonts/{font}")
        Call<ResponseBody> getFont(@Path("session") String session, @Path("font") String font);

        @GET("{session}/qes/originaldata")
        Call<IDnowOriginalData> getQesOriginalData(@Path("session") String session);
    }
}
