/*
 * Binds a home-page virtual-view cell that shows a horizontal slider of live items and an optional
 * see-all link. postBindView first undoes the previous bind through unbindAll. It then registers
 * an event processor that turns livestreaming deep-link actions into a navigation call. It also
 * attaches a scroll listener to the slider's RecyclerView that reloads label background images and
 * reports impressions for visible positions. Impressions are reported once per position and once
 * for the see-all link until a home-tab visibility event reports anything other than "true", which
 * resets both.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.VirtualViewEngine
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.ItemVisibilityCalculator
import com.dalveren.app.web.WebRegister
import com.dalveren.hamster.base.gson.GsonJsonHelper
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerRecyclerViewAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ShopeeLiveCell : VirtualViewCell {
    companion object {
        const val TAG = "ShopeeLiveCell"
        const val TYPE = "ShopeeLive"
        const val JSON_KEY_OVERLAY = "overlay"
        const val JSON_KEY_BG = "bg"
        const val JSON_KEY_TOP_LABEL_1 = "topLabel1"
        const val JSON_KEY_TOP_LABEL_2 = "topLabel2"
        const val JSON_KEY_LABEL_3 = "label3"
        const val JSON_KEY_STYLE = "style"
        const val JSON_KEY_ITEM = "items"
        const val BOTTOM_SECTION_NAME = "shopee_live_item_bottom"
        const val TOP_LABEL_1_NAME = "shopee_live_item_label1"
        const val TOP_LABEL_2_NAME = "shopee_live_item_label2"
        const val LABEL_3_NAME = "shopee_live_item_label3"
        const val SLIDER_NAME = "shopee_live_slider"
    }

    /**
     * The listener added by the last postBindView, kept so unbindAll can remove exactly that
     * instance.
     */
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Created on the first bind only; the null check in postBindView stops later binds from
     * registering another handler.
     */
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Adapter positions already reported, so scrolling back over them sends nothing until the
     * tab-hidden reset clears the set.
     */
    private val impressedItemsSet = mutableSetOf<Int>()
    /**
     * Set the first time the see-all impression is sent, so rebinding does not send it again.
     */
    private var hasImpressedSeeAllLink = false
    /**
     * Non-null while a processor is registered under id 0, which is what unbindAll checks before
     * unregistering.
     */
    private var onItemClick: IEventProcessor? = null

    // Opens the livestreaming RN page for clicks on livestreaming deep links
    private fun handleSeeAllClickEvent() {
        // Each call builds a new instance; postBindView runs unbindAll first, so the previous
        // instance is unregistered before this one is registered.
        onItemClick = object : IEventProcessor {
            override fun process(data: EventData): Boolean {
                // Without an action string there is nothing to parse, so the processor returns
                // true without navigating.
                val param = data.mVB?.action ?: return true
                val uri = Uri.parse(param)
                    .takeIf {
                        // The scheme must equal the engine's event name, the host must be
                        // shopee-rn and the first path segment must be livestreaming; a different
                        // host or an empty path returns true with no navigation.
                        it.scheme == VirtualViewEngine.getEventName() && it.host == "shopee-rn" && it.pathSegments.size > 0 && it.pathSegments[0] == "livestreaming"
                    } ?: return true
                val jsonParams = JSONObject()
                // Every query value is copied as a string except session_ids, which is parsed as
                // JSON array text, e.g. session_ids=[1,2] becomes a two-element array; a value
                // that fails to parse is skipped by the empty catch.
                for (queryParameterName in uri.queryParameterNames) {
                    try {
                        uri.getQueryParameter(queryParameterName)?.run {
                            if (queryParameterName == "session_ids") {
                                jsonParams.put(
                                    queryParameterName,
                                    JSONArray(uri.getQueryParameter(queryParameterName)))
                            } else {
                                jsonParams.put(queryParameterName, uri.getQueryParameter(queryParameterName))
                            }
                        }
                    }catch (_:Exception){}
                }
                try {
                    // The collected parameters are serialized and reparsed into a Gson object for
                    // the navigation call; a JSONException here is only logged.
                    ComponentConfigure.navigateTo("rn/@shopee-rn/livestreaming/HOME",
                        GsonJsonHelper.toJsonObject(WebRegister.GSON, jsonParams.toString())
                    )
                }catch (e: JSONException){
                   Logger2.d(e)
                }
                return true
            }
        }
       // If the engine, its VafContext or its event manager is absent, nothing is registered, but
       // onItemClick stays set.
       DSLDataLoader.engineHolder.engine?.getService(VafContext::class.java)?.eventManager?.register(
            0,
            onItemClick
        )
    }

    /**
     * Pairs adapter position i with items[i], so the JSON array must be in adapter order;
     * positions without a laid-out holder or JSON object are skipped, and an error at one position
     * does not stop the rest.
     */
    internal fun updateViewItemComponents(recyclerView: RecyclerView, json: JSONArray) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Either index is -1 when nothing is visible, e.g. an empty or not yet laid-out list.
        if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as ScrollerRecyclerViewAdapter.MyViewHolder?
                try {
                    val cellJson = json.optJSONObject(i)
                    if (holder != null && cellJson != null) {
                        val vb = holder.mViewBase
                        parseShopeeLiveItemCellData(cellJson, vb)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Each label handler catches its own errors, so a failure on one label still lets the other
     * two load.
     */
    private fun parseShopeeLiveItemCellData(json: JSONObject, vb: ViewBase) {
        shopeeLiveTopLabel1ImageHandle(vb, json)
        shopeeLiveTopLabel2ImageHandle(vb, json)
        shopeeLiveLabel3ImageHandle(vb, json)
    }

    /**
     * label3 is optional; without that object the view keeps its current background.
     */
    private fun shopeeLiveLabel3ImageHandle(vb: ViewBase, json: JSONObject) {
        try {
            val label3 = json.optJSONObject(JSON_KEY_LABEL_3)
            label3?.let {
                val bg = it.optString(JSON_KEY_BG)
                bg?.let { _ ->
                    val label3VirtualView = vb.findViewBaseByName(LABEL_3_NAME)
                    label3VirtualView?.let {
                        // The url is stored as the tag before loading so the callback can tell
                        // whether the view still wants this image.
                        it.tag = bg
                        loadImageIntoViewBase(bg, it)
                    }
                }
            }
        }catch (_:Exception){}
    }

    private fun shopeeLiveTopLabel1ImageHandle(vb: ViewBase, json: JSONObject) {
        try {
            val topLabel1 = json.optJSONObject(JSON_KEY_TOP_LABEL_1)
            // When topLabel1 is absent, optJSONObject gives null and this call throws, which the
            // catch turns into no change.
            val bg = topLabel1.optString(JSON_KEY_BG)
            bg?.let { _ ->
                val topLabel1VirtualView = vb.findViewBaseByName(TOP_LABEL_1_NAME)
                topLabel1VirtualView?.let {
                    it.tag = bg
                    loadImageIntoViewBase(bg, it)
                }
            }
        }catch (_:Exception){}
    }

    private fun shopeeLiveTopLabel2ImageHandle(vb: ViewBase, json: JSONObject) {
        try {
            val topLabel2 = json.optJSONObject(JSON_KEY_TOP_LABEL_2)
            // Same pattern as label3: a missing topLabel2 object leaves the view untouched.
            topLabel2?.let {
                val bg = it.optString(JSON_KEY_BG)
                bg?.let { _ ->
                    val topLabel2VirtualView = vb.findViewBaseByName(TOP_LABEL_2_NAME)
                    topLabel2VirtualView?.let {
                        it.tag = bg
                        loadImageIntoViewBase(bg, it)
                    }
                }
            }
        }catch (_:Exception){}
    }

    // The view's tag holds the url it expects, so stale loads are ignored
    private fun loadImageIntoViewBase(url: String, vb: ViewBase) {
        try {
            // A missing engine, VafContext or image loader ends silently, leaving the previous
            // background.
            val engine = DSLDataLoader.engineHolder.engine ?: return
            val vafContext = engine.getService(VafContext::class.java) ?: return
            val imageLoader = vafContext.imageLoader ?: return
            imageLoader.getBitmap(url, 0, 0, object : ImageLoader.Listener {
                override fun onImageLoadSuccess(bmp: Bitmap) {
                    try {
                        // If the view was given another url while this one loaded, its tag no
                        // longer matches and this bitmap is dropped.
                        if (vb.tag!= url) {
                            return
                        }
                        // Resources come from the native view's context so the drawable matches
                        // that context's density.
                        val res = vb.nativeView.context.resources
                        val drawable = BitmapDrawable(res, bmp)
                        vb.nativeView?.background = drawable
                    }catch (_:Exception){}
                }

                override fun onImageLoadSuccess(drawable: Drawable) {
                    try {
                        if (vb.tag != url) {
                            return
                        }
                        vb.nativeView?.background = drawable
                    }catch (_:Exception){}
                }

                // A failed load leaves the background as it was.
                override fun onImageLoadFailed() {}
            })
        }catch (_:Exception){}
    }

    /**
     * Wraps this object's onHomeTabVisibilityChanged as the handler for the event of the same
     * name; if the cell has no BusSupport service the wrapper is still stored, so later binds do
     * not retry registration.
     */
    private fun registerHomeTabVisibilityEvent(cell: com.dalveren.leego.structure.BaseCell<*>) {
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",null, this, "onHomeTabVisibilityChanged"
        )
        val eventBusService =  cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let {
            eventBusService?.register(it)
        }
    }

    // Invoked by name through the event bus; impressions are tracked again once the tab is hidden
    fun onHomeTabVisibilityChanged(event: Event) {
        // Any value but the string "true", including null, counts as hidden and makes every
        // position and the see-all link reportable again.
        val isVisible = event.args["visible"] as String?
        if (isVisible != "true") {
            impressedItemsSet.clear()
            hasImpressedSeeAllLink = false
        }
    }
    /**
     * For example, with positions 2..4 visible and {2} already impressed, positions 3 and 4 are
     * reported if the visibility calculator includes them, and the set becomes {2,3,4}.
     */
    internal fun trackImpression(scrollerImp: ScrollerImp) {
        val layoutManager = scrollerImp.layoutManager
        val adapter = scrollerImp.adapter
        if (layoutManager is LinearLayoutManager) {
            val fmp = layoutManager.findFirstVisibleItemPosition()
            val lmp = layoutManager.findLastVisibleItemPosition()

            if (fmp != -1 && lmp != -1 && adapter != null) {
                val visiblePositions =
                    ItemVisibilityCalculator.getVisibleItemPositions(scrollerImp, fmp, lmp, true)
                for (i in fmp..lmp) {
                    // The itemCount check keeps getData from reading past the adapter's data when
                    // the visible range is larger than it.
                    if (!impressedItemsSet.contains(i) && i < adapter.itemCount && visiblePositions.contains(i)) {
                        val data = scrollerImp.getData(i)
                        if (data is JSONObject) {
                            val ubt = data.optJSONObject("ubt")
                            // An absent or empty impression string sends null to the tracker but
                            // still marks the position; a malformed one throws JSONException out
                            // of this method.
                            val impression = ubt?.optString("impression")?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
                            HomeTracker2.trackImpression(impression)
                            impressedItemsSet.add(i)
                        }
                    }
                }
            }
        }
    }

    @Throws(JSONException::class)
    private fun trackSeeAllImpression(obj: JSONObject) {
        // The flag is set before parsing, so a malformed impression that throws still counts as
        // sent until the next reset.
        if (hasImpressedSeeAllLink) return
        hasImpressedSeeAllLink = true
        val ubt = obj.optJSONObject("ubt")
        val impression = ubt?.optString("impression")
        val trackData = if (ubt == null || impression.isNullOrEmpty()) null else JSONObject(impression)
        HomeTracker2.trackImpression(trackData)
    }

    @Throws(JSONException::class)
    override fun postBindView(cell: BaseCell<*>, view: View) {
        // Removes the processor and scroll listener from a previous bind of this instance so they
        // do not pile up.
        unbindAll(view)
        handleSeeAllClickEvent()
        // The declared non-null type means extras without an items array make this assignment
        // throw.
        val items: JSONArray = cell.extras.optJSONArray(JSON_KEY_ITEM)
        val parent = view as IContainer
        // Hard cast: the template must contain a view with this name and it must be a Scroller.
        val slider = parent.virtualView.findViewBaseByName(SLIDER_NAME) as Scroller
        slider.nativeView?.let { nv ->
            val scrollerContainer = nv as? ScrollerContainer
            scrollerContainer?.scrollerImp?.let { scrollerImp ->
                val listener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Every scroll refreshes images first, then reports newly visible
                        // positions.
                        updateViewItemComponents(recyclerView, items)
                        trackImpression(scrollerImp)
                    }
                }
                scrollerImp.addOnScrollListener(listener)
                onScrollListener = listener
                // Runs on a later message so the holders from the first layout can exist when
                // images are applied.
                scrollerImp.post {
                    updateViewItemComponents(scrollerImp, items)
                }
                // Called directly, so before the first layout the visible range is -1 and nothing
                // is reported yet.
                trackImpression(scrollerImp)
            }
        }
        // The see-all impression is sent only when the template actually contains the link view.
        val seeMoreLink = parent.virtualView.findViewBaseByName("shopee_live_see_more_link")
        if (seeMoreLink != null) {
            trackSeeAllImpression(cell.extras)
        }

        // Registration happens once per cell object, not once per bind.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }

    }

    /**
     * Kept empty; all binding work happens in postBindView.
     */
    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    private fun unbindAll(view: View) {
        // Unregisters with the same id 0 used at registration.
        if (onItemClick != null) {
            DSLDataLoader.engineHolder.engine?.getService(VafContext::class.java)?.eventManager?.unregister(
                0,
                onItemClick
            )
            onItemClick = null
        }
        // Hard cast: the bound view must be an IContainer or this throws.
        val parent = view as IContainer
        (parent.virtualView.findViewBaseByName(SLIDER_NAME) as? Scroller).let {
            if (it != null) {
                val nativeView = (it.nativeView as? ScrollerContainer)?.scrollerImp
                if (nativeView != null) {
                    onScrollListener?.let { scrollListener ->
                        nativeView.removeOnScrollListener(scrollListener)
                    }
                    // Cleared only when the scroller was found; otherwise the stored listener
                    // survives until a later unbind finds it.
                    onScrollListener = null
                }
            }
        }
    }

    /**
     * Every cell is accepted, whatever its data.
     */
    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    /**
     * Exceptions raised while binding are ignored here.
     */
    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    /**
     * Removal needs no cleanup here; unBindView already detaches the listeners.
     */
    override fun onCellRemoved(cell: BaseCell<*>) {
    }
}
