/*
 * Prefixes each message with "|Drc|tag|" and sends errors, warnings and info to AppLog's error,
 * info and verbose levels.
 */
package com.dalveren.sz.drc.utils

import com.dalveren.sz.log.AppLog

class DrcLogger {

    companion object {
        @JvmStatic
        fun logError(tag: String, message: String) {
            com.dalveren.sz.log.AppLog.error("|Drc|$tag| $message")
        }

        fun logWarning(tag: String, message: String) {
            AppLog.info("|Drc|$tag| $message")
        }
        @JvmStatic
        fun logInfo(tag: String, message: String) {
            AppLog.verbose("|Drc|$tag| $message")
        }
    }
}
