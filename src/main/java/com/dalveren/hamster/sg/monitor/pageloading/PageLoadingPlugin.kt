/*
 * Connects the page loading monitor to the monitor base class. start attaches the shared
 * PageLoadingMonitor to the application and stop detaches it, and both are logged under
 * page_monitor.
 */
package com.dalveren.hamster.sg.monitor.pageloading

import android.app.Application
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger

class PageLoadingPlugin(app: Application) : BaseApmMonitor() {
    companion object {
        private const val TAG = "page_monitor"
    }

    private val application = app

    override fun start() {
        HamsterLogger.debug(TAG, "start")
        PageLoadingMonitor.getInstance(application).attach(application)
    }

    override fun stop() {
        HamsterLogger.debug(TAG, "stop")
        PageLoadingMonitor.getInstance(application).detach()
    }

    override fun name(): String = TAG
}
