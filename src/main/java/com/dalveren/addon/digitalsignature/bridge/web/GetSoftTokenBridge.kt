/*
 * Web bridge version of getSoftToken. It checks provider.isSupported, then requires a uid in the
 * request and sends provider.signPayload(uid) wrapped in a GetSoftTokenResponse. A missing request
 * or uid yields genericError, the same answer as any exception, so callers cannot tell these cases
 * apart.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.digitalsignature.DigitalSignatureService
import com.dalveren.addon.digitalsignature.impl.ErrorResponses
import com.dalveren.addon.digitalsignature.proto.GetSoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.GetSoftTokenResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class GetSoftTokenBridge(
    context: Context?,
    private val provider: DigitalSignatureService
) : BridgeModule<GetSoftTokenRequest?, DataResponse2<GetSoftTokenResponse?>>(
    context,
    GetSoftTokenRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<GetSoftTokenResponse?>?>
) {
    override fun onBridgeCalled(request: GetSoftTokenRequest?) {
        try {
            if (!provider.isSupported(context)) {
                sendResponse(ErrorResponses.notSupportedError())
            } else {
                // The request itself may be null, and the safe call folds that case into the same
                // branch as a null uid.
                if (request?.uid == null) {
                    sendResponse(ErrorResponses.genericError())
                } else {
                    sendResponse(
                        DataResponse2.success(
                            GetSoftTokenResponse(
                                provider.signPayload(request.uid)
                            )
                        )
                    )
                }
            }
        } catch (ex: Exception) {
            sendResponse(ErrorResponses.genericError())
        }
    }

    override fun getModuleName(): String {
        return "getSoftToken"
    }
}
