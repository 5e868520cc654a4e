/*
 * Sends each custom event as one metric report under the custom event monitor tag, and sendAll
 * sends every list item in list order.
 */
package com.dalveren.hamster.sg.monitor.custom

import android.content.Context
import com.dalveren.hamster.sg.report.ReportDataBuilder
import com.dalveren.hamster.sg.report.Reporter

class CustomEventSender(private val context: Context) {

    fun send(event: CustomEvent) {
        Reporter.report("custom_event_monitor") {
            ReportDataBuilder.buildMetric(context, event.name, event.value, event.category, event.extra)
        }
    }

    fun sendAll(list: List<CustomEvent>) {
        list.forEach { send(it) }
    }
}
