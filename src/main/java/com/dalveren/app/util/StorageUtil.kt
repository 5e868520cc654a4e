package com.dalveren.app.util

import android.os.Environment
import android.os.StatFs

/** Free space of the device's internal storage (where downloads and installed features go). */
object StorageUtil {
    /** Bytes the app can still write to the data partition; 0 when it is full. */
    @JvmStatic
    fun getAvailableStorage(): Long = StatFs(Environment.getDataDirectory().path).availableBytes
}
