package com.dalveren.libdeviceinfo

import android.content.Intent
import android.os.BatteryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceInfoCollectorTest {

    @Test
    fun collectsEverySectionWithBatteryReadFromTheStickyBroadcast() {
        val context = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 60)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        )

        val json = DeviceInfoCollector(context).collectJson()

        listOf("LF_Content_v2", "HF_Content_v2", "Location_v2", "LF_Content", "MF_Content", "HF_Content", "app_info")
            .forEach { assertTrue(it, json.has(it)) }
        val high = json.getJSONObject("HF_Content")
        assertEquals(50, high.getInt("battery_level"))
        assertEquals(31.5, high.getDouble("battery_temperature"), 0.001)
        assertEquals("usb", high.getString("charging_type"))
        assertTrue(high.getBoolean("is_charging"))
        assertEquals(50, json.getJSONObject("MF_Content").getInt("battery_usage"))
        assertEquals(35, json.getJSONObject("LF_Content_v2").getInt("sdk_version"))
    }
}
