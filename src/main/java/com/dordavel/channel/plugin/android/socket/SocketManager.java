/*
 * Keeps at most one web socket to the chat server in a static field and mirrors its state into the
 * socket store. connect opens one only when a base URL and a session token exist and none is open.
 * OkHttp's listener reports open, close and failure through closed and setStatus, which post the
 * status and a connect or disconnect action to the main thread. Text frames go to handle, which
 * turns message events into pushed popups, also on the main thread.
 */
package com.dordavel.channel.plugin.android.socket;

import android.util.Log;

import com.dordavel.channel.plugin.android.ChannelIO;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.etc.PushEvent;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.store.GlobalStore;
import com.dordavel.channel.plugin.android.store.SocketStore;
import com.dordavel.channel.plugin.android.util.RxUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The live connection to the chat server (a web socket at "socket" under the API address, with
 * the session). New messages that come through it are shown as popups.
 */
public class SocketManager {
    private static final String TAG = "ChannelSocket";
    /**
     * connect, disconnect and closed are synchronized on the class because the listener callbacks
     * run on OkHttp's threads.
     */
    private static WebSocket webSocket;
    private static final Gson gson = new Gson();

    public static synchronized void connect() {
        String baseUrl = Api.getBaseUrl();
        String token = GlobalStore.get().sessionToken.get();
        // Returns at once while a socket exists, so repeated calls do not open a second one;
        // without an address or a session there is nothing to connect to.
        if (webSocket != null || baseUrl == null || token == null) {
            return;
        }
        setStatus(SocketStatus.CONNECTING);
        // The path is joined by plain concatenation, so the base must end with a slash: ".../v1/"
        // becomes ".../v1/socket".
        Request request = new Request.Builder()
                .url(baseUrl + "socket")
                .header("X-Session", token)
                .build();
        webSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                setStatus(SocketStatus.READY);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                handle(text);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answers the server's close with the normal closure code to finish the handshake.
                // closed then clears the field, so the later onClosed finds a different socket or
                // none and reports nothing a second time.
                socket.close(1000, null);
                closed(socket, SocketStatus.DISCONNECTED);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closed(socket, SocketStatus.DISCONNECTED);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Log.w(TAG, "socket failed: " + t.getMessage());
                closed(socket, SocketStatus.ERROR);
            }
        });
    }

    public static synchronized void disconnect() {
        if (webSocket != null) {
            // Clearing the field here makes the listener's later close callbacks for this socket
            // fail the identity check in closed, so the status below is the only one reported.
            // That status is set even when there is no socket, which fires SOCKET_DISCONNECTED on
            // every call.
            webSocket.close(1000, "shutdown");
            webSocket = null;
        }
        setStatus(SocketStatus.DISCONNECTED);
    }

    private static synchronized void closed(WebSocket socket, SocketStatus status) {
        // Identity check: callbacks from a socket already replaced, or already dropped by
        // disconnect, leave the current socket and the status alone.
        if (webSocket == socket) {
            webSocket = null;
            setStatus(status);
        }
    }

    private static void setStatus(SocketStatus status) {
        // Store writes and actions run on the main thread because the listener calls this from
        // OkHttp's threads. CONNECTING updates the store but fires no action.
        RxUtils.mainThread().createWorker().schedule(() -> {
            SocketStore.get().socketState.set(status);
            if (status == SocketStatus.DISCONNECTED || status == SocketStatus.ERROR) {
                Action.invoke(ActionType.SOCKET_DISCONNECTED);
            } else if (status == SocketStatus.READY) {
                Action.invoke(ActionType.SOCKET_CONNECTED);
            }
        });
    }

    /** An event is {"type": ..., "entity": {...}}; a "message" event carries a new message. */
    private static void handle(String text) {
        try {
            JsonObject event = JsonParser.parseString(text).getAsJsonObject();
            // Other event types, and message events without an entity, are ignored.
            if (event.has("type") && "message".equals(event.get("type").getAsString()) && event.has("entity")) {
                Message message = gson.fromJson(event.get("entity"), Message.class);
                // Parsing happens on the socket thread; only the popup display moves to the main
                // thread.
                RxUtils.mainThread().createWorker().schedule(() -> ChannelIO.showPushMessage(new PushEvent(message)));
            }
        } catch (RuntimeException e) {
            // Catches malformed JSON, a top level that is not an object and a type that can't be
            // read as a string, so a bad frame is logged and skipped.
            Log.w(TAG, "unreadable socket event: " + e.getMessage());
        }
    }
}
