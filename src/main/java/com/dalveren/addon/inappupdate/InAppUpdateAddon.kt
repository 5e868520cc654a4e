/*
 * Packages an in-app update feature for two hosts: a React Native package with one native module,
 * and a web bridge provider that offers no modules unless overridden. The injected
 * InAppUpdateFactory is handed to RNInAppUpdateModule, which uses it to build the InAppUpdateApi
 * provider that answers update queries and requests. Both methods are open and may be overridden.
 */
package com.dalveren.addon.inappupdate

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.inappupdate.InAppUpdateApi.InAppUpdateFactory
import com.dalveren.addon.inappupdate.bridge.react.RNInAppUpdateModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

/**
 * Addon entry point
 *
 *  @property providerFactory implementation of factory to create a provider
 *
 */
abstract class InAppUpdateAddon(
  private val providerFactory: InAppUpdateFactory
) {
  /**
   * The return is a react package instance
   */
  open fun getReactPackage(): ReactPackage {
    return object : ReactPackage {
      override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // A new module is created on every call, and every one of them shares the same factory.
        return listOf(RNInAppUpdateModule(reactContext, providerFactory))
      }

      override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
      }
    }
  }

  /**
   * The return is a WebBridge instance without modules
   */
  open fun createBridge(context: Context?): WebBridgeProvider {
    // Returns a fresh provider whose module list is empty, so web callers see no in-app update
    // bridge.
    return EmptyWebBridgeProvider()
  }

  class EmptyWebBridgeProvider : WebBridgeProvider {
    override fun getModules(): List<BridgeModule<*, *>> {
      return emptyList()
    }
  }
}
