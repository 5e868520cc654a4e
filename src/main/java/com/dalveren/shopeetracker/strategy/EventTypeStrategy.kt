/*
 * Holds per-event-type collection settings and backs off on failure: each failure halves sendCount
 * down to a floor of 1 and doubles interval up to a cap of 600, and success restores
 * defaultSendCount and defaultInterval, which start as the constructor values.
 */
package com.dalveren.shopeetracker.strategy

/**
 * 每个事件类型对应收集策略
 */
class EventTypeStrategy @JvmOverloads constructor(
    var enable: Boolean = true,
    var threshold: Int = 20,
    var interval: Int = 10, // 间隔
    var sendCount: Int = 100, // 数量
    var maxDataSize: Int = 1024 * 1024,
    var shouldUpload: Boolean = true, // 是否上传
) {
    var currentCount = 0 // 当前数量
    var lastSendTime: Long = 0L
    var defaultInterval = interval
    var defaultSendCount = sendCount
    private val minSendCount = 1
    private val maxInterval = 600

    /**
     * With the defaults, repeated failures take sendCount 100 → 50 → 25 → 12 and interval 10 → 20
     * → 40 → 80.
     */
    fun failHandle() {
        sendCount = (sendCount / 2).coerceAtLeast(minSendCount)
        interval = (interval * 2).coerceAtMost(maxInterval)
    }

    fun successHandle() {
        sendCount = defaultSendCount
        interval = defaultInterval
    }
}
