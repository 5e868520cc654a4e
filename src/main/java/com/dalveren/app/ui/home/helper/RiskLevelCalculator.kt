package com.dalveren.app.ui.home.helper

import com.dalveren.app.data.store.DeviceStore
import okio.ByteString

/**
 * Assigns a risk level to the device that is between 0 to 2. 0 meaning very low risk.
 * 1 meaning relatively low risk. 2 meaning high risk.
 */
class RiskLevelCalculator(
    private val deviceStore: DeviceStore,
) {

    private val supportValuedCountries = listOf("ID", "SG", "PH", "VN", "MY", "TH", "TW", "BR")

    fun calculateRiskLevel(): Int {
        var deviceUidPercent = 0.0
        // Generate "random" risk level per device
        try {
            deviceUidPercent =
                ByteString.decodeBase64(deviceStore.getDeviceId())?.hex()?.let {
                    // The last three hex digits give a value from 0 to 4095. Any missing or
                    // undecodable device id, or a hex string shorter than three characters, leaves
                    // the percent at 0.0.
                    val uidHex = it.substring(it.length - 3)
                    // This scales the value to a percent in [0, 100). For example, "800" is 2048 /
                    // 4096 * 100 = 50.0.
                    uidHex.toInt(16).toDouble() / 4096 * 100
                } ?: 0.0
        } catch (e: Exception) {
            // no-op
        }

        // If the country is not supported, return 0
        if (!supportValuedCountries.contains("CO")) {
            return 0
        }
        // Below 40 is level 0, below 80 is level 1, and the rest (up to about 99.98) is level 2.
        return if (deviceUidPercent >= 0 && deviceUidPercent < 40) {
            0
        } else if (deviceUidPercent >= 40 && deviceUidPercent < 80) {
            1
        } else {
            2
        }
    }
}
