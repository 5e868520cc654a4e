/*
 * Decides what happens after an unexpected disconnection. Unless the client asked to disconnect,
 * it asks the listener for a RetryDecision; on a retry it schedules client.connect on the shared
 * executor after the chosen delay and reports isReconnecting in the meantime.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.Client;
import com.ixtefen.oktcp.ClientListener;
import com.ixtefen.oktcp.RetryDecision;
import com.ixtefen.tcpcore.exception.TCPError;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ReconnectController {
    private Client client;
    private boolean reconnecting;
    private boolean disconnectRequested;
    private ClientListener listener;
    private final ScheduledExecutorService executor;

    public ReconnectController(Client client, ClientListener listener, ScheduledExecutorService executor) {
        this.client = client;
        this.listener = listener;
        this.executor = executor;
        this.reconnecting = false;
        this.disconnectRequested = false;
    }

    public void handleDisconnect(TCPError error) {
        this.reconnecting = !this.disconnectRequested;
        if (!this.disconnectRequested) {
            final RetryDecision decision = this.listener.decideRetry(error);
            // For example, retryAfter(2000) keeps reconnecting true and connects about two seconds
            // later, while NO_RETRY clears it.
            this.reconnecting = decision.isRetry();
            if (this.reconnecting) {
                executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        reconnecting = false;
                        // Checked again because disconnect may have been called during the delay.
                        if (!disconnectRequested)
                        client.connect();
                    }
                }, decision.getDelayMillis(), TimeUnit.MILLISECONDS);
            }
        }
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setDisconnectRequested(boolean disconnectRequested) {
        this.disconnectRequested = disconnectRequested;
        // Any explicit connect or disconnect ends the reconnecting state; a reconnect already
        // scheduled still runs, but it checks disconnectRequested first.
        this.reconnecting = false;
    }
}
