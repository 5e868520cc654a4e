package com.dalveren.app.ui.base

import androidx.lifecycle.g
import androidx.lifecycle.q
import kotlinx.coroutines.flow.MutableStateFlow

object AppProcessLifecycleObserver : g {

    val foregroundState = MutableStateFlow(false)
    /**
     * This exposes the same flow instance under a second name.
     */
    val foregroundStateFlow = foregroundState

    var isAppInForeground = false

    override fun i(owner: q) {

    }

    override fun t(owner: q) {
        // foregroundState becomes true only here and false only in B; the other callbacks leave it
        // alone.
        foregroundState.value = true
    }

    override fun l(owner: q) {
    }

    override fun v() {
    }

    override fun r(owner: q) {
    }

    override fun B(owner: q) {
        foregroundState.value = false
    }
}
