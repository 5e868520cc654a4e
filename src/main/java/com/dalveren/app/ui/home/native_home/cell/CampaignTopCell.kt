/*
 * Banner view bound to a BaseCell: on bind it reads the cell's extras JSON, shows a top image
 * sized from the screen width and a ratio, and sets up an optional countdown widget and a custom
 * text line. postBindView stores the cell first, because image clicks, impression tracking and the
 * event-bus lookup all go through that field. Binding registers a home-tab visibility handler on
 * the cell's BusSupport and unbinding removes it; the handler re-tracks the image impression when
 * the tab shows and clears the impression category when it hides.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ext.setVisible
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker
import com.dalveren.app.ui.home.native_home.view.RatioImageView
import com.dalveren.app.ui.home.native_home.view.campaign.CampaignCountDownWidget
import com.dalveren.app.ui.home.native_home.view.countdown.CountdownTime
import com.dalveren.co.R
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import org.json.JSONObject

class CampaignTopCell @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : FrameLayout(context, set), ITangramViewLifeCycle {
    /**
     * Null until the first postBindView and kept after unbind, so unregisterListener finds the bus
     * through the most recently bound cell.
     */
    private var cell: BaseCell<*>? = null
    private val timerWidget: CampaignCountDownWidget
    private val topVisual: RatioImageView
    private val timerText: TextView
    private val homeTabVisibilityChangeListener: EventHandlerWrapper

    /**
     * A negative duration, meaning the end time has passed, becomes 0. A duration that
     * CountdownTime.isExactlyOneDay accepts is shortened by 1 ms.
     */
    private fun checkAndCorrectTheDuration(duration: Long): Long {
        var adjustedDuration = duration
        if (adjustedDuration < 0) {
            adjustedDuration = 0L
        } else if (CountdownTime.isExactlyOneDay(adjustedDuration)) {
            adjustedDuration -= 1
        }
        return adjustedDuration
    }

    private fun getCustomizedText(extra: JSONObject?): JSONObject? =
        extra?.optJSONObject("display_text")

    private fun getDataFromData(extra: JSONObject?): JSONObject? =
        getDataFromExtra(extra)?.optJSONObject("data")

    private fun getDataFromExtra(extra: JSONObject?): JSONObject? =
        extra?.optJSONObject("data")

    /**
     * Resolves extras.data.data.countdown_timer; loadCountDownBlock and loadCustomizedText both
     * read their visibility flags from this object.
     */
    private fun getTimer(extra: JSONObject?): JSONObject? =
        getDataFromData(extra)?.optJSONObject("countdown_timer")

    private fun getTimerDuration(extra: JSONObject?): Long =
        getDataFromExtra(extra)?.run {
            // end is read from extras.data, one level above the timer object, and is in seconds
            // while currentTimeMillis is in milliseconds: end = 1,000 with now = 999,000 gives
            // 1,000 ms, and a missing end reads as 0 and clamps to 0.
            val nowTimeInEpochSeconds = System.currentTimeMillis()
            val endTimeInEpochMilliseconds = this.optLong("end") * 1000
            checkAndCorrectTheDuration(endTimeInEpochMilliseconds - nowTimeInEpochSeconds)
        } ?: 0L

    private fun initTopVisual(ratio: Double) {
        topVisual.scaleType = ImageView.ScaleType.FIT_XY
        // Fills the screen width and derives the height, e.g. 1080 px at ratio 2.0 gives 540 px.
        topVisual.layoutParams.width = screenWidth
        topVisual.layoutParams.height = topImageHeight(ratio)

        // Taps on the image go to the bound cell as its click listener.
        topVisual.setOnClickListener(cell)
    }

    private fun isCustomizedTextVisible(timer: JSONObject?): Boolean =
        timer?.optBoolean("display_custom_text") ?: false

    private fun isTimerVisible(timer: JSONObject?): Boolean =
        timer?.optBoolean("display_timer") ?: false

    private fun loadCountDownBlock(extra: JSONObject?) {
        val timer = getTimer(extra)
        val isTimerVisible = isTimerVisible(timer)

        timerWidget.setVisible(isTimerVisible)
        if (isTimerVisible) {
            val backgroundColor = timer?.optString("block_color")
            val textColor = timer?.optString("block_number_color")
            timerWidget.setColorForBackGroundAndSuffix(backgroundColor)
            timerWidget.setTextColor(textColor)
            timerWidget.setRemainingTime(getTimerDuration(extra))
        }
    }

    private fun loadCountDownTimer(extra: JSONObject?) {
        loadCountDownBlock(extra)
        loadCustomizedText(extra)
    }

    private fun loadCustomizedText(extra: JSONObject?) {
        val timer = getTimer(extra)
        val isCustomizedTextVisible = isCustomizedTextVisible(timer)

        timerText.setVisible(isCustomizedTextVisible)
        if (isCustomizedTextVisible) {
            // getCustomizedText receives the timer object here, so display_text is looked up
            // inside countdown_timer.
            val customizedText = getCustomizedText(timer)
            timerText.text = customizedText?.optString("text") ?: ""
            // optString yields "" for a missing key, so fall back to white for empty values too
            val color = customizedText?.optString("color")?.takeUnless { it.isEmpty() } ?: "#ffffff"
            // A non-empty color must be in a format Color.parseColor accepts, otherwise it throws
            // IllegalArgumentException.
            timerText.setTextColor(Color.parseColor(color))
        }
    }

    private fun loadTopVisual(extra: JSONObject?) {
        val mappingHelper = MappingRules
        // Starts null so that, with GIFs unsupported, the isEmpty check below falls through to the
        // static image.
        var imagePath = null as String?
        var ratio = 0.0

        if (mappingHelper.isGIFSupported()) {
            imagePath = getDataFromData(extra)?.optString("gif_mobile")
            ratio = getDataFromData(extra)?.optDouble("gif_ratio_mobile") ?: 0.0
        }

        // The ratio is replaced together with the path, so the height follows whichever image is
        // actually loaded.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = getDataFromData(extra)?.optString("image_mobile")
            ratio = getDataFromData(extra)?.optDouble("image_ratio") ?: 0.0
        }

        // With neither path present, nothing is sized, loaded or tracked, and the view keeps
        // whatever an earlier bind put there.
        if (!TextUtils.isEmpty(imagePath)) {
            val imageUrl = imagePath?.let { mappingHelper.generateFullUrl(it) }
            initTopVisual(ratio)
            ImageUtils.doLoadImageUrl(topVisual, imageUrl)
            trackTopVisualImpression(cell)
        }
    }

    val screenWidth: Int
        get() = ShopeeApplication.get().resources.displayMetrics.widthPixels

    fun onHomeTabVisibilityChanged(event: Event) {
        // The arg is compared with the string "true"; a missing or any other value counts as
        // hidden and clears the category.
        if ("true" == event.args["visible"]) {
            if (cell?.mIsExposed == true && cell?.mIsActivated == true) {
                trackTopVisualImpression(cell)
            }
        } else {
            HomeTracker.clearImpressedCategory("home_campaign_top_visual")
        }
    }

    override fun postBindView(cell: BaseCell<*>) {
        this.cell = cell
        val extra = cell.extras
        loadTopVisual(extra)
        loadCountDownTimer(extra)
        // Runs after this.cell is set, since the bus comes from that cell's service manager.
        registerListener()
    }

    override fun postUnBindView(cell: BaseCell<*>) {
        // Uses the stored cell, not the argument, to find the bus.
        unregisterListener()
    }

    private fun registerListener() {
        val bus: BusSupport? = cell?.serviceManager?.getService(BusSupport::class.java)
        // Without a BusSupport service nothing registers and visibility events never reach this
        // view.
        if (bus != null) {
            bus.register(homeTabVisibilityChangeListener)
        }
    }

    fun topImageHeight(ratio: Double): Int {
        // A missing ratio key gives NaN from optDouble, which fails ratio > 0 like zero or a
        // negative value does, so the height becomes 0.
        return if (ratio > 0) {
            (screenWidth / ratio).toInt()
        } else {
            0
        }
    }

    override fun cellInited(cell: BaseCell<*>) {
    }

    private fun trackTopVisualImpression(cell: BaseCell<*>?) {
        val biTracker = HomeActivityTracker.biTracker
        if (biTracker != null) {
            val appUrl = cell?.optStringParam("appUrl") ?: ""
            val url = cell?.optStringParam("url") ?: ""
            HomeTracker.trackTopVisualImpression(biTracker, appUrl, url)
        }
    }

    private fun unregisterListener() {
        val bus: BusSupport? = cell?.serviceManager?.getService(BusSupport::class.java)
        if (bus != null) {
            bus.unregister(homeTabVisibilityChangeListener)
        }
    }

    companion object {
        const val TYPE = "TYPE_CAMPAIGN_TOP"
    }

    init {
        inflate(context, R.layout.campagin_top_layout, this)
        // The !! calls require campagin_top_layout to contain all three ids.
        timerWidget = findViewById<CampaignCountDownWidget>(R.id.campaign_timer)!!
        topVisual = findViewById<RatioImageView>(R.id.campaign_top_visual)!!
        timerText = findViewById<TextView>(R.id.campaign_text_before_timer)!!
        // Built once and reused so registerListener and unregisterListener hand the bus the same
        // wrapper instance.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
    }
}
