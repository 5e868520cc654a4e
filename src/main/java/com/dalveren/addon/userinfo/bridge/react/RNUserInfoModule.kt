/*
 * Exposes the user info provider to React Native as the module GAUserInfo, turning each provider
 * call into a typed response that is resolved on the caller's promise. The provider is taken from
 * UserInfoProviderHolder once per module instance. requestLoginNonce resolves later from a
 * LoginNonceCallback rather than inline.
 */
package com.dalveren.addon.userinfo.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.userinfo.UserInfoProviderHolder
import com.dalveren.addon.userinfo.proto.AccountInfoResponse
import com.dalveren.addon.userinfo.proto.HasPasswordResponse
import com.dalveren.addon.userinfo.proto.IsLoggedInResponse
import com.dalveren.addon.userinfo.proto.LoginNonceResult
import com.dalveren.addon.userinfo.proto.NonceInfo
import com.dalveren.addon.userinfo.proto.NonceListener
import com.dalveren.addon.userinfo.proto.NonceResponse
import com.dalveren.addon.userinfo.proto.NonceResponse.NonceDataResponse
import com.dalveren.addon.userinfo.proto.NonceResponse.NonceErrorResponse
import com.dalveren.addon.userinfo.proto.UserInfoResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import java.io.IOException

@ReactModule(name = RNUserInfoModule.NAME)
class RNUserInfoModule constructor(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Read once at construction, so a provider assigned to the holder later is not seen by this
     * instance, and an unset holder makes construction throw.
     */
    private val provider = UserInfoProviderHolder.provider

    companion object {
        const val NAME = "GAUserInfo"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getAccountInfo(key: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<AccountInfoResponse>(promise)
        try {
            promiseResolver.resolve(AccountInfoResponse(data = provider.getAccountInfo(key)))
        } catch (exception: Exception) {
            // Any exception from the provider is still passed to resolve, as an error response
            // with error 1 and the exception's message rather than data.
            promiseResolver.resolve(
                AccountInfoResponse(
                    error = 1,
                    errorMessage = exception.message
                )
            )
        }

    }

    @ReactMethod
    fun getUserSession(promise: Promise) {
        val promiseResolver = PromiseResolver<UserInfoResponse>(promise)
        promiseResolver.resolve(UserInfoResponse(data = provider.getUserSession()))
    }

    @ReactMethod
    fun hasPassword(promise: Promise) {
        val promiseResolver = PromiseResolver<HasPasswordResponse>(promise)
        // The provider's Boolean becomes a numeric status: true gives 1 and false gives 0.
        promiseResolver.resolve(
            HasPasswordResponse(
                status = if (provider.hasPassword()) 1
                else 0
            )
        )
    }

    @ReactMethod
    fun isLoggedIn(promise: Promise) {
        val promiseResolver = PromiseResolver<IsLoggedInResponse>(promise)
        promiseResolver.resolve(IsLoggedInResponse(isLoggedIn = provider.isLoggedIn))
    }

    @ReactMethod
    fun requestLoginNonce(key: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<NonceResponse>(promise)
        val listener = LoginNonceCallback(promiseResolver)
        // Returns without resolving. The promise is settled only when the provider calls one of
        // the listener's two methods.
        provider.requestLoginNonceAsync(listener)
    }

    /**
     * Wraps one promise and resolves it once, either with a data response or with a coded error
     * response.
     */
    class LoginNonceCallback(
        private val promiseResolver: PromiseResolver<NonceResponse>
    ) : NonceListener {
        override fun onNonceResult(nonceResult: LoginNonceResult) {
            val nonceInfo = NonceInfo(nonceResult)
            // Error 0 in the derived NonceInfo counts as success. Any other value, for example 5,
            // gives NonceErrorResponse code 1 with the result's own message and the NonceInfo
            // attached.
            if (nonceInfo.error == 0) {
                promiseResolver.resolve(NonceDataResponse(nonceInfo))
            } else {
                promiseResolver.resolve(
                    NonceErrorResponse(
                        1, nonceResult.errorMessage, nonceInfo
                    )
                )
            }
        }

        override fun onNonceError(t: Throwable) {
            // I/O failures get their own error code, everything else a generic one
            if (t is IOException) {
                // Code 2 here and code 3 below, together with code 1 from onNonceResult, let the
                // caller tell result errors, I/O failures and other throwables apart. The message
                // may be null.
                promiseResolver.resolve(
                    NonceErrorResponse(2, t.message)
                )
            } else {
                promiseResolver.resolve(
                    NonceErrorResponse(3, t.message)
                )
            }
        }
    }
}
