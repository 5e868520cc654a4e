/*
 * Resizes rootChild on each global layout pass to match the window's visible frame, so its height
 * follows the space the keyboard leaves. Nothing is adjusted until addLayoutListener runs.
 * removeLayoutListener detaches the listener. After clearTreeObserver, removal does nothing until
 * add is called again.
 */
package com.dalveren.app.util.theme

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 *
 * Provides the capability to adjust the view's layout when the keyboard is ON
 *
 */
class KeyboardLayoutAdjuster(private val context: Context,
                             private val rootLayout: View,
                             private val rootChild: View) {

    private var lastHeight = 0
    private val visibleFrame = Rect()
    // 1 when the keyboard is shown, 0 when hidden, -1 before the first layout pass
    private var keyboardShown = -1

    private var treeObserver: ViewTreeObserver? = null
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        adjustRootChildHeight()
    }

    private fun adjustRootChildHeight() {
        rootLayout.getWindowVisibleDisplayFrame(visibleFrame)
        // The larger of the frame's top inset and the theme padding is used, so a frame starting
        // at 0 still reserves status bar space.
        val statusBarHeight = Math.max(visibleFrame.top, ThemeManager.getInstance().getStatusBarPadding(context))

        var setHeight = statusBarHeight + visibleFrame.height()
        val rootLayoutHeight = rootLayout.measuredHeight
        // Example: top 0, padding 60, frame height 1800 and root 1920 give 1860, which is not
        // above 1920, so the flag is 0 and the height is 1860. A frame height of 1900 gives 1960,
        // so the flag is 1 and the height is 1900.
        keyboardShown = if (setHeight > rootLayoutHeight) 1 else 0

        if (keyboardShown == 1) {
            setHeight = visibleFrame.height()
        }

        // requestLayout causes another global layout pass, so work is skipped unless the height
        // actually changed.
        if (setHeight != lastHeight) {
            rootChild.layoutParams.height = setHeight
            rootChild.layout(visibleFrame.left, visibleFrame.top - statusBarHeight, visibleFrame.right, visibleFrame.bottom)
            rootChild.requestLayout()
            lastHeight = setHeight
        }
    }

    fun clearTreeObserver() {
        treeObserver = null
    }

    fun removeLayoutListener() {
        treeObserver?.let {
            if (it.isAlive) it.removeOnGlobalLayoutListener(layoutListener)
            else rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    fun addLayoutListener() {
        var tempTreeObserver = treeObserver
        // A dead observer cannot take listeners, so a fresh one is fetched from rootLayout.
        if (tempTreeObserver == null || tempTreeObserver?.isAlive == false) {
            treeObserver = rootLayout.viewTreeObserver
        }

        treeObserver?.addOnGlobalLayoutListener(layoutListener)
    }
}
