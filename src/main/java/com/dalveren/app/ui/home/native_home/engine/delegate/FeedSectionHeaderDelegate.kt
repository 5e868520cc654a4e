/*
 * Reports one impression per distinct feed section header action button until the home tab is
 * hidden. registerEventHandlers must be called to attach two handlers that share the set of seen
 * keys. A bus handler empties the set when the tab turns invisible. A view event handler for type
 * 1 parses the button's impression data, builds a key from three of its fields and tracks only
 * keys not yet in the set.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.vaf.framework.VafContext
import org.json.JSONObject

class FeedSectionHeaderDelegate(private val engine: TangramEngine) {
    private val vafContext = engine.getService(VafContext::class.java)
    /**
     * Holds keys of the form "pageType-targetType-pageSection", filled by the view event handler
     * and cleared by the visibility handler.
     */
    private val trackedKeys = HashSet<String>()

    fun registerEventHandlers() {
        // Tracked headers are forgotten whenever the home tab becomes hidden,
        // so their impressions are reported again on the next visit.
        BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            this::onHomeTabVisibilityChanged.name
        ).also {
            engine.getService(BusSupport::class.java).register(it)
        }

        vafContext.eventManager.register(1) {
            // Every path returns true, including events from other views and events with no
            // impression data.
            if (it == null || it.mVB.name != "feedSectionHeaderActionBtn") return@register true
            val ubtImpressionData = it.mVB.ubtImpressionData
            if (ubtImpressionData.isNullOrEmpty()) return@register true

            // The JSONObject constructor throws JSONException if the impression data is not valid
            // JSON text.
            val json = JSONObject(ubtImpressionData.toString())
            val key = buildKey(json)

            if (!trackedKeys.contains(key)) {
                trackedKeys.add(key)
                HomeTracker2.trackImpression(json)
            }

            return@register true
        }
    }

    private fun buildKey(jsonObject: JSONObject): String {
        val pageType = jsonObject.optString("pageType")
        val targetType = jsonObject.optString("targetType")
        val pageSection = jsonObject.optString("pageSection")
        // Missing fields become empty strings through optString, so {"pageType":"home"} gives the
        // key "home--".
        return "$pageType-$targetType-$pageSection"
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Any value other than the exact string "true", including a missing argument, is treated
        // as hidden.
        val visible = event.args["visible"] as String?
        val isVisible = visible == "true"

        if (!isVisible) {
            trackedKeys.clear()
        }
    }
}
