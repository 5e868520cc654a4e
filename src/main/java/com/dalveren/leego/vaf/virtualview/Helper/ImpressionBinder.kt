/*
 * Static-style entry points that forward to the ViewBase extension functions, which walk a
 * layout's subviews recursively to track or untrack impressions.
 */
package com.dalveren.leego.vaf.virtualview.Helper

import com.dalveren.impression.ImpressionTracker
import com.dalveren.leego.vaf.virtualview.core.ViewBase

object ImpressionBinder {
    fun bindImpression(viewBase: ViewBase, impressionManager: ImpressionTracker) {
        viewBase.checkAndBindImpression(impressionManager)
    }

    fun unBindImpression(viewBase: ViewBase, impressionManager: ImpressionTracker) {
        viewBase.checkAndUnbindImpression(impressionManager)
    }
}
