/*
 * Sends impression and click tracking for a banner cell whose sections all come from the first
 * item's data. postBindView sends the impression once, registers a click processor with the
 * VafContext event manager, and subscribes to home-tab visibility events. A hidden tab clears the
 * sent flag, so the next postBindView while visible sends the impression again. unBindView removes
 * both registrations, so binds and unbinds must come in pairs.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.SkinnyBannerTracker
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.protocol.ads.action.TrackingOperationType
import org.json.JSONObject

class SkinnyBannerCell : VirtualViewCell {
    private var clickListener: IEventProcessor? = null
    /**
     * Set once an impression goes out and cleared only when the tab is reported hidden, so
     * rebinding while visible sends nothing new.
     */
    private var impressionTrackingSent = false
    /**
     * Starts true, so the first bind tracks before any visibility event arrives.
     */
    private var visible = true

    /**
     * Lazy so register and unregister use the same wrapper instance; a new wrapper would not match
     * the registered one.
     */
    private val homeTabVisibilityChangeListener: EventHandlerWrapper by lazy {
        BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged"
        )
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {

        //发送impression埋点，对于cell展示，我们只用一个item当做数据源进行展示，这里将其他item的itemData中的ubt数据取出来发射了
        val handleImpressionTracking = fun () {
            // Example: sent = false and visible = true goes on; a second call after sending, or
            // any call while hidden, returns at once.
            if (impressionTrackingSent || !visible) {
                return
            }
            if (HomeActivityTracker.biTracker != null) {
                val extras = cell.extras
                // Only items[0].data is read; numOfSections sets how many itemsData entries are
                // tried, e.g. 3 tries indices 0 to 2 and skips any that are missing.
                extras?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.let {
                    val numOfSections = it.optInt("numOfSections")
                    (0 until numOfSections).forEach { idx ->
                        val itemsDataJsonArray = it.optJSONArray("itemsData")
                        val itemJsonObject = itemsDataJsonArray?.optJSONObject(idx)
                        itemJsonObject?.let {itemJson ->
                            itemJson.optString("impressionTracking")?.let {
                                try {
                                    HomeTracker2.trackImpression(JSONObject(it))
                                } catch (ex: Exception) {

                                }
                            }
                        }
                    }
                }
            }

            // The ad event is sent even when biTracker is null, always built from item index 0.
            val viewData = SkinnyBannerTracker.toBannerItem(cell.extras, 0, TrackingOperationType.IMPRESSION.value)
            BannerAdsTracker.sendBannerEvent(viewData)
            impressionTrackingSent = true
        }

        handleImpressionTracking()
        // The click processor is rebuilt and registered on each bind, and unBindView removes it by
        // this field's current reference.
        handleAdsClickTracking(cell)
        registerHomeTabVisibilityEvent(cell)
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unregisterHomeTabVisibilityEvent(cell)
        cell.serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(
            0, clickListener
        )
    } 

    private fun handleAdsClickTracking(cell: BaseCell<*>) {
        // The processor receives every event of type 0 and only reports clicks from the named
        // section. The position comes from the clicked view's component data. It returns true
        // whatever the event was.
        clickListener = IEventProcessor { data ->
            data?.mVB?.takeIf {
                "skinny_banner_item_click_section" == it.name
            }?.apply {
                var clickModel = SkinnyBannerTracker.toBannerItem(
                    cell.extras, (viewCache.componentData as JSONObject).optInt("position"), TrackingOperationType.CLICK.value
                )
                BannerAdsTracker.sendBannerEvent(clickModel)
            }
            true
        }
        cell.serviceManager?.getService(VafContext::class.java)?.eventManager?.register(
            0, clickListener
        )
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        val eventHandler = cell.serviceManager?.getService(BusSupport::class.java)
        eventHandler?.register(homeTabVisibilityChangeListener)
    }

    private fun unregisterHomeTabVisibilityEvent(cell: BaseCell<*>) {
        val eventHandler = cell.serviceManager?.getService(BusSupport::class.java)
        eventHandler?.unregister(homeTabVisibilityChangeListener)
    }

    /**
     * The wrapper above names this method by string, so the name and the string must stay the
     * same.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val eventData = event
        // Any value except "true", including a missing one, counts as hidden.
        val visible = eventData.args["visible"] as String?
        if (visible == "true") {
            this.visible = true
        } else {
            this.visible = false
            this.impressionTrackingSent = false
        }
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
       return true
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
    }
}
