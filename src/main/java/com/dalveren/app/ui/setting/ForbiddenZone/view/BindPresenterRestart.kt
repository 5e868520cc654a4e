/*
 * Clears the login store from the application component, shows a success toast and then asks the
 * application to restart, in that order.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ToastManager

internal object BindPresenterRestart : Function0<Unit>{
    override fun invoke() {
        val globalComponent = ShopeeApplication.get().component
        val loginStore = globalComponent.loginStore()
        loginStore.clear()
        ToastManager.getInstance().showToast("Success! The app will now restart.")
        ShopeeApplication.restartApp(false)
    }
}
