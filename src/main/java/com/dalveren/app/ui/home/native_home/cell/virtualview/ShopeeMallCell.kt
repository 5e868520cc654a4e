/*
 * Tracks impressions for a home-page mall cell built from virtual views: store items in a
 * horizontal scroller, banners in a paged view, and one empty-data impression per bind.
 * postBindView wires everything up. It attaches this object as a scroll listener to the scroller's
 * RecyclerView, registers a page-flip processor and the banner click processor with the VafContext
 * event manager, fixes the middle width of a tips layout after layout, and subscribes once to
 * home-tab visibility events. Impressions are deduplicated by shop id and banner id in two sets
 * that are cleared whenever the tab is hidden. unBindView detaches the scroll listener and
 * unregisters both processors, and every tracking path returns early when the feature toggle
 * checked here is enabled.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.ItemVisibilityCalculator
import com.dalveren.app.ui.home.native_home.tracker.OfficialMallTrackBuilder
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.nlayout.NVHLayout
import com.dalveren.leego.vaf.virtualview.view.page.Page
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.protocol.ads.action.TrackingOperationType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ShopeeMallCell : RecyclerView.OnScrollListener(), VirtualViewCell {
    /**
     * Shop ids already reported from the scroller. A missing "shopid" reads as 0 through optInt,
     * so all such items share one entry.
     */
    private val dataItems: MutableSet<Int> = mutableSetOf()

    /**
     * Set by onHomeTabVisibilityChanged. It starts true so tracking works before any visibility
     * event arrives.
     */
    private var visible: Boolean = true
    /**
     * Banner ids already reported from the paged view.
     */
    private val itemSetBanner: MutableSet<String> = mutableSetOf()

    /**
     * Kept so unbindAll can unregister the same instances that postBindView registered.
     */
    private var flipPageListener: IEventProcessor? = null
    private var clickListener: IEventProcessor? = null
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    /**
     * The scroller currently being listened to. onScrolled tracks it only while this is set, and
     * unbindAll sets it back to null.
     */
    private var scrollerImp: ScrollerImp? = null

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
    }

    /**
     * The wrapper calls onHomeTabVisibilityChanged by its name, so that string must match the
     * method. If the cell's service manager has no BusSupport, the wrapper is still kept, and
     * postBindView never retries because the field is already non-null.
     */
    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        cell.serviceManager?.getService(BusSupport::class.java)?.let { bus ->
            homeTabVisibilityChangeListener?.let {
                bus.register(it)
            }
        }
    }

    /**
     * Reports the banner at the page's current position once, as a HomeTracker2 impression with
     * its location plus an ads IMPRESSION through BannerAdsTracker, then remembers its banner_id.
     * For example, position 2 of a 5-element array sends both events once, and flipping back to 2
     * sends nothing until the tab is hidden.
     */
    private fun trackImpressionBanner(view: Page) {
        val toggleEnabled = ShopeeApplication.get().appComponent().featureToggleManager()
            .isEnabled("76d7ef0492a362e508526e471b8db8520f5946d3ccf342b40fd030af562d14b7")
        if (toggleEnabled) return
        // Any exception from JSON access or from the trackers is logged and swallowed, so tracking
        // does not break the flip handling.
        try {
            if (!visible) {
                return
            }
            var curPos = view.curPos
            val array = view.jsonData
            // jsonData that is not a JSONArray, or a position past its end, reports nothing.
            if (array is JSONArray && curPos < array.length()) {
                val item = array[curPos] as? JSONObject
                item?.let {
                    val listId = it.optString("banner_id")
                    if (itemSetBanner.contains(listId)) {
                        return
                    } else {
                        HomeTracker2.trackImpression(
                            OfficialMallTrackBuilder.getBannerTrackDataWithLocation(
                                itemData = it,
                                location = curPos
                            )
                        )
                        BannerAdsTracker.sendBannerClick(
                            OfficialMallTrackBuilder.toBannerItem(
                                item = it,
                                operationType = TrackingOperationType.IMPRESSION.value
                            )
                        )
                        itemSetBanner.add(listId)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    /**
     * Reports each scroller item that lies in the layout's visible range and that
     * ItemVisibilityCalculator also counts as visible, once per shop id.
     */
    private fun trackScrollerImpression(scrollerImp: ScrollerImp) {
        val toggleEnabled = ShopeeApplication.get().appComponent().featureToggleManager()
            .isEnabled("76d7ef0492a362e508526e471b8db8520f5946d3ccf342b40fd030af562d14b7")
        if (toggleEnabled) return
        if (!visible) return
        val layoutManager = scrollerImp.layoutManager
        val adapter = scrollerImp.adapter
        if (layoutManager is LinearLayoutManager) {
            val manager: LinearLayoutManager = layoutManager
            val firstVisibleItem = manager.findFirstVisibleItemPosition()
            val lastVisibleItem = manager.findLastVisibleItemPosition()
            // -1 from either lookup means the layout manager has no visible item.
            if (firstVisibleItem == -1 || lastVisibleItem == -1) {
                return
            }
            if (adapter == null) {
                return
            }
            val visibleItemPositions: Set<Int> = ItemVisibilityCalculator.getVisibleItemPositions(
                scrollerImp,
                firstVisibleItem,
                lastVisibleItem,
                true
            )
            // For example, with first 0, last 3 and the calculator returning {0,1,2}, items 0 to 2
            // are reported if their data is a JSONObject with an unseen shop id. Item 3 waits for
            // a later scroll. The itemCount check skips positions beyond the adapter.
            for (i in firstVisibleItem..lastVisibleItem) {
                if (i < adapter.itemCount && visibleItemPositions.contains(i)) {
                    val childAt = scrollerImp.getData(i)
                    if (childAt is JSONObject) {
                        val jsonObject = childAt as JSONObject
                        val itemId: Int = jsonObject.optInt("shopid")
                        if (!dataItems.contains(itemId)) {
                            HomeTracker2.trackImpression(
                                OfficialMallTrackBuilder.getItemTrackObject(
                                    jsonObject,
                                    i
                                )
                            )
                            dataItems.add(itemId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverses postBindView: it finds the slider through the same view chain, clears the field,
     * removes this scroll listener, and then unregisters both processors through the VafContext
     * from the cell's service manager.
     */
    private fun unbindAll(baseCell: BaseCell<*>, view: View) {
        (view as IContainer).let { container ->
            container.virtualView.findViewBaseByName("ShopeeMallSlider")?.let {
                (it as? Scroller)?.let {
                    (it.nativeView as? ScrollerContainer)?.let {
                        it.scrollerImp?.let {
                            scrollerImp = null
                            it.removeOnScrollListener(this)
                        }
                    }
                }
            }
        }
        val vafContext: VafContext? = baseCell.serviceManager?.getService(VafContext::class.java)
        vafContext?.eventManager?.unregister(3, flipPageListener)
        vafContext?.eventManager?.unregister(
            0,
            clickListener
        )
    }

    /**
     * Any value other than "true", including a missing argument, counts as hidden. Clearing both
     * sets on hide makes every item and banner report again when the tab returns.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val visibleStr = event.args["visible"] as String?
        if (visibleStr == "true") {
            visible = true
        } else {
            // clear data if hide to reset data trigger
            dataItems.clear()
            itemSetBanner.clear()
            visible = false
        }
    }

    /**
     * Runs on every scroll step. The deduplication sets stop repeated calls from re-sending the
     * same items.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        scrollerImp?.let { trackScrollerImpression(it) }
    }

    @Throws(JSONException::class)
    override fun postBindView(baseCell: BaseCell<*>, view: View) {
        (view as IContainer).let { container ->
            val virtualView = container.virtualView
            (virtualView.findViewBaseByName("ShopeeMallSlider") as? Scroller)?.let {
                (it.nativeView as? ScrollerContainer)?.let {
                    it.scrollerImp?.let {
                        scrollerImp = it
                        it.addOnScrollListener(this)
                        // Reports the items already visible at bind time, before any scroll
                        // happens.
                        trackScrollerImpression(it)
                    }
                }
            }
        }
        // Processor for event type 3. It reports the newly shown banner only for the Page whose
        // name matches, and returns true for every event.
        flipPageListener = object : IEventProcessor {
            override fun process(data: EventData?): Boolean {
                if (data?.mVB is Page) {
                    val page: Page = data.mVB as Page
                    if (page.getName() == "ShopeeMallPage") {
                        trackImpressionBanner(page)
                    }
                }
                return true
            }
        }
        // Posted so the tips layout has measured widths. The middle child gets the width left over
        // by children 0 and 2, but at least 100 dp. For example, total 360, left 80 and right 60
        // give 220 px, and if 100 dp is 300 px, then 300 is used. The adjustment is skipped while
        // the left child has zero width.
        view.post {
            (view as IContainer).let { container ->
                val virtualView = container.virtualView
                (virtualView.findViewBaseByName("tipsSection") as? NVHLayout)?.let {
                    val totalWidth = it.nativeView.width
                    val leftWidth = it.getChild(0).nativeView.width
                    val rightWidth = it.getChild(2).nativeView.width
                    val maxWidthElement = totalWidth - (leftWidth + rightWidth)
                    if (leftWidth > 0) {
                        val pair = Math.max(DensityUtils.dpToPx(100, view.context), maxWidthElement)
                        val nativeView = it.getChild(1).nativeView
                        val layoutParams = nativeView.layoutParams as ViewGroup.LayoutParams
                        // The width is written to both the native LayoutParams and the virtual
                        // comLayoutParams so the two layouts agree.
                        layoutParams.width = pair
                        nativeView.setLayoutParams(layoutParams)
                        val child = it.getChild(1)
                        val childParam = child.comLayoutParams.apply {
                            mLayoutWidth = pair
                        }
                        child.comLayoutParams = childParam
                    }
                    it.nativeView.invalidate()
                }
            }
        }


        clickListener = ShopeeMallBannerClickProcessor
        // The processors are registered on the VafContext of the DSLDataLoader engine. If there is
        // no engine, nothing is registered.
        val vafContext: VafContext? = DSLDataLoader.engineHolder.engine?.getService(VafContext::class.java)
        vafContext?.eventManager?.register(3, flipPageListener)
        vafContext?.eventManager?.register(
            0,
            clickListener
        )

        (view as IContainer).let { container ->
            val virtualView = container.virtualView
            (virtualView.findViewBaseByName("ShopeeMallPage") as? Page)?.let {
                // Reports the banner showing at bind time without waiting for a flip event.
                trackImpressionBanner(it)
            }
        }
        // Subscribes only once per instance; later binds reuse the existing wrapper.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(baseCell)
        }

        if (ShopeeApplication.get().appComponent().featureToggleManager()
                .isEnabled("76d7ef0492a362e508526e471b8db8520f5946d3ccf342b40fd030af562d14b7")
        ) {
            return
        }

        // Sends one impression with empty track data on every bind that reaches this point, with
        // no deduplication.
        HomeTracker2.trackImpression(OfficialMallTrackBuilder.getEmptyTrackData())
    }

    override fun unBindView(baseCell: BaseCell<*>, view: View) {
        unbindAll(baseCell, view)
    }
}
