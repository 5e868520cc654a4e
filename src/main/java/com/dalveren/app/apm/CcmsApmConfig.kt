/*
 * Describes the monitoring settings as a tree of Kotlin data classes, with one nested class for
 * each monitor. Gson's SerializedName maps each property to a snake_case JSON key. Every
 * constructor parameter has a default, so Kotlin generates a no-argument constructor; Gson starts
 * from it, and a key missing from the JSON keeps its default. getDefault builds the whole tree
 * from defaults alone.
 */
package com.dalveren.app.apm

import com.google.gson.annotations.SerializedName

data class CcmsApmConfig (
    @SerializedName("launch_monitor")
    val launchMonitor: LaunchMonitor = LaunchMonitor(),

    @SerializedName("storage_monitor")
    val storageMonitor: StorageMonitor = StorageMonitor(),

    @SerializedName("ui_monitor")
    val uiMonitor: UiMonitor = UiMonitor(),

    @SerializedName("page_monitor")
    val pageMonitor: PageMonitor = PageMonitor(),

    @SerializedName("network_monitor")
    val networkMonitor: NetworkMonitor = NetworkMonitor(),

    @SerializedName("bugsnag_monitor")
    val bugsnagMonitor: BugsnagMonitor = BugsnagMonitor(),

    @SerializedName("custom_event_monitor")
    val customEventMonitor: CustomEventMonitor = CustomEventMonitor(),

    @SerializedName("image_monitor")
    val imageMonitor: ImageMonitor = ImageMonitor(),

    @SerializedName("memory_usage_monitor")
    val memoryUsageMonitor: MemoryUsageMonitor = MemoryUsageMonitor()
) {
    /**
     * Declared in the class body rather than the constructor, so it is left out of equals,
     * hashCode, toString and copy, and a copy starts again at false. Gson still reads and writes
     * it by its field name, enabled.
     */
    var enabled: Boolean = false

    companion object {
         /**
          * JvmStatic lets Java call CcmsApmConfig.getDefault() directly, and each call returns a
          * new instance.
          */
         @JvmStatic
         fun getDefault() = CcmsApmConfig()
    }

    data class LaunchMonitor(
        @SerializedName("sample_rate")
        val sampleRate: Int = 100
    )

    /**
     * The JSON key monitoring_URLs fills monitorPaths, so renaming the property does not change
     * which key is read.
     */
    data class StorageMonitor (
        @SerializedName("sample_rate")
        val sampleRate: Int = 100,
        @SerializedName("sample_interval")
        val sampleInterval: Long = 60000,
        @SerializedName("monitoring_URLs")
        val monitorPaths: List<MonitoringUrl> = emptyList(),
    ) {
        /**
         * Each entry pairs a URL with an Int depth, and each field falls back to its own default
         * when its key is missing.
         */
        data class MonitoringUrl(
            @SerializedName("URL")
            val url: String = "",
            @SerializedName("depth")
            val depth: Int = 0
        )
    }

    /**
     * Property names differ from their keys, so code and JSON must be searched under different
     * names: fps_threshold fills fpsMinThreshold and fps_collect_interval fills
     * fpsCollectInternal.
     */
    data class UiMonitor (
        @SerializedName("sample_rate")
        val sampleRate: Int = 100,
        @SerializedName("fps_threshold")
        val fpsMinThreshold: Int = 60,
        @SerializedName("fps_collect_interval")
        val fpsCollectInternal: Long = 2000,
        @SerializedName("lag_threshold")
        val uiLagThreshold: Long = 4500
    )

    /**
     * The screenshot_* keys fill detectionTimeInterval, detectionTryCount and screenshotThreshold.
     * When a nested object is missing from the JSON, its class supplies its own defaults.
     */
    data class PageMonitor(
        @SerializedName("sample_rate")
        val sampleRate: Int = 100,
        @SerializedName("screenshot_time_interval")
        val detectionTimeInterval: Long = 3000,
        @SerializedName("screenshot_try_count")
        val detectionTryCount: Int = 1,
        @SerializedName("screenshot_rate_threshold")
        val screenshotThreshold: ScreenshotThreshold = ScreenshotThreshold(),
        @SerializedName("image_detection_config")
        val screenshotDetectionConfig: ScreenShotDetectionConfig = ScreenShotDetectionConfig()
    ){
        /**
         * Holds one default rate of 0.8 beside a list of per-page entries. Each entry may carry a
         * null pageId and its own rate, which is also 0.8 unless given.
         */
        data class ScreenshotThreshold (
            @SerializedName("default")
            val defaultThreshold: Double = 0.8,
            @SerializedName("specific")
            val specific: List<ScreenshotThresholdSpecific> = emptyList()
        )

        data class ScreenshotThresholdSpecific(
            @SerializedName("page_id")
            val pageId: String? = null,
            @SerializedName("rate")
            val rate: Double = 0.8
        )

        data class ScreenShotDetectionConfig(
            @SerializedName("deviation")
            val deviation: Int = 0,
            @SerializedName("mini_valid_count")
            val miniValidCount: Int = 1,
            @SerializedName("main_color_ratio")
            val mainColorRatioThreshold: Double = 0.8,
            @SerializedName("width_seg_count")
            val widthSegCount: Int = 3,
            @SerializedName("height_seg_count")
            val heightSegCount:Int = 3
        )
    }

    data class NetworkMonitor(
        @SerializedName("sample_rate")
        val sampleRate: Int = 100,
    )

    /**
     * All four rates default to 0 rather than the 100 used by most monitors here, as do the custom
     * event and image rates.
     */
    data class BugsnagMonitor(
        @SerializedName("java_sample_rate")
        val javaSampleRate: Int = 0,
        @SerializedName("native_sample_rate")
        val nativeSampleRate: Int = 0,
        @SerializedName("anr_sample_rate")
        val anrSampleRate: Int = 0,
        @SerializedName("block_sample_rate")
        val blockSampleRate: Int = 0,
    )

    /**
     * Rates come as a list of event type and rate pairs instead of one value, and an empty list is
     * the default; duplicate event types are kept as separate entries.
     */
    data class CustomEventMonitor(
        @SerializedName("sample_rate_list")
        val sampleRates: List<EventTypeRate> = emptyList()
    ) {
        data class EventTypeRate(
            @SerializedName("event_type")
            val eventType: Int = 0,
            @SerializedName("sample_rate")
            val sampleRate: Int = 0
        )
    }

    data class ImageMonitor(
        @SerializedName("sample_rate")
        val sampleRate: Int = 0
    )

    /**
     * With the defaults, sampling every 1000 and reporting every 60000 gives 60 samples per report
     * interval.
     */
    data class MemoryUsageMonitor(
        @SerializedName("sample_interval")
        val sampleInterval: Long = 1000,
        @SerializedName("report_interval")
        val reportInterval: Long = 60000,
        @SerializedName("sample_rate")
        val sampleRate: Int = 100
    )
}
