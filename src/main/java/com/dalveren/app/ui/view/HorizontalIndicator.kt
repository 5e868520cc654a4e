/*
 * Draws a row of dots as a page indicator. setCount rebuilds the dots, all unselected.
 * setCurrentPosition gives the chosen dot selectedResId and every other dot unselectedResId.
 * setCount must come first, since positions are checked against the current child count.
 */
package com.dalveren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.co.R

class HorizontalIndicator(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private var dotSize = 0
    /**
     * Changing either resource id only affects dots painted afterwards.
     */
    var unselectedResId: Int
    var selectedResId: Int
    private var dotMargin = 0
    /**
     * -1 means no dot is selected, so the first valid setCurrentPosition passes the repeat check.
     */
    private var currentPosition = -1

    init {
        dotSize = DensityUtils.dpToPx(6, context)
        dotMargin = SpacingConstants.DEFAULT_SPACING
        unselectedResId = R.drawable.bg_indicator_unselected
        selectedResId = R.drawable.bg_indicator_selected
        // Gives the layout preview three dots with the middle one selected.
        if (isInEditMode) {
            setCount(3)
            setCurrentPosition(1)
        }
    }

    fun setCount(count: Int) {
        removeAllViews()
        // Reset so any position can be selected on the new dots; a count of 0 or less adds no
        // dots.
        currentPosition = -1
        for (i in 1..count) {
            val indicator = View(context)
            indicator.setBackgroundResource(unselectedResId)
            val params = LayoutParams(
                dotSize,
                dotSize
            )
            params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin)
            indicator.layoutParams = params
            addView(indicator)
        }
    }

    fun setCurrentPosition(position: Int) {
        val size = childCount
        // Out-of-range positions and repeats are ignored: with 3 dots, 3 or -1 does nothing.
        if (position < 0 || position >= size || position == currentPosition) {
            return
        }
        currentPosition = position
        for (i in 0 until childCount) {
            val resId =
                if (i == position) selectedResId else unselectedResId
            getChildAt(i).setBackgroundResource(resId)
        }
    }
}
