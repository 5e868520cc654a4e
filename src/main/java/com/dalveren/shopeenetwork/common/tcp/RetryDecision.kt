/*
 * Models the three outcomes a retry policy can return: retry, wait a delay in milliseconds, or
 * abort.
 */
package com.dalveren.shopeenetwork.common.tcp

sealed class RetryDecision {
    class Retry constructor() : RetryDecision() {
        var attempts = 0
            private set
    }

    data class Delay(val delayMillis: Int) : RetryDecision()
    object Abort : RetryDecision()
}
