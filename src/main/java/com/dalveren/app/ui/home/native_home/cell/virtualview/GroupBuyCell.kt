/*
 * Binds a home-screen virtual-view cell that has a section header arrow and a horizontal slider,
 * and reports impressions for slider items. After each bind, the arrow image is tinted from the
 * cell's extras, any earlier scroll listener is detached, and a new one reruns impression tracking
 * on every scroll and once right away. Positions already reported are kept in a set, so each one
 * is reported once until the home tab is reported as not visible, which clears the set. The
 * visibility handler is registered with the cell's event bus only while no handler has been
 * created yet.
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
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.ItemVisibilityCalculator
import com.dalveren.co.R
import com.dalveren.leego.core.service.ServiceManager
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.image.NativeImage
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import org.json.JSONObject

class GroupBuyCell : VirtualViewCell {
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Adapter positions of slider items whose impression has already been sent; cleared by
     * onHomeTabVisibilityChanged.
     */
    private val itemSet: MutableSet<Int> = mutableSetOf()
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {

    }

    override fun onCellRemoved(cell: BaseCell<*>) {
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        val container = view as IContainer
        val headerArrow =
            container.virtualView.findViewBaseByName("sectionHeaderArrow") as? NativeImage
        headerArrow?.run {
            (nativeView as? ImageView)?.apply {
                // The default color applies when any of sectionHeader, style or subTitle is
                // missing from the extras.
                val color =
                    cell.extras?.optJSONObject("sectionHeader")?.optJSONObject("style")
                        ?.optJSONObject("subTitle")
                        ?.optString("color") ?: "#89000000"
                val colorInt = Style.parseColor(color)
                // mutate() gives this drawable its own state, so the tint does not change other
                // users of the same resource.
                ContextCompat.getDrawable(ShopeeApplication.getContext(), R.drawable.ic_arrow_4)
                    ?.mutate()
                    ?.run {
                        val drawable = DrawableCompat.wrap(this)
                        DrawableCompat.setTint(drawable, colorInt)
                        setImageDrawable(drawable)
                    }
            }
        }
        // Detaching the old listener first keeps rebinds of the same view from stacking scroll
        // listeners.
        unbindAll(view)
        val slider =
            container.virtualView.findViewBaseByName("GroupBuySlider") as? Scroller
        val scrollerContainer = slider?.nativeView as? ScrollerContainer
        scrollerContainer?.scrollerImp?.apply {
            onScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    trackImpression(this@apply)
                }
            }
            addOnScrollListener(onScrollListener!!)
            // This first call reports items that are already visible before any scroll happens.
            trackImpression(this)
        }

        if (null == homeTabVisibilityChangeListener) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        val serviceManager: ServiceManager? = cell.serviceManager
        val busSupport = serviceManager?.getService(BusSupport::class.java)
        // If the cell has no BusSupport service, the handler is created but never registered, and
        // later binds skip registration because the field is no longer null.
        if (homeTabVisibilityChangeListener != null && busSupport != null) {
            busSupport.register(homeTabVisibilityChangeListener)
        }
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Any value other than the string "true", including a missing one, clears the set, so
        // items are reported again when the tab comes back.
        val visible = event.args["visible"] as String?
        if (visible != "true") {
            itemSet.clear()
        }
    }

    private fun unbindAll(view: View) {
        onScrollListener?.let {
            val container = view as IContainer
            val groupBuySlider =
                container.virtualView.findViewBaseByName("GroupBuySlider") as? Scroller
            (groupBuySlider?.nativeView as? ScrollerContainer)?.scrollerImp?.removeOnScrollListener(it)
        }
        // The field is reset even when the view has no slider, so the next bind always installs a
        // fresh listener.
        onScrollListener = null

    }

    /**
     * Walks the layout manager's visible range and reports each position that is unreported,
     * inside the adapter's item count and in the calculator's visible list.
     */
    internal fun trackImpression(imp: ScrollerImp) {
        try {

            val layoutManager = imp.layoutManager ?: return
            var data = imp.adapter ?: return

            if (layoutManager is LinearLayoutManager) {
                var minPos = layoutManager.findFirstVisibleItemPosition()
                val maxPos = layoutManager.findLastVisibleItemPosition()
                // -1 from either lookup means no item is laid out, so nothing is tracked.
                if (minPos != -1 && maxPos != -1) {

                    val visibleItemPositions = ItemVisibilityCalculator.getVisibleItemPositions(
                        imp,
                        minPos,
                        maxPos,
                        true
                    )

                    // Example: first 2, last 4, set holding 2; positions 3 and 4 are reported and
                    // added, provided both pass the other checks.
                    while (minPos <= maxPos) {
                        if (!itemSet.contains(minPos) && minPos < data.itemCount && visibleItemPositions.contains(
                                minPos
                            )
                        ) {
                            (imp.getData(minPos) as? JSONObject)?.let {
                                // When the item has no ubt object, null is passed to the tracker
                                // and the position is still marked as reported.
                                HomeTracker2.trackImpression(it.optJSONObject("ubt")?.optString("impression")?.let { JSONObject(it) })
                                itemSet.add(minPos)
                            }
                        }
                        minPos++
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as an impression string that is not valid JSON, ends the loop;
            // positions added before it stay marked.
            Logger2.d(e)
        }
    }
}
