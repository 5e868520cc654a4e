/*
 * Holds React children in a FrameLayout together with a ScratchCanvasView overlay. Children added
 * while hidingChildren is true start out INVISIBLE; the first scratch or revealAll makes them
 * visible, and when the overlay reports done it is set to GONE. The card listens to its own canvas
 * and passes each event on to scratchCardListener, which the manager sets to a
 * ScratchEventForwarder.
 */
package com.dalveren.react.modules.scratchview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class ScratchCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ScratchCardListener {

    var scratchCardListener: ScratchCardListener? = null
    private val canvasView: ScratchCanvasView = ScratchCanvasView(context, attrs, defStyle)
    /**
     * Stays true until scratching starts or revealAll runs; after that, new children are added
     * visible.
     */
    private var hidingChildren = true

    fun reset() {
        // Re-enables scratching and rebuilds the overlay; resetCanvas also makes the canvas
        // VISIBLE again, which undoes hideCanvas.
        setScratchEnabled(true)
        canvasView.resetCanvas()
    }

    private fun hideCanvas() {
        canvasView.visibility = GONE
    }

    private fun revealChildren() {
        for (i in 0 until childCount) {
            // The overlay is skipped because its visibility is handled by hideCanvas and
            // resetCanvas.
            if (getChildAt(i) !is ScratchCanvasView) {
                getChildAt(i).visibility = VISIBLE
            }
        }
    }

    fun revealAll() {
        hidingChildren = false
        revealChildren()
        // Routing through onScratchDone means JavaScript also receives the done event.
        onScratchDone()
    }

    private fun addCanvasView() {
        canvasView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(canvasView)
    }

    fun setScratchEnabled(isEnabled: Boolean) {
        canvasView.setScratchEnabled(isEnabled)
    }

    fun setPlaceHolder(placeHolder: String) {
        canvasView.setPlaceHolder(placeHolder)
    }

    fun setPlaceHolderColor(placeHolderColor: String) {
        canvasView.setPlaceHolderColor(placeHolderColor)
    }

    fun setScratchBrushSize(brushSize: Float) {
        canvasView.setScratchBrushSize(brushSize)
    }

    fun setRevealFullAtRatio(threshold: Float) {
        canvasView.setRevealFullAtRatio(threshold)
    }

    init {
        canvasView.setRevealListener(this)
        // The overlay is added before the hierarchy listener is installed, so the listener hides
        // only the children added later.
        addCanvasView()

        setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (hidingChildren) child?.visibility = INVISIBLE
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })

    }

    override fun onScratchProgressChanged(progress: Float) {
        scratchCardListener?.onScratchProgressChanged(progress)
    }

    override fun onScratchStarted() {
        hidingChildren = false
        revealChildren()
        scratchCardListener?.onScratchStarted()
    }

    override fun onScratchDone() {
        hideCanvas()
        scratchCardListener?.onScratchDone()
    }
}
