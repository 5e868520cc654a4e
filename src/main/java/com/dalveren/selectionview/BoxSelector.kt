/*
 * Stores boxes in image pixels and converts them to view pixels with separate x and y scale
 * factors. setImageSize must come before setViewSize, because the scales are computed only when
 * setViewSize runs. getBoxes scales boxes out to the view and truncates. onBoxChanged divides a
 * view-space box back to image space and rounds before passing it to the listener. The selection
 * falls back to the first box whenever an id is not found.
 */
package com.dalveren.selectionview

import com.dalveren.selectionview.listener.BoxChangeListener
import com.dalveren.selectionview.listener.BoxChangeType
import kotlin.math.roundToInt

class BoxSelector : SelectionController {
    private var view: SelectionHost? = null
    private var listener: BoxChangeListener? = null
    private val boxes = mutableListOf<Box>()
    private var selectedBox = Box.getEmpty()
    /**
     * Both scales stay at 1 until setViewSize runs, so boxes pass through unchanged before then.
     */
    private var scaleX = 1F
    private var scaleY = 1F
    private var imageWidth = 1
    private var imageHeight = 1

    override fun setImageSize(width: Int, height: Int) {
        require(width > 0 && height > 0)

        this.imageWidth = width
        this.imageHeight = height
    }

    override fun setViewSize(viewWidth: Int, viewHeight: Int, minX: Int, minY: Int) {
        // For example, a 1080-wide view over a 540-wide image gives scaleX 2.0, so an image left
        // of 100 becomes 200 in the view.
        this.scaleX = viewWidth.toFloat() / imageWidth
        this.scaleY = viewHeight.toFloat() / imageHeight
    }

    override fun setBoxes(boxes: List<Box>, selectedBoxId: Int) {
        // An empty list is rejected because selectBox falls back to boxes[0], which would throw on
        // an empty list.
        require(boxes.isNotEmpty()) { "boxes data is empty" }

        this.boxes.clear()
        this.boxes.addAll(boxes)
        selectBox(selectedBoxId)
    }

    override fun getBoxes(): List<Box> {
        return boxes.map {
            // toInt truncates: top 33 at scaleY 1.5 gives 49.5, which becomes 49.
            val newTop = (it.top * scaleY).toInt()
            val newLeft = (it.left * scaleX).toInt()
            val newWidth = (it.width * scaleX).toInt()
            val newHeight = (it.height * scaleY).toInt()
            // The Box constructor order is id, top, left, width, height, not x before y.
            Box(it.boxId, newTop, newLeft, newWidth, newHeight)
        }
    }

    override fun getSelectedBox(): Box {
        return selectedBox
    }

    override val selectedBoxId: Int
        get() = selectedBox.boxId

    override fun selectBox(boxId: Int) {
        // An unknown id selects the first box instead of leaving the selection empty.
        selectedBox = boxes.find { it.boxId == boxId } ?: boxes[0]
    }

    override fun setListener(listener: BoxChangeListener) {
        this.listener = listener
    }

    override fun setView(view: SelectionHost) {
        this.view = view
    }

    override fun onBoxChanged(box: Box, changeType: BoxChangeType) {
        this.listener?.onBoxChanged(
            box.run {
                // Rounding reverses the truncation in getBoxes: 49 / 1.5 = 32.67 rounds back to
                // the original 33.
                Box(
                    boxId,
                    (top / scaleY).roundToInt(),
                    (left / scaleX).roundToInt(),
                    (width / scaleX).roundToInt(),
                    (height / scaleY).roundToInt()
                )
            },
            changeType
        )
    }

    override fun clear() {

    }
}
