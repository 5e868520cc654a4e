/*
 * Runs a horizontally scrolling food order status bar inside a home-screen virtual view cell.
 * bindView reads and filters the cell's "data" array and sets the session id once. postBindView
 * then finds the scroller and wires snapping, scroll-driven impression tracking and per-item click
 * handlers. It also registers a bus handler for home tab visibility and a repeating timer whose
 * ticks reach onCountDown. Showing or hiding the bar animates the bar and a floating banner
 * together so the banner stays above it, and closing an order records its order_id in removedItems
 * before removing it from the adapter's data. Subclasses supply filtering, the countdown step,
 * scroll reactions and tab-change handling.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.cell.ReactNativeCell
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.FoodyStatusBarTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.ItemVisibilityCalculator
import com.dalveren.app.ui.home.native_home.utils.HomeSnapHelper
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.co.R
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.HandlerTimer
import com.dalveren.leego.support.TimerSupport
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerRecyclerViewAdapter
import com.dalveren.leego.vlayout.layout.FixLayoutHelper
import com.dalveren.leego.vlayout.layout.FloatLayoutHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements OnTickListener so the TimerSupport registered in initCountDownTimer delivers its
 * ticks to onTick.
 */
abstract class FoodOrderStatusBase : VirtualViewCell, TimerSupport.OnTickListener {

    /**
     * Period handed to TimerSupport.register; it is replaced only by a positive
     * "countdown_interval" extra and otherwise stays at DEFAULT_COUNTDOWN_INTERVAL (2).
     */
    protected var countdownInterval = DEFAULT_COUNTDOWN_INTERVAL

    /**
     * Set before the tab lookup in initSessionID, so the lookup runs at most once per instance
     * even when no home tab view is found.
     */
    private var isInitSessionID = false

    protected var foodScrollerView: ScrollerImp? = null

    protected var foodStatusView: View? = null

    protected var foodStatusData: JSONArray? = null

    /**
     * Last state reported by the scroll listener; onTick does nothing unless it is 0, which is
     * RecyclerView.SCROLL_STATE_IDLE.
     */
    protected var scrollState: Int = 0

    private var onScrollListener: RecyclerView.OnScrollListener? = null

    private var foodStatusCell: BaseCell<*>? = null

    /**
     * Comes from the createTime of the first tab's NativeHomeView and is passed into every tracker
     * JSON built here, including the per-order ubt data.
     */
    protected var sessionID = 0L

    /**remove items*/
    protected val removedItems: MutableSet<String> = LinkedHashSet()

    /**
     * Adapter positions whose impression has already been sent; it is cleared when the home tab is
     * hidden, so those positions are reported again on the next show.
     */
    private val dataItems: MutableSet<Int> = LinkedHashSet()

    /**
     * True after showBar has run and until hideBar runs, so the animations play only on a real
     * change between shown and hidden.
     */
    private var isFoodBarShowing: Boolean = false
    private var floatLayoutHelper: FloatLayoutHelper? = null
    private var floatingBanner: ReactNativeCell? = null

    private var homeTabChangedListener: EventHandlerWrapper? = null

    override fun bindView(cell: BaseCell<*>, view: View) {
        foodStatusData = cell.extras.optJSONArray("data")

        // filter foodStatusData
        filterFoodData()
        // When the bar is already up, the fixed card "__food_order_status" is pinned back to y 0.
        if (isFoodBarShowing) {
            (cell.serviceManager as? TangramEngine)?.groupBasicAdapter?.getCardById("__food_order_status")?.layoutHelper?.let {
                (it as FixLayoutHelper).setY(0)
            }
        }

        initSessionID()
    }

    /**
     * unBindAll runs first so the scroll listener and timer registration from an earlier bind are
     * removed before new ones are added. appendUBTData runs last, after bindView has set
     * sessionID.
     */
    override fun postBindView(cell: BaseCell<*>, view: View) {
        foodStatusCell = cell
        foodStatusView = view
        unBindAll(cell, view)
        initFoodStatusView(view)
        initEventBus(cell)
        initCountDownTimer(cell)
        appendUBTData()
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unBindAll(cell, view)
    }

    override fun onCellRemoved(cell: BaseCell<*>) {}

    /**
     * Posted so the view holder for this position exists once layout has run. The holder is made
     * non-recyclable so the listeners stay with it. Both listeners read the list from the
     * adapter's data at click time, and they act on the position captured when they were set.
     */
    private fun addClickListener(scrollerView: ScrollerImp, position: Int) {
        scrollerView.post {
            val adapter = scrollerView.adapter as? ScrollerRecyclerViewAdapter
            adapter?.let {
                val viewHolder = scrollerView.findViewHolderForAdapterPosition(position)?.let { holder ->
                    holder as ScrollerRecyclerViewAdapter.MyViewHolder
                }
                viewHolder?.apply {
                    setIsRecyclable(false)
                    mViewBase?.findViewBaseByName("bar_item")?.nativeView?.setOnClickListener { _ ->
                        val foodStatusData = it.data as? JSONArray
                        foodStatusData?.let { data ->
                            // read the clicked order before it is removed
                            val order = data.optJSONObject(position)
                            closeOrder(data, position, scrollerView)
                            order?.optString("redirect_link")?.let { redirectUrl ->
                                ComponentConfigure.openUrl(redirectUrl)
                                FoodyStatusBarTracker.trackRedirectImpression(redirectUrl, sessionID)
                            }
                        }
                    }

                    // The close view is given ubt data holding the close-button click JSON before
                    // its listener is attached.
                    mViewBase?.findViewBaseByName("close")
                        ?.let { close ->
                            val data = JSONObject()
                            val ubt = JSONObject()
                            ubt.put("click", FoodyStatusBarTracker.buildCloseButtonJson(sessionID))
                            data.put("ubt", ubt)
                            close.setData(data)

                            close.nativeView?.setOnClickListener { _ ->
                                val foodStatusData = it.data as? JSONArray
                                foodStatusData?.let { data ->
                                    closeOrder(data, position, scrollerView)
                                    FoodyStatusBarTracker.trackCloseButton(sessionID)
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * The order_id is read before data.remove, because afterwards the position holds another order
     * or nothing. Example: with two orders, closing index 0 leaves one, so the width switches to
     * item_width_1 or "97.1%" and the bar is refreshed. Closing the last order instead calls
     * checkPopupFoodBar, which decides from foodStatusData whether to hide the bar.
     */
    private fun closeOrder(data: JSONArray, position: Int, scrollerView: ScrollerImp) {
        // add orderId to removed items
        data.optJSONObject(position)?.optString("order_id")?.let { orderId ->
            removedItems.add(orderId)
        }
        data.remove(position)
        updateMultipleItemWidths(scrollerView)
        if (data.length() > 0) {
            refreshFoodBar()
        }
        if (data.length() == 0) {
            checkPopupFoodBar()
        }
    }

    /**
     * Caps the list at MAX_ITEM_COUNT (10) and lets HomeSnapHelper handle snapping. Item
     * animations are turned off. The listener is stored so unBindAll can remove it, and
     * trackImpression runs once here for the items already visible.
     */
    private fun initFoodStatusRecyclerView(scrollerView: ScrollerImp) {
        (scrollerView.adapter as? ScrollerRecyclerViewAdapter)?.let {
            it.setMaxItemCount(MAX_ITEM_COUNT)

            // Disable the default fling handling
            scrollerView.onFlingListener = null
            val homeSnapHelper = HomeSnapHelper()
            homeSnapHelper.attachToRecyclerView(scrollerView)
        }
        scrollerView.itemAnimator = null
        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrollerChanged()
                // check impression
                trackImpression(scrollerView)
            }
        }.also { scrollerView.addOnScrollListener(it) }
        trackImpression(scrollerView)
    }

    /**
     * The scroller is found inside the "shpcard" virtual view. Item widths are set at once, while
     * setup and the show/hide check are posted so they run after this bind returns, because
     * appearFoodBar reads the scroller's height.
     */
    private fun initFoodStatusView(view: View) {
        ((view as? IContainer)?.virtualView?.findViewBaseByName("shpcard") as? Scroller)?.nativeView?.let {
            (it as? ScrollerContainer)?.scrollerImp?.let { scrollerView ->
                this.foodScrollerView = scrollerView
                updateMultipleItemWidths(scrollerView)
                view.post {
                    initFoodStatusRecyclerView(scrollerView)
                    checkPopupFoodBar()
                    refreshFoodBar()
                }
            }
        }
    }

    /**
     * Runs once per instance; a found home tab starts a new session, so removedItems is emptied
     * and a first-appear impression is sent.
     */
    private fun initSessionID() {
        if (isInitSessionID) return

        isInitSessionID = true
        HomeActivityTracker.homeActivity?.homeController?.tabManager?.let {
            if (it.tabComponentCount > 0) {
                (it.getTabCellOrNull(0) as? NativeHomeView)?.let { view ->
                    sessionID = view.createTime
                    removedItems.clear()

                    HomeTracker2.trackImpression(FoodyStatusBarTracker.buildFirstAppearJson(sessionID))
                }
            }
        }
    }

    /**
     * The string names the public method onHomeTabVisibilityChanged, so the two must be renamed
     * together. The wrapper is created and registered only once per instance.
     */
    private fun initEventBus(cell: BaseCell<*>) {
        val busSupport = cell.serviceManager?.getService(BusSupport::class.java)
        if (homeTabChangedListener == null) {
            homeTabChangedListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")
            homeTabChangedListener?.let {
                busSupport?.register(it)
            }
        }
    }

    /**
     * Registration is skipped while already registered. Because postBindView calls unBindAll
     * first, each bind registers again with the current interval.
     */
    private fun initCountDownTimer(cell: BaseCell<*>) {
        val interval = cell.extras.optInt("countdown_interval")
        if (interval > 0) {
            countdownInterval = interval
        }
        (cell.serviceManager?.getService(TimerSupport::class.java))?.let {
            if (!it.isRegistered(this)) {
                it.setSupportRx(true)
                it.register(countdownInterval, this, true)
            }
        }
    }

    /**
     * After the data refresh the list is nudged by one pixel. When it can move, this fires
     * onScrolled, which runs onScrollerChanged and trackImpression for the new items.
     */
    protected fun refreshFoodBar() {
        foodScrollerView?.post {
            if (foodScrollerView?.adapter != null) {
                foodScrollerView?.adapter?.notifyDataSetChanged()
            }
            foodScrollerView?.smoothScrollBy(1, 0)
        }
    }

    /**
     * The target top of the bar is the content view's bottom minus the scroller height. For
     * example, bottom 2000 and height 180 give 1820. foodBarY is the banner's current y, or 0
     * without a banner.
     */
    protected fun appearFoodBar(isShowing: Boolean) {
        val contentBottomY = (foodStatusCell?.serviceManager as? TangramEngine)?.contentView?.bottom ?: 0
        foodScrollerView?.let { scrollerView ->
            val foodBarY = floatingBanner?.y?.toInt() ?: 0
            val newFoodBarY = contentBottomY - scrollerView.height

            if (isShowing) {
                showBar(foodBarY, newFoodBarY, scrollerView.height)
            } else {
                hideBar(foodBarY, newFoodBarY, scrollerView.height)
            }
        }
    }

    /**
     * If already hidden, only the bottom restriction is cleared. Otherwise, a banner whose bottom
     * reaches the bar's top moves down by the bar's height relative to floatLayoutHelper.y, and
     * the bar slides to newFoodBarY plus its height. With 1820 and 180, that is 2000, the content
     * bottom.
     */
    private fun hideBar(foodBarY: Int, newFoodBarY: Int, foodStatusHeight: Int) {
        if (!isFoodBarShowing) {
            floatLayoutHelper?.setBottomRestricted(0)
        } else {
            isFoodBarShowing = false
            floatingBanner?.post {
                floatingBanner?.let {
                    val floatingBannerY = floatLayoutHelper?.y ?: 0
                    if (foodBarY + it.height >= newFoodBarY) {
                        it.animate().y((newFoodBarY + foodStatusHeight - floatingBannerY).toFloat() - it.height).start()
                        FloatLayoutHelper.setTransitionY(0)
                    }
                }
            }
            floatLayoutHelper?.setBottomRestricted(0)

            foodStatusView?.post {
                foodStatusView?.apply {
                    animate()?.y((newFoodBarY + foodStatusHeight).toFloat())?.start()
                }
            }
        }
    }

    /**
     * margin is the gap between the banner's bottom and the bar's top. Example: newFoodBarY 1820,
     * banner y 1700, height 200 gives margin -80, so the banner moves to 1620 and the transition
     * is set to -80. The bar rises 100 ms later.
     */
    private fun showBar(foodBarY: Int, newFoodBarY: Int, foodStatusHeight: Int) {
        if (isFoodBarShowing) {
            floatLayoutHelper?.setBottomRestricted(foodStatusHeight)
        } else {
            isFoodBarShowing = true
            floatingBanner?.post {
                floatingBanner?.let {
                    val margin = newFoodBarY - foodBarY - it.height
                    if (margin < 0) {
                        it.animate().y((newFoodBarY - it.height).toFloat()).start()
                        FloatLayoutHelper.setTransitionY(margin)
                    }
                }
            }
            floatLayoutHelper?.setBottomRestricted(foodStatusHeight)
            foodStatusView?.postDelayed({
                foodStatusView?.apply {
                    animate()?.y(newFoodBarY.toFloat())?.start()
                }
            }, 100)
        }
    }

    /**
     * Banner references are looked up again on every call. A null or empty foodStatusData hides
     * the bar, and any order shows it.
     */
    protected fun checkPopupFoodBar() {
        initFloatBanner()
        foodStatusData?.let {
            appearFoodBar(it.length() > 0)
        } ?: run {
            appearFoodBar(false)
        }
    }

    /**
     * floatLayoutHelper is replaced only when the "___floating_window" card and its layout helper
     * are found. floatingBanner is re-read from the container tag each time and becomes null when
     * absent.
     */
    private fun initFloatBanner() {
        (foodStatusCell?.serviceManager as? TangramEngine)?.let { engine ->
            val card = engine.findCardById("___floating_window")
            card?.layoutHelper?.let {
                floatLayoutHelper = it as? FloatLayoutHelper
            }
        }
        val engineHolder = DSLDataLoader.engineHolder
        val container = engineHolder?.nativeHomeContainer
        floatingBanner = container?.getTag(R.id.rn_floating_window) as? ReactNativeCell
    }

    /**
     * Gives each order a ubt object with a click entry built from its redirect_link and an
     * impression entry. trackImpression later reads the impression back as a string and parses it
     * into a JSONObject.
     */
    private fun appendUBTData() {
        foodStatusData?.let { data ->
            for (index in 0 until data.length()) {
                data.optJSONObject(index)?.let { json ->
                    val ubt = JSONObject()
                    ubt.put("click", FoodyStatusBarTracker.buildImpressionWithUrlJson(json.optString("redirect_link"), sessionID))
                    ubt.put("impression", FoodyStatusBarTracker.buildImpressionJson(sessionID))
                    json.put("ubt", ubt)
                }
            }
        }
    }

    /**
     * One item uses item_width_1, or "97.1%" when that is missing or empty. Any other count,
     * including zero, uses item_width_2 or "91.2%". TextUtils.isEmpty also treats a null extra as
     * empty.
     */
    private fun updateMultipleItemWidths(scrollerView: ScrollerImp) {
        scrollerView.adapter?.let {
            val scrollerContainer = scrollerView.parent as? ScrollerContainer
            var largeItemWidth = foodStatusCell?.extras?.optString("item_width_1")
            var smallItemWidth = foodStatusCell?.extras?.optString("item_width_2")
            if (it.itemCount == 1) {
                if (TextUtils.isEmpty(largeItemWidth)) {
                    largeItemWidth = "97.1%"
                }
                scrollerContainer?.setItemWidth(largeItemWidth)
            } else {
                if (TextUtils.isEmpty(smallItemWidth)) {
                    smallItemWidth = "91.2%"
                }
                scrollerContainer?.setItemWidth(smallItemWidth)
            }
        }
    }

    /**
     * For every visible position, click listeners and widths are applied again. An impression is
     * sent once per position, only for positions returned by ItemVisibilityCalculator. Because
     * this is keyed by position, an order that shifts into an already reported position is not
     * reported until dataItems is cleared.
     */
    private fun trackImpression(scrollerView: ScrollerImp) {
        val layoutManager = scrollerView.layoutManager
        val adapter = scrollerView.adapter

        if (layoutManager is LinearLayoutManager && adapter != null) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

            // -1 means the layout manager has no visible item, as with an empty list.
            if (firstVisiblePosition == -1 || lastVisiblePosition == -1) return

            val quarterVisibleItems = ItemVisibilityCalculator.getVisibleItemPositions(scrollerView, firstVisiblePosition, lastVisiblePosition, true)

            (firstVisiblePosition..lastVisiblePosition).forEach { i ->
                addClickListener(scrollerView, i)
                updateMultipleItemWidths(scrollerView)

                if (!dataItems.contains(i) && i < adapter.itemCount && quarterVisibleItems.contains(i)) {
                    (scrollerView.getData(i) as? JSONObject)?.let { json: JSONObject ->
                        (json.optJSONObject("ubt"))?.let { ubtJson: JSONObject ->
                            val impression = ubtJson.optString("impression")
                            if (impression != null && !TextUtils.isEmpty(impression)) {
                                HomeTracker2.trackImpression(JSONObject(impression))
                            }
                        }
                        dataItems.add(i)
                    }
                }
            }
        }
    }

    /**
     * The scroll listener is removed only when one is stored and the scroller is found. The timer
     * is always unregistered.
     */
    private fun unBindAll(cell: BaseCell<*>, view: View) {
        onScrollListener?.let {
            ((view as? IContainer)?.virtualView?.findViewBaseByName("shpcard") as? Scroller)?.nativeView?.let {
                (it as? ScrollerContainer)?.scrollerImp?.let { scrollerView ->
                    onScrollListener?.let { listener -> scrollerView.removeOnScrollListener(listener) }
                    onScrollListener = null
                }
            }
        }

        cell.serviceManager?.getService(TimerSupport::class.java)?.unregister(this)
    }

    /**
     * visible is compared with the string "true". On show, a registered timer is restarted, and
     * the bar is refreshed first if the timer was paused. On hide, impressions are reset and the
     * timer paused. onHomeTabChanged is called even when no view is bound.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        foodStatusView?.let {
            val visible = (event.args["visible"] as String?)
            val timerSupport = foodStatusCell?.serviceManager?.getService(TimerSupport::class.java)
            if (visible == "true") {
                if (timerSupport?.isRegistered(this) == true) {
                    if (timerSupport.status == HandlerTimer.TimerStatus.Paused) {
                        refreshFoodBar()
                    }
                    timerSupport.restart()
                }
            } else {
                dataItems.clear()
                if (timerSupport?.isRegistered(this) == true) {
                    timerSupport.pause()
                }
            }
        }
        onHomeTabChanged(event)
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {}

    /**
     * Ticks are ignored while the list scrolls or when foodStatusData is present but empty. A null
     * foodStatusData still passes, and onCountDown runs only while the timer is registered and
     * Running.
     */
    override fun onTick() {
        if (scrollState != 0) {
            return
        }
        if (foodStatusData != null && foodStatusData?.length() == 0) {
            return
        }

        foodStatusCell?.let {
            it.serviceManager?.getService(TimerSupport::class.java)?.let { timerSupport ->
                if (timerSupport.isRegistered(this) && timerSupport.status == HandlerTimer.TimerStatus.Running) {
                    onCountDown()
                }
            }
        }
    }

    /**
     * Every cell is accepted as valid.
     */
    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    /**
     * Read-only view over the same removedItems set.
     */
    val removeItems: Set<String>
        get() = this.removedItems

    abstract fun filterFoodData()

    abstract fun onCountDown()

    abstract fun onScrollerChanged()

    abstract fun onHomeTabChanged(event: Event)

    companion object {
        const val MAX_ITEM_COUNT = 10

        const val DEFAULT_COUNTDOWN_INTERVAL = 2

        const val TIME_REMAINING_MIN = "timeremaining_min"
    }
}
