/*
 * Tracks exposure of a horizontal slider. After each bind it logs a see-more impression, finds the
 * child named SLIDER_NAME, keeps its scroller and starts ExposureTracker on it. It also registers
 * once on the cell's bus service for home tab visibility events. Those events stop the tracker
 * when the tab hides and restart it on the kept scroller when the tab shows. Unbinding stops the
 * tracker. A restart on a visibility event therefore depends on an earlier postBindView having
 * found a scroller.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.app.ui.home.native_home.tracker.ExposureTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import org.json.JSONObject

class CategoryCell : VirtualViewCell {
    /**
     * postBindView attempts bus registration only while this is null.
     */
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Last scroller found by postBindView, kept so a later visible event can restart tracking on
     * it.
     */
    private var mScrollerImp: ScrollerImp? = null

    companion object {
        const val MIN_ITEMS_COUNT = 0

        const val SLIDER_NAME = "slider"
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The handler method is looked up by name on this cell
        this.homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )

        // If the service manager or bus service is missing, nothing is registered. The wrapper is
        // still stored, so postBindView never retries.
        val barService = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let {
            barService?.register(it)
        }
    }

    /**
     * Any value other than the string "true", including a missing key, stops tracking. "true"
     * restarts tracking only if a scroller was kept earlier.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val args = event.args
        val visible = args["visible"] as String?
        if (visible != "true") {
            ExposureTracker.stop()
        } else {
            mScrollerImp?.let {
                ExposureTracker.start(it)
            }
        }
    }

    override fun bindView(cell: BaseCell<*>, view: View) {}

    override fun postBindView(cell: BaseCell<*>, view: View) {
        // Logged on every postBindView, even when no slider is found.
        HomeTracker2.trackImpression(JSONObject(ExposureTracker.getSeeMoreTrackData()));
        val sliderView = (view as IContainer).virtualView.findViewBaseByName(SLIDER_NAME)
        if (sliderView is Scroller) {
            val scrollerNativeView = sliderView.nativeView
            if (scrollerNativeView is ScrollerContainer) {
                val scrollerImp = scrollerNativeView.scrollerImp
                if (scrollerImp != null) {
                    mScrollerImp = scrollerImp
                    ExposureTracker.start(scrollerImp)
                }
            }
        }

        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        ExposureTracker.stop()
    }

    override fun onCellRemoved(cell: BaseCell<*>) {}

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: java.lang.Exception) {}

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }
}
