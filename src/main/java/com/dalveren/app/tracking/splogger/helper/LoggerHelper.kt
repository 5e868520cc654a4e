/*
 * Holds a process-wide logger that LoggerManager builds and sets up with the application context
 * only when log is first read.
 */
package com.dalveren.app.tracking.splogger.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.logger.factory.LoggerFactory
import com.dalveren.logger.log.Log
import com.dalveren.logger.manager.LoggerManager

object LoggerHelper {

    private val log: Log by lazy {
        LoggerManager.init(LoggerFactory())
        LoggerManager.getLogger().apply {
            setup(ShopeeApplication.get().shopeeContext, 3)
        }
    }

    fun logWithTag(tag: String, message: String) {
    }
}
