package com.dalveren.app.ui.notification.tooltip.delegate

import android.view.View
import java.lang.ref.WeakReference

/**
 * Holds an anchor view weakly for [owner], which draws around it: a new anchor redraws the owner,
 * and a collected anchor reads as null.
 */
class WeakAnchorRef(private val owner: View) {
    private var ref: WeakReference<View>? = null

    fun get(): View? = ref?.get()

    fun set(view: View?) {
        ref = view?.let { WeakReference(it) }
        owner.invalidate()
    }
}
