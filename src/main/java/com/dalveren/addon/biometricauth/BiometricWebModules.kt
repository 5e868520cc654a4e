/*
 * Supplies the web bridge with five biometric modules that cover stored values and device
 * availability. All five share the single BiometricAuthApi and context passed to the constructor,
 * so the helper created by BiometricAuthPackage for an activity backs every module.
 */
package com.dalveren.addon.biometricauth

import android.content.Context
import com.dalveren.addon.biometricauth.bridge.web.WBBiometricCheckValueAvailableModule
import com.dalveren.addon.biometricauth.bridge.web.WBBiometricDeleteValueModule
import com.dalveren.addon.biometricauth.bridge.web.WBBiometricDeviceAvailabilityModule
import com.dalveren.addon.biometricauth.bridge.web.WBBiometricGetValueModule
import com.dalveren.app.web2.bridge.biometricauth.WBBiometricStoreValueModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

class BiometricWebModules(
    private val context: Context,
    private val helper: BiometricAuthApi
) : WebBridgeProvider {

    /**
     * Each call builds new module instances around the same context and helper.
     */
    override fun getModules(): List<BridgeModule<*, *>> {
        return listOf(
            WBBiometricCheckValueAvailableModule(context, helper),
            WBBiometricDeleteValueModule(context, helper),
            WBBiometricDeviceAvailabilityModule(context, helper),
            WBBiometricGetValueModule(context, helper),
            WBBiometricStoreValueModule(context, helper)
        )
    }
}
