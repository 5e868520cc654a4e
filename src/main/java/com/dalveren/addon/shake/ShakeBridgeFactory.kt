/*
 * Wraps one ShakeDetectorFactory and exposes it to two hosts: a React Native package with a single
 * native module, and a web bridge provider with a start and a stop module. The React Native module
 * receives the factory itself and builds its detectors later. The web provider builds a detector
 * when its modules are requested and passes that same instance to both bridges. Because of this,
 * stop always acts on the detector that start configured.
 */
package com.dalveren.addon.shake

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.shake.ShakeDetector.ShakeDetectorFactory
import com.dalveren.addon.shake.bridge.rn.RNShakeDetectionModule
import com.dalveren.addon.shake.bridge.web.StartShakeBridge
import com.dalveren.addon.shake.bridge.web.StopShakeBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

/**
 * Bridge Factory responsible for creating the bridge
 * from common sdk level up to RN or WebView
 */
open class ShakeBridgeFactory(
    private val factory: ShakeDetectorFactory,
) {

    fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(
                    RNShakeDetectionModule(reactContext, factory)
                )
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                // This package supplies only the native module and has no views.
                return emptyList()
            }
        }
    }

    fun createBridge(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider{

            override fun getModules(): MutableList<BridgeModule<*, *>> {
                // A new detector is created on every getModules call, and it is shared by the pair
                // of modules returned from that call only.
                val detector = factory.create(context)
                return mutableListOf(
                    StartShakeBridge(context, detector),
                    StopShakeBridge(context, detector)
                )
            }

        }
    }

}
