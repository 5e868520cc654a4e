/*
 * Connects launch monitoring to the BaseApmMonitor lifecycle: start registers the LaunchMonitor
 * obtained for the application, stop unregisters it, and name returns the tag.
 */
package com.dalveren.hamster.sg.monitor.launch

import android.app.Application
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger

class LaunchMonitorModule(private val app: Application) : BaseApmMonitor() {

    override fun start() {
        HamsterLogger.warn(TAG, "start")
        LaunchMonitor.obtain(app).register(app)
    }

    override fun stop() {
        HamsterLogger.warn(TAG, "stop")
        LaunchMonitor.obtain(app).unregister()
    }

    override fun name(): String = TAG

    companion object {
        private const val TAG = "launch_monitor"
    }
}
