/*
 * Acts as a single TrackingLogger that forwards each log call to every listener in its list, in
 * list order.
 */
package com.dalveren.utilities.trackingtest

object TrackingEventDispatcher : TrackingLogger {
    private val listeners = ArrayList<TrackingLogger>()

    override fun log(level: Int, bridgeName: String, eventName: String, callback: Any?) {
        listeners.forEach {
            it.log(level, bridgeName, eventName, callback)
        }
    }
}
