/*
 * Supplies a React Native package whose only native module is a phone number module built around
 * the provider passed to the constructor; it registers no view managers.
 */
package com.dalveren.addon.phonenumber

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.phonenumber.bridge.react.RNPhoneNumberModule
import java.util.Collections

abstract class PhoneNumberAddon(val provider: PhoneNumberBridge) {

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
                // singletonList is fixed-size despite the MutableList return type, so adding to it
                // throws UnsupportedOperationException; each call builds a new module that shares
                // the same provider.
                return Collections.singletonList<NativeModule>(RNPhoneNumberModule(reactContext, provider))
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }
}
