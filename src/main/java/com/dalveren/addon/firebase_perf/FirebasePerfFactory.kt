/*
 * Builds two entry points for trace calls from one service factory: a React Native package and a
 * provider of web bridge modules. Each builder calls mFactory.create itself. The React module and
 * the web modules therefore get separate service instances unless the factory hands back the same
 * one. Subclasses supply the factory and may override either builder.
 */
package com.dalveren.addon.firebase_perf

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.bridge.react.RNFirebasePerfModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider
import com.dalveren.addon.firebase_perf.bridge.web.PutFirebaseTraceMetricBridge
import com.dalveren.addon.firebase_perf.bridge.web.StartFirebaseTraceBridge
import com.dalveren.addon.firebase_perf.bridge.web.StopFirebaseTraceBridge

abstract class FirebasePerfFactory(
    val mFactory: FirebasePerfService.FirebasePerfServiceFactory
) {

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                // The service is created from the application context, not from the React context
                // passed in. The package holds exactly one native module.
                return listOf(RNFirebasePerfModule(reactContext, mFactory.create(reactContext.applicationContext)))
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                // This package provides no views.
                return emptyList()
            }
        }
    }

    open fun createWebModules(context: Context): WebBridgeProvider {
        // Each call to createWebModules creates a new service through mFactory for the modules it
        // returns.
        return FirebasePerfWebModules(context, mFactory.create(context))
    }

    private class FirebasePerfWebModules(
        private val context: Context,
        private val provider: FirebasePerfService
    ) : WebBridgeProvider {
        /**
         * All three web modules share the one provider given to this class. Any state that
         * provider keeps, such as started traces, is seen by all three.
         */
        override fun getModules(): List<BridgeModule<out Any, out DataResponse<out JsonUtils>>> {
            return listOf(
                StartFirebaseTraceBridge(context, provider),
                StopFirebaseTraceBridge(context, provider),
                PutFirebaseTraceMetricBridge(context, provider)
            )
        }
    }
}
