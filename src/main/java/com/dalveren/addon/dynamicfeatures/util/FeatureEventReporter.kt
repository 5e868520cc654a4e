/*
 * Reports one custom monitoring event carrying a feature load's names, size and timings.
 */
package com.dalveren.addon.dynamicfeatures.util

import com.dalveren.hamster.sg.monitor.custom.CustomEvent

object FeatureEventReporter {
    fun reportEvent(
        eventId: Int,
        moduleNames: String,
        startTime: Double,
        startTimeCommon: Double,
        endTime: Double,
        endTimeCommon: Double,
        realSize: String?,
    ) {
        val event = CustomEvent.Companion.create(eventId)
        // Null realSize is sent as an empty string.
        event.setStrings(listOf(moduleNames, realSize ?: ""))
        // The fourth number is derived, e.g. endTime 900 minus startTimeCommon 100 gives 800.
        event.setNumbers(
            listOf(
                startTime,
                startTimeCommon,
                endTime,
                endTime - startTimeCommon,
                endTimeCommon,
            ),
        )
        event.report()
    }
}
