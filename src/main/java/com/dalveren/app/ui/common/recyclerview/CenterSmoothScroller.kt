/*
 * Scrolls so the target view's center lands on the center of the list's visible box.
 */
package com.dalveren.app.ui.common.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        // The snap preference is ignored; for example, box 0..1000 and view 100..300 give 500 -
        // 200 = 300.
        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
    }
}
