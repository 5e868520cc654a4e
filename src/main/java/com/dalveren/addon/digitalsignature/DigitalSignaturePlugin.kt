/*
 * Wires one DigitalSignatureService into both a React Native package and a web bridge provider,
 * with every module built around the same provider instance. The React package offers a single
 * RNDigitalSignatureModule and no view managers. The web provider lists five bridge modules. Both
 * factory methods are open, so a subclass may replace either set of modules.
 */
package com.dalveren.addon.digitalsignature

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.digitalsignature.bridge.react.RNDigitalSignatureModule
import com.dalveren.addon.digitalsignature.bridge.web.GetDeviceFingerprintBridge
import com.dalveren.addon.digitalsignature.bridge.web.GetRiskBridge
import com.dalveren.addon.digitalsignature.bridge.web.GetSoftTokenBridge
import com.dalveren.addon.digitalsignature.bridge.web.InitSoftTokenBridge
import com.dalveren.addon.digitalsignature.bridge.web.PlantSeedBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class DigitalSignaturePlugin(val provider: DigitalSignatureService) {
    open fun createReactPackage(): ReactPackage = object : ReactPackage {
        // A new native module is constructed on every call, always with this plugin's provider.
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(RNDigitalSignatureModule(reactContext, provider))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }

    }

    open fun createWebModules(context: Context): WebBridgeProvider =
        object : WebBridgeProvider {
            // Each call builds fresh bridge instances bound to the given context, so modules are
            // not shared between calls to getModules.
            override fun getModules(): List<BridgeModule<*, *>> {
                return listOf(
                    GetDeviceFingerprintBridge(context, provider),
                    InitSoftTokenBridge(context, provider),
                    PlantSeedBridge(context, provider),
                    GetSoftTokenBridge(context, provider),
                    GetRiskBridge(context, provider)
                )
            }
        }
}
