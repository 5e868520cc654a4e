/*
 * Connects one LayoutInspector to a React Native package and a web-bridge provider. The React
 * package returns a single RNLayoutInspectorModule and no view managers. The web provider returns
 * a single LayoutInspectorWebBridge built from the context given to createWebPackage. The class is
 * abstract and both create methods are open, so a subclass supplies the inspector and may replace
 * either package.
 */
package com.dalveren.addon.layoutinspector

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.layoutinspector.bridge.react.RNLayoutInspectorModule
import com.dalveren.addon.layoutinspector.bridge.web.LayoutInspectorWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class LayoutInspectorBridgeFactory(val provider: LayoutInspector) {

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(RNLayoutInspectorModule(reactContext, provider))
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    /**
     * The context may be null and is passed on to the bridge without a check. Each getModules call
     * builds a new bridge instance.
     */
    open fun createWebPackage(context: Context?): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                return listOf<BridgeModule<*, *>>(LayoutInspectorWebBridge(context, provider))
            }

        }
    }

}
