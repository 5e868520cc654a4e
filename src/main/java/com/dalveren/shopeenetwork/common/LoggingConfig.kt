/*
 * Pairs a logger with an on/off flag; isEnabled just reads enabled.
 */
package com.dalveren.shopeenetwork.common

data class LoggingConfig(
    val enabled: Boolean,
    val logger: Logger2
) {
    val isEnabled: Boolean get() = enabled
}
