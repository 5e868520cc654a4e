/*
 * Tracks impressions and clicks for a virtual-view block made of a paged banner and a horizontal
 * store slider. postBindView sets up four sources: a page-flip processor and a click processor on
 * the engine's VafContext event manager, this class as a scroll listener on the slider's
 * RecyclerView, and a handler for the home tab visibility event on the cell's bus. The sets
 * bannersTracked and dataItems hold the impression strings already sent, so each one is reported
 * once while the tab stays visible. A hidden-tab event clears both sets and stops tracking until
 * the tab is shown again, and unBindView removes the registrations.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.ItemVisibilityCalculator
import com.dalveren.app.ui.home.native_home.tracker.TrackDataBuilder
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.page.Page
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.protocol.ads.action.TrackingOperationType

import org.json.JSONArray
import org.json.JSONObject

import com.ixtefen.android.appkit.logging.Logger2

/**
 * Cell class for shopee food block. Including banner and shopee food stores promotion
 */
class ShopeeFoodCell(
) : RecyclerView.OnScrollListener(), VirtualViewCell {

    /**
     * The slider's RecyclerView, kept so onScrolled can run store tracking again;
     * setupImpressionTrackerStore sets it and unbindAll clears it.
     */
    private var scrollerImp: ScrollerImp? = null
    /**
     * Store impression strings already reported, compared as raw strings, so two stores with
     * identical impression payloads count once.
     */
    private val dataItems: MutableSet<String> = mutableSetOf()
    /**
     * Starts true so tracking works before any visibility event arrives; while false, both
     * trackers return at once.
     */
    private var visible: Boolean = true
    /**
     * Banner impression strings already reported, compared as raw strings like dataItems.
     */
    private val bannersTracked: MutableSet<String> = mutableSetOf()

    /**
     * Kept in a field so unbindAll can unregister the same instance.
     */
    private var flipPageListener: IEventProcessor? = null
    private var bannerClickListener: IEventProcessor? = null
    //For home tab visibility change event
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    /**
     * The wrapper is given this object and the handler's method name as a string, so renaming
     * onHomeTabVisibilityChanged is not caught by the compiler.
     */
    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        val bus = cell.serviceManager?.getService(
            BusSupport::class.java
        )
        // With no BusSupport service nothing registers, but the field stays set, so postBindView
        // will not try again until unbindAll clears it.
        if (homeTabVisibilityChangeListener != null && bus != null) {
            bus.register(homeTabVisibilityChangeListener)
        }
    }

    /**
     * Only the exact string "true" counts as visible; a missing arg or any other value hides the
     * block and empties both sets, so every banner and store is reported again once the tab is
     * shown.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val visibility = event.args["visible"] as String?
        if (visibility == "true") {
            visible = true
        } else {
            dataItems.clear()
            bannersTracked.clear()
            visible = false
        }
    }

    private fun setupClickTrackerBanner() {
        // Receives click events for all views but acts only on the view named shopee_food_banner;
        // its ubtClickData must parse as JSON with an ads_data object, otherwise no click is sent
        // (parse errors are logged).
        bannerClickListener = object : IEventProcessor {
            override fun process(eventData: EventData?): Boolean {
                val mVB = eventData?.mVB
                if (mVB != null && mVB.name == "shopee_food_banner") {
                    val jsonObject = try { JSONObject(mVB.ubtClickData) } catch (e: Exception) { Logger2.d(e); null }
                    val adsData = jsonObject?.optJSONObject("ads_data")
                    if (adsData != null) {
                        BannerAdsTracker.sendBannerClick(
                            TrackDataBuilder.parseBannerInfo(
                                adsData,
                                TrackingOperationType.CLICK.value
                            )
                        )
                    }
                }
                return true
            }
        }
        // If the engine or its VafContext is absent, nothing registers and banner clicks go
        // untracked.
        DSLDataLoader.engineHolder.engine?.getService(
            VafContext::class.java
        )?.eventManager?.register(0, bannerClickListener)
    }

    private fun setupImpressionTrackerBanner(view: View) {
        // Flip events from any Page are filtered down to the banner page by name.
        flipPageListener = object : IEventProcessor {
            override fun process(eventData: EventData?): Boolean {
                val page = eventData?.mVB as? Page
                if (page != null && page.name == NAME_PAGE_BANNERS) {
                    trackImpressionBanner(page)
                }
                return true
            }

        }
        DSLDataLoader.engineHolder.engine?.getService(
            VafContext::class.java
        )?.eventManager?.register(3, flipPageListener)

       ((view as IContainer).virtualView.findViewBaseByName(NAME_PAGE_BANNERS) as? Page)
            ?.let {
                // Tracks the page shown at bind time without waiting for a flip.
                trackImpressionBanner(it)
            }
    }

    private fun setupImpressionTrackerStore(view: View) {
        ((view as IContainer).virtualView.findViewBaseByName(NAME_SLIDER_STORES) as? Scroller)?.let { scroller ->
            (scroller.nativeView as? ScrollerContainer)?.scrollerImp?.let {
                scrollerImp = it
                // From here on onScrolled drives store tracking; the direct call covers items
                // visible before any scroll.
                it.addOnScrollListener(this)
                trackImpressionStore(it)
            }
        }
    }

    private fun trackImpressionBanner(page: Page) {
        try {
            if (!visible) {
                return
            }

            // curPos indexes the page's JSON array and out-of-range positions are skipped; with 3
            // banners and curPos 3, nothing is tracked.
            val curPos = page.curPos
            (page.jsonData as? JSONArray)?.let { jsonArray ->
                if (curPos < jsonArray.length()) {
                    (jsonArray[curPos] as? JSONObject)?.let { pageItemData ->
                        val ubtField = pageItemData.optJSONObject("ubt") as JSONObject
                        val impressionUbt = ubtField.optString("impression")

                        // The string is recorded only after both trackers run, so one that fails
                        // to parse is not recorded and is tried again on the next flip.
                        if (!bannersTracked.contains(impressionUbt)) {
                            val impressionObject = JSONObject(impressionUbt)
                            HomeTracker2.trackImpression(impressionObject)

                            val adsData = impressionObject.optJSONObject("ads_data")

                            // The ads impression is sent only when ads_data exists; the
                            // HomeTracker2 impression above is sent either way.
                            if (adsData != null) {
                                BannerAdsTracker.sendBannerImpression(
                                    TrackDataBuilder.parseBannerInfo(
                                        adsData, TrackingOperationType.IMPRESSION.value
                                    )
                                )
                            }

                            bannersTracked.add(impressionUbt)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including a missing ubt object, ends tracking for this flip and is
            // logged.
            Logger2.d(e)
        }
    }

    private fun trackImpressionStore(imp: ScrollerImp) {
        if (!visible) {
            return
        }
        val layoutManager = imp.layoutManager
        val adapter = imp.adapter
        // Only a LinearLayoutManager can report first and last positions here; any other layout
        // manager tracks nothing.
        if (layoutManager is LinearLayoutManager) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // A position of -1 means no item is laid out.
            if (first == -1 || last == -1 || adapter == null) return

            // first..last can include items that are only partly shown; the calculator returns the
            // positions it counts as visible.
            val visibleIndexes =
                ItemVisibilityCalculator.getVisibleItemPositions(imp, first, last, true)
            // With first 2, last 5 and visibleIndexes {3, 4}, only items 3 and 4 are reported; the
            // itemCount check skips positions past the adapter's current size.
            for (index in first..last) {
                if (index < adapter.itemCount) {
                    if (visibleIndexes.contains(index)) {
                        val itemData = imp.getData(index) as? JSONObject
                        if (itemData != null) {
                            val ubt = itemData.optJSONObject("ubt")
                            val impression: String = ubt?.optString(
                                "impression"
                            ) ?: ""
                            if (!dataItems.contains(impression)) {
                                // A string that fails to parse is logged and not added, so it is
                                // tried again on every later scroll while the item stays visible.
                                try {
                                    HomeTracker2.trackImpression(JSONObject(impression))
                                    dataItems.add(impression)
                                } catch (e: Exception) {
                                    Logger2.d(e)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The scroll listener is removed only if the slider is still found in this view; the
     * processors and the bus handler are removed regardless.
     */
    private fun unbindAll(cell: BaseCell<*>, view: View) {
        ((view as IContainer).virtualView.findViewBaseByName(NAME_SLIDER_STORES) as? Scroller)?.let {
            (it.nativeView as? ScrollerContainer)?.scrollerImp?.let { rv ->
                scrollerImp = null
                rv.removeOnScrollListener(this)
            }
        }

        val vafContext = cell.serviceManager?.getService(VafContext::class.java)

        vafContext?.eventManager?.unregister(
            3, flipPageListener
        )

        vafContext?.eventManager?.unregister(
            0, bannerClickListener
        )

        homeTabVisibilityChangeListener?.let {
            cell.serviceManager?.getService(BusSupport::class.java)?.unregister(it)
        }
        // Clearing the field lets the next postBindView register a new handler.
        homeTabVisibilityChangeListener = null
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun bindView(cell: BaseCell<*>, view: View) {}

    /**
     * Each call creates new processor objects and overwrites the fields, so unbindAll can
     * unregister only those from the latest bind.
     */
    override fun postBindView(cell: BaseCell<*>, view: View) {
        setupImpressionTrackerBanner(view)
        setupClickTrackerBanner()
        setupImpressionTrackerStore(view)
        // The tab visibility handler is registered only while none is held, so repeated binds
        // don't add duplicate handlers.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(cell, view)
    }

    override fun onCellRemoved(cell: BaseCell<*>) {}

    companion object {
        /**
         * Names looked up with findViewBaseByName and compared with the flip event's page name;
         * they must match the names in the view's template.
         */
        const val NAME_PAGE_BANNERS = "PageShopeeFoodBanner"
        const val NAME_SLIDER_STORES = "SliderShopeeFood"
        const val LEAST_BANNER = 1
        const val LEAST_STORES = 4
    }

    /**
     * Runs on every scroll step and checks the visible items again; dataItems keeps each store
     * from being reported twice.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        scrollerImp?.let { trackImpressionStore(it) }
    }
}
