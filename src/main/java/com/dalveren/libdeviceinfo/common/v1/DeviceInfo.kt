package com.dalveren.libdeviceinfo.common.v1

import android.content.Context

/** The device's total RAM (bytes) and screen height (pixels). */
class DeviceInfo(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    fun getTotalMemory(): Long = LowFrequencyCollector(appContext).memoryTotal()

    fun getScreenHeight(): Int = appContext.resources.displayMetrics.heightPixels
}
