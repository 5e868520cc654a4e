package com.dalveren.addon.bitracker

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.bitracker.bridge.web.BITrackingAutoPvBridge
import com.dalveren.addon.bitracker.bridge.web.TrackBIEventBridge
import com.dalveren.addon.bitracker.bridge.web.TrackPerformanceEventBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

/**
 * BI tracking for web pages: events, performance reports and page views all go to one provider.
 * React Native screens track through their own tracker, so the React package holds no module.
 */
abstract class BITrackerAddonBase(val provider: BitrackerApi) {

    open fun createReactPackage(): ReactPackage = object : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }

    open fun createWebBridge(context: Context): WebBridgeProvider = object : WebBridgeProvider {
        override fun getModules(): List<BridgeModule<*, *>> = listOf(
            TrackBIEventBridge(context, provider),
            TrackPerformanceEventBridge(context, provider),
            BITrackingAutoPvBridge(context, provider),
        )
    }
}
