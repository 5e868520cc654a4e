package com.dalveren.hamster.sg.monitor.network

import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.base.manager.AppGlobals

class NetworkMonitor2 : BaseApmMonitor() {

    override fun start() {
        try {
            HamsterLogger.debug("network_monitor", "start")
            enabled = true
        } catch (ex: Exception) {
            HamsterLogger.error("network_monitor", "start failed, ${ex.message}")
        }
    }

    override fun stop() {
        enabled = false
        HamsterLogger.debug("network_monitor", "stop")
    }

    override fun name(): String {
        return "network_monitor"
    }

    companion object {
        /**
         * Starts from AppGlobals.debugEnabled, so monitoring is on before start()
         * runs; the flag lives in the companion and is shared by every instance.
         */
        private var enabled = AppGlobals.debugEnabled
        fun isEnabled() = enabled
    }

}
