/*
 * Wraps one IDataPointProvider so the same data handlers serve both a React Native host and a web
 * bridge host. Each factory builds new module objects around that single provider, so any state
 * the provider holds is shared by both hosts.
 */
package com.dalveren.addon.datapoint

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.datapoint.bridge.rn.RNDataPointModule
import com.dalveren.addon.datapoint.bridge.web.DataPointWebModule
import com.dalveren.addon.datapoint.proto.IDataPointProvider
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

class DataPointPackage(private val provider: IDataPointProvider) {
  fun createReactPackage(): ReactPackage = object : ReactPackage {

    // The package adds no views. Each call creates one native module that is bound to this
    // package's provider.
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = emptyList()

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = mutableListOf(
        RNDataPointModule(reactContext, provider)
    )
  }

  fun createWebPackage(context: Context): WebBridgeProvider = object : WebBridgeProvider {

    // The web side likewise exposes a single bridge module, built with the context given to
    // createWebPackage.
    override fun getModules(): MutableList<BridgeModule<*, *>> = mutableListOf(
        DataPointWebModule(context, provider)
    )

  }

}
