/*
 * Reacts to login-status events: on a new login it replaces the holder's user component with one
 * built from a fresh UserModule and the current app component, then reruns the holder's
 * initialization if that had already happened.
 */
package com.dalveren.pluginaccount

import com.google.gson.JsonObject
import com.dalveren.pluginaccount.di.user.DaggerUserComponent
import com.dalveren.sdk.event.ShopeeEventListener
import com.dalveren.sz.mmsplayercommon.util.UserModule

class NotifyLoginStatusListener : ShopeeEventListener() {
    /**
     * Rebuilds the user component when a new login is reported.
     * @param data JsonObject
     */
    override fun onEvent(data: JsonObject?) {
        // A null payload, or a null anywhere in the chain, counts as false, so such an event is
        // ignored.
        val isLoggedIn = data?.r("isLoggedIn")?.b() ?: false
        if (!isLoggedIn) {
            return
        }
        val login = data?.r("isNewLogin")?.b() ?: false
        if (login) {
            PluginComponentHolder.userComponent = DaggerUserComponent(UserModule(), PluginComponentHolder.appComponent)
            if (PluginComponentHolder.isInitialized()) {
                PluginComponentHolder.initialize(AccountFeatureProvider.instance.application, PluginComponentHolder.getPluginContext())
            }
        }
    }
}
