/*
 * Renders a horizontal row of two equal-width cards for a Tangram home cell. Each card is filled
 * from one of the first two entries of the cell's "items" JSON array and styled by the cell's
 * "style" object. cellInited stores the cell; postBindView then binds both cards, sizes the title
 * lines, paints the rounded background and registers for home-tab visibility events on the cell's
 * BusSupport. postUnBindView unregisters that handler, so the two binds must stay paired. Clicks
 * and impressions go through HomeActivityTracker.biTracker, and a "seeMoreCard" style extra makes
 * the second card count as a see-more card rather than a product.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.card.MaterialCardView
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker
import com.dalveren.app.web.WebRegister
import com.dalveren.co.R
import com.dalveren.hamster.base.gson.GsonJsonHelper
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import org.json.JSONArray
import org.json.JSONObject

class FixHomeCampaignView(context: Context) : LinearLayout(context), ITangramViewLifeCycle {
    companion object {
        const val TYPE = "fixHomeCampaign"
    }

    private lateinit var view1: View
    private lateinit var view2: View

    private lateinit var title1: TextView
    private lateinit var title2: TextView

    private lateinit var logoContainer1: View
    private lateinit var logoContainer2: View

    /**
     * Set by cellInited and read by isFeaturedShop, onMeasure, seeMoreCardExist and the visibility
     * handler, so it stays null until Tangram calls cellInited.
     */
    private var cell: BaseCell<*>? = null
    /**
     * Routes "onHomeTabVisibilityChanged" bus events to the method of the same name on this view;
     * the same instance is registered in postBindView and unregistered in postUnBindView.
     */
    private val homeTabVisibilityChangeListener =
            BusSupport.wrapEventHandler(
                    "onHomeTabVisibilityChanged",
                    null,
                    this,
                    "onHomeTabVisibilityChanged"
            )

    init {
        this.orientation = HORIZONTAL

        // Each card is inflated from the first layout, falling back to the second if inflation
        // throws; both layouts must contain text_view and logo_image_container, or the !! lookups
        // below throw.
        view1 = try {
            LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card, this, false)
        } catch (e: Exception) {
            LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card2, this, false)
        }
        view2 = try {
            LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card, this, false)
        } catch (e: Exception) {
            LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card2, this, false)
        }

        // Width 0 with weight 1 on both children splits the row evenly, so each card gets half of
        // the width.
        addView(view1, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        addView(view2, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))

        title1 = view1.findViewById<TextView>(R.id.text_view)!!
        title2 = view2.findViewById<TextView>(R.id.text_view)!!
        logoContainer1 = view1.findViewById<View>(R.id.logo_image_container)!!
        logoContainer2 = view2.findViewById<View>(R.id.logo_image_container)!!

        // Gives an initial background only; postBindView loads the same drawable again and tints
        // it. If the drawable is not a GradientDrawable, the as? cast yields null and the
        // background is cleared.
        val defaultBackground =
                ContextCompat.getDrawable(this.context, R.drawable.bg_bottom_corner)
        ViewCompat.setBackground(this, defaultBackground as? GradientDrawable)
    }

    /**
     * Fills one card from one item object: padding and margin, background colour, main image,
     * title, optional logo, and a click handler that tracks and then navigates. firstItem picks
     * tracking location 0 or 1; a null parentCategory skips tracking but not navigation.
     */
    private fun bindItem(
        view: View,
        jsonItem: JSONObject,
        style: JSONObject?,
        firstItem: Boolean,
        parentCategory: String?,
    ) {
        val imageView: ImageView = view.findViewById<CenterCropImageView>(R.id.content_image)!!
        val textView = view.findViewById<TextView>(R.id.text_view)!!
        val logoImageView = view.findViewById<SimpleImgView>(R.id.logo_image)!!
        val logoImageContainer = view.findViewById<View>(R.id.logo_image_container)!!

        // apply style to paddings
        style?.optJSONArray("padding")?.let {
            // The padding array is read as [top, right, bottom, left] in dp. Top, right and left
            // become view padding, while bottom becomes the card's bottom margin instead. For
            // example, [8, 4, 12, 4] gives padding left 4dp, top 8dp, right 4dp and a 12dp bottom
            // margin. Fewer than four entries leaves everything unchanged.
            if (it.length() >= 4) {
                val top = Style.dp2px(it.optInt(0)).toInt()
                val right = Style.dp2px(it.optInt(1)).toInt()
                val left = Style.dp2px(it.optInt(3)).toInt()

                view.setPadding(left, top, right, view.paddingBottom)
                // The cards get LinearLayout params from addView in init; with any other params
                // the margin step is skipped.
                val layoutParams =
                        view.layoutParams as? LinearLayout.LayoutParams ?: return@let
                layoutParams.bottomMargin = Style.dp2px(it.optInt(2)).toInt()
            }
        }
        // apply style to card-background-color
        style?.optString("card-background-color")?.let {
            // optString returns a non-null string even for a missing key, so this runs whenever
            // style is non-null, with white as the parse fallback.
            view.setBackgroundColor(Style.parseColor(it, Color.WHITE))
        }
        // apply style to image
        ImageUtils.doLoadImageUrl(imageView, jsonItem.optString("image"))

        val titleText = jsonItem.optString("text")
        ComponentConfigure.bindTextView(textView, style?.optJSONObject("text"), titleText)

        // With a logoImage key, the logo container is shown and the main image gets a 12dp bottom
        // margin. Without it, the container is hidden and the margin is reset to 0, so a rebound
        // card does not keep the previous item's layout.
        if (jsonItem.has("logoImage")) {
            if (isFeaturedShop(this.cell)) {
                val layout = textView.layoutParams as? LinearLayout.LayoutParams
                layout?.topMargin = 0
            }
            logoImageContainer.visibility = View.VISIBLE
            val logoImageUrl = jsonItem.optString("logoImage")
            ComponentConfigure.loadImage(logoImageView, logoImageUrl)

            // Add margin bottom for image
            val params = imageView.layoutParams as? FrameLayout.LayoutParams
            params?.bottomMargin = Style.dp2px(12.0).toInt()
        } else {
            logoImageContainer.visibility = View.GONE
            val params = imageView.layoutParams as? FrameLayout.LayoutParams
            params?.bottomMargin = 0
        }

        val url = jsonItem.optString("appUrl")
        val appUrlData = jsonItem.optString("appUrlData")

        view.setOnClickListener {
            // Track click
            if (parentCategory != null) {
                HomeActivityTracker.biTracker?.let { tracker ->
                    if (seeMoreCardExist() && !firstItem) {
                        HomeTracker.trackSeeMoreCardClick(tracker, parentCategory)
                    } else {
                        HomeTracker.trackProductClick(
                            tracker,
                            parentCategory,
                            location = if (firstItem) 0 else 1
                        )
                    }
                }
            }
            // Without appUrlData the url is opened directly; otherwise appUrlData is parsed with
            // WebRegister.GSON and passed along with the url.
            if (appUrlData.isEmpty()) {
                ComponentConfigure.openUrl(url)
            } else {
                ComponentConfigure.navigateTo(url, GsonJsonHelper.parseJson(WebRegister.GSON, appUrlData))
            }
        }
    }

    /**
     * Returns the array only when it has at least two entries, because both cards read indexes 0
     * and 1. A shorter or missing array yields null, and the cards are left unbound.
     */
    private fun getItems(cell: BaseCell<*>?): JSONArray? {
        if (cell == null) return null
        if (cell.hasParam("items")) {
            val itemsJsonArray = cell.optJsonArrayParam("items")
            if (itemsJsonArray.length() >= 2) {
                return itemsJsonArray
            }
        }
        return null
    }

    /**
     * True only when the cell's id param equals "fixHomeCampaignShop"; this forces single-line
     * titles and zeroes the title top margin when a logo is shown.
     */
    private fun isFeaturedShop(cell: BaseCell<*>?): Boolean {
        if (cell == null) return false
        return cell.hasParam("id") && cell.optStringParam("id") == "fixHomeCampaignShop"
    }

    private fun resetLinesTo1() {
        // Min and max lines are set together so both titles take the same height and the two cards
        // line up.
        title1.maxLines = 1
        title1.minLines = 1
        title2.maxLines = 1
        title2.minLines = 1
    }

    private fun resetLinesTo2() {
        title1.maxLines = 2
        title1.minLines = 2
        title2.maxLines = 2
        title2.minLines = 2
    }

    private fun resetLogoRadius(view: MaterialCardView, radius: Int) {
        view.radius = radius.toFloat()
    }

    /**
     * Tangram Callbacks
     */
    override fun cellInited(cell: BaseCell<*>?) {
        this.cell = cell
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Impressions are sent again only when the tab becomes visible and the cell is already
        // marked exposed.
        if (event.args["visible"] == "true") {
            cell?.let {
                if (it.mIsExposed) {
                    trackComponent(it)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the featured-shop cell goes past this point.
        if (!isFeaturedShop(cell)) {
            return
        }
        if (cell != null) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            if (width > 0) {
                val cellWidth = width / 2
                val style = cell?.optJsonObjectParam("style")
                val padding = style?.optJSONArray("padding")
                val widthPadding = Style.dp2px(padding?.optInt(3)?.toDouble() ?: 0.0)
                val heightPadding = Style.dp2px(padding?.optInt(1)?.toDouble() ?: 0.0)
                val logoWidthHeight = cellWidth / 3

                val params1 = logoContainer1.layoutParams
                val params2 = logoContainer2.layoutParams
            }
        }
    }

    override fun postBindView(cell: BaseCell<*>?) {
        if (isFeaturedShop(cell)) {
            resetLinesTo1()
        } else {
            // Line counts are known only after layout, so the checks are posted. If either title
            // wraps to two or more lines, both are forced to two; if both fit on one line, both
            // are set to one, keeping the pair equal in height.
            title1.post { if (title1.lineCount >= 2) resetLinesTo2()
                else if (title1.lineCount == 1 && title2.lineCount == 1) resetLinesTo1() }
            title2.post { if (title2.lineCount >= 2) resetLinesTo2()
                else if (title1.lineCount == 1 && title2.lineCount == 1) resetLinesTo1() }
        }
        val style = cell?.optJsonObjectParam("style")
        val category = cell?.optStringParam("category")
        getItems(cell)?.let { items ->
            val jsonItem1 = items.optJSONObject(0)
            val jsonItem2 = items.optJSONObject(1)
            bindItem(view1, jsonItem1, style, firstItem = true, parentCategory = category)
            bindItem(view2, jsonItem2, style, firstItem = false, parentCategory = category)
            // Sent on every bind that has at least two items and a category, always as position 0
            // with count 1.
            category?.let { trackBatchImpression(it, 0, 1) }
        }

        // apply style to component
        val customBackground = style?.optString("customBgColor")
        val backgroundColor = Style.parseColor(customBackground)
        val defaultBackground =
                ContextCompat.getDrawable(this.context, R.drawable.bg_bottom_corner)
        val gradientBackground = defaultBackground as? GradientDrawable
        // The drawable is fetched on each bind and tinted with the parsed custom colour before it
        // is set on this view.
        gradientBackground?.setColor(backgroundColor)
        ViewCompat.setBackground(this, gradientBackground)

        // Registered on every bind; postUnBindView removes it through the same wrapped handler
        // instance.
        cell?.serviceManager?.getService(BusSupport::class.java)?.register(
                homeTabVisibilityChangeListener
        )
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        cell?.serviceManager?.getService(BusSupport::class.java)?.unregister(
                homeTabVisibilityChangeListener
        )
    }

    /**
     * Tracking
     * */
    private fun trackComponent(cell: BaseCell<*>?) {
        // Sends the same impression as postBindView, but only while the cell still has at least
        // two items and a category.
        val category = cell?.optStringParam("category")
        val itemsJsonArray = getItems(cell)
        if (itemsJsonArray != null && category != null) {
            trackBatchImpression(
                category = category,
                position = 0,
                count = 1
            )
        }
    }

    private fun trackBatchImpression(category: String, position: Int, count: Int) {
        HomeActivityTracker.biTracker?.let { tracker ->
            if (seeMoreCardExist() && count == 1) {
                HomeTracker.trackProductImpressions(tracker, position, count - 1, category)
                HomeTracker.trackSeeMoreCardImpression(tracker, category)
            } else {
                HomeTracker.trackProductImpressions(tracker, position, count, category)
            }
        }
    }

    private fun seeMoreCardExist(): Boolean {
        // Read from the cell style's extras; a missing cell, style, extras or key all give false.
        return this.cell?.style?.extras?.optBoolean("seeMoreCard") ?: false
    }
}
