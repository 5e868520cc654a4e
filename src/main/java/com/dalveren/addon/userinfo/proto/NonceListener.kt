package com.dalveren.addon.userinfo.proto

/**
 * Receives the login nonce the server issued, or the failure that kept it from arriving.
 */
interface NonceListener {
    fun onNonceResult(nonceResult: LoginNonceResult)

    fun onNonceError(t: Throwable)
}
