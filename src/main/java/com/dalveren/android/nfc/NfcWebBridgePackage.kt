/*
 * Builds the web bridge modules for one activity. Each getModules call creates one NfcManager and
 * one NfcTagHandler, with no plugin context and no tap callback. These are shared by the Brizzi,
 * device and tag modules. The status and BNI modules take only the activity and their own service.
 */
package com.dalveren.android.nfc

import android.app.Activity
import com.dalveren.android.nfc.bni.BniNfcService
import com.dalveren.android.nfc.bni.module.BniNfcBridgeModule
import com.dalveren.android.nfc.brizzi.BrizziNfcModule
import com.dalveren.nfc.NfcManager
import com.dalveren.nfc.NfcTagHandler
import com.dalveren.nfc.brizzi.BrizziManager
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

class NfcWebBridgePackage(private val activity: Activity) : WebBridgePackage() {
    override fun getModules(): List<WebBridgeModule<*, *>> {
        val nfcManager = NfcManager(activity)
        val nfcTagHandler = NfcTagHandler(null, nfcManager, null)
        // Every argument is non-null here, so all five modules are returned in this order.
        return listOfNotNull<WebBridgeModule<*, *>>(
                BrizziNfcModule(
                    activity,
                    BrizziManager(
                        activity.applicationContext,
                        nfcManager
                    )
                ),
                NfcDeviceModule(activity, nfcManager, nfcTagHandler),
                NfcStatusModule(activity),
                BniNfcBridgeModule(activity, BniNfcService()),
                NfcTagModule(activity, nfcTagHandler)
        )
    }
}
