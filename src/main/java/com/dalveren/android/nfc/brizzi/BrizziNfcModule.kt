package com.dalveren.android.nfc.brizzi

import android.app.Activity
import com.dalveren.android.nfc.NfcCommandSendingRequest
import com.dalveren.android.nfc.NfcCommandSendingResponse
import com.dalveren.android.nfc.NfcIo
import com.dalveren.nfc.brizzi.BrizziManager
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult

/**
 * Sends the page's command (hex) to the tapped Brizzi card through the Brizzi manager and answers
 * with the card's reply.
 */
class BrizziNfcModule(
        activity: Activity,
        private val brizziManager: BrizziManager
) : WebBridgeModule<NfcCommandSendingRequest, BridgeResult<NfcCommandSendingResponse>>(activity,
        NfcCommandSendingRequest::class.java, BridgeResult::class.java as Class<BridgeResult<NfcCommandSendingResponse>>) {

    override fun getModuleName(): String = "brizziNfc"

    override fun onBridgeCalled(request: NfcCommandSendingRequest?) {
        val command = request?.command ?: return sendResponse(BridgeResult.failureWithMessage("no command"))
        NfcIo.answer(command, { brizziManager.tagId }, brizziManager::sendCommand, ::sendResponse)
    }
}
