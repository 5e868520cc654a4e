/*
 * Turns log items into JSON strings through the shared Gson instance, wrapping throwables first.
 */
package com.dalveren.app.tracking.splogger.formatter

import android.util.Log
import com.dalveren.app.tracking.splogger.entity.ANFData
import com.dalveren.app.web.WebRegister
import com.dalveren.splogger.formatter.Formatter

class JsonLogFormatter : Formatter {
    override fun format(item: Any?): String {
        return if (item is Throwable) {
            val stacktrace = Log.getStackTraceString(item)


            // Throwables are sent as their full stack-trace text inside ANFData, not serialized
            // field by field.
            val data = ANFData(stacktrace)
            WebRegister.GSON.toJson(data)
        } else {
            WebRegister.GSON.toJson(item)
        }
    }
}
