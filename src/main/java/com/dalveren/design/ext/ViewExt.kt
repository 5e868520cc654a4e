/*
 * Gives otherView's window position minus this view's, which is otherView's offset from this view
 * as [x, y].
 */
package com.dalveren.design.ext

import android.view.View

fun View.toLocalPosition(otherView: View): IntArray {
    val globalLoc = IntArray(2)
    otherView.getLocationInWindow(globalLoc)
    val localLoc = IntArray(2)
    this.getLocationInWindow(localLoc)
    // For example, other at (100, 300) and this at (40, 200) gives (60, 100).
    localLoc[0] = globalLoc[0] - localLoc[0]
    localLoc[1] = globalLoc[1] - localLoc[1]
    return localLoc
}
