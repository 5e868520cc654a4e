/*
 * Draws a row of equal-size dots with one marked as selected. setCount rebuilds all dots as
 * unselected and clears the selection, so setCurrentPosition must be called after it. Each new
 * selection repaints every dot.
 */
package com.dalveren.chat.sdk.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.dalveren.chat.sdk.ui.util.ChatUiDefaults
import com.dalveren.co.R

class HorizontalIndicator(
  context: Context,
  attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
  private val itemSize: Int = ChatUiDefaults.indicatorItemSize
  private val itemMargin: Int = ChatUiDefaults.indicatorItemMargin

  /**
   * Changing either drawable affects only dots painted later; existing dots keep their look until
   * the next repaint or rebuild.
   */
  var selectedResId: Int = R.drawable.chat_sdk_bg_indicator_selected
  var unselectedResId: Int = R.drawable.chat_sdk_bg_indicator_unselected
  private var selectedPosition = -1

  init {
    // In the layout editor preview, this shows three dots with the middle one selected.
    if (isInEditMode) {
      setCount(3)
      setCurrentPosition(1)
    }
  }

  fun setCount(count: Int) {
    removeAllViews()
    // The reset ensures that re-selecting the old index after a rebuild still repaints instead of
    // being skipped as a repeat.
    selectedPosition = -1

    (1..count).forEach {
      val view = View(context)
      view.setBackgroundResource(unselectedResId)
      view.layoutParams =
        LayoutParams(itemSize, itemSize).apply {
          setMargins(itemMargin, 0, itemMargin, 0)
        }
      addView(view)
    }
  }

  fun setCurrentPosition(position: Int) {
    // With three dots, position 3 or -1 is ignored, and with count 0 every position is ignored.
    if (position < 0 || position >= childCount || position == selectedPosition) {
      return
    }

    selectedPosition = position
    (0 until childCount).forEach {
      @DrawableRes val iconRes = if (it == position) selectedResId else unselectedResId
      getChildAt(it).setBackgroundResource(iconRes)
    }
  }
}
