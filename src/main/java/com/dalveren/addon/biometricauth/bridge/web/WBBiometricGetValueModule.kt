/*
 * Answers web bridge calls named biometricGetValue by passing the BiometricGetValueInput to the
 * provider's enroll method and sending the result that enroll delivers to its callback. A null
 * input sends nothing, and an exception thrown while enroll is being called is sent as a
 * DataResponse2 error with code 1 and the exception text.
 */
package com.dalveren.addon.biometricauth.bridge.web

import android.content.Context
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.biometricauth.proto.BiometricEnrollOutput
import com.dalveren.addon.common.DataResponse2
import com.dalveren.app.biometricauth.model.BiometricGetValueInput
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class WBBiometricGetValueModule(
    context: Context,
    private val provider: BiometricAuthApi
) : BridgeModule<BiometricGetValueInput, DataResponse2<BiometricEnrollOutput>>(
    context,
    BiometricGetValueInput::class.java,
    DataResponse2::class.java as Class<DataResponse2<BiometricEnrollOutput>>
) {
    override fun onBridgeCalled(input: BiometricGetValueInput?) {
        if (input != null) {
            try {
                provider.enroll(input) {
                    sendResponse(it)
                }
            } catch (ex: Exception) {
                sendResponse(DataResponse2.error<BiometricEnrollOutput>(1, ex.toString()))
            }
        }
    }

    override fun getModuleName(): String {
        return "biometricGetValue"
    }
}
