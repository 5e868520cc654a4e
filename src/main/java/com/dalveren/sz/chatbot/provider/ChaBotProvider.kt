/*
 * Connects the chat bot to the app host. As a BaseAppContext it hands the Application to ChatBot
 * in init and starts ChatBot in onPostLaunchTask; the other lifecycle hooks only log. It gives
 * both front ends one entry point: a web bridge package that holds ChatBubbleBridgeModule for a
 * given Activity, and a React package that holds RNChatBotModule. Each provide call builds new
 * package objects.
 */
package com.dalveren.sz.chatbot.provider

import android.app.Activity
import android.app.Application
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dalveren.base.BaseAppContext
import com.dalveren.base.app.AppLifecycleListener
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.web.WebBridgePackageProvider
import com.dalveren.sz.chatbot.ChatBot
import com.dalveren.sz.chatbot.provider.bridge.react.RNChatBotModule
import com.dalveren.sz.log.AppLog
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

class ChaBotProvider : BaseAppContext(), WebBridgePackageProvider, ReactPackageProvider, AppLifecycleListener {

    override fun onPostLaunchTask() {
        AppLog.verbose("onPostLaunchTask")
        ChatBot.getInstance().start()
    }

    override fun onWarmUpHeavyObjects() {
        AppLog.verbose("onWarmUpHeavyObjects")
    }

    override fun onAppInForeground() {
        AppLog.verbose("onAppInForeground")
    }

    override fun onAppInBackground() {
        AppLog.verbose("onAppInBackground")
    }

    override fun init(app: Application) {
        ChatBot.getInstance().init(app)
    }

    override fun provideWebBridgePackages(activity: Activity): List<WebBridgeProvider> {
        return listOf(ChaBotWebBridgePackage(activity))
    }

    /** React's face of the same bubble call: the "GACSLiveChat" module. */
    override fun provideReactPackages(): List<ReactPackage> = listOf(ChatBotReactPackage())

    /**
     * Registers only a native module and no view managers, so this package adds no React views.
     */
    class ChatBotReactPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNChatBotModule(reactContext))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
            emptyList()
    }

    /**
     * Each getModules call creates a new list and a new module. The module gets the Activity's
     * application context, not the Activity itself.
     */
    class ChaBotWebBridgePackage(private val activity: Activity) : WebBridgeProvider {
        override fun getModules(): MutableList<BridgeModule<out Any, out Any>> {
            return mutableListOf(
                ChatBubbleBridgeModule(activity.applicationContext)
            )
        }
    }
}
