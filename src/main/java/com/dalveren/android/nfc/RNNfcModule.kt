package com.dalveren.android.nfc

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.android.nfc.bni.BniNfcService
import com.dalveren.nfc.NfcManager
import com.dalveren.nfc.NfcTagHandler
import com.dalveren.nfc.brizzi.BrizziManager
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.util.GsonUtil

/**
 * NFC for React pages, as the web pages have it: the NFC state, waiting for cards on the current
 * activity, and commands (hex) to the card tapped, the Brizzi card or the BNI card. Each method
 * takes its request as a JSON string and answers {error, errorMessage, data}.
 */
@ReactModule(name = RNNfcModule.NAME)
class RNNfcModule(
        reactContext: ReactApplicationContext,
        private val nfcManager: NfcManager,
        private val nfcTagHandler: NfcTagHandler,
        private val bniNfcService: BniNfcService,
        private val brizziManager: BrizziManager
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun getNfcStatus(promise: Promise) {
        PromiseResolver<DataResponse<NfcStatusResponse>>(promise)
                .resolve(DataResponse.success(NfcStatusResponse(nfcManager.isSupported, nfcManager.isEnabled)))
    }

    @ReactMethod
    fun startDetecting(params: String, promise: Promise) {
        val request = GsonUtil.fromJson(params, NfcDetectingRequest::class.java)
        val resolver = PromiseResolver<DataResponse<Any>>(promise)
        val activity = currentActivity
        when {
            !nfcManager.isSupported -> resolver.resolve(DataResponse.error(NfcDeviceModule.NFC_NOT_SUPPORTED))
            !nfcManager.isEnabled -> {
                if (request?.shouldTurnOnNfc == true) {
                    nfcManager.openNfcSettings()
                }
                resolver.resolve(DataResponse.error(NfcDeviceModule.NFC_DISABLED))
            }
            activity == null -> resolver.resolve(DataResponse.error("no activity"))
            nfcTagHandler.startDetecting(activity) -> resolver.resolve(DataResponse.success())
            else -> resolver.resolve(DataResponse.error(NfcDeviceModule.NFC_DISABLED))
        }
    }

    @ReactMethod
    fun stopDetecting() {
        currentActivity?.let { nfcTagHandler.stopDetecting(it) }
    }

    @ReactMethod
    fun sendCommand(params: String, promise: Promise) {
        send(params, promise, { nfcTagHandler.tagId }) { nfcTagHandler.sendCommand(it) }
    }

    @ReactMethod
    fun sendBrizziCommand(params: String, promise: Promise) {
        send(params, promise, { brizziManager.tagId }) { brizziManager.sendCommand(it) }
    }

    @ReactMethod
    fun sendBniCommand(params: String, promise: Promise) {
        send(params, promise, { bniNfcService.tagId }) { bniNfcService.sendCommand(it) }
    }

    private fun send(params: String, promise: Promise, tagId: () -> String?, transceive: (String) -> String) {
        val resolver = PromiseResolver<DataResponse<NfcCommandSendingResponse>>(promise)
        val command = GsonUtil.fromJson(params, NfcCommandSendingRequest::class.java)?.command
        if (command == null) {
            resolver.resolve(DataResponse.error("no command"))
            return
        }
        NfcIo.run({ transceive(command) }) { result ->
            result.fold(
                    { resolver.resolve(DataResponse.success(NfcCommandSendingResponse(tagId() ?: "", command, it))) },
                    { resolver.resolve(DataResponse.error(it.message ?: it.toString())) })
        }
    }

    companion object {
        const val NAME = "NfcModule"
    }
}
