/*
 * Exposes biometric operations to React Native JavaScript under one module name. Each method
 * parses a JSON string with Gson into a request type and passes it to the provider held by the
 * helper that initHelper creates. Both results and caught exceptions settle the promise through a
 * PromiseResolver; errors become a DataResponse2 error with code 1 and the exception text. The
 * provider is reached only when the helper and its provider exist; otherwise the null-safe chain
 * ends and these methods leave the promise unsettled.
 */
package com.dalveren.addon.biometricauth.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.biometricauth.proto.AvailabilityRequest
import com.dalveren.addon.biometricauth.proto.BiometricAuthenticateRequest
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtil
import com.dalveren.app.biometricauth.model.BiometricDeleteValueAvailableInput
import com.dalveren.app.biometricauth.model.BiometricGetValueInput
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule

@ReactModule(name = "GABiometricAuth")
internal class RNBiometricAuthModule(
    reactContext: ReactApplicationContext,
    private val factory: BiometricAuthApi.Factory,
) : ReactBaseLifecycleModule<BiometricAuthHelper>(reactContext) {

    @ReactMethod
    fun biometricGetValue(viewTag: Int, jsonStr: String, promise: Promise) {
        // Of the five methods, only this one checks the view tag, and a call for another tag
        // returns without settling the promise.
        if (!isMatchingReactTag(viewTag)) return

        val resolver = PromiseResolver<DataResponse2<*>>(promise)
        // Exceptions thrown while parsing, or while enroll is being called, become an error
        // response; the successful result arrives through the callback.
        try {
            val params = JsonUtil.GSON.fromJson(jsonStr, BiometricGetValueInput::class.java)
            helper
                ?.provider
                ?.enroll(params) { response ->
                    resolver.resolve(response)
                }
        } catch (ex: Exception) {
            resolver.resolve(DataResponse2.error<Any>(1, ex.toString()))
        }
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun biometricStoreValue(viewTag: Int, jsonStr: String, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val biometricAuthParams = JsonUtil.GSON
                .fromJson(jsonStr, BiometricAuthenticateRequest::class.java)
            helper?.provider?.authenticate(biometricAuthParams) { biometricAuthOutput ->
                resolver.resolve(biometricAuthOutput)
            }
        } catch (ex: Exception) {
            resolver.resolve(DataResponse2.error<Any>(1, ex.toString()))
        }
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun biometricCheckValueAvailable(viewTag: Int, jsonStr: String, promise: Promise) {
        // Here the resolver is built only when a provider exists, and checkValueAvailable returns
        // its result directly, so the promise is resolved without a callback.
        helper?.provider?.let { provider ->
            val resolver = PromiseResolver<DataResponse2<*>>(promise)
            try {
                val params = JsonUtil.GSON
                    .fromJson(jsonStr, AvailabilityRequest::class.java)
                resolver.resolve(provider.checkValueAvailable(params.key))
            } catch (ex: Exception) {
                resolver.resolve(DataResponse2.error<Any>(1, ex.toString()))
            }
        }
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun biometricDeleteValue(viewTag: Int, jsonStr: String, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val input = JsonUtil.GSON
                .fromJson(jsonStr, BiometricDeleteValueAvailableInput::class.java)
            // Only the key from the parsed input reaches the provider, passed to sign, and the
            // output handed to the callback resolves the promise.
            helper?.provider?.sign(input.key) { output ->
                resolver.resolve(output)
            }
        } catch (ex: Exception) {
            resolver.resolve(DataResponse2.error<Any>(1, ex.toString()))
        }
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun biometricDeviceAvailability(viewTag: Int, jsonStr: String, promise: Promise) {
        helper?.provider?.let { provider ->
            val resolver = PromiseResolver<DataResponse2<*>>(promise)
            try {
                // Because availability is read as a property, any exception its getter throws is
                // turned into an error response here.
                resolver.resolve(provider.availability)
            } catch (ex: Exception) {
                resolver.resolve(DataResponse2.error<Any>(1, ex.toString()))
            }
        }
    }

    override fun getName() = "GABiometricAuth"

    override fun initHelper(reactHost: IReactHost?): BiometricAuthHelper {
        return BiometricAuthHelper(reactHost, factory)
    }
}
