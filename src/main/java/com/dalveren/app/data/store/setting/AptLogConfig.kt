/*
 * Holds log settings with defaults; DEFAULT is one shared all-default instance that Java code
 * reads as a static field.
 */
package com.dalveren.app.data.store.setting

/**
 * Log settings
 */
data class AptLogConfig constructor(
    val isEnabled: Boolean = false,
    val fileSplitSizeThreshold: Long = 3072,
    val fileCleanTimeThreshold: Long = 10080,
    val fileSplitTimeThreshold: Long = 1440,
    val fileUploadCoolDownTime: Long = 180,
    val maxSizeForSingleEvent: Long = 100,
    val totalLogSizeThreshold: Long = 20480
) {
    companion object {
        @JvmField
        val DEFAULT = AptLogConfig()
    }
}
