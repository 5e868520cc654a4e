/*
 * Gives each OkHttp call its own new ApmNetEventListener while NetworkMonitor2 is enabled, and the
 * no-op EventListener.NONE otherwise.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.event

import com.dalveren.hamster.sg.monitor.network.NetworkMonitor2

import okhttp3.Call
import okhttp3.EventListener

class ApmNetEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener {
        return if (NetworkMonitor2.isEnabled()) ApmNetEventListener() else EventListener.NONE
    }
}
