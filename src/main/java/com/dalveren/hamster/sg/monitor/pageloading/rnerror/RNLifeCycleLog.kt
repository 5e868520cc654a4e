/*
 * Holds one lifecycle record parsed from a log payload by Gson; every field is optional and
 * rootTag defaults to 0.
 */
package com.dalveren.hamster.sg.monitor.pageloading.rnerror

data class RNLifeCycleLog(
    val event: LifeCycleEvent? = null,
    val eventName: String? = null,
    val packageName: String? = null,
    val productLine: String? = null,
    val rootTag: Int = 0
) {
    class LifeCycleEvent {
        fun getName(): String {
            throw NullPointerException()
        }
    }
}
