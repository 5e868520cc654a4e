/*
 * Plugs NFC support into two hosts: React Native and the web bridge. The React side supplies one
 * package with no view managers and a single native module, RNNfcModule. That module receives one
 * new NfcManager, which is shared by the tag handler and the BrizziManager. The web side hands
 * back an NfcWebBridgePackage for the given activity. Each call builds fresh instances, and
 * nothing is cached between calls.
 */
package com.dalveren.android.nfc

import android.app.Activity
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.google.gson.JsonObject
import com.dalveren.android.nfc.bni.BniNfcService
import com.dalveren.base.BasePlugin
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.web.WebBridgePackageProvider
import com.dalveren.nfc.NfcManager
import com.dalveren.nfc.NfcTagHandler
import com.dalveren.nfc.brizzi.BrizziManager
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

class NfcProvider : BasePlugin(), WebBridgePackageProvider, ReactPackageProvider {
    override fun provideReactPackages(): List<ReactPackage> {
        return listOf(object : ReactPackage {
            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }

            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                val nfcManager = NfcManager(reactContext)
                // If reading pluginContext throws, the handler gets null instead, so module
                // creation does not fail. The callback emits "didReceiveAppEvent" with a JSON
                // string whose type is "userTappedCard". Any error while emitting is swallowed.
                val nfcTagHandler = NfcTagHandler(try { pluginContext } catch (e: Exception) { null }, nfcManager, {
                    try {
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("didReceiveAppEvent",
                                JsonObject().also {
                                    it.addProperty("type", "userTappedCard")
                                }.toString())
                    } catch (e: Exception) {
                        // ignore
                    }
                })

                val bniNfcService = BniNfcService()
                // BrizziManager gets the application context rather than the React context, and it
                // reuses the same nfcManager.
                val brizzi = BrizziManager(
                    reactContext.applicationContext,
                    nfcManager
                )

                return listOf(RNNfcModule(reactContext, nfcManager, nfcTagHandler, bniNfcService, brizzi))
            }
        })
    }


    /**
     * Each activity gets its own package instance.
     */
    override fun provideWebBridgePackages(activity: Activity): List<WebBridgePackage> {
        return listOf(NfcWebBridgePackage(activity))
    }
}
