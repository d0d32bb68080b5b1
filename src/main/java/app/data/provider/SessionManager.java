package app.data.provider;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Date;
import java.util.function.Consumer;

import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_Super;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.SdkSettings;
import internal.shared.core.support.util.ContactInformation;
import internal.shared.core.support.util.TransferCallback;
import lib.internal.core.support.util.SmsSubscriptionCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sdk.internal.core.shared.flow.ConfirmationCallback;
import sdk.internal.core.shared.flow.ContractHelper;

/** The video session's calls to the identification service: waiting room, chat, TAN, uploads and signing. */
public class SessionManager {
    public final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activities_VideoLiveStreamActivity_Super activity;
    private boolean active = true;

    public SessionManager(Context context) { this.context = context; }

    interface Answer { void on(int code, JSONObject body); }

    /** POSTs body to the identification's path (JSON, or JPEG bytes); the answer (status, JSON body) comes on the main thread. */
    private void post(String path, Object body, Answer answer) {
        call(path, body instanceof byte[] ? RequestBody.create((byte[]) body, MediaType.get("image/jpeg"))
                : RequestBody.create(String.valueOf(body == null ? "{}" : body), MediaType.get("application/json")), answer);
    }

    /** Calls the identification's path: a POST of request, a GET when it is null. */
    private void call(String path, RequestBody request, Answer answer) {
        String url = SdkSettings.apiConfig.getApiHost(IDnowSDK.getTransactionToken()) + "/api/v1/" + IDnowSDK.getCompanyId()
                + "/identifications/" + IDnowSDK.getTransactionToken() + "/" + path;
        HttpClientProvider.client().newCall(new Request.Builder().url(url).method(request == null ? "GET" : "POST", request).build()).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) { handler.post(() -> answer.on(0, new JSONObject())); }

            @Override public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                JSONObject json;
                try { json = new JSONObject(text.isEmpty() ? "{}" : text); } catch (Exception e) { json = new JSONObject(); }
                JSONObject result = json;
                int code = response.code();
                response.close();
                handler.post(() -> answer.on(code, result));
            }
        });
    }

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try { for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]); } catch (Exception e) { }
        return json;
    }

    private static boolean ok(int code) { return code >= 200 && code < 300; }

    /** The screen is in front: the agent's chat messages are asked for while it stays active. */
    public void attachActivity(Activities_VideoLiveStreamActivity_Super activity) {
        this.activity = activity;
        active = true;
        if (!chatPolling) handler.post(chatPoll);
        chatPolling = true;
    }

    private boolean chatPolling;
    private int agentMessages;

    /** Every 3 s while active: the agent's messages that the screen has not had go to its chat list. */
    private final Runnable chatPoll = new Runnable() {
        @Override public void run() {
            chatPolling = active;
            if (active) call("chat", null, (code, body) -> {
                JSONArray messages = body.optJSONArray("messages");
                for (; messages != null && agentMessages < messages.length(); agentMessages++) {
                    JSONObject m = messages.optJSONObject(agentMessages);
                    activity.addChatMessage(new ChatMessage(m.optString("text"), new Date(), "AGENT", m.optString("sender")));
                }
                handler.postDelayed(this, 3000);
            });
        }
    };

    public void setActive(boolean active) { this.active = active; }

    public void prepare(Context context, Runnable onPrepared) { handler.post(onPrepared); }

    public void startSession(ResultCallback callback) { post("start", null, (code, body) -> callback.onResult(ok(code) ? null : ApiResult.fromThrowable(new IOException("HTTP " + code)), body.optString("sessionId"))); }

    public void notifyCallback(ResultCallback callback) { callback.onResult(null, null); }

    public void loadText(String key, Consumer<String> callback) { callback.accept(LocalizedStrings.getString(context, key, null)); }

    public void loadLocalizedText(String key, Consumer<String> callback) { loadText(key, callback); }

    public void startRecording(Context context, boolean abortRequested) {
        EventLogBroadcaster.sendLogEvent(context, "recording started", LogLevel.INFO.value);
    }

    public void reportEvent(String event, String detail) {
        post("events", json("event", event, "detail", detail), (code, body) -> { });
    }

    /** The agent's connection: the session's token and id once the service gives them. */
    public void requestConnection(String companyId, String token, SessionCallback callback) {
        post("connection", null, (code, body) -> {
            if (ok(code)) callback.onCredentialsReceived(body.optString("token", token), body.optString("sessionId"));
            else callback.onCompleted();
        });
    }

    /** A notification by push when it is the user's turn; once the service took it, the screen no longer offers one. */
    public void subscribePush(String companyId, String token, SessionCallback callback) {
        post("waitingList/push", json("pushToken", SdkSettings.pushToken), (code, body) -> {
            SdkSettings.waitingListSubscribed |= ok(code);
            callback.onCompleted();
        });
    }

    public void subscribeSms(String companyId, String token, String phone, Object extra, SmsSubscriptionCallback callback) {
        post("waitingList/sms", json("phoneNumber", phone), (code, body) -> {
            SdkSettings.waitingListSubscribed |= ok(code);
            callback.onCompleted();
        });
    }

    public void startWaitingRoom(Object extra, LifecycleCallback callback) {
        post("waitingRoom", null, (code, body) -> { if (ok(code)) callback.onSuccess(); else callback.onFailure(); });
    }

    public void transferFile(String fileId, LifecycleCallback callback) {
        post("files/" + fileId, null, (code, body) -> { if (ok(code)) callback.onSuccess(); else callback.onFailure(); });
    }

    public void sendChatMessage(String text, ConfirmListener listener) {
        post("chat", json("text", text), (code, body) -> { if (ok(code)) listener.onCancel(); else listener.onConfirm(); });
    }

    public void sendMessage(String companyId, String token, CharSequence message, ErrorInfo errorInfo, RemoteMediaListener listener) {
        post("chat", json("text", String.valueOf(message)), (code, body) -> listener.onUpdate(ok(code) ? null : errorInfo));
    }

    /** The ident code (TAN) entered by the user; the service checks it. */
    public void submitTan(String code, ResultListener listener) {
        post("identCode/check", json("code", code), (status, body) -> {
            if (ok(status)) listener.onSigningSucceeded();
            else listener.onSigningFailed(ApiResult.fromThrowable(new IOException("HTTP " + status)), body.optString("message"), body.optString("errorCode"), status);
        });
    }

    public void submitCode(String code, ResultListener listener) { submitTan(code, listener); }

    public void requestSigning(String reason, ResultListener listener) {
        listener.onSigningStarted();
        post("signing", json("reason", reason), (code, body) -> {
            if (ok(code)) listener.onSigningSucceeded();
            else listener.onSigningFailed(ApiResult.fromThrowable(new IOException("HTTP " + code)), body.optString("message"), body.optString("errorCode"), code);
        });
    }

    public void requestVerification(String companyId, String token, ErrorInfo errorInfo, ConfirmationCallback callback) {
        post("verification", null, (code, body) -> { if (ok(code)) callback.onConfirmed(); else callback.onConfirmationFailed(errorInfo); });
    }

    public void submit(ContractHelper contractHelper) { contractHelper.loadContract(); }

    public void login(Context context, String password, Dialog dialog, IntCallback callback) {
        post("signing/login", json("email", SdkSettings.email, "password", password), (code, body) -> callback.onResult(code));
    }

    public void submitPassword(Context context, PasswordRequest request, Dialog dialog, CompletionCallback callback) {
        post("signing/password", null, (code, body) -> callback.onComplete());
    }

    public void registerContact(Context context, ContactInformation contact, Dialog dialog, WebView webView, boolean abortRequested) {
        post("signing/register", json("email", contact.email, "phoneNumber", contact.phoneNumber), (code, body) -> dialog.dismiss());
    }

    public void submitWithContract(Context context, String password, boolean accepted, WebView webView, ContactInformation contact, Dialog dialog) {
        post("signing/contract", json("email", contact.email, "accepted", accepted), (code, body) -> dialog.dismiss());
    }

    public void updatePhoneNumber(Context context, String phone, Dialog dialog, TransferCallback callback) {
        post("updateMobileNumber", json("value", phone), (code, body) -> { if (ok(code)) callback.onTransfer(); });
    }

    /** Uploads a capture (JPEG) as the step's image. */
    private void upload(String type, byte[] bytes, ContractViewCallbacks callbacks, Consumer<JSONObject> onSuccess) {
        post("images/" + type, bytes, (code, body) -> {
            if (ok(code)) onSuccess.accept(body);
            else if (callbacks != null) callbacks.onError(true);
        });
    }

    public void uploadImage(Context context, Activities_VideoLiveStreamActivity_Super activity, byte[] bytes, CaptureTypes.Step step, ContractViewCallbacks callbacks) {
        // Taken: the processing dialog goes. A front side that the eID can read shows the rerouting sheet, which offers the
        // eID, and its "continue" goes on with the back side.
        upload(step.name(), bytes, callbacks, body -> {
            activity.dismissErrorDialog();
            if (body.optBoolean("rerouting")) activity.agentSheet.show();
            else callbacks.onUploadSucceeded(step);
        });
    }

    public void uploadPhoto(Context context, Activities_VideoLiveStreamActivity_Super activity, byte[] bytes, CaptureTypes.Step step, ContractViewCallbacks callbacks) {
        uploadImage(context, activity, bytes, step, callbacks);
    }

    public void uploadDocument(Context context, Activities_VideoLiveStreamActivity_Super activity, byte[] bytes, CaptureTypes.Step step, ContractViewCallbacks callbacks) {
        uploadImage(context, activity, bytes, step, callbacks);
    }

    public void sendImage(byte[] bytes, String sessionToken, Runnable done) { upload("agent", bytes, null, body -> done.run()); }
}
