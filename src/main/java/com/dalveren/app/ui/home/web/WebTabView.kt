/*
 * Hosts one home-screen tab that shows a web page for the given url, but puts off building its
 * layout until the first onResume or until about 30 seconds of one-second retries have passed,
 * whichever comes first. The inflated flag is shared by the retry loop, onResume and onPause, so
 * the layout is built once and the web presenter is only paused or resumed after that. If building
 * the web page throws, an error tab with the same tab tag is shown instead. Tracking info stays
 * null until inflation has run.
 */
package com.dalveren.app.ui.home.web

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.tracking.autotrack.AutoTrackConfig
import com.dalveren.app.ui.base.AutoTrackedTabCell
import com.dalveren.app.ui.home.error.ErrorTab_
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper.ForbiddenZoneHelper
import com.dalveren.app.ui.webview.WebPageView_
import com.dalveren.autotracker.interfaces.TrackingInfoProvider
import com.dalveren.co.R
import com.dalveren.hamster.sg.monitor.fps.PageTracking
import com.dalveren.hamster.sg.monitor.fps.PageTrackingHolder
import com.dalveren.hamster.sg.monitor.fps.PageTrackingInfo

class WebTabView constructor(context: Context, private val tabId: String, private val url: String) : AutoTrackedTabCell(context), TrackingInfoProvider, PageTrackingHolder {

    /**
     * Caps how many one-second postponements tryInflate makes before it inflates on its own.
     */
    private val maxRetries = 30
    private var retryCount: Int = 0
    private var inflated = false
    private var autoTrackHelper: AutoTrackConfig? = null

    private val pageTracking: PageTracking = object : PageTracking {
        override fun getTracker(): PageTrackingInfo = PageTrackingInfo(url, false)
    }

    override fun getPageTracking(): PageTracking = pageTracking

    init {
        tryInflate()
    }

    /**
     * Starting from a count of 0, calls with counts 0 to 29 each post another try, so the 31st
     * call (count 30) inflates, about 30 seconds after construction. Once inflated is set, a
     * pending try does nothing and the chain stops.
     */
    private fun tryInflate() {
        if (!inflated) {
            if (retryCount < maxRetries) {
                // retry after a delay until the retry limit is reached
                postDelayed({
                    tryInflate()
                }, 1000)
            } else {

                inflateContent()
            }
            retryCount++
        }
    }

    /**
     * Sets inflated before the work is attempted, so a failed inflation is never tried again and
     * the error tab stays.
     */
    private fun inflateContent() {
        if (!inflated) {
            inflated = true
        } else {
            return
        }

        try {
            View.inflate(context, R.layout.sp_web_tab_view, this)
            (findCachedView(R.id.webPageView) as WebPageView_).setTag(R.id.home_web_tag, tabId)
            (findCachedView(R.id.webPageView) as WebPageView_).loadPage(WebPageModel(url))
        } catch (ex: Exception) {

            // Reached when inflating, casting or loading the page throws; the error tab fills the
            // whole cell.
            val errorTab = ErrorTab_.build(context)
            errorTab.setTag(R.id.home_web_tag, tabId)
            addView(errorTab, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        // Set after both the success and the error path, so tracking info is non-null once
        // inflation has run.
        autoTrackHelper = AutoTrackConfig(url)
    }

    override fun onPause() {
        super.onPause()
        if (inflated) {
            val webView = findCachedView(R.id.webPageView) as WebPageView_?
            webView?.presenter?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Inflating here comes first so that a tab resumed before its retry delay ends has a web
        // view whose presenter can be resumed.
        inflateContent()
        if (inflated) {
            val webView = findCachedView(R.id.webPageView) as WebPageView_?
            webView?.presenter?.resume()
        }
        // The context must be an Activity, or this cast throws.
        ForbiddenZoneHelper.check(context as Activity, url)
        ApmTracer.addPageTracking(pageTracking)
    }

    override fun getTrackingInfo(): AutoTrackConfig? {
        return this.autoTrackHelper
    }

    /**
     * Created on first lookup and never cleared.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a child view by id, caching the result
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null reads the same as a missing key, so an id that was not found is searched
        // again on the next call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
