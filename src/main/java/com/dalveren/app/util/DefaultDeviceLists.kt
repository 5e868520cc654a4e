package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.co.R

/** The device lists shipped with the app, used until the remote device list is fetched. */
object DefaultDeviceLists {
    /** Lowercase device models on which Firebase performance tracing stays off. */
    @JvmStatic
    fun firebasePerfDisabledDevices(): List<String> =
        ShopeeApplication.getContext().resources.getStringArray(R.array.firebase_perf_disabled_devices)
            .map { it.trim().lowercase() }
}
