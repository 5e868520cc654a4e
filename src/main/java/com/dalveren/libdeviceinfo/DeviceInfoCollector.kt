/*
 * Builds one JSON report from device-information collectors. The v2 data comes from a single
 * shared DeviceInfoFactory, while the v1 collectors and the user-apps collector are created fresh
 * on every call. The create methods can also be called on their own.
 */
package com.dalveren.libdeviceinfo

import android.content.Context
import com.dalveren.libdeviceinfo.common.v1.HighFrequencyCollector
import com.dalveren.libdeviceinfo.common.v1.LowFrequencyCollector
import com.dalveren.libdeviceinfo.common.v1.MediumFrequencyCollector
import com.dalveren.libdeviceinfo.common.v2.DeviceInfoFactory
import com.dalveren.libdeviceinfo.userapps.UserAppsCollector
import org.json.JSONObject

class DeviceInfoCollector(context: Context) {
    /**
     * The v1 and user-apps collectors are built from this application context, while the v2
     * factory below receives the caller's original context.
     */
    private val appContext = context.applicationContext

    val v2Collector = DeviceInfoFactory(context)

    fun createHighFrequencyCollector(): HighFrequencyCollector {
        return HighFrequencyCollector(appContext)
    }

    fun createLowFrequencyCollector(): LowFrequencyCollector {
        return LowFrequencyCollector(appContext)
    }

    fun createMediumFrequencyCollector(): MediumFrequencyCollector {
        return MediumFrequencyCollector(appContext)
    }

    fun createUserAppsCollector(): UserAppsCollector {
        return UserAppsCollector(appContext)
    }

    fun collectJson(): JSONObject {
        return JSONObject().apply {
            // All keys share one try block, so a failure stops at that key. Later keys are left
            // out, and the partly filled object is still returned.
            try {
                put("LF_Content_v2", v2Collector.getSystemInfo().toJson())
                put("HF_Content_v2", v2Collector.getNetworkSnapshot().toJson())
                put("Location_v2", v2Collector.getCountryInfo().toJson())
                put("LF_Content", createLowFrequencyCollector().collectLowFrequencyContent())
                put("MF_Content", createMediumFrequencyCollector().collectMediumFrequencyContent())
                put("HF_Content", createHighFrequencyCollector().collectHighFrequencyContent())
                put("app_info", createUserAppsCollector().collectAppInfo())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
