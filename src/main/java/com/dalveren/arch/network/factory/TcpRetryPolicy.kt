/*
 * Sets the TCP retry limits and the wait in milliseconds before each reconnect attempt. The wait
 * depends on whether the device has a network at that moment.
 */
package com.dalveren.arch.network.factory

import android.content.Context
import com.beetalklib.network.app.policy.RetryPolicy
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.shopeetracker.utils.NetworkUtils

class TcpRetryPolicy(
    private val context: Context
) : RetryPolicy {
    private val maxRetries = 50
    private val retryAttemptCap = 2
    private val maxDelayMs = 15000 // 15 seconds

    override fun getRetryAttemptCap() = retryAttemptCap

    override fun getMaxRetries() = maxRetries

    // Cubic backoff capped at maxDelayMs while the network is available, a fixed delay otherwise
    override fun getDelay(retryCount: Int): Int {
        return if (NetworkUtils.isNetworkAvailable(context)) {
            // Cubing stops growing past two retries: retryCount 0 gives 1000 ms, 1 gives 1300, and
            // 2 or more gives 8*300+1000 = 3400.
            val cap = if (retryCount > retryAttemptCap) retryAttemptCap else retryCount
            var newDelay = cap * cap * cap * 300 + 1000

            if (newDelay > maxDelayMs) {
                newDelay = maxDelayMs
            }

            Logger2.log("connection-tcp-retry: $newDelay")
            newDelay
        } else {
            // Offline, every attempt waits 6000 ms, whatever retryCount is, and nothing is logged.
            6000
        }
    }
}
