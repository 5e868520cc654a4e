/*
 * Shows a horizontally scrolling list of top products and reports an impression for each item the
 * first time it becomes visible. bindView keeps the item array and rotates each item's image.
 * postBindView hooks a scroll listener on the native scroller that runs trackImpression, and
 * registers the visibility listener once. When the home tab is hidden, the set of reported
 * positions is cleared so impressions repeat on return. When it is shown, images rotate again and
 * the data is pushed back into the scroller.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.tracker.HomeTrackData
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
import org.json.JSONObject

class TopProductCell : VirtualViewCell {
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    override fun bindView(cell: BaseCell<*>, view: View) {
        val extras = cell.extras
        if (extras != null) {
            // The raw data in item must put in here
            // for this will be used while visibility changed.
            val data = extras.optJSONArray("data")
            if (data != null) {
                // The array is kept because onHomeTabVisibilityChanged rebuilds images from it
                // later.
                this.curSliderData = data
                resetViewData(data, false)
            }
        }
        HomeTracker2.trackImpression(JSONObject(HomeTrackData.buildDefaultTrack()))
    }

    private fun getShuffleImageUrl(jsonObject: JSONObject): String {
        // Rotates through the item's images on each render
        var imageUrl = ""
        val imagesJsonArray = jsonObject.optJSONArray("images")
        if (imagesJsonArray != null && imagesJsonArray.length() > 0) {
            // One counter serves all items, e.g. shuffleIndex 5 with 3 images picks index 2, and
            // the next render picks index 0.
            imageUrl = imagesJsonArray[shuffleIndex % imagesJsonArray.length()].toString()
        }

        //默认图片逻辑处理
        val defaultImageVisible = TextUtils.isEmpty(imageUrl)
        // True when there are no images, so the layout can show a fallback image.
        jsonObject.put("defaultImageVisible", defaultImageVisible)
        if(!TextUtils.isEmpty(imageUrl)){
            // Only a non-empty name gets the host prefix; an empty result is returned unchanged.
            imageUrl = "https://cdn.example/file/$imageUrl"
        }
        return imageUrl
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        this.homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged"
        )
        val eventHandler = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let {
            eventHandler?.register(it)
        }
    }

    private var curSliderData: JSONArray? = null

    /**
     * Anything that is not a JSONArray is ignored. getJSONObject throws if an entry is not an
     * object.
     */
    private fun resetViewData(data: Any?, shouldUpdate: Boolean) {
        if (data is JSONArray) {
            for (index in 0 until data.length()) {
                val jsonObject = data.getJSONObject(index)
                // See-more entries keep their own fields and never get the invalidate flag.
                if (!jsonObject.optBoolean("isSeemore")) {
                    jsonObject.put(
                        "imageUrl",
                        getShuffleImageUrl(jsonObject)
                    )
                    if(shouldUpdate) {
                        jsonObject.put("_flag_invalidate_", true)
                    }
                }
            }
            // Advances once per call, even for an empty array, so every item moves to its next
            // image together.
            shuffleIndex++
            if (shouldUpdate) {
                // scrollerImp is null before postBindView or after unbindAll, so the data changes
                // but no view is refreshed.
                scrollerImp?.setData(data)
            }
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        // Clears any earlier listener first, so repeated binds do not stack scroll listeners.
        unbindAll(view)

        (view as IContainer).virtualView.findViewBaseByName(SLIDER_NAME)?.let {
            (it as? Scroller)?.nativeView?.let {
                (it as? ScrollerContainer)?.scrollerImp?.let { scroller ->
                    scrollerImp = scroller
                    this.onScrollListener = object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            trackImpression(scroller)
                        }
                    }
                    scroller.addOnScrollListener(onScrollListener!!)
                    // The first check covers items already on screen before any scroll.
                    trackImpression(scroller)
                }
            }
        }
        // Registers only once per instance, because the field stays set after registering.
        if (this.homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        val eventData = event
        val visible = eventData.args["visible"] as String?
        if (visible == "true") {
            this.curSliderData?.let {
                resetViewData(it, true)
            }
        } else {
            // Emptying the set lets every position report again the next time it is checked.
            // Becoming visible does not check by itself; the next scroll or bind does.
            dataItems.clear()
        }
    }

    private var scrollerImp: ScrollerImp? = null
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    private var shuffleIndex = 0

    /**
     * Adapter positions already reported in this visible period.
     */
    private val dataItems = mutableSetOf<Int>()

    internal fun trackImpression(imp: ScrollerImp) {
        val lm = imp.layoutManager
        val adapter = imp.adapter
        if (lm is LinearLayoutManager) {
            var firstVisiblePosition = lm.findFirstVisibleItemPosition()
            val lastVisiblePosition = lm.findLastVisibleItemPosition()
            // The layout manager returns -1 when nothing is laid out, so no tracking happens.
            if (firstVisiblePosition != -1 && lastVisiblePosition != -1 && adapter != null) {
                // 可见item的index集合
                val visibleItems = ItemVisibilityCalculator
                    .getVisibleItemPositions(imp, firstVisiblePosition, lastVisiblePosition, true)

                // Example: first 0, last 3, calculator returns {1,2}, and dataItems holds {1}, so
                // only position 2 is reported.
                for (index in firstVisiblePosition..lastVisiblePosition) {
                    val position = index
                    if (!dataItems.contains(position) &&
                        position < adapter.itemCount &&
                        visibleItems.contains(position)
                    ) {
                        val item = imp.getData(position)

                        if (item is JSONObject) {
                            // A missing or empty ubt impression skips the event, but the position
                            // is still marked below. Non-object items are never marked and are
                            // checked again on every scroll.
                            item.optJSONObject("ubt")?.optString("impression")?.takeIf { it.isNotEmpty() }?.let {
                                HomeTracker2.trackImpression(JSONObject(it))
                            }
                            dataItems.add(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both the stored scroller and the named view get the listener removed. The references are
     * then cleared, so a later visibility change only updates data.
     */
    private fun unbindAll(view: View) {
        onScrollListener?.let {
            scrollerImp?.removeOnScrollListener(it)
            (view as IContainer).virtualView.findViewBaseByName(SLIDER_NAME)?.let {
                (it as? Slider)?.nativeView?.let {
                    (it as? ScrollerImp)?.removeOnScrollListener(onScrollListener!!)
                }
            }
        }
        this.onScrollListener = null
        this.scrollerImp = null
    }

    companion object {
        const val MAX_ITEMS_COUNT = 8
        const val MIN_ITEMS_COUNT = 2
        const val SLIDER_NAME = "slider"
        fun getSeeMoreAction(): String {
            return "rn/TOP_PRODUCTS?catId=&subTab=0"
        }
    }
}
