/*
 * Records analytics impressions for a home-screen cell with a horizontal scroller named "slider".
 * bindView reports a see-more impression when the cell's data array holds more than
 * MAX_ITEMS_DISPLAY_COUNT entries. postBindView clears earlier listeners, stores the scroller,
 * adds a scroll listener that reruns trackImpression, and tracks the items already visible. Items
 * are deduplicated by their "key" string in dataItems, which onHomeTabVisibilityChanged clears
 * when the tab is hidden. unBindView detaches the listener through unbindAll.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.tracker.CollectionTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.ItemVisibilityCalculator
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.slider.Slider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FeaturedCollectionCell : VirtualViewCell {
    
    companion object {
        const val MIN_ITEMS_COUNT = 4
        const val MAX_ITEMS_DISPLAY_COUNT = 8
        const val SEE_MORE_DISPLAY_COUNT = 10
        const val SLIDER_NAME = "slider"
    }
    
    // Track impressions for data items
    private val dataItems = mutableSetOf<String>()
    /**
     * The scroller the current listener was added to, kept so unbindAll can detach from it
     * directly.
     */
    private var scrollerImp: ScrollerImp? = null
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    
    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The handler is invoked by method name: onHomeTabVisibilityChanged
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged"
        )
        val busSupport: BusSupport? = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let { listener ->
            busSupport?.register(listener)
        }
    }
    
    /**
     * Walks the visible range the same way as a position-based tracker, but seen items are keyed
     * by their "key" field. An item that moves to a new position is therefore not reported again.
     */
    private fun trackImpression(scrollerImp: ScrollerImp) {
        val layoutManager = scrollerImp.layoutManager
        val adapter = scrollerImp.adapter
        
        // Layouts other than LinearLayoutManager give no visible range, so nothing is tracked for
        // them.
        if (layoutManager !is LinearLayoutManager) {
            return
        }
        
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        
        if (firstVisibleItem == RecyclerView.NO_POSITION || 
            lastVisibleItem == RecyclerView.NO_POSITION ||
            adapter == null) {
            return
        }
        
        val visibleItemPositions = ItemVisibilityCalculator.getVisibleItemPositions(
            scrollerImp, firstVisibleItem, lastVisibleItem, true
        )
        
        var i = firstVisibleItem
        while (i <= lastVisibleItem) {
            // An item must be below itemCount and in ItemVisibilityCalculator's set. A position
            // the layout manager lists but the calculator does not is left for a later scroll.
            if (i < adapter.itemCount && visibleItemPositions.contains(i)) {
                scrollerImp.getData(i)?.let { data ->
                    if (data is org.json.JSONObject) {
                        val key = data.optString("key")
                        if (!dataItems.contains(key)) {
                            val ubt = data.optJSONObject("ubt")
                            if (ubt != null) {
                                val impression = ubt.optString("impression")
                                if (impression.isNotEmpty()) {
                                    HomeTracker2.trackImpression(JSONObject(impression))
                                }
                            }
                            // The key is marked even when the item has no impression string, so it
                            // is not checked again.
                            dataItems.add(key)
                        }
                    }
                }
            }
            i++
        }
    }
    
    private fun unbindAll(view: View) {
        // Remove slider scroll listener
        if (onScrollListener != null) {
            if (scrollerImp != null) {
                scrollerImp?.removeOnScrollListener(onScrollListener!!)
            }
            
            // A second lookup tries a Slider whose native view is itself a ScrollerImp. This is a
            // different type from the Scroller that postBindView uses.
            val slider = (view as IContainer).virtualView.findViewBaseByName(SLIDER_NAME) as? Slider
            val sliderView = slider?.nativeView as? ScrollerImp
            if (sliderView != null && onScrollListener != null) {
                sliderView.removeOnScrollListener(onScrollListener!!)
            }
        }
        
        onScrollListener = null
        // Cleared so a later unbind does not detach from a scroller that belongs to an earlier
        // bind.
        scrollerImp = null
    }
    
    @Throws(JSONException::class)
    override fun bindView(cell: BaseCell<*>, view: View) {
        // Get the link data from cell
        val linkData = cell.allBizParams.get("data") as JSONArray
        // With 9 or more links (9 > 8) a see-more impression is sent on every bind. With 8 or
        // fewer nothing is sent. The cast requires "data" to be a JSONArray.
        if (linkData.length() > MAX_ITEMS_DISPLAY_COUNT) {
            // Send tracking data
            HomeTracker2.trackImpression(CollectionTracker.buildSeeMoreLinkTrackData())
        }
    }
    
    fun onHomeTabVisibilityChanged(event: Event) {
        val visible = event.args.get("visible") as String? == "true"
        // Only hiding has an effect. It clears the seen keys so every item is reported again the
        // next time it is visible.
        if (!visible) {
            dataItems.clear()
        }
    }
    
    override fun postBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
        
        val slider = (view as IContainer).virtualView.findViewBaseByName(SLIDER_NAME) as? Scroller
        val sliderContainer = slider?.nativeView as? ScrollerContainer
        val sliderView = sliderContainer?.scrollerImp
        
        if (sliderView != null) {
            // Stored so unbindAll can remove the listener from this exact scroller.
            scrollerImp = sliderView
            
            onScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    trackImpression(sliderView)
                }
            }
            sliderView.addOnScrollListener(onScrollListener!!)
            // Called once right away, so items already on screen are reported before any scroll.
            trackImpression(sliderView)
        }
        
        // Registers the bus handler only on the first bind of this cell instance.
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
