/*
 * When a location arrives, it cancels any unfinished refresh task and queues a new homepage fetch
 * with that location on the service's single-thread executor.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2

class LocationRequestCallback(private val callback: TemplateCallback) : LocationCallback {

    override fun onLocationReady(locationInfo: LocationInfo2) {
        NativeHomeService.refreshTask?.run {
            if (!isCancelled && !isDone) {
                // cancel(true) may interrupt a fetch already running.
                cancel(true)
            }
        }
        NativeHomeService.refreshTask = NativeHomeService.executor.submit(object : Runnable {
            override fun run() {
                NativeHomeService.fetchWithLocation(locationInfo, callback)
            }
        })
    }
}
