/*
 * Picks a sample rate for the task name from ApmSG.config, then lets ReportSampler decide whether
 * this Data is serialized and handed to the APM tracker or dropped.
 */
package com.dalveren.hamster.sg.report

import beeshop.apm.protocol.DataOuterClass
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.base.manager.AppGlobals
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.shopeetracker.TrackerFactory

internal fun DataOuterClass.Data.send(taskName: String) {
    // -1 is kept for any task name that matches no branch below, and is then passed on to the
    // sampler as is.
    var sampleRate = -1

    when (taskName) {
        "network_monitor" -> {
            sampleRate = ApmSG.config.networkMonitor.sampleRate
        }
        "storage_monitor" -> {
            sampleRate = ApmSG.config.storageMonitor.sampleRate
        }
        "fps_monitor" -> {
            sampleRate = ApmSG.config.uiMonitor.sampleRate
        }
        "custom_event_monitor" -> {
            // A Data with no metric is looked up under event type -1.
            val eventType = metric?.eventType ?: -1
            // Builds an eventType-to-rate map where a duplicate event type keeps its last entry,
            // and an event type not listed falls back to 100.
            sampleRate = ApmSG.config.customEventMonitor.sampleRates.map {
                it.eventType to it.sampleRate
            }.toMap()[eventType] ?: 100
        }
        "launch_monitor" -> {
            sampleRate = ApmSG.config.launchMonitor.sampleRate
        }
        "memory_monitor" -> {
            sampleRate = ApmSG.config.memoryUsageMonitor.sampleRate
        }
        "image_monitor" -> {
            sampleRate = ApmSG.config.imageMonitor.sampleRate
        }
        "page_monitor" -> {
            sampleRate = ApmSG.config.pageMonitor.sampleRate
        }
    }

    if (AppGlobals.debugEnabled) {
        HamsterLogger.debug("APM-Reporter", "Sample rate for $taskName is $sampleRate")
    }

    // Image data always uses a rate of 100
    val realRate = if (taskName == "image_monitor") 100 else sampleRate

    // 采样判断
    if (!ReportSampler.INSTANCE.shouldSample(realRate)) {
        return
    }

    // Only data that passed sampling gets here, and the whole message goes to the tracker as
    // bytes.
    TrackerFactory.getApmsTracker().track(this.toByteArray())
    if (AppGlobals.debugEnabled) {
        HamsterLogger.debug("APM-Reporter", "Data for $taskName is sent. CommonInfo: $common\nMetric: $metric")
    }
}
