/*
 * Internal sealed set of install outcomes; unlike the public result, Failed here always requires a
 * reason string.
 */
package com.dalveren.inappupdate.model

internal sealed class InstallStatusResult {
    object Downloaded: InstallStatusResult()
    object Installed: InstallStatusResult()
    object Cancelled: InstallStatusResult()
    data class Failed(val reason: String): InstallStatusResult()
}
