/*
 * Builds automatic page-view tracking data. buildUbtEvent packs a PageInfo into a nested parameter
 * map and wraps it in a UbtEvent with operation "auto_view". getPageType derives a page label from
 * the view's class and optional tracking tag, using getViewKey to decide whether a label is
 * produced. The other helpers gate tracking on tracker state, per-view config and a fixed time
 * cutoff.
 */
package com.dalveren.autotracker

import android.text.TextUtils
import com.dalveren.autotracker.interfaces.TrackConfig
import com.dalveren.autotracker.interfaces.TrackingInfoProvider
import com.dalveren.autotracker.model.PageInfo
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.ubt.model.UbtEvent
import com.dalveren.ubt.model.UbtEventBuilder

object AutoTrackHelper {

    fun isAppForeground(): Boolean {
        // The tracker is only read after it reports initialized; otherwise the app counts as not
        // in the foreground.
        if (!ShopeeTracker.isInitialized()) {
            return false
        }
        val tracker = ShopeeTracker.getInstance()
        return tracker.isForeground
    }

    fun buildUbtEvent(pageInfo: PageInfo, pageName: String?): UbtEvent {
        val paramMap = mutableMapOf<String, Any?>()
        // Null paramString and mappedPageType become empty strings, while lastPageType is stored
        // as is, possibly null.
        paramMap["param_string"] = pageInfo.paramString ?: ""
        paramMap["auto_mapped_view"] = pageInfo.mappedPageType ?: ""
        // start_time and stay_time are added only when positive, so 0 or negative values leave the
        // keys absent.
        if (pageInfo.startTime > 0) {
            paramMap["start_time"] = pageInfo.startTime
        }
        paramMap["auto_refer"] = pageInfo.lastPageType
        if (pageInfo.stayTime > 0) {
            paramMap["stay_time"] = pageInfo.stayTime
        }
        val url = pageInfo.url
        if (url != null && url.isNotEmpty()) {
            paramMap["auto_url"] = url
        }

        val commonData = mutableMapOf<String, Any?>()
        commonData["auto_pv_common"] = paramMap
        val builder = UbtEventBuilder()
        builder.setOperation("auto_view")
        builder.setData(commonData)
        builder.setPageName(pageName)
        builder.setEventId(pageInfo.eventId)
        builder.setSourceType(0)
        builder.setLastEventId(pageInfo.lastEventId)
        builder.setPageType(pageInfo.pageType)
        return UbtEvent(builder)
    }

    fun getPageType(view: Any): String {
        val trackConfig = (if (view is TrackingInfoProvider) view.trackingInfo else null)
        val viewKey = view.getViewKey()
        if (viewKey.isEmpty()) {
            return ""
        } else {
            // Example: an instance of HomeFragment whose config tag is "promo" gives
            // "HomeFragment|promo"; with no provider or an empty tag it stays "HomeFragment".
            var pageType = view.javaClass.simpleName
            if (trackConfig != null) {
                val tag = trackConfig.tag()
                if (!TextUtils.isEmpty(tag)) {
                    pageType += "|$tag"
                }
            }
            return pageType
        }
    }

    /**
     * Strings use their own text, other objects their class name, followed by hashCode; e.g. the
     * string "a" gives "a97".
     */
    fun Any.getViewKey(): String {
        return if (this is String) {
            this.toString() + this.hashCode()
        } else this.javaClass.name + this.hashCode()
    }

    fun isTrackable(trackConfig: TrackConfig?): Boolean {
        // A null config counts as trackable; only a config reporting disabled is excluded.
        return trackConfig == null || !trackConfig.isDisabled()
    }

    /**
     * Whether the given time in milliseconds is after the fixed cutoff
     * (2021-01-01 00:00 UTC+8).
     */
    fun isAfterCutoff(currentTime: Long): Boolean {
        val angPaoCutOffTime = 1609430400000L
        // The comparison is strict, so a time equal to the cutoff returns false.
        return currentTime > angPaoCutOffTime
    }
}
