/*
 * Adapts custom event reporting to the monitor lifecycle: start and stop forward to
 * CustomEventReporter, start passes along the context, and the tag doubles as the monitor name.
 */
package com.dalveren.hamster.sg.monitor.custom

import android.content.Context
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger

class CustomEventMonitor (private val context: Context) : BaseApmMonitor() {

    companion object {
        private val TAG = "custom_event_monitor"
    }

    override fun start() {
        HamsterLogger.debug(TAG, "start")
        CustomEventReporter.start(context)
    }

    override fun stop() {
        HamsterLogger.debug(TAG, "stop")
        CustomEventReporter.stop()
    }

    override fun name(): String {
        return TAG
    }
}
