/*
 * Provides device info built from AppManagerHelper's app data and restarts the application when
 * asked.
 */
package com.dalveren.app.react.modules.app.appmanager

import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.application.impl.DeviceInfoImpl
import com.dalveren.app.application.ShopeeApplication

internal class AppManager : DeviceInfoImpl(AppManagerHelper.getAppData()) {

    override fun restartApp() {
        // The restart always runs on the UI thread and reuses one stateless RestartRunnable object
        // for every call.
        UiThreadUtil.runOnUiThread(RestartRunnable)
    }

    private object RestartRunnable : Runnable {
        override fun run() {
            ShopeeApplication.restart(false)
        }
    }
}
