/*
 * Stand-in for beetalklib's client (com.beetalklib.network.app.client.BeetalkClient), which no
 * registry serves. The app uses it as the reconnect bookkeeper of its TCP connection: it counts
 * the retries since the last successful connect and asks its RetryPolicy whether to retry, when to
 * move to the next server and how long to wait.
 */
package com.beetalklib.network.app.client;

import android.content.Context;

import com.beetalklib.network.app.policy.RetryPolicy;

public class BeetalkClient {
    private final Context context;
    private RetryPolicy retryPolicy;
    private int retryCount;
    private int attemptsOnServer;
    private boolean connected;

    public BeetalkClient(Context context) {
        this.context = context;
    }

    public synchronized void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public synchronized void onConnected() {
        connected = true;
        retryCount = 0;
        attemptsOnServer = 0;
    }

    public synchronized void onDisconnected() {
        connected = false;
    }

    /**
     * A disconnected client retries until the policy's maximum; without a policy it goes on.
     */
    public synchronized boolean shouldRetry() {
        return !connected && (retryPolicy == null || retryCount < retryPolicy.getMaxRetries());
    }

    /** After the policy's attempt cap on one server, the next server is tried. */
    public synchronized boolean shouldSwitchServer() {
        return retryPolicy != null && attemptsOnServer >= retryPolicy.getRetryAttemptCap();
    }

    public synchronized void onServerSwitched() {
        attemptsOnServer = 0;
    }

    /** The wait before the next retry, which this call counts. */
    public synchronized int nextRetryDelay() {
        int delay = retryPolicy != null ? retryPolicy.getDelay(retryCount) : Math.min(1000 << Math.min(retryCount, 4), 15000);
        retryCount++;
        attemptsOnServer++;
        return delay;
    }
}
