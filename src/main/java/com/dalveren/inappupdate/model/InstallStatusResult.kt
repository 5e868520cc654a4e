package com.dalveren.inappupdate.model

/**
 * Install progress states. Failed here always carries a reason.
 */
internal sealed class InstallStatusResult {
    object Downloading: InstallStatusResult()
    object Installed: InstallStatusResult()
    object Cancelled: InstallStatusResult()
    data class Failed(val reason: String): InstallStatusResult()
}
