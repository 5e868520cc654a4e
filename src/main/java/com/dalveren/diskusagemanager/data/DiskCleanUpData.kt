package com.dalveren.diskusagemanager.data

/** What a clean-up callback is told: the reason, and the size (bytes) the device should have free. */
data class DiskCleanUpData(
    val reason: CleanUpReason,
    val freeSpaceWanted: Long = 0L,
)
