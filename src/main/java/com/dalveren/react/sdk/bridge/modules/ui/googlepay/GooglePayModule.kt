package com.dalveren.react.sdk.bridge.modules.ui.googlepay

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.util.GsonUtil
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse
import com.dalveren.web.sdk.util.GooglePayHelper

/**
 * Google Pay for React pages, as the web bridge's googlePayAvailability and
 * googlePayRequestPayment give it to web pages: the page passes the Google Pay API request JSON
 * ({"requestJson": ...}); the payment sheet's answer comes back as an activity result under
 * requestCode.
 */
@ReactModule(name = GooglePayModule.NAME)
class GooglePayModule(
    reactContext: ReactApplicationContext,
    private val environment: Int,
    private val requestCode: Int,
) : ReactContextBaseJavaModule(reactContext) {

    /** The payment waiting for the sheet's answer; a new request replaces it. */
    private var pendingPayment: PromiseResolver<DataResponse<GooglePayRequestPaymentResponse>>? = null

    init {
        reactContext.addActivityEventListener(object : BaseActivityEventListener() {
            override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode != this@GooglePayModule.requestCode) return
                val resolver = pendingPayment ?: return
                pendingPayment = null
                try {
                    resolver.resolve(DataResponse.success(GooglePayHelper.toPaymentResponse(resultCode, data)))
                } catch (e: Exception) {
                    resolver.resolve(DataResponse.error(e.toString()))
                }
            }
        })
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun isReadyToPay(data: String, promise: Promise) {
        val resolver = PromiseResolver<DataResponse<GooglePayAvailabilityResponse>>(promise)
        try {
            val activity = currentActivity ?: throw IllegalStateException("No activity")
            val requestJson = GsonUtil.GSON.fromJson(data, GooglePayAvailabilityRequest::class.java)
                ?.requestJson?.toString() ?: throw IllegalArgumentException("requestJson is missing")
            GooglePayHelper.createPaymentsClient(environment, activity)
                .isReadyToPay(IsReadyToPayRequest.fromJson(requestJson))
                .addOnCompleteListener { task ->
                    try {
                        val ready = task.getResult(ApiException::class.java)
                        if (ready != null) {
                            resolver.resolve(DataResponse.success(GooglePayAvailabilityResponse(ready)))
                        } else {
                            resolver.resolve(DataResponse.error("Result from isReadyToPay task is null."))
                        }
                    } catch (e: Exception) {
                        resolver.resolve(DataResponse.error(e.toString()))
                    }
                }
        } catch (e: Exception) {
            resolver.resolve(DataResponse.error(e.toString()))
        }
    }

    @ReactMethod
    fun requestPayment(data: String, promise: Promise) {
        val resolver = PromiseResolver<DataResponse<GooglePayRequestPaymentResponse>>(promise)
        try {
            val activity = currentActivity ?: throw IllegalStateException("No activity")
            val requestJson = GsonUtil.GSON.fromJson(data, GooglePayRequestPaymentRequest::class.java)
                ?.requestJson?.toString() ?: throw IllegalArgumentException("requestJson is missing")
            val task = GooglePayHelper.createPaymentsClient(environment, activity)
                .loadPaymentData(PaymentDataRequest.fromJson(requestJson))
            pendingPayment = resolver
            AutoResolveHelper.resolveTask(task, activity, requestCode)
        } catch (e: Exception) {
            pendingPayment = null
            resolver.resolve(DataResponse.error(e.toString()))
        }
    }

    companion object {
        const val NAME = "GAGooglePay"
    }
}
