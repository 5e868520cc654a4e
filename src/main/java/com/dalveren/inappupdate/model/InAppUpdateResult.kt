/*
 * Sealed set of outcomes an update flow reports; only Failed carries data, an optional reason that
 * defaults to null.
 */
package com.dalveren.inappupdate.model

sealed class InAppUpdateResult {
    object Unavailable: InAppUpdateResult()
    data class Failed(val reason: String? = null): InAppUpdateResult()
    object Installed: InAppUpdateResult()
    object Pending: InAppUpdateResult()
    object Cancelled: InAppUpdateResult()
    object Downloaded: InAppUpdateResult()
    object Success: InAppUpdateResult()
}
