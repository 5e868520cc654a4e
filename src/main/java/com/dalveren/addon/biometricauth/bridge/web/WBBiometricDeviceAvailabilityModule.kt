/*
 * Answers web bridge calls named biometricDeviceAvailability with the provider's availability
 * value and ignores the input entirely, so, unlike the other web modules, a null input still gets
 * a reply. An exception from reading availability is sent as a DataResponse2 error with code 1 and
 * its text.
 */
package com.dalveren.addon.biometricauth.bridge.web

import android.content.Context
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.biometricauth.proto.BiometricAuthenticateInput
import com.dalveren.addon.common.DataResponse2
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class WBBiometricDeviceAvailabilityModule(
    context: Context,
    private val provider: BiometricAuthApi
) : BridgeModule<Any, DataResponse2<BiometricAuthenticateInput>>(
    context, Any::class.java, DataResponse2::class.java as Class<DataResponse2<BiometricAuthenticateInput>>
) {
    override fun onBridgeCalled(input: Any?) {
        try {
            sendResponse(provider.availability)
        } catch (ex: Exception) {
            sendResponse(DataResponse2.error<BiometricAuthenticateInput>(1, ex.toString()))
        }
    }

    override fun getModuleName(): String {
        return "biometricDeviceAvailability"
    }
}
