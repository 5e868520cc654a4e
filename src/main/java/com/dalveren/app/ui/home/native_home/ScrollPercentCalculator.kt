/*
 * Turns how far the first visible list item has moved into a whole percentage of that item's
 * height.
 */
package com.dalveren.app.ui.home.native_home

import androidx.recyclerview.widget.LinearLayoutManager

object ScrollPercentCalculator {

    fun computeScrollPercent(
        firstVisibleItemTop: Int,
        firstVisibleItemPosition: Int,
        layoutManager: LinearLayoutManager,
    ): Int {
        // With no view at that position the result is 0. Otherwise percent = (firstVisibleItemTop
        // - view.top) / height * 100, truncated, and inverted when firstVisibleItemTop is 0. For
        // example, top 0, view.top -30 and height 120 give 25, which is returned as 75.
        val firstVisibleView =
            layoutManager.findViewByPosition(firstVisibleItemPosition) ?: return 0
        return (
            (firstVisibleItemTop - firstVisibleView.top)
                .toDouble() / (firstVisibleView.height * 1.0) * 100.0
            )
            .toInt()
            .let {
                if (firstVisibleItemTop == 0) {
                    100 - it
                } else {
                    it
                }
            }
    }
}
