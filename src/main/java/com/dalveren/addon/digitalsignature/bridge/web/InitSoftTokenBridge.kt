/*
 * Web bridge version of initSoftToken. On a supported device it passes the request's sessionId to
 * provider.encryptPayload and sends an InitSoftTokenResponse carrying the flag true and that
 * payload. The React module answers every such failure with genericError. This bridge instead
 * sends errorWithMessage with its own text for a missing sessionId and for an empty result,
 * keeping genericError for exceptions and notSupportedError for unsupported devices.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.digitalsignature.DigitalSignatureService
import com.dalveren.addon.digitalsignature.impl.ErrorResponses
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class InitSoftTokenBridge(
    context: Context?,
    private val provider: DigitalSignatureService
) : BridgeModule<InitSoftTokenRequest?, DataResponse2<InitSoftTokenResponse?>>(
    context,
    InitSoftTokenRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<InitSoftTokenResponse?>?>
) {
    override fun onBridgeCalled(request: InitSoftTokenRequest?) {
        try {
            if (!provider.isSupported(context)) {
                sendResponse(ErrorResponses.notSupportedError())
            } else {
                if (request?.sessionId != null) {
                    val encryptedPayload =
                        provider.encryptPayload(request.sessionId)
                    // A null payload and an empty one are treated alike, so the success response
                    // is only built with a non-empty payload. That is why its flag is always true.
                    if (encryptedPayload == null || encryptedPayload.isEmpty()) {
                        sendResponse(ErrorResponses.errorWithMessage("Init soft-token failed"))
                    } else {
                        sendResponse(
                            DataResponse2.success(
                                InitSoftTokenResponse(
                                    true,
                                    encryptedPayload
                                )
                            )
                        )
                    }
                } else {
                    // A null request also lands here, through the safe call on sessionId.
                    sendResponse(ErrorResponses.errorWithMessage("Session ID missing"))
                }
            }
        } catch (ex: Exception) {
            sendResponse(ErrorResponses.genericError())
        }
    }

    override fun getModuleName(): String {
        return "initSoftToken"
    }
}
