package com.dalveren.android.nfc

import android.app.Activity
import com.dalveren.navigator.NavigatorData
import com.dalveren.nfc.NfcManager
import com.dalveren.nfc.NfcTagHandler
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult

/**
 * Starts waiting for cards on the page's activity. With NFC off it fails, after opening the NFC
 * settings when the page asks to turn NFC on.
 */
class NfcDeviceModule(
        private val activity: Activity,
        private val nfcManager: NfcManager,
        private val nfcTagHandler: NfcTagHandler
) : WebBridgeModule<NfcDetectingRequest, BridgeResult<NavigatorData>>(activity, NfcDetectingRequest::class.java,
        BridgeResult::class.java as Class<BridgeResult<NavigatorData>>) {

    override fun getModuleName(): String = "nfcDevice"

    override fun onBridgeCalled(request: NfcDetectingRequest?) {
        when {
            !nfcManager.isSupported -> sendResponse(BridgeResult.failureWithMessage(NFC_NOT_SUPPORTED))
            !nfcManager.isEnabled -> {
                if (request?.shouldTurnOnNfc == true) {
                    nfcManager.openNfcSettings()
                }
                sendResponse(BridgeResult.failureWithMessage(NFC_DISABLED))
            }
            nfcTagHandler.startDetecting(activity) -> sendResponse(BridgeResult.success())
            else -> sendResponse(BridgeResult.failureWithMessage(NFC_DISABLED))
        }
    }

    override fun onDestroy() {
        nfcTagHandler.stopDetecting(activity)
    }

    companion object {
        const val NFC_NOT_SUPPORTED = "NFC is not supported on this device"
        const val NFC_DISABLED = "NFC is turned off"
    }
}
