package com.dalveren.libdeviceinfo.app

import android.os.Debug

/**
 * This process's memory when the object is made, in KB: its total PSS and the Dalvik heap's limit
 * and the part of it not yet in use.
 */
class AppMemoryInfo {
    val totalPSSSizeInKB: Int
    val maxDalvikHeapSizeInKB: Long
    val availableDalvikHeapSizeInKB: Long

    init {
        val info = Debug.MemoryInfo()
        Debug.getMemoryInfo(info)
        totalPSSSizeInKB = info.totalPss
        val runtime = Runtime.getRuntime()
        maxDalvikHeapSizeInKB = runtime.maxMemory() / 1024
        availableDalvikHeapSizeInKB = (runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())) / 1024
    }

    fun totalPss(): Long = totalPSSSizeInKB.toLong()

    fun maxHeap(): Long = maxDalvikHeapSizeInKB

    fun freeHeap(): Long = availableDalvikHeapSizeInKB
}
