package com.dalveren.android.nfc

import android.app.Activity
import com.dalveren.nfc.NfcTagHandler
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult

/**
 * Sends the page's command (hex) to the card last tapped and answers with the card's reply.
 */
class NfcTagModule(
        activity: Activity,
        private val nfcTagHandler: NfcTagHandler
) : WebBridgeModule<NfcCommandSendingRequest, BridgeResult<NfcCommandSendingResponse>>(activity,
        NfcCommandSendingRequest::class.java, BridgeResult::class.java as Class<BridgeResult<NfcCommandSendingResponse>>) {

    override fun getModuleName(): String = "nfcTag"

    override fun onBridgeCalled(request: NfcCommandSendingRequest?) {
        val command = request?.command ?: return sendResponse(BridgeResult.failureWithMessage("no command"))
        NfcIo.answer(command, { nfcTagHandler.tagId }, nfcTagHandler::sendCommand, ::sendResponse)
    }
}
