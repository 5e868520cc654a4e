/*
 * Exposes the instance-id fetch to React Native JavaScript under the module name
 * GAFirebaseInstanceID. Each getInstanceID call starts a new fetchId on the shared provider and
 * returns at once. The promise is settled later, through PromiseListener, when the callback fires.
 */
package com.dalveren.addon.firebaseid.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.firebaseid.FirebaseIdService
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNFirebaseInstanceIdModule.NAME)
class RNFirebaseInstanceIdModule(
        context: ReactApplicationContext,
        private val provider: FirebaseIdService
) : ReactContextBaseJavaModule(context) {
    companion object {
        const val NAME = "GAFirebaseInstanceID"
    }

    override fun getName() = NAME

    @ReactMethod
    fun getInstanceID(param: String, promise: Promise) {
        provider.fetchId(PromiseListener(PromiseResolver(promise)))
    }
}
