/*
 * Adapts UIStackMonitor to the BaseApmMonitor interface: start and stop register and unregister
 * its activity callbacks on the given application.
 */
package com.dalveren.hamster.sg.monitor.uistack

import android.app.Application
import com.dalveren.hamster.base.apm.base.BaseApmMonitor

class UIStackTask(private val application: Application) : BaseApmMonitor() {

    override fun start() {
        UIStackMonitor.startMonitoring(application)
    }

    override fun stop() {
        UIStackMonitor.stopMonitoring(application)
    }

    override fun name(): String = "ui_monitor"
}
