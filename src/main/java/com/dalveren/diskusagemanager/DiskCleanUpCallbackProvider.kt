package com.dalveren.diskusagemanager

/** Where the app's features hand in the clean-up callbacks of the folders they fill. */
interface DiskCleanUpCallbackProvider {
    fun register(callbacks: List<DiskUsageManager.DiskCleanUpCallback>)
}
