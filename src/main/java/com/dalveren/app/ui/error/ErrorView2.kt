/*
 * A full-screen error panel that swallows all touches, holds one optional Callback2 which
 * triggerCallback fires, and can finish its hosting activity. backButton and actionBarContainer
 * are lateinit, so they must be assigned before setBackButtonVisible or setStatusBarPadding runs.
 */
package com.dalveren.app.ui.error

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import com.dalveren.app.util.theme.StatusBarHelper
import com.dalveren.app.util.theme.ThemeManager

open class ErrorView2(context: Context) : LinearLayout(context) {

    lateinit var backButton: ImageButton
    lateinit var actionBarContainer: ViewGroup

    private var callback: Callback2? = null

    /**
     * Does nothing here; subclasses may override it.
     */
    open fun release() {
    }

    fun setBackButtonVisible(visible: Boolean) {
        backButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCallback(callback: Callback2?) {
        this.callback = callback
    }

    fun triggerCallback() {
        // Does nothing when no callback is set or it was cleared with null.
        callback?.onAction()
    }

    fun finishActivity() {
        // When the context is not an Activity, nothing is finished.
        if (context is Activity) {
            (context as Activity).finish()
        }
    }

    // Adds the status bar height to the action bar's top padding, or resets the top padding to zero.
    fun setStatusBarPadding(hasStatusBar: Boolean) {
        if (hasStatusBar) {
            (context as? Activity)?.let { StatusBarHelper.setDarkIcons(it) }
            val height = ThemeManager.getInstance().getStatusBarPadding(context)
            // The height is added to the current top padding, so repeated calls stack: 16 plus 24
            // gives 40, and a second call gives 64.
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft, actionBarContainer.paddingTop + height,
                actionBarContainer.paddingRight, actionBarContainer.paddingBottom
            )
        } else {
            // This zeroes the whole top padding, including any padding the container had before
            // the status bar height was added.
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft, 0,
                actionBarContainer.paddingRight, actionBarContainer.paddingBottom
            )
        }
    }

    // Consumes every touch so nothing behind the error view receives it.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    interface Callback2 {
        fun onAction()
    }
}
