package com.dalveren.shopeetracker.deviceInfo

import android.os.Build
import com.dalveren.shopeetracker.ShopeeTracker

/**
 * Device values the events carry.
 */
object DeviceInfoManager {
    val androidVersion: String get() = Build.VERSION.RELEASE ?: ""
    val brand: String get() = Build.BRAND ?: ""
    val model: String get() = Build.MODEL ?: ""

    /**
     * The fingerprint the host reports, else the one in the tracking meta.
     */
    val fingerPrint: String?
        get() {
            if (!ShopeeTracker.isInitialized()) return null
            val tracker = ShopeeTracker.getInstance()
            return tracker.configInstance?.fingerPrint ?: tracker.trackingMeta.finger_print
        }
}
