package com.dalveren.app

import com.dalveren.app.util.NetworkBus

/** The app's event channels, for code that has no component at hand. */
object AppComponentHolder {
    @JvmStatic
    fun getEvents(): NetworkBus = NetworkBus.get()

    @JvmStatic
    fun getNetworkEvents(): NetworkBus = NetworkBus.get()

    @JvmStatic
    fun getInstance(): NetworkBus = NetworkBus.get()
}
