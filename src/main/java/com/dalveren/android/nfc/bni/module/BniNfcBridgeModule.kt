package com.dalveren.android.nfc.bni.module

import android.app.Activity
import android.nfc.NfcAdapter
import com.dalveren.android.nfc.NfcCommandSendingRequest
import com.dalveren.android.nfc.NfcCommandSendingResponse
import com.dalveren.android.nfc.NfcIo
import com.dalveren.android.nfc.bni.BniNfcService
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult

/**
 * Sends the page's command (hex) to the BNI card and answers with the card's reply. Without a card
 * yet, it waits on the activity for the user to tap one, then sends the command.
 */
class BniNfcBridgeModule(
        private val activity: Activity,
        private val bniNfcService: BniNfcService
) : WebBridgeModule<NfcCommandSendingRequest, BridgeResult<NfcCommandSendingResponse>>(activity,
        NfcCommandSendingRequest::class.java, BridgeResult::class.java as Class<BridgeResult<NfcCommandSendingResponse>>) {

    override fun getModuleName(): String = "bniNfc"

    override fun onBridgeCalled(request: NfcCommandSendingRequest?) {
        val command = request?.command ?: return sendResponse(BridgeResult.failureWithMessage("no command"))
        if (bniNfcService.hasCard) {
            send(command)
            return
        }
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        if (adapter == null || !adapter.isEnabled) {
            sendResponse(BridgeResult.failureWithMessage("NFC is not available"))
            return
        }
        bniNfcService.onCardTapped = { activity.runOnUiThread { send(command) } }
        adapter.enableReaderMode(activity, bniNfcService,
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
    }

    private fun send(command: String) {
        NfcIo.answer(command, { bniNfcService.tagId }, bniNfcService::sendCommand, ::sendResponse)
    }

    override fun onDestroy() {
        bniNfcService.onCardTapped = null
        NfcAdapter.getDefaultAdapter(activity)?.disableReaderMode(activity)
    }
}
