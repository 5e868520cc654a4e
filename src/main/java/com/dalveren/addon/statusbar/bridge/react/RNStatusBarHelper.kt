/*
 * Keeps the React host and status bar controller for one RNStatusBarModule and forwards style
 * changes to the controller.
 */
package com.dalveren.addon.statusbar.bridge.react

import com.dalveren.addon.statusbar.StatusBarController
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class RNStatusBarHelper(host: IReactHost?, provider: StatusBarController) : ReactBaseModuleHelper() {
    private val host: IReactHost?
    private val provider: StatusBarController

    init {
        this.host = host
        this.provider = provider
    }

    fun configureStatusBarStyle(style: Int) {
        // A null host or context throws here; RNStatusBarModule catches it and resolves an error
        // response.
        provider.configureStatusBarStyle(host!!.context!!, style)
    }
}
