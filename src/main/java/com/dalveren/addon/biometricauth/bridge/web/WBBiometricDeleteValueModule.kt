/*
 * Answers web bridge calls named biometricDeleteValue by passing the key from the input to the
 * provider's sign method and sending whatever sign hands to its callback. A null input sends
 * nothing, and an exception thrown while starting the call is sent as a DataResponse2 error with
 * code 1.
 */
package com.dalveren.addon.biometricauth.bridge.web

import android.content.Context
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.app.biometricauth.model.BiometricDeleteValueAvailableInput
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class WBBiometricDeleteValueModule(
    context: Context,
    private val provider: BiometricAuthApi
) : BridgeModule<BiometricDeleteValueAvailableInput, DataResponse2<JsonUtils>>(
    context,
    BiometricDeleteValueAvailableInput::class.java,
    DataResponse2::class.java as Class<DataResponse2<JsonUtils>>
) {
    override fun onBridgeCalled(input: BiometricDeleteValueAvailableInput?) {
        if (input != null) {
            try {
                // The reply is sent from the callback, whenever sign invokes it.
                provider.sign(input.key) {
                    sendResponse(it)
                }
            } catch (ex: Exception) {
                sendResponse(DataResponse2.error<JsonUtils>(1, ex.toString()))
            }
        }
    }

    override fun getModuleName(): String {
        return "biometricDeleteValue"
    }
}
