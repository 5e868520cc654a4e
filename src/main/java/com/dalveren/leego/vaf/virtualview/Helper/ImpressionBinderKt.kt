/*
 * Registers and removes impression tracking across a view tree. Layouts handle themselves and then
 * recurse into subViews, while leaf views act alone. A view is tracked or untracked only when it
 * supports exposure, has non-empty impression data and has a native view, so unbinding mirrors
 * binding.
 */
@file:JvmName("ImpressionBinderKt")

package com.dalveren.leego.vaf.virtualview.Helper

import com.dalveren.impression.ImpressionTracker
import com.dalveren.leego.vaf.virtualview.core.Layout
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import org.json.JSONObject

private fun bindImpression(viewBase: ViewBase, impressionManager: ImpressionTracker) {
    if (viewBase.supportExposure()) {
        val ubtImpressionData = viewBase.getUbtImpressionData()
        val view = viewBase.nativeView
        if (!ubtImpressionData.isNullOrEmpty() && view != null) {
            // The impression data string is parsed as JSON here; text that is not a JSON object
            // makes the JSONObject constructor throw.
            impressionManager.trackImpression(view, JSONObject(ubtImpressionData))
        }
    }
}

fun ViewBase.checkAndBindImpression(impressionManager: ImpressionTracker) {
    if (this is Layout) {
        bindImpression(this, impressionManager)
        for (subView in subViews) {
            subView.checkAndBindImpression(impressionManager)
        }
    } else if (ubtImpressionData != null && supportExposure()) {
        bindImpression(this, impressionManager)
    }
}

fun ViewBase.checkAndUnbindImpression(impressionManager: ImpressionTracker) {
    if (this !is Layout) {
        unbindImpression(impressionManager)
        return
    }

    if (supportExposure()) {
        val data = ubtImpressionData
        val view = nativeView
        if (!data.isNullOrEmpty() && view != null) {
            impressionManager.untrack(view)
        }
    }

    for (subViewBase in subViews) {
        subViewBase.checkAndUnbindImpression(impressionManager)
    }
}

fun ViewBase.unbindImpression(impressionManager: ImpressionTracker) {
    if (supportExposure()) {
        val data = ubtImpressionData
        val view = nativeView
        if (!data.isNullOrEmpty() && view != null) {
            impressionManager.untrack(view)
        }
    }
}
