package com.dalveren.pluginaccount

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.pluginaccount.di.plugin.DaggerPluginComponent
import com.dalveren.pluginaccount.di.plugin.PluginComponent

/**
 * Holds the graphs the account plug-in's screens inject from: the plug-in's own ([pluginComponent],
 * built on the app's graph the first time a screen asks for it) and the signed-in user's, which is
 * the app's user graph.
 */
object PluginComponentHolder {

    /** The signed-in user's graph (feature toggles, stores); the app rebuilds it on each login. */
    @JvmStatic
    val userComponent: UserComponent
        get() = ShopeeApplication.get().component

    private var component: PluginComponent? = null

    @JvmStatic
    var pluginComponent: PluginComponent
        get() = component ?: DaggerPluginComponent.create(userComponent).also { component = it }
        set(value) {
            component = value
        }
}
