/*
 * Wraps an AsyncStorageApi provider in a React Native package that exposes one native module,
 * RNDataStoreAsyncStorageModule, and no view managers.
 */
package com.dalveren.addon.asyncstorage

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.asyncstorage.bridge.react.RNDataStoreAsyncStorageModule

abstract class BaseAsyncStoragePackage(val provider: AsyncStorageApi) {

    /**
     * The getter builds a new ReactPackage on every read, but every module it creates shares the
     * same provider instance.
     */
    open val reactPackage: ReactPackage
        get() = object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(
                        RNDataStoreAsyncStorageModule(
                                reactContext,
                                provider
                        )
                )
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }

        }
}
