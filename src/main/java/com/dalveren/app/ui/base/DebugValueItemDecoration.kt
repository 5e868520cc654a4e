/*
 * Draws each list item's debug text over its row when the item implements DebugValueProvider.
 * Items are looked up from a BaseListAdapter, or from a BaseExpandableAdapter whose rows are
 * either a parent or a child. This works only while a LinearLayoutManager lays out the list; with
 * any other adapter or layout manager nothing is drawn.
 */
package com.dalveren.app.ui.base

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.co.R

class DebugValueItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * One Paint is shared by every draw call, and init sets it up once with the black65 colour and
     * the 12 font-size dimension.
     */
    private val textPaint = Paint()

    init {
        textPaint.color = com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.black65)
        textPaint.textSize = com.ixtefen.android.appkit.tools.ResourceHelper.getDimension(R.dimen.font_size_12)
    }

    // Draws each line of the item's debug value over the top-left corner of its view
    private fun drawDebugText(c: Canvas, view: View, position: Int, listSize: Int, item: Any?) {
        if (position >= listSize) return

        if (item is DebugValueProvider) {

            val x = view.left.toFloat()
            // drawText treats y as the text baseline, so the first line starts 10 pixels below the
            // view's top.
            var y = view.top.toFloat() + 10

            val values = item.debugValue.split("\n")
            for (value in values) {
                c.drawText(value, x, y, textPaint)
                // Each line moves down by descent minus ascent (ascent is negative), so the lines
                // stack without overlapping.
                y += textPaint.descent() - textPaint.ascent()
            }

        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            if (parent.layoutManager is LinearLayoutManager) {
                val layoutManager = parent.layoutManager as LinearLayoutManager
                // Child index i maps to an adapter position on the assumption that children run in
                // order from the first visible item; for example, child 2 with first visible 10 is
                // position 12.
                val position = layoutManager.findFirstVisibleItemPosition() + i

                var listSize: Int? = null
                var item: Any? = null

                if (parent.adapter is BaseListAdapter<*>) {
                    (parent.adapter as BaseListAdapter<*>).run {
                        listSize = this.items.size
                        item = this.getItem(position)
                    }
                } else if (parent.adapter is BaseExpandableAdapter<*, *>) {
                    (parent.adapter as BaseExpandableAdapter<*, *>).run {
                        listSize = this.itemCount
                        val listItem = this.getListItem(position)
                        // Expandable rows resolve to the parent object for group rows and to the
                        // child object otherwise.
                        item = if (listItem?.isParent() == true)
                            listItem.getParent()
                        else
                            listItem?.getChild()
                    }
                }

                // Copying into a val lets the captured var be smart-cast. listSize stays null when
                // neither adapter type matched, so nothing is drawn.
                val size = listSize
                if (size != null) {
                    val v = parent.getChildAt(i)
                    drawDebugText(c, v, position, size, item)
                }

            }
        }
    }


}
