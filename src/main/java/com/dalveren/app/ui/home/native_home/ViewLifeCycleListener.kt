package com.dalveren.app.ui.home.native_home

/** A home cell's view told when the home page is paused and resumed (through [LifeCycleDispatcher]). */
interface ViewLifeCycleListener {
    fun onPause()

    fun onResume()
}
