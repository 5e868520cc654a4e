/*
 * Wraps Google Pay Wallet calls. It builds a PaymentsClient for a given environment and maps an
 * activity result from a payment request into a GooglePayRequestPaymentResponse.
 */
package com.dalveren.web.sdk.util

import android.app.Activity
import android.content.Intent
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse

internal object GooglePayHelper {

  /**
   * The environment int goes straight into WalletOptions, and the client is bound to the given
   * activity.
   */
  fun createPaymentsClient(googlePayEnvironment: Int, activity: Activity): PaymentsClient {
    val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(googlePayEnvironment).build()
    return Wallet.getPaymentsClient(activity, walletOptions)
  }

  fun toPaymentResponse(resultCode: Int, data: Intent?): GooglePayRequestPaymentResponse {
    return when (resultCode) {
      // A null intent, or one with no PaymentData, returns dataNull rather than success; that
      // early return leaves the whole function.
      Activity.RESULT_OK -> {
        GooglePayRequestPaymentResponse.success(
          data?.let { PaymentData.getFromIntent(it) } ?: return GooglePayRequestPaymentResponse.dataNull()
        )
      }
      Activity.RESULT_CANCELED -> GooglePayRequestPaymentResponse.cancelled()
      // Reads the Status from the intent; if none is present, statusNull is returned instead of
      // error.
      AutoResolveHelper.RESULT_ERROR -> {
        return GooglePayRequestPaymentResponse.error(
          AutoResolveHelper.getStatusFromIntent(data) ?: return GooglePayRequestPaymentResponse.statusNull()
        )
      }
      else -> {
        // Any other result code throws, so callers should pass only results from the payment
        // request.
        throw IllegalArgumentException("Result code is neither Activity.RESULT_OK nor Activity.RESULT_CANCELED or AutoResolveHelper.RESULT_ERROR.")
      }
    }
  }
}
