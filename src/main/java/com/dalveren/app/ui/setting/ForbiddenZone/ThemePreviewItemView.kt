/*
 * Shows one scheduled tab bar animation as a list row: its icon, its start and end times, tab id,
 * priority, localized text, both redirect payloads as JSON, and whether it has been shown. The
 * constructor inflates the row layout into this view and applies full-width layout params, a
 * background and padding. bindAnimation() then fills the children, finding them through
 * findCachedViewById() so repeated lookups of an id hit the map. A row can be rebound to another
 * animation by calling bindAnimation() again, because every field it sets is overwritten on each
 * call.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.util.ImageLoaderUtil
import com.dalveren.app.web.WebRegister
import com.dalveren.co.R

class ThemePreviewItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Maps a view id to the child found for it.
     */
    private val viewCache = HashMap<Int, View?>()

    init {
        View.inflate(context, R.layout.theme_preview_view_item_layout, this)
        setupLayout()
    }

    private fun setupLayout() {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.drawable.bottom_border_white_background_highlight)
        // The same padding is applied on all four sides.
        val paddingSize = SpacingConstants.defaultPadding
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
    }


    /**
     * Start and end times are converted with toInt() and a missing time falls back to 0, so a null
     * startTime is formatted as 0 before " to ". Both redirect objects are serialised to JSON
     * through WebRegister.GSON.
     */
    fun bindAnimation(
        animation: BottomTabBarMessage.Animation,
        tabId: String?,
        isShown: Boolean,
        localeTag: String
    ) {

        // With no icon the image view is set to GONE so it takes no space; otherwise the icon is
        // loaded with a placeholder fallback and made visible.
        if (animation.icon != null) {
            ImageLoaderUtil.getShopeeImageLoader2()
                .createLoader(context)
                .load(
                    "https://cdn.example/file/" + animation.icon
                )
                .fallbackRes(R.drawable.me_page_option_place_holder)
                .intoImageView(findCachedViewById(R.id.icon) as ImageView)
            (findCachedViewById(R.id.icon) as ImageView).visibility = View.VISIBLE
        } else {
            (findCachedViewById(R.id.icon) as ImageView).visibility = View.GONE
        }

        (findCachedViewById(R.id.titleTheme) as TextView).text = StringBuilder()
                .append(BBTimeHelper.formatDate(animation.startTime?.toInt() ?: 0, "CO"))
                .append(" to ")
                .append(BBTimeHelper.formatDate(animation.endTime?.toInt() ?: 0, "CO")).toString()

        (findCachedViewById(R.id.tvTabId) as TextView).text = "TabId: $tabId"
        (findCachedViewById(R.id.tvPriority) as TextView).text = "Priority: ${animation.priority}"
        (findCachedViewById(R.id.tvContent) as TextView).text =
            "TextContent: ${animation.getDisplayText(localeTag)}"
        (findCachedViewById(R.id.tvTabRedirect) as TextView).text =
            "TabRedirectData: ${WebRegister.GSON.toJson(animation.tabRedirect)}"
        (findCachedViewById(R.id.tvBubbleRedirect) as TextView).text =
            "BubbleRedirectData: ${WebRegister.GSON.toJson(animation.bubbleRedirect)}"
        // Both branches set colour and text, so a rebound row never keeps the previous status:
        // shown rows use complement with "Showed", the rest primary87 with "Not Showed".
        if (isShown) {
            (findCachedViewById(R.id.tvShowStatus) as TextView).setTextColor(ResourceHelper.getColor(R.color.complement))
            (findCachedViewById(R.id.tvShowStatus) as TextView).text = "Showed"
        } else {
            (findCachedViewById(R.id.tvShowStatus) as TextView).setTextColor(ResourceHelper.getColor(R.color.primary87))
            (findCachedViewById(R.id.tvShowStatus) as TextView).text = "Not Showed"
        }
    }

    // Looks up a child view by id, caching the result for later calls.
    fun findCachedViewById(id: Int): View? {
        // A stored null reads the same as a miss, so an id with no matching child is searched
        // again on each call.
        var view = viewCache[id]
        if (view == null) {
            // findViewById searches this view's own hierarchy, which includes the layout inflated
            // in init.
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }
}
