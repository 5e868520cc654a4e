/*
 * A FrameLayout that only holds mutable parallax settings for other code to read; it adds no
 * layout or drawing logic of its own.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ParallaxHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  var speedRatio: Float = 1.0f
  var quickReturn: Boolean = true

  var headerHeight: Int = 0
  var stopY: Int = 0
}
