/*
 * Wraps an OkHttp WebSocket that carries protoo JSON text messages. connect builds the upgrade
 * request and cancels any earlier opened socket. It then opens a new socket whose callbacks update
 * the volatile connected and closed flags and forward events to a single TransportListener. closed
 * is set by close, onClosed or onFailure and is never reset; afterwards callbacks are ignored,
 * send returns false, and a socket that opens is closed at once. webSocket is assigned only in
 * onOpen, so send before the first open returns false.
 */
package com.dalveren.sszrtc.protoo;

import android.text.TextUtils;

import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.protoo.message.Message2;
import com.dalveren.sszrtc.utils.LogUtils2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebSocketTransport {
    private final OkHttpClient client;
    /**
     * volatile because OkHttp runs its callbacks on its own threads while send, close and the
     * getters run on others.
     */
    private volatile boolean connected;
    private volatile boolean closed;
    private final JoinParams config;
    /**
     * Set only by connect and null before it; every callback checks it for null.
     */
    private TransportListener listener;
    private WebSocket webSocket;
    private final String url;

    public WebSocketTransport(OkHttpClient okHttpClient, JoinParams joinParams, boolean urlFlag) {
        this.client = okHttpClient;
        this.config = joinParams;
        this.url = joinParams.buildUrl(urlFlag);
    }

    private Request buildTokenRequest() {
        String token = this.config.getToken();
        // The token travels in the Sec-WebSocket-Protocol header after the "protoo" subprotocol.
        return new Request.Builder().url(this.url).addHeader("Sec-WebSocket-Protocol", "protoo, token=" + token).build();
    }

    private Request buildRequest() {
        return new Request.Builder().url(this.url).addHeader("Sec-WebSocket-Protocol", "protoo").build();
    }

    /**
     * Returns false when already closed, or when no socket has opened yet. In that case closed is
     * still set, so a later onOpen shuts the new socket with code 1000.
     */
    public boolean close() {
        if (this.closed) {
            return false;
        }
        this.closed = true;
        this.connected = false;
        LogUtils2.info("WebSocketTransport", "close, url: " + this.url);
        WebSocket webSocket = this.webSocket;
        return webSocket != null && webSocket.close(1000, "bye");
    }

    public void connect(TransportListener transportListener) {
        LogUtils2.debug("WebSocketTransport", "connect, url: " + this.url);
        this.listener = transportListener;
        // In "jwt" mode the protocol header carries no token.
        Request request = TextUtils.equals(this.config.getTokenMode(), "jwt") ? buildRequest() : buildTokenRequest();
        // Only a socket that reached onOpen is stored, so a handshake still in progress is not
        // cancelled. Until the new socket opens, webSocket still refers to the cancelled one.
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            webSocket.cancel();
        }
        this.client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                // Also keeps the listener from hearing onClosed after this transport's own
                // close().
                if (WebSocketTransport.this.closed) {
                    return;
                }
                WebSocketTransport.this.closed = true;
                WebSocketTransport.this.connected = false;
                LogUtils2.info("WebSocketTransport", "onClosed, url: " + WebSocketTransport.this.url + "code: " + code + ", reason: " + reason);
                if (WebSocketTransport.this.listener != null) {
                    WebSocketTransport.this.listener.onClosed(code, reason);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                if (WebSocketTransport.this.closed) {
                    return;
                }
                // closed stays false here, so a following onClosed or onFailure still reaches the
                // listener.
                WebSocketTransport.this.connected = false;
                LogUtils2.info("WebSocketTransport", "onClosing, url: " + WebSocketTransport.this.url + "code: " + code + ", reason: " + reason);
                if (WebSocketTransport.this.listener != null) {
                    WebSocketTransport.this.listener.onClosing(code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable error, Response response) {
                if (WebSocketTransport.this.closed) {
                    return;
                }
                // Set before branching so that any later callback from this socket is ignored.
                WebSocketTransport.this.closed = true;
                LogUtils2.error("WebSocketTransport", "onFailure, url: " + WebSocketTransport.this.url + ", response: " + response, error);
                // A failure after the socket opened is reported apart from a failure to connect.
                if (WebSocketTransport.this.connected) {
                    WebSocketTransport.this.connected = false;
                    if (WebSocketTransport.this.listener != null) {
                        WebSocketTransport.this.listener.onFailure(error, response);
                        return;
                    }
                    return;
                }
                if (WebSocketTransport.this.listener != null) {
                    WebSocketTransport.this.listener.onConnectFailure(error, response);
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                if (WebSocketTransport.this.closed) {
                    return;
                }
                try {
                    // parse may return null, and such messages are dropped. A JSONException is
                    // logged and the message dropped.
                    Message2 message = Message2.parse(text);
                    LogUtils2.verbose("WebSocketTransport", "onMessage, url: " + WebSocketTransport.this.url + ", text: " + text);
                    if (WebSocketTransport.this.listener == null || message == null) {
                        return;
                    }
                    WebSocketTransport.this.listener.onMessage(message);
                } catch (JSONException e) {
                    LogUtils2.warn("WebSocketTransport", "onMessage, url: " + WebSocketTransport.this.url + ", text: " + text, e);
                }
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
            }

            @Override
            public void onOpen(WebSocket socket, Response response) {
                // Covers close() called while the handshake was still in progress.
                if (WebSocketTransport.this.closed) {
                    socket.close(1000, "bye");
                    return;
                }
                LogUtils2.info("WebSocketTransport", "onOpen, url: " + WebSocketTransport.this.url + ", response: " + response);
                WebSocketTransport.this.webSocket = socket;
                WebSocketTransport.this.connected = true;
                if (WebSocketTransport.this.listener != null) {
                    WebSocketTransport.this.listener.onOpen();
                }
            }
        });
    }

    public boolean isClosed() {
        return this.closed;
    }

    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Returns true only when OkHttp accepts the text for sending. It returns false when closed or
     * before any socket has opened.
     */
    public boolean send(JSONObject message) {
        if (this.closed) {
            return false;
        }
        LogUtils2.verbose("WebSocketTransport", "send, url: " + this.url + ", message: " + message);
        WebSocket webSocket = this.webSocket;
        return webSocket != null && webSocket.send(message.toString());
    }

    /**
     * A transport holds one listener, replaced on each connect call.
     */
    public interface TransportListener {
        void onClosed(int code, String reason);

        void onClosing(int code, String reason);

        void onConnectFailure(Throwable error, Response response);

        void onFailure(Throwable error, Response response);

        void onMessage(Message2 message);

        void onOpen();
    }
}
