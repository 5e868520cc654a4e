/*
 * Defines a three-level logging interface and a default logger that discards every message.
 */
package com.dalveren.shopeenetwork.common

interface Logger2 {
    fun info(message: String)
    fun error(message: String)
    fun debug(message: String)

    companion object LoggerCompanion {
        // Each call returns a new instance that does nothing with any message.
        fun defaultLogger(): Logger2 = NoOpLogger()
        private class NoOpLogger : Logger2 {
            override fun info(message: String) = Unit
            override fun error(message: String) = Unit
            override fun debug(message: String) = Unit
        }
    }
}
