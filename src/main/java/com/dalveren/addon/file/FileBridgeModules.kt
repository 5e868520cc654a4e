/*
 * Exposes a file service through two bridges: a React Native package holding a single native
 * module and no view managers, and a web bridge provider listing five file bridges. Both paths get
 * their FileService from the factory passed in at construction. The React path hands the factory
 * the application context taken from the React context, while the web path uses the context given
 * to createWebModules. Both builder methods are open, so a subclass can replace either bridge set.
 */
package com.dalveren.addon.file

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.file.bridge.react.RNFileModule
import com.dalveren.addon.file.bridge.web.CloseFileBridge
import com.dalveren.addon.file.bridge.web.OpenFileBridge
import com.dalveren.addon.file.bridge.web.ReadFromFileBridge
import com.dalveren.addon.file.bridge.web.ReadLineFromFileBridge
import com.dalveren.addon.file.bridge.web.WriteToFileBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

open class FileBridgeModules(val mFactory: FileService.FileServiceFactory) {

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(RNFileModule(reactContext, mFactory.create(reactContext.applicationContext)))
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    open fun createWebModules(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                // A new service is created on every getModules call, and that one instance is
                // passed to all five bridges built in the same call.
                val fileService = mFactory.create(context)
                return listOf(
                    OpenFileBridge(context, fileService),
                    CloseFileBridge(context, fileService),
                    ReadFromFileBridge(context, fileService),
                    ReadLineFromFileBridge(context, fileService),
                    WriteToFileBridge(context, fileService),
                )
            }
        }
    }
}
