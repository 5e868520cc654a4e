/*
 * Builds a 36dp-high horizontal section header for a Tangram-style cell list, with a one-line
 * title on the left and a right-hand group holding a subtitle and an arrow image, all created in
 * code. The lifecycle callbacks drive it in order. cellInited stores the cell and installs a
 * rounded background. postBindView styles the views from the cell's style extras and params, and
 * registers for home-tab visibility events on the cell's bus. postUnBindView unregisters. The
 * stored cell is also used to track or clear see-more impressions when the tab's visibility
 * changes, and to collapse the header during measuring.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.co.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle

class NativeHomeSectionHeader @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet), ITangramViewLifeCycle {
    /**
     * Set in cellInited and read by onMeasure and the visibility handler; it is never cleared on
     * unbind.
     */
    private var cell: BaseCell<*>? = null

    /**
     * These lazy lookups find the views by the ids that initView assigns, so they only resolve
     * after initView has added them; the !! throws if a lookup fails.
     */
    private val titleView: TextView by lazy {
        findViewById<TextView>(com.facebook.R.id.title)!!
    }

    private val subTitleView: TextView by lazy {
        findViewById<TextView>(R.id.subtitle)!!
    }

    private val moreBtn: SimpleImgView by lazy {
        findViewById<SimpleImgView>(R.id.action_btn)!!
    }

    /**
     * Routes bus events named "onHomeTabVisibilityChanged" to the method of the same name on this
     * view. It is created once so the same wrapper instance can be both registered and
     * unregistered.
     */
    private val homeTabVisibilityChangeListener: EventHandlerWrapper

    private var seeMoreContainer: View? = null

    init {
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Width fills the parent, while the height is overridden to 36dp.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            height = Style.dp2px(36.0)
        }
        this.layoutParams = layoutParams
        setBackgroundColor(Color.TRANSPARENT)

        initView()
    }

    private fun initView() {
        val titleView = TextView(context, null, 0, R.style.RobotoL14).apply {
            id = com.facebook.R.id.title
            // A zero width with weight 1 gives the title all the space the right-hand group
            // leaves, so a long title ellipsizes instead of pushing the arrow out.
            layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(titleView)

        val rightView = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.RIGHT or Gravity.CENTER
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val subTitleView = TextView(rightView.context, null, 0, R.style.RobotoL12).apply {
            id = R.id.subtitle
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                setMargins(0, 0, Style.dp2px(5.0), 0)
            }
        }
        rightView.addView(subTitleView)

        val moreBtnView: ImageView = SimpleImgView(rightView.context).apply {
            id = R.id.action_btn
            // The arrow image is a fixed 5dp by 9dp.
            layoutParams = LayoutParams(Style.dp2px(5.0), Style.dp2px(9.0)).apply {
                setMargins(Style.dp2px(1.0), 0, 0, 0)
            }
        }
        rightView.addView(moreBtnView)
        addView(rightView)
        // The whole right-hand group is kept so configureSeeMoreButton can act on the subtitle and the
        // arrow together.
        seeMoreContainer = rightView
    }

    /**
     * Reports impressions for the subtitle and more-button configs separately; a null cell passes
     * null to both calls.
     */
    private fun trackComponent(cell: BaseCell<*>?) {
        ComponentConfigure.trackSeeMoreImpressionFromJson(context, cell?.optJsonObjectParam("subTitle"))
        ComponentConfigure.trackSeeMoreImpressionFromJson(context, cell?.optJsonObjectParam("moreBtn"))
    }

    override fun cellInited(cell: BaseCell<*>?) {
        this.cell = cell
        // An existing GradientDrawable is kept so the colour set in postBindView survives re-init;
        // any other background is replaced with bg_top_corner.
        if (background !is GradientDrawable) {
            ViewCompat.setBackground(
                this,
                ContextCompat.getDrawable(context, R.drawable.bg_top_corner)
            )
        }
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // The arg is compared as a string, so only the exact text "true" counts; a missing or
        // different value takes the clearing branch.
        if (event.args["visible"] as String? == "true") {
            cell?.let {
                // Impressions are only re-tracked for a cell already marked exposed that has a
                // non-null category.
                if (it.mIsExposed) {
                    val category = it.optStringParam("category")
                    category?.let {
                        trackComponent(cell)
                    }
                }
            }
        } else {
            // Both trackers' records are cleared whenever the tab is reported not visible.
            HomeTracker.clearImpressedCategories()
            NewUserZoneTracker.clearSeeMoreImpression()
        }
    }

    override fun postBindView(cell: BaseCell<*>?) {
        cell?.let {
            ComponentConfigure.bindTextView(
                titleView,
                cell.style?.extras
                    ?.optJSONObject("title"),
                cell.optParam("title")
            )
            ComponentConfigure.bindTextView(
                subTitleView,
                cell.style?.extras
                    ?.optJSONObject("subTitle"),
                cell.optJsonObjectParam("subTitle")
            )

            // The title's textColor is passed along for the button. It is null when the extras or
            // the title object are missing, and an empty string when the key is absent.
            ComponentConfigure.configureSeeMoreButton(
                seeMoreContainer,
                moreBtn,
                cell.style?.extras
                    ?.optJSONObject("moreBtn"),
                cell.optJsonObjectParam("moreBtn"),
                cell.style?.extras
                    ?.optJSONObject("title")?.optString("textColor")
            )

            cell.style?.padding?.let {
                // padding[3] becomes the left padding and padding[1] the right, and vertical
                // padding is forced to zero, so the array needs at least four entries.
                setPadding(it[3], 0, it[1], 0)
            }
            cell.style?.extras?.let {
                // Falls back to "#f9dfdd" when the extras have no customBgColor.
                var bgColor = it.optString(
                    "customBgColor",
                    "#f9dfdd"
                )
                // "transparent" in any letter case becomes the same colour with alpha 00, for
                // example "Transparent" becomes "#00f9dfdd".
                if (bgColor.lowercase() == "transparent") {
                    bgColor = "#00f9dfdd"
                }
                (background as? GradientDrawable)?.setColor(Style.parseColor(bgColor))
            }
            // The block runs whether or not category is null, so the listener is registered on
            // each bind whenever the service manager provides a BusSupport.
            cell.optStringParam("category").let {
                cell.serviceManager?.getService(BusSupport::class.java)?.register(homeTabVisibilityChangeListener)
            }
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        cell?.serviceManager?.getService(BusSupport::class.java)?.unregister(homeTabVisibilityChangeListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A cell marked as not visible collapses to zero height
        val cell = this.cell
        // Collapsing only happens when the cell explicitly has a "visible" param set to false;
        // without the param the header measures normally. The height keeps the parent's mode with
        // size 0.
        if (cell != null && cell.hasParam("visible") && !cell.optBoolParam("visible")) {
            setMeasuredDimension(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.getMode(heightMeasureSpec))
            )
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        const val TAG = "NativeHomeSectionHeader"
        const val TYPE = "sectionHeader"
    }
}
