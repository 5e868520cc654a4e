/*
 * Tracks impressions for a section that has a horizontal outlet scroller and a paged banner, and
 * tints its header arrow. postBindView tints the arrow from the cell's extras, clears earlier
 * listeners through unbindAll, and then attaches a scroll listener to "DealNearbySlider" and a
 * page-flip processor for "DealNearbyPage". It also reports whatever is visible right away. Each
 * outlet position and each banner page is reported at most once, recorded in two position sets. A
 * home tab hide event clears both sets and blocks tracking until the tab shows again. unBindView
 * removes the scroll and flip listeners, and the bus listener is registered only once per
 * instance.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.ItemVisibilityCalculator
import com.dalveren.co.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.image.NativeImage
import com.dalveren.leego.vaf.virtualview.view.page.BannerIndicator
import com.dalveren.leego.vaf.virtualview.view.page.Page
import com.dalveren.leego.vaf.virtualview.view.page.PageContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import org.json.JSONArray
import org.json.JSONObject

class DealNearbyCell: VirtualViewCell {

    private var cell: BaseCell<*>? = null
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    private var onPageFlipEvent: IEventProcessor? = null
    /**
     * Adapter positions of outlet items already reported, in insertion order. Cleared when the
     * home tab hides, so those items are reported again after it returns.
     */
    private val itemSetOutlet: MutableSet<Int> = LinkedHashSet()
    /**
     * Banner page positions already reported, cleared by the same hide event.
     */
    private val itemSetBanner: MutableSet<Int> = LinkedHashSet()
    /**
     * Gate for both tracking methods. It starts true so the first bind tracks before any
     * visibility event arrives.
     */
    private var visible = true
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The handler method is looked up by name on this cell
        this.homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        // If the bus service is missing, the wrapper is still stored, so postBindView never
        // retries.
        val barService = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let {
            barService?.register(it)
        }
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    /**
     * Reports the banner page now shown, once per position. The page data must be a JSON array,
     * and the current index must fall inside it and hold an object. The ubt.impression string is
     * parsed as JSON. If ubt is absent, null is passed and the position is still recorded. A
     * missing or malformed impression string throws before recording, so that page is tried again
     * on the next flip. Example: with three banners and curPos 1, element 1 is reported and 1 is
     * added, so flipping back to it later reports nothing.
     */
    private fun trackImpressionBanner(page: Page) {
        try {

            if (!visible) {
                return
            }
            val currentPos = page.curPos
            if (!itemSetBanner.contains(currentPos)) {
                val dataObj: Any? = page.jsonData
                when (dataObj) {
                    is JSONArray -> {
                        if (currentPos < dataObj.length()) {
                            val currentPosData =
                                dataObj.get(currentPos)
                            if (currentPosData is JSONObject) {
                                currentPosData.let { data ->
                                    HomeTracker2.trackImpression(
                                        data.optJSONObject("ubt")
                                            ?.optString("impression")
                                            ?.let { JSONObject(it) })
                                    itemSetBanner.add(currentPos)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, and the position stays unrecorded.
            Logger2.d(e)
        }
    }

    internal fun trackImpressionOutlet(imp: ScrollerImp) {
        try {
            if (!visible) {
                return
            }
            // Only a LinearLayoutManager is handled; any other layout manager reports nothing.
            val layoutManager = imp.layoutManager
            val adapter = imp.adapter
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager
                val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
                if (firstPosition == RecyclerView.NO_POSITION ||
                    lastPosition == RecyclerView.NO_POSITION ||
                    adapter == null
                ) {
                    return
                }
                // Narrows the first-to-last range to the positions the calculator returns as
                // displayed.
                val displayedItemPositions =
                    ItemVisibilityCalculator.getVisibleItemPositions(
                        imp,
                        firstPosition,
                        lastPosition,
                        true
                    )
                // Example: with first 2 and last 5, the calculator returning {3,4,5}, and the set
                // holding {3}, positions 4 and 5 are reported and added, and 2 is skipped.
                for (pos in firstPosition..lastPosition) {
                    if (!itemSetOutlet.contains(pos) &&
                        pos < adapter.itemCount &&
                        displayedItemPositions.contains(pos)
                    ) {
                        val data = imp.getData(pos)
                        (data as? JSONObject)?.let {
                            // Text used only for the error log; it is "null" when ubt is missing.
                            val dataString = it.optJSONObject("ubt")?.optString("impression") ?: "null"
                            // One bad item does not stop the loop. Its failure is logged and
                            // reported with the payload text, and its position stays unrecorded so
                            // the next scroll retries it.
                            try {
                                HomeTracker2.trackImpression(
                                    it.optJSONObject("ubt")
                                        ?.optString("impression")
                                        ?.let { JSONObject(it) })
                                itemSetOutlet.add(pos)
                            } catch (ex: Exception) {
                                Logger2.d(ex)
                                ShopeeApplication.get().appComponent().fabricClient().logException(ex, "Exception sending impression outlet " + ", data = " + dataString)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    /**
     * Detaches what postBindView attached and nulls the fields, so a second call does nothing. The
     * scroller is looked up again from the view, so removal only reaches a scroller still found
     * under "DealNearbySlider".
     */
    private fun unbindAll(view: View) {
        if (onScrollListener != null) {
            val sliderView = (view as IContainer).virtualView.findViewBaseByName("DealNearbySlider")
            if (sliderView is Scroller) {
                val scrollerImp = (sliderView.nativeView as? ScrollerContainer)?.scrollerImp
                onScrollListener?.let { scrollerImp?.removeOnScrollListener(it) }
            }
            onScrollListener = null
        }

        if (onPageFlipEvent != null) {
            // If the engine holder or engine is null, the processor is not unregistered, but the
            // field is still cleared.
            val eventManager =
                DSLDataLoader.engineHolder?.engine?.getService(VafContext::class.java)
            // 3 is the page flip event type
            eventManager?.eventManager?.unregister(
                3,
                onPageFlipEvent
            )
            onPageFlipEvent = null
        }
    }

    /**
     * Any value other than "true" clears both sets and closes the gate. "true" only reopens the
     * gate and tracks nothing by itself; the next scroll, flip or bind does the tracking.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val args = event.args
        val visible = args["visible"] as String?
        if (visible != "true") {
            itemSetOutlet.clear()
            itemSetBanner.clear()
            this.visible = false
        } else {
            this.visible = true
        }
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        this.cell = cell

        val arrowImage =
            (view as IContainer).virtualView.findViewBaseByName("sectionHeaderArrow")
        if (arrowImage is NativeImage) {
            val nativeView = arrowImage.nativeView
            if (nativeView is ImageView) {
                // The tint comes from sectionHeader.style.subTitle.color in the extras, falling
                // back to the literal default.
                val colorString =
                    cell.extras?.optJSONObject("sectionHeader")?.optJSONObject("style")
                        ?.optJSONObject("subTitle")?.optString("color") ?: "#89000000"
                val color = Style.parseColor(colorString)
                // The drawable is mutated before tinting so the tint does not change other users
                // of the same resource. If the drawable is null, nothing is set.
                ContextCompat.getDrawable(ShopeeApplication.get(), R.drawable.ic_arrow_4).run {
                    this?.mutate()?.run {
                        DrawableCompat.wrap(this).also {
                            DrawableCompat.setTint(it, color)
                        }
                    }?.let {
                        nativeView.setImageDrawable(it)
                    }
                }

            }

        }

        // Removes listeners from an earlier bind first, so a rebind does not stack a second
        // listener on the same scroller.
        unbindAll(view)
        val sliderView =
            (view as IContainer).virtualView.findViewBaseByName("DealNearbySlider")
        if (sliderView is Scroller) {
            val seekScrollerNativeView = sliderView.nativeView
            if (seekScrollerNativeView is ScrollerContainer) {
                val scrollerImp = seekScrollerNativeView.scrollerImp
                if (scrollerImp != null) {

                    // Allows zero pooled views of view type 0, so those item views are not reused
                    // from the pool.
                    scrollerImp.getRecycledViewPool().setMaxRecycledViews(0, 0)
                    // Each scroll, in either direction, reruns the outlet check, which skips
                    // positions already recorded.
                    onScrollListener = object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            trackImpressionOutlet(scrollerImp)
                        }
                    }
                    scrollerImp.addOnScrollListener(onScrollListener!!)

                    // Initial pass so items visible without scrolling are reported.
                    trackImpressionOutlet(scrollerImp)
                }
            }
        }
        (view as IContainer).virtualView.findViewBaseByName("DealNearbyPage")
            ?.let {
                if (it is Page) {
                    // Reports the page showing at bind time; the flip processor below reports
                    // later pages.
                    trackImpressionBanner(it)
                }
            }

        // Matches pages by name, so flips of other pages through the same event manager are
        // ignored.
        onPageFlipEvent = object : IEventProcessor {
            override fun process(data: EventData): Boolean {
                val view = data.mVB
                if (view is Page) {
                    if (view.name == "DealNearbyPage") {
                        trackImpressionBanner(view)
                    }
                }
                return true
            }
        }
        val eventManager =
            DSLDataLoader.engineHolder?.engine?.getService(VafContext::class.java)
        // 3 is the page flip event type
        eventManager?.eventManager?.register(3, onPageFlipEvent)

        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }

        (view as IContainer).virtualView.findViewBaseByName("DealNearbyPage").let {
            if (it is Page) {
                (it.getNativeView()?.let { p ->
                    (p as? PageContainer)
                } ?: return).let {
                    for (i in 0 until it.childCount) {
                        if (it.getChildAt(i) is BannerIndicator) {
                            val length = cell.extras?.optJSONArray("banners")?.length() ?: 0
                            if (length <= 1) {
                                it.getChildAt(i).visibility = View.GONE
                                it.setSlide(false)
                            } else {
                                it.getChildAt(i).visibility = View.VISIBLE
                                it.setSlide(true)
                            }
                            break
                        }

                    }
                }
            }
        }


    }

    /**
     * Stops scroll and flip tracking; the bus listener and both reported sets are left as they
     * are.
     */
    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    override fun onCellRemoved(cell: BaseCell<*>) {}

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: java.lang.Exception) {}

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }
}
