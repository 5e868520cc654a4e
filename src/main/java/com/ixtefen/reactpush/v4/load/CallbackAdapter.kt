/*
 * Adapts a no-argument lambda to BaseLoader.Callback, calling it on every onLoaded.
 */
package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.v1.load.BaseLoader

internal class CallbackAdapter(private val callback: () -> Unit) : BaseLoader.Callback {
    override fun onLoaded() {
        callback()
    }
}
