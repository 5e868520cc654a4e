/*
 * Holds one process-wide LoggerFactory. Only the first factory passed to init is kept, and
 * getLogger throws IllegalStateException until init has been called.
 */
package com.dalveren.logger.manager

import com.dalveren.logger.factory.LoggerFactory
import com.dalveren.logger.log.Logger2

object LoggerManager {
    private var factory: LoggerFactory? = null

    @JvmStatic
    fun getLogger(): Logger2 = factory?.getLogger()
        ?: throw IllegalStateException("InstanceFactory not set!")

    @JvmStatic
    fun init(factory: LoggerFactory) {
        if (this.factory == null) this.factory = factory
    }
}
