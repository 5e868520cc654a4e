package com.dalveren.selectionview

import android.graphics.Bitmap
import com.dalveren.selectionview.listener.BoxChangeListener

/**
 * The view that draws the boxes of a [SelectionController] and lets the user move them.
 */
interface SelectionHost {
    val selectedBox: Box?

    /** Finds what a touch at (x, y) hits; true when it hits something. */
    fun updateTouchArea(x: Int, y: Int): Boolean

    fun setOnBoxChangeListener(listener: BoxChangeListener)

    fun setBoxes(boxes: ArrayList<Box>, selectedId: Int)

    fun setBitmap(bitmap: Bitmap, width: Int, height: Int)
}
