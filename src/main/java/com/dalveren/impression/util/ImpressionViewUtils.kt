/*
 * Walks a view tree and reports each view tagged with an ImpressionItem to an ImpressionTracker;
 * visibility checks require every ancestor to be VISIBLE and can also require a minimum share of
 * the view's area on screen.
 */
package com.dalveren.impression.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.dalveren.impression.ImpressionItem
import com.dalveren.impression.ImpressionResources
import com.dalveren.impression.ImpressionTracker

/**
 * One Rect reused by every isVisibleWithMinPercent call; its contents are overwritten each time.
 */
private val visibleRect = Rect()

/**
 * Reports this group first, then recurses depth-first into child groups and reports leaf children
 * directly.
 */
fun ViewGroup.checkAndRebindImpression(impressionManager: ImpressionTracker) {
    reportImpression(this, impressionManager)
    children.forEach { child ->
        if (child is ViewGroup) {
            child.checkAndRebindImpression(impressionManager)
        } else {
            reportImpression(child, impressionManager)
        }
    }
}

// A view counts as visible only if it and every View ancestor are VISIBLE.
fun View.isVisible(): Boolean {
    // A detached view is invisible; reaching a non-View parent ends the walk as visible.
    if (visibility != View.VISIBLE || parent == null) return false
    val parent = this.parent
    return if (parent is View) {
        parent.isVisible()
    } else {
        true
    }
}

fun View.isVisibleWithMinPercent(minPercent: Int): Boolean {
    if (!isVisible()) return false
    if (!getGlobalVisibleRect(visibleRect)) return false
    val visibleRectArea = visibleRect.height() * visibleRect.width()
    val viewRectArea = height * width
    // Integer area comparison: a 100x100 view showing 50x100 gives 5000*100 >= 10000*50, true at
    // minPercent 50; a zero-size view always fails.
    return viewRectArea > 0 && visibleRectArea * 100 >= viewRectArea * minPercent
}

private fun reportImpression(view: View, impressionTracker: ImpressionTracker) {
    (view.getTag(ImpressionResources.resourceId) as? ImpressionItem)?.let { impressionItem ->
        impressionTracker.trackImpression(impressionItem.impressionView, impressionItem.impressionData)
    }
}
