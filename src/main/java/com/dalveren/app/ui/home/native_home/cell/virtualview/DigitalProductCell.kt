/*
 * Records analytics impressions for a home-screen cell that has a horizontal scroller named
 * "slider" and a paged banner named "page". postBindView first calls unbindAll to drop listeners
 * left from an earlier bind, then reports a see-more impression and adds a scroll listener that
 * reruns trackImpression. It also shows or hides the banner indicator based on how many banners
 * there are, and registers a page-flip processor that calls trackImpressionBanner. The sets
 * dataItems and bannerItems keep a position from being reported twice until
 * onHomeTabVisibilityChanged clears them, and cellVisible gates both tracking methods. unBindView
 * runs the same unbindAll cleanup.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.DigitalProductTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.ItemVisibilityCalculator
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.page.BannerIndicator
import com.dalveren.leego.vaf.virtualview.view.page.Page
import com.dalveren.leego.vaf.virtualview.view.page.PageContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DigitalProductCell : VirtualViewCell {
    
    companion object {
        const val MAX_ITEMS_COUNT = 10
        const val MIN_SCROLL_ICON_ITEMS_COUNT = 4
        const val MIN_QUICK_BUY_ITEMS_COUNT = 2
        private const val SLIDER_NAME = "slider"
        private const val PAGE_NAME = "page"
        val seeMoreAction: String
            get() = ""
    }
    
    // Track impressions for data items
    private val dataItems = mutableSetOf<Int>()
    /**
     * Banner page indexes already handled by trackImpressionBanner, cleared when the home tab is
     * hidden so banners are reported again on return.
     */
    private val bannerItems = mutableSetOf<Int>()
    /**
     * Held so unbindAll can remove the same listener instance that was added, since a new
     * anonymous listener would not match it.
     */
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Kept so unbindAll can unregister the exact processor that postBindView registered.
     */
    private var onPageFlipEvent: IEventProcessor? = null
    /**
     * While false, scrolls and page flips record nothing and mark nothing as seen.
     */
    private var cellVisible = true
    /**
     * postBindView checks for null here, so the bus handler is registered once per cell instance
     * rather than on every bind.
     */
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    
    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The handler is invoked by method name: onHomeTabVisibilityChanged
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged"
        )
        // If the cell has no service manager or no bus service, the wrapper is still stored, so
        // later binds do not try to register again.
        val busSupport: BusSupport? = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let { listener ->
            busSupport?.register(listener)
        }
    }
    
    /**
     * Reports the ubt impression of each scroller item that is inside the layout manager's
     * first..last visible range and also in ItemVisibilityCalculator's set, skipping positions
     * already in dataItems. For example, with range 2..5 and positions 2 and 3 already recorded,
     * only 4 and 5 are checked. Layouts other than LinearLayoutManager are ignored.
     */
    private fun trackImpression(imp: ScrollerImp) {
        if (!cellVisible) {
            return
        }
        val layoutManager = imp.layoutManager
        val adapter = imp.adapter
        
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            
            if (firstVisibleItem == RecyclerView.NO_POSITION || 
                lastVisibleItem == RecyclerView.NO_POSITION ||
                adapter == null) {
                return
            }
            
            val visibleItemPositions = ItemVisibilityCalculator.getVisibleItemPositions(
                imp, firstVisibleItem, lastVisibleItem, true
            )
            
            var i = firstVisibleItem
            while (i <= lastVisibleItem) {
                // The itemCount bound keeps getData within the adapter's items.
                if (!dataItems.contains(i) && i < adapter.itemCount && visibleItemPositions.contains(i)) {
                    imp.getData(i)?.let { data ->
                        if (data is org.json.JSONObject) {
                            val ubt = data.optJSONObject("ubt")
                            if (ubt != null) {
                                val impression = ubt.optString("impression")
                                if (!impression.isNullOrEmpty()) {
                                    HomeTracker2.trackImpression(JSONObject(impression))
                                }
                            }
                            // The position is marked even when it has no ubt or impression string,
                            // so it is not checked again on later scrolls.
                            dataItems.add(i)
                        }
                    }
                }
                i++
            }
        }
    }
    
    /**
     * Reports the banner page at curPos once, reading the impression from its ubt object the same
     * way trackImpression does.
     */
    private fun trackImpressionBanner(page: Page) {
        if (!cellVisible) {
            return
        }
        
        val curPos = page.curPos
        if (!bannerItems.contains(curPos)) {
            val jsonData = page.jsonData
            // Skips a curPos outside the banner array, for example curPos 3 when there are only 3
            // banners.
            if (jsonData is JSONArray && curPos < jsonData.length()) {
                val banner = jsonData.get(curPos)
                if (banner is JSONObject) {
                    val ubt = banner.optJSONObject("ubt")
                    val impression = ubt?.optString("impression")?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
                    // Unlike the scroller path, which skips the call, this one calls
                    // trackImpression with null when the banner has no impression string.
                    HomeTracker2.trackImpression(impression)
                    bannerItems.add(curPos)
                }
            }
        }
    }
    
    private fun unbindAll(view: View) {
        // Remove slider scroll listener
        if (onScrollListener != null) {
            // The scroller is looked up again from the view because this cell keeps no reference
            // to it.
            val slider = (view as IContainer).virtualView.findViewBaseByName(SLIDER_NAME) as? Scroller
            val sliderView = (slider?.nativeView as? ScrollerContainer)?.scrollerImp
            if (sliderView != null && onScrollListener != null) {
                sliderView.removeOnScrollListener(onScrollListener!!)
            }
        }
        // Cleared even if no scroller was found, so the next bind starts fresh.
        onScrollListener = null
        
        // Unregister page flip event
        if (onPageFlipEvent != null) {
            // Get VafContext from engine holder
            val vafContext = DSLDataLoader.engineHolder?.engine?.getService(VafContext::class.java)
            // 3: page flip event type
            vafContext?.eventManager?.unregister(3, onPageFlipEvent)
        }
        // Cleared even when no VafContext was available to unregister from.
        onPageFlipEvent = null
    }
    
    override fun bindView(cell: BaseCell<*>, view: View) {
    }
    
    fun onHomeTabVisibilityChanged(event: Event) {
        // Only the string "true" counts as visible. A missing argument or any other value is
        // treated as hidden.
        val visible = event.args.get("visible") as String? == "true"
        if (!visible) {
            // Clearing both sets means every item and banner is reported again once the tab is
            // shown.
            dataItems.clear()
            bannerItems.clear()
            cellVisible = false
        } else {
            cellVisible = true
        }
    }
    
    @Throws(JSONException::class)
    override fun postBindView(cell: BaseCell<*>, view: View) {
        // Runs first so a reused view never has two scroll listeners or two page-flip processors
        // from successive binds.
        unbindAll(view)
        
        // Track see-more impression
        HomeTracker2.trackImpression(JSONObject(DigitalProductTracker.getSeeMoreLinkTrackData()))
        
        // Track slider impression and scroll
        val slider = (view as IContainer).virtualView.findViewBaseByName(SLIDER_NAME) as? Scroller
        val sliderContainer = slider?.nativeView as? ScrollerContainer
        val sliderView = sliderContainer?.scrollerImp
        
        if (sliderView != null) {
            onScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    trackImpression(sliderView)
                }
            }
            sliderView.addOnScrollListener(onScrollListener!!)
            // Called once right away, so items already on screen are reported without waiting for
            // a scroll.
            trackImpression(sliderView)
        }
        
        // Track banner impression and listener
        val page = (view as IContainer).virtualView.findViewBaseByName(PAGE_NAME) as? Page
        if (page != null) {
            val jsonData = page.jsonData
            if (jsonData is JSONArray) {
                val pageContainer = page.nativeView as PageContainer
                
                // Find BannerIndicator
                for (i in 0 until pageContainer.childCount) {
                    if (pageContainer.getChildAt(i) is BannerIndicator) {
                        // With one banner the indicator is hidden and sliding is off. With two or
                        // more it is shown and sliding is on. Only the first BannerIndicator child
                        // is changed.
                        if (jsonData.length() == 1) {
                            pageContainer.getChildAt(i).visibility = View.GONE
                            pageContainer.setSlide(false)
                        } else {
                            pageContainer.getChildAt(i).visibility = View.VISIBLE
                            pageContainer.setSlide(true)
                        }
                        break
                    }
                }
            }
            // Reports the banner shown at bind time. Later pages arrive through the page-flip
            // processor below.
            trackImpressionBanner(page)
        }
        
        onPageFlipEvent = IEventProcessor { mData ->
            val mVB = mData.mVB
            // Only Page views named PAGE_NAME are tracked. Other views sending flip events are
            // ignored.
            if (mVB is Page && mVB.name == PAGE_NAME) {
                trackImpressionBanner(mVB)
            }
            true
        }
        
        // Get VafContext from engine holder
        val vafContext = DSLDataLoader.engineHolder?.engine?.getService(VafContext::class.java)
        // 3: page flip event type
        vafContext?.eventManager?.register(3, onPageFlipEvent)
        
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }
    
    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }
    
    override fun isValid(cell: BaseCell<*>) = true
    
    override fun onCellRemoved(cell: BaseCell<*>) {
    }
    
    override fun onBindViewException(cell: BaseCell<*>, view: View, e: java.lang.Exception) {
    }
}
