/*
 * Shows a row of dot views, one per page. setIndicators creates the dots, and setIndicatorSelected
 * swaps a dot's background by index. indicatorViews keeps the dots in the order they were added.
 */
package com.dalveren.app.ui.image.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.co.R

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dotSize = DensityUtils.dpToPx(6, context)
    private val dotMargin = SpacingConstants.DEFAULT_MARGIN

    private val indicatorViews = mutableListOf<View>()

    fun setIndicatorSelected(index: Int, selected: Boolean) {
        // Out-of-range indexes are ignored, including any index used before setIndicators has run.
        if (index < 0 || index >= indicatorViews.size) {
            return
        }

        val view = indicatorViews[index]
        // Only this dot changes, so the caller must reset the previously selected dot to grey.
        if (selected) {
            view.setBackgroundResource(R.drawable.white_circle_bg)
        } else {
            view.setBackgroundResource(R.drawable.grey_circle_bg)
        }
    }

    fun setIndicators(count: Int) {
        (1..count).forEach { _ ->
            val view = View(context).apply {
                setBackgroundResource(R.drawable.grey_circle_bg)
            }

            val lp = LayoutParams(dotSize, dotSize)
            lp.setMargins(dotMargin, dotMargin, dotMargin, dotMargin)
            addView(view, lp)
            indicatorViews += view
        }
    }
}
