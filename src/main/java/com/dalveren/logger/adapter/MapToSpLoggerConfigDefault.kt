package com.dalveren.logger.adapter

/**
 * A private no-argument function object whose invoke always returns an empty string.
 */
private object MapToSpLoggerConfigDefault : Function0<String> {
    override fun invoke() = ""
}
