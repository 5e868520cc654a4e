/*
 * Plugs common-info collection into the APM monitor lifecycle: start logs and begins monitoring on
 * the CommonInfoMonitor obtained for this context.
 */
package com.dalveren.hamster.sg.monitor.commoninfo

import android.content.Context
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger

class CommonInfoMonitorPlugin(private val context: Context) : BaseApmMonitor() {

    override fun start() {
        HamsterLogger.debug(NAME, "start")
        CommonInfoMonitor.obtain(context).startMonitoring()
    }

    override fun stop() {
        HamsterLogger.debug(NAME, "stop")
    }

    override fun name(): String {
        return NAME
    }

    companion object {
        /**
         * Serves as both the log tag and the value that name() returns.
         */
        private const val NAME = "commoninfo_monitor"
    }
}
