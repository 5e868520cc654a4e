/*
 * Receives the connection's callbacks and moves each one onto the shared executor. Incoming
 * packets are matched by request id against pending InFlightRequests, and unmatched packets go
 * through the reply interceptors. Send failures fail the matching request, while drops and errors
 * notify listeners, fail every pending request and hand the error to the reconnect controller.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.ConnectionListener;
import com.ixtefen.oktcp.Reply;
import com.ixtefen.oktcp.ReplyInterceptor;
import com.ixtefen.tcpcore.ConnectionCallback;
import com.ixtefen.tcpcore.Packet;
import com.ixtefen.tcpcore.exception.TCPError;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Routes packet messages and connection events from the TCP connection to their corresponding InFlightRequests and listeners.
 */
public class RequestRouter implements ConnectionCallback {

    private ReconnectController reconnector;
    private List<ConnectionListener> listeners;
    private List<ReplyInterceptor> replyInterceptors;
    /**
     * Holds requests awaiting an outcome, keyed by request id. Entries are added by register after
     * the outbound pipeline and removed by finish.
     */
    private ConcurrentHashMap<String, InFlightRequest> pending = new ConcurrentHashMap<>();
    private final ScheduledExecutorService executor;

    void register(String requestId, final InFlightRequest request) {
        pending.put(requestId, request);
    }

    public RequestRouter(ScheduledExecutorService executor,
                         List<ReplyInterceptor> replyInterceptors,
                         List<ConnectionListener> listeners,
                         ReconnectController reconnector) {
        this.reconnector = reconnector;
        this.executor = executor;
        this.replyInterceptors = replyInterceptors;
        this.listeners = listeners;

    }

    @Override
    public void onPacketReceived(final Packet message) {
        executor.execute(
                new Runnable() {
                    public void run() {
                        final String k = message.getRequestId();
                        // A packet whose id has no pending request, such as one that has already
                        // timed out, is treated as unsolicited.
                        if (pending.containsKey(k)) {
                            pending.get(k).acknowledge(message);
                        } else {
                            Reply reply = new Reply(message);
                            ReplyHolder holder = new ReplyHolder(reply);
                            // Each reply interceptor receives the holder returned by the one
                            // before it.
                            for (ReplyInterceptor replyInterceptor : replyInterceptors) {
                                holder = replyInterceptor.intercept(holder);
                            }
                        }
                    }
                });
    }

    @Override
    public void onConnectionDropped(String id) {
        // A dropped connection is handled like an error, using CONNECTION_DROPPED, and a retry is
        // considered.
        closeAll(TCPError.CONNECTION_DROPPED, true);
    }

    @Override
    public void onSendFailed(final Packet message) {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        final String packetId = message.getRequestId();
                        // A failure for an id with no pending request is ignored.
                        if (pending.containsKey(packetId)) {
                            pending.get(packetId).fail(TCPError.SENDING_FAILED);
                        }
                    }
                });
    }

    @Override
    public void onConnected(String id) {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        if (listeners != null) {
                            for (ConnectionListener listener : listeners) {
                                listener.onConnected();
                            }
                        }
                    }
                });
    }

    @Override
    public void onError(String id, final TCPError error) {
        closeAll(error, true);
    }

    /**
     * reconnect is false only when the client itself disconnects, so no retry is requested in that
     * case.
     */
    public void closeAll(final TCPError error, final boolean reconnect) {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // Listeners hear about the disconnection before pending requests are
                        // failed.
                        if (listeners != null) {
                            for (ConnectionListener listener : listeners) {
                                listener.onDisconnected(error);
                            }
                        }


                        // Failing a request removes its entry from pending during this loop, which
                        // ConcurrentHashMap iterators tolerate.
                        for (InFlightRequest packet : pending.values()) {
                            packet.fail(error);
                        }

                        // A retry is considered last, after every pending request has failed with
                        // this error.
                        if (reconnect) {
                            reconnector.handleDisconnect(error);
                        }
                    }
                });
    }

    void unregister(String k) {
        pending.remove(k);
    }
}
