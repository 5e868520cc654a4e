/*
 * This is the parent list of the native home page, and it reroutes touches while a fling settles.
 * When the manager reports settling and the floating window container is visible, a touch inside
 * that container is dispatched straight to it and not intercepted. Once the manager is destroyed,
 * every event is intercepted.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.LifeCycleDispatcher
import com.dalveren.co.R

internal class InterceptingRecyclerView(
    context: Context,
    private val manager: NativeHomeEngineManager,
    private val container: ViewGroup?,
    lifeCycleDispatcher: LifeCycleDispatcher
) : RecyclerView(context) {
    /**
     * Bounds come from screen coordinates so they can be compared with MotionEvent raw
     * coordinates. Points on an edge count as inside. Measured sizes are zero before the view is
     * measured.
     */
    private fun isTouchInside(v: View?, x: Float, y: Float): Boolean {
        if (v == null) return false
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = location[0] + v.measuredWidth
        val bottom = location[1] + v.measuredHeight
        return !(y < top || y > bottom) && !(x < left || x > right)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (manager.isDestroyed) return true
        // The floating window is made after attachView, so it is looked up on the container now.
        val container = manager.nativeHomeContainer?.getTag(R.id.rn_floating_window) as? ViewGroup ?: container
        if (manager.settling &&
            (container?.visibility == View.VISIBLE)
        ) {
            // While layout is suppressed, the list declines to intercept and the touch is not
            // forwarded.
            if (isLayoutSuppressed) {
                return false
            }
            val x = e.rawX
            val y = e.rawY
            if (isTouchInside(container, x, y)) {
                // Returning false after forwarding means the list does not intercept, so its own
                // children can still receive the event.
                container?.dispatchTouchEvent(e)
                return false
            }
            return super.onInterceptTouchEvent(e)
        }
        return super.onInterceptTouchEvent(e)
    }

}
