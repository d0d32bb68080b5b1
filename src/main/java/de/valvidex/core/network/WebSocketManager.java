/*
 * Owns one process-wide WebSocket used to exchange MessagePack-encoded session requests.
 * getInstance creates or re-initialises the shared manager per session token, connect opens the
 * socket through OkHttp, and SocketEventListener reports open, message, close and failure back by
 * writing the same public fields this class reads. sendRequest encodes and sends one request, and
 * startSession builds the first START request from the server's websocket version. A timer on
 * handler closes the whole session when a RECONNECT request gets no reply in time. The state flags
 * are volatile because OkHttp invokes the listener on its own threads.
 */
package de.valvidex.core.network;

import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;

import de.valvidex.ai.websocket.DeviceFeature;
import de.valvidex.ai.websocket.Platform;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.StartRequest;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.WebSocketRequest;
import de.valvidex.ai.websocket.messagepack.MessagePackHelper;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.SessionData;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.IDnowReadIDVizHelper;
import de.valvidex.core.util.Logger2;
import de.valvidex.core.util.RemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

public final class WebSocketManager implements ConnectionCallback {
    public static WebSocketManager instance;
    public static int requestCounter = 0;
    /**
     * Bound to the looper of the thread that builds the manager, so reconnectTask runs there;
     * closeSessionOnMainThread then moves the actual close to the main thread.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public final Runnable reconnectTask = this::closeSessionOnMainThread;
    public WebSocket webSocket;
    public OkHttpClient httpClient;
    public SocketEventListener listener;
    public volatile boolean connected;
    public volatile boolean manualDisconnect;
    public WebSocketRequest pendingRequest;
    /**
     * Raw list of WebSocketObserver objects; the listener casts each entry and notifies them in
     * insertion order.
     */
    public ArrayList callbacks;
    public String sessionToken;
    public volatile boolean connecting;
    /**
     * Set once an ABORT request is sent, and blocks every later sendRequest until connect clears
     * it.
     */
    public final AtomicBoolean aborted = new AtomicBoolean(false);
    public SessionState pendingState;
    public Runnable offlineCallback;

    public WebSocketManager(String sessionToken) {
        init(sessionToken);
    }

    /**
     * A different token re-runs init, which replaces the client, listener and observer list and
     * resets pending state but leaves the webSocket field as it was; the same token returns the
     * instance untouched.
     */
    public static WebSocketManager getInstance(String sessionToken) {
        if (instance == null) {
            instance = new WebSocketManager(sessionToken);
        } else if (!Objects.equals(sessionToken, instance.sessionToken)){
            instance.init(sessionToken);
        }
        return instance;
    }

    public final void init(String sessionToken) {
        httpClient = new OkHttpClient.Builder()
                .pingInterval(5, TimeUnit.SECONDS)
                .build();
        listener = new SocketEventListener(this);
        callbacks = new ArrayList();
        this.sessionToken = sessionToken;
        pendingRequest = null;
        pendingState = null;
        offlineCallback = null;
        manualDisconnect = false;
        connected = false;
        connecting = false;
    }

    public final boolean sendRequest(WebSocketRequest request, SessionState state) {
        // The ABORT request itself is still sent, because the flag is set only after this check.
        if (aborted.get()) return false;
        if (request.getCommand() != null && request.getCommand().equals(Command.ABORT)) {
            aborted.set(true);
        }

        boolean isSuccess = false;
        try {
            byte[] messageByte = MessagePackHelper.packRequest(request);
            // The limit is 19,922,944 bytes (19 MiB) of already queued plus new data. In the
            // FRONT_SECURITY_FEATURE state the message is just dropped; in any other state the
            // socket is cancelled and both flags are cleared.
            if (webSocket != null && webSocket.queueSize() + messageByte.length >= 19922944L) {
                Logger2.log("WS: MaxQueue Size exceeded: state = " + state);
                if (state != null && state == SessionState.FRONT_SECURITY_FEATURE) return false;
                webSocket.cancel();
                connected = false;
                connecting = false;
                return isSuccess;
            }
            // Every command other than RECONNECT is remembered as pendingRequest together with its
            // state. A RECONNECT instead arms reconnectTask: if no binary frame arrives within
            // RemoteConfig's reconnectTimeout, or 30000 ms when that is unset, the session is
            // closed.
            if (Command.RECONNECT != request.getCommand()) {
                pendingRequest = request;
                pendingState = state;
            } else {
                handler.removeCallbacks(reconnectTask);
                handler.postDelayed(reconnectTask, RemoteConfig.getInstance().reconnectTimeout != null ? RemoteConfig.getInstance().reconnectTimeout : 30000);
            }
            // Returns false while the socket is not open, even though the request was already
            // recorded above.
            if (connected) {
                isSuccess = webSocket.send(ByteString.of(messageByte));
            } else {
                Logger2.log("WS: send message but socket is closed");
            }
        } catch (Exception e) {
            Logger2.log("WS: send message exception: " + e.getMessage());
            System.out.println(e.getMessage());
        }
        return isSuccess;
    }

    public final void connect() {
        // Clears any pending reconnect timeout and the manual flag, so a later failure may
        // reconnect again.
        handler.removeCallbacks(reconnectTask);
        manualDisconnect = false;
        if (IDnowCommonUtils.isNetworkAvailable(IDnowOrchestrator.getAppContext())) {
            Request request = (new Request.Builder()).url(NetworkCache.buildUrl(IDnowOrchestrator.serverConfig.baseUrl, 2)).build();
            // An attempt already in progress wins; connecting stays true until a close, failure or
            // disconnect resets it.
            if (connecting) return;
            webSocket = httpClient.newWebSocket(request, listener);
            connecting = true;
            aborted.set(false);
        } else {
            if (offlineCallback != null) {
                offlineCallback.run();
            }
        }
    }

    public final void disconnect() {
        manualDisconnect = true;
        connected = false;
        connecting = false;
        if (webSocket == null) {
            return;
        }
        webSocket.close(1001, "Manual disconnect");
        // Nulling webSocket lets the later onClosed for this socket pass its stale-socket check
        // and reset state.
        webSocket = null;
        offlineCallback = null;
        handler.removeCallbacks(reconnectTask);
    }

    public final int nextRequestId() {
        // requestCounter is static, so the lock is on the class; ids start at 1.
        synchronized (WebSocketManager.class) {
            return ++requestCounter;
        }
    }

    public final void startSession() {
        String websocketVersion = SessionData.getInstance().websocketVersion;
        var encryptionRequest = false;
        StartRequest startRequest = null;
        // Example: '2.12.0' passes on the last equal part, '2.13.1' on the second part and '3.0.0'
        // on the first. '2.11.9', '2.12' and non-numeric parts leave needEncryption false, which
        // falls back to the plain START request.
        if (!CollectionUtils.isEmpty(websocketVersion)) {
            boolean needEncryption = false;
            // Versions 2.12.0 and above get the start request with platform and device features
            try {
                String[] arr = websocketVersion.split("\\.");
                if (arr != null && arr.length == 3) {
                    int[] minVersion = {2, 12, 0};
                    for (int i = 0; i < minVersion.length; i++) {
                        if (Integer.parseInt(arr[i]) == minVersion[i]) {
                            if (i == minVersion.length - 1) {
                                needEncryption = true;
                            }
                            continue;
                        } else if (Integer.parseInt(arr[i]) > minVersion[i]) {
                            needEncryption = true;
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (needEncryption) {
                // Three recording features are always offered. OTP_AUTH is added only when
                // RemoteConfig lists its name, and NFC only when the device has an NFC adapter and
                // the ReadID helper reports NFC available.
                List arrayList = new ArrayList();
                arrayList.add(DeviceFeature.SECURITY_FEATURE_RECORDING);
                arrayList.add(DeviceFeature.LIVENESS_RECORDING);
                arrayList.add(DeviceFeature.UNISSEY_LIVENESS);
                if (RemoteConfig.getInstance().features != null && RemoteConfig.getInstance().features.contains(DeviceFeature.OTP_AUTH.name()))
                    arrayList.add(DeviceFeature.OTP_AUTH);

                if(NfcAdapter.getDefaultAdapter(IDnowOrchestrator.getAppContext()) != null && IDnowReadIDVizHelper.INSTANCE.isReadIDNFCAvailable())
                    arrayList.add(DeviceFeature.NFC);

                Platform platform = Platform.ANDROID_SDK;
                // ANDROID_IDNOW is chosen for either of two listed package names or when no app
                // context exists; otherwise ANDROID_SDK stays.
                if (IDnowOrchestrator.getAppContext() != null) {
                    String packageName = IDnowOrchestrator.getAppContext().getPackageName();
                    if (packageName.equals("io.idnow.autoident") || packageName.equals("de.valvidex.androidaidemo")) {
                        platform = Platform.ANDROID_IDNOW;
                    }
                } else {
                    platform = Platform.ANDROID_IDNOW;
                }

                startRequest = RequestFactory.createStartRequest(nextRequestId(), this.sessionToken, platform, arrayList);
                encryptionRequest = true;
            }
        }
        // Reached for an empty or older version, in which case the START request carries no
        // platform or features.
        if (!encryptionRequest) {
            startRequest = RequestFactory.createStartRequest(nextRequestId(), this.sessionToken, null, null);
        }
        sendRequest(startRequest, SessionState.START);
    }

    public final void closeSessionOnMainThread() {
        // Posted to the main looper so the activity is closed on the UI thread, whichever thread
        // calls this.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(WebSocketManager::closeSession);
    }

    public static void closeSession() {
        IDnowOrchestrator orchestrator = IDnowOrchestrator.getInstance();
        IDnowActivity activity = orchestrator.mainActivity;
        if (activity != null) {
            activity.forceCloseActivity();
        }
        orchestrator.releaseResources();
    }
}
