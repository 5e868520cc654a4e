/*
 * Runnable posted to the UI thread that writes a prepared memory summary into the overlay's
 * tvMemoryUsage TextView.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.dalveren.co.R

internal class MemoryTextUpdater(private val builder: SpannableStringBuilder) : Runnable {
    /**
     * If the overlay was removed after this was posted, nothing is written.
     */
    override fun run() {
        if (MemoryUsageMonitor.memoryView != null) {
            MemoryUsageMonitor.memoryView?.findViewById<TextView>(R.id.tvMemoryUsage)?.text = builder
        }
    }
}
