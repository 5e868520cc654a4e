/*
 * Public entry point that wires a connection, a request router and a reconnect controller around
 * one single-threaded scheduled executor, so request pipelines, timeouts, packet routing and
 * reconnects run one at a time. Configure it through Builder, call connect, then submit requests
 * and start the returned tasks; disconnect stops automatic reconnection and fails the pending
 * requests.
 */
package com.ixtefen.oktcp;

import com.ixtefen.oktcp.internal.InFlightRequest;
import com.ixtefen.oktcp.internal.ReconnectController;
import com.ixtefen.oktcp.internal.RequestRouter;
import com.ixtefen.tcpcore.Connection;
import com.ixtefen.tcpcore.Transport;
import com.ixtefen.tcpcore.exception.TCPError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class Client {
    private List<RequestInterceptor> requestInterceptors;
    private List<ReplyInterceptor> replyInterceptors;
    private RequestRouter router;
    private Connection connection;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ReconnectController reconnector;

    public void connect() {
        connection.connect();
        // Cleared after connecting so that later disconnections can trigger automatic reconnects
        // again; this also resets the reconnecting flag.
        reconnector.setDisconnectRequested(false);
    }

    public void disconnect() {
        connection.disconnect();
        // Set so that handleDisconnect, and any reconnect already scheduled, skip calling connect.
        reconnector.setDisconnectRequested(true);
        // Passing false fails pending requests and notifies listeners without asking for a retry.
        router.closeAll(TCPError.CLIENT_DROP_DISCONNECT, false);
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public boolean isConnecting() {
        // Also true while a reconnect is scheduled but its delay has not yet passed.
        return connection.isConnecting() || reconnector.isReconnecting();
    }

    public Task2 submit(Request2 request) {
        // Nothing is sent here; interception, registration, the timeout and sending run only once
        // start is called on the returned task.
        return new InFlightRequest(
                connection,
                request,
                router,
                executor,
                requestInterceptors);
    }

    private Client(Builder builder) {
        requestInterceptors = builder.requestInterceptors;
        replyInterceptors = builder.replyInterceptors;
        reconnector = new ReconnectController(this, builder.listener, executor);
        router = new RequestRouter(executor, builder.replyInterceptors, builder.listeners, reconnector);
        Connection.Builder connectionBuilder = new Connection.Builder();
        connectionBuilder.setDelegate(builder.listener);
        connectionBuilder.setTransport(builder.transport);
        connectionBuilder.setCallback(router);
        connection = connectionBuilder.build();
    }

    public static final class Builder {
        private List<RequestInterceptor> requestInterceptors = new ArrayList<>();
        private List<ConnectionListener> listeners = new ArrayList<>();
        private List<ReplyInterceptor> replyInterceptors = new ArrayList<>();
        private ClientListener listener;
        private Transport transport;

        public Builder addRequestInterceptor(RequestInterceptor interceptor) {
            requestInterceptors.add(interceptor);
            return this;
        }

        public Builder addReplyInterceptor(ReplyInterceptor interceptor) {
            replyInterceptors.add(interceptor);
            return this;
        }

        public Client build() {
            return new Client(this);
        }

        /**
         * One listener serves three roles: connection delegate, retry decider and
         * ConnectionListener. A second call replaces the first, but both stay in the listener
         * list.
         */
        public Builder setListener(ClientListener listener) {
            this.listener = listener;
            this.listeners.add(listener);
            return this;
        }

        public Builder setTransport(Transport transport) {
            this.transport = transport;
            return this;
        }
    }
}
