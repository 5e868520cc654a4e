/*
 * Answers a web bridge call by asking Google Pay whether the device can pay, and sends back the
 * task result or a failure message.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse
import com.dalveren.web.sdk.util.GooglePayHelper

class GooglePayAvailabilityModule internal constructor(
    context: Context,
    private val environment: Int,
) : BridgeModule<GooglePayAvailabilityRequest, BridgeResult<GooglePayAvailabilityResponse>>(
    context,
    GooglePayAvailabilityRequest::class.java,
    BridgeResult::class.java as Class<BridgeResult<GooglePayAvailabilityResponse>>
) {
    override fun getModuleName(): String {
        return "googlePayAvailability"
    }

    /**
     * Created on first use, and the context must be an Activity.
     */
    private val paymentsClient by lazy { GooglePayHelper.createPaymentsClient(environment, context as Activity) }

    override fun onBridgeCalled(request: GooglePayAvailabilityRequest?) {
        try {
            // Reading the client inside try means a failed cast or a failed client creation comes
            // back as a failure response.
            val client = paymentsClient
            // With no request or no request JSON, the call returns without sending any response.
            val requestJson = request?.requestJson?.toString() ?: return
            client.isReadyToPay(IsReadyToPayRequest.fromJson(requestJson))
                .addOnCompleteListener { task ->
                    try {
                        // getResult rethrows an ApiException from a failed task, and the inner
                        // catch turns it into a failure message.
                        val result = task.getResult(ApiException::class.java)
                        if (result != null) {
                            sendResponse(BridgeResult.successWithData(GooglePayAvailabilityResponse(result)))
                        } else {
                            sendResponse(BridgeResult.failureWithMessage("Result from isReadyToPay task is null."))
                        }
                    } catch (e: Exception) {
                        sendResponse(BridgeResult.failureWithMessage(e.toString()))
                    }
                }
        } catch (e: Exception) {
            // Catches errors raised before the task is started, such as while building the
            // request.
            sendResponse(BridgeResult.failureWithMessage(e.toString()))
        }
    }
}
