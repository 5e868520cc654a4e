package com.dalveren.app.apm

/**
 * The APM feature toggles that ApmSG reads (isRnMode: the page monitor's new detection algorithm).
 * Every flag defaults to false. ApmTracer builds this positionally, so reordering fields silently
 * swaps which toggle drives which monitor.
 */
data class ApmToggle(
    val isEnabled: Boolean = false,
    val isFpsEnabled: Boolean = false,
    val isStorageEnabled: Boolean = false,
    val isLaunchEnabled: Boolean = false,
    val isPageEnabled: Boolean = false,
    val isRnMode: Boolean = false,
    val isNetworkEnabled: Boolean = false,
    val isCustomEventEnabled: Boolean = false,
    val isBugsnagMonitorEnabled: Boolean = false,
    val isBugsnagJavaEnabled: Boolean = false,
    val isBugsnagNativeEnabled: Boolean = false,
    val isBugsnagAnrEnabled: Boolean = false,
    val isImageEnabled: Boolean = false,
    val isMemoryEnabled: Boolean = false,
    val isBugsnagBlockEnabled: Boolean = false,
)
