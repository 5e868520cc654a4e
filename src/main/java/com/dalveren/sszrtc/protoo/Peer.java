/*
 * Links a WebSocketTransport to a PeerListener for a request, response and notification protocol.
 * connect registers this object as the transport's listener. Transport events are then forwarded
 * to the PeerListener. Incoming requests go to the listener with a ResponseHandler that sends a
 * success or error reply, and incoming responses are matched by id against pendingRequests.
 * request registers a PendingRequest, which arms its timeout on the Handler, before sending, so a
 * response that comes back at once still finds its entry. close cancels every pending timer and
 * empties the map before it closes the transport.
 */
package com.dalveren.sszrtc.protoo;

import android.os.Handler;

import com.dalveren.sszrtc.protoo.message.Message2;
import com.dalveren.sszrtc.protoo.message.NotificationMessage;
import com.dalveren.sszrtc.protoo.message.RequestMessage;
import com.dalveren.sszrtc.protoo.message.ResponseMessage2;
import com.dalveren.sszrtc.utils.LogUtils2;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Peer implements WebSocketTransport.TransportListener {
    private final Handler handler;
    private final PeerListener listener;
    /**
     * Keyed by the request's "id" value and shared with each PendingRequest, which removes its own
     * entry on timeout. Entries leave the map through handleResponse, the timeout or close. A
     * second request with the same id replaces the first entry.
     */
    final Map<Long, PendingRequest> pendingRequests = new ConcurrentHashMap();
    private final WebSocketTransport transport;

    /**
     * All three arguments are required; requireNonNull throws NullPointerException for a null one.
     */
    protected Peer(WebSocketTransport webSocketTransport, Handler handler, PeerListener peerListener) {
        Objects.requireNonNull(webSocketTransport);
        this.transport = webSocketTransport;
        Objects.requireNonNull(peerListener);
        this.listener = peerListener;
        Objects.requireNonNull(handler);
        this.handler = handler;
    }

    /**
     * The listener gets the request plus a handler it calls to answer, and each reply is built
     * from the original request. A reply that cannot be built or enqueued is only logged: it is
     * not retried and not reported to the listener.
     */
    private void handleRequest(final RequestMessage requestMessage) {
        this.listener.onRequest(requestMessage, new ResponseHandler() {
            @Override
            public void onReject(int errorCode, String errorReason) {
                try {
                    JSONObject response = ResponseMessage2.buildError(requestMessage, errorCode, errorReason);
                    // send returns false when the transport is closed or no socket has opened yet.
                    if (Peer.this.transport.send(response)) {
                        LogUtils2.verbose("Peer", "handleRequest, reject, errCode: " + errorCode + ", errReason: " + errorReason);
                        return;
                    }
                    LogUtils2.verbose("Peer", "handleRequest, reject, but not enqueued, errCode: " + errorCode + ", errReason: " + errorReason);
                } catch (JSONException e) {
                    LogUtils2.warn("Peer", "handleRequest, reject, errCode: " + errorCode + ", errReason: " + errorReason, e);
                }
            }

            @Override
            public void onResolve(String data) {
                try {
                    JSONObject response = ResponseMessage2.buildSuccess(requestMessage, data);
                    if (Peer.this.transport.send(response)) {
                        LogUtils2.verbose("Peer", "handleRequest, resolve, data: " + data);
                        return;
                    }
                    LogUtils2.verbose("Peer", "handleRequest, resolve, but not enqueued, data: " + data);
                } catch (JSONException e) {
                    LogUtils2.warn("Peer", "handleRequest, resolve, data: " + data, e);
                }
            }
        });
    }

    private void handleResponse(ResponseMessage2 responseMessage) {
        // The entry is removed before anything else, so a late duplicate response with the same id
        // finds nothing and is only logged.
        PendingRequest pendingRequest = this.pendingRequests.remove(Long.valueOf(responseMessage.getId()));
        if (pendingRequest == null) {
            LogUtils2.warn("Peer", "handleResponse, but doesn't match any request, id: " + responseMessage.getId());
            return;
        }
        // Stops the posted timeout. Without this the timer would still run later, though it would
        // find no map entry and return.
        pendingRequest.cancel();
        if (responseMessage.isOk()) {
            pendingRequest.onResolve(responseMessage.getJson().toString());
        } else {
            pendingRequest.onReject(responseMessage.getErrCode(), responseMessage.getErrReason());
        }
    }

    @Override
    public final void onOpen() {
        this.listener.onOpen();
    }

    @Override
    public final void onConnectFailure(Throwable error, Response response) {
        this.listener.onConnectFailure(error, response);
    }

    @Override
    public final void onClosed(int code, String reason) {
        this.listener.onClosed(code, reason);
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        this.listener.onError(error, response);
    }

    /**
     * Message types other than these three are dropped without logging.
     */
    @Override
    public final void onMessage(Message2 message) {
        if (message instanceof RequestMessage) {
            handleRequest((RequestMessage) message);
        } else if (message instanceof ResponseMessage2) {
            handleResponse((ResponseMessage2) message);
        } else if (message instanceof NotificationMessage) {
            this.listener.onNotification((NotificationMessage) message);
        }
    }

    @Override
    public void onClosing(int code, String reason) {
        // Unlike the other transport events, closing goes to Notifier rather than to the
        // PeerListener.
        Notifier.notifyError(this, code, reason);
    }

    /**
     * Cancelled requests never reach their handler, neither resolved nor rejected, and responses
     * arriving afterwards are logged as unmatched. Returns false when the transport was already
     * closed, had no open socket, or OkHttp refused the close.
     */
    public final boolean close() {
        for (PendingRequest pendingRequest : this.pendingRequests.values()) {
            pendingRequest.cancel();
        }
        this.pendingRequests.clear();
        if (this.transport.close()) {
            LogUtils2.info("Peer", "close");
            return true;
        }
        LogUtils2.warn("Peer", "close, but not enqueued.");
        return false;
    }

    public final void connect() {
        // Calling connect again makes the transport cancel its previously opened socket first.
        this.transport.connect(this);
    }

    public final boolean isClosed() {
        return this.transport.isClosed();
    }

    public final boolean isConnected() {
        return this.transport.isConnected();
    }

    /**
     * Uses optLong and optString, so a missing "id" becomes 0 and a missing "method" becomes an
     * empty string. If the send is not enqueued, the entry stays in the map and its timer still
     * rejects with 408 later.
     */
    public final boolean request(JSONObject request, long timeoutMillis, ResponseHandler responseHandler) {
        long id = request.optLong("id");
        String method = request.optString("method");
        if (timeoutMillis <= 0) {
            // No timeout given: derive one from the message size.
            timeoutMillis = (long) (((request.toString().length() * 0.1f) + 15.0f) * 1500.0f);
        }
        // Registered before sending so a reply cannot arrive ahead of its entry. Constructing the
        // PendingRequest also starts its timer.
        this.pendingRequests.put(Long.valueOf(id), new PendingRequest(method, id, this.pendingRequests, responseHandler, this.handler, timeoutMillis));
        if (this.transport.send(request)) {
            LogUtils2.verbose("Peer", "request, request: " + request + ", timeoutMillis: " + timeoutMillis);
            return true;
        }
        LogUtils2.warn("Peer", "request, but not enqueued, request: " + request + ", timeoutMillis: " + timeoutMillis);
        return false;
    }

    /**
     * Transport onFailure reaches this interface as onError, and onClosing never reaches it.
     */
    public interface PeerListener {
        void onClosed(int code, String reason);

        void onConnectFailure(Throwable error, Response response);

        void onError(Throwable error, Response response);

        void onNotification(NotificationMessage notificationMessage);

        void onOpen();

        void onRequest(RequestMessage requestMessage, ResponseHandler responseHandler);
    }
}
