/*
 * Receives OkHttp WebSocket events for one WebSocketManager and writes the results back into that
 * manager's public fields. Binary messages go out to the manager's observers and cancel its
 * pending reconnect timeout. Open, close and failure events update its connected and connecting
 * flags. Close and failure events from any socket other than the manager's current one are
 * ignored, and a failure reconnects after a one-second pause unless the manager was disconnected
 * on purpose.
 */
package de.valvidex.core.network;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.services.IDnowServiceController;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class SocketEventListener extends WebSocketListener {

    public final WebSocketManager owner;

    public SocketEventListener(WebSocketManager owner) {
        this.owner = owner;
    }

    /**
     * Text frames are dropped; only binary frames reach observers.
     */
    @Override
    public final void onMessage(WebSocket ws, String text) {

    }

    @Override
    public final void onMessage(WebSocket webSocket, ByteString bytes) {
        // Empty frames are skipped. Any received frame counts as a server reply, so the reconnect
        // timeout armed by a RECONNECT request is cancelled before the observers run.
        if (bytes.size() != 0 && bytes.toByteArray() != null) {
            byte[] message = bytes.toByteArray();
            owner.handler.removeCallbacks(owner.reconnectTask);
            for (int index = 0; index < owner.callbacks.size(); index++) {
                ((WebSocketObserver) owner.callbacks.get(index)).update(message);
            }
        }
    }


    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        // A close from an older socket must not touch the state of a newer one.
        if (owner.webSocket != null && owner.webSocket != webSocket) {
            return;
        }
        owner.connected = false;
        owner.connecting = false;
        owner.webSocket = null;
        owner.offlineCallback = null;
        owner.handler.removeCallbacks(owner.reconnectTask);
        // Only the normal close code 1000 ends the whole session; other codes just leave the
        // manager disconnected.
        if (code == 1000) {
            owner.closeSessionOnMainThread();
        }
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, (String) null);
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // A failure of an older socket must not stop or reconnect a newer one.
        if (owner.webSocket != null && owner.webSocket != webSocket) {
            return;
        }
        IDnowServiceController serviceController = IDnowOrchestrator.getInstance().serviceController;
        if (serviceController != null) {
            serviceController.stopAllServices();
        }
        // Short pause before trying to reconnect
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException ignored) {
        }
        owner.connected = false;
        owner.connecting = false;
        // With manualDisconnect set, the failure only resets the flags and no new socket is
        // opened.
        if (!owner.manualDisconnect) {
            owner.connect();
        }
    }

    @Override
    public final void onOpen(WebSocket ws, Response response) {
        owner.connected = true;
        for (int index = 0; index < owner.callbacks.size(); index++) {
            ((WebSocketObserver) owner.callbacks.get(index)).onWebSocketOpen();
        }
    }
}
