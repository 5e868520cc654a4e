package com.dalveren.autotracker

import com.dalveren.autotracker.AutoTrackHelper.getViewKey
import com.dalveren.autotracker.interfaces.TrackingInfoProvider
import com.dalveren.autotracker.model.PageInfo
import com.dalveren.shopeetracker.eventhandler.EventLogger
import java.util.UUID

/**
 * Automatic page views. A page (an activity, or a tab or view that reports itself) is shown with
 * trackShow and hidden with trackHide; each show gets a new page view id and sends an auto_view
 * event, each hide sends it again with the time the page stayed. Every view links to the one
 * shown before it (last event id and page type). Pages whose tracking config disables tracking
 * are skipped; events are sent only while the app is in the foreground.
 */
object AutoTracker {
    private val shown = HashMap<String, PageInfo>()
    private var lastEventId = ""
    private var lastPageType = ""

    @JvmStatic
    @Synchronized
    fun trackShow(page: Any) {
        if (!AutoTrackHelper.isTrackable((page as? TrackingInfoProvider)?.trackingInfo)) {
            return
        }
        val info = PageInfo(UUID.randomUUID().toString(), lastEventId, AutoTrackHelper.getPageType(page), lastPageType,
            startTime = System.currentTimeMillis())
        shown[page.getViewKey()] = info
        lastEventId = info.eventId
        lastPageType = info.pageType
        send(info, page)
    }

    @JvmStatic
    @Synchronized
    fun trackHide(page: Any) {
        val info = shown[page.getViewKey()] ?: return
        info.stayTime = System.currentTimeMillis() - info.startTime
        send(info, page)
    }

    @JvmStatic
    @Synchronized
    fun trackDestroy(page: Any) {
        shown.remove(page.getViewKey())
    }

    fun onActivityResumed(activity: Any) = trackShow(activity)

    fun onActivityPaused(activity: Any) = trackHide(activity)

    fun onActivityDestroyed(activity: Any) = trackDestroy(activity)

    /** A page view the web or React Native side reports itself: its JSON goes out as the view's parameters. */
    @JvmStatic
    fun trackPageView(json: String) {
        val info = synchronized(this) {
            PageInfo(UUID.randomUUID().toString(), lastEventId, "", lastPageType, paramString = json,
                startTime = System.currentTimeMillis()).also { lastEventId = it.eventId }
        }
        send(info, null)
    }

    @JvmStatic
    fun getPageName(page: Any?): String = page?.let { AutoTrackHelper.getPageType(it) } ?: ""

    /** The id of the page's current view, or "" when it is not shown. */
    @JvmStatic
    @Synchronized
    fun getPageViewId(page: Any): String = shown[page.getViewKey()]?.eventId ?: ""

    @JvmStatic
    fun getTrackingId(page: Any): String = page.getViewKey()

    @JvmStatic
    @Synchronized
    fun getPageInfo(page: Any): PageInfo? = shown[page.getViewKey()]

    private fun send(info: PageInfo, page: Any?) {
        if (!AutoTrackHelper.isAppForeground()) {
            return
        }
        EventLogger.logUserBehaviorModel(AutoTrackHelper.buildUbtEvent(info, page?.javaClass?.simpleName))
    }
}
