/*
 * Holds one process-wide context and passes it to AppLog and the tracker during init; getContext
 * returns null until init runs.
 */
package com.dalveren.sz.drc.utils

import android.content.Context
import com.dalveren.sz.log.AppLog

class ContextHolder {
    companion object {
        private var context: Context? = null

        @JvmStatic
        fun getContext(): Context? = context

        fun init(context: Context?) {
            Companion.context = context
            AppLog.init(context)
            com.dalveren.sz.ssztracking.SSZTracker.init(context)
        }
    }
}
