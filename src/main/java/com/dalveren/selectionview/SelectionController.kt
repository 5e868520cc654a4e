package com.dalveren.selectionview

import com.dalveren.selectionview.listener.BoxChangeListener
import com.dalveren.selectionview.listener.BoxChangeType

/**
 * Keeps the boxes of a [SelectionHost] in image pixels, the selected box and the change listener,
 * and converts between image and view pixels.
 */
interface SelectionController {
    val selectedBoxId: Int

    fun setImageSize(width: Int, height: Int)

    fun setViewSize(viewWidth: Int, viewHeight: Int, minX: Int, minY: Int)

    fun setBoxes(boxes: List<Box>, selectedBoxId: Int)

    /** The boxes in view pixels. */
    fun getBoxes(): List<Box>

    fun getSelectedBox(): Box

    fun selectBox(boxId: Int)

    fun setListener(listener: BoxChangeListener)

    fun setView(view: SelectionHost)

    /** Reports a box given in view pixels to the listener, in image pixels. */
    fun onBoxChanged(box: Box, changeType: BoxChangeType)

    fun clear()
}
