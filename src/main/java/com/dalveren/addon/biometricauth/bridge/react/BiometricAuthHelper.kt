/*
 * Holds the biometric provider for a React module: onInit builds it from the factory with the
 * host's context, and onDestroy drops it, while resume and pause do nothing.
 */
package com.dalveren.addon.biometricauth.bridge.react

import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.HelperLifecycleListener
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class BiometricAuthHelper(
    private val host: IReactHost?,
    private val factory: BiometricAuthApi.Factory,
) : ReactBaseModuleHelper(), HelperLifecycleListener {

    override fun onResume() {}

    override fun onPause() {}

    override fun onDestroy() {
        // Once cleared, provider calls made through the helper stop at the null check until onInit
        // creates a provider again.
        provider = null
    }

    override fun onInit() {
        // The provider is only created once the host has an activity
        host?.context?.apply {
            provider = factory.create(this)
        }
    }

    var provider: BiometricAuthApi? = null
        private set
}
