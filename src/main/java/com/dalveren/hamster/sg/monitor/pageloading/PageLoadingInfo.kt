/*
 * Holds the mutable timing, detection and navigation data for one activity's load, which
 * PageLoadingMonitor fills in and reads when it reports.
 */
package com.dalveren.hamster.sg.monitor.pageloading

/**
 * Times start at zero, and the monitor treats a zero time as unset in its duration math.
 */
data class PageLoadingInfo(
    var techLoadTime: Long = 0,
    var bizTechLoadTime: Long = 0,
    var bizBizLoadTime: Long = 0,
    var techStartTime: Long = 0,
    var techEndTime: Long = 0,
    var bizStartTime: Long = 0,
    var bizEndTime: Long = 0,
    var detectionEndType: Int = 103,
    var mainColorRatio: Double = 0.0,
    var numberOfColors: Int = 0,
    var image_detection_algorithm: Int = 0,
    var fromPage: String = "",
    var toPage: String = "",
    var rn_error: String = "",
    var detection_data: String = "",
    var uiStack: String = "",
    var detectWorker: Runnable? = null,
    var tryDectectCount: Int = 0,
    var endWithError: Boolean = false,
    var oldMainColorRatioThreshold: Double = 0.8,
)
