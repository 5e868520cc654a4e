/*
 * Holds one queued message with its timing. Expiry is measured from construction, not from
 * display. Display eligibility depends on startTimeMillis, where -1 means never shown.
 */
package com.dalveren.design.toast

import android.app.Activity
import android.view.View

@Suppress("MagicNumber")
internal data class ToastRequest(
    var startTimeMillis: Long,
    internal val durationMillis: Long,
    internal val msg: String,
    internal val iconResId: Int?,
    internal val inflatePredicate: (Activity, String, Int?) -> View = ToastManager::inflate,
    private val expireTimeMillis: Long,
    internal val toastViewType: ToastViewType?
) {
    private val createdAtMillis = System.currentTimeMillis()

    fun isExpired(): Boolean {
        // For example, a request created with a 40000 ms expiry counts as expired once more than
        // 40 seconds have passed since construction.
        return System.currentTimeMillis() > createdAtMillis + expireTimeMillis
    }

    @Suppress("MagicNumber")
    fun isDisplayable(): Boolean {
        val now = System.currentTimeMillis()
        val threshold = durationMillis / 2
        // A shown request may be shown again only within half its duration. With 4000 ms it is
        // rejected once more than 2000 ms have passed since it started.
        return startTimeMillis == -1L || (now - startTimeMillis) <= threshold
    }
}
