/*
 * Implements Logger2 on the Splogger singleton: breadcrumbs, tagged entries and exceptions all
 * become Splogger.instance.log calls, and configure starts Splogger's upload. Addon callbacks are
 * wrapped in adapters so Splogger only receives its own callback types.
 */
package com.dalveren.addon.logger.impl

import android.util.Log
import com.dalveren.addon.logger.Logger2
import com.dalveren.addon.logger.impl.proto.BreadcrumbData
import com.dalveren.addon.logger.impl.proto.StackTraceData
import com.dalveren.splogger.Splogger

class LoggerImpl2 : Logger2 {

    override fun addBreadcrumb(message: String, data: Any?) {
        Splogger.instance.log("BCI", BreadcrumbData(message, data))
    }

    override fun log(tag: String, data: Any?, callback: Logger2.LogSuccessCallback?) {
        // A null callback is passed as null instead of being wrapped, because
        // SuccessCallbackAdapter requires a non-null callback.
        if (callback != null) {
            Splogger.instance.log(tag, data, SuccessCallbackAdapter(callback))
        } else {
            Splogger.instance.log(tag, data, null)
        }
    }

    override fun logException(e: Throwable) {
        Splogger.instance.log("ANF", StackTraceData(Log.getStackTraceString(e)))
    }

    override fun configure(enabled: Boolean, callback: Logger2.LoggerCallback?) {
        Splogger.instance.upload(enabled, ResultCallbackAdapter(callback))
    }
}
