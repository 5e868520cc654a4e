/*
 * Web bridge version of plantSeed. On a supported device it requires sessionId, uid and seed in
 * the request and sends the result of provider.verifySignature wrapped in a
 * DigitalSignaturePlantSeedResponse. Unsupported devices get notSupportedError, and exceptions get
 * genericError.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.digitalsignature.DigitalSignatureService
import com.dalveren.addon.digitalsignature.impl.ErrorResponses
import com.dalveren.addon.digitalsignature.proto.PlantSeedRequest
import com.dalveren.addon.digitalsignature.proto.DigitalSignaturePlantSeedResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class PlantSeedBridge(
    context: Context?,
    private val provider: DigitalSignatureService
) : BridgeModule<PlantSeedRequest?, DataResponse2<DigitalSignaturePlantSeedResponse?>>(
    context,
    PlantSeedRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<DigitalSignaturePlantSeedResponse?>?>
) {
    override fun onBridgeCalled(request: PlantSeedRequest?) {
        try {
            if (!provider.isSupported(context)) {
                sendResponse(ErrorResponses.notSupportedError())
            } else {
                // All three fields must be non-null. They are checked as sessionId, uid, seed but
                // passed to verifySignature as uid, sessionId, seed, so keep that order if the
                // call changes.
                if (request?.sessionId != null && request.uid != null && request.seed != null) {
                    sendResponse(
                        DataResponse2.success(
                            DigitalSignaturePlantSeedResponse(
                                provider.verifySignature(request.uid, request.sessionId, request.seed)
                            )
                        )
                    )
                } else {
                    // A null request or any missing field gets the same genericError that an
                    // exception gets below.
                    sendResponse(ErrorResponses.genericError())
                }
            }
        } catch (ex: Exception) {
            sendResponse(ErrorResponses.genericError())
        }
    }

    override fun getModuleName(): String {
        return "plantSeed"
    }
}
