package com.dalveren.logger.adapter

/**
 * Declares a LogAdapter with enabled, level and async options whose print does nothing.
 */
class FileLogAdapter(
    enabled: Boolean = true,
    level: Int = 4,
    async: Boolean = false
) : LogAdapter {
    override fun print(level: Int) {
    }
}
