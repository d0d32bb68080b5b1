package de.valvidex.core.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a REST call and hands its outcome to the callback on the main thread.
 */
public final class CallExecutor {

    public static <T> void execute(Call<T> call, NetworkCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                main.post(() -> {
                    if (response.isSuccessful()) callback.onSuccess(response.body());
                    else callback.onError(response.code());
                });
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                main.post(callback::onNetworkError);
            }
        });
    }
}
