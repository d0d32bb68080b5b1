package app.data.provider;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.SdkSettings;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * What a progress message or a remote media update carries about an error; as the video screen's data source it
 * also sends the identification's end (cancel, fail, timeout) and keeps it on the waiting list.
 */
public class ErrorInfo {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private boolean polling;

    public ErrorInfo() { this(null); }

    public ErrorInfo(Activity activity) { this.activity = activity; }

    /** POSTs to the identification's path (cancel, fail, timeout, pushNotification); the callback runs on the main thread. */
    private void post(String action, Runnable onSuccess, Runnable onFailure) {
        String url = SdkSettings.apiConfig.getApiHost(IDnowSDK.getTransactionToken()) + "/api/v1/" + IDnowSDK.getCompanyId()
                + "/identifications/" + IDnowSDK.getTransactionToken() + "/" + action;
        Request request = new Request.Builder().url(url).post(RequestBody.create("{}", MediaType.get("application/json"))).build();
        HttpClientProvider.client().newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) { if (onFailure != null) handler.post(onFailure); }

            @Override public void onResponse(Call call, okhttp3.Response response) {
                response.close();
                Runnable next = response.isSuccessful() ? onSuccess : onFailure;
                if (next != null) handler.post(next);
            }
        });
    }

    public void cancelIdentification(String reason, LifecycleCallback callback) {
        post("cancel", callback == null ? null : callback::onSuccess, callback == null ? null : callback::onFailure);
    }

    public void failIdentification(CompletionCallback callback) { post("fail", callback::onComplete, callback::onComplete); }

    public void timeoutIdentification(CompletionCallback callback) { post("timeout", callback::onComplete, callback::onComplete); }

    public void registerPushNotification(String companyId, String token, String pushToken, RegistrationCallback callback) {
        post("pushNotification", null, null);
    }

    /** Asks the identification's status once (the screen repeats it) and hands the answer to the listener: the status and the queue. */
    public void joinWaitingList(WaitingListHost host, android.content.Context context, boolean loadStatus, WaitingStatusListener listener) {
        polling = true;
        ApiCall api = ApiServiceFactory.create(HttpClientProvider.client(), SdkSettings.apiConfig.getApiHost(IDnowSDK.getTransactionToken()));
        api.getTransactionStatus(IDnowSDK.getTransactionToken(), IDnowSDK.getCompanyId()).enqueue(new ApiCallback<ApplicantProfile>() {
            @Override public void onSuccess(ApplicantProfile profile, Response raw) {
                handler.post(() -> {
                    listener.onStatusChanged(profile);
                    listener.onQueueUpdated(profile);
                });
            }

            @Override public void onError(ApiResult error) { }
        });
    }

    /** The waiting-list screen over parent. */
    public void show(ViewGroup parent) {
        TextView text = new TextView(activity);
        text.setText(LocalizedStrings.getString(activity, "js.waitingList.title", null));
        parent.addView(view = text);
    }

    public void hide() { if (view != null) view.setVisibility(View.GONE); }

    public void stop() { polling = false; }

    public void retry() { polling = true; }
}
