/*
 * Decides whether the running device matches a hard-coded list of manufacturer, model and
 * SDK-level entries, which holds one entry filled at construction.
 */
package com.dalveren.sz.drc.utils

import android.os.Build
import com.dalveren.sz.drc.data.ShootDeviceInfo
import java.util.ArrayList

class ShootDeviceWhitelist {
    private val deviceList = ArrayList<ShootDeviceInfo>()

    init {
        initDeviceList()
    }

    private fun getCurrentDeviceInfo(): ShootDeviceInfo {
        val man = Build.MANUFACTURER
        val model = Build.MODEL
        val sdkVersion = Build.VERSION.SDK_INT
        return ShootDeviceInfo(man, model, sdkVersion)
    }

    private fun initDeviceList() {
        deviceList.add(ShootDeviceInfo("Xiaomi", "Redmi Note 4", 23))
    }

    /**
     * A match needs all three fields equal, using exact, case-sensitive string comparison, so the
     * same model on another SDK level does not match.
     */
    fun isDeviceWhitelisted(): Boolean {
        val current = getCurrentDeviceInfo()
        for (device in deviceList) {
            if (device.man == current.man
                && device.model == current.model
                && device.sdkVersion == current.sdkVersion) {
                return true
            }
        }
        return false
    }
}
