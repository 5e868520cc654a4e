/*
 * Gives one ActionSheetCreator to two front ends: a React Native package and a web bridge
 * provider. The package's only native module is RNActionSheetModule, and the provider's only
 * module is ActionSheetWebBridge. Both get the same provider, so sheets look and behave the same
 * on either side.
 */
package com.dalveren.addon.actionsheet

import android.content.Context
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.actionsheet.bridge.react.RNActionSheetModule
import com.dalveren.addon.actionsheet.bridge.web.ActionSheetWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class ActionSheetAddon (private val provider: ActionSheetCreator) {

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf<NativeModule>(
                    RNActionSheetModule(reactContext, provider)
                )
            }

            /**
             * No view managers are registered, so the action sheet can only be reached through the
             * native module's method.
             */
            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
                return listOf()
            }
        }
    }

    open fun createWebBridge(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                return listOf(
                    ActionSheetWebBridge(context, provider)
                )
            }
        }
    }

}
