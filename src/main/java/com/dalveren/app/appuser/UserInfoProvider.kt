/*
 * Adapts the login record kept in LoginStore to the add-on's user info interface, reading
 * store.getUserInfo() again on each call, so answers follow the store's current state. A
 * restricted-client check hides login and session data in isLoggedIn, hasPassword and
 * getUserSession, while getAccountInfo reports it as an account type. requestLoginNonce fetches a
 * nonce synchronously, and requestLoginNonceAsync runs that same call on BackgroundExecutor and
 * hands the result or failure to the listener.
 */
package com.dalveren.app.appuser

import com.dalveren.addon.userinfo.proto.AccountInfo
import com.dalveren.addon.userinfo.proto.LoginNonceResult
import com.dalveren.addon.userinfo.proto.NonceListener
import com.dalveren.addon.userinfo.proto.UserSession
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.network.http.api.LoginNonceApi
import com.dalveren.app.network.http.data.user.GetLoginNonceRequest
import com.dalveren.app.network.http.data.user.GetLoginNonceResponse
import com.dalveren.app.util.client.ClientHelper
import org.androidannotations.api.BackgroundExecutor

/**
 * A restricted client (an account of the ToB app) makes the user look logged out and without a
 * password here, but getAccountInfo still reports the id and token.
 */
class UserInfoProvider(
    private val store: LoginStore,
    private val loginNonceApi: LoginNonceApi,
) : com.dalveren.addon.userinfo.UserInfoProvider {
    /**
     * With no stored user, null == true gives false, so no null check is needed.
     */
    override fun isLoggedIn(): Boolean {
        return store.getUserInfo()?.isLoggedIn == true && !ClientHelper.AppInfo.isTOB()
    }

    override fun hasPassword(): Boolean {
        return store.getUserInfo()?.hasPassword() == true && !ClientHelper.AppInfo.isTOB()
    }

    override fun getAccountInfo(name: String?): AccountInfo {
        val userSession = store.getUserInfo()

        // A missing session falls back to 0, so the user id below is the text "0" rather than
        // null.
        val userId = userSession?.userId ?: 0
        // 0 when nobody is logged in, otherwise 2 for a restricted client and 1 for a regular one
        val userType = if (userId != 0) {
            if (ClientHelper.AppInfo.isTOB()) {
                2
            } else {
                1
            }
        } else {
            0
        }

        // Shop id, username and token stay null when no session is stored, while the user id is
        // always set.
        return AccountInfo.Builder()
            .setUserId("$userId")
            .setShopId(userSession?.shopId?.toString())
            .setUsername(userSession?.username)
            .setShopeeToken(userSession?.token)
            .setAccountType(userType)
            .build()
    }

    override fun requestLoginNonce(): LoginNonceResult {
        // execute() blocks the calling thread, so callers on the main thread should use
        // requestLoginNonceAsync; Retrofit's body() is null for an unsuccessful status, which
        // reaches the exception below.
        val nonceResp = loginNonceApi.getLoginNonce(GetLoginNonceRequest.EMPTY).execute().body()
        return nonceResp ?.let {
            // The server's error code and message pass through unchanged, and a missing data block
            // gives a null nonce rather than an exception.
            LoginNonceResult(it.error, it.data?.nonce, it.errorMsg)
        } ?: throw RuntimeException("Nonce response is not suitable with ${GetLoginNonceResponse::class.java.name}")
    }

    override fun requestLoginNonceAsync(listener: NonceListener) {
        // Any throwable, including the null-response exception, goes to onNonceError. Both callbacks
        // run on the background thread.
        BackgroundExecutor.execute {
            try {
                val result = requestLoginNonce()
                listener.onNonceResult(result)
            } catch (throwable: Throwable) {
                listener.onNonceError(throwable)
            }
        }
    }

    override fun getUserSession(): UserSession {
        if (ClientHelper.AppInfo.isTOB()) {
            return UserSession.Builder().build()
        }

        // With no stored user, this returns the same empty session as the restricted-client case.
        return store.getUserInfo()?.let { userInfo ->
            UserSession.Builder()
                .setUserId("${userInfo.userId}")
                .setShopId("${userInfo.shopId}")
                .setUsername(userInfo.username)
                .setShopeeToken(userInfo.token)
                .build()
        } ?: run {
            UserSession.Builder()
                .build()
        }
    }
}
