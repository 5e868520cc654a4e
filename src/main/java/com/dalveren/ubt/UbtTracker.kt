package com.dalveren.ubt

import android.os.Bundle

/**
 * User behaviour tracking: one event per call; common data is merged into the next view events.
 */
interface UbtTracker {
    fun track(operation: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?)

    fun setCommonData(bundle: Bundle)
}
