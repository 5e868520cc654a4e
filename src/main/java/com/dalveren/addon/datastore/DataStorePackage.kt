/*
 * Base package that exposes one DataStore to React Native as a single native module and to web
 * content as the SaveBridge, LoadBridge and ClearBridge modules. All of these modules share the
 * provider passed to the constructor. Both factories are open, so a subclass can replace either
 * side.
 */
package com.dalveren.addon.datastore

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.datastore.bridge.react.RNDataStoreModule
import com.dalveren.addon.datastore.bridge.web.ClearBridge
import com.dalveren.addon.datastore.bridge.web.LoadBridge
import com.dalveren.addon.datastore.bridge.web.SaveBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class DataStorePackage(val provider: DataStore) {

  open fun createReactPackage(): ReactPackage = object : ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = emptyList()

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        RNDataStoreModule(reactContext, provider)
    )
  }

  open fun createWebPackage(context: Context): WebBridgeProvider = object : WebBridgeProvider {
    // Each getModules call builds three new bridge instances around the same provider and context.
    // The list returned here is read-only, unlike the mutable list in the data-point package.
    override fun getModules(): List<BridgeModule<*, *>> = listOf(
        SaveBridge(context, provider),
        LoadBridge(context, provider),
        ClearBridge(context, provider)
    )
  }

}
