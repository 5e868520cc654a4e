/*
 * Decides by random sampling whether a performance record is sent to the tracker, and turns the
 * outcome into a BiTrackerResult. report sends at rate 100, so it skips sampling.
 */
package com.dalveren.addon.bitracker.impl

import com.dalveren.addon.bitracker.proto.BiTrackerResult
import com.dalveren.monitor.network.model.PerformanceData
import com.dalveren.shopeetracker.TrackerFactory
import java.util.Random

object PerformanceReporter {
    private val random = Random()

    // sampleRate is a percentage; 100 or more always samples, 0 or less never does.
    fun isSampled(sampleRate: Int) =
        sampleRate >= 100 || sampleRate > 0 && random.nextInt(100) < sampleRate

    fun report(performanceData: PerformanceData) =
        reportWithSampleRate(performanceData, 100)

    /**
     * Skipped samples and successful sends both give Idle. Only an exception from the tracker
     * gives Failed, with code 1.
     */
    fun reportWithSampleRate(performanceData: PerformanceData, sampleRate: Int) =
        if(isSampled(sampleRate)) {
            try {
                TrackerFactory.getPerformance().track(performanceData)
                BiTrackerResult.Idle
            } catch (e: Exception) {
                BiTrackerResult.Failed(1, "Unable to parse request: $e")
            }
        } else BiTrackerResult.Idle
}
