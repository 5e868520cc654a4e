/*
 * Wires one NetworkInfoApi provider into two hosts: a React Native package that exposes
 * RNNetworkInfoModule, and a web bridge that exposes NetworkInfoWebModule. Both factories give the
 * same provider instance to the module they build, so each host reads network state through it.
 * Both methods are open, so a subclass can replace either factory.
 */
package com.dalveren.addon.networkinfo

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.networkinfo.bridge.react.RNNetworkInfoModule
import com.dalveren.addon.networkinfo.bridge.web.NetworkInfoWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

open class NetworkInfoBridge(
    val provider: NetworkInfoApi
) {

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
                RNNetworkInfoModule(reactContext, provider)
            )

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                // No native views are contributed; the package only adds the module.
                return emptyList()
            }
        }
    }

    open fun createWebBridge(context: Context?): WebBridgeProvider {
        return object : WebBridgeProvider {
            /**
             * A null context yields an empty module list, so the web host gets no getNetworkInfo
             * module at all.
             */
            override fun getModules(): List<BridgeModule<*, *>> = context?.let {
                listOf(
                    NetworkInfoWebModule(it, provider)
                )
            } ?: emptyList()
        }
    }
}
