/*
 * Renders a home-screen flash sale section and keeps its countdown, item list and impressions in
 * step with the bound cell and with home tab visibility. postBindView stores the cell and calls
 * bindView, which parses the "data" array into FlashSaleData and checks the session window. If the
 * session is not live or there are five or fewer items, bindView hides the section and asks for a
 * refresh, throttled to once per 30 seconds. Otherwise it starts the countdown, styles the header
 * and "see all" label, and hands the items to the adapter. Bus events for tab visibility stop or
 * restart the timer and reset impressions, and clicks open the apprl route with a query suffix
 * appended.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSalePriceUIConfig
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleUIConfigData
import com.dalveren.app.ui.home.native_home.tracker.FlashSaleTracker
import com.dalveren.app.ui.home.native_home.tracker.ScrollTracker
import com.dalveren.app.ui.home.native_home.view.countdown.CountDownEvents
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleAdapter
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleCountDownWidget
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleProgressBarConfig
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSalesItemListener
import com.dalveren.co.R
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the cell view and as the adapter's click listener, so item taps come back to
 * onItemClicked and onItemClickedWithData here.
 */
class FlashSalesCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), ITangramViewLifeCycle, FlashSalesItemListener {

    private val root: View
    private val timer: FlashSaleCountDownWidget
    private val flashSaleLogo: ImageView
    private val flashSaleLogoText: TextView
    private val flashSaleHeaderBkg: ImageView

    private val adapter: FlashSaleAdapter

    /**
     * True from postBindView until postUnBindView; onHomeTabVisibilityChanged restarts the timer
     * only while this is set.
     */
    private var isBindingView = false
    /**
     * Starts true, so a first "visible" event does not refresh; a refresh happens only after the
     * tab was seen hidden.
     */
    private var homeTabVisible = true
    /**
     * Set by the timer's onEnd callback. While it is true, bindView neither hides the section nor
     * refreshes on invalid data; a successful bind clears it.
     */
    private var isCountDown = false

    private var cell: BaseCell<*>? = null
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Epoch millis of the last refresh request, null until the first one; bindView uses it for the
     * 30 second throttle.
     */
    private var refreshTime: Long? = null
    /**
     * Kept in a field so postBindView can remove this same instance before adding it again, which
     * prevents it from stacking up on repeated binds.
     */
    private val contentScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            trackRecyclerViewImpression()
        }
    }

    init {
        // The layout is attached to this view, and the !! lookups below throw if it lacks any of
        // these ids.
        FrameLayout.inflate(context, R.layout.flash_sales_layout, this)

        root = findViewById<View>(R.id.flash_cell)!!

        timer = findViewById<FlashSaleCountDownWidget>(R.id.countdown)!!
        flashSaleLogo = findViewById<ImageView>(R.id.flash_sale_image)!!
        flashSaleLogoText = findViewById<TextView>(R.id.flash_header_text)!!
        flashSaleHeaderBkg = findViewById<ImageView>(R.id.flash_sale_header_background)!!

        adapter = FlashSaleAdapter(this, HomeActivityTracker.biTracker)
        initGridView()

        findViewById<TextView>(R.id.see_all)!!.setOnClickListener {
            HomeActivityTracker.biTracker?.let { tracker ->
                FlashSaleTracker.trackSeeAllClick(tracker)
            }

            // Stays empty when no cell is bound, so the bare route opens. With promotionid "77"
            // and end_time 1700 it becomes "?promotionid.i=77&saleType.i=0&preload=1700", and
            // promotionid is empty if the session lacks it.
            var urlSuffix = ""
            cell?.let { cell ->
                urlSuffix = "?promotionid.i=${getSessionPromotionId(cell)}&saleType.i=0"
                val endTime = getSessionEndTime(cell)
                if (endTime != null) {
                    // End time is sent in seconds as stored, while the countdown multiplies it by
                    // 1000.
                    urlSuffix += "&preload=$endTime"
                }
            }
            onItemClicked(urlSuffix)
        }
    }

    private fun configSeeAllDealsTextColor(cell: BaseCell<*>) {
        val seeAllDealsTextColor = cell.optStringParam("seeAllDealsTextColor")
        // An empty value means unset. Color.parseColor throws for unknown formats, which is caught
        // so the current color stays.
        if (seeAllDealsTextColor.isNotEmpty()) {
            try {
                val color = Color.parseColor(seeAllDealsTextColor)
                findViewById<TextView>(R.id.see_all)!!.setTextColor(color)
            } catch (e: Exception) {
                // ignore invalid color
            }
        }

        val seeAllDealsTextSize = cell.optIntParam("seeAllDealsTextSize")
        // Zero or negative leaves the layout's size; the TextView.textSize setter takes the value
        // in sp.
        if (seeAllDealsTextSize > 0) {
            findViewById<TextView>(R.id.see_all)!!.textSize = seeAllDealsTextSize.toFloat()
        }
    }

    private fun displayFlashSaleHeaderImageView() {
        this.flashSaleLogoText.visibility = View.GONE
        this.flashSaleLogo.visibility = View.VISIBLE
        this.flashSaleLogo.setImageResource(R.drawable.ic_home_app_buy_flashsale)

        // The countdown's start constraint is re-anchored to whichever header view is visible so
        // it sits beside the one shown.
        val layoutParams = this.timer.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.startToEnd = R.id.flash_sale_image
        }
    }

    private fun displayFlashSaleHeaderTextView() {
        this.flashSaleLogoText.visibility = View.VISIBLE
        this.flashSaleLogo.visibility = View.GONE

        val layoutParams = this.timer.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.startToEnd = R.id.flash_header_text
        }
    }

    /**
     * opt* getters default missing fields to "" or 0. An element that is not a JSON object makes
     * getJSONObject throw and is skipped, so the list can be shorter than the array.
     */
    private fun extractFlashSaleItems(cell: BaseCell<*>): List<FlashSaleData> {
        val items: MutableList<FlashSaleData> = ArrayList()
        val flashSaleItems = cell.optJsonArrayParam("data")
        if (flashSaleItems != null) {
            for (i in 0 until flashSaleItems.length()) {
                try {
                    val item = flashSaleItems.getJSONObject(i)
                    val uiConfig = extractUIConfig(item)
                    items.add(
                        FlashSaleData(
                            item.optString("itemid"),
                            item.optString("promotionid"),
                            item.optString("shopid"),
                            item.optString("imgUrl"),
                            item.optString("brand_sale_brand_custom_logo"),
                            item.optString("promo_overlay_image"),
                            item.optInt("flash_sale_type"),
                            item.optLong("price"),
                            item.optString("discount"),
                            item.optInt("raw_discount"),
                            item.optInt("cat_label"),
                            item.optInt("flash_sale_stock"),
                            item.optInt("stock"),
                            item.optLong("start_time"),
                            item.optLong("end_time"),
                            uiConfig
                        )
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return items
    }

    private fun extractUIConfig(json: JSONObject): FlashSaleUIConfigData {
        // Both configs are read from the same item object, not from a nested key.
        val priceUIConfig = FlashSalePriceUIConfig.fromJson(json)
        val progressBarConfig = FlashSaleProgressBarConfig.fromJson(json)
        return FlashSaleUIConfigData(
            progressBarConfig,
            priceUIConfig
        )
    }

    /**
     * Falls back to APPRL when no cell is bound or the "apprl" param is empty.
     */
    private fun getApprl(): String {
        val apprl = this.cell?.optStringParam("apprl") ?: ""

        return if (apprl.isEmpty()) {
            APPRL
        } else {
            apprl
        }
    }

    /**
     * Returns seconds as stored; JSONObject.getLong throws when the key is missing or not numeric,
     * and that becomes null.
     */
    private fun getSessionEndTime(cell: BaseCell<*>): Long? {
        val session = cell.optJsonObjectParam("session")
        return if (session != null) {
            try {
                session.getLong("end_time")
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Yields "" when the session object or its promotionid is missing.
     */
    private fun getSessionPromotionId(cell: BaseCell<*>): String {
        return cell.optJsonObjectParam("session")?.optString("promotionid") ?: ""
    }

    private fun getSessionStartTime(cell: BaseCell<*>): Long? {
        val session = cell.optJsonObjectParam("session")
        return if (session != null) {
            try {
                session.getLong("start_time")
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    private fun initGridView() {
        // One span in horizontal orientation gives a single row that scrolls sideways.
        val gridLayoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.flash_sale_list)!!.layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.flash_sale_list)!!.adapter = adapter
        findViewById<RecyclerView>(R.id.flash_sale_list)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Position 0 is matched first, so a one-item list gets first-item spacing. With 6
                // items, item 0 gets left EDGE_SPACING*3, item 5 gets right LAST_ITEM_SPACING, and
                // the rest get ITEM_SPACING on both sides.
                val position = parent.getChildAdapterPosition(view)
                when (position) {
                    0 -> {
                        // Kotlin's indexed set maps to Rect.set(left, top, right, bottom), so top
                        // and bottom are 0 here.
                        outRect[SpacingConstants.EDGE_SPACING * 3, 0, SpacingConstants.ITEM_SPACING] =
                            0
                    }

                    parent.adapter?.itemCount?.minus(1) -> {
                        outRect[SpacingConstants.ITEM_SPACING, 0, SpacingConstants.LAST_ITEM_SPACING] =
                            0
                    }

                    else -> {
                        outRect[SpacingConstants.ITEM_SPACING, 0, SpacingConstants.ITEM_SPACING] =
                            0
                    }
                }
            }
        })
        // Tracks sideways scrolls inside the list; contentScrollListener covers scrolls of the
        // engine's page.
        findViewById<RecyclerView>(R.id.flash_sale_list)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                trackRecyclerViewImpression()
            }
        })
    }

    private fun isValid(cell: BaseCell<*>): Boolean {
        // Session times are in seconds and a missing start counts as invalid. Example: start 100,
        // end 200, now 150000 ms gives 100000 ≤ 150000 and 200000 > 150000, so the session is
        // valid.
        val startTime = getSessionStartTime(cell) ?: return false

        val sessionStartTime = startTime * 1000
        if (sessionStartTime > System.currentTimeMillis()) {
            return false
        }

        val endTime = getSessionEndTime(cell)
        return if (endTime != null) {
            val sessionEndTime = endTime * 1000
            sessionEndTime > System.currentTimeMillis()
        } else {
            false
        }
    }

    private fun loadFlashSaleHeaderBackground(cell: BaseCell<*>) {
        val url = cell.optStringParam("headerBkgUrl")
        cell.doLoadImageUrl(flashSaleHeaderBkg, url)
    }

    private fun refresh() {
        // The completion callback ignores its arguments.
        DSLDataLoader.refreshComponent("flash_sales", "endpoint1", null, true) { _, _ -> }
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The wrapper names this view and the method "onHomeTabVisibilityChanged", so that public
        // method must keep its name and Event parameter.
        homeTabVisibilityChangeListener =
            BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")
        val bus = cell.serviceManager?.getService(BusSupport::class.java)
        // Nothing is registered when the engine offers no BusSupport service, and the field is
        // then still set, so postBindView will not retry.
        if (homeTabVisibilityChangeListener != null && bus != null) {
            bus.register(homeTabVisibilityChangeListener)
        }
    }

    private fun trackRecyclerViewImpression() {
        // GridLayoutManager extends LinearLayoutManager, so the grid set up in initGridView passes
        // the check below.
        if (findViewById<RecyclerView>(R.id.flash_sale_list)!!.adapter is ScrollTracker) {
            val scrollTracker = findViewById<RecyclerView>(R.id.flash_sale_list)!!.adapter as ScrollTracker
            val layoutManager = findViewById<RecyclerView>(R.id.flash_sale_list)!!.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // NO_POSITION comes back when the list is empty or not laid out yet, and then
                // nothing is reported.
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                    return
                }
                scrollTracker.onTrack(firstVisibleItemPosition, lastVisibleItemPosition, findViewById(R.id.flash_sale_list))
            }
        }
    }

    private fun updateCountdown(cell: BaseCell<*>) {
        val endTime = getSessionEndTime(cell)
        if (endTime != null) {
            val currentTime = System.currentTimeMillis()
            val sessionEndTime = endTime * 1000
            // Remaining millis equal end seconds × 1000 minus now; end 2000 at now 1,990,000 ms
            // gives 10000.
            timer.setTime(sessionEndTime - currentTime)
            timer.start(sessionEndTime - currentTime)
            // Replaced on every bind. onEnd marks isCountDown so the next bind keeps the section
            // shown instead of hiding it.
            timer.setOnCountTimeListener(object : CountDownEvents.CountTimeListener {
                override fun countTime(time: Long) {}
                override fun onEnd() {
                    isCountDown = true
                    timer.stop()
                }
            })
            // The raw string is passed on unparsed, including an empty value.
            val timerBkgColor = cell.optStringParam("timerBkgColor")
            timer.setColor(timerBkgColor)
        }
    }

    private fun updateFlashSaleLogoColor(cell: BaseCell<*>) {
        // A headerImage object takes priority over text styling. The widths come straight from
        // JSON, in pixels, and an empty image URL leaves the bundled drawable showing.
        val headerImage = cell.optJsonObjectParam("headerImage")
        if (headerImage != null) {
            displayFlashSaleHeaderImageView()
            val headerImageUrl = headerImage.optString("image")
            if (headerImageUrl.isNotEmpty()) {
                this.flashSaleLogo.layoutParams.width = headerImage.optInt("display_width")
                this.flashSaleLogo.layoutParams.height = headerImage.optInt("display_height")
                cell.doLoadImageUrl(this.flashSaleLogo, headerImage.optString("image"))
            }
            return
        }

        // The text header is shown only for a parseable color; an invalid one leaves the previous
        // header state as it was.
        val logoTextColor = cell.optStringParam("headerTextColor")
        if (logoTextColor.isNotEmpty()) {
            try {
                val color = Color.parseColor(logoTextColor)
                flashSaleLogoText.setTextColor(color)
                displayFlashSaleHeaderTextView()
            } catch (e: Exception) {
                // ignore invalid color
            }
        } else {
            displayFlashSaleHeaderImageView()
        }
    }

    fun bindView(cell: BaseCell<*>) {
        val items = extractFlashSaleItems(cell)
        // A live session needs at least 6 items to show.
        if (!this.isValid(cell) || items.size <= 5) {
            // After the countdown has ended, the old content stays visible and no refresh is
            // requested here.
            if (!isCountDown) {
                root.visibility = View.GONE
                timer.stop()

                val timeStamp = System.currentTimeMillis()

                // Refresh at most once every 30 seconds
                refreshTime?.let {
                    // Refreshed at 10,000 ms: a bind at 35,000 returns early (25,000 < 30,000),
                    // while one at 41,000 refreshes.
                    if (timeStamp - it < TimeUnit.SECONDS.toMillis(30)) {
                        return
                    }
                }

                refresh()
                refreshTime = timeStamp
            }
        } else {
            root.visibility = View.VISIBLE
            updateCountdown(cell)
            updateFlashSaleLogoColor(cell)
            loadFlashSaleHeaderBackground(cell)
            configSeeAllDealsTextColor(cell)
            // The adapter gets the end time in seconds and the session promotion id.
            adapter.submitItems(items, getSessionEndTime(cell), getSessionPromotionId(cell))
            isCountDown = false
        }
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Only the exact string "true" counts as visible; any other value, including a missing
        // one, takes the hidden branch.
        val state = event.args["visible"]
        if (state == "true") {
            cell?.let {
                // Impressions are reported only once the engine has flagged the cell as exposed.
                if (it.mIsExposed) {
                    trackRecyclerViewImpression()
                }
                if (isBindingView) {
                    val endTime = getSessionEndTime(it)
                    if (endTime != null) {
                        val sessionEndTime = endTime * 1000
                        timer.setTime(sessionEndTime - System.currentTimeMillis())
                        timer.start(sessionEndTime - System.currentTimeMillis())
                    }
                }
            }

            // Refreshes only on a hidden-to-visible transition, not on repeated visible events.
            if (!homeTabVisible) {
                refresh()
            }
            homeTabVisible = true
        } else {
            timer.stop()
            // Cleared impressions let items be reported again once the tab returns.
            FlashSaleTracker.resetImpressions()
            homeTabVisible = false
        }
    }

    override fun onItemClicked(params: String) {
        // params is appended as given, so callers supply the leading "?" or path text.
        ComponentConfigure.openUrl(getApprl() + params)
    }

    override fun onItemClickedWithData(params: String, data: FlashSaleData, position: Int) {
        HomeActivityTracker.biTracker?.let { tracker ->
            FlashSaleTracker.trackItemClick(tracker, data, position)
        }
        ComponentConfigure.openUrl(getApprl() + params)
    }

    override fun postBindView(cell: BaseCell<*>) {
        isBindingView = true
        this.cell = cell

        bindView(cell)

        HomeActivityTracker.biTracker?.let { tracker ->
            FlashSaleTracker.trackFlashSaleSection(tracker)
        }
        trackRecyclerViewImpression()

        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }

        (cell.serviceManager as TangramEngine?)!!.let {
            it.contentView?.removeOnScrollListener(contentScrollListener)
            it.contentView?.addOnScrollListener(contentScrollListener)
        }
    }

    override fun cellInited(cell: BaseCell<*>) {

    }

    override fun postUnBindView(cell: BaseCell<*>) {
        isBindingView = false
        // Only the timer stops; the bus handler and scroll listeners stay registered.
        timer.stop()
    }

    companion object {
        const val TYPE = "FreshSales"
        const val APPRL = "rn/FLASH_SALE_PAGE"

    }
}
