package com.dalveren.diskusagemanager.data

/** Why a disk clean-up runs: the device is short of space, the user asked, or the periodic check. */
enum class CleanUpReason {
    LowStorage,
    Manual,
    Scheduled,
}
