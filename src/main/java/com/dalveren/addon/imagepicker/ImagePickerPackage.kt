/*
 * Builds the React Native and web bindings for an ImagePicker. The React package registers one
 * RNImagePickerModule, whose factory creates an RNImagePickerHelper around the provider, and it
 * registers no view managers. The web bridge exposes WBGetRecentImageModule and WBPickImageModule,
 * and both are built with the given context and the same provider. Subclasses can override either
 * factory method to change what each platform receives.
 */
package com.dalveren.addon.imagepicker

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerHelper
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerModule
import com.dalveren.addon.imagepicker.bridge.web.WBGetRecentImageModule
import com.dalveren.addon.imagepicker.bridge.web.WBPickImageModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class ImagePickerPackage(
    val provider: ImagePicker,
) {
    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(
                    RNImagePickerModule(
                        ctx = reactContext,
                        factory = object : RNImagePickerHelper.Factory {
                            // The host argument is not used, so every helper gets only the
                            // provider. A new helper is created on each call, but all of them
                            // share one picker.
                            override fun create(host: IReactHost?): RNImagePickerHelper {
                                return RNImagePickerHelper(provider)
                            }
                        }
                    )
                )
            }

            override fun createViewManagers(reactContext: ReactApplicationContext) =
                emptyList<ViewManager<View, ReactShadowNode<*>>>()
        }
    }

    /**
     * getModules builds new module instances on every call, and they all share this context and
     * provider.
     */
    open fun createWebBridge(context: Context): WebBridgeProvider {
        return object: WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                return listOf(
                    WBGetRecentImageModule(context, provider),
                    WBPickImageModule(context, provider)
                )
            }
        }
    }
}
