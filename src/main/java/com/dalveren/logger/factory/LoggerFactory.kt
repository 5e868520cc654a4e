package com.dalveren.logger.factory

import com.dalveren.logger.log.Logger2
import com.dalveren.logger.log.LoggerImpl

/**
 * Makes the logger once and hands the same one out afterwards.
 */
class LoggerFactory {
    private val instance: Logger2 by lazy { LoggerImpl() }

    fun getLogger(): Logger2 = instance
}
