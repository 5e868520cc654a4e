package com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.validator.Validator

object ForbiddenZoneHelper {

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
