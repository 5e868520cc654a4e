package com.dalveren.app.ui.notification.tooltip.delegate

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A view property kept in a [WeakAnchorRef], so the holder never keeps the view alive. */
class WeakViewProperty(private val ref: WeakAnchorRef) : ReadWriteProperty<Any?, View?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): View? = ref.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View?) {
        ref.set(value)
    }
}
