package com.dalveren.app.ui.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow

object AppProcessLifecycleObserver : DefaultLifecycleObserver {

    val foregroundState = MutableStateFlow(false)
    /**
     * This exposes the same flow instance under a second name.
     */
    val foregroundStateFlow = foregroundState

    var isAppInForeground = false

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        // foregroundState becomes true only here and false only in onStop; the other callbacks leave it
        // alone.
        foregroundState.value = true
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        foregroundState.value = false
    }
}
