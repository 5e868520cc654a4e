/*
 * Shows a grid of four trending-search items taken as a rotating window over the cell's "data"
 * JSON array, and moves that window when the shuffle action fires. On each bind the window's start
 * index is recomputed, then renderGridView copies the windowed items through subList and getItem,
 * picking one random image per item and stamping a 1-based location into its tracking payloads.
 * Clicks arrive through a VafContext event processor that is registered in postBindView and
 * unregistered in unBindView. Impressions are reported once per window position until the set is
 * cleared on a data refresh or when the home tab is hidden.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.net.Uri
import android.view.View
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.VirtualViewEngine
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.web.WebRegister
import com.dalveren.hamster.base.gson.fromJson
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.grid.Grid
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.roundToInt

class TrendingSearchCell : VirtualViewCell {
    private var onItemClick: IEventProcessor? = null
    private var cell: BaseCell<*>? = null
    private var gridView: Grid? = null
    /**
     * Counts shuffle taps modulo MAX_SHUFFLE_VERSION; it feeds resetStartIndex so a reset starts
     * after the groups already tapped through.
     */
    private var innerShuffleVersion = 0
    /**
     * Counts window resets modulo MAX_SHUFFLE_VERSION.
     */
    private var shuffleVersion = 0
    /**
     * Set by isValid so the following bindView starts a new window and forgets old impressions.
     */
    private var isFetchingNewData = false
    private var componentIsVisible = false
    /**
     * Holds window-start-plus-offset keys already reported by trackComponentImpression.
     */
    private val impressionSet: MutableSet<Int> = mutableSetOf()
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * A negative value is allowed because renderGridView normalises it: with 10 items, -1 becomes
     * 9.
     */
    private var startIndex: Int = -1
    /**
     * One random number per grid slot, used by getItem to choose that slot's image.
     */
    private var imageShuffleIndex = IntArray(GRID_ITEM_VISIBILITY_COUNT)

    /**
     * Falls back to an empty array, which renderGridView treats as nothing to draw.
     */
    private val cellData: JSONArray
        get() = cell?.extras?.optJSONArray("data") ?: JSONArray()

    override fun onCellRemoved(cell: BaseCell<*>) {
        // noop
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
        // noop
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
        this.cell = cell
        if (isFetchingNewData) {
            resetStartIndex()
            impressionSet.clear()
        }
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        componentIsVisible = true
        // Null if the layout has no Grid with this name, and then renderGridView does nothing.
        gridView = (view as IContainer).virtualView.findViewBaseByName("trending_search_grid_items") as? Grid
        renderGridView()
        handleClickEvent()

        // The bus listener is registered only once per instance and is kept across unbinds.
        if (homeTabVisibilityChangeListener == null) registerHomeTabVisibilityEvent(cell)
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        componentIsVisible = false

        // un-register click event
        onItemClick?.let {
            // Type 0 must match the type used in handleClickEvent, or the old processor stays
            // registered.
            DSLDataLoader.engineHolder.engine?.getService<VafContext?>(VafContext::class.java)?.eventManager?.unregister(
                0,
                onItemClick
            )
            onItemClick = null
        }
    }

    private fun handleClickEvent() {
        onItemClick =
            IEventProcessor { event ->
                val uri = event?.mVB?.action?.let { Uri.parse(it) }
                // The shuffle button is recognised by its action URI scheme and componentName
                // query, not by its view name.
                if (uri != null &&
                    uri.scheme == VirtualViewEngine.getEventName() &&
                    uri.getQueryParameter("componentName") == "trending_search_1"
                ) {
                    // move on to the next group of items and re-render
                    shuffleItem()
                    renderGridView()
                    return@IEventProcessor true
                }

                // Elvis binds tighter than ==, so a missing name compares as the empty string and
                // does not match.
                if (event?.mVB?.name ?: "" == "trending_search_item_layout") {
                    val componentData = (event?.mVB?.viewCache?.componentData ?: "").toString()

                    try {
                        val json = JSONObject(componentData)
                        val appUrl = json.optString("appUrl")
                        // appUrlData is a JSON string nested inside componentData, so it is
                        // decoded a second time with Gson.
                        val appUrlData = WebRegister.GSON.fromJson(json.optString("appUrlData"))
                        ComponentConfigure.navigateTo(appUrl, appUrlData)
                    } catch (e: JSONException) {
                        Logger2.d(e)
                    }

                    HomeTracker2.trackUbtClick(event)
                }

                // Every event is reported as handled, including ones this cell does not recognise.
                true
            }

        DSLDataLoader.engineHolder.engine?.getService<VafContext?>(VafContext::class.java)?.eventManager?.register(
            0,
            onItemClick
        )
    }

    /**
     * Public and looked up by this name through wrapEventHandler, so renaming it disconnects the
     * bus listener.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        // The bus sends visibility as the string "true"; any other value or a missing value counts
        // as hidden.
        val isVisible = event.args["visible"] as String? == "true"
        if (isVisible) {
            resetStartIndex()
            renderGridView()
        } else {
            impressionSet.clear()
        }
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener =
            BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")
        val busSupport = cell.serviceManager?.getService(BusSupport::class.java)

        if (homeTabVisibilityChangeListener != null && busSupport != null) {
            busSupport.register(homeTabVisibilityChangeListener)
        }
    }

    private fun resetStartIndex() {
        // Each reset advances the window one group past the tap count: with shuffleVersion going
        // 0→1 and innerShuffleVersion 2, startIndex = (1+2-1)*4 = 8.
        shuffleVersion = (shuffleVersion + 1) % MAX_SHUFFLE_VERSION
        startIndex = (shuffleVersion + innerShuffleVersion - 1) * GRID_ITEM_VISIBILITY_COUNT
        isFetchingNewData = false
        shuffleImageIndex()
    }

    private fun shuffleItem() {
        // startIndex moves on directly, so repeated taps walk 0, 4, 8 and so on, and
        // renderGridView wraps them.
        innerShuffleVersion = (innerShuffleVersion + 1) % MAX_SHUFFLE_VERSION
        startIndex += GRID_ITEM_VISIBILITY_COUNT
        shuffleImageIndex()
    }

    private fun shuffleImageIndex() {
        for (i in 0 until GRID_ITEM_VISIBILITY_COUNT) {
            // Values range from 0 to 10000, so a modulo later spreads them over any image count.
            imageShuffleIndex[i] = (Math.random() * 10000).roundToInt()
        }
    }

    private fun renderGridView() {
        gridView?.run {
            val originalData = cellData
            // nothing to show, avoid a modulo by zero
            if (originalData.length() == 0) return@run
            // Double modulo keeps the index non-negative: start 12 with length 10 gives 2, and -1
            // gives 9.
            startIndex = (startIndex % originalData.length() + originalData.length()) % originalData.length()
            // The end index wraps too. With length 10 and start 8 it is 2, so subList takes 8, 9,
            // 0, 1. With 3 items the end equals the start, which takes the whole array rotated.
            val dataToRender = originalData.subList(
                startIndex,
                (startIndex + minOf(GRID_ITEM_VISIBILITY_COUNT, originalData.length())) % originalData.length()
            )
            setData(dataToRender)

            trackComponentImpression(dataToRender)
        }
    }

    private fun trackComponentImpression(array: JSONArray?) {
        // Impressions are only sent between postBindView and unBindView, even if a tab event
        // re-renders in between.
        if (!componentIsVisible) return

        array?.run {
            val length = array.length()
            for (i in 0 until length) {
                // The key is the window position, not the item, so the same item shown from
                // another start is reported again.
                if (impressionSet.contains(startIndex + i)) continue

                val jsonObject = array.optJSONObject(i)
                val impression = jsonObject?.optJSONObject("ubt")?.optString("impression")
                if (!impression.isNullOrEmpty()) {
                    HomeTracker2.trackImpression(JSONObject(impression))
                    impressionSet.add(startIndex + i)
                }
            }
        }
    }

    /**
     * Builds the items from [fromIndex] up to [toIndex], wrapping around to the start of the array
     * when [toIndex] is not greater than [fromIndex].
     * @param fromIndex The start index of the sublist.
     * @param toIndex The end index (exclusive) of the sublist.
     * @return The sublist, each item prepared by [getItem] with its 1-based position.
     */
    fun JSONArray.subList(fromIndex: Int, toIndex: Int): JSONArray {
        // Items are copies made by getItem, so the cell's source data keeps no location or image
        // choice.
        val newArray = JSONArray()

        var currentIndex = fromIndex
        if (fromIndex < toIndex) {
            while (currentIndex < toIndex) {
                newArray.put(getItem(this.optJSONObject(currentIndex), currentIndex + 1 - fromIndex))
                currentIndex++
            }
        } else {
            // Wrap case, also taken when fromIndex equals toIndex. It copies from fromIndex to the
            // end, then from 0 to toIndex.
            val length = this.length()
            while (currentIndex < length) {
                newArray.put(getItem(this.optJSONObject(currentIndex), currentIndex + 1 - fromIndex))
                currentIndex++
            }

            currentIndex = 0
            while (currentIndex < toIndex) {
                // Adding length keeps the locations sequential: from 8 in 10 items, indexes 0 and
                // 1 get locations 3 and 4.
                newArray.put(getItem(this.optJSONObject(currentIndex), currentIndex + 1 + length - fromIndex))
                currentIndex++
            }
        }
        return newArray
    }

    fun getItem(
        jsonObject: JSONObject?,
        location: Int
    ): JSONObject? {
        try {
            // Copies through a string round trip so that later puts never change the cell's
            // extras.
            val newJsonObject = JSONObject(jsonObject.toString())
            if (newJsonObject.has("images")) {
                val imageJSONArray = newJsonObject.optJSONArray("images")
                if (imageJSONArray != null && imageJSONArray.length() > 0) {
                    // Location is 1-based, so slot n uses imageShuffleIndex[n-1]; locations past
                    // four get no image choice.
                    val shuffleIndex = imageShuffleIndex.getOrNull(location - 1)
                    if (shuffleIndex != null) {
                        // For example 7342 % 3 = 1 chooses the second of three images.
                        val randomImageIndex = shuffleIndex % imageJSONArray.length()

                        val selectedImageJSONObject = imageJSONArray.optJSONObject(randomImageIndex)
                        // The two flags are opposites: an empty url shows the default image and
                        // hides the real one.
                        val defaultImageVisibility =
                            if (selectedImageJSONObject.optString("url").isNullOrEmpty()) {
                                "visible"
                            } else {
                                "gone"
                            }
                        val imageVisibility =
                            if (selectedImageJSONObject.optString("url").isNullOrEmpty()) {
                                "gone"
                            } else {
                                "visible"
                            }

                        selectedImageJSONObject.put("defaultImageVisible", defaultImageVisibility)
                        selectedImageJSONObject.put("imageVisible", imageVisibility)
                        // The images array is replaced with a single entry holding only the chosen
                        // image.
                        newJsonObject.put("images", JSONArray().put(selectedImageJSONObject))
                    }
                }
            }

            // click and impression are stored as JSON strings. Each is parsed from the source ubt,
            // given the location, and written back as a string into the copy's ubt.
            jsonObject?.optJSONObject("ubt")?.run {
                val clickJsonObject = optString("click")?.let { JSONObject(it) }
                clickJsonObject?.optJSONObject("data")?.put("location", location)

                val clickUbt = newJsonObject.optJSONObject("ubt")
                clickUbt?.put("click", clickJsonObject?.toString())
            }

            jsonObject?.optJSONObject("ubt")?.run {
                val impressionJsonObject = optString("impression")?.let { JSONObject(it) }
                impressionJsonObject?.optJSONObject("data")?.put("location", location)

                val impressionUbt = newJsonObject.optJSONObject("ubt")
                impressionUbt?.put("impression", impressionJsonObject?.toString())
            }

            return newJsonObject
        } catch (e: Exception) {
            Logger2.d(e)
            // On any failure the uncopied source object is rendered, without a chosen image or
            // location.
            return jsonObject
        }
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        // Accepts every cell. The side effect is that the next bindView starts a fresh window.
        isFetchingNewData = true
        return true
    }

    companion object {
        const val MAX_SHUFFLE_VERSION = 100
        const val GRID_ITEM_VISIBILITY_COUNT = 4
    }
}
