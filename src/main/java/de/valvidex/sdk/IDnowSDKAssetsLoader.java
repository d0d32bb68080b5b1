package de.valvidex.sdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.data.provider.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;

/** Loads the service's texts (messages.json) into SdkSettings.messagesFromBackend. */
public class IDnowSDKAssetsLoader {
    public static final IDnowSDKAssetsLoader INSTANCE = new IDnowSDKAssetsLoader();

    public void loadMessagesAsync(boolean force) {
        if (SdkSettings.messagesFromBackend != null && !force) return;
        new Thread(() -> {
            String url = SdkSettings.apiConfig.getApiHost(IDnowSDK.getTransactionToken()) + "/assets/messages.json?shortName=" + IDnowSDK.getCompanyId();
            try (Response response = HttpClientProvider.client().newCall(new Request.Builder().url(url).build()).execute()) {
                JSONObject json = new JSONObject(response.body().string());
                Map<String, String> messages = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    messages.put(key, json.optString(key));
                }
                SdkSettings.messagesFromBackend = messages;
            } catch (Exception e) {
                // the flow's own strings stay
            }
        }).start();
    }
}
