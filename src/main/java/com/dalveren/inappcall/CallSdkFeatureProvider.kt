/*
 * Hooks the in-app call feature into the host SDK as a plugin. init runs first and saves the
 * Application and plugin context in static fields, so other code can reach them. When the SDK
 * reports that it is ready, onShopeeSdkInit starts the call host, listens for login-status events
 * and publishes the call services through ServiceRouter. Each step catches every Throwable and
 * logs it, so a failure never propagates to the host.
 */
package com.dalveren.inappcall

import android.app.Application
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.sdk.modules.UserInfoModule2
import com.dalveren.base.BasePlugin
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener
import com.dalveren.core.context.BaseContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.fz.CallFeatureRegistry
import com.dalveren.inappcall.sdk.InAppCallSdk
import com.dalveren.internetcallhost.InternetCallHost
import com.dalveren.plugins.callinterface.CallFeatureInterface
import com.dalveren.plugins.callinterface.CallInterface
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.ShopeeEventListener

class CallSdkFeatureProvider : BasePlugin(), ShopeeSdkInitListener {

    companion object {
        /**
         * These lateinit fields throw if they are read before init has assigned them.
         */
        lateinit var application: Application
        lateinit var baseContext: BaseContext
        private var useMockedResponse = false
    }

    override fun init(app: Application) {
        try {
            super.init(app)
            application = app
            baseContext = this.pluginContext
        } catch (e: Throwable) {
            Logger2.d(e)
        }
    }

    override fun onShopeeSdkInit() {
        try {
            InternetCallHost.init()

            ShopeeSdk.getEventBus()
                .addListener(NOTIFY_LOGIN_STATUS_EVENT, notifyLoginStatus)

            // The router stores a supplier, and the supplier hands back the same singleton each
            // time it is invoked.
            ServiceRouter.register(CallInterface::class.java, InAppCallSupplier)

            val appModule = ShopeeSdk.getModules()?.application
            val config = appModule?.config
            // The feature interface is registered only when the config says true; a missing
            // module, config or flag leaves it unregistered.
            if (config?.callEnabled == true) {
                ServiceRouter.register(CallFeatureInterface::class.java, CallFeatureSupplier)
            }
        } catch (e: Throwable) {
            Logger2.d(e)
        }
    }

    private object InAppCallSupplier : () -> Any {
        override fun invoke(): Any {
            return InAppCallSdk
        }
    }

    private object CallFeatureSupplier : () -> Any {
        override fun invoke(): Any {
            return CallFeatureRegistry
        }
    }

    /**
     * Property initializers run during construction, so this field and the listener exist before
     * onShopeeSdkInit uses them.
     */
    private val NOTIFY_LOGIN_STATUS_EVENT = "notifyLoginStatus"
    private val notifyLoginStatus = LoginStatusListener()

    class LoginStatusListener : ShopeeEventListener() {
        override fun onEvent(eventData: JsonObject?) {
            try {
                // Reset the call session unless the SDK's user is the one stored for calls
                var sameUser = false
                val userInfoModule = ShopeeSdk.getModules()?.userInfo
                if (userInfoModule != null) {
                    // A null user-info module also leads to a reset. A failed cast or lookup is
                    // caught below and leaves the session as it is.
                    val currentId = (userInfoModule as UserInfoModule2).userSession.userId
                    val appId = AppContainer.userStore.current.get().userId
                    if (currentId == appId) {
                        sameUser = true
                    }
                }
                if (!sameUser) {
                    AppContainer.resetSession()
                }
            } catch (e: Throwable) {
                Logger2.d(e)
            }
        }
    }
}
