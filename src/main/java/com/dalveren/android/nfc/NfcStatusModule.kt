package com.dalveren.android.nfc

import android.app.Activity
import com.dalveren.nfc.NfcManager
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult

/**
 * Tells the page whether the device has NFC and whether it is on.
 */
class NfcStatusModule(activity: Activity) :
        WebBridgeModule<Void, BridgeResult<NfcStatusResponse>>(activity, Void::class.java,
                BridgeResult::class.java as Class<BridgeResult<NfcStatusResponse>>) {

    private val nfcManager = NfcManager(activity)

    override fun getModuleName(): String = "nfcStatus"

    override fun onBridgeCalled(request: Void?) {
        sendResponse(BridgeResult.successWithData(NfcStatusResponse(nfcManager.isSupported, nfcManager.isEnabled)))
    }
}
