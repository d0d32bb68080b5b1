/*
 * Splits Retrofit's callback into two hooks: a 2xx response goes to onSuccess with its body, while
 * a non-2xx response or a transport failure becomes an ApiResult passed to onError.
 */
package app.data.provider;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {

	public abstract void onSuccess(T result, Response response) throws IOException;

	public abstract void onError(ApiResult error);

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		onError(ApiResult.fromThrowable(t));
	}

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		if (response.isSuccessful()) {
			try {
				onSuccess(response.body(), response);
			} catch (IOException e) {
				// onResponse cannot declare IOException, so one thrown by onSuccess is rethrown
				// unchecked on the callback thread.
				throw new RuntimeException(e);
			}
		} else {
			onError(ApiResult.fromResponse(response));
		}

	}
}
