package com.dalveren.logger.adapter

/**
 * Supplies the adapters a printer writes to.
 */
interface LogAdapterProvider {
    fun invoke(): List<LogAdapter>
}
