/*
 * Starts a Google Pay payment for a web bridge call and answers it later, when the activity result
 * with this module's request code arrives. onBridgeCalled only launches the task through
 * AutoResolveHelper. The response is sent from onActivityResult, or at once if the launch fails.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse
import com.dalveren.web.sdk.util.GooglePayHelper

class GooglePayRequestPaymentModule internal constructor(
    context: Context,
    private val environment: Int,
    private val requestCode: Int,
) : BridgeModule<GooglePayRequestPaymentRequest, BridgeResult<GooglePayRequestPaymentResponse>>(
    context,
    GooglePayRequestPaymentRequest::class.java,
    BridgeResult::class.java as Class<BridgeResult<GooglePayRequestPaymentResponse>>
) {
    override fun getModuleName(): String {
        return "googlePayRequestPayment"
    }

    private val paymentsClient by lazy { GooglePayHelper.createPaymentsClient(environment, context as Activity) }

    override fun onBridgeCalled(request: GooglePayRequestPaymentRequest?) {
        // A null request, or one without request JSON, is dropped with no response sent.
        if (request != null) {
            try {
                val requestJson = request.requestJson?.toString() ?: return
                val task = paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(requestJson))
                // AutoResolveHelper shows any needed UI and delivers the outcome to the activity's
                // onActivityResult under requestCode.
                AutoResolveHelper.resolveTask(task, context as Activity, requestCode)
            } catch (e: Exception) {
                sendResponse(BridgeResult.failureWithMessage(e.toString()))
            }
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored, so unrelated activity results never answer
        // this call.
        if (requestCode != this.requestCode) return
        try {
            // GooglePayHelper builds the response from the result code and intent, and an
            // exception thrown there becomes a failure message.
            sendResponse(BridgeResult.successWithData(GooglePayHelper.toPaymentResponse(resultCode, data)))
        } catch (e: Exception) {
            sendResponse(BridgeResult.failureWithMessage(e.toString()))
        }
    }
}
