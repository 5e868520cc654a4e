/*
 * Answers web bridge calls named biometricCheckValueAvailable, taking the input as an
 * AvailabilityRequest and replying with the result that the provider's checkValueAvailable returns
 * for its key. An exception becomes a DataResponse2 error with code 1 and the exception text, and
 * a null input sends no response at all.
 */
package com.dalveren.addon.biometricauth.bridge.web

import android.content.Context
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.biometricauth.proto.AvailabilityRequest
import com.dalveren.addon.biometricauth.proto.BiometricCheckValueAvailableOutput
import com.dalveren.addon.common.DataResponse2
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class WBBiometricCheckValueAvailableModule(
    context: Context,
    private val provider: BiometricAuthApi
) : BridgeModule<AvailabilityRequest, DataResponse2<BiometricCheckValueAvailableOutput>>(
    context,
    AvailabilityRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<BiometricCheckValueAvailableOutput>>
) {
    override fun onBridgeCalled(input: AvailabilityRequest?) {
        if (input != null) {
            try {
                sendResponse(provider.checkValueAvailable(input.key))
            } catch (ex: Exception) {
                sendResponse(DataResponse2.error<BiometricCheckValueAvailableOutput>(1, ex.toString()))
            }
        }
    }

    override fun getModuleName(): String {
        return "biometricCheckValueAvailable"
    }

}
