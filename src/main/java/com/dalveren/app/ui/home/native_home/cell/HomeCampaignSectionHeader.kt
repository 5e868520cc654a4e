/*
 * Builds a 36dp-high horizontal section header for a home-page cell: a one-line title on the left
 * and, on the right, a frame stacking a campaign image view over a text "see more" row, only one
 * of which is shown. initView builds the view tree in code, and the lazy fields look those
 * children up by id afterwards. cellInited stores the cell and sets a rounded background.
 * postBindView then fills text, padding and color from the cell's style extras and params, and
 * registers for tab-visibility events, which postUnBindView unregisters. Those events either
 * trigger impression tracking or clear impression records.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.co.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import org.json.JSONObject

class HomeCampaignSectionHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), ITangramViewLifeCycle {

    companion object {
        const val TAG = "CampaignSectionHeader"
        const val TYPE = "CampaignSectionHeader"
    }

    /**
     * Set in cellInited and read by onMeasure and the tab-visibility handler, so it stays null
     * until cellInited has been called.
     */
    private var cell: BaseCell<*>? = null

    /**
     * Holds the text see-more row built in genTextSeeMore, not the enclosing FrameLayout, which
     * initView keeps only in a local of the same name.
     */
    private var seeMoreContainer: View? = null

    /**
     * Registered with the cell's bus in postBindView and unregistered in postUnBindView, so the
     * same instance is used for both calls. The string arguments match the
     * onHomeTabVisibilityChanged method below.
     */
    private val homeTabVisibilityChangeListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")

    /**
     * These lookups depend on initView having added children with these ids; the !! throws if an
     * id is missing from the tree.
     */
    private val titleView: TextView by lazy { findViewById<TextView>(com.facebook.R.id.title)!! }
    private val subTitleView: TextView by lazy { findViewById<TextView>(R.id.subtitle)!! }
    private val moreBtn: SimpleImgView by lazy { findViewById<SimpleImgView>(R.id.action_btn)!! }

    private val campaignSeeMore: SimpleImgView by lazy { findViewById<SimpleImgView>(R.id.campaign_seemore)!! }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The MATCH_PARENT height is overwritten in apply, so only the width matches the parent
        // and the height is fixed at 36dp.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            height = Style.dp2px(36.0)
        }
        // A zero color leaves a transparent color background, which cellInited replaces because it
        // is not a GradientDrawable.
        setBackgroundColor(0)
        initView()
    }

    /**
     * Declared after init, so this delegate is created only after initView runs; it must not be
     * read from initView or from anything init calls.
     */
    private val textSeeMore: LinearLayout by lazy { findViewById<LinearLayout>(R.id.text_seemore_layout)!! }

    /**
     * Campaign see-more view, fixed at 112 by 20dp; postBindView fills it through
     * configureSeeMoreForCampaign when a campaign config is usable.
     */
    private fun genGifSeeMore(): View {
        val gifView = SimpleImgView(context)
        gifView.id = R.id.campaign_seemore
        gifView.layoutParams = LinearLayout.LayoutParams(Style.dp2px(112.0), Style.dp2px(20.0))
        return gifView
    }

    /**
     * Text see-more row, aligned to the end: the subtitle with a 5dp right margin, then a 5 by 9dp
     * action image with a 1dp left margin. It also stores itself in the seeMoreContainer field for
     * configureSeeMoreButton.
     */
    private fun genTextSeeMore(): View {
        val textView = LinearLayout(context)
        textView.id = R.id.text_seemore_layout
        textView.orientation = HORIZONTAL
        textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        textView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val subTitle = TextView(textView.context, null, 0, R.style.RobotoL12)
        subTitle.id = R.id.subtitle
        subTitle.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMargins(0, 0, Style.dp2px(5.0), 0)
        }
        textView.addView(subTitle)

        val actionButton = SimpleImgView(textView.context)
        actionButton.id = R.id.action_btn
        actionButton.layoutParams = LinearLayout.LayoutParams(Style.dp2px(5.0), Style.dp2px(9.0)).apply {
            setMargins(Style.dp2px(1.0), 0, 0, 0)
        }
        textView.addView(actionButton)
        seeMoreContainer = textView
        return textView
    }

    private fun initView() {
        val titleView = TextView(context, null, 0, R.style.RobotoL14)
        titleView.id = com.facebook.R.id.title
        // Zero width with weight 1 gives the title all the space left after the see-more frame,
        // truncated with an ellipsis on one line.
        titleView.layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        addView(titleView)

        val seeMoreContainer = FrameLayout(context)
        seeMoreContainer.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Both see-more variants share one FrameLayout, so processSeeMoreLayout can swap them in
        // place by visibility.
        seeMoreContainer.addView(genGifSeeMore())
        seeMoreContainer.addView(genTextSeeMore())
        addView(seeMoreContainer)
    }

    /**
     * True only when isConfigAvailable is true and the URL matching MappingRules' GIF check is
     * non-empty. Example: isConfigAvailable true, gifUrl empty, imgUrl set: with GIF supported
     * this returns false and the text row is used, and with GIF unsupported it returns true. A
     * missing forCampaign arrives as an empty JSONObject and yields false.
     */
    private fun isCampaignConfigAvailable(forCampaign: JSONObject): Boolean {
        val configAvailable = forCampaign.optBoolean("isConfigAvailable", false)
        val gifUrl: String = forCampaign.optString("gifUrl", "")
        val imgUrl: String = forCampaign.optString("imgUrl", "")
        val gifUsable = MappingRules.isGIFSupported() && !TextUtils.isEmpty(gifUrl)
        val imageUsable = MappingRules.isGIFUnsupported() && !TextUtils.isEmpty(imgUrl)
        return configAvailable && (gifUsable || imageUsable)
    }

    /**
     * Shows exactly one of the two see-more views; GONE rather than INVISIBLE, so the hidden one
     * takes no space in the frame.
     */
    private fun processSeeMoreLayout(hasGif: Boolean) {
        if (hasGif) {
            campaignSeeMore.visibility = View.VISIBLE
            textSeeMore.visibility = View.GONE
        } else {
            campaignSeeMore.visibility = View.GONE
            textSeeMore.visibility = View.VISIBLE
        }
    }

    override fun postBindView(baseCell: BaseCell<*>?) {
        baseCell?.let {
            //title
            ComponentConfigure.bindTextView(titleView, baseCell.style?.extras?.optJSONObject("title"),
                    baseCell.optParam("title"))

            //subTitle
            val forCampaign = baseCell.extras?.optJSONObject("forCampaign") ?: JSONObject()
            // In campaign mode the subtitle and text button are not bound at all; they stay GONE
            // and keep whatever an earlier bind set.
            if (isCampaignConfigAvailable(forCampaign)) {
                processSeeMoreLayout(true)
                ComponentConfigure.configureSeeMoreForCampaign(campaignSeeMore, forCampaign,
                    baseCell.optJsonObjectParam("moreBtn")
                )
            } else {
                processSeeMoreLayout(false)
                ComponentConfigure.bindTextView(subTitleView, baseCell.style?.extras?.optJSONObject("subTitle"),
                        baseCell.optJsonObjectParam("subTitle"))

                ComponentConfigure.configureSeeMoreButton(seeMoreContainer, moreBtn,
                    baseCell.style?.extras?.optJSONObject("moreBtn"),
                    baseCell.optJsonObjectParam("moreBtn"),
                    baseCell.style?.extras?.optJSONObject("title")?.optString("textColor"))
            }

            // padding
            baseCell.style?.padding?.let {
                // setPadding takes left, top, right, bottom, so element 3 becomes left and element
                // 1 right, with top and bottom forced to 0, and the array needs at least four
                // elements. Example: padding [0, 12, 0, 16] gives left 16 and right 12 in text
                // mode, but right 0 in campaign mode.
                setPadding(it[3], 0, if (isCampaignConfigAvailable(forCampaign)) 0 else it[1], 0)
            }

            //bgColor
            baseCell.style?.extras?.let {
                // An absent customBgColor falls back to #f9dfdd, and "transparent" in any letter
                // case maps to the same color with alpha 00. The color is applied only if the
                // background is a GradientDrawable.
                val hexColor = it.optString("customBgColor", "#f9dfdd")
                val parseColor = if (hexColor.lowercase() == "transparent") {
                    Style.parseColor("#00f9dfdd")
                } else {
                    Style.parseColor(hexColor);
                }
                (background as? GradientDrawable)?.setColor(parseColor)
            }

            val category = baseCell.optStringParam("category")

            // 注册可视tab变化时候的通知
            baseCell.serviceManager?.getService(BusSupport::class.java)?.register(homeTabVisibilityChangeListener)
        }
    }

    /**
     * A "visible" arg of "true" tracks see-more impressions only when the stored cell is exposed
     * and has a category param. Any other value, including a missing arg, clears the home and
     * new-user-zone impression records.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val visible = event.args["visible"] as String?
        if (visible == "true") {
            if (cell != null && cell?.mIsExposed == true) {
                if (cell?.optStringParam("category") != null) {
                    // 曝光的时候 也就是可视区域执行操作
                    trackComponent(cell)
                }
            }
        } else {
            HomeTracker.clearImpressedCategories()
            NewUserZoneTracker.clearSeeMoreImpression()
        }
    }

    /**
     * Sends impression tracking for the subTitle and moreBtn params; either may be null when the
     * cell lacks it.
     */
    private fun trackComponent(cell: BaseCell<*>?) {
        ComponentConfigure.trackSeeMoreImpressionFromJson(context, cell?.optJsonObjectParam("subTitle"))
        ComponentConfigure.trackSeeMoreImpressionFromJson(context, cell?.optJsonObjectParam("moreBtn"))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A "visible" param that is present and false skips super.onMeasure and builds the height
        // from a zero size. A missing param, or true, measures normally.
        if (cell != null && cell!!.hasParam("visible") && !cell!!.optBoolParam("visible")) {
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.getMode(heightMeasureSpec)));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    override fun cellInited(baseCell: BaseCell<*>?) {
        cell = baseCell
        // Only replaces a background that is not already a GradientDrawable, so a reused view
        // keeps the drawable whose color postBindView set.
        if (background !is GradientDrawable) {
            ViewCompat.setBackground(this, ContextCompat.getDrawable(context, R.drawable.bg_top_corner))
        }
    }

    override fun postUnBindView(baseCell: BaseCell<*>?) {
        // Pairs with the register call at the end of postBindView.
        baseCell?.serviceManager?.getService(BusSupport::class.java)?.unregister(homeTabVisibilityChangeListener)
    }
}
