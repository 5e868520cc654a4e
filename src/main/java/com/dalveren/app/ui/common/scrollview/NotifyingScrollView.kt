/*
 * A ScrollView that fans its scroll offsets out to registered listeners. Listeners that also
 * implement AttachDetachListener go into a second list and are told when the view attaches to or
 * detaches from a window. Listeners are called in the order they were added. Adding the same
 * listener twice makes it receive each event twice. There is no removal method, so listeners stay
 * for the view's lifetime.
 */
package com.dalveren.app.ui.common.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.dalveren.app.ui.common.scrollview.delegate.AttachDetachListener
import com.dalveren.app.ui.common.scrollview.delegate.ScrollChangedListener
import java.util.LinkedList

open class NotifyingScrollView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ScrollView(context, attrs, defStyleAttr) {

    private val scrollChangedListeners = LinkedList<ScrollChangedListener>()
    private val attachDetachWindowListeners = LinkedList<AttachDetachListener>()

    fun addScrollChangedListener(listener: ScrollChangedListener) {
        scrollChangedListeners.add(listener)
        // Instances that implement both interfaces are kept in both lists.
        if (listener is AttachDetachListener) {
            attachDetachWindowListeners.add(listener)
        }
    }

    override fun onAttachedToWindow() {
        // Listeners are notified after the view is attached, and before super when detaching, so
        // they still see an attached view in both cases.
        super.onAttachedToWindow()
        for (i in 0 until attachDetachWindowListeners.size) {
            attachDetachWindowListeners[i].onAttachedToWindow()
        }
    }

    override fun onDetachedFromWindow() {
        for (i in 0 until attachDetachWindowListeners.size) {
            attachDetachWindowListeners[i].onDetachedFromWindow()
        }
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The view's own scroll handling runs first, and then each listener receives the new and
        // old offsets unchanged.
        super.onScrollChanged(l, t, oldl, oldt)
        for (i in 0 until scrollChangedListeners.size) {
            scrollChangedListeners[i].onScrollChanged(
                l,
                t,
                oldl,
                oldt,
            )
        }
    }
}
