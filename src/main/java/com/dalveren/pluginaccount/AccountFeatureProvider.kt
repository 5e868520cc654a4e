/*
 * Registers the account plugin with its host: constructing the provider publishes it as the static
 * instance, and init sets up PluginComponentHolder with the application and plugin context, then
 * subscribes a NotifyLoginStatusListener to the SDK event bus. The provider also lists the sixteen
 * route objects the plugin serves and hands out the application and private SharedPreferences
 * files.
 */
package com.dalveren.pluginaccount

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.dalveren.base.BaseFeatureProvider
import com.dalveren.base.route.ApprlRouteProvider
import com.dalveren.navigator.routing.ApprlRoute
import com.dalveren.pluginaccount.apprl.routes.AppRouteA
import com.dalveren.pluginaccount.apprl.routes.AppRouteB
import com.dalveren.pluginaccount.apprl.routes.AppRouteC
import com.dalveren.pluginaccount.apprl.routes.AppRouteD
import com.dalveren.pluginaccount.apprl.routes.AppRouteE
import com.dalveren.pluginaccount.apprl.routes.AppRouteF
import com.dalveren.pluginaccount.apprl.routes.AppRouteG
import com.dalveren.pluginaccount.apprl.routes.AppRouteH
import com.dalveren.pluginaccount.apprl.routes.AppRouteI
import com.dalveren.pluginaccount.apprl.routes.AppRouteJ
import com.dalveren.pluginaccount.apprl.routes.AppRouteK
import com.dalveren.pluginaccount.apprl.routes.AppRouteL
import com.dalveren.pluginaccount.apprl.routes.AppRouteM
import com.dalveren.pluginaccount.apprl.routes.AppRouteN
import com.dalveren.pluginaccount.apprl.routes.AppRouteO
import com.dalveren.pluginaccount.apprl.routes.AppRouteP
import com.dalveren.sdk.ShopeeSdk

class AccountFeatureProvider : BaseFeatureProvider(), ApprlRouteProvider {
    init {
        instance = this
    }

    override fun init(app: Application) {
        super.init(app)
        // The holder is set up before the listener is registered, so any login event the listener
        // handles, which reads the holder's components, comes after this initialization.
        PluginComponentHolder.initialize(app, pluginContext)
        registerObservers()
    }

    /**
     * Builds a fresh list of new route objects on every call.
     */
    override fun provideApprlRoutes(): List<ApprlRoute> = listOf(
            AppRouteF(),
            AppRouteC(),
            AppRouteE(),
            AppRouteH(),
            AppRouteJ(),
            AppRouteB(),
            AppRouteM(),
            AppRouteN(),
            AppRouteO(),
            AppRouteL(),
            AppRouteI(),
            AppRouteP(),
            AppRouteG(),
            AppRouteA(),
            AppRouteD(),
            AppRouteK()
    )

    private val notifyLoginStatus = NotifyLoginStatusListener()

    private fun registerObservers() {
        ShopeeSdk.getEventBus().addListener("notifyLoginStatus", notifyLoginStatus)
    }

    val application: Application
        get() = app

    /**
     * MODE_PRIVATE keeps the file readable only by this app; passing the same name opens the same
     * preferences file.
     */
    fun getSharePrefs(name: String): SharedPreferences {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    companion object {
        /**
         * The static field holds the provider, which reaches the Application through app, so the
         * lint warning is suppressed; only the init block assigns it, and reading it before any
         * provider is constructed throws.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: AccountFeatureProvider
            private set
    }
}
