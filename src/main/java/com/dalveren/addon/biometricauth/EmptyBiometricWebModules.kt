/*
 * Provides no web bridge modules; BiometricAuthPackage returns it when the context is not an
 * Activity.
 */
package com.dalveren.addon.biometricauth

import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

class EmptyBiometricWebModules : WebBridgeProvider {

    override fun getModules(): List<BridgeModule<*, *>> {
        return emptyList()
    }
}
