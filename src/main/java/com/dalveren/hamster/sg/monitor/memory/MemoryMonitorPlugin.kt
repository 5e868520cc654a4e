/*
 * Connects the memory monitor to the BaseApmMonitor lifecycle: start and stop log and then pass to
 * the MemoryMonitor singleton, and name gives the tag for those logs.
 */
package com.dalveren.hamster.sg.monitor.memory

import android.app.Application
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger

class MemoryMonitorPlugin(private val application: Application) : BaseApmMonitor() {

    override fun start() {
        HamsterLogger.debug(name(), "start")
        MemoryMonitor.start(application)
    }

    override fun stop() {
        HamsterLogger.debug(name(), "stop")
        MemoryMonitor.stop()
    }

    override fun name(): String {
        return "memory_monitor"
    }

}
