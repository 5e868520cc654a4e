/*
 * Base view for one media browser page: a FrameLayout that holds the page's current ChatMediaData
 * and an active flag, which activate and deactivate set and isActive reports. The remaining hooks
 * do nothing by default: isZoomed reports false and saveState returns null.
 */
package com.dalveren.app.ui.chat2.mediabrowser.base

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData

abstract class BaseMediaPage(context: Context) : FrameLayout(context) {
    val mediaData: ChatMediaData? get() = currentMediaData
    private var currentMediaData: ChatMediaData? = null

    private var active = false

    open fun setMediaData(data: ChatMediaData) {
        this.currentMediaData = data
    }

    open fun activate() {
        active = true
    }

    open fun deactivate() {
        active = false
    }

    fun isActive(): Boolean {
        return active
    }

    open fun isZoomed(): Boolean {
        return false
    }

    open fun saveState(): Bundle? {
        return null
    }

    open fun restoreState(bundle: Bundle) {

    }

    open fun release() {}

    open fun onDestroy() {}
}
