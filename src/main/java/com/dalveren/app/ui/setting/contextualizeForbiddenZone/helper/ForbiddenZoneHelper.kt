package com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper

import android.app.Activity
import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.setting.ForbiddenZone.MemoryUsageMonitor
import com.dalveren.validator.Validator

object ForbiddenZoneHelper {

    /**
     * A page comes to the front (a home tab shown, a web page resumed): the forbidden zone's page
     * overlay goes on its activity (none while the page has no activity), the memory usage when that
     * flag is on. url is the page's address where it has one.
     */
    @JvmStatic
    @JvmOverloads
    fun check(activity: Activity?, url: String? = null) {
        activity?.let { MemoryUsageMonitor.show(it) }
    }

    /**
     * The login type is saved after the validator and device store are cleared. The restart is
     * always a full one.
     */
    fun clearDataAndRestart(context: Context, loginStore: LoginStore, loginType: Int) {
        Validator.reset()
        ShopeeApplication.get().appComponent.deviceStore().clear()
        loginStore.saveLoginType(loginType)
        restartApp(context, true)
    }

    fun restartApp(context: Context, fullRestart: Boolean) {
        // The keyboard is hidden and the toast shown before the restart is triggered.
        KeyboardHelper.hideKeyboard(context)
        ToastManager.getInstance().showToast("Please wait for app to restart")
        if (fullRestart) {
            ShopeeApplication.get().restart()
        } else {
            ShopeeApplication.relaunch(false)
        }
    }
}
