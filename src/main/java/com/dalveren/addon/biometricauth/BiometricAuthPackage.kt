/*
 * Builds the React Native and web entry points for biometric features from one
 * BiometricAuthApi.Factory. The React module receives the factory itself. The web side gets a
 * BiometricAuthApi created for the given activity, or no modules when the context is not an
 * Activity.
 */
package com.dalveren.addon.biometricauth

import android.app.Activity
import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.biometricauth.bridge.react.RNBiometricAuthModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

open class BiometricAuthPackage(private val factory: BiometricAuthApi.Factory) {

    /**
     * Asks the factory for a helper tied to this activity on every call.
     */
    fun createHelper(activity: Activity): BiometricAuthApi =
        factory.create(activity)

    open fun createReactPackage(): ReactPackage = object : ReactPackage {
        override fun createNativeModules(
            reactContext: ReactApplicationContext
        ): List<NativeModule> {
            return listOf(RNBiometricAuthModule(reactContext, factory))
        }

        override fun createViewManagers(
            reactContext: ReactApplicationContext
        ): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }

    /**
     * A context that is not an Activity yields an empty provider instead of failing.
     */
    open fun createWebBridgeSet(context: Context): WebBridgeProvider = if (context is Activity) {
        BiometricWebModules(context, createHelper(context))
    } else {
        EmptyBiometricWebModules()
    }
}
