package app.data.provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The video screen's REST calls on a host. */
public class ApiServiceFactory {
    public static ApiCall create(OkHttpClient client, String host) {
        return new Retrofit.Builder().baseUrl(host).client(client).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiCall.class);
    }
}
