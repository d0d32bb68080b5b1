package app.data.provider;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The identification service's REST calls (IdentificationApi), one client per host. */
public class ApiClient {
    private static ApiClient instance;
    private final Map<String, IdentificationApi> apis = new HashMap<>();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public synchronized IdentificationApi getCallsForEndpointKt(String host, Context context) {
        IdentificationApi api = apis.get(host);
        if (api == null) {
            api = new Retrofit.Builder().baseUrl(host).client(HttpClientProvider.client())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(IdentificationApi.class);
            apis.put(host, api);
        }
        return api;
    }
}
