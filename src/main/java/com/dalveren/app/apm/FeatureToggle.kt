package com.dalveren.app.apm

/**
 * Every flag defaults to false. ApmTracer builds this positionally, so reordering fields silently
 * swaps which toggle drives which monitor.
 */
data class FeatureToggle(
    val apmOn: Boolean = false,
    val fpsMonitorOn: Boolean = false,
    val storageMonitorOn: Boolean = false,
    val launchMonitorOn: Boolean = false,
    val pageLoadingMonitorOn: Boolean = false,
    val pageMonitorNewDetectionAlgorithm : Boolean = false,
    val networkMonitorOn: Boolean = false,
    val customMonitorOn: Boolean = false,
    val bugsnagOn: Boolean = false,
    val bugsnagJavaCrashOn: Boolean = false,
    val bugsnagNativeCrashOn: Boolean = false,
    val bugsnagAnrOn: Boolean = false,
    val imageMonitorOn: Boolean = false,
    val memoryUsageMonitorOn: Boolean = false,
    val bugsnagBlockOn: Boolean = false,
)
