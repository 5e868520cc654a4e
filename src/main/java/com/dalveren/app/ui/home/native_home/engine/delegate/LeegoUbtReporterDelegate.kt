/*
 * Routes home-page tracking from rendered virtual views to analytics, ad trackers and the native
 * home engine. Video events enter through handleVideoEvent, which reads the view's component data
 * and either forwards the event to the engine when an internal id is present or parses the
 * tracking payload in trackVideoPlayback. Click reports go through the static reportClickEvent,
 * which sends an edited copy to the UBT tracker and, in a separate step, any attached ad data to
 * the ad trackers. The event handlers share impressionManager, which is set from outside; while it
 * is null, cache clearing and visibility updates do nothing.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import androidx.annotation.Keep
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.engine.NativeHomeJsonUtil
import com.dalveren.app.ui.home.native_home.tracker.AdsClickTracker
import com.dalveren.app.ui.home.native_home.tracker.AdsTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeUbtTracker
import com.dalveren.app.ui.home.native_home.tracker.VideoTrackerHelper
import com.dalveren.impression.ImpressionManager
import com.dalveren.impression.interceptor.CacheImpressionInterceptor
import com.dalveren.impression.interceptor.ImpressionInterceptor
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.vaf.virtualview.Helper.VVImpressionCacheInterceptor
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.protocol.ads.action.TrackingOperationType
import org.json.JSONObject

class LeegoUbtReporterDelegate {

    var impressionManager: ImpressionManager? = null
    val eventStore: EventStore = EventStore()

    /**
     * Collects the ImpressionInterceptor instances of every child manager plus the manager's own,
     * then empties the cache of each one that is of either cache type; interceptors of other types
     * are left untouched.
     */
    fun clearImpressionCaches() {
        impressionManager?.let { manager ->
            val interceptors = (manager.children.flatMap { subManager ->
                subManager.interceptors.filterIsInstance<ImpressionInterceptor>()
            } + manager.interceptors.filterIsInstance<ImpressionInterceptor>())

            interceptors.forEach { interceptor ->
                // 处理 Shopee impression 的缓存清理 (CacheImpressionInterceptor)
                if (interceptor is com.dalveren.impression.interceptor.CacheImpressionInterceptor) {
                    interceptor.cache.clear()
                }
                // 处理 Leego impression 的缓存清理 (VVImpressionCacheInterceptor)
                if (interceptor is VVImpressionCacheInterceptor) {
                    interceptor.clearImpressionCache()
                }
            }
        }
    }

    /**
     * Returns the component data's "location" value, or -1 when the data is not a JSONObject, the
     * key is missing, or reading the view cache throws. Example: {"location": 3} gives 3, and {}
     * gives -1.
     */
    fun getLocation(data: EventData): Int {
        return try {
            val componentData: Any? = data.mVB.viewCache.componentData
            if (componentData is JSONObject) {
                componentData.optInt("location", -1)
            } else {
                -1
            }
        } catch (_: Exception) {
            -1
        }
    }

    // eventType 10: video started playing, 11: video stopped playing
    fun handleVideoEvent(eventType: Int, data: EventData) {
        try {
            // Without tracking data nothing is reported, not even to the engine.
            val ubtData = data.mVB.ubtOperationData ?: return
            val location = getLocation(data)

            // Components with an internal id are reported to the engine instead of UBT
            try {
                // Example: an internal_id of 42 sends the event to the engine for id 42 and skips
                // UBT; a missing key leaves -1 and falls through to UBT. An exception inside this
                // block also falls through to UBT.
                val componentData: Any? = data.mVB.viewCache.componentData
                var internalId = -1L
                if (componentData is JSONObject) {
                    internalId = componentData.optLong("internal_id", -1L)
                }
                val id = data.mVB.id
                if (internalId != -1L) {
                    notifyEnginePlayback(eventType, internalId, id)
                    return
                }
            } catch (_: Exception) { }

            // An empty payload is not tracked.
            if (ubtData.length > 0) {
                trackVideoPlayback(eventType, ubtData.toString(), location)
            }
        } catch (_: Exception) { }
    }

    /**
     * Only types 10 and 11 do anything. If no engine instance exists yet, one is created under a
     * lock on the engine class, with a second null check inside the lock, so the event is not
     * dropped for lack of an instance.
     */
    fun notifyEnginePlayback(eventType: Int, internalId: Long, viewId: Int) {
        if (eventType == 10) {
            if (NativeHomeEngine.instance == null) {
                synchronized(NativeHomeEngine::class.java) {
                    if (NativeHomeEngine.instance == null) {
                        NativeHomeEngine.instance = NativeHomeEngine()
                    }
                }
            }
            NativeHomeEngine.instance?.sendEvent(internalId, "onVideoStartPlaying", viewId, null, null, null)
        } else if (eventType == 11) {
            if (NativeHomeEngine.instance == null) {
                synchronized(NativeHomeEngine::class.java) {
                    if (NativeHomeEngine.instance == null) {
                        NativeHomeEngine.instance = NativeHomeEngine()
                    }
                }
            }
            NativeHomeEngine.instance?.sendEvent(internalId, "onVideoStopPlaying", viewId, null, null, null)
        }
    }

    fun trackVideoPlayback(eventType: Int, payload: String, location: Int) {
        if (eventType == 10) {
            // The payload is parsed as JSON. pageSection is null when the nested object is
            // missing, so neither branch matches, which is why the later !! cannot throw.
            val json = JSONObject(payload)
            val videoStart = json.optJSONObject("video_start")
            val pageSection = videoStart?.optString("pageSection")

            if (pageSection == "daily_discover") {
                // A targetType of "video" passes false as the flag; any other targetType passes
                // true.
                if ("video" == videoStart!!.optString("targetType")) {
                    VideoTrackerHelper.onVideoStart(payload, false, location)
                } else {
                    VideoTrackerHelper.onVideoStart(payload, true, location)
                }
            } else if (pageSection == "shopee_live") {
                HomeUbtTracker.trackVideo(videoStart!!)
            }
        } else if (eventType == 11) {
            val json = JSONObject(payload)
            val videoEnd = json.optJSONObject("video_end")
            val pageSection = videoEnd?.optString("pageSection")

            if (pageSection == "daily_discover") {
                if ("video" == videoEnd!!.optString("targetType")) {
                    VideoTrackerHelper.onVideoStop(payload, false, location)
                } else {
                    VideoTrackerHelper.onVideoStop(payload, true, location)
                }
            } else if (pageSection == "shopee_live") {
                HomeUbtTracker.trackVideo(videoEnd!!)
            } else {
                // Only stop events have this fallback that sends the whole payload for other page
                // sections. Start events from other sections are not tracked.
                HomeUbtTracker.trackVideo(JSONObject(payload))
            }
        }
    }

    @Keep
    fun onDDAutoRefreshTriggered(event: Event) {
        impressionManager?.let { manager ->
            val interceptors = (manager.children.flatMap { subManager ->
                subManager.interceptors.filterIsInstance<ImpressionInterceptor>()
            } + manager.interceptors.filterIsInstance<ImpressionInterceptor>())

            interceptors.forEach { interceptor ->
                // Only Leego caches holding Daily Discover ("dd.") entries are cleared
                if (interceptor is VVImpressionCacheInterceptor) {
                    val cacheList = interceptor.getCacheList()
                    // Example: a cache list holding "dd.item.1" is cleared, while one holding only
                    // "banner.2" is kept.
                    if (cacheList.any { it.contains("dd.") }) {
                        interceptor.clearImpressionCache()
                    }
                }
            }
        }
    }

    @Keep
    fun onHomeTabVisibilityChanged(event: Event) {
        // Any value other than "true", including a missing argument, counts as hidden. Caches are
        // cleared before the manager is made visible.
        if (event.args["visible"] == "true") {
            clearImpressionCaches()
        }
        impressionManager?.setVisible(event.args["visible"] == "true")
    }

    @Keep
    fun onHomeTabRefreshTriggered(event: Event) {
        // Unlike the auto-refresh handler, a tab refresh clears every cache without checking its
        // entries.
        clearImpressionCaches()
    }

    companion object {
        @JvmStatic
        fun reportClickEvent(delegate: LeegoUbtReporterDelegate, clickData: JSONObject) {
            // Empty click data reports nothing. The two try blocks are independent, so a failure
            // in UBT reporting still lets ad tracking run.
            if (clickData.length() > 0) {
                try {
                    // Tab clicks are not reported to UBT
                    if (clickData.optString("targetType") != "tab") {
                        // The key removal and later edits happen on the result of copyJson, not on
                        // clickData, which the ad step reads afterwards.
                        val ubtClickData = NativeHomeJsonUtil.copyJson(clickData)
                            .apply {
                                remove("vv_tracking_cache_key")
                            }
                        if (clickData.optString("targetType") == "item") {
                            val extra = clickData.optJSONObject("extra")
                            val click = extra?.optJSONObject("click")
                            ubtClickData.apply {
                                // If extra, click or tracker_id is missing, the value is null, and
                                // org.json's put with a null value removes the key, so no
                                // tracker_id field is sent.
                                put("tracker_id", click?.opt("tracker_id"))
                                remove("extra")
                            }
                        }
                        HomeUbtTracker.trackClick(null, ubtClickData, 1)
                    }
                } catch (e: Exception) {
                    Logger2.logException(e)
                }
                try {
                    // The snake_case key is checked first; the camelCase key is used only when it
                    // is absent.
                    val adsData = clickData.optJSONObject("ads_data") ?: clickData.optJSONObject("adsData")
                    if (adsData != null) {
                        // A missing ads_type counts as "banner" and takes the else branch.
                        val adsType = adsData.optString("ads_type", "banner")
                        if (adsType == "item_ads") {
                            val clickUrl = adsData.optString("ads_click", "").orEmpty()
                            AdsClickTracker.trackClick(clickUrl)
                        } else {
                            // A feature toggle selects between the revamp request format and the
                            // older one; both are sent as a CLICK operation.
                            val isRevampNowEnabled = ShopeeApplication
                                .get()
                                .component
                                .featureToggleManager()
                                .isEnabled("4401f448c159f027056b88d7555e1ef5f986deab54d2738d2cd2324151cfcf80", null)
                            if (isRevampNowEnabled) {
                                val revampReq = AdsTracker.buildRevampRequest(adsData)
                                AdsTracker.sendRevampRequest(revampReq, TrackingOperationType.CLICK.value)
                            } else {
                                val adsReq = AdsTracker.buildRequest(adsData, TrackingOperationType.CLICK.value)
                                AdsTracker.sendRequest(adsReq)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.logException(e)
                }
            }
        }
    }
}
