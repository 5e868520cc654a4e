/*
 * Web bridge version of getRisk. After a provider.isSupported check, it moves the
 * provider.spsTypes read onto a background thread with BGThreadUtil.post and sends the resulting
 * GetRiskResponse from there. Unsupported devices get notSupportedError at once, and failures on
 * either thread get genericError.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.digitalsignature.DigitalSignatureService
import com.dalveren.addon.digitalsignature.impl.ErrorResponses
import com.dalveren.addon.digitalsignature.proto.GetRiskResponse
import com.dalveren.react.sdk.util.BGThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class GetRiskBridge(
    context: Context?,
    private val provider: DigitalSignatureService
) : BridgeModule<Void?, DataResponse2<GetRiskResponse?>>(
    context,
    Void::class.java,
    DataResponse2::class.java as Class<DataResponse2<GetRiskResponse?>?>
) {
    override fun onBridgeCalled(data: Void?) {
        try {
            if (!provider.isSupported(context)) {
                sendResponse(ErrorResponses.notSupportedError())
            } else {
                // Risk data is collected on a background thread
                BGThreadUtil.post {
                    // This inner try is required because the posted block runs after
                    // onBridgeCalled has returned, so the outer catch cannot see its exceptions.
                    try {
                        sendResponse(DataResponse2.success(
                            GetRiskResponse(
                                provider.spsTypes
                            )
                        ))
                    } catch (ex: Exception) {
                        sendResponse(ErrorResponses.genericError())
                    }
                }
            }
        } catch (ex: Exception) {
            // Only reached for failures in isSupported or in posting the task.
            sendResponse(ErrorResponses.genericError())
        }
    }

    override fun getModuleName(): String {
        return "getRisk"
    }
}
