/*
 * Web bridge version of the React getDeviceFingerprint method. On each call it wraps the result of
 * provider.getPlantSeed in a GetFingerprintResponse and sends it as a DataResponse2 success, or
 * sends genericError if anything throws.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.digitalsignature.DigitalSignatureService
import com.dalveren.addon.digitalsignature.impl.ErrorResponses
import com.dalveren.addon.digitalsignature.proto.GetFingerprintResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * The request type is Void, so onBridgeCalled always receives null. The cast on
 * DataResponse2::class.java is needed because a Kotlin class literal cannot carry the generic
 * response type.
 */
internal class GetDeviceFingerprintBridge(
    context: Context?,
    private val provider: DigitalSignatureService
) : BridgeModule<Void?, DataResponse2<GetFingerprintResponse?>>(
    context,
    Void::class.java,
    DataResponse2::class.java as Class<DataResponse2<GetFingerprintResponse?>?>
) {
    override fun onBridgeCalled(data: Void?) {
        try {
            sendResponse(
                DataResponse2.success(
                    GetFingerprintResponse(provider.getPlantSeed(context))
                )
            )
        } catch (ex: Exception) {
            sendResponse(ErrorResponses.genericError())
        }
    }

    override fun getModuleName(): String {
        return "getDeviceFingerprint"
    }
}
