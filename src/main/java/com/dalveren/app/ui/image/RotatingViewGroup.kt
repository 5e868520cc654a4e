/*
 * Lays out its first child turned by 0, 90, 180 or 270 degrees, read from a styled attribute. For
 * 90 and 270 the measure specs are swapped, so the child is sized with the parent's width and
 * height exchanged. Layout then places the child so that, after rotation about its top-left
 * corner, it covers the parent's bounds exactly.
 */
package com.dalveren.app.ui.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.StyleableIds

internal class RotatingViewGroup(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    private val rotationDegrees: Int

    init {
        // Reads index 0 of the styled attribute array with a default of 0. Any value outside the
        // four right angles fails construction.
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.rippleColorAttr, 0, 0)
        try {
            rotationDegrees = typedArray.getInt(0, 0)
            if (rotationDegrees !in arrayOf(0, 90, 180, 270)) {
                throw IllegalArgumentException("rotation must be 0, 90, 180 or 270")
            }
        } finally {
            typedArray.recycle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child = getChildAt(0)

        if (child.visibility != View.GONE) {
            val width = r - l
            val height = b - t
            when (rotationDegrees) {
                0 -> child.layout(0, 0, width, height)
                90 -> {
                    child.pivotX = 0f
                    child.pivotY = 0f
                    child.rotation = 90f
                    // For a 200x100 parent, the child is 100 wide and 200 tall with its left edge
                    // at x=200. Turning it 90 degrees about that corner swings it back over x 0 to
                    // 200 and y 0 to 100.
                    child.layout(width, 0, height + width, width)
                }
                180 -> {
                    child.pivotX = 0f
                    child.pivotY = 0f
                    child.rotation = 180f
                    // The child has the parent's size but is placed one full width and height
                    // away. Turning it 180 degrees about its top-left corner folds it back onto
                    // the parent.
                    child.layout(width, height, width * 2, height * 2)
                }
                270 -> {
                    child.pivotX = 0f
                    child.pivotY = 0f
                    child.rotation = -90f
                    // Anchored at the parent's bottom-left. Turning it -90 degrees lifts it up
                    // over the parent's area.
                    child.layout(0, height, height, width + height)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)
        if (child.visibility != View.GONE) {
            when (rotationDegrees) {
                0, 180 -> {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    setMeasuredDimension(
                        child.measuredWidthAndState,
                        child.measuredHeightAndState
                    )
                }
                90, 270 -> {
                    // The measured width and height are swapped back so that the parent reports
                    // the size of the rotated child.
                    measureChild(child, heightMeasureSpec, widthMeasureSpec)
                    setMeasuredDimension(
                        child.measuredHeightAndState,
                        child.measuredWidthAndState
                    )
                }
            }
        } else {
            setMeasuredDimension(
                View.resolveSizeAndState(0, widthMeasureSpec, 0),
                View.resolveSizeAndState(0, heightMeasureSpec, 0)
            )
        }
    }
}
