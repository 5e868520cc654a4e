/*
 * Stand-in for beetalklib's reconnect policy (com.beetalklib.network.app.policy.RetryPolicy),
 * which no registry serves: how often and after how long a dropped connection is retried, and
 * after how many attempts the next server is tried.
 */
package com.beetalklib.network.app.policy;

public interface RetryPolicy {
    int getRetryAttemptCap();

    int getMaxRetries();

    /** Milliseconds to wait before the given retry (0 for the first). */
    int getDelay(int retryCount);
}
