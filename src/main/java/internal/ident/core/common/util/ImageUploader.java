package internal.ident.core.common.util;

import java.io.IOException;

import app.data.provider.HttpClientProvider;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.SdkSettings;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads an image (JPEG) of the identification as imageType; the callback hears whether it was taken. */
public class ImageUploader {
    public static String imageType;

    public static void upload(byte[] bytes, UploadCallback callback) {
        String url = SdkSettings.apiConfig.getApiHost(IDnowSDK.getTransactionToken()) + "/api/v1/" + IDnowSDK.getCompanyId()
                + "/identifications/" + IDnowSDK.getTransactionToken() + "/images/" + imageType;
        Request request = new Request.Builder().url(url).post(RequestBody.create(bytes, MediaType.get("image/jpeg"))).build();
        HttpClientProvider.client().newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) { callback.onUploadFinished(false); }

            @Override public void onResponse(Call call, Response response) {
                response.close();
                callback.onUploadFinished(response.isSuccessful());
            }
        });
    }
}
