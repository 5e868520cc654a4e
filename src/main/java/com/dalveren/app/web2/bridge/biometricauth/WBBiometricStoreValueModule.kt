/*
 * Exposes biometric authentication to the web page under the bridge name biometricStoreValue: the
 * decoded request goes to the injected BiometricAuthApi, and whatever result its callback delivers
 * is sent back as the bridge response.
 */
package com.dalveren.app.web2.bridge.biometricauth

import android.content.Context
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.biometricauth.proto.BiometricAuthenticateRequest
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class WBBiometricStoreValueModule(context: Context, private val provider: BiometricAuthApi) :
    BridgeModule<BiometricAuthenticateRequest, DataResponse2<JsonUtils>>(context,
        BiometricAuthenticateRequest::class.java, DataResponse2::class.java as Class<DataResponse2<JsonUtils>>) {
    override fun getModuleName(): String = "biometricStoreValue"
    /**
     * A null request sends no response at all; an exception thrown out of authenticate becomes
     * error code 1 carrying the exception text.
     */
    override fun onBridgeCalled(param: BiometricAuthenticateRequest?) {
        try {
            param?.let {
                provider.authenticate(param) {
                    sendResponse(it);
                };
            };

        } catch (e: Exception) {
            sendResponse(DataResponse2.error(1, e.toString()))
        }
    }
}
